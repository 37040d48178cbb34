/*
 * Static helpers for the conversion tools. They write a Bitmap or a byte array to a file, stack
 * several bitmaps into one image, and split a PDF into files of at most three pages.
 * getRealPdfList drives the PDF path: it reads the page count from YYOffic_PdfSDK, groups the page
 * indexes with splitList, and hands each group to spitPDF as 1-based page numbers. The file
 * writers and spitPDF catch their own exceptions and report failure through their return value
 * instead.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.google.gson.Gson;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseOfficUtils {
    private static  final String TAG = "BaseOfficUtils";

    /**
     * Each getRealPdfList call assigns a fresh list here and returns it, so the field holds only
     * the most recent result.
     */
    private static List<String> pathList;

    /**
     * 保存
     * @param bitmap
     * @param dest
     * @return
     */
    public static String saveBitmpToFile(Bitmap bitmap, File dest){
        // Encodes the bitmap as PNG in memory, copies the bytes in 10-byte reads into a second
        // buffer, then writes that buffer to dest in one call. Returns dest's absolute path, or an
        // empty string if any step throws.
        try {
            ByteArrayOutputStream bos=new ByteArrayOutputStream();
            /**
             * 把位图的压缩信息写入到一个指定的输出流中
             * 参数 1: 压缩的文件的格式
             * 参数2: 压缩的质量 0-100
             * 参数3 : 写入到的输出流
             */
            bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
            ByteArrayInputStream is=new ByteArrayInputStream(bos.toByteArray());
            FileOutputStream fos=new FileOutputStream(dest);
            byte[] b = new byte[10];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len=is.read(b))!=-1){
                baos.write(b, 0, len);
            }
            fos.write(baos.toByteArray());
            baos.close();
            is.close();
            fos.flush();
            fos.close();
            return dest.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }
    /**
     * 把多张图片合成一张图片，垂直或水平排列
     */
    public static Bitmap mergeBitmapList(boolean isVertical, int space, Bitmap... toBeMerged) {
        // When vertical, the height sums each bitmap's height plus space and the width is the
        // widest bitmap; horizontal swaps the two roles. The space is also added after the last
        // bitmap, e.g. heights 50 and 30 with space 10 give a height of 100. With no bitmaps both
        // sizes stay 0, which Bitmap.createBitmap rejects.
        int SAVED_WIDTH = 0;
        int SAVED_HEIGHT = 0;
        if(isVertical){
            for (int i = 0; i < toBeMerged.length; i++) {
                SAVED_HEIGHT = SAVED_HEIGHT +toBeMerged[i].getHeight()+space;
                if(toBeMerged[i].getWidth()>SAVED_WIDTH){
                    SAVED_WIDTH = toBeMerged[i].getWidth();
                }
            }
        }else{
            for (int i = 0; i < toBeMerged.length; i++) {
                SAVED_WIDTH = SAVED_WIDTH +toBeMerged[i].getWidth()+space;
                if(toBeMerged[i].getHeight()>SAVED_HEIGHT){
                    SAVED_HEIGHT = toBeMerged[i].getHeight();
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(SAVED_WIDTH, SAVED_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole canvas is painted white first, so the gaps and the margins left by centering
        // are white rather than transparent.
        Rect rect = new Rect(0,0,SAVED_WIDTH, SAVED_HEIGHT);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(rect,paint);
        int storeHeight = 0;
        int storeWidth = 0;
        for (int i = 0; i < toBeMerged.length; i++) {
            // 每张图片在另一方向上居中
            if(isVertical){
                // Centers each bitmap on the cross axis, e.g. widths 100 and 80 put the narrower
                // one at left (100-80)/2 = 10. The offset along the main axis grows by the
                // bitmap's size plus space after each draw.
                int left = (SAVED_WIDTH-toBeMerged[i].getWidth())/2;
                storeWidth = left;
                Log.d(TAG, "drawBitmap:" + storeHeight + ":" + SAVED_HEIGHT);
                canvas.drawBitmap(toBeMerged[i], storeWidth,storeHeight, null);
                storeHeight = storeHeight + space + toBeMerged[i].getHeight();
            }else{
                int top = (SAVED_HEIGHT-toBeMerged[i].getHeight())/2;
                storeHeight = top;
                canvas.drawBitmap(toBeMerged[i], storeWidth,storeHeight, null);
                storeWidth= storeWidth + space + toBeMerged[i].getWidth();
            }
        }
        return bitmap;
    }
    /**
     * 根据页数进行分割pdf
     * @param pdfPath
     * @return
     */
    public static List<String> getRealPdfList(String pdfPath){
        pathList = new ArrayList<>();
        int count = YYOffic_PdfSDK.getInstance().getPdfSize(pdfPath);
        Log.d(TAG, "realPdfList页数count:" + count);
        // Only PDFs with more than two pages are split; one or two pages give a list holding just
        // the original path.
        if (count > 2) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(i);
            }
            // Groups zero-based page indexes by three, e.g. 7 pages give [0,1,2], [3,4,5], [6],
            // which become the spitPDF ranges 1-3, 4-6 and 7-7.
            List<List<Integer>> listSplit = splitList(list, 3);
            Log.d(TAG, "realPdfList:" + listSplit.size());
            Log.d(TAG, "realPdfList:" + new Gson().toJson(listSplit));
            for (int i = 0; i < listSplit.size(); i++) {
                try {
                    List<Integer> subList = listSplit.get(i);
                    int start = subList.get(0);
                    int end = subList.get(subList.size() - 1);
                    // spitPDF returns null instead of throwing when it fails, so that null is
                    // added to the list like a path.
                    String resultPdfPath = spitPDF(pdfPath, start + 1, end + 1);
                    pathList.add(resultPdfPath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            pathList.add(pdfPath);
        }
        return pathList;

    }

    /**
     *  分割pdf格式文件
     * @param oldPdfPath
     * @param startNum 起始页
     * @param endNum 终止页，0代表最后一页
     */
    public static String spitPDF(String oldPdfPath, int startNum, int endNum) {
        try {

            // Opens the source with iText and copies pages startNum to endNum inclusive (1-based)
            // into a new file beside it, then returns that file's absolute path. Any exception
            // yields null, and nothing is logged.
            PdfReader pdfReader = new PdfReader(oldPdfPath);
            int numberOfPages = pdfReader.getNumberOfPages();
            if (endNum == 0) {
                endNum = numberOfPages;
            }
            // The name keeps everything before the last ".pdf", e.g. /a/doc.pdf with pages 1 to 3
            // becomes /a/doc_from_1_to_3.pdf. A path without ".pdf" makes substring throw, so null
            // is returned. endNum is resolved first, so an endNum of 0 shows in the name as the
            // real last page.
            String newPdf = oldPdfPath.substring(0, oldPdfPath.lastIndexOf(".pdf"));
            newPdf += "_from_" + startNum + "_to_" + endNum + ".pdf";
            // Every output page uses the size of page 1 of the source.
            Document document = new Document(pdfReader.getPageSize(1));
            PdfCopy copy = new PdfCopy(document, new FileOutputStream(newPdf));
            document.open();
            for (int m = startNum; m <= endNum; m++) {
                document.newPage();
                //从原文档中取出某页
                PdfImportedPage page = copy.getImportedPage(pdfReader, m);
                copy.addPage(page);
            }
            document.close();
            pdfReader.close();
            File file = new File(newPdf);
            return file.getAbsolutePath();

        } catch (Exception e) {
            return null;
        }
    }
    /**
     * 将一个list按每组itemSize个元素分成多个list,最后一组可能不足itemSize个
     *
     * @param source
     * @return
     */
    public static <T> List<List<T>> splitList(List<T> source, int itemSize) {

        int size = source.size();
        // Ceiling division, e.g. 7 items in groups of 3 give (7+2)/3 = 3 groups.
        int number = (size + itemSize - 1) / itemSize;  //分组数，向上取整
        List<List<T>> result = new ArrayList<List<T>>(number);
        int i = 0;
        while (i < number) {
            int startIndex = i * itemSize;
            i++;
            int endIndex = i * itemSize;
            // Clamps the last group to the end of the list, e.g. [6,7) for 7 items.
            if (endIndex >= size) {
                endIndex = size;
            }
            // Each group is a subList view backed by source, not a copy.
            result.add(source.subList(startIndex, endIndex));
        }
        return result;

    }
    /**
     * 保存
     * @param bitmap
     * @param dest
     * @return
     */
    public static String saveBytpeToFile(byte[] bitmap, File dest){
        // Same copy loop as saveBitmpToFile without the PNG step. Returns dest's absolute path, or
        // an empty string if opening or writing the file throws.
        try {
            ByteArrayInputStream is=new ByteArrayInputStream(bitmap);
            FileOutputStream fos=new FileOutputStream(dest);
            byte[] b = new byte[10];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len=is.read(b))!=-1){
                baos.write(b, 0, len);
            }
            fos.write(baos.toByteArray());
            baos.close();
            is.close();
            fos.flush();
            fos.close();
            return dest.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "";
    }
}
