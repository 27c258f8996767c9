/*
 * Stamps the image that ImageMaker.setupB returns for each page number of a second PDF onto the
 * matching page of a first PDF, and writes the result to a new file in the shared output
 * directory. doOneOver reads the paths from UtilJob's shared fields and sizes and centres each
 * image from the first-page crop boxes. It draws the image either over the page content or under
 * it inside a layer named "Watermark", with the configured opacity and rotation. Failures are
 * shown through MergeJob.initDialog3.
 */
package welriro;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfLayer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.io.IOException;

public class OneOverJob {
    
String fiFiOo,fiDiOo,fiAllOo,seFiOo,seDiOo,seAllOo,outFiOo,outDiOo,outAllOo;
boolean doFlOo;
/**
 * Scales are percentages and the angle is in degrees; doOneOver overwrites the two size fields.
 */
int angOo,x_ScaleOo,x_SizeOo,y_ScaleOo,y_SizeOo;
float opaOo;
/**
 * fitWidthOo ignores the scales and stretches the image over the whole page; overLayOo draws above
 * the page content instead of below it.
 */
boolean fitWidthOo=false;
boolean distoOo=false;
boolean overLayOo=false;

/**
 * Defaults: full size, no rotation, half opacity.
 */
OneOverJob (){
super();
x_ScaleOo=100;
y_ScaleOo=100;
angOo=0;
opaOo=0.5f;
x_SizeOo=1;
y_SizeOo=1;
    }   // Method ends

void doOneOver() {
    
String e1="";
String e2="";

outDiOo=UtilJob.outDiUt;
outFiOo=UtilJob.makeName(15);
outAllOo=outDiOo.concat("/"+outFiOo);
seDiOo=UtilJob.seDiUt;
seFiOo=UtilJob.seFiUt;
seAllOo=seDiOo.concat("/"+seFiOo);

fiDiOo=UtilJob.fiDiUt;
fiFiOo=UtilJob.fiFiUt;
fiAllOo=fiDiOo.concat("/"+fiFiOo);

int x_Coord=0, y_Coord=0;

try{
    PdfReader over_reader = new PdfReader(fiAllOo);
    PdfReader under_reader = new PdfReader(seAllOo);
    over_reader.consolidateNamedDestinations();
    Rectangle over_rect = over_reader.getCropBox(1);
    Rectangle under_rect = under_reader.getCropBox(1);
    // The target size is the second file's page 1 scaled by the percentages and truncated to int,
    // and the offsets centre it on the first file's page 1. Example: widths 612 and 612 at 50%
    // give size 306 and x offset 153. The same values serve every page.
    x_SizeOo=(int)(under_rect.getWidth()*x_ScaleOo/100);
    y_SizeOo=(int)(under_rect.getHeight()*y_ScaleOo/100);
    x_Coord=((int)over_rect.getWidth()-x_SizeOo)/ 2;
    y_Coord=((int)over_rect.getHeight()-y_SizeOo)/ 2;
    over_reader.consolidateNamedDestinations();
    int ovPage=over_reader.getNumberOfPages();
    under_reader.consolidateNamedDestinations();
    int unPage=under_reader.getNumberOfPages();
    // The second reader is needed only for sizes and page count; each image is obtained from the
    // path.
    under_reader.close();
    PdfStamper stamper = new PdfStamper(over_reader, new FileOutputStream(outAllOo));
    PdfLayer wmLayer = new PdfLayer("Watermark", stamper.getWriter());
    PdfContentByte cb;
    PdfGState transparent = new PdfGState();
    transparent.setStrokeOpacity(opaOo);
    transparent.setFillOpacity(opaOo);
   
    int i = 0;
    // Pages are 1-based, and stamping stops at the shorter document, so with 5 and 3 pages only
    // pages 1..3 change.
    while(i < ovPage) {
        i++;
        if ( i > unPage )
        break;
        Image image1 = Image.getInstance( ImageMaker.setupB(i,seAllOo), null );
        // Overlay draws into the over content; otherwise the under content gets the image inside
        // the Watermark layer. Both start with saveState and apply the same opacity.
        if ( overLayOo ) {
            cb = stamper.getOverContent(i);
            cb.saveState();
            cb.setGState( transparent);
            }else {
            cb = stamper.getUnderContent(i);
            cb.saveState();
            cb.beginLayer(wmLayer);
            cb.setGState( transparent );
            }   // Else ends
        if ( fitWidthOo ) {
            image1.scaleAbsolute( over_rect.getWidth(), over_rect.getHeight() );
            image1.setRotationDegrees(angOo);
            x_Coord = 0;
            y_Coord = 0;
            image1.setAbsolutePosition(x_Coord, y_Coord);
            cb.addImage(image1);
        }else if (x_ScaleOo == y_ScaleOo){
            image1.scalePercent(x_ScaleOo);
            image1.setRotationDegrees(angOo);
            image1.setAbsolutePosition(x_Coord,y_Coord);
            cb.addImage(image1);
            }else{
            image1.scaleAbsolute(x_SizeOo, y_SizeOo);
            image1.setRotationDegrees(angOo);
            image1.setAbsolutePosition(x_Coord,y_Coord);
            cb.addImage(image1);
            }   // Else ends
        cb.beginLayer(wmLayer);
        cb.setGState(transparent);
        cb.endLayer();
        // Ends the layer begun under the content, then the saveState of either mode.
        if ( !overLayOo ) cb.endLayer();
        cb.restoreState();
    }   // Loop ends
    // Closing the stamper writes the output file.
    stamper.close();
    }catch (DocumentException e){
        e1 = e.getMessage();
        e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
        System.out.println("\terror1:    " + e.getMessage());

    } catch (IOException e) {
        e2 = e.getMessage();
        e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
        System.out.println("\terror2:    " + e.getMessage());
    }   // Catch ends
    if (!e1.isEmpty() && !e2.isEmpty()) {
        MergeJob.initDialog3(e1.concat("\n".concat(e2)));
    }   // If ends
    if (!e1.isEmpty() && e2.isEmpty()) {
        MergeJob.initDialog3(e1);
    }   // If ends
    if (e1.isEmpty() && !e2.isEmpty()) {
        MergeJob.initDialog3(e2);
    }   // If ends
}   // Method ends

}   // Class ends
