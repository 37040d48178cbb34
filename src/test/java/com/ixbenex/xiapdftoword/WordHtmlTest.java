/*
 * Robolectric tests of the Word and HTML tools. Inputs are fixtures from the test resources or
 * documents built with POI, fed either to a tool screen through TestUtil or to the SDK classes
 * directly. The outputs are read back with iText, POI, Jsoup or a DOM parser. Most checks look for
 * the fixture paragraphs FIRST and SECOND in that order, and for the pictures the output links or
 * embeds.
 */
package com.ixbenex.xiapdftoword;

import static com.ixbenex.xiapdftoword.TestUtil.open;
import static com.ixbenex.xiapdftoword.TestUtil.start;
import static com.ixbenex.xiapdftoword.TestUtil.external;
import static com.ixbenex.xiapdftoword.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ixbenex.xiapdftoword.AD.ADSDK;
import com.ixbenex.xiapdftoword.Enum.FileToolEnum;
import com.ixbenex.xiapdftoword.Tool.Offic.YYOffic_WordSDK;
import com.ixbenex.xiapdftoword.Tool.Pdf.PDFUtils;
import com.ixbenex.xiapdftoword.Util.FileUtils;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class WordHtmlTest {
    /**
     * These are the two paragraphs the word.doc and word.docx fixtures hold, in this order.
     */
    private static final String FIRST = "第一段 Hello 中文", SECOND = "第二段 World";

    private File fixture(String name) throws Exception {
        return fixture(name, name);
    }

    /** Copies a fixture under another name, as a file whose extension does not match its content. */
    private File fixture(String name, String as) throws Exception {
        File file = external("in/" + as);
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            // A missing resource gives a null stream, and Files.copy without options fails if the
            // target exists, so each name is copied only once per test.
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** Runs the tool through its screen and gives back the file in the out folder. */
    private File convert(FileToolEnum tool, File src, String outName) throws Exception {
        // external("out/x") only creates the out folder; x itself is never written.
        File folder = external("out/x").getParentFile();
        start(open(tool), src, folder);
        // The caller builds the name from the input's base name and the tool's suffix; whether the
        // file exists is left to the reading step.
        return new File(folder, outName);
    }

    private String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) text.append(PdfTextExtractor.getTextFromPage(reader, i));
        return text.toString();
    }

    private void assertHoldsBoth(String text) {
        // If SECOND is missing its index is -1, which is never greater than FIRST's index of 0 or
        // more, so the check fails.
        assertTrue(text, text.indexOf(FIRST) >= 0 && text.indexOf(SECOND) > text.indexOf(FIRST));
    }

    @Test
    public void wordToPdfKeepsTheTextOfDocAndDocx() throws Exception {
        assertHoldsBoth(pdfText(convert(FileToolEnum.Word_PDF, fixture("word.doc"), "word_转PDF.pdf")));
        assertEquals("转换成功", ShadowToast.getTextOfLatestToast());
        // word.doc and word.docx give the same output name, so each check reads the file right
        // after its own run.
        assertHoldsBoth(pdfText(convert(FileToolEnum.Word_PDF, fixture("word.docx"), "word_转PDF.pdf")));
        // doc.docx holds the .doc fixture and docx.doc the .docx one, so the tool must go by
        // content rather than extension.
        assertHoldsBoth(pdfText(convert(FileToolEnum.Word_PDF, fixture("word.doc", "doc.docx"), "doc_转PDF.pdf")));
        assertHoldsBoth(pdfText(convert(FileToolEnum.Word_PDF, fixture("word.docx", "docx.doc"), "docx_转PDF.pdf")));
    }

    @Test
    public void wordToHtmlKeepsTheTextAndPicturesOfDocAndDocx() throws Exception {
        File html = convert(FileToolEnum.Word_Html, fixture("word.doc"), "word_转html.html");
        assertHoldsBoth(Jsoup.parse(html, "UTF-8").text());
        String picture = Jsoup.parse(html, "UTF-8").select("img").attr("src");
        // For .doc the src is a path that resolves as given, while for .docx it is relative to the
        // HTML file's folder.
        assertTrue(picture, new File(picture).isFile());
        html = convert(FileToolEnum.Word_Html, fixture("word.docx"), "word_转html.html");
        assertHoldsBoth(Jsoup.parse(html, "UTF-8").text());
        picture = Jsoup.parse(html, "UTF-8").select("img").attr("src");
        assertEquals("word_转html.html_files/image1.png", picture);
        assertTrue(new File(html.getParent(), picture).isFile());
    }

    @Test
    public void convert2HtmlWritesTheDocAsHtml() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // The document sits in a folder named my.docs, and its picture is expected in a word
        // folder beside it.
        File doc = fixture("word.doc", "my.docs/word.doc");
        // The callback result is ok followed by msg, so success gives "true" plus the HTML's
        // absolute path.
        PDFUtils.getInstance().convert2Html(doc.getPath(), "converted", (ok, msg) -> result.set(ok + msg));
        waitFor(() -> result.get() != null);
        // The HTML is written under ADSDK.appFlag on external storage, named by the second
        // argument.
        File html = external(ADSDK.appFlag + "/converted.html");
        assertEquals("true" + html.getAbsolutePath(), result.get());
        assertHoldsBoth(FileUtils.readFileToString(html));
        String picture = Jsoup.parse(html, "UTF-8").select("img").attr("src");
        assertTrue(picture, new File(picture).isFile() && picture.startsWith(doc.getParent() + "/word/"));
    }

    @Test
    public void formatHtmlGivesWellFormedIndentedHtml() throws Exception {
        File src = external("in/page.html");
        // The p and li tags and the html tag are left unclosed; the output must still parse as
        // XML.
        Files.write(src.toPath(), "<html><body><div><p>段落一<p>段落二<br></div><ul><li>项目</ul></body>".getBytes("UTF-8"));
        File html = convert(FileToolEnum.Html_Html, src, "page_格式化.html");
        String text = FileUtils.readFileToString(html);
        org.w3c.dom.Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(html);
        // Whitespace is stripped because formatting adds line breaks and indents between elements.
        assertEquals("段落一段落二项目", document.getDocumentElement().getTextContent().replaceAll("\\s", ""));
        assertTrue(text, text.contains("\n            <p>段落一</p>"));
    }

    @Test
    public void mergeAndAppendJoinDocxInOrder() throws Exception {
        // a holds one red picture; b holds a green picture, then a blue one.
        File a = docx("a.docx", "甲文件", Color.RED), b = docx("b.docx", "乙文件", Color.GREEN, Color.BLUE);
        File merged = external("merged.docx"), appended = external("appended.docx");
        YYOffic_WordSDK.getInstance().mergeDoc(merged.getPath(), a.getPath(), b.getPath());
        // The two ways of joining run on the same inputs and must give the same text and
        // references.
        YYOffic_WordSDK.appendDocx(appended.getPath(), a.getPath(), b.getPath());
        for (File file : new File[]{merged, appended}) {
            try (XWPFDocument document = new XWPFDocument(new FileInputStream(file))) {
                String text = new XWPFWordExtractor(document).getText();
                assertTrue(text, text.indexOf("甲文件") >= 0 && text.indexOf("乙文件") > text.indexOf("甲文件"));
                // ffff0000, ff00ff00 and ff0000ff are opaque red, green and blue as ARGB hex; the
                // joined body must hold one header reference, between a's picture and b's two.
                assertEquals(Arrays.asList("ffff0000", "XWPFHeader", "ff00ff00", "ff0000ff"), references(document));
            }
        }
    }

    /** What each relationship id in the body points at, in order: a picture's colour or the part's kind. */
    private List<String> references(XWPFDocument document) {
        List<String> found = new ArrayList<>();
        // Both r:id (such as headers) and r:embed (pictures) are matched, in document order.
        Matcher matcher = Pattern.compile("r:(?:id|embed)=\"([^\"]*)\"").matcher(document.getDocument().xmlText());
        while (matcher.find()) {
            POIXMLDocumentPart part = document.getRelationById(matcher.group(1));
            if (part instanceof XWPFPictureData) {
                byte[] data = ((XWPFPictureData) part).getData();
                // The pixel at (0, 0), as hex, identifies the single-colour 4 by 4 picture.
                found.add(Integer.toHexString(BitmapFactory.decodeByteArray(data, 0, data.length).getPixel(0, 0)));
            } else {
                // An id the document cannot resolve is kept as the raw attribute text, so a
                // dangling reference shows up in the list.
                found.add(part == null ? matcher.group() : part.getClass().getSimpleName());
            }
        }
        return found;
    }

    /** A header that names the file, the text, then a picture of each colour. */
    private File docx(String name, String text, int... colors) throws Exception {
        File file = external(name);
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            // Two paragraphs, as a document saved by Word has at least a paragraph and its section.
            document.createHeaderFooterPolicy().createHeader(XWPFHeaderFooterPolicy.DEFAULT).createParagraph().createRun().setText(name);
            document.createParagraph().createRun().setText(text);
            for (int color : colors) {
                // Each picture goes in its own paragraph, 10 by 10 EMU.
                document.createParagraph().createRun().addPicture(new ByteArrayInputStream(TestUtil.png(TestUtil.bitmap(4, 4, color))),
                        XWPFDocument.PICTURE_TYPE_PNG, "p.png", 10, 10);
            }
            document.createParagraph().createRun().setText("完");
            document.write(out);
        }
        return file;
    }

    @Test
    public void aFileThatIsNoWordFails() throws Exception {
        File bad = external("in/bad.docx");
        Files.write(bad.toPath(), "not a word file".getBytes("UTF-8"));
        convert(FileToolEnum.Word_PDF, bad, "bad_转PDF.pdf");
        // The toast only has to start with the failure phrase; any text after it is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("转换失败"));
    }
}
