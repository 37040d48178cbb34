package com.ixbenex.xiapdftoword.inteface;

/**
 * Result of a background job: success with its value (often a path), or failure with a message.
 */
public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}
