/*
 * Runs PDF jobs from file paths: page count, PDF to Word, PDF to one long image or to per-page
 * bitmaps, image and text extraction, and in-place text and image replacement. parse runs a
 * PageListener over each page with iText and collects positioned text lines, each glyph with its
 * box, and each JPEG or PNG image object with its number. Word export, extraction and text
 * replacement all build on that, while rendering to bitmaps goes through PdfBox. The two data
 * getters return 0 or an empty list on error.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.itextpdf.text.pdf.pdfcleanup.PdfCleanUpLocation;
import com.itextpdf.text.pdf.pdfcleanup.PdfCleanUpProcessor;
import com.ixbenex.xiapdftoword.Enum.ResultEnum;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.MatchImgBean;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.MatchTextBean;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.PageInfoBean00;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Eager singleton for PDF work. iText parses the pages (text with positions, images with their
 * object numbers); PdfBox renders them. Every job reports through an OfficResultBean and does not
 * throw.
 */
public class YYOffic_PdfSDK {
    public static YYOffic_PdfSDK getInstance() {
        return ourInstance;
    }

    private static final YYOffic_PdfSDK ourInstance = new YYOffic_PdfSDK();

    private YYOffic_PdfSDK() {}

    /**
     * PDF页数，读取失败返回0
     */
    public int getPdfSize(String pdfPath) {
        // Any read error, such as a missing or unreadable file, yields 0, so 0 cannot tell an
        // empty document from a failure.
        try {
            PdfReader reader = new PdfReader(pdfPath);
            int count = reader.getNumberOfPages();
            reader.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * PDF转Word：每页的文字行为段落，后接该页图片，页与页之间分页。超过两页时按三页一份分割转换，再合并。
     */
    public OfficResultBean pdfToWord(String pdfPath, String desPath) {
        try {
            // A one-entry list is converted directly; otherwise each part becomes its own .docx
            // and the parts are merged.
            List<String> pdfList = BaseOfficUtils.getRealPdfList(pdfPath);
            if (pdfList.size() == 1) {
                writeWord(pdfList.get(0), desPath);
            } else {
                String[] wordList = new String[pdfList.size()];
                for (int i = 0; i < pdfList.size(); i++) {
                    // Each part's Word file sits beside it; for example, part p.pdf gives
                    // p.pdf.docx.
                    wordList[i] = pdfList.get(i) + ".docx";
                    writeWord(pdfList.get(i), wordList[i]);
                }
                // The parts are joined into desPath in list order, so the page order follows the
                // part order.
                YYOffic_WordSDK.appendDocx(desPath, wordList);
                // The parts were only steps on the way.
                for (int i = 0; i < pdfList.size(); i++) {
                    // An exception before this loop leaves the part files on disk.
                    new File(pdfList.get(i)).delete();
                    new File(wordList[i]).delete();
                }
            }
            // A missing file also has length 0, so this catches a write or merge that produced
            // nothing without throwing.
            if (new File(desPath).length() == 0) {
                return new OfficResultBean(false, "转换失败：Word文件未写入", null, null, null);
            }
            return new OfficResultBean(true, "转换成功", ResultEnum.file, desPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * Parses every page first and closes the reader, then builds the document page by page. Each
     * page after the first starts with a page-break paragraph, followed by one paragraph per text
     * line and then one paragraph per image.
     */
    private void writeWord(String pdfPath, String wordPath) throws IOException {
        PdfReader reader = new PdfReader(pdfPath);
        List<PageListener> pages = parse(reader);
        reader.close();
        XWPFDocument document = new XWPFDocument();
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) {
                document.createParagraph().createRun().addBreak(BreakType.PAGE);
            }
            // getResultantText orders text by position and separates lines with \n; empty lines
            // still become empty paragraphs.
            for (String line : pages.get(i).getResultantText().split("\n")) {
                document.createParagraph().createRun().setText(line);
            }
            for (MatchImgBean img : pages.get(i).mPageInfo.getImgBeanList()) {
                byte[] data = img.getImageByte();
                // JPEG data starts with the bytes FF D8; anything else is treated as PNG, the only
                // other type the listener keeps.
                boolean isJpeg = data.length > 1 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8;
                // 图片宽度不超过400磅，以免超出页面
                float scale = Math.min(1, 400 / img.getImgWidth());
                try {
                    // Units.toEMU turns points into the EMUs Word uses, 12700 per point; the image
                    // ID serves as the picture's file name.
                    document.createParagraph().createRun().addPicture(new ByteArrayInputStream(data),
                            isJpeg ? XWPFDocument.PICTURE_TYPE_JPEG : XWPFDocument.PICTURE_TYPE_PNG, img.getImgID(),
                            Units.toEMU(img.getImgWidth() * scale), Units.toEMU(img.getImgHeight() * scale));
                } catch (Exception e) {
                    // addPicture's format exception is wrapped so that writeWord only declares
                    // IOException.
                    throw new IOException(e);
                }
            }
        }
        // The file is created only after all pages are built, so a failure part way leaves no
        // output file.
        FileOutputStream out = new FileOutputStream(wordPath);
        document.write(out);
        out.close();
        document.close();
    }

    /**
     * PDF转长图：所有页面从上到下拼成一张PNG
     */
    public OfficResultBean pdfToLongPng(String pdfPath, String desPath) {
        try {
            List<Bitmap> list = renderPages(pdfPath);
            // The per-page bitmaps are merged in page order into one image.
            Bitmap bitmap = BaseOfficUtils.mergeBitmapList(true, 0, list.toArray(new Bitmap[0]));
            String path = BaseOfficUtils.saveBitmpToFile(bitmap, new File(desPath));
            // An empty path from saveBitmpToFile means the save failed without throwing.
            if (TextUtils.isEmpty(path)) {
                return new OfficResultBean(false, "保存图片失败", null, null, null);
            }
            return new OfficResultBean(true, "转换成功", ResultEnum.png, path, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * PDF转图片：每页一张
     */
    public OfficResultBean pdfToBitmaps(String pdfPath) {
        try {
            // The bitmaps go back in memory, one per page, and no file is written.
            return new OfficResultBean(true, "转换成功", ResultEnum.bitmapList, null, renderPages(pdfPath));
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * PdfBox pages are 0-based, unlike iText's 1-based numbers. renderImage(i) uses scale 1, one
     * pixel per point (72 dpi), and every page stays in memory until the list is used.
     */
    private List<Bitmap> renderPages(String pdfPath) throws IOException {
        PDDocument document = PDDocument.load(new File(pdfPath));
        try {
            PDFRenderer renderer = new PDFRenderer(document);
            List<Bitmap> list = new ArrayList<>();
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                list.add(renderer.renderImage(i));
            }
            return list;
        } finally {
            // The document is closed even when a page fails to render.
            document.close();
        }
    }

    /**
     * 提取PDF里所有图片，同一图片只取一次
     */
    public OfficResultBean getAllImgs(String pdfPath) {
        try {
            List<Bitmap> list = new ArrayList<>();
            for (MatchImgBean bean : readImgs(pdfPath)) {
                // Images Android cannot decode are dropped, so the list can be shorter than the
                // number of image objects.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bean.getImageByte(), 0, bean.getImageByte().length);
                if (bitmap != null) list.add(bitmap);
            }
            return new OfficResultBean(true, "提取成功", ResultEnum.bitmapList, null, list);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "提取失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * 图片数据列表，读取失败时为空列表
     */
    public List<MatchImgBean> getAllImgaData(String pdfPath) {
        try {
            return readImgs(pdfPath);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private List<MatchImgBean> readImgs(String pdfPath) throws IOException {
        PdfReader reader = new PdfReader(pdfPath);
        // A LinkedHashMap keyed by object number keeps the first occurrence of each image in page
        // order; an image drawn on three pages appears once.
        Map<String, MatchImgBean> map = new LinkedHashMap<>();
        for (PageListener page : parse(reader)) {
            for (MatchImgBean bean : page.mPageInfo.getImgBeanList()) {
                if (!map.containsKey(bean.getImgID())) map.put(bean.getImgID(), bean);
            }
        }
        reader.close();
        return new ArrayList<>(map.values());
    }

    /**
     * 提取PDF里所有文字，按页按行
     */
    public OfficResultBean getAllText(String pdfPath) {
        // Pages are joined with newlines and the outer whitespace trimmed; a PDF with no text
        // yields an empty string and still counts as success.
        try {
            PdfReader reader = new PdfReader(pdfPath);
            StringBuilder builder = new StringBuilder();
            for (PageListener page : parse(reader)) {
                builder.append(page.getResultantText()).append("\n");
            }
            reader.close();
            return new OfficResultBean(true, "提取成功", ResultEnum.text, builder.toString().trim(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "提取失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * 文字替换：每一处关键词的文字被清除，在原位置写入新文字
     */
    public OfficResultBean repalceText(String pdfPath, String desPath, String oldStr, String desStr) {
        try {
            PdfReader reader = new PdfReader(pdfPath);
            List<MatchTextBean> matchList = new ArrayList<>();
            for (PageListener page : parse(reader)) {
                List<MatchTextBean> chars = page.mPageInfo.getTextBeanList();
                // owner: for each char of the page's text, the glyph that it came from
                StringBuilder builder = new StringBuilder();
                List<Integer> owner = new ArrayList<>();
                // A glyph's text can be longer than one char, e.g. a ligature "fi"; its index is
                // then added once per char, so owner.get(k) maps char offset k back to its glyph.
                for (int i = 0; i < chars.size(); i++) {
                    builder.append(chars.get(i).getText());
                    while (owner.size() < builder.length()) owner.add(i);
                }
                // The search runs per page, so a keyword split across two pages is not found;
                // matches do not overlap, as each next search starts after the previous match.
                int index = builder.indexOf(oldStr);
                while (index >= 0) {
                    // The match box is the union of the boxes from the first to the last glyph of
                    // the match; glyphs spanning x 10–15 and 15–22 give a box from 10 to 22.
                    Rectangle rect = chars.get(owner.get(index)).getRect();
                    float left = rect.getLeft(), bottom = rect.getBottom(), right = rect.getRight(), top = rect.getTop();
                    for (int i = owner.get(index) + 1; i <= owner.get(index + oldStr.length() - 1); i++) {
                        Rectangle next = chars.get(i).getRect();
                        left = Math.min(left, next.getLeft());
                        bottom = Math.min(bottom, next.getBottom());
                        right = Math.max(right, next.getRight());
                        top = Math.max(top, next.getTop());
                    }
                    matchList.add(new MatchTextBean(oldStr, page.mPageInfo.getPageNum(), new Rectangle(left, bottom, right, top)));
                    index = builder.indexOf(oldStr, index + oldStr.length());
                }
            }
            // With no match nothing is written and desPath is left untouched.
            if (matchList.isEmpty()) {
                reader.close();
                return new OfficResultBean(false, "PDF中没有找到：" + oldStr, null, null, null);
            }
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(desPath));
            List<PdfCleanUpLocation> locations = new ArrayList<>();
            for (MatchTextBean bean : matchList) {
                // Kept a little inside the box, so the glyphs beside it stay.
                Rectangle rect = bean.getRect();
                // For a box from x 10 to 22, the area cleaned and filled white runs from 10.5 to
                // 21.5.
                locations.add(new PdfCleanUpLocation(bean.getPageNum(), new Rectangle(rect.getLeft() + 0.5f, rect.getBottom(), rect.getRight() - 0.5f, rect.getTop()), BaseColor.WHITE));
            }
            // Cleanup removes content in every box before any new text is drawn, so the new text
            // is not erased with it.
            new PdfCleanUpProcessor(locations, stamper).cleanUp();
            // The same Asian font as htmlToPdf, so Chinese replacement text can be drawn.
            BaseFont font = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            for (MatchTextBean bean : matchList) {
                Rectangle rect = bean.getRect();
                PdfContentByte canvas = stamper.getOverContent(bean.getPageNum());
                canvas.beginText();
                // The font size equals the box height, which runs from descent to ascent, and the
                // baseline sits 12% of that height above the bottom; a 10 pt tall box gets a 10 pt
                // font with its baseline at bottom + 1.2.
                canvas.setFontAndSize(font, rect.getHeight());
                canvas.setTextMatrix(rect.getLeft(), rect.getBottom() + rect.getHeight() * 0.12f);
                // desStr is drawn from the box's left edge at its own width, so a longer text runs
                // past the cleaned area.
                canvas.showText(desStr);
                canvas.endText();
            }
            // The stamper writes desPath on close and still reads from the reader while doing so,
            // hence this order.
            stamper.close();
            reader.close();
            return new OfficResultBean(true, "替换成功，共" + matchList.size() + "处", ResultEnum.file, desPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "替换失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * 图片替换：key为图片对象编号，该对象换成新图片的数据，所有显示它的页面都会改变
     */
    public OfficResultBean repalceImg(String pdfPath, String desPath, Map<String, Bitmap> map) {
        try {
            PdfReader reader = new PdfReader(pdfPath);
            for (Map.Entry<String, Bitmap> entry : map.entrySet()) {
                Bitmap bitmap = entry.getValue();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Each bitmap is re-encoded as JPEG at quality 90, so the object's new data is a
                // plain JPEG file without transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                // The key must be an object number as given by MatchImgBean.getImgID; a non-number
                // fails parseInt and a non-stream object fails the cast, both reported by the
                // catch.
                PRStream stream = (PRStream) reader.getPdfObject(Integer.parseInt(entry.getKey()));
                // clear drops the old dictionary entries such as filters, masks and decode arrays;
                // the puts below rebuild a plain 8-bit RGB JPEG image.
                stream.clear();
                // NO_COMPRESSION stores the JPEG bytes unchanged, and the DCTDecode filter below
                // marks them as JPEG.
                stream.setData(bos.toByteArray(), false, PRStream.NO_COMPRESSION);
                stream.put(PdfName.TYPE, PdfName.XOBJECT);
                stream.put(PdfName.SUBTYPE, PdfName.IMAGE);
                stream.put(PdfName.FILTER, PdfName.DCTDECODE);
                stream.put(PdfName.WIDTH, new PdfNumber(bitmap.getWidth()));
                stream.put(PdfName.HEIGHT, new PdfNumber(bitmap.getHeight()));
                stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
                stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
            }
            // Nothing is drawn; the stamper only writes the reader's objects, including the
            // changed images, to desPath.
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(desPath));
            stamper.close();
            reader.close();
            return new OfficResultBean(true, "替换成功", ResultEnum.file, desPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "替换失败：" + e.getMessage(), null, null, null);
        }
    }

    /**
     * iText pages are 1-based; processContent runs the listener over one page and returns that
     * same listener, so the list holds one listener per page in order.
     */
    private List<PageListener> parse(PdfReader reader) throws IOException {
        PdfReaderContentParser parser = new PdfReaderContentParser(reader);
        List<PageListener> list = new ArrayList<>();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            list.add(parser.processContent(i, new PageListener(i)));
        }
        return list;
    }

    /**
     * 解析一页：文字按位置排成行（getResultantText），每个字及其区域、每张图片记入PageInfoBean00
     */
    private static class PageListener extends LocationTextExtractionStrategy {
        private final PageInfoBean00 mPageInfo;

        PageListener(int pageNum) {
            mPageInfo = new PageInfoBean00(pageNum, new ArrayList<MatchImgBean>(), new ArrayList<MatchTextBean>());
        }

        @Override
        public void renderText(TextRenderInfo renderInfo) {
            // The parent call keeps the positioned text for getResultantText; the loop then adds
            // every glyph separately with its own box.
            super.renderText(renderInfo);
            for (TextRenderInfo info : renderInfo.getCharacterRenderInfos()) {
                // A glyph's box runs from the start of its descent line, bottom left, to the end
                // of its ascent line, top right; I1 is x and I2 is y.
                Vector start = info.getDescentLine().getStartPoint();
                Vector end = info.getAscentLine().getEndPoint();
                mPageInfo.getTextBeanList().add(new MatchTextBean(info.getText(), mPageInfo.getPageNum(),
                        new Rectangle(start.get(Vector.I1), start.get(Vector.I2), end.get(Vector.I1), end.get(Vector.I2))));
            }
        }

        @Override
        public void renderImage(ImageRenderInfo renderInfo) {
            // Inline images have no object of their own, so they can be neither listed nor replaced.
            if (renderInfo.getRef() == null) return;
            try {
                PdfImageObject image = renderInfo.getImage();
                PdfImageObject.ImageBytesType type = image.getImageBytesType();
                // Only images that iText can hand out as JPEG or PNG bytes are kept; other types
                // are skipped.
                if (type != PdfImageObject.ImageBytesType.JPG && type != PdfImageObject.ImageBytesType.PNG) return;
                // Width and Height come from the image dictionary, so they are pixel sizes, and
                // writeWord uses them as points.
                mPageInfo.getImgBeanList().add(new MatchImgBean(String.valueOf(renderInfo.getRef().getNumber()), image.getImageAsBytes(),
                        image.getDictionary().getAsNumber(PdfName.WIDTH).floatValue(),
                        image.getDictionary().getAsNumber(PdfName.HEIGHT).floatValue()));
            } catch (Exception e) {
                // A failing image is only logged, so parsing goes on with the rest of the page.
                e.printStackTrace();
            }
        }
    }
}
