package com.ixbenex.xiapdftoword.App;

import android.app.Application;
import android.content.Context;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Holds the application context for code that has no screen at hand.
 */
public class MyApp extends Application {
    private static MyApp mMyApp;

    public static Context getContext() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        YYSDK.init(this);
        // PDF页面渲染前需要加载字体等资源
        PDFBoxResourceLoader.init(this);
    }
}
