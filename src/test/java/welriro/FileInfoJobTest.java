/*
 * Names a three-page PDF as the window's input, as a user would, then checks the file facts the
 * window shows for it and that no error dialog came up.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileInfoJobTest extends WindowTest {

    @Test
    void choosingTheInputShowsItsFileInfo() throws Exception {
        File input = TestFiles.pdf(dir, "info.pdf", 3);
        window.jTextField1.setText(input.getPath());
        // The field's action handler is called directly; a null event is enough for it to read the
        // new path.
        window.jTextField1ActionPerformed(null);

        String info = window.jLabel16.getText();
        assertTrue(info.contains("595.0x842.0"), info);
        assertTrue(info.contains("209.0 mm x 297.0 mm"), info);
        assertTrue(info.contains("Standard: A4"), info);
        assertTrue(info.contains("3 Pages"), info);
        assertArrayEquals(new String[] {"", "", ""}, UtilJob.imFiUtAr);
        assertNull(TestFiles.errorDialog());
    }
}
