/*
 * Runs the image jobs through the window's own handlers and checks the files they write. Before
 * each test outDir is set as the output folder, and the page-to-image and slicing checks read
 * their files from it, while the folder job writes beside each image. The slicing tests open the
 * dialog, find its parts by label text, button text, type or spinner maximum, press OK and read
 * back the PDF. When one dialog is run twice, pageOfTheOnlyOutput removes the first file, so the
 * next run again leaves a single file.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The To images and From images tabs, run from the window.
 */
class ImageJobsTest extends WindowTest {

    /**
     * A fresh folder per test, so listing it shows only that test's output.
     */
    @TempDir
    File outDir;

    @BeforeEach
    void output() {
        window.jTextField4.setText(outDir.getPath());
    }

    /**
     * An A4 PDF whose page i holds a black square in band i from the top.
     */
    private void squares(int pages) throws Exception {
        File file = new File(dir, "squares.pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            document.newPage();
            PdfContentByte canvas = writer.getDirectContent();
            // PDF y runs up from the bottom of the 842-point page, so page i's 50-point square
            // spans 100i to 100i+50 from the top and 50 to 100 across; for i = 2 that is 200 to
            // 250, and the tests probe its centre row 225.
            canvas.rectangle(50, 842 - 100 * i - 50, 50, 50);
            canvas.fill();
        }
        document.close();
        window.jTextField1.setText(file.getPath());
    }

    private File[] images(String format) throws Exception {
        // Picks the format, runs the job, then keeps only files with that extension, so earlier
        // runs for other formats in the same folder are not counted.
        window.jComboBox90.setSelectedItem(format);
        window.jButton90ActionPerformed(null);
        result();
        File[] files = outDir.listFiles((d, n) -> n.startsWith("ZPi_Image_") && n.endsWith("." + format));
        // listFiles gives no order; the tests take file name order as page order.
        Arrays.sort(files);
        return files;
    }

    @Test
    void everyPageBecomesAnImageInPageOrder() throws Exception {
        squares(3);
        File[] files = images("png");

        assertEquals(3, files.length);
        for (int k = 1; k <= 3; k++) {
            BufferedImage picture = ImageIO.read(files[k - 1]);
            // The expected size is the A4 page in points, one pixel per point.
            assertEquals(595, picture.getWidth());
            assertEquals(842, picture.getHeight());
            for (int band = 1; band <= 3; band++) {
                // Masking with 0xffffff drops the alpha byte, so only a pure black RGB pixel
                // counts; the probe sits at the centre of band's square.
                boolean black = (picture.getRGB(75, 100 * band + 25) & 0xffffff) == 0;
                // Image k must be black in band k alone, which checks both the page order and that
                // each page was drawn from its own content.
                assertEquals(band == k, black, "image " + k + ", band " + band);
            }
        }
    }

    @Test
    void theOtherFormatsAreWrittenAsChosen() throws Exception {
        squares(1);
        for (String format : new String[] {"jpg", "gif", "bmp", "tif"}) {
            File[] files = images(format);
            assertEquals(1, files.length, format);
            BufferedImage picture = ImageIO.read(files[0]);
            assertNotNull(picture, format);
            // Every format keeps the full page height.
            assertEquals(842, picture.getHeight(), format);
        }
    }

