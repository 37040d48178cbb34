/*
 * Holds one image taken from a PDF. The PDF object number is kept as a string and serves as the
 * key for de-duplication and replacement. The bean also keeps the encoded JPEG or PNG bytes and
 * the Width and Height entries of the image dictionary.
 */
package com.ixbenex.xiapdftoword.Tool.Offic.PdfCore;

/**
 * PDF里的一张图片：图片对象编号、图片数据、像素宽高
 */
public class MatchImgBean {
    private String imgID;
    private byte[] imageByte;
    private float imgWidth;
    private float imgHeight;

    public MatchImgBean(String imgID, byte[] imageByte, float imgWidth, float imgHeight) {
        this.imgID = imgID;
        this.imageByte = imageByte;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public String getImgID() {
        return imgID;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public float getImgHeight() {
        return imgHeight;
    }
}
