/*
 * Exports a bookmarked PDF's outline to XML, imports it into a PDF without bookmarks, and checks
 * the parser that pulls page numbers out of bookmark text.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.PageSize;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The Bookmarks tab, run from the window.
 */
class OutXMLJobTest extends WindowTest {

    @Test
    void bookmarksGoToXmlAndBackIntoAnotherPdf() throws Exception {
        window.jTextField1.setText(TestFiles.pdf(dir, "marked.pdf", 3, PageSize.A4, "M", true).getPath());
        window.jButton111ActionPerformed(null);
        String xml = result();
        assertTrue(xml.endsWith(".xml"), xml);
        String exported = Files.readString(new File(xml).toPath());
        // Each entry keeps its page and fit mode, and each title appears as element text.
        assertTrue(exported.contains("Page=\"2 Fit\"") && exported.contains(">M3<"), exported);

        window.jTextField1.setText(TestFiles.pdf(dir, "plain.pdf", 3, PageSize.A4, "P", false).getPath());
        window.jTextField2.setText(xml);
        window.jButton110ActionPerformed(null);

        // The imported bookmarks point at the same pages as in the source.
        assertEquals("M1=1,M2=2,M3=3", TestFiles.marks(result()));
    }

    @Test
    void everyBookmarkEntryKeepsItsOwnPageNumber() {
        // Each entry yields its own page number, in order.
        assertArrayEquals(new int[] {3, 7}, ParseBookmarks.runParse("{Title=A, Page=3 XYZ 0 842 0}, {Title=B, Page=7 XYZ 0 842 0}"));
    }
}
