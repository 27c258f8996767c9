/*
 * Produces a copy of the PDF chosen through UtilJob's static input fields with blank pages added:
 * either a count appended after the last page (doAddBlank) or one blank after each page listed in
 * addAtAb (doAddBlankAt). Both methods first write the blanks to a temporary PDF sized like input
 * page 1, then use PdfCopy to import input pages and blank pages into a new file in
 * UtilJob.outDiUt named by UtilJob.makeName(10). The constructor sizes addAtAb from the input, so
 * UtilJob's input fields must be set before construction and addAtAb filled before doAddBlankAt.
 * Errors are printed and shown through MergeJob.initDialog3, not thrown.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddBlankJob {

    String fiFiAb;
    String fiDiAb;
    String fiAllAb;
    String outFiAb;
    String outDiAb;
    String outAllAb;
    /**
     * Insertion points for doAddBlankAt, all zero until filled; a value p asks for one blank after
     * input page p, and the last slot is reserved for the page count.
     */
    int[] addAtAb;
    /**
     * Value UtilJob.pageNum gives for the input, read once at construction; arLen scans only this
     * many slots.
     */
    int pNumAb;

    AddBlankJob() {
        setpNumAb();
    }

    /**
     * Reloads the input path from UtilJob and allocates a fresh zeroed addAtAb of pNumAb + 1
     * slots, so calling it again drops any insertion points already stored.
     */
    final void setpNumAb() {
        fiDiAb = UtilJob.fiDiUt;
        fiFiAb = UtilJob.fiFiUt;
        fiAllAb = fiDiAb.concat("/" + fiFiAb);
        pNumAb = UtilJob.pageNum(fiAllAb);
        addAtAb = new int[pNumAb + 1]; //initialize array, one slot more for the page count
    }

    /**
     * Counts the non-zero entries among the first pNumAb slots, leaving the extra last slot out;
     * for example {0,2,4,0,0} with pNumAb 4 gives 2.
     */
    int arLen() {
        int leng = 0;
        for (int i = 0; i < pNumAb; i++) {
            if (addAtAb[i] != 0) {
                leng++;
            }
        }
        return leng;
    }

    /**
     * Appends blankPages blank pages after all input pages, keeping the input's bookmarks and, if
     * it has one, its form.
     */
    void doAddBlank(int blankPages) {
        String e1 = "";
        String e2 = "";
        outDiAb = UtilJob.outDiUt;
        outFiAb = UtilJob.makeName(10);
        outAllAb = outDiAb.concat("/" + outFiAb);

        fiDiAb = UtilJob.fiDiUt;
        fiFiAb = UtilJob.fiFiUt;
        fiAllAb = fiDiAb.concat("/" + fiFiAb);
        ArrayList master = new ArrayList();
        int f; //current page number
        int i;
        Document blankadd;
        PdfWriter writerb;
        PdfImportedPage page;

        try {
            System.gc();
            // The blanks go to a temp file first so PdfCopy can import them like pages of any
            // other PDF; deleteOnExit keeps the file until the JVM ends.
            File tempF = File.createTempFile("messiah", ".pdf");
            String tempStr = tempF.getCanonicalPath();
            tempF.deleteOnExit();// Defer file deletion until program exit

            PdfReader reader = new PdfReader(fiAllAb);

            // Blanks take page 1's width and height, so each blank matches the first input page
            // even if later pages differ.
            blankadd = new Document(new Rectangle(reader.getPageSize(1).getWidth(), reader.getPageSize(1).getHeight()));
            writerb = PdfWriter.getInstance(blankadd,
                    new FileOutputStream(tempF));
            blankadd.open();
            writerb.getDirectContent();
            int ia = 0;
            blankadd.setPageCount(blankPages);
            blankadd.setPageSize(reader.getPageSize(1));

            // Each pass starts a page and puts a single-space paragraph on it, because iText does
            // not emit a page with no content; the temp file thus ends with blankPages pages.
            while (ia < blankPages) {
                blankadd.newPage();
                ia++;
                blankadd.add(new Paragraph(" "));

            }

            blankadd.close();

            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            // Named destinations are consolidated before the outline is read, so bookmark targets
            // resolve in the copy.
            reader.consolidateNamedDestinations();
            i = reader.getNumberOfPages();
            List bookmarks = SimpleBookmark.getBookmark(reader);
            if (bookmarks != null) {
                master.addAll(bookmarks);
            }

            Document document = new Document(reader.getPageSizeWithRotation(1));
            PdfCopy writer = new PdfCopy(document, new FileOutputStream(outAllAb));
            document.open();

            f = 0;
            // f is raised before the import because PdfReader pages run from 1 to i; this copies
            // every input page in order.
            while (f < i) {
                ++f;
                page = writer.getImportedPage(reader, f);
                writer.addPage(page);
            }
            // The form check and freeReader run before the reader moves to the temp file of
            // blanks, so they apply to the input.
            PRAcroForm form = reader.getAcroForm();
            if (form != null) {
                writer.copyAcroForm(reader);
            }
            writer.freeReader(reader);
            // The variable now reads the temp file; its blanks follow all input pages, so the
            // outline taken from the input still points at the right pages.
            reader = new PdfReader(tempStr);
            f = 0;
            while (f < blankPages) {
                ++f;
                page = writer.getImportedPage(reader, f);
                writer.addPage(page);
            }

            if (!master.isEmpty()) {
                writer.setOutlines(master);
            }
            document.close();
        } catch (DocumentException e) {
            e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file among your files.\n"
                    + "Please remove it from the batch. Probabably file, ...ahm ... in the list or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            e2 = e.getMessage();
            e2 = e2.concat("\nIt means you have a badly finished or unfinished PDF file among your files.\n"
                    + "Please remove it from the batch. Probabably file, ... ahm ... in the list or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        // The dialog shows whichever message a catch block set; after a run with no exception both
        // strings stay empty and no dialog opens.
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

    //addAtAb contains page indexes of proposed pages, starting with 1. 0 means that we add it at first page = document start
    void doAddBlankAt() {
        // Messages from the catch blocks; they stay empty unless an exception occurs, and are
        // shown in a dialog at the end as in doAddBlank.
        String e1 = "";
        String e2 = "";
        outDiAb = UtilJob.outDiUt;
        outFiAb = UtilJob.makeName(10);
        outAllAb = outDiAb.concat("/" + outFiAb);

        fiDiAb = UtilJob.fiDiUt;
        fiFiAb = UtilJob.fiFiUt;
        fiAllAb = fiDiAb.concat("/" + fiFiAb);
        // mlen is one more than the non-zero entries of addAtAb. The array is then used as a list
        // of boundaries: slot 0 is the start, and slot mlen is set to the page count i.
        int mlen = arLen() + 1;
        // Prints mlen to standard output as a trace of how many copy passes may follow.
        System.out.println("\tmlen:    " + mlen);
        int f; //current page number
        int i;
        int j;
        Document blankadd;
        PdfWriter writerb;
        PdfImportedPage page;

        try {
            System.gc();
            File tempF = File.createTempFile("messiah", ".pdf");
            String tempStr = tempF.getCanonicalPath();
            tempF.deleteOnExit();// Defer file deletion until program exit

            PdfReader reader = new PdfReader(fiAllAb);
            i = reader.getNumberOfPages();

            // The temp file holds one blank page sized like input page 1; every insertion imports
            // that same page again.
            blankadd = new Document(new Rectangle(reader.getPageSize(1).getWidth(), reader.getPageSize(1).getHeight()));
            writerb = PdfWriter.getInstance(blankadd,
                    new FileOutputStream(tempF));
            blankadd.open();
            blankadd.setPageSize(reader.getPageSize(1));
            writerb.getDirectContent();
            blankadd.newPage();
            blankadd.add(new Paragraph(" "));
            blankadd.close();

            Document document = new Document(reader.getPageSizeWithRotation(1));

            PdfCopy writer = new PdfCopy(document, new FileOutputStream(outAllAb));
            document.open();
            j = 0;
            // These writes assume the non-zero entries fill slots 1..mlen-1 in ascending order.
            // The array has a slot more than pages, so slot mlen is always inside it. Example: 5
            // pages with addAtAb {0,2,4,0,0} gives mlen 3. Setting addAtAb[3]=5 copies pages 1-2,
            // a blank, pages 3-4, a blank, then page 5.
            addAtAb[0] = 0;
            addAtAb[mlen] = i;
            int lastCopied = 0;
            // Pass j copies input pages addAtAb[j]+1 through addAtAb[j+1], then one blank, so
            // there are at most mlen passes.
            while (j < mlen) {
                //copy the pages up to the next insertion point, then add one blank page
                reader = new PdfReader(fiAllAb);
                f = addAtAb[j];
                while (f < addAtAb[j + 1]) {
                    ++f;
                    page = writer.getImportedPage(reader, f);
                    writer.addPage(page);
                    lastCopied = f;
                }
// Once page i is copied the loop ends before adding a blank, so no blank follows the last page; in
// the five-page example, the third pass copies page 5 and stops, and an entry equal to i likewise
// adds no blank.
if (lastCopied ==i){
  break;       
}
                // The reader switches to the temp file and its page 1, the blank, follows the
                // copied run.
                reader = new PdfReader(tempStr);
                page = writer.getImportedPage(reader, 1);
                writer.addPage(page);
                ++j;
            }

            document.close();

        } catch (DocumentException e) {
            e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file among your files.\n"
                    + "Please remove it from the batch. Probabably file, ...ahm ... in the list or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            e2 = e.getMessage();
            e2 = e2.concat("\nIt means you have a badly finished or unfinished PDF file among your files.\n"
                    + "Please remove it from the batch. Probabably file, ... ahm ... in the list or something?");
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
