/*
 * Converts Word files to HTML or PDF and merges several .docx files into one, all through one
 * shared instance. Each conversion picks a first converter by the path's suffix and, if that
 * throws, retries once with the other, returning an OfficResultBean for every outcome. The
 * .docx-to-PDF path reads paragraphs and runs with POI and writes their pictures and text into an
 * in-memory iText document; the .doc path goes to HTML and then to PDF through OfficeToPdfUtil.
 * Merging parses each file, copies pictures from each later document into the first, splices the
 * body XML strings together and writes the first document to the output path.
 */
package com.ixbenex.xiapdftoword.Tool.Offic;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.ixbenex.xiapdftoword.Enum.ResultEnum;
import com.ixbenex.xiapdftoword.Tool.Offic.PdfCore.OfficeToPdfUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlOptions;
import org.jetbrains.annotations.NotNull;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;

public class YYOffic_WordSDK {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach an
     * instance.
     */
    private static final YYOffic_WordSDK ourInstance = new YYOffic_WordSDK();

    public static YYOffic_WordSDK getInstance() {
        return ourInstance;
    }

    private YYOffic_WordSDK() {
    }

    /**
     * A path ending in "docx" tries the docx converter first, and any other path tries the doc
     * converter first. If the first converter throws, the other is tried once, and only a second
     * failure gives a false result carrying that exception's message. The suffix check is
     * case-sensitive, so "a.DOCX" starts with the doc converter.
     */
    public OfficResultBean docToHtml(String docPath, String htmlOutPath) {
        try {
            if (docPath.endsWith("docx")) {
                try {
                    OfficeToPdfUtil.docxToHtml(docPath, htmlOutPath);
                    return new OfficResultBean(true, "转换成功", ResultEnum.file, htmlOutPath, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        OfficeToPdfUtil.docToHtml(docPath, htmlOutPath);
                        return new OfficResultBean(true, "转换成功", ResultEnum.file, htmlOutPath, null);
                    } catch (Exception egt) {
                        egt.printStackTrace();
                        return new OfficResultBean(false, "转换失败，请检查doc文档格式" + egt.getMessage(), null,
                                null, null);
                    }
                }
            } else {
                try {
                    OfficeToPdfUtil.docToHtml(docPath, htmlOutPath);
                    return new OfficResultBean(true, "转换成功", ResultEnum.file, htmlOutPath, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        OfficeToPdfUtil.docxToHtml(docPath, htmlOutPath);
                        return new OfficResultBean(true, "转换成功", ResultEnum.file, htmlOutPath, null);
                    } catch (Exception egt) {
                        egt.printStackTrace();
                        return new OfficResultBean(false, "转换失败，请检查doc文档格式" + egt.getMessage(), null,
                                null, null);
                    }
                }

            }
        } catch (Exception e) {
            // Reached by failures outside the inner tries, such as a null docPath making endsWith
            // throw.
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败" + e.getMessage(), null, null,
                    null);
        }
    }

    /**
     * Uses the same suffix-first order and single fallback as docToHtml, but the bytes are written
     * to outFilePath by topdfsuccess. The doc route hands the output file's parent directory to
     * the HTML step.
     */
    public OfficResultBean docToPDF(String inputPath, String outFilePath) {
        try {
            // The fallback reads the file anew. A missing input file lands in the outer catch.
            FileInputStream fileInputStream = new FileInputStream(inputPath);
            if (inputPath.endsWith("docx")) {
                try {
                    byte[] bhData = docxToPdf(fileInputStream);
                    return topdfsuccess(outFilePath, fileInputStream, bhData);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        fileInputStream.close();
                        fileInputStream = new FileInputStream(inputPath);
                        byte[] bhData = docToPdf(fileInputStream, new File(outFilePath).getParent());
                        return topdfsuccess(outFilePath, fileInputStream, bhData);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // closeQuietly lets the failure result be returned even if closing the
                        // stream throws.
                        IOUtils.closeQuietly(fileInputStream);
                        return new OfficResultBean(false, "转换失败,请检查文档格式" + exception.getMessage(), null,
                                null, null);
                    }
                }

            } else {
                try {
                    byte[] bhData = docToPdf(fileInputStream, new File(outFilePath).getParent());
                    return topdfsuccess(outFilePath, fileInputStream, bhData);
                } catch (Exception ef) {
                    ef.printStackTrace();
                    try {
                        fileInputStream.close();
                        fileInputStream = new FileInputStream(inputPath);
                        byte[] bhData = docxToPdf(fileInputStream);
                        return topdfsuccess(outFilePath, fileInputStream, bhData);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        IOUtils.closeQuietly(fileInputStream);
                        return new OfficResultBean(false, "转换失败,请检查文档格式" + exception.getMessage(), null,
                                null, null);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return new OfficResultBean(false, "转换失败" + e.getMessage(), null, null,
                    null);
        }
    }

    /**
     * Writes the file only when bhData is non-null, then closes the input stream. The result
     * reports success with outFilePath in both cases, so a null bhData yields success with no file
     * written.
     */
    @NotNull
    private OfficResultBean topdfsuccess(String outFilePath, InputStream fileInputStream,
                                         byte[] bhData) throws IOException {
        if (bhData != null) {
            BaseOfficUtils.saveBytpeToFile(bhData, new File(outFilePath));
        }
        fileInputStream.close();
        return new OfficResultBean(true, "转换成功", ResultEnum.file, outFilePath, null);
    }

    /**
     * Runs three steps in order: the stream is turned into an HTML string, with docPath passed
     * through as the second argument; that HTML is reformatted; and the formatted HTML is rendered
     * to PDF bytes.
     */
    public static byte[] docToPdf(InputStream inputStream, String docPath) throws Exception {
        String src = OfficeToPdfUtil.doc2HtmlMethod(inputStream, docPath);
        String formatSrc = OfficeToPdfUtil.formatHtml(src);
        return OfficeToPdfUtil.htmlToPdf(formatSrc);
    }

    /**
     * Builds an A3 PDF with 72-point margins into a byte buffer. For each paragraph, each run adds
     * its embedded pictures first and then its text, and every paragraph ends with a newline
     * chunk. Text always uses one fixed 11-point black font, so run styling is not carried over.
     * Only getParagraphs is read, so body elements that are not paragraphs, such as tables, are
     * left out.
     */
    public static byte[] docxToPdf(InputStream inputStream) throws Exception {
        byte[] retData = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A3, 72F, 72F, 72F, 72F);
        PdfWriter writer = PdfWriter.getInstance(document, baos);
        XWPFDocument xWPFDocument = new XWPFDocument(inputStream);
        writer.setInitialLeading(20f);

        // 文档中多个段落
        List<XWPFParagraph> paragraphs = xWPFDocument.getParagraphs();
        // 打开文稿以添加内容
        writer.open();
        // Content can only be added after the document is opened, so the loop below must follow
        // this call.
        document.open();
        // 读取word每一段文字并且按顺序写入到pdf中，这样就可以保证图文混排。
        for (int i = 0; i < paragraphs.size(); i++) {
            // 段落
            XWPFParagraph paragraph = paragraphs.get(i);
            // 这个段落包含很多文字和图片

            List<XWPFRun> runs = paragraph.getRuns();
            for (int j = 0; j < runs.size(); j++) { // j 代表段落的每一句话
                XWPFRun xwpfRun = runs.get(j);// 代表段落的每一句话，拿到图片list
                List<XWPFPicture> pictures = xwpfRun.getEmbeddedPictures();
                if (pictures.size() > 0) {// 判断是否包含图片
                    // 循环每一个图片放到pdf中
                    for (XWPFPicture p : pictures) {
                        byte[] bytepicture = p.getPictureData().getData();
                        // Each picture becomes its own image element, placed before the run's text
                        // to keep the run's order.
                        document.add(Image.getInstance(bytepicture));
                    }
                }

                // STSong-Light with the UniGB-UCS2-H encoding is iText's built-in CJK font, used
                // so Chinese text renders; false means it is not embedded. A new BaseFont and Font
                // are created for every run.
                BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
                Font font = new Font(bfChinese, 11, Font.NORMAL, BaseColor.BLACK);

                String text = xwpfRun.getText(-1);
                // A run with no text, such as one holding only a picture, returns null and adds no
                // chunk.
                if (text != null) {
                    document.add(new Chunk(text, font));
                }

            }
            // 换行
            document.add(new Chunk(Chunk.NEWLINE));
        }
        // 关闭文稿，释放资源
        document.close();
        // The document is closed first so the PDF is complete in baos before the bytes are taken
        // on the next line.
        writer.close();
        retData = baos.toByteArray();
        if (baos != null) {
            baos.close();
        }
        return retData;
    }

    /**
     * Paths that fail to open are printed and skipped, and the merge goes on with the rest in
     * their given order. The first package that opens becomes the base written to outPutPath. A
     * null or empty docPaths, or one where no path opens, creates no output file.
     */
    public void mergeDoc(String outPutPath, String... docPaths) {
        List<OPCPackage> srcDoc = new ArrayList<>();
        int length = docPaths == null ? 0 : docPaths.length;
        for (int index = 0; index < length; index++) {
            String docPath = docPaths[index];
            OPCPackage oPackage = null;
            try {
                oPackage = OPCPackage.open(docPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (oPackage != null) {
                srcDoc.add(oPackage);
            }
        }


        //合并文档
        int xmlCount = srcDoc.size();
        if (xmlCount > 0) {//至少需要一个
            FileOutputStream os = null;
            try {
                // The output file is opened before any document is parsed, so it is created or
                // truncated even when a later parse fails.
                os = new FileOutputStream(outPutPath);
                XWPFDocument doc = new XWPFDocument(srcDoc.get(0));


                if (xmlCount > 1) {
                    for (int i = 1; i < xmlCount; i++) {
                        // Later documents are appended to the base one at a time, in the order
                        // their paths were given.
                        XWPFDocument app_doc = new XWPFDocument(srcDoc.get(i));
                        // Copies app_doc's pictures into doc along with its body.
                        appendBody(doc, app_doc);
                    }
                }


                doc.write(os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(os);
                // revert closes each package without saving the merge into its file.
                for (OPCPackage oPackage : srcDoc) oPackage.revert();
            }
        }
    }

    /**
     * Splices bodies as text. The src XML is cut at its first '>' and last '<' into opening tag,
     * content and closing tag. The append XML, saved with its outer element, is cut the same way
     * to its content, which is inserted just before src's closing tag before the whole is parsed
     * back. For example, src "<a>X</a>" and append "<b>Y</b>" give "<a>XY</a>". Unlike the
     * three-argument form, this one removes no attributes and rewrites no ids.
     */
    private void appendBody(CTBody src, CTBody append) throws Exception {
        XmlOptions optionsOuter = new XmlOptions();
        optionsOuter.setSaveOuter();
        String appendString = append.xmlText(optionsOuter);
        String srcString = src.xmlText();
        String prefix = srcString.substring(0, srcString.indexOf(">") + 1);
        String mainPart = srcString.substring(srcString.indexOf(">") + 1, srcString.lastIndexOf("<"));
        String sufix = srcString.substring(srcString.lastIndexOf("<"));
        String addPart = appendString.substring(appendString.indexOf(">") + 1, appendString.lastIndexOf("<"));
        CTBody makeBody = CTBody.Factory.parse(prefix + mainPart + addPart + sufix);
        src.set(makeBody);
    }

    /*
     *把两个word合并
     */
    public static void appendDocx(String pathRoot, String... pathFiles) {
        try {
            String path = pathRoot;//合并后的word路径
            FileOutputStream fos = new FileOutputStream(new File(path));
            ArrayList<XWPFDocument> list = new ArrayList<XWPFDocument>();
            for (int i = 0; i < pathFiles.length; i++) {

                OPCPackage hbocpk = OPCPackage.open(new FileInputStream(pathFiles[i]));
                XWPFDocument hbddoc = new XWPFDocument(hbocpk);
                list.add(hbddoc);
            }
            XWPFDocument end = null;
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    end = list.get(0);
                } else {
                    // setPageBreak marks the paragraph to break before it. The paragraph is added
                    // at the end of the merged document, so the appended file starts a new page.
                    end.createParagraph().setPageBreak(true);//文件之间分页
                    appendBody(end, list.get(i));
                }
            }
            end.write(fos);//写入fos
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before splicing, each picture in append is added to src, which gives it a new relation id in
     * src. The map from append's old id to src's new id lets the splice point copied picture
     * references at the copies in src.
     */
    public static void appendBody(XWPFDocument src, XWPFDocument append) throws Exception {
        CTBody src1Body = src.getDocument().getBody();
        CTBody src2Body = append.getDocument().getBody();

        List<XWPFPictureData> allPictures = append.getAllPictures();//获取第二个文档的所有图片
        // 记录图片合并前及合并后的ID
        Map<String, String> map = new HashMap<String, String>();
        for (XWPFPictureData picture : allPictures) {
            String before = append.getRelationId(picture);
            //将原文档中的图片加入到目标文档中
            String after = src.addPictureData(picture.getData(), picture.getPictureType());
            map.put(before, after);
        }

        appendBody(src1Body, src2Body, map);
    }

    /**
     * Splits and joins the XML in the same way as the two-argument overload, but first cleans the
     * appended part. It removes w14:paraId, w14:textId, w:rsidP and w:rsidRPr attributes whose
     * values are 1 to 10 letters or digits, so ids copied from the other file don't repeat ids
     * already in src. It also removes header and footer references and xsi:nil="true", and then
     * rewrites picture relation ids through map.
     */
    private static void appendBody(CTBody src, CTBody append, Map<String, String> map) throws Exception {
        XmlOptions optionsOuter = new XmlOptions();
        optionsOuter.setSaveOuter();
        String appendString = append.xmlText(optionsOuter);
        String srcString = src.xmlText();

        String prefix = srcString.substring(0, srcString.indexOf(">") + 1);
        String mainPart = srcString.substring(srcString.indexOf(">") + 1, srcString.lastIndexOf("<"));
        String sufix = srcString.substring(srcString.lastIndexOf("<"));
        String addPart = appendString.substring(appendString.indexOf(">") + 1, appendString.lastIndexOf("<"));

        String w14paraId = "w14:paraId=\"[A-Za-z0-9]{1,10}\"";
        String w14textId = "w14:textId=\"[A-Za-z0-9]{1,10}\"";
        String wrsidP = "w:rsidP=\"[A-Za-z0-9]{1,10}\"";
        String wrsidRPr = "w:rsidRPr=\"[A-Za-z0-9]{1,10}\"";
        addPart = addPart.replaceAll(w14paraId, "");
        addPart = addPart.replaceAll(w14textId, "");
        addPart = addPart.replaceAll(wrsidP, "");
        addPart = addPart.replaceAll(wrsidRPr, "");
        // These relationship ids belong to the appended package, so every header and footer
        // reference is removed.
        addPart = addPart.replaceAll("<w:headerReference [^>]*/>", ""); //删除添加文件的页眉和表脚关联
        addPart = addPart.replaceAll("<w:footerReference [^>]*/>", "");
        addPart = addPart.replace("xsi:nil=\"true\"", "");

        if (map != null && !map.isEmpty()) {
            // 将图片的旧关系ID替换为合并后的新ID
            // Each attribute value is looked up once as a whole, so "rId1" leaves "rId10" alone and
            // a new id is not replaced again.
            Matcher matcher = Pattern.compile("=\"([^\"]*)\"").matcher(addPart);
            StringBuffer replaced = new StringBuffer();
            while (matcher.find()) {
                // For example, with map {rId4 → rId9}, r:embed="rId4" becomes r:embed="rId9",
                // while a value not in the map, such as "auto", is written back as it was.
                String after = map.get(matcher.group(1));
                // quoteReplacement keeps any '$' or '\' in the text from being read as a group
                // reference.
                matcher.appendReplacement(replaced, Matcher.quoteReplacement(after == null ? matcher.group() : "=\"" + after + "\""));
            }
            matcher.appendTail(replaced);
            addPart = replaced.toString();
        }

        // If the spliced text is not well-formed XML, parse throws and the exception passes to the
        // caller, leaving src unchanged.
        CTBody makeBody = CTBody.Factory.parse(prefix + mainPart + addPart + sufix);
        src.set(makeBody);
    }


}
