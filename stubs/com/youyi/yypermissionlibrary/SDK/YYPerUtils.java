// Stand-in for the maker's yypermissionlibrary (no registry serves it): answers the storage check
// from the storage state.
package com.youyi.yypermissionlibrary.SDK;

import android.os.Environment;

public class YYPerUtils {
    public static void sd(OnPerListener listener) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        listener.result(mounted, mounted ? "" : "存储不可用");
    }
}
