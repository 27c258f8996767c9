/*
 * Scales every page of the selected PDF to one target page size and keeps its bookmarks. setSizes
 * maps a list index to a PageSize rectangle in rectSi, which resizeIt then reads. resizeIt takes
 * its paths from UtilJob statics and records each page's width and height. It draws every page
 * stretched onto an rectSi-sized page in a temporary file, then copies those pages into the output
 * and attaches the original outline. Failures are printed and shown through MergeJob.initDialog3.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReSizeJob 
{
    String fiFiSi;
    String fiDiSi;
    /**
     * fiAllSi and outAllSi are filled in by resizeIt by joining a directory and a file name with a
     * slash.
     */
    String fiAllSi;
    
    String seFiSi;    
    String seDiSi;
    String seAllSi;
      
    String outFiSi;    
    String outDiSi;
    String outAllSi;   
    /**
     * Target page rectangle chosen by setSizes; resizeIt uses its width and height both as the new
     * page size and as the numerators of the scale factors.
     */
    protected Rectangle rectSi;
    
    ReSizeJob()
    {
        
    }
    
    /**
     * Maps a list index from 1 to 62 to a PageSize constant; any other value leaves rectSi as it
     * was, so resizeIt then uses whatever rectSi held before.
     */
    void setSizes(int in)
    {
        switch(in) 
        {
                case 1:
                        rectSi = PageSize._11X17;
                        break;                    
                case 2:
                        rectSi = PageSize.A0;
                        break;  
                case 3:
                        rectSi = PageSize.A1;
                        break;  
                case 4:
                        rectSi = PageSize.A10;
                        break;  
                case 5:
                        rectSi = PageSize.A2;
                        break;  
                case 6:
                        rectSi = PageSize.A3;
                        break;  
                case 7:
                        rectSi = PageSize.A4;
                        break;  
                case 8:
                        rectSi = PageSize.A5;
                        break;  
                case 9:
                        rectSi = PageSize.A6;
                        break;  
                case 10:
                        rectSi = PageSize.A7;
                        break; 
                case 11:
                        rectSi = PageSize.A8;
                        break; 
                case 12:
                        rectSi = PageSize.A9;
                        break; 
                case 13:
                        rectSi = PageSize.ARCH_A;
                        break;
                case 14:
                        rectSi = PageSize.ARCH_B;
                        break; 
                case 15:
                        rectSi = PageSize.ARCH_C;
                        break; 
                case 16:
                        rectSi = PageSize.ARCH_D;
                        break; 
                case 17:
                        rectSi = PageSize.ARCH_E;
                        break;  
                case 18:
                        rectSi = PageSize.B0;
                        break;
                case 19:
                        rectSi = PageSize.B1;
                        break; 
                case 20:
                        rectSi = PageSize.B10;
                        break; 
                case 21:
                        rectSi = PageSize.B2;
                        break; 
                case 22:
                        rectSi = PageSize.B3;
                        break; 
                case 23:
                        rectSi = PageSize.B4;
                        break; 
                case 24:
                        rectSi = PageSize.B5;
                        break; 
                case 25:
                        rectSi = PageSize.B6;
                        break; 
                case 26:
                        rectSi = PageSize.B7;
                        break; 
                case 27:
                        rectSi = PageSize.B8;
                        break; 
                case 28:
                        rectSi = PageSize.B9;
                        break; 
                case 29:
                        rectSi = PageSize.CROWN_OCTAVO;
                        break; 
                case 30:
                        rectSi = PageSize.CROWN_QUARTO;
                        break; 
                case 31:
                        rectSi = PageSize.DEMY_OCTAVO;
                        break; 
                case 32:
                        rectSi = PageSize.DEMY_QUARTO;
                        break; 
                case 33:
                        rectSi = PageSize.EXECUTIVE;
                        break; 
                case 34:
                        rectSi = PageSize.FLSA;
                        break; 
                case 35:
                        rectSi = PageSize.FLSE;
                        break; 
                case 36:
                        rectSi = PageSize.HALFLETTER;
                        break; 
                case 37:
                        rectSi = PageSize.ID_1;
                        break;
                case 38:
                        rectSi = PageSize.ID_2;
                        break;
                case 39:
                        rectSi = PageSize.ID_3;
                        break;
                case 40:
                        rectSi = PageSize.LARGE_CROWN_OCTAVO;
                        break;
                case 41:
                        rectSi = PageSize.LARGE_CROWN_QUARTO;
                        break;
                case 42:
                        rectSi = PageSize.LEDGER;
                        break;
                case 43:
                        rectSi = PageSize.LEGAL;
                        break;
                case 44:
                        rectSi = PageSize.LETTER;
                        break;
                case 45:
                        rectSi = PageSize.NOTE;
                        break;
                case 46:
                        rectSi = PageSize.PENGUIN_LARGE_PAPERBACK;
                        break;
                case 47:
                        rectSi = PageSize.PENGUIN_SMALL_PAPERBACK;
                        break;
                case 48:
                        rectSi = PageSize.POSTCARD;
                        break;
                case 49:
                        rectSi = PageSize.RA0;
                        break;
                case 50:
                        rectSi = PageSize.RA1;
                        break;
                case 51:
                        rectSi = PageSize.RA2;
                        break;
                case 52:
                        rectSi = PageSize.RA3;
                        break;
                case 53:
                        rectSi = PageSize.RA4;
                        break;
                case 54:
                        rectSi = PageSize.ROYAL_OCTAVO;
                        break;
                case 55:
                        rectSi = PageSize.ROYAL_QUARTO;
                        break;
                case 56:
                        rectSi = PageSize.SMALL_PAPERBACK;
                        break;
                case 57:
                        rectSi = PageSize.SRA0;
                        break;
                case 58:
                        rectSi = PageSize.SRA1;
                        break;
                case 59:
                        rectSi = PageSize.SRA2;
                        break;
                case 60:
                        rectSi = PageSize.SRA3;
                        break;
                case 61:
                        rectSi = PageSize.SRA4;
                        break;
                case 62:
                        rectSi = PageSize.TABLOID;
                        break;
        }
    }

    /**
     * Reads the input and output locations from UtilJob statics at call time; makeName(2) supplies
     * the output file name.
     */
    void resizeIt()
    {
        String e1 = "";
        String e2 = "";
        
        outDiSi = UtilJob.outDiUt;
        outFiSi = UtilJob.makeName(2);
        outAllSi = outDiSi.concat("/" + outFiSi);
        
        fiDiSi = UtilJob.fiDiUt;
        fiFiSi = UtilJob.fiFiUt;
        fiAllSi = fiDiSi.concat("/" + fiFiSi);
        
        // pageNum opens the file on its own to size fileRects; each row keeps one page's width in
        // column 0 and its height in column 1.
        int pages = this.pageNum(fiAllSi);
        int rectIndex = 0;
        float[][] fileRects = new float[pages][2];
        try 
        {
            int pageOffset = 0;
            ArrayList bookmarkList = new ArrayList();
            int fileIndex = 0;
             
            System.gc();
            // Scaled pages go to a temporary PDF first; that file is removed when the JVM exits,
            // not when this method returns.
            File tempFile = File.createTempFile("messiah", ".pdf");
            String tempPath = tempFile.getCanonicalPath();
            tempFile.deleteOnExit();
    		
    		PdfReader reader = new PdfReader(fiAllSi);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
        
            // get number of pages in document
    	reader.consolidateNamedDestinations();
            int n = reader.getNumberOfPages();
            // The outline is read from the source before any writing so it can be attached to the
            // output at the end; getBookmark returns null when the file has none, hence the check.
            List bookmarks = SimpleBookmark.getBookmark(reader);
            if (bookmarks != null) 
            {
                // pageOffset is still 0 here, so the bookmarks are added without shifting, and
                // their page numbers stay valid because the page order does not change.
                if (pageOffset != 0)
                    SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
                bookmarkList.addAll(bookmarks);
            }
            pageOffset += n;
    		int i=0;
    		// i is raised before use, so it runs over the one-based page numbers 1 to n while
    		// rectIndex runs over 0 to n - 1.
    		while(i<n)
    		{ i++;
    		// Sizes are taken without the page's rotation, as the imported page is drawn, so the
    		// scale fits what is drawn.
    		fileRects[rectIndex][0] = reader.getPageSize(i).getWidth();
            	fileRects[rectIndex][1] = reader.getPageSize(i).getHeight();
            	rectIndex++;
    		}
           
            // Every page of the temporary document takes the size of rectSi.
            Document document = new Document(rectSi);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(tempPath));
            document.open();
            PdfContentByte contentByte = writer.getDirectContent();
            rectIndex = 0;
            int pageIndex = 0;
            while (pageIndex < n) 
            {
                pageIndex++;
                document.newPage();
                // pageIndex is likewise one-based for getImportedPage, while rectIndex picks the
                // matching zero-based size row.
                PdfImportedPage importedPage = writer.getImportedPage(reader, pageIndex);
                // A translation by 0 and 0 leaves the matrix as it is; placement comes from
                // addTemplate at the origin.
                contentByte.transform(AffineTransform.getTranslateInstance(0, 0));
                // Width and height are scaled separately, so the page fills the target exactly and
                // its aspect ratio may change; for example, a 612 by 792 page drawn onto a 595 by
                // 842 target gives factors of about 0.972 and 1.063.
                contentByte.transform(AffineTransform.getScaleInstance(rectSi.getWidth()/fileRects[rectIndex][0], rectSi.getHeight()/fileRects[rectIndex][1]));
                contentByte.addTemplate(importedPage, 0, 0);
                rectIndex++;
            }
            // Closing the document finishes the temporary file so the second reader below can open
            // it.
            document.close();

            // copy the scaled pages into the output file and restore the bookmarks
            PdfReader tempReader = new PdfReader(tempPath);
            // The copy document starts with the size of the first scaled page, rotation included.
            Document copyDocument = new Document(tempReader.getPageSizeWithRotation(1));
            PdfCopy copyWriter = new PdfCopy(copyDocument, new FileOutputStream(outAllSi));
            copyDocument.open();
            int copyIndex = 0;
            // Pages are copied one by one in the same order, so the source bookmarks still point
            // to the right page numbers.
            while (copyIndex < n) 
            {
                copyIndex++;
                PdfImportedPage copiedPage = copyWriter.getImportedPage(tempReader, copyIndex);
                copyWriter.addPage(copiedPage);
            }
            // freeReader writes the remaining parts of tempReader to the output and releases its
            // memory before the outline is set and the document closed.
            copyWriter.freeReader(tempReader);
            if (!bookmarkList.isEmpty()) 
            {
                copyWriter.setOutlines(bookmarkList);
            }
            copyDocument.close();
        } catch (DocumentException e) 
        { e1 = e.getMessage();
        // A DocumentException message gets a hint appended in e1, and an IOException goes to e2 in
        // the next handler; only one handler can run, so at most one of the two is set.
        e1 = e1.concat("\n".concat("It means you have a badly created PDF file. "
                + "I can't do anything about it.\nWait a minute! "
                + "In second thought perhaps it is open somewhere or something?"));
        System.out.println("\terror1:    " +e.getMessage());}
        
        catch (IOException e)
        { e2 = e.getMessage();
        e2 = e2.concat("\n".concat("I can't do anything about it.\nWait a minute! "
                + "In second thought perhaps it is open somewhere or something?"));
        System.out.println("\terror2:    " +e.getMessage());}
        
        
        // Shows whichever message was collected in a dialog through MergeJob.initDialog3; nothing
        // is shown when both are empty.
        if(!e1.isEmpty() && !e2.isEmpty())
        {
        e1 = e1.concat("\n".concat(e2));
        MergeJob.initDialog3(e1);
        }
        if(!e1.isEmpty() && e2.isEmpty())
        {
        MergeJob.initDialog3(e1);
        }
        if(e1.isEmpty() && !e2.isEmpty())
        {
        MergeJob.initDialog3(e2);
        }
    }
    
    /**
     * Returns the page count of the file at path ar, or 0 after showing the error dialog when
     * opening it throws an IOException; the reader gets the same rights handling as in resizeIt.
     */
    private int pageNum(String ar)
    {
        String e1 = "";
        String e2 = "";
        int pageOffset = 0;
        try 
        {
    	PdfReader reader = new PdfReader(ar);
        UtilJob.getRights(reader);
        MergeJob.removeUsageRights(reader);
        reader.consolidateNamedDestinations();
        int n = reader.getNumberOfPages();   
        pageOffset += n;
        } catch (IOException e)
        { e2 = e.getMessage();
        e2 = e2.concat("\n".concat("I can't do anything about it.\nWait a minute! "
                + "In second thought perhaps it is open somewhere or something?"));
        System.out.println("\terror2:    " +e.getMessage());}
        
        
        if(!e1.isEmpty() && !e2.isEmpty())
        {
        e1 = e1.concat("\n".concat(e2));
        MergeJob.initDialog3(e1);
        }
        if(!e1.isEmpty() && e2.isEmpty())
        {
        MergeJob.initDialog3(e1);
        }
        if(e1.isEmpty() && !e2.isEmpty())
        {
        MergeJob.initDialog3(e2);
        }
        return pageOffset;
    }
}
