/*
 * Pairs a piece of PDF text with its 1-based page number and bounding box in page coordinates. The
 * text is one glyph while parsing, or a whole keyword match after searching.
 */
package com.ixbenex.xiapdftoword.Tool.Offic.PdfCore;

import com.itextpdf.text.Rectangle;

/**
 * PDF里找到的一段文字：文字、页码及其所占区域（PDF坐标）
 */
public class MatchTextBean {
    private String text;
    private int pageNum;
    private Rectangle rect;

    public MatchTextBean(String text, int pageNum, Rectangle rect) {
        this.text = text;
        this.pageNum = pageNum;
        this.rect = rect;
    }

    public String getText() {
        return text;
    }

    public int getPageNum() {
        return pageNum;
    }

    public Rectangle getRect() {
        return rect;
    }
}
