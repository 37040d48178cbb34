// Stand-in for the maker's yypermissionlibrary (no registry serves it): the answer to a permission check.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isGranted, String msg);
}
