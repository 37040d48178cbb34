/*
 * Lists the conversion tools the app offers as enum constants. Each tool links a source FileEnum
 * to a target FileEnum and carries a display name, two icon ids and a description. It also holds a
 * suffix string, a save-folder flag and the class tied to that tool. The two FileEnum fields reuse
 * that enum's constants, so a tool's accepted extensions come from its source kind.
 * BasicToFileActivity serves eight of the tools, and each of the other four imported classes
 * serves one.
 */
package com.ixbenex.xiapdftoword.Enum;

import com.ixbenex.xiapdftoword.R;
import com.ixbenex.xiapdftoword.Tool.MakeGif.PngToGifActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicReplaceImgActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicReplaceTextActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.BasicToFileActivity;
import com.ixbenex.xiapdftoword.Tool.Pdf.PngToPdfFileActivity;

public enum FileToolEnum {
    /**
     * The arguments follow constructor order. For PDF_Word the source is PDF (extension "pdf"),
     * the suffix is "_转word", the target is Word ("doc"/"docx"), the folder flag is true, and the
     * class is BasicToFileActivity.
     */
    PDF_Word("PDF转Word",R.drawable.f_pdf,R.drawable.f_word,"将PDF转为Word文档，部分复杂结构word格式稍有偏差", FileEnum.PDF,"_转word", FileEnum.Word,true, BasicToFileActivity.class),
    Word_PDF("Word转PDF",R.drawable.f_word,R.drawable.f_pdf,"将Wrod文档转为PDF文件，支持doc和docx", FileEnum.Word,"_转PDF", FileEnum.PDF,true,BasicToFileActivity.class),
    PDF_PNG("PDF转长图",R.drawable.f_pdf,R.drawable.f_long_png,"将PDF所有页码合并成一张长图，支持分享", FileEnum.PDF,"_长图", FileEnum.PNG,true,BasicToFileActivity.class),
    /**
     * This tool and the next two pass an empty suffix and a false folder flag. PNG_PDF and PNG_Gif
     * also pass an empty suffix, but their flag is true.
     */
    PDF_Bitmaps("PDF转图片",R.drawable.f_pdf,R.drawable.f_pdf_png,"将PDF每一页转为图片并提取处理，支持分享", FileEnum.PDF,"", FileEnum.PNG,false,BasicToFileActivity.class),
    PDF_Insign_Pngs("PDF图片提取",R.drawable.f_pdf,R.drawable.f_get_png,"提取PDF里面所有图片，支持保存和分享", FileEnum.PDF,"", FileEnum.PNG,false,BasicToFileActivity.class),
    PDF_Insign_Txt("PDF文字提取",R.drawable.f_pdf,R.drawable.f_get_text,"提取PDF里面所有文字，支持保存和复杂", FileEnum.PDF,"", FileEnum.Txt,false,BasicToFileActivity.class),
    /**
     * Both replace tools use PDF as source and target, and each has its own class instead of
     * BasicToFileActivity.
     */
    PDF_Replace_Txt("PDF文字替换",R.drawable.f_pdf,R.drawable.f_replace_text,"替换PDF里面的关键文字，替换PDF里面任意关键文字", FileEnum.PDF,"_文字替换", FileEnum.PDF,true,BasicReplaceTextActivity.class),
    PDF_Replace_Img("PDF图片替换",R.drawable.f_pdf,R.drawable.f_replace_img,"替换PDF里面的指定图片，替换PDF里面任意图片", FileEnum.PDF,"_图片替换", FileEnum.PDF,true,BasicReplaceImgActivity.class),
    PNG_PDF("图片转PDF",R.drawable.f_png,R.drawable.f_pdf,"将多个图片合并成PDF文件，支持排序后再合并", FileEnum.PNG,"", FileEnum.PDF,true,PngToPdfFileActivity.class),
    PNG_Gif("图片转Gif",R.drawable.f_png,R.drawable.f_gif,"将多个图片合并成Gif文件，支持排序后再生成", FileEnum.PNG,"", FileEnum.Gif,true,PngToGifActivity.class),
    Word_Html("Word转Html",R.drawable.f_word,R.drawable.f_html,"将Wrod文档转为Html文件，支持doc和docx", FileEnum.Word,"_转html", FileEnum.Html,true,BasicToFileActivity.class),
    /**
     * Source and target are both Html here, so the tool turns a file into another file of the same
     * kind, marked by its suffix.
     */
    Html_Html("Html格式化",R.drawable.f_html,R.drawable.f_format,"可以实现对html代码进行重新排列格式、结构化", FileEnum.Html,"_格式化", FileEnum.Html,true,BasicToFileActivity.class),
    /**
     * This semicolon closes the constant list. The comma before it is a legal trailing comma after
     * the last constant.
     */
    ;

    private String name;
    private int srcIcon;
    private int desIcon;
    private String detail;
    private FileEnum srcFile;
    /**
     * The suffix string set for each tool. It is empty for five of the tools.
     */
    private String saveFlag;
    private FileEnum desFile;
    /**
     * Filled from the constructor parameter named needFolder.
     */
    private boolean needSaveFolder;
    /**
     * Typed Class<?>, so nothing here limits which class a tool may hold.
     */
    private Class<?> cls;

    FileToolEnum(String name, int srcIcon, int desIcon, String detail, FileEnum srcFile, String saveFlag, FileEnum desFile, boolean needFolder, Class<?> cls) {
        this.name = name;
        this.srcIcon = srcIcon;
        this.desIcon = desIcon;
        this.detail = detail;
        this.srcFile = srcFile;
        this.saveFlag = saveFlag;
        this.desFile = desFile;
        this.needSaveFolder = needFolder;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrcIcon() {
        return srcIcon;
    }

    public void setSrcIcon(int srcIcon) {
        this.srcIcon = srcIcon;
    }

    public int getDesIcon() {
        return desIcon;
    }

    public void setDesIcon(int desIcon) {
        this.desIcon = desIcon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public FileEnum getSrcFile() {
        return srcFile;
    }

    public void setSrcFile(FileEnum srcFile) {
        this.srcFile = srcFile;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }

    public FileEnum getDesFile() {
        return desFile;
    }

    public void setDesFile(FileEnum desFile) {
        this.desFile = desFile;
    }

    public boolean isNeedSaveFolder() {
        return needSaveFolder;
    }

    public void setNeedSaveFolder(boolean needSaveFolder) {
        this.needSaveFolder = needSaveFolder;
    }

    public Class<?> getCls() {
        return cls;
    }

    /**
     * Each constant is a singleton, so this setter changes the class for every user of the tool.
     */
    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
