/*
 * These tests drive the page-number, text-stamp, image-stamp and overlay jobs of WelriRo by
 * setting its fields and calling its action handlers directly, as a user's clicks would. Each test
 * first builds a fresh input PDF through input, then runs one or more jobs and inspects the file
 * named on the status line with TestFiles helpers: extracted text, raw font names, image placement
 * matrices, image counts and q/Q balance. Calling result after every job also checks that no error
 * dialog opened, and it dismisses one if it did. Later runs in a test reuse the same input and
 * produce a new result.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.PageSize;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

/**
 * The Page numbers, Text stamp, Image stamp and Overlay tabs, run from the window.
 */
class StampJobsTest extends WindowTest {

    /**
     * Chooses the input as the window does, which runs File info and sizes the per-page images.
     */
    private void input(int pages) throws Exception {
        // Builds an A4 input whose page i holds "P" followed by i, with no bookmarks, then calls
        // the handler with no event, as pressing Enter in the field would.
        window.jTextField1.setText(TestFiles.pdf(dir, "in.pdf", pages, PageSize.A4, "P", false).getPath());
        window.jTextField1ActionPerformed(null);
    }

    @Test
    void pageNumbersFollowTheChosenFormat() throws Exception {
        input(5);
        // "Page 1 of 5" names a format by its own sample, so page 3 of the five-page input should
        // read "Page 3 of 5".
        window.jComboBox51.setSelectedItem("Page 1 of 5");
        window.jButton51ActionPerformed(null);
        assertTrue(TestFiles.text(result(), 3).contains("Page 3 of 5"));

        // A second run on the same input with the "I" format should number page 4 as "IV".
        window.jComboBox51.setSelectedItem("I");
        window.jButton51ActionPerformed(null);
        assertTrue(TestFiles.text(result(), 4).contains("IV"));
    }

