/*
 * Carries the outcome of one tool job back to its caller. On failure the PDF jobs build it with a
 * null type, value and list. On success the type tells which field holds the result: a path or
 * text in value, or bitmaps in bitmapList.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import android.graphics.Bitmap;

import com.ixbenex.xiapdftoword.Enum.ResultEnum;

import java.util.List;

/**
 * 工具执行结果：是否成功、提示信息、结果类型，以及结果的值（路径或文字）或图片列表
 */
public class OfficResultBean {
    /**
     * Public and mutable, unlike the other fields, which have only getters.
     */
    public boolean isSuccess;
    private String resultMsg;
    private ResultEnum resultEnum;
    private String value;
    private List<Bitmap> bitmapList;

    public OfficResultBean(boolean isSuccess, String resultMsg, ResultEnum resultEnum, String value, List<Bitmap> bitmapList) {
        this.isSuccess = isSuccess;
        this.resultMsg = resultMsg;
        this.resultEnum = resultEnum;
        this.value = value;
        this.bitmapList = bitmapList;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ResultEnum getResultEnum() {
        return resultEnum;
    }

    public String getValue() {
        return value;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }
}
