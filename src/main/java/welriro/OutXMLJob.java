/*
 * Builds input, secondary and output paths from UtilJob's static directory and file fields and
 * hands them to the iText toolbox bookmark converters. doAddXML passes the paths to XML2Bookmarks,
 * and doRemoveXML exports a PDF's bookmarks to XML with Bookmarks2XML. Before that export,
 * doRemoveXML copies the input's pages into an auxiliary PDF. The paths are held in static fields,
 * so every instance shares them and each call overwrites them.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.toolbox.plugins.Bookmarks2XML;
import com.lowagie.toolbox.plugins.XML2Bookmarks;

import java.io.FileOutputStream;
import java.io.IOException;

public class OutXMLJob {
        
    /**
     * Each group of three holds a directory, a file name and the two joined with "/". They are
     * static, so the values from the latest call are visible to all instances.
     */
    static String fiFiOx;
    static String fiDiOx;
    static String fiAllOx;
    static String seFiOx;
    static String seDiOx;
    static String seAllOx;
    static String outFiOx = "";
    static String outDiOx = "";
    static String outAllOx = "";
    
    OutXMLJob() {
    }
        
    /**
     * Argument order matters: the secondary path goes first, then the input PDF, then the new
     * output name from UtilJob.makeName(11).
     */
    void doAddXML() {
            
        outDiOx = UtilJob.outDiUt;
        outFiOx = UtilJob.makeName(11);
        outAllOx = outDiOx.concat("/" + outFiOx);
            
        seDiOx = UtilJob.seDiUt;
        seFiOx = UtilJob.seFiUt;
        seAllOx = seDiOx.concat("/" + seFiOx);
            
        fiDiOx = UtilJob.fiDiUt;
        fiFiOx = UtilJob.fiFiUt;
        fiAllOx = fiDiOx.concat("/" + fiFiOx);
            
        String[] myArgs = {seAllOx, fiAllOx, outAllOx};
        XML2Bookmarks.main(myArgs);
    }
        
    /**
     * Strips usage rights and consolidates named destinations, then copies every page of the input
     * into a "ZX_" auxiliary PDF. After that it exports the input's bookmarks to an output name
     * ending in ".xml".
     */
    void doRemoveXML() {
            
        String error1 = "";
        String error2 = "";
            
        outDiOx = UtilJob.outDiUt;
        outFiOx = UtilJob.specialMakeName(".xml");
        outAllOx = outDiOx.concat("/" + outFiOx);
            
        fiDiOx = UtilJob.fiDiUt;
        fiFiOx = UtilJob.fiFiUt;
        fiAllOx = fiDiOx.concat("/" + fiFiOx);
            
        String tmpOut = UtilJob.makeAuxOut(outFiOx, "ZX_", ".pdf");
        tmpOut = outDiOx.concat("/" + tmpOut);
            
        String[] myArgs = {fiAllOx, outAllOx};
        try {
            PdfReader reader = new PdfReader(fiAllOx);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            reader.consolidateNamedDestinations();
                
            int n = reader.getNumberOfPages();
                
            Document document = new Document(reader.getPageSizeWithRotation(1));
            PdfCopy writer = new PdfCopy(document, new FileOutputStream(tmpOut));
            document.open();
            PdfImportedPage page;
            int i = 0;
            // i is raised before use because PdfCopy numbers pages from 1; for n = 3 the pages
            // copied are 1, 2 and 3.
            while( i < n) {
                i++;
                page = writer.getImportedPage(reader, i);
                writer.addPage(page);
            }
            document.close();
            reader.close();
        } catch (DocumentException e) {
            error1 = e.getMessage();
            error1 = error1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            error2 = e.getMessage();
            error2 = error2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
            
        // Only one catch can run, so at most one message is set and at most one dialog appears.
        // The XML export below still runs after a failure.
        if (!error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error1.concat("\n".concat(error2)));
        if (!error1.isEmpty() && error2.isEmpty())  MergeJob.initDialog3(error1);
        if (error1.isEmpty() && !error2.isEmpty())  MergeJob.initDialog3(error2);

        Bookmarks2XML.main(myArgs);
    }
    
}
