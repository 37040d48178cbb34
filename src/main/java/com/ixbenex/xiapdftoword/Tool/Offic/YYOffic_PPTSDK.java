/*
 * Provides one eagerly created instance through getInstance and declares no other behavior.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

public class YYOffic_PPTSDK {
    public static YYOffic_PPTSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_PPTSDK ourInstance = new YYOffic_PPTSDK();

    private YYOffic_PPTSDK() {}
}
