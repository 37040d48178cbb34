/*
 * Makes 17-digit IDs from the current time down to the millisecond; if a call yields N again, or
 * anything not above the last ID, it returns last + 1.
 */
package com.ixbenex.xiapdftoword.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static long mLastID;

    /**
     * 以当前时间生成ID，同一毫秒内多次调用时依次加一，保证每次都不同
     */
    public static synchronized String createID() {
        long id = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        if (id <= mLastID) id = mLastID + 1;
        mLastID = id;
        return String.valueOf(id);
    }
}
