/*
 * Renders each page of the PDF named by UtilJob's input directory and file statics into its own
 * image file in UtilJob.outDiUt. The constructor sets the image type to png and records a page
 * count. doPdfToImage reads the input statics again and opens the file with iText's PdfReader for
 * rights handling and the page count. It then maps the same file into memory for PDFFile, which
 * draws each page to an image that ImageIO writes. An IOException is printed and its message shown
 * through MergeJob.initDialog3 instead of being thrown.
 */
package welriro;

import com.lowagie.text.pdf.PdfReader;
import com.sun.media.imageioimpl.plugins.bmp.BMPImageWriterSpi;
import com.sun.media.imageioimpl.plugins.jpeg2000.J2KImageWriterCodecLibSpi;
import com.sun.media.imageioimpl.plugins.tiff.TIFFImageWriterSpi;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;

public class PdftoImJob 
{
    String fiFiPi;
    String fiDiPi;
    String fiAllPi;    
    String outFiPi;    
    String outDiPi;
    String outAllPi;    
    /**
     * Page count taken once, when the object is built, from UtilJob.pageNum; the conversion loop
     * counts pages again with its own reader.
     */
    int pNumPi;
    String fiTypePi;
    
    PdftoImJob()
    {
        setpNumPi();
    }
    
    /**
     * Reads UtilJob.fiDiUt and UtilJob.fiFiUt when the object is built and sets fiTypePi, which
     * decides both the file extension and the ImageIO format name in doPdfToImage.
     */
    final void setpNumPi()
    {
        fiDiPi = UtilJob.fiDiUt;
        fiFiPi = UtilJob.fiFiUt;
        fiAllPi = fiDiPi.concat("/" + fiFiPi);
        pNumPi = UtilJob.pageNum(fiAllPi);
        fiTypePi = "png";
    }
    
    int arLen()
    {
        return 0;
    }
    
    void doPdfToImage()
    {
        String e1 = "";
        String e2 = "";
        
        outDiPi = UtilJob.outDiUt;
        outFiPi = UtilJob.specialMakeName(".".concat(fiTypePi));
        outAllPi = outDiPi.concat("/" + outFiPi);
        
        fiDiPi = UtilJob.fiDiUt;
        fiFiPi = UtilJob.fiFiUt;
        fiAllPi = fiDiPi.concat("/" + fiFiPi);
        
        try 
        {
            PdfReader reader = new PdfReader(fiAllPi);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            
            // get number of pages in document
    	reader.consolidateNamedDestinations();
            int n = reader.getNumberOfPages();
            
    	// PDFFile takes a ByteBuffer, so the whole file is memory-mapped read-only instead of
    	// being read through a stream.
    	File file = new File(fiAllPi);
    	RandomAccessFile raf = new RandomAccessFile(file, "r");
    	FileChannel channel = raf.getChannel();
    	ByteBuffer buf = channel.map(
    	            FileChannel.MapMode.READ_ONLY, 0, channel.size());
    	// The mapping stays valid after the file is closed.
    	raf.close();
    	PDFFile pdffile = new PDFFile(buf);
        String[] outFiles = new String[n];
    	for (int k = 0; k < n; k++) 
        {
            /** The code below is for image file naming **/
            String label = Integer.toString(k+1);
            // Zero-pads the one-based page number to the digit count of n so the names sort in
            // page order; with n = 120, page 7 becomes "007".
            while (label.length() < (Integer.toString(n)).length())
            {
                label = "0".concat(label);
            }
            String fileName = label.concat("_" + outFiPi);

            // For types other than tif and bmp the extension is passed to UtilJob.makeThenIm; for
            // those two an empty string is passed.
            if (!fiTypePi.equals("tif") && !(fiTypePi.toLowerCase()).equals("bmp")) 
            {
                fileName = UtilJob.makeThenIm(fileName, "Image", "ZPi_", ".".concat(fiTypePi));
            }
            if (fiTypePi.equals("tif") || (fiTypePi.toLowerCase()).equals("bmp")) 
            {
                fileName = UtilJob.makeThenIm(fileName, "Image", "ZPi_", "");
            }
            outFiles[k] = outDiPi.concat("/".concat(fileName));

            /** The code below has to do with the conversion **/
    	    // draw the page to an image
            PDFPage page = pdffile.getPage(k + 1);
            // The int casts drop fractions, so a box 612.5 units wide gives an image 612 pixels
            // wide, one pixel per box unit.
            Rectangle rect = new Rectangle(0, 0,
                    (int) page.getBBox().getWidth(), (int) page.getBBox().getHeight());
            Image img = page.getImage(rect.width, rect.height, // width & height
                    rect, // clip rect
                    null, // null for the ImageObserver
                    true, // fill background with white
                    true);  // block until drawing is done
            BufferedImage bImg = ImageMaker.toBufferedImage(img);
            
            // Extra writer providers are registered before each write, chosen by the exact string
            // in fiTypePi.
            IIORegistry registry = IIORegistry.getDefaultInstance();
            if (fiTypePi.equals("tif"))
            {
                TIFFImageWriterSpi tiffwriter = new TIFFImageWriterSpi();
                registry.registerServiceProvider(tiffwriter);
            }
            if (fiTypePi.equals("BMP"))
            {
                BMPImageWriterSpi bmpwriter = new BMPImageWriterSpi();
                registry.registerServiceProvider(bmpwriter);
            }
            if (fiTypePi.equals("jpg"))
            {
                J2KImageWriterCodecLibSpi j2kwriter = new J2KImageWriterCodecLibSpi();
                registry.registerServiceProvider(j2kwriter);
            }
            File yourImageFile = new File(outFiles[k]);
            ImageIO.write(bImg, fiTypePi, yourImageFile);
        }
    } catch (IOException e)
        { e2 = e.getMessage();
        // The IOException message gets a hint appended and is kept in e2 for the dialog below.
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
