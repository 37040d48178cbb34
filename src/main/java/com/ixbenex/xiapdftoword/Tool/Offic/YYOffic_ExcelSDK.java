/*
 * Provides one eagerly created instance through getInstance and declares no other operations.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

public class YYOffic_ExcelSDK {

    public static YYOffic_ExcelSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_ExcelSDK ourInstance = new YYOffic_ExcelSDK();

    private YYOffic_ExcelSDK() {}
}
