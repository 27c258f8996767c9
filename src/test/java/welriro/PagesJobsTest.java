/*
 * Runs each Pages tab job on a three-page A4 input with one bookmark per page, set up before every
 * test, and inspects the output's rotation, content stream, catalog and page sizes. The path from
 * result() can be fed back as the next input, which chains two jobs.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the Pages tab, run from the window.
 */
class PagesJobsTest extends WindowTest {

    @BeforeEach
    void input() throws Exception {
        window.jTextField1.setText(TestFiles.pdf(dir, "three.pdf", 3, PageSize.A4, "P", true).getPath());
    }

    private PdfReader resultReader() throws Exception {
        // Opens the file the last job wrote.
        return new PdfReader(result());
    }

    @Test
    void rotateAddsTheTurnToEachPagesRotation() throws Exception {
        // Pages start at rotation 0, so a 90 turn leaves each at 90.
        window.jComboBox30.setSelectedItem("90");
        window.jButton30ActionPerformed(null);

        PdfReader reader = resultReader();
        assertEquals(90, reader.getPageRotation(1));
        assertEquals(90, reader.getPageRotation(3));
    }

    @Test
    void turnDrawsEveryPageTurnedByPiOverTheNumber() throws Exception {
        window.jTextField30.setText("2");
        window.jButton31ActionPerformed(null);

        PdfReader reader = resultReader();
        assertEquals(3, reader.getNumberOfPages());
        String content = new String(reader.getPageContent(2));
        // With 2 the angle is pi/2, so the matrix is 0 1 -1 0; the shifts 718.5 = (595 + 842) / 2
        // and 123.5 = (842 - 595) / 2 make the turn about the A4 page centre (297.5, 421).
        assertTrue(content.contains("0 1 -1 0 718.5 123.5 cm"), content);
    }

    @Test
    void zoomOpensAtPageOneWithTheFactor() throws Exception {
        window.jComboBox31.setSelectedItem("150%");
        window.jButton32ActionPerformed(null);

        PdfReader reader = resultReader();
        PdfDictionary openAction = (PdfDictionary) PdfReader.getPdfObject(reader.getCatalog().get(PdfName.OPENACTION));
        String destination = String.valueOf(openAction.get(PdfName.D));
        // 150% becomes the factor 1.5 in an XYZ destination on the first page.
        assertTrue(destination.endsWith("/XYZ, 0, 10000, 1.5]"), destination);
    }

    @Test
    void zoomLeavesNoUsageRightsInTheCopy() throws Exception {
        File input = new File(dir, "rights.pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(input));
        PdfDictionary perms = new PdfDictionary();
        // A UR3 usage-rights entry under Perms in the catalog, which the zoomed copy must not
        // carry over.
        perms.put(new PdfName("UR3"), new PdfDictionary());
        writer.getExtraCatalog().put(new PdfName("Perms"), perms);
        document.open();
        document.add(new Paragraph("P1"));
        document.close();
        window.jTextField1.setText(input.getPath());
        window.jButton32ActionPerformed(null);

        assertNull(resultReader().getCatalog().get(new PdfName("Perms")));
    }

    @Test
    void resizeScalesARotatedPageAsItIsDrawn() throws Exception {
        window.jComboBox30.setSelectedItem("90");
        window.jButton30ActionPerformed(null);
        window.jTextField1.setText(result());
        window.jComboBox32.setSelectedItem("A5");
        window.jButton33ActionPerformed(null);

        String content = new String(resultReader().getPageContent(1));
        // After the 90 turn the scale is 420 / 595 ≈ 0.70588 on x and 595 / 842 ≈ 0.70665 on y,
        // taking the A4 box to A5.
        assertTrue(content.contains("0.70588 0 0 0.70665 0 0 cm"), content);
    }

    @Test
    void resizeGivesEveryPageTheChosenSizeAndKeepsTheBookmarks() throws Exception {
        window.jComboBox32.setSelectedItem("A5");
        window.jButton33ActionPerformed(null);

        PdfReader reader = resultReader();
        for (int i = 1; i <= 3; i++) {
            assertEquals(420, reader.getPageSize(i).getWidth(), 0.5);
            assertEquals(595, reader.getPageSize(i).getHeight(), 0.5);
        }
        // jLabel5 holds the output path, so the bookmarks are read from the resized file.
        assertEquals("P1=1,P2=2,P3=3", TestFiles.marks(window.jLabel5.getText()));
    }

    @Test
    void divideInTwoAndInFourCutsEveryPage() throws Exception {
        window.jComboBox33.setSelectedItem("2");
        window.jButton34ActionPerformed(null);
        PdfReader halves = resultReader();
        Rectangle half = halves.getPageSize(6);
        assertEquals(6, halves.getNumberOfPages());
        // Halves: 3 pages × 2 = 6, each 595 / 2 = 297.5 wide and at full height.
        assertEquals(297.5, half.getWidth(), 0.5);
        assertEquals(842, half.getHeight(), 0.5);

        window.jComboBox33.setSelectedItem("4");
        window.jButton34ActionPerformed(null);
        PdfReader quarters = resultReader();
        assertEquals(12, quarters.getNumberOfPages());
        // Quarters: 3 × 4 = 12 pages, each 842 / 2 = 421 high.
        assertEquals(421, quarters.getPageSize(12).getHeight(), 0.5);
    }

    @Test
    void aFileThatIsNotAPdfEndsInTheJobsDialog() throws Exception {
        File text = new File(dir, "notes.pdf");
        // Plain text under a .pdf name; the library's own message reaches the dialog.
        Files.writeString(text.toPath(), "just some words");
        window.jTextField1.setText(text.getPath());
        window.jButton30ActionPerformed(null);

        String dialog = TestFiles.errorDialog();
        assertTrue(dialog.contains("I can't do anything about it."), dialog);
        assertTrue(dialog.contains("PDF header signature not found"), dialog);
    }
}