    @Test
    void oneImageGivesAPageOfItsSize() throws Exception {
        window.jTextField3.setText(TestFiles.image(dir, "pic.png", 400, 300, "png").getPath());
        window.jButton100ActionPerformed(null);

        String out = result();
        PdfReader reader = new PdfReader(out);
        assertEquals(1, reader.getNumberOfPages());
        // The page takes the 400 by 300 picture's pixel size as its size in points, within half a
        // point.
        assertEquals(400, reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(300, reader.getPageSize(1).getHeight(), 0.5);
        assertEquals(1, TestFiles.images(out, 1));
        assertTrue(TestFiles.balanced(out, 1));
    }

    @Test
    void aFolderGivesOnePdfBesideEachImage() throws Exception {
        TestFiles.image(dir, "a.png", 40, 30, "png");
        TestFiles.image(dir, "b.png", 40, 30, "png");
        TestFiles.image(dir, "c.jpg", 40, 30, "jpg");
        window.jTextField3.setText(dir.getPath());
        window.jButton101ActionPerformed(null);

        assertNull(TestFiles.errorDialog());
        for (String name : new String[] {"a", "b", "c"}) {
            // Each image gives a PDF of the same base name with one image on its first page.
            assertEquals(1, TestFiles.images(new File(dir, name + ".pdf").getPath(), 1), name);
        }
    }

    @Test
    void slicingInRowsAndColumnsGivesAPagePerSlice() throws Exception {
        // A 1200 by 800 picture in 2 rows and 2 columns gives 4 slices, each 1200 / 2 = 600 wide,
        // one per page of a single output file.
        JDialog dialog = sliceDialog(1200, 800);
        enter(dialog, "Rows", "2");
        enter(dialog, "Columns", "2");
        button(dialog, "OK").doClick();

        assertNull(TestFiles.errorDialog());
        File[] out = outDir.listFiles();
        assertEquals(1, out.length);
        PdfReader reader = new PdfReader(out[0].getPath());
        assertEquals(4, reader.getNumberOfPages());
        assertEquals(600, reader.getPageSize(4).getWidth(), 0.5);
        // The dialog stays open after OK, so each slicing test disposes of it itself.
        dialog.dispose();
    }

    @Test
    void aChosenPaperSizesEveryPageAndTheBlankPaperKeepsThePageFittedToTheSlice() throws Exception {
        JDialog dialog = sliceDialog(100, 80);
        enter(dialog, "Rows", "1");
        // Index 0 leaves the paper blank, so the page keeps the slice's own width of 100.
        JComboBox<?> paper = only(dialog, JComboBox.class);
        paper.setSelectedIndex(0);
        button(dialog, "OK").doClick();
        assertEquals(100, pageOfTheOnlyOutput().getWidth(), 0.5);

        // The first output was removed, so the POSTCARD run is again the only file, and its page
        // has the POSTCARD height.
        paper.setSelectedItem("POSTCARD");
        button(dialog, "OK").doClick();
        assertEquals(PageSize.POSTCARD.getHeight(), pageOfTheOnlyOutput().getHeight(), 0.5);
        dialog.dispose();
    }

    @Test
    void aSecondOverlapRunPutsTheUpperRowAtTheBottomOfItsPage() throws Exception {
        JDialog dialog = sliceDialog(1200, 800);
        enter(dialog, "Rows", "2");
        // The overlap spinner is told apart from any other spinner by its maximum of 25.0.
        only(dialog, JSpinner.class, 25.0).setValue(10.0);
        button(dialog, "OK").doClick();
        // Checks the first run and deletes its file before the second run on the same dialog.
        pageOfTheOnlyOutput();
        button(dialog, "OK").doClick();

        String out = outDir.listFiles()[0].getPath();
        // On the output's first page, turned into a picture by ImageMaker, a non-white pixel three
        // rows above the bottom edge at x = 600 shows the upper row's slice reaching the page
        // bottom.
        BufferedImage page = ImageMaker.toBufferedImage(ImageMaker.setupB(1, out));
        assertTrue((page.getRGB(600, page.getHeight() - 3) & 0xFFFFFF) != 0xFFFFFF);
        dialog.dispose();
    }

    @Test
    void aTileWiderThanTheImageGivesOneColumnAndATypedHeightCountsWithoutEnter() throws Exception {
        JDialog dialog = sliceDialog(1200, 800);
        // Width is confirmed with Enter and Height only typed; both must be read when OK is
        // pressed.
        enter(dialog, "Width", "20");
        fieldRightOf(dialog, "Height").setText("5");
        button(dialog, "OK").doClick();

        assertNull(TestFiles.errorDialog());
        PdfReader reader = new PdfReader(outDir.listFiles()[0].getPath());
        // Two pages at the full 1200 width: the tile wider than the picture gives a single column.
        assertEquals(2, reader.getNumberOfPages());
        assertEquals(1200, reader.getPageSize(1).getWidth(), 0.5);
        dialog.dispose();
    }

    @Test
    void anOverlapThatWouldRunOffThePaperIsRefused() throws Exception {
        // A 1100 by 1600 picture, 2 by 2, with overlap 10 on A4 must fail before any file is
        // written.
        JDialog dialog = sliceDialog(1100, 1600);
        enter(dialog, "Rows", "2");
        enter(dialog, "Columns", "2");
        only(dialog, JSpinner.class, 25.0).setValue(10.0);
        only(dialog, JComboBox.class).setSelectedItem("A4");
        button(dialog, "OK").doClick();

        assertTrue(TestFiles.errorDialog().contains("bigger than paper size"));
        assertEquals(0, outDir.listFiles().length);
        dialog.dispose();
    }

    /**
     * The page size of the one file in the output folder, which is then removed.
     */
    private com.lowagie.text.Rectangle pageOfTheOnlyOutput() throws Exception {
        assertNull(TestFiles.errorDialog());
        File[] out = outDir.listFiles();
        assertEquals(1, out.length);
        PdfReader reader = new PdfReader(out[0].getPath());
        com.lowagie.text.Rectangle size = reader.getPageSize(1);
        // The reader is closed first, so it holds no open handle on the file while it is deleted.
        reader.close();
        // A failed delete would leave a second file for the next run and break its one-file check.
        assertTrue(out[0].delete());
        return size;
    }

    @Test
    void cancelClosesTheSlicingDialogOnly() throws Exception {
        window.jButton102ActionPerformed(null);
        JDialog dialog = sliceDialog();
        button(dialog, "Cancel").doClick();

        // Cancel disposes of the dialog while the main window stays usable.
        assertFalse(dialog.isDisplayable());
        assertTrue(window.isDisplayable());
    }

    /**
     * Opens the slicing dialog on a new picture of the given size.
     */
    private JDialog sliceDialog(int width, int height) throws Exception {
        window.jTextField3.setText(TestFiles.image(dir, "slice.png", width, height, "png").getPath());
        window.jButton102ActionPerformed(null);
        return sliceDialog();
    }

    /**
     * Types the text into the field right of the label and presses Enter there.
     */
    private static void enter(JDialog dialog, String label, String text) {
        JTextField field = fieldRightOf(dialog, label);
        field.setText(text);
        // postActionEvent fires the field's action listeners as Enter would, so the dialog takes
        // in the typed value.
        field.postActionEvent();
    }

    private static JDialog sliceDialog() {
        for (Window w : Window.getWindows()) {
            // Only a showing dialog counts, so dialogs disposed of by earlier tests are skipped
            // even though getWindows still lists them.
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().endsWith("Tools.")) {
                return (JDialog) w;
            }
        }
        throw new AssertionError("no slicing dialog");
    }

