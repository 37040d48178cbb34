/*
 * Holds one eagerly created instance, reachable only through getInstance, and has no other
 * members.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

public class YYOffic_XMLSDK {

    private static final YYOffic_XMLSDK ourInstance = new YYOffic_XMLSDK();

    public static YYOffic_XMLSDK getInstance() {
        return ourInstance;
    }

    private YYOffic_XMLSDK() {
    }
}
