/*
 * Builds the sample PDFs and images the window tests feed in, reads job results back, and reads
 * and dismisses the window's error dialog. PDFs are written with the com.lowagie library's
 * Document and PdfWriter and read back with PdfReader. Each reading helper opens its own reader
 * and closes it before returning, and works on page numbers that start at 1. errorDialog searches
 * the open windows on the Swing event thread and waits for that search to finish before it
 * returns.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PRTokeniser;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Makes the PDFs the tests run on, reads results back and reads the jobs' error dialog.
 */
final class TestFiles {

    private TestFiles() {
    }

    /**
     * A PDF of the given size whose page i holds the text prefix + i and, when marked, a bookmark
     * of that title that points at it.
     */
    static File pdf(File dir, String name, int pages, Rectangle size, String prefix, boolean marked) throws Exception {
        // newPage is called before each paragraph; on a still-empty document iText ignores it, so
        // the file has exactly the given number of pages.
        File file = new File(dir, name);
        Document document = new Document(size);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        List<Map<String, Object>> marks = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            document.newPage();
            document.add(new Paragraph(prefix + i));
            Map<String, Object> mark = new HashMap<>();
            mark.put("Title", prefix + i);
            mark.put("Action", "GoTo");
            // The value is written in SimpleBookmark's "page Fit" form, so bookmark i points at
            // page i.
            mark.put("Page", i + " Fit");
            marks.add(mark);
        }
        // The bookmark list is built every time but is attached only when marked, and only before
        // close, which writes the outline.
        if (marked) {
            writer.setOutlines(marks);
        }
        document.close();
        return file;
    }

    static File pdf(File dir, String name, int pages) throws Exception {
        return pdf(dir, name, pages, com.lowagie.text.PageSize.A4, "Page ", false);
    }

    /**
     * A picture of the given size in the given format: a blue frame around a red field.
     */
    static File image(File dir, String name, int width, int height, String format) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so formats without transparency, such as BMP or JPEG,
        // can store the picture as well.
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.RED);
        // The red field starts at one tenth of each side and spans eight tenths, so a 60 by 40
        // picture gets a 48 by 32 red field inside a blue frame 6 pixels wide at the sides and 4
        // at top and bottom.
        g.fillRect(width / 10, height / 10, width * 8 / 10, height * 8 / 10);
        g.dispose();
        File file = new File(dir, name);
        ImageIO.write(picture, format, file);
        return file;
    }

    /**
     * The number of images the page draws straight from its resources.
     */
    static int images(String path, int page) throws Exception {
        PdfReader reader = new PdfReader(path);
        // Only XObjects named directly in the page's resources are counted; images nested inside
        // form XObjects are not, and a page without resources or XObjects gives 0.
        PdfDictionary resources = reader.getPageN(page).getAsDict(PdfName.RESOURCES);
        PdfDictionary xObjects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
        int n = 0;
        if (xObjects != null) {
            for (Object key : xObjects.getKeys()) {
                // getPdfObject resolves the indirect reference, and the result is a stream, which
                // is a PdfDictionary, so its Subtype can tell an image from a form.
                PdfObject xObject = PdfReader.getPdfObject(xObjects.get((PdfName) key));
                if (PdfName.IMAGE.equals(((PdfDictionary) xObject).get(PdfName.SUBTYPE))) {
                    n++;
                }
            }
        }
        reader.close();
        return n;
    }

    /**
     * The six numbers of the cm that places the page's first drawn image.
     */
    static float[] imageMatrix(String path, int page) throws Exception {
        PdfReader reader = new PdfReader(path);
        String content = new String(reader.getPageContent(page), StandardCharsets.ISO_8859_1);
        reader.close();
        // The pattern matches six tokens followed by cm and then, with only whitespace between, a
        // name and Do, so a cm is counted only when it directly precedes an image draw, as in "60
        // 0 0 40 250 722 cm /img0 Do".
        Matcher m = Pattern.compile("(\\S+) (\\S+) (\\S+) (\\S+) (\\S+) (\\S+) cm\\s*/\\S+ Do").matcher(content);
        if (!m.find()) {
            // Throwing AssertionError fails the calling test and shows the whole content stream.
            throw new AssertionError("no image in " + content);
        }
        float[] matrix = new float[6];
        for (int i = 0; i < 6; i++) {
            matrix[i] = Float.parseFloat(m.group(i + 1));
        }
        return matrix;
    }

    /**
     * Whether every q of the page's content has its Q and every marked content its EMC.
     */
    static boolean balanced(String path, int page) throws Exception {
        PdfReader reader = new PdfReader(path);
        // The content bytes are already in memory, so the reader can be closed before tokenising.
        PRTokeniser tokens = new PRTokeniser(reader.getPageContent(page));
        reader.close();
        int states = 0;
        int marks = 0;
        while (tokens.nextToken()) {
            // Operators come back as TK_OTHER tokens; numbers, names and strings are skipped.
            if (tokens.getTokenType() == PRTokeniser.TK_OTHER) {
                String op = tokens.getStringValue();
                states += op.equals("q") ? 1 : op.equals("Q") ? -1 : 0;
                marks += op.equals("BDC") || op.equals("BMC") ? 1 : op.equals("EMC") ? -1 : 0;
            }
        }
        // The counts are running totals over the whole page, so the result is true whenever
        // openings and closings are equal in number.
        return states == 0 && marks == 0;
    }

    static int pages(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        int n = reader.getNumberOfPages();
        reader.close();
        return n;
    }

    static String text(String path, int page) throws Exception {
        PdfReader reader = new PdfReader(path);
        String text = new PdfTextExtractor(reader).getTextFromPage(page);
        reader.close();
        // Trimming removes whitespace at the edges of the extracted text, which lets tests compare
        // it directly.
        return text.trim();
    }

    /**
     * The text of every page, joined by "|".
     */
    static String texts(String path) throws Exception {
        StringBuilder all = new StringBuilder();
        for (int i = 1; i <= pages(path); i++) {
            // The page count is read again on each pass, and "|" goes before every page after the
            // first, giving "A|B|C" for three pages.
            all.append(i > 1 ? "|" : "").append(text(path, i));
        }
        return all.toString();
    }

    /**
     * Each bookmark as "title=page", joined by ",".
     */
    static String marks(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        // getBookmark returns null when there is no outline, which gives an empty string here;
        // only top-level bookmarks are listed, not their children.
        List<?> list = SimpleBookmark.getBookmark(reader);
        reader.close();
        StringBuilder all = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                Map<?, ?> mark = (Map<?, ?>) o;
                // "2 Fit" becomes "2", and a bookmark without a Page entry becomes "null", so two
                // bookmarks give "P1=1,P2=2".
                String page = String.valueOf(mark.get("Page")).split(" ")[0];
                all.append(all.length() > 0 ? "," : "").append(mark.get("Title")).append('=').append(page);
            }
        }
        return all.toString();
    }

    /**
     * The text of the open error dialog of MergeJob.initDialog3, which is then dismissed; null
     * when none is open.
     */
    static String errorDialog() throws Exception {
        // A one-element array lets the lambda, which runs on the event thread, hand its result
        // back, because a lambda cannot assign a local variable.
        String[] found = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // found[0] == null stops the search after the first match, so only one dialog is
                // read and dismissed per call.
                if (window instanceof JDialog && window.isVisible() && found[0] == null) {
                    JTextArea area = find(window, JTextArea.class, null);
                    AbstractButton dismiss = find(window, AbstractButton.class, "Dismiss");
                    // Only a dialog with both a text area and a "Dismiss" button counts, so other
                    // visible dialogs are left alone.
                    if (area != null && dismiss != null) {
                        found[0] = area.getText();
                        dismiss.doClick();
                    }
                }
            }
        });
        return found[0];
    }

    private static <T> T find(java.awt.Container container, Class<T> type, String text) {
        for (java.awt.Component c : container.getComponents()) {
            // The search is depth-first in component order; a non-null text is compared through
            // AbstractButton, so it is only usable when type is a button type.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container) {
                T inner = find((java.awt.Container) c, type, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
