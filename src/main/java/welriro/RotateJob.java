/*
 * Turns each page of the selected PDF by a chosen number of quarter turns and writes the result
 * through PdfStamper. setView stores that count in rota before rotateIt runs. rotateIt reads its
 * paths from UtilJob statics, adds rota times 90 to each page's rotation and saves the file.
 * Errors are printed and shown through MergeJob.initDialog3.
 */
package welriro;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.io.IOException;

public class RotateJob 
{
    String fiFiRo;
    String fiDiRo;
    String fiAllRo;
    
    String seFiRo;    
    String seDiRo;
    String seAllRo;
      
    String outFiRo;    
    String outDiRo;
    String outAllRo;   
    /**
     * Value from 0 to 3; setView maps any other input to 0.
     */
    int rota;
    protected Rectangle rectRo;
    
    RotateJob()
    {
        
    }
    
    void setView(int in)
    {
        switch(in) 
        {
                case 0:
                        rota = 0;
                        break;                    
                case 1:
                        rota = 1;
                        break;  
                case 2:
                        rota = 2;
                        break;  
                case 3:
                        rota = 3;
                        break;  
                default:
                        rota = 0;
                        break;
        }
    }

    void rotateIt()
    {
        String e1 = "";
        String e2 = "";        
        
        outDiRo = UtilJob.outDiUt;
        // makeName(4) names the output, and the input path is built from UtilJob statics at call
        // time.
        outFiRo = UtilJob.makeName(4);
        outAllRo = outDiRo.concat("/" + outFiRo);
        
        fiDiRo = UtilJob.fiDiUt;
        fiFiRo = UtilJob.fiFiUt;
        fiAllRo = fiDiRo.concat("/" + fiFiRo);
        
        try
        {
            PdfReader reader = new PdfReader(fiAllRo);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            reader = new PdfReader(fiAllRo);
            int n = reader.getNumberOfPages();
            // rota counts quarter turns
            for (int i = 1; i <= n; i++) 
            {
                // The new /Rotate value is the page's current rotation plus rota times 90, written
                // straight into the page dictionary; a page at 90 with rota 3 gets 90 + 270 = 360.
                int rot = reader.getPageRotation(i);
                PdfDictionary pageDict = reader.getPageN(i);
                pageDict.put(PdfName.ROTATE, new PdfNumber(rot + rota * 90));
            }
            // The stamper is made after the page dictionaries are edited, so its output carries
            // the new rotation values; close writes the file.
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outAllRo));
            stamper.close();
		} 
    catch (DocumentException e) 
        { e1 = e.getMessage();
        // As in the other jobs, e1 holds a DocumentException message with a hint and e2 an
        // IOException one; only one of the two handlers runs, so at most one is set.
        e1 = e1.concat("\n".concat("It means you have a badly created PDF file. "
                + "I can't do anything about it.\nWait a minute! "
                + "In second thought perhaps it is open somewhere or something?"));
        System.out.println("\terror1:    " +e.getMessage());}
        
    catch (IOException e)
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
    }
}
