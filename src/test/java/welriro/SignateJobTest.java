/*
 * Makes a fresh PKCS#12 key pair with the JDK's keytool before each test and fills the Sign tab
 * with the key file, password, reason and a two-page input. Each test then signs through the
 * window and reads back the signature fields of the result.
 */
package welriro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Sign tab, run from the window with a key pair made by keytool.
 */
class SignateJobTest extends WindowTest {

    @BeforeEach
    void key() throws Exception {
        File keyFile = new File(dir, "key.p12");
        // keytool is taken from the running JDK's java.home, so nothing needs to be on the PATH;
        // inheritIO shows its output.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-storetype", "pkcs12", "-keystore", keyFile.getPath(), "-storepass", "secret",
                "-alias", "me", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Tester", "-validity", "30")
                .inheritIO().start();
        // A non-zero exit means no key file, and every test would fail later.
        assertEquals(0, keytool.waitFor());
        window.jTextField1.setText(TestFiles.pdf(dir, "in.pdf", 2).getPath());
        window.jTextField120.setText(keyFile.getPath());
        window.jPasswordField1.setText("secret");
        window.jTextField121.setText("Approved");
    }

    private AcroFields sign() throws Exception {
        window.jButton121ActionPerformed(null);
        return new PdfReader(result()).getAcroFields();
    }

    private static void assertOneVerifiedSignature(AcroFields fields, String name) throws Exception {
        assertEquals(List.of(name), fields.getSignatureNames());
        // verify() checks the signature against the signed bytes; the reason must be the one
        // typed.
        assertTrue(fields.verifySignature(name).verify());
        assertEquals("Approved", fields.verifySignature(name).getReason());
    }

    @Test
    void anEmptySignatureFieldIsAdded() throws Exception {
        window.jRadioButton120.setSelected(true);
        AcroFields fields = sign();

        // A blank field named Signature1 is added, but nothing is signed.
        assertEquals(List.of("Signature1"), fields.getBlankSignatureNames());
        assertTrue(fields.getSignatureNames().isEmpty());
    }

    @Test
    void aNewVisibleSignatureVerifiesAndStandsInTheRectangle() throws Exception {
        window.jRadioButton121.setSelected(true);
        window.jTextField123.setText("2");
        AcroFields fields = sign();

        String name = fields.getSignatureNames().get(0);
        assertOneVerifiedSignature(fields, name);
        // Positions give the page, then the lower-left and upper-right corners: page 2, from (100,
        // 100) to (300, 150).
        assertArrayEquals(new float[] {2, 100, 100, 300, 150}, fields.getFieldPositions(name), 0.01f);
    }

    @Test
    void aNewInvisibleDetachedSignatureVerifies() throws Exception {
        window.jRadioButton121.setSelected(true);
        window.jCheckBox120.setSelected(true);
        window.jCheckBox121.setSelected(true);
        AcroFields fields = sign();

        String name = fields.getSignatureNames().get(0);
        assertOneVerifiedSignature(fields, name);
        float[] position = fields.getFieldPositions(name);
        // An invisible signature has a zero-height rectangle, so its lower and upper y are equal.
        assertEquals(position[1], position[3]);
    }

    @Test
    void theExistingFieldIsSigned() throws Exception {
        window.jRadioButton120.setSelected(true);
        sign();
        // The first output, holding the empty field, becomes the input for signing that field.
        window.jTextField1.setText(window.jLabel5.getText());
        window.jRadioButton122.setSelected(true);
        AcroFields fields = sign();

        assertOneVerifiedSignature(fields, "Signature1");
    }

    @Test
    void aWrongPasswordShowsTheJobsDialogAndSignsNothing() throws Exception {
        window.jPasswordField1.setText("wrong");
        window.jButton121ActionPerformed(null);

        assertTrue(TestFiles.errorDialog().contains("password"));
        // File.length gives 0 both for an empty file and for a missing one, so either passes.
        assertEquals(0, new File(window.jLabel5.getText()).length());
    }
}
