/*
 * Converts Word files to HTML and HTML to PDF bytes. Legacy .doc files go through POI's HWPF
 * converter into a DOM, which is serialized as HTML, while a callback writes each picture to disk.
 * .docx files go through the XWPF XHTML converter, which writes both the page and its images.
 * formatHtml rewrites loose HTML as well-formed XML for htmlToPdf, whose XMLWorker parser reads
 * XHTML. Errors propagate to the caller.
 */
package com.ixbenex.xiapdftoword.Tool.Offic.PdfCore;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerFontProvider;
import com.itextpdf.tool.xml.XMLWorkerHelper;
import com.ixbenex.xiapdftoword.Tool.Offic.BaseOfficUtils;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Entities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import fr.opensagres.poi.xwpf.converter.core.ImageManager;
import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLConverter;
import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLOptions;

/**
 * Word与Html、Html与PDF之间的转换。失败时抛出异常，由调用方处理。
 */
public class OfficeToPdfUtil {

    /**
     * 格式化html：补全标签，按层级缩进，以XML语法输出，XMLWorker也能读取
     */
    public static String formatHtml(String html) {
        // Jsoup repairs unclosed and misnested tags while parsing, so the output is well-formed
        // whatever the input.
        org.jsoup.nodes.Document document = Jsoup.parse(html);
        // XML syntax makes void elements self-close, e.g. <br />, and xhtml escaping emits only
        // entities that an XML parser knows.
        document.outputSettings()
                .syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml)
                .escapeMode(Entities.EscapeMode.xhtml)
                .prettyPrint(true)
                .indentAmount(4);
        return document.outerHtml();
    }

    /**
     * doc转html，图片保存在html所在的文件夹
     */
    public static void docToHtml(String docPath, String htmlOutPath) throws Exception {
        File outFile = new File(htmlOutPath);
        try (InputStream inputStream = new FileInputStream(docPath)) {
            String html = doc2HtmlMethod(inputStream, outFile.getParent());
            // Written as UTF-8, matching the encoding that doc2HtmlMethod's serializer declares.
            BaseOfficUtils.saveBytpeToFile(html.getBytes(StandardCharsets.UTF_8), outFile);
        }
    }

    /**
     * docx转html，图片保存在html旁边的“文件名_files”文件夹
     */
    public static void docxToHtml(String docPath, String htmlOutPath) throws Exception {
        File outFile = new File(htmlOutPath);
        try (InputStream inputStream = new FileInputStream(docPath)) {
            XWPFDocument document = new XWPFDocument(inputStream);
            XHTMLOptions options = XHTMLOptions.create()
                    .setImageManager(new ImageManager(outFile.getParentFile(), outFile.getName() + "_files"));
            // The nested try closes the output file before the outer one closes the .docx input
            // stream.
            try (OutputStream out = new FileOutputStream(outFile)) {
                XHTMLConverter.getInstance().convert(document, out, options);
            }
        }
    }

    /**
     * doc转html字符串，图片以html里的名字保存到folder，html里引用其完整路径
     */
    public static String doc2HtmlMethod(InputStream inputStream, final String folder) throws Exception {
        HWPFDocument wordDocument = new HWPFDocument(inputStream);
        // The converter fills a fresh empty DOM, which is read back with getDocument after
        // processDocument.
        WordToHtmlConverter converter = new WordToHtmlConverter(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        converter.setPicturesManager(new PicturesManager() {
            @Override
            public String savePicture(byte[] content, PictureType pictureType, String suggestedName, float widthInches, float heightInches) {
                // The converter uses the string returned here as the picture's reference in the
                // html.
                return BaseOfficUtils.saveBytpeToFile(content, new File(folder, suggestedName));
            }
        });
        converter.processDocument(wordDocument);
        StringWriter writer = new StringWriter();
        Transformer serializer = TransformerFactory.newInstance().newTransformer();
        serializer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        // The html method writes void elements such as <br> without a closing slash, so this
        // string is HTML, not XML.
        serializer.setOutputProperty(OutputKeys.METHOD, "html");
        serializer.transform(new DOMSource(converter.getDocument()), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * xhtml转PDF，所有文字使用宋体（STSong-Light），中文不会丢失
     */
    public static byte[] htmlToPdf(String html) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Everything goes to memory; the caller gets the whole PDF as bytes only once the document
        // is closed.
        Document document = new Document(PageSize.A4);
        // The writer must be attached before open, which starts the PDF output.
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        // DONTLOOKFORFONTS stops the provider from scanning system font folders; getFont below
        // returns the same face for every request anyway.
        XMLWorkerHelper.getInstance().parseXHtml(writer, document, new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)), null,
                StandardCharsets.UTF_8, new XMLWorkerFontProvider(XMLWorkerFontProvider.DONTLOOKFORFONTS) {
                    @Override
                    public Font getFont(String fontname, String encoding, boolean embedded, float size, int style, BaseColor color) {
                        try {
                            // The requested font name is ignored, while size, style and colour
                            // from the html are kept; the face is always STSong-Light with the
                            // horizontal UCS-2 CMap, not embedded.
                            return new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false), size, style, color);
                        } catch (Exception e) {
                            // getFont cannot throw checked exceptions, so a font failure is
                            // rethrown unchecked and escapes htmlToPdf.
                            throw new IllegalStateException(e);
                        }
                    }
                });
        // Closing finishes the PDF; reading the stream before this would give an incomplete file.
        document.close();
        return out.toByteArray();
    }
}
