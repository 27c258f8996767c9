/*
 * Stamps page labels or fixed texts at the top or bottom of each page of a PDF, and copies pages
 * together with bookmarks into a new file. The instance fields (position, font, colour, format
 * mode, placement and rules) drive drawRule. drawRule lays one label page per input page into a
 * temporary PDF and then overlays those pages on the input through PdfStamper. Each job method
 * rebuilds its paths from UtilJob's static fields, so it works on the file currently selected
 * there. Failures are caught inside each method and shown through MergeJob.initDialog3 instead of
 * being thrown.
 */
package welriro;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.ExtendedColor;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;
import com.lowagie.text.pdf.draw.LineSeparator;
import com.lowagie.text.pdf.draw.VerticalPositionMark;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PageNumJob {

    String fiFiPn;
    String fiDiPn;
    String fiAllPn;
    String seFiPn;
    String seDiPn;
    String seAllPn;
    String outFiPn;
    String outDiPn;
    String outAllPn;

    /**
     * Set on each page in drawRule: 1 for odd page numbers and 0 for even ones. Positions 3 and 5
     * read it.
     */
    int oddPn;
    
    /**
     * topFlPn puts the label in a 20-point band at the top instead of the bottom. rulFlPn adds a
     * 1.5-point rule next to the text. conFlPn puts a thin blue separator line before the text.
     */
    boolean topFlPn;
    boolean rulFlPn;
    boolean conFlPn;
    
    /**
     * posPn picks the horizontal placement: 1 centres, 2 right-aligns, 3 and 5 right-align only
     * odd or even pages, and any other value leaves the text at the left edge. modPn 0 prints
     * oddStPn or evenStPn; any other value is a paBuild format.
     */
    int posPn;
    int modPn;
    int fonTyPn;
    int fonFaPn;
    float fonSiPn;
    Color coPn;
    String oddStPn;
    String evenStPn;

    boolean booMa = false;
    boolean booMaBro = false;
    
    /**
     * Reset to the bounding box of the imported page on every pass of drawRule.
     */
    protected Rectangle rectPn;
    
    /**
     * Defaults give a bottom label with no rules or connector, left placement and literal mode
     * with both texts empty, in an 8.5-point black font of family and style 0.
     */
    PageNumJob() {
        topFlPn = false;
        rulFlPn = false;
        conFlPn = false;
        posPn = 0;
        modPn = 0;
        fonTyPn = 0;
        fonFaPn = 0;
        fonSiPn = 8.5f;
        coPn = Color.BLACK;
        oddStPn = "";
        evenStPn = "";
        booMa = true;
        booMaBro = true;
        
    }
    
    /**
     * Opens the input once to check rights, strip usage rights and consolidate destinations. It
     * then opens the file again so drawRule receives a fresh reader, and drawRule's return value
     * is printed.
     */
    void makeBookMarked() {

        String error1 = "";
        String error2 = "";
            
        outDiPn = UtilJob.outDiUt;
        outFiPn = UtilJob.makeName(5);
        outAllPn = outDiPn.concat("/" + outFiPn);
            
        fiDiPn = UtilJob.fiDiUt;
        fiFiPn = UtilJob.fiFiUt;
        fiAllPn = fiDiPn.concat("/" + fiFiPn);
        
            try {
                PdfReader reader = new PdfReader(fiAllPn);
                UtilJob.getRights(reader);

                MergeJob.removeUsageRights(reader);
                
                reader.consolidateNamedDestinations();
                
                int n = reader.getNumberOfPages();
                
                reader = new PdfReader(fiAllPn);
              
                System.out.println(drawRule(reader, 1));

            } catch (IOException e) {
                error2 = e.getMessage();
                error2 = error2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
                System.out.println("\terror2:    " + e.getMessage());
            }
            
            if (!error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error1.concat("\n".concat(error2)));
            if (!error1.isEmpty() && error2.isEmpty())  MergeJob.initDialog3(error1);
            if (error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error2);

    }

    /**
     * Text drawn on the current page; drawRule overwrites it on every pass.
     */
    String mess = "";
    /**
     * Destination path that addBookMarker writes its copy to.
     */
    static String someStr;

    // Renders the page labels into a temporary PDF, then stamps it over the input file.
    String drawRule(PdfReader sourceReader, int option) {
        
        String error1 = "";
        String error2 = "";
            
        outDiPn = UtilJob.outDiUt;
        outFiPn = UtilJob.makeName(5);
        outAllPn = outDiPn.concat("/" + outFiPn);
            
        fiDiPn = UtilJob.fiDiUt;
        fiFiPn = UtilJob.fiFiUt;
        fiAllPn = fiDiPn.concat("/" + fiFiPn);

        // Font built from the instance settings through the accessors below. bF embeds the same
        // family with CP1252 encoding, and its metrics are used to position and rule the text.
        Font f = new Font(pnFamily(), pnSize(), pnStyle(), pnColor());
        int paNu;
        
        try {
            Document document = new Document();
            System.gc();
            // The temporary file holds only the label pages and is deleted when the JVM exits.
            File tempF =
                    File.createTempFile("messiah", ".pdf");
            String tempStr = tempF.getCanonicalPath();
            tempF.deleteOnExit();
            
            // One label page is made per input page, so the overlay loop can put page i of the
            // temporary file onto page i of the input.
            paNu = pageNum(fiAllPn);        
            
            BaseFont bF = BaseFont.createFont(f.getFamilyname(),
                    BaseFont.CP1252,
                    BaseFont.EMBEDDED);
            
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(tempStr));

            document.open();

            // Pages are counted from 1, so kp % 2 == 0 selects pages 2, 4 and so on as even.
            for (int kp = 1; kp <= paNu; kp++) {
                System.out.println(paNu);

                document.newPage();
                PdfContentByte cb = writer.getDirectContent();
                document.setPageSize(PageSize.A4);
                
                if (kp %2 == 0) { // even pages
                    if (modPn == 0) {
                        mess = evenStPn;
                    } else {
                        mess = paBuild(kp, paNu, modPn);
                    }
                    oddPn = 0;
                } else {
                    if (modPn == 0) {
                        mess = oddStPn;
                    } else {
                        mess = paBuild(kp, paNu, modPn);
                    }
                    oddPn = 1;
                }

                cb.saveState();
                // Page 1 of sourceReader is imported on every pass, and only its bounding box is
                // kept, in rectPn.
                PdfImportedPage page = writer.getImportedPage(sourceReader, 1);
                
                Paragraph p = new Paragraph();
                p.setFont(f);
                ColumnText ct = new ColumnText(cb);
                rectPn = page.getBoundingBox();
                
                // hi lies 1.5 points above the top of the text and lo 1 point below its bottom; a
                // descent of -2 gives lo = -3. Both are offsets from the baseline, so a bottom
                // label gets its rule above the text and a top label gets it below.
                float hi = bF.getAscentPoint(mess, fonSiPn) + 1.5f;
                float lo = bF.getDescentPoint(mess, fonSiPn) - 1f;
                
                // The connector is a 0.5-point blue line spanning 95 percent of the width, raised
                // 3.5 points, and it comes before the text in the paragraph.
                if (conFlPn) {
                    Chunk connect = new Chunk(
                            new LineSeparator(0.5f, 95f, ExtendedColor.BLUE,
                            Element.ALIGN_CENTER, 3.5f));
                    p.add(connect);
                }
            
                if (!topFlPn) {
                if (posPn == 1) { // center
                // Centre: half the column width less half the text width. With right − left = 523
                // and a text 40 points wide, cx = 261.5 − 20 = 241.5.
                float cx = (document.right() - document.left()) / 2;
                    cx = cx - (bF.getWidthPoint(mess, fonSiPn)
                            / 2);
                    // A VerticalPositionMark chunk with an offset works as a tab, so the text that
                    // follows starts at x = cx inside the column.
                    Chunk chk = new Chunk(new VerticalPositionMark(), cx);
                    p.add(chk);
                }
                if (posPn == 2) { // right
                    // Right: the text ends 5 points short of the right edge. With width 523 and a
                    // text 40 points wide, tx = 518 − 40 = 478.
                    float tx = document.right() - document.left() - 5;
                        tx = tx - bF.getWidthPoint(mess, fonSiPn);
                    Chunk chk = new Chunk(new VerticalPositionMark(), tx);
                    p.add(chk);
                } 
                // Only odd pages are right-aligned here; even pages add no tab and stay at the
                // left edge.
                if (posPn == 3) { // standard left, odd page no, align right
                    if (oddPn == 1) {
                    float cx = document.right() - document.left() - 5;
                    cx = cx - bF.getWidthPoint(mess, fonSiPn);
                    Chunk chk = new Chunk(new VerticalPositionMark(), cx);
                    p.add(chk);
                 }
                }
                
                if (posPn == 4) { // standard left, even page no, align left
                    if (oddPn == 0) {
                    }
                }
                // Mirror of position 3: only even pages are moved right, and odd pages stay left.
                if (posPn == 5) { // standard left, even page no, align right
                    if (oddPn == 0) {
                    float cx = document.right() - document.left() - 5;
                    cx = cx - bF.getWidthPoint(mess, fonSiPn);
                    Chunk chk = new Chunk(new VerticalPositionMark(), cx);
                    p.add(chk);
                    }
                }
                p.add(mess);
        
                LineSeparator underline = new LineSeparator();
                if (rulFlPn) {
                    // A full-width 1.5-point rule raised by hi, so it sits just above the text.
                    underline = new LineSeparator(1.5f, 100f, null, Element.ALIGN_BASELINE, hi);
                }
                if (rulFlPn) {
                    p.add(underline);
                }
                // The column is a 20-point band resting on the bottom margin, and ct.go() lays the
                // paragraph into it.
                ct.setSimpleColumn(p,
                        document.left(), document.bottom(),
                        document.right(), document.bottom() + 20, 0,
                        Element.ALIGN_LEFT);
                ct.go();
                    
                } else { // top
                    // Top placement repeats the same tab arithmetic; only the rule offset and the
                    // band position differ.
                    if (posPn == 1) { // center
                    float cx = (document.right() - document.left()) / 2;
                    cx = cx - (bF.getWidthPoint(mess, fonSiPn)
                            / 2);
                    Chunk chk = new Chunk(new VerticalPositionMark(), cx);
                    p.add(chk);
                    }
                    if (posPn == 2) { // right
                        float tx = document.right() - document.left() - 5;
                            tx = tx - bF.getWidthPoint(mess, fonSiPn);
                        Chunk chk = new Chunk(new VerticalPositionMark(), tx);
                        p.add(chk);
                    } 
                    if (posPn == 3) { // standard left, odd page no, align right
                        if (oddPn == 1) {
                        float cx = document.right() - document.left() - 5;
                        cx = cx - bF.getWidthPoint(mess, fonSiPn);
                        Chunk chk = new Chunk(new VerticalPositionMark(), cx);
                        p.add(chk);
                     }
                }
          
                if (posPn == 4) { // standard left, even page no, align left
                    if (oddPn == 0) {
                    }
                }
                if (posPn == 5) { // standard left, even page no, align right
                    if (oddPn == 0) {
                    float cx = document.right() - document.left() - 5;
                    cx = cx - bF.getWidthPoint(mess, fonSiPn);
                    Chunk chk = new Chunk(new VerticalPositionMark(), cx);
                    p.add(chk);
                    }
                }
                p.add(mess);
        
                LineSeparator underline = new LineSeparator();
                if (rulFlPn) {
                    // Lowered by lo, the rule runs just under the text of a top label.
                    underline = new LineSeparator(1.5f, 100f, null, Element.ALIGN_BASELINE, lo);
                }
                if (rulFlPn) {
                    p.add(underline);
                }

                    // The band is the 20 points just under the top margin.
                    ct.setSimpleColumn(p,
                        document.left(), document.top() - 20,
                        document.right(), document.top(), 0,
                        Element.ALIGN_LEFT);
                ct.go();
                }  
                
                cb.restoreState();
            }           
                
                // The source reader is released and closed before stamping starts, and the
                // stamping step opens the input file again.
                writer.freeReader(sourceReader);
                sourceReader.close();
                document.close();


                // The result goes to outAllPn. Each input page i gets page i of the temporary file
                // drawn at the origin over its existing content.
                PdfReader orig_reader = new PdfReader(fiAllPn);
                PdfStamper stamper = new PdfStamper(orig_reader, new FileOutputStream(outAllPn));

                for (int i = 1; i <= orig_reader.getNumberOfPages(); i++) {
                    PdfReader temp_reader = new PdfReader(tempStr);

                    PdfImportedPage page = stamper.getImportedPage(temp_reader, i);

                    PdfContentByte background = stamper.getOverContent(i);
                    background.addTemplate(page, 0, 0);
                }
                // Closing the stamper writes the output file.
                stamper.close();
            } catch (DocumentException e) {
            error1 = e.getMessage();
            error1 = error1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            error2 = e.getMessage();
            error2 = error2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }    

        // Only one catch runs, so at most one dialog shows either the DocumentException text or
        // the IOException text.
        if (!error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error1.concat("\n".concat(error2)));
        if (!error1.isEmpty() && error2.isEmpty())  MergeJob.initDialog3(error1);
        if (error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error2);
            
        // The returned text is fixed, so it does not tell success from failure.
        return "jing";
    }
    
    /**
     * Copies pages of f to someStr and attaches the input file's bookmarks as the outline. The
     * number of pages copied is the page count of the selected input file, not of f.
     */
    void addBookMarker(File f) {

        String error1 = "";
        String error2 = "";
            
        outDiPn = UtilJob.outDiUt;
        outFiPn = UtilJob.makeName(5);
        outAllPn = outDiPn.concat("/" + outFiPn);
            
        fiDiPn = UtilJob.fiDiUt;
        fiFiPn = UtilJob.fiFiUt;
        fiAllPn = fiDiPn.concat("/" + fiFiPn);

        int totalPages = pageNum(fiAllPn);
        ArrayList master = new ArrayList();
        
            try {
                
                PdfReader reader = new PdfReader(fiAllPn);
                
                List bookmarks = SimpleBookmark.getBookmark(reader);
                    if (bookmarks != null) {
                        // The copy holds the input's pages in the same order, so the bookmarks
                        // keep their page numbers.
                        master.addAll(bookmarks);
                    }
        
        PdfReader reader3 = new PdfReader(f.getPath());

        Document document3 = new Document(reader3.getPageSizeWithRotation(1));
        PdfCopy writer3 = new PdfCopy(document3, new FileOutputStream(someStr));
        document3.open();
        PdfImportedPage page3;

        int i = 0;
        while( i < totalPages) {
            i++;
            page3 = writer3.getImportedPage(reader3, i);
            writer3.addPage(page3);
        }
            // Form fields are copied only when f has an AcroForm.
            PRAcroForm form3 = reader3.getAcroForm(); 
            if (null != form3)
                writer3.copyAcroForm(reader3);       
        writer3.freeReader(reader3);
        // An input without bookmarks leaves master empty, and the copy then gets no outline.
        if (!master.isEmpty())
            writer3.setOutlines(master);
        document3.close();
        // f is deleted when the JVM exits, after its pages have been written to someStr.
        f.deleteOnExit();
        
            } catch (DocumentException e) {
            error1 = e.getMessage();
            error1 = error1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            error2 = e.getMessage();
            error2 = error2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }    

        if (!error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error1.concat("\n".concat(error2)));
        if (!error1.isEmpty() && error2.isEmpty())  MergeJob.initDialog3(error1);
        if (error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error2);

    }

    /**
     * These four accessors supply the colour, style, size and family for the Font built in
     * drawRule.
     */
    Color pnColor() {
        return coPn;
    }
    
    int pnStyle() {
        return fonTyPn;
    }
    
    float pnSize() {
        return fonSiPn;
    }
    
    int pnFamily() {
        return fonFaPn;
    }
    
    /**
     * For page 3 of total 10: format 2 gives "3 of 10", format 5 "P 3 / 10", format 7 "Page 3 of
     * 10". Formats 9 and 10 give Roman numerals in lower and upper case. Any other format returns
     * an empty string.
     */
    String paBuild(int page, int total, int format) {    
         String s = "";
         String aS = String.valueOf(page);
         String bS = String.valueOf(total);
         switch (format) {
             // For page 3 of 10, format 1 gives "3", 3 gives "3 / 10", 4 gives "P 3 of 10", 6
             // gives "Page 3" and 8 gives "Page 3 / 10".
             case 1:
                 s = aS;
                 break;
             case 2:
                 s = aS.concat(" of ").concat(bS);
                 break;
             case 3:
                 s = aS.concat(" / ").concat(bS);
                 break;
             case 4:
                 s = "P ".concat(aS.concat(" of ").concat(bS));
                 break;
             case 5:
                 s = "P ".concat(aS.concat(" / ").concat(bS));
                 break;
             case 6:
                 s = "Page ".concat(aS);
                 break;
             case 7:
                 s = "Page ".concat(aS.concat(" of ").concat(bS));
                 break;
             case 8:
                 s = "Page ".concat(aS.concat(" / ").concat(bS));
                 break;          
             case 9:
                 s = (RomanNumeral.toRoman(page)).toLowerCase();
                 break;
             case 10:
                 s = RomanNumeral.toRoman(page);
                 break;
         } 
         return s;
    }
    
    /**
     * Returns the page count of the PDF at path. If the file can't be read, it shows the error
     * dialog and returns 0, and drawRule then draws no label pages.
     */
    private int pageNum(String path) {
        
        String error1 = "";
        String error2 = "";

        int pageOffset = 0;
        try {
            PdfReader reader = new PdfReader(path);
            UtilJob.getRights(reader);

            reader.consolidateNamedDestinations();
                
            int n = reader.getNumberOfPages();
            pageOffset += n;
        } catch (IOException e) {
            error2 = e.getMessage();
            error2 = error2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
            
        if (!error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error1.concat("\n".concat(error2)));
        if (!error1.isEmpty() && error2.isEmpty())  MergeJob.initDialog3(error1);
        if (error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error2);

        return pageOffset;
    
    }
    
   
}
