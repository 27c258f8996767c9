/*
 * Turns image files into PDFs in two ways, both driven by fields that the Swing dialog and other
 * classes fill in before a run. The overlay path (doDirectoryOver for every image in a directory,
 * doOneOver for one file) writes a blank PDF page sized to the image into a temporary file. It
 * then reopens that file with a stamper and draws the image over it, scaled, rotated and at the
 * opacity in opaIp. The slicing path starts in runDialog9, whose text fields, spinners and paper
 * list set row_col, wi_hi, stand, rowN, colN, im_Wid, im_Hei, overLap, marGin and rectIp; OK then
 * calls doSlice, which cuts the image into tiles and writes one tile per page. Paths come from
 * UtilJob's static fields, and DocumentException and IOException are caught and shown through
 * MergeJob.initDialog3 instead of being thrown.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfLayer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One instance carries every setting between the dialog and the jobs. doSlice and the overlay
 * methods overwrite several fields as they run (x_SizeIp, y_SizeIp, colN, rowN, im_Wid, im_Hei,
 * ve_Margin, ho_Margin and the overlap sizes), so a value left by one run is what the next run
 * starts from unless a handler sets it again.
 */
public class ImtoPdfJob {
      String imFiIp; // image file name
      String imDiIp; // image directory name
	   String imAllIp; // image path/filename
	   String outFiIp; // output file name
	   String outDiIp;// output directory name
	   String outAllIp;// output path/filename
      boolean doFlIp;
      /**
       * When true, the overlay methods stretch the image to the whole page at the origin and
       * ignore the scale percentages for drawing; Reset sets it back to false.
       */
      boolean fitWidthIp=false;
      boolean distoIp=false;
      boolean overLayIp=false;
      /**
       * Rotation in degrees handed to setRotationDegrees in both overlay methods; 0 from the
       * constructor and after Reset.
       */
      int angIp;
      /**
       * Used as both fill and stroke opacity of the overlay's graphics state, so 0.5 draws the
       * image half transparent and 1 draws it opaque.
       */
      float opaIp;
      /**
       * Scale percentages for the overlay. Equal values take the scalePercent branch, unequal
       * values take the scaleAbsolute branch with x_SizeIp and y_SizeIp.
       */
      int x_ScaleIp=100;
      /**
       * Recomputed from the page size and the scale percentage at the start of every overlay, so a
       * value set here beforehand is overwritten.
       */
      int x_SizeIp=1;
      int y_ScaleIp=100;
      int y_SizeIp=1;      
      /**
       * Grid counts for slicing. The Rows and Columns fields set them directly; the tile-size and
       * paper-only modes of doSlice compute and overwrite them.
       */
      int rowN=1;
      int colN=1;
      /**
       * Requested tile size in points for the tile-size modes. A typed number is multiplied by 72
       * unless mm is set when Enter is pressed; the paper-only mode overwrites both with a size
       * derived from the paper.
       */
      int im_Wid=0;
      int im_Hei=0;
      
      /**
       * Overlap as a percentage of one slice, taken from the overlap spinner, which allows 0 to 25
       * in steps of 0.5.
       */
      float overLap=0;
      /**
       * Overlap in points for the current slice size, recomputed by each doSlice block that uses
       * it; for example a 250 point slice at 10 percent gives 25.
       */
      float wi_overLap=0;
      float hi_overLap=0;
      /**
       * Margin in points from the margin spinner, 0 to 100 in whole steps. The slice-sized modes
       * add it on both sides of the page, and the paper modes feed it into the fit check and the
       * offsets.
       */
      float marGin=0;
      float wi_marGin=0;
      float hi_marGin=0;
      /**
       * Offsets of a tile's lower left corner on the page in the paper modes. In the slice-sized
       * overlap modes ve_Margin instead holds the lift given to last-row tiles.
       */
      float ho_Margin=0;
      float ve_Margin=0;
      /**
       * Flipped by the pt/in radio button and read only when Enter is pressed in the Width or
       * Height field, so toggling it afterwards does not rescale a number already entered.
       */
      boolean mm=false;
      /**
       * Flipped by the Cut Marks and Labels check boxes, which runDialog9 creates disabled.
       */
      boolean cutMark=false;
      boolean laBles=false;


  /**
   * Paper chosen in the combo list. It is non-null whenever stand is true, because stand is set
   * only for a non-blank entry, which always assigns a paper, or when a paper is already held.
   */
  Rectangle rectIp;
  final float MM_PX = 3.7795277f;
  final float PX_MM = 0.264583f;

  /**
   * The same overlay defaults that Reset restores: no rotation and half opacity.
   */
  ImtoPdfJob() {
      angIp = 0;
      opaIp = 0.5f;
  }

/**
 * For each png, gif, jpg or tiff file directly inside UtilJob.imDiUt, writes a PDF next to it with
 * the same base name. The extension test runs on the lower-cased name, so PHOTO.JPG matches while
 * .jpeg and .tif names do not. A failure on one image shows a dialog, and the loop then goes on
 * with the next image.
 */
void doDirectoryOver() {
   imDiIp = UtilJob.imDiUt; // image directory name
   int no = 0;
   ArrayList<Object> tempo = new ArrayList<>();
   File batDir = new File(imDiIp);
   // listFiles gives null when imDiUt does not name a readable directory, and the loop below then
   // throws NullPointerException, so the caller must set a valid directory first.
   File[] theFiles = batDir.listFiles();
	for (int j = 0; j < theFiles.length; j++) {
		String fileName=theFiles[j].getName().toLowerCase();
		if ( fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".jpg")|| fileName.endsWith(".tiff")){
			try {
				// no grows in step with the list's size, so each add appends at the end, in the
				// order listFiles returned.
				tempo.add(no, theFiles[j]);
			} catch (ArrayIndexOutOfBoundsException e1) { 
			}
			no++;
		}
   }	

   // The File entries become full path strings through toString; arg keeps those paths in listing
   // order, and brg receives the same paths with the extension removed.
   Object[] theObj = tempo.toArray();
   String[] brg = new String[tempo.size()];
   ArrayList<String> temp = new ArrayList<>();
   for (int k = 0; k < no; k++) {
	   try {
		   temp.add(k, theObj[k].toString());
	   } catch (ArrayIndexOutOfBoundsException e2) {
	   }
   }
   String[] arg = new String[temp.size()];
   temp.toArray(arg);

