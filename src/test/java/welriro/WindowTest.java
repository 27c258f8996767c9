package welriro;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opens the main window for each test, with a new folder as its output folder, and closes it after.
 */
abstract class WindowTest {

    @TempDir
    File dir;

    WelriRo window;

    @BeforeEach
    void openWindow() {
        window = new WelriRo();
        // Each test writes into its own new temporary folder, which JUnit deletes after the test.
        window.jTextField4.setText(dir.getPath());
    }

    @AfterEach
    void closeWindow() {
        window.jDialog1.dispose();
        window.dispose();
    }

    /**
     * The output path on the status line, once no error dialog is open.
     */
    String result() throws Exception {
        // An open error dialog fails the test, so the label read below is a real result.
        assertNull(TestFiles.errorDialog());
        return window.jLabel5.getText();
    }
}