    private static AbstractButton button(Container c, String text) {
        // The first button with exactly this text, in depth-first order, is returned.
        for (Component part : all(c)) {
            if (part instanceof AbstractButton && text.equals(((AbstractButton) part).getText())) {
                return (AbstractButton) part;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * The one part of the type, and for a spinner the one whose largest value is max.
     */
    private static <T extends Component> T only(Container c, Class<T> type, Object... max) {
        for (Component part : all(c)) {
            // With no max given, the first part of the type is taken; with one, the part is cast
            // to a spinner with a number model and matched by equals on its maximum, so 25.0
            // matches a Double maximum of 25.0 but not an Integer 25.
            if (type.isInstance(part) && (max.length == 0
                    || max[0].equals(((SpinnerNumberModel) ((JSpinner) part).getModel()).getMaximum()))) {
                return type.cast(part);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The text field on the same line as the label, nearest to its right.
     */
    private static JTextField fieldRightOf(Container c, String label) {
        JLabel jLabel = null;
        for (Component part : all(c)) {
            if (part instanceof JLabel && label.equals(((JLabel) part).getText())) {
                // There is no break, so of several labels with the same text the last wins; a
                // matching label must exist, or the search below fails on null.
                jLabel = (JLabel) part;
            }
        }
        JTextField best = null;
        for (Component part : all(c)) {
            // A field is on the label's line when its y differs from the label's by less than the
            // label's height; of those right of the label the smallest x wins, and null comes back
            // if there is none.
            if (part instanceof JTextField && Math.abs(part.getY() - jLabel.getY()) < jLabel.getHeight()
                    && part.getX() > jLabel.getX() && (best == null || part.getX() < best.getX())) {
                best = (JTextField) part;
            }
        }
        return best;
    }

    private static java.util.List<Component> all(Container c) {
        java.util.List<Component> parts = new java.util.ArrayList<>();
        // Depth-first, parent before children; Swing components are containers too, so this
        // reaches every nested part.
        for (Component part : c.getComponents()) {
            parts.add(part);
            if (part instanceof Container) {
                parts.addAll(all((Container) part));
            }
        }
        return parts;
    }
}