   // strip the extension from each image path
   for (int len = arg.length-1 ; len >= 0; len--){
	System.out.println("\terror1:    " + arg[len]);
	int li = arg[len].length();
	// Scans back from the last character to the nearest dot. For example /pics/a.b/cat.png stops
	// at the dot before png and gives /pics/a.b/cat. The filter above ensures every name has a
	// dot, so the scan stops before the start of the string.
	int ji = li - 1;
	while (ji < li) {
		if (arg[len].charAt(ji)=='.') {
			break;
		}
		ji--;
	}
	brg[len]=arg[len].substring(0, ji);
	System.out.println("\terror1:    "  + brg[len] );
   }
  	// len reuses the count of accepted images; each pass below handles one of them independently.
  	int len=arg.length; //number of image files
  	for (int imK = 0; imK < len; imK++) {
		String e1="";
		String e2="";
		String tempStr="";
		// The output is the stripped path plus .pdf. For example /pics/cat.png becomes
		// /pics/cat.pdf, so cat.png and cat.jpg in one folder both write cat.pdf and the later one
		// in the listing replaces the earlier.
		outAllIp = brg[imK].concat(".pdf");
		// imDiIp and imFiIp are refreshed from UtilJob here, but only imAllIp, the full path from
		// the listing, is loaded.
		imDiIp = UtilJob.imDiUt; // image directory name
		imFiIp = UtilJob.imFiUt; // image file name
		imAllIp = arg[imK];
		try {
			// original image + 1 blank pdf = image space.
			Image image1 = Image.getInstance(imAllIp);
			System.gc();
			// PdfStamper draws only onto an existing PDF, so the blank page goes into a temp file
			// first. deleteOnExit removes it only when the JVM ends, so each image leaves one temp
			// file until then.
			File tempF = File.createTempFile("northwind", ".pdf");
			tempStr = tempF.getCanonicalPath();
			tempF.deleteOnExit();
			Document blankadd = new Document();
			PdfWriter writerb = PdfWriter.getInstance(blankadd, new FileOutputStream(tempF));
			blankadd.open();
			// This content byte of the blank writer is never drawn on; cb is replaced by the
			// stamper's over content before any drawing.
			PdfContentByte cb = writerb.getDirectContent();
			// setPageSize takes effect at the next page, so it must come before newPage for the
			// single page to have the image's size.
			blankadd.setPageSize(new Rectangle(image1.getLeft(), image1.getBottom(), image1.getRight(), image1.getTop()));
			blankadd.newPage();
			// iText does not write a page with nothing on it, so a single space is added to make
			// the blank page real.
			blankadd.add(new Paragraph(" ")); // blank space
			blankadd.close(); // the blank pdf is created.
			// The closed temp file is read back; the stamper below copies it into outAllIp with
			// the image added.
			PdfReader over_reader = new PdfReader(tempStr); // blank pdf sized to the image
			
			System.out.println("\tblank:    ");
			over_reader.consolidateNamedDestinations();
			// The crop box of page 1 equals the image rectangle set above.
			Rectangle over_rect = over_reader.getCropBox(1);
				 // For example an 800 x 600 page at 50 and 50 percent gives 400 x 300, and the
				 // corner below is (200, 150), which centres the scaled image. The int casts
				 // truncate, so an odd difference loses half a point.
				 x_SizeIp = (int) (over_rect.getWidth() * x_ScaleIp / 100);
				 y_SizeIp = (int) (over_rect.getHeight() * y_ScaleIp / 100);
			int x_Coord = ((int) over_rect.getWidth() - x_SizeIp) / 2;
			int y_Coord = ((int) over_rect.getHeight() - y_SizeIp) / 2;
			// The output file is opened for writing here, and it is complete only after
			// stamper.close below.
			PdfStamper stamper = new PdfStamper(over_reader, new FileOutputStream(outAllIp ));
			PdfLayer wmLayer = new PdfLayer("Watermark", stamper.getWriter());
			// Fill and stroke opacity both get opaIp, and the state is applied before the image is
			// drawn, so the image itself is translucent.
			PdfGState transparent = new PdfGState();
			transparent.setStrokeOpacity(opaIp);
			transparent.setFillOpacity(opaIp);
		// The over content draws above what the page already holds, which here is only the space
		// character.
		cb = stamper.getOverContent(1); //this is the real over lay.
			// saveState pairs with restoreState further down, so the opacity does not carry past
			// this image.
			cb.saveState();
			cb.setGState(transparent);


			// Three cases pick the size. fitWidthIp stretches to the full page at the origin
			// whatever the scales are; equal scales keep the aspect ratio through scalePercent at
			// the centred corner; unequal scales use the absolute sizes computed above.
			if (fitWidthIp) {
				image1.scaleAbsolute(over_rect.getWidth(), over_rect.getHeight());
				image1.setRotationDegrees(angIp);
				x_Coord = 0;
				y_Coord = 0;
				image1.setAbsolutePosition(x_Coord, y_Coord);
				cb.addImage(image1);
			} else if (x_ScaleIp == y_ScaleIp) {
				// rescale the image to a specific width/height
				image1.scalePercent(x_ScaleIp);
				image1.setRotationDegrees(angIp);
				image1.setAbsolutePosition(x_Coord, y_Coord);
				cb.addImage(image1);
			} else {
				// For example x 50 and y 100 percent on an 800 x 600 page draws a 400 x 600 image
				// at (200, 0).
				image1.scaleAbsolute(x_SizeIp, y_SizeIp);
				image1.setRotationDegrees(angIp);
				image1.setAbsolutePosition(x_Coord, y_Coord);
				cb.addImage(image1);
			}	//End if
			// The Watermark layer is opened after the image is drawn, so it holds only a repeated
			// graphics state and the image itself lies outside it.
			cb.beginLayer(wmLayer);

			cb.setGState(transparent);
			cb.endLayer();
			cb.restoreState();
			// Closing the stamper writes outAllIp; nothing reaches the output file before this
			// call.
			stamper.close();
		} catch (DocumentException e) {
					e1=e.getMessage();
					e1=e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
					System.out.println("\terror1:    " + e.getMessage());
		} catch (IOException e) {
					e2=e.getMessage();
					e2=e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
					System.out.println("\terror2:    " + e.getMessage());
		}
		// A dialog appears only when a message was built, so a successful image shows nothing.
		if (!e1.isEmpty() && !e2.isEmpty()){ //both not empty
				MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
		if (!e1.isEmpty() && e2.isEmpty()){ //First not empty
					MergeJob.initDialog3(e1);
		}
		if (e1.isEmpty() && !e2.isEmpty()){ //Second not empty
					MergeJob.initDialog3(e2);
		}
	}
}//end directory


/**
 * The same overlay steps as doDirectoryOver, for the single image UtilJob.imDiUt plus "/" plus
 * UtilJob.imFiUt. The result goes into UtilJob.outDiUt under the name returned by
 * UtilJob.makeName(16). Like the directory method, it overwrites x_SizeIp and y_SizeIp.
 */
void doOneOver() {
   String e1="";
   String e2="";
	String tempStr="";

   outDiIp = UtilJob.outDiUt;// output dir
   // The file name is whatever makeName(16) returns; no .pdf is added here.
   outFiIp = UtilJob.makeName(16); // out file name
   outAllIp= outDiIp.concat("/" + outFiIp);// full output file name

  imDiIp = UtilJob.imDiUt;// image directory name
  imFiIp = UtilJob.imFiUt; // image file name
  // Directory and file are joined with a forward slash, so imFiUt must be a bare name and not a
  // full path.
  imAllIp = imDiIp.concat("/" + imFiIp);// full original image.
try {

// original image + 1 blank pdf = image space.
Image image1 = Image.getInstance(imAllIp);
	

    System.gc();
	// A temp file is needed because PdfStamper works on an existing PDF; it is deleted only when
	// the JVM exits.
	File tempF = File.createTempFile("northwind", ".pdf");
	tempStr = tempF.getCanonicalPath();
    
	tempF.deleteOnExit();
	Document blankadd = new Document();
	PdfWriter writerb = PdfWriter.getInstance(blankadd, new FileOutputStream(tempF));
	blankadd.open();
	PdfContentByte cb = writerb.getDirectContent();
    // The page size must be set before newPage, and the space added next keeps iText from dropping
    // the page as empty.
    blankadd.setPageSize( new Rectangle(image1.getLeft(), image1.getBottom(), image1.getRight(), image1.getTop()) );
    blankadd.newPage(); 
    blankadd.add(new Paragraph(" ")); // blank space
    blankadd.close(); // the blank pdf is created.

	PdfReader over_reader = new PdfReader(tempStr); // blank pdf sized to the image
System.out.println("\tblank:    ");

    over_reader.consolidateNamedDestinations();
    // The crop box of the blank page equals the image rectangle, so all sizes below are in the
    // image's own points.
    Rectangle over_rect = over_reader.getCropBox(1);
    // For example a 1000 x 500 page at 80 and 60 percent gives 800 x 300, and the corner below is
    // (100, 100), which centres the result.
    x_SizeIp = (int) (over_rect.getWidth() * x_ScaleIp / 100);
    y_SizeIp = (int) (over_rect.getHeight() * y_ScaleIp / 100);
    int x_Coord = ((int) over_rect.getWidth() - x_SizeIp) / 2;
    int y_Coord = ((int) over_rect.getHeight() - y_SizeIp) / 2;
	// The output is written only when stamper.close runs further down.
	PdfStamper stamper = new PdfStamper(over_reader, new FileOutputStream(outAllIp ));
	PdfLayer wmLayer = new PdfLayer("Watermark", stamper.getWriter());
	PdfGState transparent = new PdfGState();
	transparent.setStrokeOpacity(opaIp);
	transparent.setFillOpacity(opaIp);
	// Opacity is set before drawing so the image is translucent, and restoreState ends it.
	cb = stamper.getOverContent(1); //this is the real over lay.
	cb.saveState();
	cb.setGState(transparent);
    // fitWidthIp fills the page from the origin; equal scales use scalePercent, and unequal scales
    // use the absolute sizes and centred corner above.
    if (fitWidthIp){
        image1.scaleAbsolute(over_rect.getWidth(), over_rect.getHeight());
		image1.setRotationDegrees(angIp);
			x_Coord = 0;
		y_Coord = 0;
        image1.setAbsolutePosition(x_Coord, y_Coord);
            cb.addImage(image1);
    }else if (x_ScaleIp == y_ScaleIp) {
		// rescale the image to a specific width/height
		image1.scalePercent(x_ScaleIp);
		image1.setRotationDegrees(angIp);
		image1.setAbsolutePosition(x_Coord, y_Coord);
		cb.addImage(image1);
    } else	{
    image1.scaleAbsolute(x_SizeIp, y_SizeIp);
    image1.setRotationDegrees(angIp);
    image1.setAbsolutePosition(x_Coord, y_Coord);
    cb.addImage(image1);
    }	//End if
    // The layer is begun after the image is drawn, so it contains only the graphics state.
    cb.beginLayer(wmLayer);

    cb.setGState(transparent);
    cb.endLayer();
    cb.restoreState();
	stamper.close();
} catch (DocumentException  e) {
 e1=e.getMessage();
	   e1=e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
   System.out.println("\terror1:    " + e.getMessage());
} catch (IOException e) {
 e2=e.getMessage();
	   e2=e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
   System.out.println("\terror2:    " + e.getMessage());
}
// At most one message is set in a run, and success shows no dialog.
if (!e1.isEmpty() && !e2.isEmpty()){ //both not empty
	MergeJob.initDialog3(e1.concat("\n".concat(e2)));
}
if (!e1.isEmpty() && e2.isEmpty()){ //First not empty
	MergeJob.initDialog3(e1);
}
if (e1.isEmpty() && !e2.isEmpty()){ //Second not empty
	MergeJob.initDialog3(e2);
}
}

// slices the image into pages by rows/columns, by tile size or by a standard paper size
void doSlice() {

	// At most one of the five mode blocks below runs, because the handlers never leave row_col and
	// wi_hi both true: a fixed grid on slice-sized pages, a fixed grid on paper, a tile size on
	// slice-sized pages, a tile size on paper, and paper only. With no mode set, nothing is
	// written and no message appears.
	String e1="";
   String e2="";

   // Each run writes a new file in UtilJob.outDiUt under the name returned by makeName(16).
   outDiIp = UtilJob.outDiUt;// output dir
   outFiIp = UtilJob.makeName(16); // out file name
   outAllIp= outDiIp.concat("/" + outFiIp);// full output file name

  imDiIp = UtilJob.imDiUt;// image directory name
  imFiIp = UtilJob.imFiUt; // image file name
  imAllIp = imDiIp.concat("/" + imFiIp);// full original image.
  // imTy, the input's extension, is later passed to ImageIO.write as the format name, so each tile
  // is re-encoded in the input's own format. If ImageIO has no writer for that name, write returns
  // false and leaves the byte buffer empty.
  String imTy = UtilJob.fileExt(imAllIp);// get "file extension"

   int ji = 0;
   // Only the last row of an overlap run lifts its tiles, so each run starts from no lift.
   ve_Margin = 0;
try {
// The size comes from iText's view of the file and is used both as page points and as pixel
// offsets for getSubimage, so one image pixel is treated as one point.
Image image = Image.getInstance(imAllIp);
      float width = image.getScaledWidth();
      float height = image.getScaledHeight();
      float pageWid;
      float pageHei;
      // Top-left pixel of the current tile in the decoded image; BufferedImage y grows downward,
      // so row 0 is the top strip of the picture.
      float beginImg_x = 0;
      float beginImg_y = 0;

    
    // Fixed grid, page sized to the slice. For example a 1000 x 600 image with 2 rows and 4
    // columns gives 250 x 300 slices and eight pages, left to right along the top row, then the
    // bottom row.
    if(row_col&&!stand) { 
      float widSli = width / colN; //slicedImage
      float heiSli = height / rowN;
      if(marGin==0) {
          // No margin and no overlap: each page is exactly one slice and the tile fills it from
          // the origin.
          if(overLap==0) {
            pageWid = widSli;
			pageHei = heiSli;
	      Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
          PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
          document.open();
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					// The whole file is decoded again for every tile, so run time grows with the
					// number of tiles times the image size.
					BufferedImage img = ImageIO.read(new File(imAllIp));
					// Offsets and sizes are truncated. For example 1000 / 3 gives slices of
					// 333.33; the third column starts at 666 and is 333 wide. Because the
					// truncated start plus the truncated width never exceeds the image width, the
					// area stays inside the image.
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The tile is encoded to bytes and wrapped as an iText image, whose size
						// in points then equals the tile's size in pixels.
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        // The tile goes on the under content, beneath anything else on the page.
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(0, 0);
						canvas.addImage(imaSli);
                        // The x offset advances only before the last column and is reset after
                        // each row, so the last column always starts at (colN - 1) * widSli.
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
			      	// The newPage after the final tile leaves an empty page, which iText does not
			      	// write when the document closes.
			      	document.newPage();
			    }
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
          }
          // Overlap makes every tile except those in the last column and last row reach into the
          // next slice. For example 250 x 300 slices at 10 percent give 25 and 30, and pages of
          // 275 x 330.
          if(overLap!=0) {
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
            pageWid = widSli + wi_overLap;
			pageHei = heiSli + hi_overLap;
	      Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
          PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
          document.open();
          float imgWid;
          float imgHei;
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					imgWid = widSli;
					imgHei = heiSli;
					// A last-row tile is only heiSli high, so ve_Margin lifts it by hi_overLap and
					// its top meets the page top. In the example it is drawn at y 30 on a 330 high
					// page. ve_Margin keeps that value for the rest of the run.
					if (i<rowN-1){
						imgHei = hi_overLap + heiSli;
					}else{
						ve_Margin=hi_overLap;
					}
					BufferedImage img = ImageIO.read(new File(imAllIp));
					// A last-column tile keeps the plain slice width and stays at the left edge,
					// leaving wi_overLap blank on the right.
					if (j<colN-1){
						imgWid = wi_overLap + widSli;
					}
					// An extended tile in the row before last ends at (rowN - 1) * heiSli +
					// hi_overLap, which stays inside the image because the overlap, at most 25
					// percent, is less than one slice.
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        // x is always 0 here; only the last row is lifted.
                        imaSli.setAbsolutePosition(0, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
					document.newPage();
					}
                // Reset after each row so every row starts at the left edge.
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
      	}	document.close();
        }
      }
      // With a margin the page grows by marGin on every side and the tile sits at (marGin,
      // marGin). For example 250 x 300 slices with margin 10 give 270 x 320 pages.
      if(marGin!=0) {
          if(overLap==0) {
            pageWid = widSli + 2*marGin;
		    pageHei = heiSli + 2*marGin;
            Rectangle page = new Rectangle(pageWid, pageHei);
            Document document = new Document(page);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
            document.open();
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					BufferedImage img = ImageIO.read(new File(imAllIp));
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(marGin, marGin);
						canvas.addImage(imaSli);
						if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
						document.newPage();
                }
                beginImg_x = 0;
				if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
			}
			document.close();
		  }
            // Margin and overlap combined. For example 250 x 300 slices, 10 percent and margin 10
            // give 295 x 350 pages; last-row tiles sit at y marGin + ve_Margin, which is 40 here.
            if(overLap!=0) {
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
            pageWid = widSli + wi_overLap + 2*marGin;
			pageHei = heiSli + hi_overLap + 2*marGin;
	      Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
          PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
          document.open();
          float imgWid;
          float imgHei;
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					imgWid = widSli;
					imgHei = heiSli;
					if (i<rowN-1){
						imgHei = hi_overLap + heiSli;
					}else{
						ve_Margin=hi_overLap;
					}
					BufferedImage img = ImageIO.read(new File(imAllIp));
					if (j<colN-1){
						imgWid = wi_overLap + widSli;
					}
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(marGin, marGin + ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
       				document.newPage();
                }
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
          }
      }
    }
    // Fixed grid on the chosen paper. Every page takes rectIp's size, and the slice is placed by
    // the offsets computed in each branch.
    if(row_col&&stand) {
      float widSli = width / colN; //slicedImage
      float heiSli = height / rowN;
   	  // rectIp is non-null here because stand is set only when a paper is held.
   	  pageWid = rectIp.getWidth();
	  pageHei = rectIp.getHeight();
      float imgWid;
      float imgHei;
	// The whole job runs only if a slice, two margins and the overlap, as points of the slice,
	// fit strictly inside the paper in both directions. Otherwise only the dialog appears and no
	// file is written.
	if((widSli + 2*marGin + widSli*overLap/100) < pageWid  &&  (heiSli + 2*marGin + heiSli*overLap/100) < pageHei){
          // No margin: the slice is centred. For iText's A4 of 595 x 842 and a 400 x 300 slice,
          // the corner is (97.5, 271).
          if(marGin==0) {
              if(overLap==0) {
				ho_Margin=(pageWid-widSli)/2;
				ve_Margin=(pageHei-heiSli)/2;
					Rectangle page = new Rectangle(pageWid, pageHei);
					Document document = new Document(page);
					PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
					document.open();
                    for (int i=0; i<rowN; i++) {  //can choose direction here
                        for (int j=0; j<colN; j++) {
							BufferedImage img = ImageIO.read(new File(imAllIp));
							img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								ImageIO.write(img, imTy, baos);
								baos.flush();
								byte[] imBy = baos.toByteArray();
								Image imaSli = Image.getInstance(imBy);
                                PdfContentByte canvas = writer.getDirectContentUnder();
                                imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
								canvas.addImage(imaSli);
                                if(j<colN-1){
                                         beginImg_x = beginImg_x + widSli;
								}
								document.newPage();
						} 
					beginImg_x = 0;	
					if(i<rowN-1){
						beginImg_y = beginImg_y + heiSli;
					}
					}
					document.close();
                }
                // Overlap on paper: extended tiles use the same corner as a centred plain slice,
                // so they reach wi_overLap further right and hi_overLap further up. Unlike the
                // slice-sized modes, last-row tiles are not lifted.
                if(overLap!=0) {
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
				ho_Margin=(pageWid-widSli)/2;
				ve_Margin=(pageHei-heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      	  	for (int j=0; j<colN; j++) {
						imgWid = widSli;
						imgHei = heiSli;
						if (i<rowN-1){
							imgHei = hi_overLap + heiSli;
						}
						BufferedImage img = ImageIO.read(new File(imAllIp));
						if (j<colN-1){
							imgWid = wi_overLap + widSli;
						}
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
        				document.newPage();
			      	}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  		}	document.close();
              }
          }
          // With a margin the corner is moved by half the margin on each axis. For example A4, a
          // 400 wide slice and margin 10 give (10 + 595 - 400) / 2 = 102.5, that is 5 beyond the
          // centred 97.5.
          if(marGin!=0) {
              if(overLap==0) {
				ho_Margin=(marGin + pageWid - widSli)/2;
				ve_Margin=(marGin + pageHei - heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      	  	for (int j=0; j<colN; j++) {
						BufferedImage img = ImageIO.read(new File(imAllIp));
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                         if(j<colN-1){
                          beginImg_x = beginImg_x + widSli;
                         }
							document.newPage();
                    }
					beginImg_x = 0;
                     if(i<rowN-1){
                      beginImg_y = beginImg_y + heiSli;
                     }
		  		}	document.close();
              }
              // Margin and overlap on paper: the corner from the margin rule, with tiles extended
              // right and up as in the overlap branch without margin.
              if(overLap!=0) {
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
				ho_Margin=(marGin + pageWid - widSli)/2;
				ve_Margin=(marGin + pageHei - heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      		for (int j=0; j<colN; j++) {
						imgWid = widSli;
						imgHei = heiSli;
						if (i<rowN-1){
						   imgHei = hi_overLap + heiSli;
						}
						BufferedImage img = ImageIO.read(new File(imAllIp));
						if (j<colN-1){
						  imgWid = wi_overLap + widSli;
						}
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                          beginImg_x = beginImg_x + widSli;
                        }
        				document.newPage();
			      	}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
            }
        }
    }else{
		// The fit test uses strict less-than, so a slice that exactly fills the paper also ends
		// here with only this message.
		MergeJob.initDialog3("Choosen values are bigger than paper size that you have selected\nPlease repeat with new values.\nSorry, you have to run again.");
	}
}
if(wi_hi&&!stand) {
      // The cast binds to width before dividing, so this is integer division. For example, 1000.0
      // / 300 gives 3 columns of 333.33. A tile larger than the image still gives one column or
      // row. If im_Wid is 0, this throws ArithmeticException.
      colN = Math.max(1, (int) width/im_Wid);
      // Integer division as for the columns. For example a 600 point image and a 288 point tile
      // give 2 rows of 300.
      rowN = Math.max(1, (int) height/im_Hei);
      // Because the count rounds down, the actual slices are the requested tile size or larger.
      // For example a 300 point request on a 1000 point image gives 333.33.
      float widSli = width / colN; //slicedImage
      float heiSli = height / rowN;
		// The four branches below repeat the page and placement rules of the fixed-grid block with
		// the colN and rowN just computed: pages sized to the slice, overlap reaching right and
		// down, and last-row lift.
		if(marGin==0) {
          if(overLap==0) {
            pageWid = widSli;
			pageHei = heiSli;
	      Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
          PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
          document.open();
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					BufferedImage img = ImageIO.read(new File(imAllIp));
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(0, 0);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
			      	document.newPage();
			    }
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
          }
          // For example 333.33 x 300 slices at 10 percent give pages of 366.67 x 330, and last-row
          // tiles are lifted by 30.
          if(overLap!=0) {
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
            pageWid = widSli + wi_overLap;
			pageHei = heiSli + hi_overLap;
	      Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
          PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
          document.open();
          float imgWid;
          float imgHei;
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					imgWid = widSli;
					imgHei = heiSli;
					if (i<rowN-1){
						imgHei = hi_overLap + heiSli;
					}else{
						ve_Margin=hi_overLap;
					}
					BufferedImage img = ImageIO.read(new File(imAllIp));
					if (j<colN-1){
						imgWid = wi_overLap + widSli;
					}
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(0, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
					document.newPage();
					}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
      	}	document.close();
        }
      }
      // The margin is added on both sides and the tile sits at (marGin, marGin), as in the
      // fixed-grid margin branch.
      if(marGin!=0) {
          if(overLap==0) {
            pageWid = widSli + 2*marGin;
		    pageHei = heiSli + 2*marGin;
            Rectangle page = new Rectangle(pageWid, pageHei);
            Document document = new Document(page);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
            document.open();
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					BufferedImage img = ImageIO.read(new File(imAllIp));
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(marGin, marGin);
						canvas.addImage(imaSli);
						if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
						document.newPage();
                }
                beginImg_x = 0;
				if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
			}
			document.close();
		  }
            // Margin plus overlap: last-row tiles are placed at marGin + ve_Margin so their tops
            // meet the inner edge of the top margin.
            if(overLap!=0) {
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
            pageWid = widSli + wi_overLap + 2*marGin;
			pageHei = heiSli + hi_overLap + 2*marGin;
	      Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
          PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
          document.open();
          float imgWid;
          float imgHei;
    		for (int i=0; i<rowN; i++) {  //can choose direction here
		      	for (int j=0; j<colN; j++) {
					imgWid = widSli;
					imgHei = heiSli;
					if (i<rowN-1){
						imgHei = hi_overLap + heiSli;
					}else{
						ve_Margin=hi_overLap;
					}
					BufferedImage img = ImageIO.read(new File(imAllIp));
					if (j<colN-1){
						imgWid = wi_overLap + widSli;
					}
					img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(marGin, marGin + ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
       				document.newPage();
                }
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
          }
      }
    }