    @Test
    void pageNumbersTakeTheChosenFamilyAndStyle() throws Exception {
        input(2);
        window.jComboBox51.setSelectedItem("1");
        window.jComboBox52.setSelectedItem("Times");
        window.jComboBox53.setSelectedItem("Bold");
        window.jButton51ActionPerformed(null);

        // ISO-8859-1 turns each byte into exactly one char, so font names in the raw PDF bytes can
        // be searched as text.
        String pdf = new String(Files.readAllBytes(new File(result()).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.contains("/Times-Bold"));
        // The absence of another base font shows that the chosen family and style were used alone,
        // not added beside another font.
        assertFalse(pdf.contains("/Helvetica-Oblique"));
    }

    @Test
    void textIsStampedOnEveryPageAndPreviewed() throws Exception {
        input(2);
        window.jTextField60.setText("DRAFT");
        window.jButton62ActionPerformed(null);
        String out = result();
        assertTrue(TestFiles.text(out, 1).contains("DRAFT"));
        assertTrue(TestFiles.text(out, 2).contains("DRAFT"));

        // The preview is checked to measure 595 by 842, the A4 page size in points, which means it
        // is drawn at one pixel per point.
        window.jTextField66.setText("2");
        window.jButton61ActionPerformed(null);
        assertNull(TestFiles.errorDialog());
        Icon preview = window.jLabel30.getIcon();
        assertEquals(595, preview.getIconWidth());
        assertEquals(842, preview.getIconHeight());
    }

    @Test
    void aTextEndingInABackslashIsStampedAndPreviewed() throws Exception {
        input(1);
        // The Java literal is DRAFT followed by one backslash, the escape character of PDF
        // strings, so the stamp and the preview must both handle it without raising an error
        // dialog.
        window.jTextField60.setText("DRAFT\\");
        window.jButton62ActionPerformed(null);
        assertTrue(TestFiles.text(result(), 1).contains("DRAFT"));

        window.jButton61ActionPerformed(null);
        assertNull(TestFiles.errorDialog());
    }

    @Test
    void rightAlignedTextEndsAtX() throws Exception {
        input(1);
        window.jTextField63.setText("1");
        window.jTextField64.setText("300");
        window.jComboBox62.setSelectedItem("Right");
        window.jButton62ActionPerformed(null);

        BufferedImage page = ImageMaker.toBufferedImage(ImageMaker.setupB(1, result()));
        // The 5-pixel gap on each side of x 300 keeps glyph edges at the alignment point from
        // deciding the result: ink must appear left of 300 and none to its right, up to the page's
        // 595 width.
        assertTrue(inked(page, 150, 295));
        assertFalse(inked(page, 305, 595));
    }

    /**
     * Whether any pixel between the columns, in the band where a text at y 100 stands, is not white.
     */
    private static boolean inked(BufferedImage page, int from, int to) {
        // Rows 60 to 109 are scanned column by column, and the first non-white pixel ends the
        // search.
        for (int x = from; x < to; x++) {
            for (int y = 60; y < 110; y++) {
                // Masking with 0xFFFFFF drops the alpha byte, so only the colour decides whether a
                // pixel is white.
                if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void stampingOnePageTurnsTheImageAsTheAngleSays() throws Exception {
        input(1);
        window.jTextField3.setText(TestFiles.image(dir, "stamp.png", 60, 40, "png").getPath());
        window.jTextField74.setText("90");
        window.jButton72ActionPerformed(null);

        float[] matrix = TestFiles.imageMatrix(result(), 1);
        // In a cm matrix the first two entries are the image width times the cosine and the sine
        // of the angle, so a 60-wide image turned 90 degrees gives 0 and 60 or -60, depending on
        // the direction of the turn.
        assertEquals(0, matrix[0], 0.01);
        assertEquals(60, Math.abs(matrix[1]), 0.01);
    }

    @Test
    void anImageOfGivenSizesIsCentredOnXAndY() throws Exception {
        input(1);
        window.jTextField3.setText(TestFiles.image(dir, "stamp.png", 60, 40, "png").getPath());
        window.jTextField71.setText("50");
        window.jTextField72.setText("100");
        window.jTextField73.setText("40");
        window.jTextField76.setText("300");
        window.jTextField77.setText("100");
        window.jButton73ActionPerformed(null);

        float[] matrix = TestFiles.imageMatrix(result(), 1);
        // The corner follows from centring a 100 by 40 image on x 300 and y 100, measured from the
        // top of the 842-point page: 300 - 100/2 = 250 and 842 - 100 - 40/2 = 722.
        assertEquals(250, matrix[4], 0.01);
        assertEquals(842 - 100 - 20, matrix[5], 0.01);
    }

    @Test
    void oneImageIsStampedOnEveryPage() throws Exception {
        input(2);
        window.jTextField3.setText(TestFiles.image(dir, "stamp.png", 60, 40, "png").getPath());
        // With the every-page box ticked, one image should land on each page, and the second
        // page's content must still pair every q with its Q.
        window.jCheckBox72.setSelected(true);
        window.jButton73ActionPerformed(null);

        String out = result();
        assertEquals(1, TestFiles.images(out, 1));
        assertEquals(1, TestFiles.images(out, 2));
        assertTrue(TestFiles.balanced(out, 2));
    }

    @Test
    void anImageUsedForOnePageIsStampedOnThatPageOnly() throws Exception {
        input(2);
        window.jTextField3.setText(TestFiles.image(dir, "stamp.png", 60, 40, "png").getPath());
        window.jCheckBox72.setSelected(false);
        window.jTextField78.setText("2");
        // This handler runs before the stamping handler so that page 2 is taken as the image's
        // page; page 1 must then stay free of images.
        window.jButton70ActionPerformed(null);
        window.jButton73ActionPerformed(null);
        String all = result();
        assertEquals(0, TestFiles.images(all, 1));
        assertEquals(1, TestFiles.images(all, 2));

        // The single-page stamp and the preview are then run with the same setting; the preview
        // must show an A4-tall page and raise no error.
        window.jButton72ActionPerformed(null);
        assertEquals(1, TestFiles.images(result(), 2));
        window.jButton71ActionPerformed(null);
        assertNull(TestFiles.errorDialog());
        assertEquals(842, window.jLabel30.getIcon().getIconHeight());
    }

    @Test
    void theSecondFilesPagesAreLaidOverTheInputsPages() throws Exception {
        input(3);
        window.jTextField2.setText(TestFiles.pdf(dir, "over.pdf", 2, PageSize.A4, "O", false).getPath());
        window.jButton80ActionPerformed(null);

        String out = result();
        // The three-page input keeps its page count, and only its first two pages get an image,
        // because the second file has just two pages.
        assertEquals(3, TestFiles.pages(out));
        assertEquals(1, TestFiles.images(out, 1));
        assertEquals(1, TestFiles.images(out, 2));
        assertEquals(0, TestFiles.images(out, 3));
        assertTrue(TestFiles.balanced(out, 1));

        // Inverting the box, whatever its starting state, runs the overlay under the other setting
        // as well, and page 1 must stay balanced.
        window.jCheckBox81.setSelected(!window.jCheckBox81.isSelected());
        window.jButton80ActionPerformed(null);
        assertTrue(TestFiles.balanced(result(), 1));
    }
}
