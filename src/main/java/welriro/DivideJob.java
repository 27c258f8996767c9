/*
 * Splits every page of the PDF chosen in UtilJob into two or four pieces and writes each piece as
 * its own page of a new file in UtilJob.outDiUt, named by UtilJob.makeName(16). partsDi picks two
 * or four pieces; any other value opens the reader but writes nothing. Each piece is made by
 * drawing the whole source page as a template shifted by a negative offset, so only the wanted
 * part lies on the output page. portDi and keepSiDi choose cut direction and page size.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

public class DivideJob {

    String fiFiDi;
    String fiDiDi;
    String fiAllDi;
    String outFiDi;
    String outDiDi;
    String outAllDi;
    /**
     * When true, output pages keep the source size (turned to landscape for two pieces) and
     * two-piece content is scaled by sc.
     */
    boolean keepSiDi = false;
    int partsDi;
    /**
     * Two-piece cut direction: true gives top and bottom halves, false left and right halves.
     */
    boolean portDi = false;

    DivideJob() {
        // Two pieces unless partsDi is set to 4 before doDivide.
        partsDi = 2;
    }

    void doDivide() {
        String e1 = "";
        String e2 = "";
        fiDiDi = UtilJob.fiDiUt;
        fiFiDi = UtilJob.fiFiUt;
        fiAllDi = fiDiDi.concat("/" + fiFiDi);
        outDiDi = UtilJob.outDiUt;
        outFiDi = UtilJob.makeName(16);
        outAllDi = outDiDi.concat("/" + outFiDi);

        try {
            PdfReader reader = new PdfReader(fiAllDi);
            int n = reader.getNumberOfPages();

            // All geometry comes from page 1 with rotation applied; later pages get the same
            // offsets whatever their size.
            Rectangle rect = reader.getPageSizeWithRotation(1);
            // Example: a 595 by 842 page gives sc about 0.707, so a 297.5 by 842 half shrinks to
            // about 210 by 595 and fits the height of the 842 by 595 landscape page.
            float sc = rect.getWidth() / rect.getHeight(); //fits landscape, if rotating portrait file 
            if (partsDi == 2) {

                float pWi;
                float pHi;
                if (portDi) {
                    pWi = rect.getWidth();
                    pHi = rect.getHeight() / 2;
                } else {
                    pWi = rect.getWidth() / 2;
                    pHi = rect.getHeight();
                }
                Document document;
                // Without keepSiDi the page is exactly half the source and sc is reset to 1, so
                // templates are drawn unscaled.
                if (!keepSiDi) {
                    document = new Document(new Rectangle(pWi, pHi));
                    sc = 1;
                } else {
                    document = new Document(rect.rotate());
                }
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllDi));
                document.open();
                PdfContentByte content = writer.getDirectContent();
                PdfImportedPage page;
                for (int k = 1; k <= n; k++) {
                    page = writer.getImportedPage(reader, k);
                    // A template's lower-left corner goes at (x, y); the first offset of minus
                    // half the height, -421 for an 842-point page, pushes the bottom half off the
                    // page so the top half shows, and y = 0 then shows the bottom half.
                    if (portDi) {
                        float x = 0f;
                        float y = -rect.getHeight() / 2;
                        content.addTemplate(page, sc * 1, 0, 0, sc * 1, x, y);
                        document.newPage();
                        x = 0f;
                        y = 0f;
                        content.addTemplate(page, sc * 1, 0, 0, sc * 1, x, y);
                        document.newPage();

                    } else {
                        // x = 0 shows the left half; the second offset shifts left by half the
                        // scaled width, -297.5 for a 595-point page with sc 1, showing the right
                        // half.
                        float x = 0f;
                        float y = 0f;
                        content.addTemplate(page, sc * 1, 0, 0, sc * 1, x, y);
                        document.newPage();
                        x = -sc * (rect.getWidth() / 2);
                        y = 0f;
                        content.addTemplate(page, sc * 1, 0, 0, sc * 1, x, y);
                        document.newPage();
                    }
                }
                document.close();
                reader.close();

            } else if (partsDi == 4) {
                float pWi = rect.getWidth() / 2;
                float pHi = rect.getHeight() / 2;
                Document document;
                if (!keepSiDi) {
                    document = new Document(new Rectangle(pWi, pHi));
                } else {
                    document = new Document(rect);
                }
                PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(outAllDi));
                document.open();
                PdfContentByte cb = writer.getDirectContent();
                PdfImportedPage page;
                for (int k = 1; k <= n; k++) {
                    page = writer.getImportedPage(reader, k);
                    float x = 0;
                    float y = -rect.getHeight() / 2;
                    cb.addTemplate(page, 1, 0, 0, 1, x, y);
                    document.newPage();
                    x = -rect.getWidth() / 2;
                    y = -rect.getHeight() / 2;
                    cb.addTemplate(page, 1, 0, 0, 1, x, y);
                    document.newPage();
                    x = 0;
                    y = 0;
                    cb.addTemplate(page, 1, 0, 0, 1, x, y);
                    document.newPage();
                    x = -rect.getWidth() / 2;
                    y = 0;
                    cb.addTemplate(page, 1, 0, 0, 1, x, y);
                    document.newPage();

                }
                document.close();
                reader.close();
            }
        }
        catch (DocumentException e) {
            e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. "
                + "I can't do anything about it.\n"
                + "Wait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            e2 = e.getMessage();
            e2 = e2.concat("\nI can't do anything about it.\n"
                + "Wait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        if (!e1.isEmpty() && !e2.isEmpty()) {
            MergeJob.initDialog3(e1.concat("\n".concat(e2)));

        }
        if (!e1.isEmpty() && e2.isEmpty()) {
            MergeJob.initDialog3(e1);
        }
        if (e1.isEmpty() && !e2.isEmpty()) {
            MergeJob.initDialog3(e2);
        }
    }
}
