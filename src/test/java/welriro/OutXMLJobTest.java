package welriro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.PageSize;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Bookmarks tab, run from the window.
 */
class OutXMLJobTest {

    @TempDir
    File dir;

    @Test
    void bookmarksGoToXmlAndBackIntoAnotherPdf() throws Exception {
        WelriRo window = new WelriRo();
        window.jTextField4.setText(dir.getPath());
        window.jTextField1.setText(TestFiles.pdf(dir, "marked.pdf", 3, PageSize.A4, "M", true).getPath());
        window.jButton111ActionPerformed(null);
        assertNull(TestFiles.errorDialog());
        String xml = window.jLabel5.getText();
        assertTrue(xml.endsWith(".xml"), xml);
        String exported = Files.readString(new File(xml).toPath());
        assertTrue(exported.contains("Page=\"2 Fit\"") && exported.contains(">M3<"), exported);

        window.jTextField1.setText(TestFiles.pdf(dir, "plain.pdf", 3, PageSize.A4, "P", false).getPath());
        window.jTextField2.setText(xml);
        window.jButton110ActionPerformed(null);

        assertNull(TestFiles.errorDialog());
        assertEquals("M1=1,M2=2,M3=3", TestFiles.marks(window.jLabel5.getText()));
        window.dispose();
    }
}
