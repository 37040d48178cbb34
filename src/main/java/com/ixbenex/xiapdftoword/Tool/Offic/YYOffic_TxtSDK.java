/*
 * Provides one eagerly created instance through getInstance and declares no other behavior.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

public class YYOffic_TxtSDK {


    public static YYOffic_TxtSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_TxtSDK ourInstance = new YYOffic_TxtSDK();

    private YYOffic_TxtSDK() {}
}