// Tile size on paper. colN and rowN are derived as in the tile-size mode, and the overlap sizes
// are computed here, before the fit test, which uses them.
if(wi_hi&&stand) {
      colN = Math.max(1, (int) width/im_Wid);
      rowN = Math.max(1, (int) height/im_Hei);
      float widSli = width / colN; //slicedImage
      float heiSli = height / rowN;
      wi_overLap = widSli*overLap/100;
      hi_overLap = heiSli*overLap/100;
   	  pageWid = rectIp.getWidth();
	  pageHei = rectIp.getHeight();
      float imgWid;
      float imgHei;
	// The same strict fit test as the fixed-grid paper mode: slice, two margins and overlap must
	// be smaller than the paper on both axes.
	if((widSli + 2*marGin + wi_overLap) < pageWid  &&  (heiSli + 2*marGin + hi_overLap) < pageHei){
          if(marGin==0) {
              if(overLap==0) {
				// No margin: centred slice, with the same corner arithmetic as the fixed-grid
				// paper mode.
				ho_Margin=(pageWid-widSli)/2;
				ve_Margin=(pageHei-heiSli)/2;
					Rectangle page = new Rectangle(pageWid, pageHei);
					Document document = new Document(page);
					PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
					document.open();
                    for (int i=0; i<rowN; i++) {  //can choose direction here
                        for (int j=0; j<colN; j++) {
							BufferedImage img = ImageIO.read(new File(imAllIp));
							img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								ImageIO.write(img, imTy, baos);
								baos.flush();
								byte[] imBy = baos.toByteArray();
								Image imaSli = Image.getInstance(imBy);
                                PdfContentByte canvas = writer.getDirectContentUnder();
                                imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
								canvas.addImage(imaSli);
                                if(j<colN-1){
                                         beginImg_x = beginImg_x + widSli;
								}
								document.newPage();
						} 
					beginImg_x = 0;	
					if(i<rowN-1){
						beginImg_y = beginImg_y + heiSli;
					}
					}
					document.close();
                }
                // The overlap sizes come from the values computed before the fit test. Tiles grow
                // right and up from the centred corner, and the last row is not lifted.
                if(overLap!=0) {
				ho_Margin=(pageWid-widSli)/2;
				ve_Margin=(pageHei-heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      	  	for (int j=0; j<colN; j++) {
						imgWid = widSli;
						imgHei = heiSli;
						if (i<rowN-1){
							imgHei = hi_overLap + heiSli;
						}
						BufferedImage img = ImageIO.read(new File(imAllIp));
						if (j<colN-1){
							imgWid = wi_overLap + widSli;
						}
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
        				document.newPage();
			      	}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  		}	document.close();
              }
          }
          // The margin shifts the corner by half the margin from centre, with the same arithmetic
          // as the fixed-grid paper mode.
          if(marGin!=0) {
              if(overLap==0) {
				ho_Margin=(marGin + pageWid - widSli)/2;
				ve_Margin=(marGin + pageHei - heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      	  	for (int j=0; j<colN; j++) {
						BufferedImage img = ImageIO.read(new File(imAllIp));
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                         if(j<colN-1){
                          beginImg_x = beginImg_x + widSli;
                         }
							document.newPage();
                    }
					beginImg_x = 0;
                     if(i<rowN-1){
                      beginImg_y = beginImg_y + heiSli;
                     }
		  		}	document.close();
              }
              // Margin plus overlap on paper: the shifted corner, with extended tiles reaching
              // right and up.
              if(overLap!=0) {
				ho_Margin=(marGin + pageWid - widSli)/2;
				ve_Margin=(marGin + pageHei - heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      		for (int j=0; j<colN; j++) {
						imgWid = widSli;
						imgHei = heiSli;
						if (i<rowN-1){
						   imgHei = hi_overLap + heiSli;
						}
						BufferedImage img = ImageIO.read(new File(imAllIp));
						if (j<colN-1){
						  imgWid = wi_overLap + widSli;
						}
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
        				document.newPage();
			      	}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
            }
        }
      }else{
		// Shown when the derived slice with margins and overlap does not fit strictly inside the
		// paper; no file is written.
		MergeJob.initDialog3("Choosen values are bigger than paper size that you have selected\nPlease repeat with new values.\nSorry, you have to run again.");
	}
}
    // Paper only: the tile size is derived from the paper. For iText's A4 of 595 x 842 with margin
    // 10 and overlap 10, im_Wid is (int) 575, then (int) (575 - 57.5) = 517, and im_Hei is (int)
    // 822, then (int) (822 - 82.2) = 739. These values overwrite im_Wid and im_Hei.
    if(stand&&!wi_hi&&!row_col){
		   pageWid = rectIp.getWidth();
		   pageHei = rectIp.getHeight();
			im_Wid = (int)(pageWid - 2*marGin);
			im_Hei = (int)(pageHei - 2*marGin);
			// The overlap share is taken off the usable area first, so the slice plus its overlap
			// is sized against the paper minus margins.
			im_Wid = (int)(im_Wid - im_Wid*overLap/100);
			im_Hei = (int)(im_Hei - im_Hei*overLap/100);
			// Here width is a float, so the division is not truncated and ceil rounds up.
			// Continuing the example, a 1200 x 1600 image gives colN ceil(2.32) = 3 and rowN
			// ceil(2.17) = 3, so slices are at most im_Wid wide.
			colN = (int) Math.ceil(width/im_Wid);
			rowN = (int) Math.ceil(height/im_Hei);
		    // Continuing the example: slices of 400 x 533.33 with overlaps of 40 and 53.33.
		    float widSli = width / colN; //slicedImage
		    float heiSli = height / rowN;
            wi_overLap = widSli*overLap/100;
            hi_overLap = heiSli*overLap/100;
			float imgWid;
			float imgHei;
    // Prints the derived sizes to standard output, which helps when the fit test below rejects a
    // run.
    System.out.println(
	"pageWid:\t" + pageWid 
	+ "\tpageHei:\t" + pageHei 
	+ "\tim_Wid:\t" + im_Wid 
	+ "\tim_Hei:\t" + im_Hei 
	+ "\tcolN:\t" + colN 
	+ "\trowN:\t" + rowN
	+ "\nwidSli:\t" + widSli + "\theiSli:\t" + heiSli
	+ "\twi_overLap:\t" + wi_overLap + "\thi_overLap:\t" + hi_overLap
	);
     // In the example, 400 + 20 + 40 = 460 is under 595 and 533.33 + 20 + 53.33 = 606.67 is under
     // 842, so the job runs.
     if((widSli + 2*marGin + wi_overLap) < pageWid  &&  (heiSli + 2*marGin + hi_overLap) < pageHei){
     // The four branches below place tiles exactly as in the fixed-grid paper mode, only with the
     // derived grid.
     if(marGin==0) {
        if(overLap==0) {
			ho_Margin=(pageWid-widSli)/2;
			ve_Margin=(pageHei-heiSli)/2;
				Rectangle page = new Rectangle(pageWid, pageHei);
				Document document = new Document(page);
				PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
				document.open();
                for (int i=0; i<rowN; i++) {  //can choose direction here
                    for (int j=0; j<colN; j++) {
						BufferedImage img = ImageIO.read(new File(imAllIp));
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							ImageIO.write(img, imTy, baos);
							baos.flush();
							byte[] imBy = baos.toByteArray();
							Image imaSli = Image.getInstance(imBy);
                            PdfContentByte canvas = writer.getDirectContentUnder();
                            imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
							canvas.addImage(imaSli);
                            if(j<colN-1){
                                     beginImg_x = beginImg_x + widSli;
							}
							document.newPage();
					} 
				beginImg_x = 0;	
				if(i<rowN-1){
					beginImg_y = beginImg_y + heiSli;
				}
				}
				document.close();
            }
            // Overlap: tiles are extended right and down in the source, and drawn from the centred
            // corner, so they grow right and up on the page.
            if(overLap!=0) {
			ho_Margin=(pageWid-widSli)/2;
			ve_Margin=(pageHei-heiSli)/2;
		 Rectangle page = new Rectangle(pageWid, pageHei);
	      Document document = new Document(page);
	      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
	      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      	  	for (int j=0; j<colN; j++) {
						imgWid = widSli;
						imgHei = heiSli;
						if (i<rowN-1){
							imgHei = hi_overLap + heiSli;
						}
						BufferedImage img = ImageIO.read(new File(imAllIp));
						if (j<colN-1){
							imgWid = wi_overLap + widSli;
						}
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
        				document.newPage();
			      	}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  		}	document.close();
              }
          }
          // Margin: the corner is moved by half the margin from centre on each axis.
          if(marGin!=0) {
              if(overLap==0) {
				ho_Margin=(marGin + pageWid - widSli)/2;
				ve_Margin=(marGin + pageHei - heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      	  	for (int j=0; j<colN; j++) {
						BufferedImage img = ImageIO.read(new File(imAllIp));
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)widSli, (int)heiSli);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                         if(j<colN-1){
                          beginImg_x = beginImg_x + widSli;
                         }
							document.newPage();
                    }
					beginImg_x = 0;
                     if(i<rowN-1){
                      beginImg_y = beginImg_y + heiSli;
                     }
		  		}	document.close();
              }
              // Margin plus overlap: the same shifted corner, with extended tiles.
              if(overLap!=0) {
				ho_Margin=(marGin + pageWid - widSli)/2;
				ve_Margin=(marGin + pageHei - heiSli)/2;
			 Rectangle page = new Rectangle(pageWid, pageHei);
		      Document document = new Document(page);
		      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outAllIp));
		      document.open();
    			for (int i=0; i<rowN; i++) {  //can choose direction here
		      		for (int j=0; j<colN; j++) {
						imgWid = widSli;
						imgHei = heiSli;
						if (i<rowN-1){
						   imgHei = hi_overLap + heiSli;
						}
						BufferedImage img = ImageIO.read(new File(imAllIp));
						if (j<colN-1){
						  imgWid = wi_overLap + widSli;
						}
						img=img.getSubimage((int)beginImg_x, (int)beginImg_y, (int)imgWid, (int)imgHei);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						ImageIO.write(img, imTy, baos);
						baos.flush();
		                byte[] imBy = baos.toByteArray();
						Image imaSli = Image.getInstance(imBy);
                        PdfContentByte canvas = writer.getDirectContentUnder();
                        imaSli.setAbsolutePosition(ho_Margin, ve_Margin);
						canvas.addImage(imaSli);
                        if(j<colN-1){
                           beginImg_x = beginImg_x + widSli;
                        }
        				document.newPage();
			      	}
                beginImg_x = 0;
                if(i<rowN-1){
                   beginImg_y = beginImg_y + heiSli;
                }
		  	}	document.close();
            }
        }
     }else{
		// The same message as in the other paper modes; no file is written.
		MergeJob.initDialog3("Choosen values are bigger than paper size that you have selected\nPlease repeat with new values.\nSorry, you have to run again.");
	}
}  
} catch (DocumentException  e) {
 // Only DocumentException and IOException are caught. Other failures, such as ArithmeticException
 // for a zero tile size or a failing getSubimage, reach the OK handler and leave any open document
 // unclosed.
 e1=e.getMessage();	   
 e1=e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it. Or\nWait a minute! In second thought perhaps it is open somewhere or something?");
 System.out.println("\terror1:    " + e.getMessage());
 } catch (IOException e) {
	 // The IOException text covers unreadable input and an output file that cannot be created.
	 e2=e.getMessage();	   
	 e2=e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
 	System.out.println("\terror2:    " + e.getMessage());
 }
 // A dialog appears only when one of the messages was built.
 if (!e1.isEmpty() && !e2.isEmpty()){ //both not empty
    MergeJob.initDialog3(e1.concat("\n".concat(e2)));
 }
 if (!e1.isEmpty() && e2.isEmpty()){ //First not empty
    MergeJob.initDialog3(e1);
 }
 if (e1.isEmpty() && !e2.isEmpty()){ //Second not empty
    MergeJob.initDialog3(e2);
 } 

 }

                                      
    /**
     * Widgets of the slicing dialog, replaced on every runDialog9 call; the handlers below always
     * act on the most recent set.
     */
    private JDialog jDialog9;
    private JPanel jPanel60;
    private JPanel jPanel61;
    private JPanel jPanel62;
	private JLabel jLabel59;
    private JLabel jLabel61;
    /**
     * jTextField37 is the Rows field, 38 Columns, 40 Width and 41 Height, as the layout places
     * them beside those labels.
     */
    private JTextField jTextField40;
    private JTextField jTextField37;
    private JLabel jLabel62;
    private JLabel jLabel60;
    private JTextField jTextField41;
	private JTextField jTextField38;
    private JTextField jTextField39;
	private JRadioButton jRadioButton44;
	private JLabel jLabel73;
    /**
     * Paper list; its entry order must match the case numbers in jComboBox17ActionPerformed.
     */
    private JComboBox jComboBox17;
    private JLabel jLabel63;
    private JLabel jLabel64;
    private JLabel jLabel65;	
	private JLabel jLabel66;
    /**
     * jSpinner4 feeds overLap in percent and jSpinner16 feeds marGin in points.
     */
    private JSpinner jSpinner4;
	private JSpinner jSpinner16;
	private JCheckBox jCheckBox2;
	private JCheckBox jCheckBox3;
	/**
	 * jButton79 is Cancel, jButton80 Reset and jButton81 OK.
	 */
	private JButton jButton79;
    private JButton jButton80;
    private JButton jButton81;
     
  /**
   * Builds the three panels (grid and size inputs with the paper list, overlap and margin, then
   * the buttons) and shows them in a new dialog. The no-argument JDialog is modeless, so this
   * method returns as soon as the dialog is visible.
   */
  protected void runDialog9() {
        jPanel60 = new JPanel() ;
 	  jPanel60.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0))); 

        jLabel59 = new JLabel();
        jLabel59.setText("Rows");
        jLabel60 = new JLabel();
        jLabel60.setText("Columns");
        jLabel61 = new JLabel();
        jLabel61.setText("Width");
        jLabel62 = new JLabel();
        jLabel62.setText("Height");
        jTextField37 = new JTextField();
        jTextField38 = new JTextField();
		  // Columns and Height start disabled; Enter in Rows or Width enables the matching partner
		  // field.
		  jTextField38.setEnabled(false);
        jTextField39 = new JTextField();
        jTextField40 = new JTextField();
        jTextField41 = new JTextField();
		  jTextField41.setEnabled(false);
	     jRadioButton44 = new JRadioButton();
	     jRadioButton44.setText("pt/in");
        jLabel73 = new JLabel();
        jLabel73.setText("Nearest to");
        jComboBox17 = new JComboBox<>();
        // Index 0 is a blank entry, and each later index maps to the paper with the same case
        // number in the selection handler.
        jComboBox17.setModel(new DefaultComboBoxModel<>(new String[] { " ", "_11X17", "A0", "A1", "A10", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "A9", "ARCH_A", "ARCH_B", "ARCH_C", "ARCH_D", "ARCH_E", "B0", "B1", "B10", "B2", "B3", "B4", "B5", "B6", "B7", "B8", "B9","CROWN_OCTAVO", "CROWN_QUARTO", "DEMY_OCTAVO", "DEMY_QUARTO", "EXECUTIVE", "FLSA", "FLSE", "HALFLETTER","ID_1", "ID_2", "ID_3", "LARGE_CROWN_OCTAVO", "LARGE_CROWN_QUARTO", "LEDGER", "LEGAL", "LETTER", "NOTE", "PENGUIN_LARGE_PAPERBACK", "PENGUIN_SMALL_PAPERBACK", "POSTCARD", "RA0", "RA1", "RA2", "RA3", "RA4", "ROYAL_OCTAVO", "ROYAL_QUARTO", "SMALL_PAPERBACK", "SRA0", "SRA1", "SRA2", "SRA3", "SRA4", "TABLOID" }));

        // Enter in a JTextField fires actionPerformed, which is where the typed number is read and
        // the mode is chosen.
        jTextField37.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		      jTextField37ActionPerformed(e);
			}
        });
        // keyTyped runs before the character is inserted, so consuming the event here keeps the
        // character out of the field.
        jTextField37.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				jTextField37KeyTyped(e, "KEY TYPED: ");
			}
		});

        jTextField38.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		      jTextField38ActionPerformed(e);
			}
        });
        jTextField38.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				jTextField38KeyTyped(e, "KEY TYPED: ");
			}
		});
        jTextField39.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
            }
        });
        jTextField39.addKeyListener(new KeyAdapter() {
		    public void keyTyped(KeyEvent e) {
            }
        });
        jTextField40.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		      jTextField40ActionPerformed(e);
			}
        });
        jTextField40.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				jTextField40KeyTyped(e, "KEY TYPED: ");
			}
		});
        jTextField41.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		      jTextField41ActionPerformed(e);
			}
		});
        jTextField41.addKeyListener(new KeyAdapter() {
		    public void keyTyped(KeyEvent e) {
		     jTextField41KeyTyped(e, "KEY TYPED: ");
            }
        });
		  jRadioButton44.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jRadioButton44ActionPerformed(evt);
				}
			});
        jComboBox17.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jComboBox17ActionPerformed(evt);
				}
			});          
 		// Horizontal layout: Rows and Width labels with their fields, then Columns and Height with
 		// theirs and the pt/in button, and below them the paper list.
 		GroupLayout jPanel60Layout = new GroupLayout(jPanel60);
        jPanel60.setLayout(jPanel60Layout);
        jPanel60Layout.setHorizontalGroup(
            jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel60Layout.createSequentialGroup()
                .addContainerGap()
					 
                .addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel60Layout.createSequentialGroup()
					 				.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(jLabel59)
									.addComponent(jLabel61))
									.addGap(20, 20, 20)
									.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING,false)
									.addComponent(jTextField40, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                           .addComponent(jTextField37, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							      .addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING,false)
	 								.addComponent(jLabel62, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				  					.addComponent(jLabel60, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))             
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED) 		
									.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING,false)
									.addComponent(jTextField41, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                           .addComponent(jTextField38, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
	    							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(jRadioButton44)	
									.addGap(62, 62, 62))
	  							    .addGroup(jPanel60Layout.createSequentialGroup()
										.addComponent(jLabel73)
			 			               	.addGap(18, 18, 18)
				              		    .addComponent(jComboBox17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						)
        );
        // Vertical layout: the Rows and Columns row, the Width and Height row, then the paper list
        // row.
        jPanel60Layout.setVerticalGroup(
            jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel60Layout.createSequentialGroup()
				 	.addGap(21, 21, 21)			
                .addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel59)
                    .addComponent(jTextField37, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            	    .addComponent(jLabel60)
                    .addComponent(jTextField38, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
  	    					.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jTextField40, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel61))
								.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel62)
								.addComponent(jTextField41, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							   	.addComponent(jRadioButton44)))  
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel73)
                    .addComponent(jComboBox17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))

        );
        // Second panel: overlap and margin spinners with their unit labels, and the two check
        // boxes.
        jPanel62 = new JPanel();
	     jPanel62.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0))); 

        jLabel63 = new JLabel();
        jLabel63.setText("%");
        jLabel64 = new JLabel();
        jLabel64.setText("Overlap");
        jLabel65 = new JLabel();
        jLabel65.setText("pt");
        jLabel66 = new JLabel();
		  jLabel66.setText("Margin  ");
        jSpinner4 = new JSpinner();
		  // The double model keeps half steps; its toString, for example 2.5, is parsed into
		  // overLap.
		  jSpinner4.setModel(new SpinnerNumberModel(0.0, 0.0, 25.0, 0.5));
					jSpinner4.addChangeListener(new ChangeListener() // Called whenever the value in the spinner changes.
		{
		  public void stateChanged(ChangeEvent evt) {
		  jSpinner4StateChanged(evt);}
		});
        jSpinner16 = new JSpinner();
		  // The integer model's toString, for example 5, parses to 5.0 for marGin.
		  jSpinner16.setModel(new SpinnerNumberModel(0, 0, 100, 1));
					jSpinner16.addChangeListener(new ChangeListener() // Called whenever the value in the spinner changes.
		{
				  public void stateChanged(ChangeEvent evt) {
		  jSpinner16StateChanged(evt);}
		});
		 	jCheckBox2 = new JCheckBox();
	     jCheckBox2.setText("Cut Marks");
         // Both check boxes start disabled, so cutMark and laBles keep their values unless the
         // boxes are enabled elsewhere.
         jCheckBox2.setEnabled(false);
			  jCheckBox2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jCheckBox2ActionPerformed(evt);
				}
			});

		 	jCheckBox3 = new JCheckBox();
	     jCheckBox3.setText("Labels");
         jCheckBox3.setEnabled(false);
			  jCheckBox3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jCheckBox3ActionPerformed(evt);
				}
			});

        // Labels and spinners form two columns, with the unit labels and check boxes to their
        // right.
        GroupLayout jPanel62Layout = new GroupLayout(jPanel62);
        jPanel62.setLayout(jPanel62Layout);
        jPanel62Layout.setHorizontalGroup(
				 jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				 .addGroup(jPanel62Layout.createSequentialGroup()
				 .addContainerGap()
                .addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING,false)
				    .addComponent(jLabel64, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .addComponent(jLabel66, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING,false)
                   .addComponent(jSpinner4)
						 .addComponent(jSpinner16, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel63, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel65, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					 .addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					  .addComponent(jCheckBox3)
					  .addComponent(jCheckBox2))
				.addGap(77, 77, 77))
        );
        jPanel62Layout.setVerticalGroup(
			  jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			  .addGroup(jPanel62Layout.createSequentialGroup()
			  .addContainerGap()
			  .addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel62Layout.createSequentialGroup()
				.addGap(26, 26, 26)	
                        .addComponent(jSpinner16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(jPanel62Layout.createSequentialGroup()
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel64)
					 .addComponent(jSpinner4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				 .addComponent(jLabel66))
				 .addGroup(jPanel62Layout.createSequentialGroup()
				 .addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					  .addComponent(jCheckBox2)
					  .addComponent(jLabel63))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						  .addComponent(jCheckBox3)
						  .addComponent(jLabel65))))
				.addContainerGap(23, Short.MAX_VALUE))
        );
        // Third panel: the Cancel, Reset and OK buttons in a row.
        jPanel61 = new JPanel() ;
		jPanel61.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0))); 
        jButton79 = new JButton("Cancel");
        jButton79.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		      jButton79ActionPerformed(e);
			}
       });
        jButton80 = new JButton("Reset");
        jButton80.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			jButton80ActionPerformed(e);
			}
        });

        jButton81 = new JButton("OK");
        jButton81.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      jButton81ActionPerformed(e);
			}
        });
        GroupLayout jPanel61Layout = new GroupLayout(jPanel61);
        jPanel61.setLayout(jPanel61Layout);
        jPanel61Layout.setHorizontalGroup(
            jPanel61Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel61Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jButton79)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton80)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(jButton81)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel61Layout.setVerticalGroup(
            jPanel61Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel61Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel61Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton79)
                    .addComponent(jButton80)
							.addComponent(jButton81))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        // A new dialog is created on every call; an earlier one remains until it is disposed.
        jDialog9 = new JDialog();
        jDialog9.setTitle("Dysprosium : Northwind Tools.");
        
        GroupLayout jDialog9Layout = new GroupLayout(jDialog9.getContentPane());
        jDialog9.getContentPane().setLayout(jDialog9Layout);
        jDialog9Layout.setHorizontalGroup(
            jDialog9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jDialog9Layout.createSequentialGroup()
                .addContainerGap()
					 .addGroup(jDialog9Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel60, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jPanel62, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel61, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

        );
        jDialog9Layout.setVerticalGroup(
            jDialog9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jDialog9Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel60, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addComponent(jPanel62, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel61, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );    

        // pack sizes the dialog from the group layouts before it is shown.
        jDialog9.pack();
        jDialog9.setVisible(true);
    }	

/**
 * Slicing mode flags. row_col and wi_hi are set only by the Enter handlers and exclude each other.
 * stand is set by a paper selection and is never cleared here.
 */
boolean row_col = false;
boolean wi_hi = false;
boolean stand = false;
/**
 * Static, so every instance shares one count. It counts accepted keystrokes, is reset by each
 * Enter and by Reset, and checkKey lowers it on editing keys.
 */
private static int cKey = 0;                              
                                      
	/**
	 * The typed-key handlers call this first; after it they count an accepted backspace or delete
	 * again, so the net change for those keys is zero whenever cKey was above 0.
	 */
	private void checkKey(KeyEvent e, JTextField jtf) { // on backspace/delete: reset the background and count one key less
		char c = e.getKeyChar();
		if (((c == KeyEvent.VK_BACK_SPACE) ||(c == KeyEvent.VK_DELETE))) {
			 jtf.setBackground(Color.WHITE); // prepare white background text color after a backspace/delete pressed
			if (cKey > 0 ) {
				cKey--;
			}
		 }
	}
		
    /**
     * Enter in Rows selects the fixed-grid mode. The flags and enabled states change before
     * parsing, so empty or non-numeric text throws NumberFormatException with the mode already
     * switched and rowN unchanged.
     */
    private void jTextField37ActionPerformed(ActionEvent evt) {
		  jTextField38.setEnabled(true);
        row_col = true;
        wi_hi = false;
		 rowN = toInt(jTextField37);
        cKey=0;
        jTextField38.requestFocusInWindow();
        // Width is disabled so the tile-size mode cannot be entered after rows; Reset does not
        // enable it again.
        jTextField40.setEnabled(false);
     }
    /**
     * Only the digits 1 to 9 and the editing keys pass; 0 is consumed, so a count such as 10
     * cannot be typed.
     */
    private void jTextField37KeyTyped(KeyEvent e, String str) { //numbers only
			checkKey(e, jTextField37);
			char c = e.getKeyChar();
         if (( c >=  '1' && c <= '9') || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) {
				cKey++;
			} else {
				e.consume();
			}
      }
    /**
     * Reads only colN and does not change the mode; the OK handler also calls it when Columns
     * holds text.
     */
    private void jTextField38ActionPerformed(ActionEvent e) {
		  colN = toInt(jTextField38);
        cKey=0;
		}
    /**
     * Digits 1 to 9 pass, except that the digit 1 is dropped while rowN is 1.
     */
    private void jTextField38KeyTyped(KeyEvent e, String str) { //numbers only
			checkKey(e, jTextField38);
         char c = e.getKeyChar();
         if (( (c>='1') && (c <= '9')) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) {
				// For example, with rows at 1 the digit 1 is blocked, so a 1 x 1 grid cannot be
				// entered, and typing 12 leaves 2.
				if (rowN == 1 && c== '1'){
					e.consume();// do not count
				}else {
				 cKey++;
				}
			} else {
				e.consume();
			}
      }
    /**
     * Enter in Width selects the tile-size mode and disables Rows; as in the Rows handler, the
     * flags change before the number is parsed.
     */
    private void jTextField40ActionPerformed(ActionEvent e) {
        jTextField41.setEnabled(true);
        jTextField41.requestFocusInWindow();
        jTextField37.setEnabled(false);
        row_col = false;
        wi_hi = true;
		  im_Wid = toInt(jTextField40);
        // With mm false the number is multiplied by 72; for example 4 becomes 288 points. The
        // factor is applied once, at Enter.
        if(!mm){im_Wid=im_Wid*72;}
        cKey=0;
  		}
    /**
     * Unlike Rows and Columns, 0 is accepted here, so a width of 0 can be entered and later makes
     * doSlice divide by zero.
     */
    private void jTextField40KeyTyped(KeyEvent e, String str) {//numbers only
        checkKey(e, jTextField40);
         char c = e.getKeyChar();
         if (( (c>='0') && (c<='9')) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) {
				cKey++;
			} else {
				e.consume();
			}
      }
    /**
     * Reads only im_Hei, with the same factor of 72 when mm is false; the OK handler calls it when
     * Height holds text.
     */
    private void jTextField41ActionPerformed(ActionEvent e) {
		  im_Hei = toInt(jTextField41);
        if(!mm){im_Hei=im_Hei*72;}
        cKey=0;
		}
    private void jTextField41KeyTyped(KeyEvent e, String str) {//numbers only
         checkKey(e, jTextField41);
         char c = e.getKeyChar();
         if (( (c>='0') && (c<='9')) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE)) {
				cKey++;
			} else {
				e.consume();
			}
      }
    /**
     * Flips mm on each click, in step with the button's own selected state.
     */
    private void jRadioButton44ActionPerformed(ActionEvent evt) {
        mm = mm?false:true;
     }
    /**
     * A paper sets stand. Index 0 keeps the previous rectIp, so the blank first entry sets stand
     * only when a paper was picked before.
     */
    private void jComboBox17ActionPerformed(ActionEvent evt) {
	  int ind = jComboBox17.getSelectedIndex();
	  stand = ind != 0 || rectIp != null;
	  // Each case number is the entry's position in the list built in runDialog9. Index 0 falls to
	  // default and keeps the previous paper, so inserting an entry requires renumbering every
	  // later case.
	  switch (ind) {
			case 1:
				rectIp=PageSize._11X17;
				break;
			case 2:
				rectIp=PageSize.A0;
				break;
			case 3:
				rectIp=PageSize.A1;
				break;
			case 4:
				rectIp=PageSize.A10;
				break;
			case 5:
				rectIp=PageSize.A2;
				break;
			case 6:
				rectIp=PageSize.A3;
				break;
			case 7:
				rectIp=PageSize.A4;
				break;
			case 8:
				rectIp=PageSize.A5;
				break;
			case 9:
				rectIp=PageSize.A6;
				break;
			case 10:
				rectIp=PageSize.A7;
				break;
			case 11:
				rectIp=PageSize.A8;
				break;
			case 12:
				rectIp=PageSize.A9;
				break;
			case 13:
				rectIp=PageSize.ARCH_A;
				break;
			case 14:
				rectIp=PageSize.ARCH_B;
				break;
			case 15:
				rectIp=PageSize.ARCH_C;
				break;
			case 16:
				rectIp=PageSize.ARCH_D;
				break;
			case 17:
				rectIp=PageSize.ARCH_E;
				break;
			case 18:
				rectIp=PageSize.B0;
				break;
			case 19:
				rectIp=PageSize.B1;
				break;
			case 20:
				rectIp=PageSize.B10;
				break;
			case 21:
				rectIp=PageSize.B2;
				break;
			case 22:
				rectIp=PageSize.B3;
				break;
			case 23:
				rectIp=PageSize.B4;
				break;
			case 24:
				rectIp=PageSize.B5;
				break;
			case 25:
				rectIp=PageSize.B6;
				break;
			case 26:
				rectIp=PageSize.B7;
				break;
			case 27:
				rectIp=PageSize.B8;
				break;
			case 28:
				rectIp=PageSize.B9;
				break;
			case 29:
				rectIp=PageSize.CROWN_OCTAVO;
				break;
			case 30:
				rectIp=PageSize.CROWN_QUARTO;
				break;
			case 31:
				rectIp=PageSize.DEMY_OCTAVO;
				break;
			case 32:
				rectIp=PageSize.DEMY_QUARTO;
				break;
			case 33:
				rectIp=PageSize.EXECUTIVE;
				break;
			case 34:
				rectIp=PageSize.FLSA;
				break;
			case 35:
				rectIp=PageSize.FLSE;
				break;
			case 36:
				rectIp=PageSize.HALFLETTER;
				break;
			case 37:
				rectIp=PageSize.ID_1;
				break;
			case 38:
				rectIp=PageSize.ID_2;
				break;
			case 39:
				rectIp=PageSize.ID_3;
				break;
			case 40:
				rectIp=PageSize.LARGE_CROWN_OCTAVO;
				break;
			case 41:
				rectIp=PageSize.LARGE_CROWN_QUARTO;
				break;
			case 42:
				rectIp=PageSize.LEDGER;
				break;
			case 43:
				rectIp=PageSize.LEGAL;
				break;
			case 44:
				rectIp=PageSize.LETTER;
				break;
			case 45:
				rectIp=PageSize.NOTE;
				break;
			case 46:
				rectIp=PageSize.PENGUIN_LARGE_PAPERBACK;
				break;
			case 47:
				rectIp=PageSize.PENGUIN_SMALL_PAPERBACK;
				break;
			case 48:
				rectIp=PageSize.POSTCARD;
				break;
			case 49:
				rectIp=PageSize.RA0;
				break;
			case 50:
				rectIp=PageSize.RA1;
				break;
			case 51:
				rectIp=PageSize.RA2;
				break;
			case 52:
				rectIp=PageSize.RA3;
				break;
			case 53:
				rectIp=PageSize.RA4;
				break;
			case 54:
				rectIp=PageSize.ROYAL_OCTAVO;
				break;
			case 55:
				rectIp=PageSize.ROYAL_QUARTO;
				break;
			case 56:
				rectIp=PageSize.SMALL_PAPERBACK;
				break;
			case 57:
				rectIp=PageSize.SRA0;
				break;
			case 58:
				rectIp=PageSize.SRA1;
				break;
			case 59:
				rectIp=PageSize.SRA2;
				break;
			case 60:
				rectIp=PageSize.SRA3;
				break;
			case 61:
				rectIp=PageSize.SRA4;
				break;
			case 62:
				rectIp=PageSize.TABLOID;
				break;
			default:
				;
		}
	}
    /**
     * Fires on every spinner change, including the reset to 0.0 made by Reset.
     */
    private void jSpinner4StateChanged(ChangeEvent evt) {
		  overLap = toFloat(jSpinner4.getValue().toString());	
	}
	/**
	 * The integer value parses as a float, for example 5 becomes 5.0.
	 */
	private void jSpinner16StateChanged(ChangeEvent evt) {
		marGin = toFloat(jSpinner16.getValue().toString());
	}
    /**
     * Flips the flag on each click.
     */
    private void jCheckBox2ActionPerformed(ActionEvent evt) {
         cutMark = cutMark?false:true;
	}
	private void jCheckBox3ActionPerformed(ActionEvent evt) {
         laBles = laBles?false:true;
	}
    /**
     * Cancel closes this dialog only.
     */
    private void jButton79ActionPerformed(ActionEvent e) {
         jDialog9.dispose();
	}
	/**
	 * Restores the overlay defaults, clears overlap, margin and the text fields, and turns mm off.
	 * It leaves row_col, wi_hi, stand, rectIp, rowN, colN, im_Wid, im_Hei, the paper selection and
	 * the fields' enabled states as they are.
	 */
	private void jButton80ActionPerformed(ActionEvent e) {
        cKey=0;
        fitWidthIp=false;
        distoIp=false;
        overLayIp=false;
        x_ScaleIp=100;
        y_ScaleIp=100;
        angIp=0;
        opaIp=0.5f;
        x_SizeIp=1;
        y_SizeIp=1;
        overLap=0;
        marGin=0;
        // setValue fires the spinner listeners, which write 0 into overLap and marGin again.
        jSpinner4.setValue(0.0);
        jSpinner16.setValue(0);

        mm=false;
       jRadioButton44.setSelected(false);
      
       cutMark=false;
		  laBles=false;

        // Text is cleared, but the grey set by an earlier parse stays until an editing key turns a
        // field white.
        jTextField37.setText("");
        jTextField38.setText("");
        jTextField39.setText("");
        jTextField40.setText("");
        jTextField41.setText("");
	}
    /**
     * OK runs the slicing on the Swing event thread, so the dialog stays unresponsive until every
     * page is written. A number typed in the columns or height field counts even when Enter was
     * not pressed there.
     */
    private void jButton81ActionPerformed(ActionEvent e) {
         if (row_col && !jTextField38.getText().isEmpty()) jTextField38ActionPerformed(e);
         if (wi_hi && !jTextField41.getText().isEmpty()) jTextField41ActionPerformed(e);
         // Runs the whole job on the event thread; exceptions other than the two caught inside
         // doSlice leave this handler.
         doSlice();
	}

    /**
     * Parses the spinner's text form; invalid text throws NumberFormatException.
     */
    private float toFloat(String str) {
			 return Float.parseFloat(str);
	}
	 
    /**
     * Greys the field to show its value has been read, then parses it as a float.
     */
    private float toFloat(JTextField jtf) {
		jtf.setBackground(Color.GRAY);
		return Float.parseFloat(jtf.getText());
   }
   /**
    * The grey marks a field whose value was taken, and checkKey turns it white again on backspace
    * or delete. Empty text throws NumberFormatException after the colour change.
    */
   private int toInt(JTextField jtf) {
		jtf.setBackground(Color.GRAY); // prepare grey background text color. 
		return Integer.parseInt(jtf.getText());
   }

}
