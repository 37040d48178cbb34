/*
 * Holds one page's number together with its list of matched images and its list of matched text
 * strings. It is plain mutable state with getters and setters, and the lists are shared with
 * callers rather than copied.
 */
package com.ixbenex.xiapdftoword.Tool.Offic.PdfCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面信息类，包含有：页码，文字信息，图片信息
 */
public class PageInfoBean00 {
    /**
     * 页码
     */
    private Integer pageNum;


    /**
     * 图片信息列表
     */
    private List<MatchImgBean> mImgBeanList = new ArrayList<>();

    /**
     * 字符串集合列表
     */
    private List<MatchTextBean> mTextBeanList = new ArrayList<>();

    /**
     * The lists passed in replace the empty default lists, so a null argument leaves that field
     * null and the matching getter then returns null.
     */
    public PageInfoBean00(Integer pageNum, List<MatchImgBean> mImgBeanList, List<MatchTextBean> mTextBeanList) {
        this.pageNum = pageNum;
        this.mImgBeanList = mImgBeanList;
        this.mTextBeanList = mTextBeanList;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this page's contents.
     */
    public List<MatchImgBean> getImgBeanList() {
        return mImgBeanList;
    }

    public void setImgBeanList(List<MatchImgBean> mImgBeanList) {
        this.mImgBeanList = mImgBeanList;
    }

    public List<MatchTextBean> getTextBeanList() {
        return mTextBeanList;
    }

    public void setTextBeanList(List<MatchTextBean> mTextBeanList) {
        this.mTextBeanList = mTextBeanList;
    }
}
