/*
 * Provides one eagerly created instance through getInstance and declares no other behavior.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

public class YYOffic_PngSDK {

    public static YYOffic_PngSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_PngSDK ourInstance = new YYOffic_PngSDK();

    private YYOffic_PngSDK() {}
}
