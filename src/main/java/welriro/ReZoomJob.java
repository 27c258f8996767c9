/*
 * Writes a copy of the selected PDF whose open action jumps to page 1 at a chosen zoom factor.
 * setZooms sets zoom before rezoomIt runs. rezoomIt reads its paths from UtilJob statics and reads
 * the source once for its page count and bookmarks. It then opens the source again for a
 * PdfStamper that adds the open action and writes the output. Errors are printed and shown through
 * MergeJob.initDialog3.
 */
package welriro;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReZoomJob 
{
    String fiFiZo;
    String fiDiZo;
    String fiAllZo;
    
    String seFiZo;    
    String seDiZo;
    String seAllZo;
      
    String outFiZo;    
    String outDiZo;
    String outAllZo;   
    /**
     * Zoom factor placed in the open-action destination, where 1.0 is actual size; it stays 0
     * until setZooms gets an index from 1 to 8.
     */
    private float zoom;
    
    ReZoomJob()
    {
        
    }
    
    /**
     * Maps indexes 1 to 8 to the factors 0.10, 0.25, 0.50, 0.75, 1.0, 1.25, 1.50 and 2.0; any
     * other index leaves zoom unchanged.
     */
    void setZooms(int in)
    {
        switch(in) 
        {
                case 1:
                        zoom = 0.10f;
                        break;                    
                case 2:
                        zoom = 0.25f;
                        break;  
                case 3:
                        zoom = 0.50f;
                        break;  
                case 4:
                        zoom = 0.75f;
                        break;  
                case 5:
                        zoom = 1.0f;
                        break;  
                case 6:
                        zoom = 1.25f;
                        break;  
                case 7:
                        zoom = 1.50f;
                        break;  
                case 8:
                        zoom = 2.0f;
                        break;
        }
    }

    void rezoomIt()
    {
        String e1 = "";
        String e2 = "";
        
        outDiZo = UtilJob.outDiUt;
        // makeName(3) names the output, and the input path is rebuilt from UtilJob statics at call
        // time.
        outFiZo = UtilJob.makeName(3);
        outAllZo = outDiZo.concat("/" + outFiZo);
        
        fiDiZo = UtilJob.fiDiUt;
        fiFiZo = UtilJob.fiFiUt;
        fiAllZo = fiDiZo.concat("/" + fiFiZo);

    int pageOffset = 0;
    ArrayList bookmarkList = new ArrayList();

    try 
    {
    	// This first reader only collects bookmarks and the page count. The stamped output is
    	// built from a second, fresh reader below, which gets the same rights handling.
    	PdfReader bookmarkReader = new PdfReader(fiAllZo);
        UtilJob.getRights(bookmarkReader);
        MergeJob.removeUsageRights(bookmarkReader);
        bookmarkReader.consolidateNamedDestinations();
        int n = bookmarkReader.getNumberOfPages();   
            List bookmarks = SimpleBookmark.getBookmark(bookmarkReader);
            if (bookmarks != null) 
            {
                if (pageOffset != 0)
                    SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
                bookmarkList.addAll(bookmarks);
            }
            pageOffset += n;
    
            PdfReader reader = new PdfReader(fiAllZo);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            // PdfStamper copies the source pages into the output stream unchanged; the only thing
            // added is the open action.
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outAllZo));
            PdfWriter writer = stamper.getWriter();
            // open at page 1 with the chosen zoom factor
            PdfAction action = PdfAction.gotoLocalPage(1, new PdfDestination(PdfDestination.XYZ, 0, 10000, zoom), writer);
            writer.setOpenAction(action);
            // Closing the stamper writes and finishes the output file; without this call the file
            // stays incomplete.
            stamper.close();
        }
        catch (DocumentException e)
        { e1 = e.getMessage() == null ? e.toString() : e.getMessage();
        // getMessage can return null, so e1 falls back to toString and concat always has a string
        // to extend; e2 does the same for an IOException.
        e1 = e1.concat("\n".concat("It means you have a badly created PDF file. "
                + "I can't do anything about it.\nWait a minute! "
                + "In second thought perhaps it is open somewhere or something?"));
        System.out.println("\terror1:    " +e.getMessage());
        }
        catch (IOException e)
        { e2 = e.getMessage() == null ? e.toString() : e.getMessage();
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
    }    
}
