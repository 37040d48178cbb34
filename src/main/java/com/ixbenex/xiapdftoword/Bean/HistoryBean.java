/*
 * Holds one history row's file path, set once by the constructor and never changed.
 */
package com.ixbenex.xiapdftoword.Bean;

/**
 * 历史记录：记录生成的文件路径
 */
public class HistoryBean {
    private String imgPath;

    public HistoryBean(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
