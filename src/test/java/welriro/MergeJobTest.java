/*
 * Fills the merge table with rows of path, first page, last page and a keep-bookmarks flag, runs
 * the merge, and reads the merged file's page texts and bookmarks.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.PageSize;

import java.io.File;

import org.junit.jupiter.api.Test;

class MergeJobTest extends WindowTest {

    private String merge(boolean outlinePerFile, Object[]... rows) throws Exception {
        for (Object[] row : rows) {
            window.tableModel1.addRow(row);
        }
        window.jCheckBox10.setSelected(outlinePerFile);
        window.jButton13ActionPerformed(null);
        return result();
    }

    @Test
    void mergesTheRowsPageRangesWithTheirBookmarks() throws Exception {
        File a = TestFiles.pdf(dir, "a.pdf", 3, PageSize.A4, "A", true);
        File b = TestFiles.pdf(dir, "b.pdf", 2, PageSize.A4, "B", true);
        // Row a takes pages 2 to 3; row b, with last page 0, runs to its end, here page 2.
        String out = merge(false, new Object[] {a.getPath(), "2", "3", true}, new Object[] {b.getPath(), "1", "0", true});

        // The merged file lands in the inputs' folder.
        assertTrue(out.startsWith(dir.getPath()), out);
        assertEquals("A2|A3|B1|B2", TestFiles.texts(out));
        assertEquals("A2=1,A3=2,B1=3,B2=4", TestFiles.marks(out));
    }

    @Test
    void droppedBookmarksOfACutFileDoNotMoveTheNextFilesBookmarks() throws Exception {
        File a = TestFiles.pdf(dir, "a.pdf", 3, PageSize.A4, "A", true);
        File b = TestFiles.pdf(dir, "b.pdf", 2, PageSize.A4, "B", true);
        String out = merge(false, new Object[] {a.getPath(), "2", "3", false}, new Object[] {b.getPath(), "1", "0", true});

        // With a's flag off its bookmarks are gone, yet B1 and B2 still point at pages 3 and 4,
        // after a's two pages.
        assertEquals("B1=3,B2=4", TestFiles.marks(out));
    }

    @Test
    void oneOutlineEntryPerFileIsTitledWithTheFileName() throws Exception {
        File a = TestFiles.pdf(dir, "first.pdf", 3, PageSize.A4, "A", true);
        File b = TestFiles.pdf(dir, "second.pdf", 2, PageSize.A4, "B", false);
        String out = merge(true, new Object[] {a.getPath(), "1", "0", true}, new Object[] {b.getPath(), "1", "0", true});

        assertEquals(5, TestFiles.pages(out));
        // One entry per file, titled without .pdf, at the file's first page: second.pdf starts at
        // 4 after first.pdf's 3 pages, even though it has no bookmarks of its own.
        assertEquals("first=1,second=4", TestFiles.marks(out));
    }

    @Test
    void sortPutsTheRowsInPathOrder() throws Exception {
        window.tableModel1.addRow(new Object[] {"/x/b.pdf", "2", "0", true});
        window.tableModel1.addRow(new Object[] {"/x/a.pdf", "1", "3", false});
        window.jButton12ActionPerformed(null);

        assertEquals("/x/a.pdf", window.tableModel1.getValueAt(0, 0));
        // The whole row moves with its path, so a's last page 3 comes along.
        assertEquals("3", window.tableModel1.getValueAt(0, 2));
        assertEquals("/x/b.pdf", window.tableModel1.getValueAt(1, 0));
    }

    @Test
    void mergeWithoutFilesShowsTheJobsDialog() throws Exception {
        // An empty table ends in the error dialog.
        window.jButton13ActionPerformed(null);

        assertTrue(TestFiles.errorDialog().contains("Where are your files?!"));
    }
}
