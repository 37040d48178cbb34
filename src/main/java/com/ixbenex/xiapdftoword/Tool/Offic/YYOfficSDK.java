/*
 * Routes a conversion request to the PDF, Word or HTML helper chosen by a FileToolEnum value.
 * resloveTool first derives an output file from the source name, the tool's save flag and the
 * first extension of the target type, creating that file under desDir when needed. It then passes
 * the paths to the matching helper and returns that helper's OfficResultBean. Any exception is
 * printed and turns into a null result.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import android.text.TextUtils;

import com.ixbenex.xiapdftoword.Enum.FileToolEnum;

import java.io.File;

public class YYOfficSDK {
    private static  final String TAG = "YYOfficSDK";

    public static YYOfficSDK getInstance() {
        return ourInstance;
    }

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final YYOfficSDK ourInstance = new YYOfficSDK();

    private YYOfficSDK() {}


    /**
     * 工具解析
     * @param fileToolEnum
     * @param filePath
     * @param desDir
     * @param oldStr
     * @param desStr
     * @return
     */
    public OfficResultBean resloveTool(FileToolEnum fileToolEnum, String filePath, String desDir, String oldStr, String desStr){
        try {
            OfficResultBean bean = null;
            File savedFile = null;
            File realFile = new File(filePath);
            // The base name drops the last extension, e.g. "a.b.pdf" gives "a.b". The output is
            // base + saveFlag + "." + the first extension of the target type.
            String realName = realFile.getName().replaceAll("\\.[^.]*$", "");
            String fileEnd = fileToolEnum.getDesFile().getEnds()[0];
            // The output file is only built when desDir is non-empty. The PDF_PNG, PDF_Word,
            // PDF_Replace_Txt, Word_PDF, Word_Html and Html_Html cases read savedFile, so with an
            // empty desDir they throw and the method returns null.
            if(!TextUtils.isEmpty(desDir)){
                savedFile = new File(desDir,realName+fileToolEnum.getSaveFlag()+"."+fileEnd);
                // Creates missing parent directories and an empty file so the path exists before a
                // helper writes to it; an existing file is left as it is.
                if(!savedFile.exists()){
                    savedFile.getParentFile().mkdirs();
                    savedFile.createNewFile();

                }
            }
            // oldStr and desStr reach only PDF_Replace_Txt. Image, text and bitmap extraction work
            // from filePath alone. A value with no matching case leaves bean null.
            switch (fileToolEnum){
                case PDF_PNG:
                    bean = YYOffic_PdfSDK.getInstance().pdfToLongPng(filePath, savedFile.getAbsolutePath());
                    break;
                case PDF_Word:
                    bean = YYOffic_PdfSDK.getInstance().pdfToWord(filePath, savedFile.getAbsolutePath());
                    break;
                case PDF_Insign_Pngs:
                    bean = YYOffic_PdfSDK.getInstance().getAllImgs(filePath);
                    break;
                case PDF_Insign_Txt:
                    bean = YYOffic_PdfSDK.getInstance().getAllText(filePath);
                    break;
                case PDF_Bitmaps:
                    bean = YYOffic_PdfSDK.getInstance().pdfToBitmaps(filePath);
                    break;
                case PDF_Replace_Txt:
                    bean = YYOffic_PdfSDK.getInstance().repalceText(filePath, savedFile.getAbsolutePath(), oldStr,desStr);
                    break;
                case Word_PDF:
                    bean = YYOffic_WordSDK.getInstance().docToPDF(filePath, savedFile.getAbsolutePath());
                    break;
                case Word_Html:
                    bean = YYOffic_WordSDK.getInstance().docToHtml(filePath, savedFile.getAbsolutePath());
                    break;
                case Html_Html:
                    bean = YYOffic_HtmlSDK.getInstance().formateHtml(filePath, savedFile.getAbsolutePath());
                    break;
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
