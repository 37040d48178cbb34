package com.ixbenex.xiapdftoword.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    /**
     * 跳转页面
     */
    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting from a context that is no Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
