/*
 * Provides one eagerly created instance through getInstance and declares no other behavior.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

public class YYOffic_CSVSDK {

    public static YYOffic_CSVSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_CSVSDK ourInstance = new YYOffic_CSVSDK();

    private YYOffic_CSVSDK() {}
}
