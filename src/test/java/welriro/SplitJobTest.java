/*
 * Splits a five-page A4 input with one bookmark per page into the per-test folder outDir, in each
 * mode of the Split tab. split() checks that nothing was left beside the input, then lists the
 * parts in file name order as page texts and bookmarks, so each test compares a single list.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SplitJobTest extends WindowTest {

    @TempDir
    File outDir;

    @BeforeEach
    void input() throws Exception {
        window.jTextField1.setText(TestFiles.pdf(dir, "five.pdf", 5, PageSize.A4, "P", true).getPath());
        window.jTextField4.setText(outDir.getPath());
    }

    /**
     * Runs the split and returns each part in the output folder as "page texts / bookmarks", in file
     * name order; none may be left beside the input.
     */
    private List<String> split() throws Exception {
        window.jButton20ActionPerformed(null);
        String name = new File(result()).getName();
        // ZSp_ files beside the input would mean the parts went to the wrong folder.
        assertEquals(0, dir.listFiles((d, n) -> n.startsWith("ZSp_")).length);
        // Parts carry the ZSp_Split_ prefix and end with the result's own file name.
        File[] parts = outDir.listFiles((d, n) -> n.startsWith("ZSp_Split_") && n.endsWith("_" + name));
        // listFiles has no order; sorting by name gives the order the tests expect.
        Arrays.sort(parts);
        List<String> result = new ArrayList<>();
        for (File part : parts) {
            result.add(TestFiles.texts(part.getPath()) + " / " + TestFiles.marks(part.getPath()));
        }
        return result;
    }

    @Test
    void everyPageGoesToItsOwnFileInPageOrder() throws Exception {
        window.jRadioButton20.setSelected(true);

        // Single-page parts come out with no bookmarks.
        assertEquals(List.of("P1 / ", "P2 / ", "P3 / ", "P4 / ", "P5 / "), split());
    }

    @Test
    void oddAndEvenPagesGoToTwoFiles() throws Exception {
        window.jRadioButton21.setSelected(true);

        // The even-page part sorts first by name.
        assertEquals(List.of("P2|P4 / ", "P1|P3|P5 / "), split());
    }

    @Test
    void cutOutRangeKeepsTheBookmarksOfEachPart() throws Exception {
        window.jRadioButton23.setSelected(true);
        window.jTextField21.setText("2");
        window.jTextField22.setText("3");

        // The rest and the cut-out range each get their bookmarks renumbered from 1.
        assertEquals(List.of("P1|P4|P5 / P1=1,P4=2,P5=3", "P2|P3 / P2=1,P3=2"), split());
    }

    @Test
    void aOnePageInputGivesOnlyThePartThatHoldsItsPage() throws Exception {
        window.jTextField1.setText(TestFiles.pdf(dir, "one.pdf", 1, PageSize.A4, "P", true).getPath());
        window.jRadioButton21.setSelected(true);
        // Odd and even on one page give only the odd part, and the range 1 to 1 gives a single
        // part.
        assertEquals(List.of("P1 / "), split());

        window.jRadioButton23.setSelected(true);
        window.jTextField21.setText("1");
        window.jTextField22.setText("1");
        assertEquals(List.of("P1 / P1=1"), split());
    }

    @Test
    void equalPartsRoundTheLastPartDown() throws Exception {
        window.jRadioButton24.setSelected(true);
        window.jTextField23.setText("2");

        // Two parts from 5 pages: the first takes 3 and the last the remaining 2.
        assertEquals(List.of("P1|P2|P3 / P1=1,P2=2,P3=3", "P4|P5 / P4=1,P5=2"), split());
    }

    @Test
    void typedRangesGiveOneFileEach() throws Exception {
        window.jRadioButton25.setSelected(true);
        window.jTextField24.setText("1-2,3,4-5");

        assertEquals(List.of("P1|P2 / P1=1,P2=2", "P3 / P3=1", "P4|P5 / P4=1,P5=2"), split());
        // After the run, WelriRo.frF holds 2.
        assertEquals(2, WelriRo.frF);
    }

    @Test
    void blankPagesAreDroppedIntoTheOutputFolder() throws Exception {
        File input = new File(dir, "blank.pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(input));
        document.open();
        document.add(new Paragraph("First page with some text on it"));
        document.newPage();
        // iText skips newPage on an empty page unless the page is marked as not empty, so this
        // keeps a blank second page.
        writer.setPageEmpty(false);
        document.newPage();
        document.add(new Paragraph("Third page with some text on it"));
        document.close();
        window.jTextField1.setText(input.getPath());
        window.jRadioButton22.setSelected(true);
        window.jTextField20.setText("20");

        window.jButton20ActionPerformed(null);

        File out = new File(result());
        // The kept pages go to the output folder, not beside the input.
        assertEquals(outDir, out.getParentFile());
        assertEquals("First page with some text on it|Third page with some text on it", TestFiles.texts(out.getPath()));
    }
}
