package com.ixbenex.xiapdftoword.AD;

/**
 * The ad SDK's settings that the tools use; appFlag is the app's own folder under external storage.
 */
public class ADSDK {
    public static final String appFlag = "XiaPdfToWord";
}
