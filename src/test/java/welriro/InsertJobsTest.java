/*
 * Runs the Insert tab's jobs on generated A4 inputs whose pages read A1, A2, … and B1, B2, …, with
 * one bookmark per page, and checks the page order through the joined page texts, where an empty
 * entry between bars is a blank page.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The jobs of the Insert tab, run from the window.
 */
class InsertJobsTest extends WindowTest {

    private void input(int pages) throws Exception {
        // Each call rewrites a.pdf, so a test can switch to a shorter input partway through.
        window.jTextField1.setText(TestFiles.pdf(dir, "a.pdf", pages, PageSize.A4, "A", true).getPath());
    }

    private void second(int pages) throws Exception {
        window.jTextField2.setText(TestFiles.pdf(dir, "b.pdf", pages, PageSize.A4, "B", true).getPath());
    }

    @Test
    void blankPagesAreAddedAtTheEnd() throws Exception {
        input(3);
        window.jTextField40.setText("2");
        window.jButton40ActionPerformed(null);

        // Two blank pages give two empty texts after A3.
        assertEquals("A1|A2|A3||", TestFiles.texts(result()));
    }

    @Test
    void blankPagesAtTheEndKeepTheInputsForm() throws Exception {
        File input = new File(dir, "form.pdf");
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(input));
        document.open();
        document.add(new Paragraph("A1"));
        // An AcroForm text field called name, which must carry over into the output.
        writer.addAnnotation(new TextField(writer, new Rectangle(100, 700, 300, 720), "name").getTextField());
        document.close();
        window.jTextField1.setText(input.getPath());
        window.jTextField40.setText("1");
        window.jButton40ActionPerformed(null);

        PdfReader reader = new PdfReader(result());
        assertEquals(Set.of("name"), reader.getAcroFields().getAllFields().keySet());
        reader.close();
    }

    @Test
    void aBlankPageFollowsEachListedPage() throws Exception {
        input(5);
        window.jTextField41.setText("2,4");
        // A blank page goes after pages 2 and 4; page 5 is not listed, so nothing follows it.
        window.jButton41ActionPerformed(null);

        assertEquals("A1|A2||A3|A4||A5", TestFiles.texts(result()));

        input(2);
        window.jTextField41.setText("1");
        // Page 1 of a two-page input: the blank falls between the two pages.
        window.jButton41ActionPerformed(null);
        assertEquals("A1||A2", TestFiles.texts(result()));
    }

    @Test
    void pagesOfTheSecondFileGoInAfterThePageAtWithTheirBookmarks() throws Exception {
        input(10);
        second(5);
        // Pages 2 to 4 of b go in after page 3 of a, so B2 to B4 take places 4 to 6 and A4 moves
        // to 7; the bookmarks follow the same shift.
        window.jTextField42.setText("3");
        window.jTextField43.setText("2");
        window.jTextField44.setText("4");
        window.jButton42ActionPerformed(null);

        String out = result();
        assertEquals("A1|A2|A3|B2|B3|B4|A4|A5|A6|A7|A8|A9|A10", TestFiles.texts(out));
        assertEquals("A1=1,A2=2,A3=3,B2=4,B3=5,B4=6,A4=7,A5=8,A6=9,A7=10,A8=11,A9=12,A10=13", TestFiles.marks(out));
    }

    @Test
    void interleaveTakesThePagesInTurn() throws Exception {
        input(3);
        second(2);
        window.jButton43ActionPerformed(null);

        // Pages alternate between a and b; once b runs out, the rest of a follows.
        assertEquals("A1|B1|A2|B2|A3", TestFiles.texts(result()));
    }
}
