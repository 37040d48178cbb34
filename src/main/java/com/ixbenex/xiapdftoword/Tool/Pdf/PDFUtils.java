/*
 * Builds output files from local inputs on new threads and reports each outcome through an
 * OnBasicListener called from that worker thread. imagesToPdf writes one PDF page per image, each
 * page sized to its image. convert2Html turns a Word document into HTML after copying its pictures
 * into a folder beside the source. Both write into a folder named by ADSDK.appFlag under external
 * storage, passing the output path on success or a failure message on any exception. writeFile
 * saves a string as UTF-8 and is what convert2Html uses for the final HTML.
 */
package com.ixbenex.xiapdftoword.Tool.Pdf;

import android.os.Environment;
import android.util.Log;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.ixbenex.xiapdftoword.AD.ADSDK;
import com.ixbenex.xiapdftoword.inteface.OnBasicListener;
import com.youyi.yyfilepickerlibrary.core.util.FileUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;

/**
 * 在后台线程中处理pdf相关的转换
 */
public class PDFUtils {
    private static final PDFUtils ourInstance = new PDFUtils();
    private static Thread thread;

    public static PDFUtils getInstance() {
        return ourInstance;
    }

    /**
     * The private constructor leaves ourInstance, returned by getInstance, as the only instance.
     */
    private PDFUtils() {
    }

    /**
     * 一系列图片转pdf
     * @param fineName pdf文件名
     * @param imagePathList 路径列表全路径
     * @param onBasicListener 返回监听
     */
    public void imagesToPdf(final String fineName,final List<String> imagePathList, final OnBasicListener onBasicListener) {
        // The listener is called from this worker thread, so callers must switch to the main
        // thread before touching views.
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The output path is <external storage>/<ADSDK.appFlag>/<fineName>.pdf; an
                    // existing file of that name is truncated by the FileOutputStream below.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag);
                    if (!file.exists()) file.mkdirs();
                    File outFile = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag, fineName+".pdf");
                    if (!outFile.exists()) {
                        new File(outFile.getParent()).mkdirs();
                        outFile.createNewFile();
                    }
                    // 创建文档对象
                    Document document = new Document();
                    // Zero margins let each image fill its page.
                    document.setMargins(0, 0, 0, 0);
                    // 写入
                    PdfWriter.getInstance(document, new FileOutputStream(outFile.getAbsolutePath()));
                    // 打开文档
                    document.open();
                    // setPageSize must come before newPage so the new page takes the image's size;
                    // an image 800 wide and 600 high gets an 800 by 600 page.
                    for (int i = 0; i < imagePathList.size(); i++) {
                        Image image = Image.getInstance(imagePathList.get(i));
                        // 设置image居中显示
                        image.setAlignment(Image.MIDDLE);
                        // 按照图片的尺寸设置pdf页面大小
                        document.setPageSize(new Rectangle(image.getWidth(), image.getHeight()));
                        // 新建页面
                        document.newPage();
                        document.add(image);
                    }
                    // 关闭doc对象
                    document.close();
                    // The file is complete only after close, so success reports the path
                    // afterwards; any exception, including an unreadable image path, reports its
                    // message instead.
                    if (onBasicListener != null) onBasicListener.result(true, outFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onBasicListener != null) onBasicListener.result(false, "操作失败：" + e.getMessage());
                }
            }

        };
        thread.start();
    }




    /**
     * Converts a binary Word document read through HWPFDocument into HTML at <external
     * storage>/<appFlag>/<saveName>.html on a new thread. wordPath must contain a dot, because the
     * picture folder and image src are both cut at its last dot; without one, substring throws and
     * the listener gets the failure result.
     */
    public void convert2Html(final String wordPath, final String saveName, final OnBasicListener onBasicListener) {
        Log.d("PDFUtils", wordPath);
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag);
                    if (!file.exists()) file.mkdirs();
                    File outFile = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag, saveName + ".html");
                    if (!outFile.exists()) {
                        new File(outFile.getParent()).mkdirs();
                        outFile.createNewFile();
                    }
                    //1> 加载word文档生成HWPFDocument对象
                    HWPFDocument wordDocument = new HWPFDocument(new FileInputStream(wordPath));
                    //2> 创建Word到Html转换器
                    WordToHtmlConverter wordToHtmlConverter = new WordToHtmlConverter(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
                    //3> 设置图片存储位置
                    wordToHtmlConverter.setPicturesManager(new PicturesManager() {
                        @Override
                        public String savePicture(byte[] bytes, PictureType pictureType, String s, float v, float v1) {
                            // The image src is the Word path up to its last "." plus the
                            // suggested name. For example, "/sdcard/my.dir/a.doc" with "p1.png"
                            // gives "/sdcard/my.dir/a/p1.png".
                            return wordPath.substring(0, wordPath.lastIndexOf(".")) + "/" + s;
                        }
                    });
                    //4> 保存图片
                    List<Picture> pictures = wordDocument.getPicturesTable().getAllPictures();
                    // Each picture is written beside the Word file under its suggested name, for
                    // example "/sdcard/a.doc" gives "/sdcard/a/<name>", matching the src built
                    // above. A FileNotFoundException skips only that picture, while other I/O
                    // errors abort the whole conversion.
                    if (pictures != null) {
                        for (int i = 0; i < pictures.size(); i++) {
                            Picture pic=pictures.get(i);
                            try {
                                String savePath = wordPath.substring(0, wordPath.lastIndexOf("."));
                                String picPath = savePath + "/" + pic.suggestFullFileName();
                                FileUtils.makeDirs(picPath);
                                FileOutputStream picOut = new FileOutputStream(picPath);
                                pic.writeImageContent(picOut);
                                picOut.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //5> 解析word文档
                    wordToHtmlConverter.processDocument(wordDocument);
                    org.w3c.dom.Document htmlDocument = wordToHtmlConverter.getDocument();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    DOMSource domSource = new DOMSource(htmlDocument);
                    StreamResult streamResult = new StreamResult(out);

                    // The DOM is serialized in memory as indented HTML encoded in UTF-8 before it
                    // is written to the output file.
                    TransformerFactory tf = TransformerFactory.newInstance();
                    Transformer serializer = tf.newTransformer();
                    serializer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
                    serializer.setOutputProperty(OutputKeys.INDENT, "yes");
                    serializer.setOutputProperty(OutputKeys.METHOD, "html");
                    serializer.transform(domSource, streamResult);
                    out.close();
                    //6> 保存html文件
                    writeFile(new String(out.toByteArray()), outFile.getAbsolutePath());
                    if (onBasicListener != null)
                        onBasicListener.result(true, outFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onBasicListener != null) onBasicListener.result(false, "操作失败：" + e.getMessage());
                }
            }

        };
        thread.start();
    }


    /**
     * Writes content as UTF-8, replacing any existing file at path; I/O errors are printed here
     * rather than thrown to the caller.
     */
    public void writeFile(String content, String path) {
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {

            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(fos, "utf-8"));
            bw.write(content);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // Closing the writer first flushes its buffered text into fos; closing fos afterwards
            // has no further effect because the writer's close already closed it.
            try {
                if (bw != null)
                    bw.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ie) {
            }
        }
    }

}
