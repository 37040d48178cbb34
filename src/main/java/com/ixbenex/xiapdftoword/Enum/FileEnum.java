/*
 * Catalogs the file kinds the app handles. Each constant pairs a display label and a drawable
 * resource id with one or more extensions, given without a leading dot.
 */
package com.ixbenex.xiapdftoword.Enum;

import com.ixbenex.xiapdftoword.R;

public enum FileEnum {
    PDF("PDF",R.drawable.f_pdf,"pdf"),
    /**
     * This one constant groups three extensions, so "png", "jpg" and "jpeg" all map to PNG.
     */
    PNG("图片",R.drawable.f_png,"png","jpg","jpeg"),
    Word("Word",R.drawable.f_word,"doc","docx"),
    Html("Html",R.drawable.f_html,"html"),
    PPT("PPT",R.drawable.f_ppt,"ppt","pptx"),
    Gif("Gif",R.drawable.f_gif,"gif"),
    Excel("Excel",R.drawable.f_excel,"xls","xlsx"),
    Txt("Txt",R.drawable.f_txt,"txt"),
    CSV("CSV",R.drawable.f_csv,"csv"),
    XML("XML",R.drawable.f_xml,"xml");

    private String name;
    private int img;
    /**
     * Holds the array built from the constructor's varargs. The getter returns this same array,
     * not a copy.
     */
    private String[] ends;

    /**
     * The trailing varargs let a constant list any number of extensions; Word passes two, giving
     * {"doc","docx"}.
     */
    FileEnum(String name, int resId,String... strings) {
        this.name = name;
        this.img = resId;
        this.ends = strings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String[] getEnds() {
        return ends;
    }

    /**
     * Each enum constant is a single shared instance, so calling this or any setter changes the
     * value seen by every caller in the process.
     */
    public void setEnds(String[] ends) {
        this.ends = ends;
    }
}
