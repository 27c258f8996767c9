/*
 * Stamps images onto PDF pages at a set opacity, and cuts one image into a grid of slices with one
 * slice per page. There are two stamping jobs: doOneOver handles one image, and doDirectoryOver
 * handles every image in a folder. Each stamping job writes a temporary one-page PDF the size of
 * the image, reads it back, and draws the scaled and rotated image over it with a PdfStamper. The
 * dialog built by runDialog9 fills the slicing fields (rows, columns, margins, overlaps, paper)
 * through its box and button handlers, and its OK button calls doSlice. Paths come from static
 * fields of UtilJob, and each DocumentException or IOException message is shown through
 * MergeJob.initDialog3.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

//Manage job data for the conversion of an image into a PDF file

public class ImtoPdfJobOld {
	/**
	 * Image and output paths, each as directory, file name and joined full path; each job refills
	 * them at its start, so values left from an earlier job are not relied on.
	 */
	String  imFiIp, imDiIp, imAllIp,outFiIp, outDiIp,outAllIp;
	boolean doFlIp;
	int     angIp;       // rotation angle of the image
	float   opaIp;       // opacity of the image
	int 	x_ScaleIp;   // scale -- new size % of the initial
	/**
	 * x_SizeIp and y_SizeIp are recomputed in each stamping job as the page crop box size times
	 * the percentage, truncated to int; a 600-point-wide page at x_ScaleIp 50 gives 300.
	 */
	int 	x_SizeIp,y_ScaleIp,y_SizeIp;
	/**
	 * rowN and colN come from the rows and columns boxes and set the grid in doSlice; im_Wid and
	 * im_Hei come from the width and height boxes.
	 */
	int     rowN, colN, im_Wid,im_Hei; 
	/**
	 * In doSlice, the left and up overlaps only widen the page. The right and down overlaps also
	 * widen the cut slice, unless that would pass the image edge.
	 */
	float   up_Overlap,ri_Overlap,dw_Overlap,le_Overlap;
	/**
	 * Margins add blank space to the computed slice page; le_Margin and dw_Margin also give the
	 * lower-left corner where each slice is placed.
	 */
	float   up_Margin,ri_Margin,dw_Margin,le_Margin;
	/**
	 * fitWidthIp picks the stretch-to-page branch in both stamping jobs, where the two scale
	 * percentages are ignored.
	 */
	boolean fitWidthIp,distoIp, overLayIp;    
    /**
     * Each flag flips with its own mm/px radio button, and Reset sets it back to true, so true
     * goes with an unselected button.
     */
    boolean mm_1,mm_2,mm_3;	
	/**
	 * Paper size picked in the combo box; it stays null until a paper is chosen, and doSlice uses
	 * it in place of the computed page when stand is true.
	 */
	Rectangle rectIp;

    final float MM_PX = 3.7795277f,// px = mm * MM_PX; 
                PX_MM = 0.2645830f; // mm = px * PX_MM

   
    
	/**
	 * Sets the starting job values: full scale on both axes, no rotation, half opacity, a
	 * one-by-one grid and zero margins and overlaps. Reset later repeats most of these but leaves
	 * the grid and the width and height values alone.
	 */
	ImtoPdfJobOld()
	{
		fitWidthIp   = false;
		distoIp      = false;//when change of aspect ratio is needed
		overLayIp    = false;//image over the pdf page
		x_ScaleIp    = 100;
		y_ScaleIp    = 100;

		angIp        = 0;
		// PdfGState opacity runs from 0 (invisible) to 1 (opaque), so 0.5 stamps the image half
		// transparent.
		opaIp        = 0.500f;
		x_SizeIp = 1; y_SizeIp = 1;
		// One row and one column start the grid, so the divisions by colN and rowN in doSlice have
		// a nonzero divisor even before the dialog is used.
		rowN     = 1;  colN     = 1;
		im_Wid   = 0;  im_Hei   = 0; 
		up_Overlap = 0;ri_Overlap = 0;dw_Overlap = 0;le_Overlap = 0;
		up_Margin  = 0;ri_Margin  = 0;dw_Margin  = 0;le_Margin  = 0;
	    mm_1 = true;
	    mm_2 = true;
	    mm_3 = true;	    
	}
		
	//*********************************************************
	//EACH PICTURE OF THE IMAGE DIRECTORY INTO ITS OWN PDF
	void doDirectoryOver() {					              
		//GET THE IMAGE DIRECTORY -- name, location etc
		imDiIp = UtilJob.imDiUt;//get the image directory
		// no counts the matching files and is also the insert index, so tempo keeps the order in
		// which listFiles returned them.
		int               no=0;
		ArrayList<Object> tempo = new ArrayList<Object>();

		// The folder path comes from UtilJob.imDiUt. Each File from listFiles carries that folder
		// path joined to the entry name.
		final File batDir = new File( imDiIp );
		final File[] theFiles = batDir.listFiles();
		for (int j=0;j<theFiles.length;j++) {
			// The name is lower-cased before the test, so .PNG or .Jpg also match; other spellings
			// such as .jpeg or .tif do not.
			String fileName = theFiles[j].getName().toLowerCase();
			if ( (fileName.endsWith(".png") )||( fileName.endsWith(".gif") )
			   ||(fileName.endsWith(".jpg") )||( fileName.endsWith(".tiff")) )
			{ 
				try { tempo.add(no,theFiles[j]);}
				catch(ArrayIndexOutOfBoundsException an){}
	  			no++;
			}
		}
		 // Converting through toString gives each File's path, so every arg entry below is a full
		 // path, not a bare name.
		 Object[] theObj = tempo.toArray(); 
		 // brg is sized like arg and gets, at the same index, that path without its extension.
		 String[] brg = new String[tempo.size()];  
		 ArrayList<String> temp = new ArrayList<String>();
		 
		for(int k=0;k<no;k++)
		{
			try { temp.add(k,theObj[k].toString());}
			catch(ArrayIndexOutOfBoundsException an){}
		}
		String[] arg = new String[temp.size()];  
		temp.toArray(arg);
		
		//strip the extension of each file name
		for(int len=arg.length-1;len>=0;len--)  
		{ 
			System.out.println("\terror1:    "+arg[len]);	
			// Scans back from the last character to the last dot. With "/img/cat.png" (length 12),
			// ji stops at 8 and substring(0,8) gives "/img/cat".
			int li = arg[len].length();
			int ji = li-1; 
		    // ji only falls, so this test stays true and the loop ends at the break; each path
		    // here passed the extension filter, so its name has a dot.
		    while(ji<li)
			{ 
				if(arg[len].charAt(ji) == '.'  ) break;
				ji=ji-1; 
			} 
			brg[len] = arg[len].substring(0,ji);
			System.out.println("\terror1:    "+brg[len]);	
		} 
        // Each image is handled in full on its own; a failure on one image is reported and the
        // loop goes on to the next.
        for (int imK=0; imK<arg.length;imK++) {
    		// Both messages are reset for each image, so an earlier image's error is not shown
    		// again for a later one.
    		String e1 = ""; //error from document error
    		String e2 = ""; //error from IO error
    		String tempStr="";
    		// The PDF goes next to its image with the same base name, so "/img/cat.png" gives
    		// "/img/cat.pdf"; an existing file of that name is overwritten.
    		outAllIp = brg[imK].concat(".pdf");       //Output name same as  the input file
    		imDiIp   = UtilJob.imDiUt;               //get the current directory 
    		imFiIp   = UtilJob.imFiUt;
    		// The image path is the listing entry itself, not one built from imDiIp and imFiIp.
    		imAllIp  = arg[imK];       //full name of each image file     	
    		
			try {
				    // The iText Image is also a Rectangle spanning its width and height, which is
				    // how the blank page below gets the image's size.
				    Image image1 = Image.getInstance(imAllIp);
			    	System.gc();
			    	// The temporary PDF is removed only when the JVM exits, so each processed
			    	// image leaves one on disk until then.
			    	File tempF = File.createTempFile("halcyon",".pdf");
			    	tempStr = tempF.getCanonicalPath();
			    	tempF.deleteOnExit(); 	
			        Document blankadd = new Document(); 
			        PdfWriter writerb = PdfWriter.getInstance(blankadd,new FileOutputStream(tempF));  
			        blankadd.open(); PdfContentByte cb = writerb.getDirectContent();	
		        	// Page size is set after open, and the newPage call that follows makes it
		        	// apply to the page that gets the paragraph.
		        	blankadd.setPageSize(new Rectangle( image1.getLeft(), image1.getBottom(), 
		        			image1.getRight(), image1.getTop()));        
			        blankadd.newPage(); 
			        // A single-space paragraph puts content on the page; iText will not close a
			        // document that has no pages.
			        blankadd.add(new Paragraph(" "));		           
			        blankadd.close();
			        // The blank PDF is read back by path, which is why tempStr holds the canonical
			        // path of the temporary file.
			        PdfReader over_reader  = new PdfReader(tempStr);  
			System.out.println("\tblank:    ");
			        over_reader.consolidateNamedDestinations();
			        // All sizes and the centring offsets come from page 1's crop box, which equals
			        // the image-sized page.
			        Rectangle over_rect    = over_reader.getCropBox(1);
		        	// Example: an 800 by 600 page with both scales at 50 gives sizes 400 and 300,
		        	// and offsets (800-400)/2=200 and (600-300)/2=150, which centres the image.
		        	x_SizeIp = (int)( over_rect.getWidth()*x_ScaleIp/100.0f );
		        	y_SizeIp = (int)( over_rect.getHeight()*y_ScaleIp/100.0f );
		        	// Above 100 percent the offset goes negative, so the image overhangs all four
		        	// edges by the same amount.
		        	int x_Coord = ( ((int)over_rect.getWidth()- x_SizeIp)/2 );
		        	int y_Coord = ( ((int)over_rect.getHeight()- y_SizeIp)/2 );	        
			      // PRINTS THE IMAGE OVER THE BLANK PAGE
		            PdfStamper  stamper = new PdfStamper(over_reader, new FileOutputStream(outAllIp));
		            // Only the graphics-state call sits between beginLayer and endLayer below; the
		            // image itself is added before them, outside the layer.
		            PdfLayer wmLayer    = new PdfLayer("Watermark", stamper.getWriter());
		            // The opacity state affects what is drawn after setGState, which is why it is
		            // applied before any addImage call.
		            PdfGState transparent = new PdfGState();
		        	transparent.setStrokeOpacity(opaIp); //applied opacity
		        	transparent.setFillOpacity(opaIp);   //applied opacity
		        	// Over content is drawn above whatever page 1 already holds, here the
		        	// single-space paragraph.
		        	cb = stamper.getOverContent(1);      //get the content of page 1  		        	
		        	// This saveState pairs with restoreState before close, so the opacity setting
		        	// ends with this image.
		        	cb.saveState();
		        	cb.setGState(transparent);
		        	 
		        // There are three cases. A stretched image fills the page exactly. Equal scales
		        // scale the image evenly, keeping its shape. Unequal scales use the computed
		        // sizes, so the shape changes.
		        if(fitWidthIp)
		        { // image scaled to the page size -- the aspect ratio may change
		        	image1.scaleAbsolute(over_rect.getWidth(),over_rect.getHeight() ); 
		        	// The offsets are zeroed because the stretched image already covers the whole
		        	// page from its lower-left corner.
		        	image1.setRotationDegrees(angIp); x_Coord= 0; y_Coord = 0;
		        	image1.setAbsolutePosition( x_Coord, y_Coord ); cb.addImage(image1);
		          }        
		        else if( x_ScaleIp == y_ScaleIp ) // else simply scale it
				        {
				        	// scalePercent works from the image's own size, which is also the page
				        	// size here, so the result matches x_SizeIp except for int truncation.
				        	image1.scalePercent(x_ScaleIp);
				        	image1.setRotationDegrees(angIp);  
				        	image1.setAbsolutePosition( x_Coord, y_Coord ); 
				        	cb.addImage( image1 );			        	
				         }
				   else // aspect ratio to be changed, image to scale not equal to page scale
				         {
				     	    // Example: on an 800 by 600 page with x 50 and y 100, the image is 400
				     	    // by 600 and sits at (200,0).
				     	    image1.scaleAbsolute(x_SizeIp,y_SizeIp);
				    	    image1.setRotationDegrees(angIp);
				    	    image1.setAbsolutePosition( x_Coord, y_Coord );  
				    	    cb.addImage(image1); 
				         }  	
						cb.beginLayer(wmLayer); 
						cb.setGState(transparent);				       
						cb.endLayer();	        
						cb.restoreState();
						// Closing the stamper is what writes the output PDF; nothing is written if
						// an exception is thrown before this line.
						stamper.close();			
			}  // end try  
			
			catch (DocumentException de) {
					// The library message has a hint for the user added to it and is also printed
					// to the console.
					e1 = de.getMessage();
					e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
			        System.out.println("\terror1:    "+de.getMessage());
			    }
			catch (IOException ioe) {
					e2 = ioe.getMessage();
					e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
			        System.out.println("\terror2:    "+ioe.getMessage());
				}
			// A dialog is shown only when a catch filled a message; an image that went through
			// shows nothing.
			if ( ( !e1.isEmpty() ) && (!e2.isEmpty() ) )  MergeJob.initDialog3( e1.concat("\n".concat(e2)) );  
			if ( ( !e1.isEmpty() ) &&  (e2.isEmpty() ) )  MergeJob.initDialog3( e1 );
			if ( (  e1.isEmpty() ) &&  (!e2.isEmpty() ) ) MergeJob.initDialog3( e2 );
		
        }//end for
}
		
	//*********************************************************
	//ONE PICTURE INTO A PDF
	void doOneOver() {					              
		//GET THE IMAGE DIRECTORY -- name, location etc  
		String e1 = ""; //error from document error
		String e2 = ""; //error from IO error
		// Canonical path of the blank temporary PDF, which PdfReader opens by name.
		String tempStr="";
		outDiIp  = UtilJob.outDiUt;               //get the output directory 
		// The output path is the output folder, a slash and this name; no ".pdf" is added here.
		outFiIp  = UtilJob.makeName(16);          //randomize an output name just for this job
		outAllIp = outDiIp.concat("/"+outFiIp);   //full name of the output file
		imDiIp   = UtilJob.imDiUt;                //get the current directory 
		imFiIp   = UtilJob.imFiUt;
		// The image path is the folder and the file name joined with '/'.
		imAllIp  = imDiIp.concat("/"+imFiIp);      //full path of the image file
		try {
			    // The steps below are the same as the per-image body of doDirectoryOver, so a
			    // change to the stamping has to be made in both places.
			    Image image1 = Image.getInstance(imAllIp);
		    	System.gc();
		    	File tempF = File.createTempFile("halcyon",".pdf");
		    	tempStr = tempF.getCanonicalPath();
		    	tempF.deleteOnExit(); 	
		        Document blankadd = new Document(); 
		        PdfWriter writerb = PdfWriter.getInstance(blankadd,new FileOutputStream(tempF));  
		        blankadd.open(); PdfContentByte cb = writerb.getDirectContent();	
	        	blankadd.setPageSize(new Rectangle( image1.getLeft(), image1.getBottom(), 
	        			image1.getRight(), image1.getTop()));        
		        blankadd.newPage(); 
		        blankadd.add(new Paragraph(" "));		           
		        blankadd.close();
		        PdfReader over_reader  = new PdfReader(tempStr);  
System.out.println("\tblank:    ");
		        over_reader.consolidateNamedDestinations();
		        Rectangle over_rect    = over_reader.getCropBox(1);
	        	// Example: a 1000 by 500 page with x 120 and y 80 gives sizes 1200 and 400, and
	        	// offsets -100 and 50, so the image overhangs left and right.
	        	x_SizeIp = (int)( over_rect.getWidth()*x_ScaleIp/100.0f );
	        	y_SizeIp = (int)( over_rect.getHeight()*y_ScaleIp/100.0f );
	        	int x_Coord = ( ((int)over_rect.getWidth()- x_SizeIp)/2 );
	        	int y_Coord = ( ((int)over_rect.getHeight()- y_SizeIp)/2 );	        
		      // PRINTS THE IMAGE OVER THE BLANK PAGE
	            PdfStamper  stamper = new PdfStamper(over_reader, new FileOutputStream(outAllIp));
	            PdfLayer wmLayer    = new PdfLayer("Watermark", stamper.getWriter());
	            PdfGState transparent = new PdfGState();
	        	transparent.setStrokeOpacity(opaIp); //applied opacity
	        	transparent.setFillOpacity(opaIp);   //applied opacity
	        	cb = stamper.getOverContent(1);      //get the content of page 1  		        	
	        	cb.saveState();
	        	cb.setGState(transparent);
	        	 
	        // In this branch the scale percentages have no effect; only the crop box decides the
	        // size.
	        if(fitWidthIp)
	        { // image scaled to the page size -- the aspect ratio may change
	        	image1.scaleAbsolute(over_rect.getWidth(),over_rect.getHeight() ); 
	        	image1.setRotationDegrees(angIp); x_Coord= 0; y_Coord = 0;
	        	image1.setAbsolutePosition( x_Coord, y_Coord ); cb.addImage(image1);
	          }        
	        else if( x_ScaleIp == y_ScaleIp ) // else simply scale it
			        {
			        	// With equal scales, the page-based centre from above also centres the
			        	// evenly scaled image.
			        	image1.scalePercent(x_ScaleIp);
			        	image1.setRotationDegrees(angIp);  
			        	image1.setAbsolutePosition( x_Coord, y_Coord ); 
			        	cb.addImage( image1 );			        	
			        }
			   else // aspect ratio to be changed, image to scale not equal to page scale
			   		{
			     	    // Unequal scales set the width and height on their own, so the image's
			     	    // aspect ratio follows the two percentages.
			     	    image1.scaleAbsolute(x_SizeIp,y_SizeIp);
			    	    image1.setRotationDegrees(angIp);
			    	    image1.setAbsolutePosition( x_Coord, y_Coord );  
			    	    cb.addImage(image1); 
			        }  	
					cb.beginLayer(wmLayer); 
					cb.setGState(transparent);				       
					cb.endLayer();	        
					cb.restoreState();
					// The output file is complete only after this close.
					stamper.close();			
		}  // end try  
		
		catch (DocumentException de) {
				e1 = de.getMessage();
				e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
		        System.out.println("\terror1:    "+de.getMessage());
		    }
		catch (IOException ioe) {
				e2 = ioe.getMessage();
				e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
		        System.out.println("\terror2:    "+ioe.getMessage());
			}
		// Only a filled message raises the dialog; a run with no errors shows nothing.
		if ( ( !e1.isEmpty() ) && (!e2.isEmpty() ) )  MergeJob.initDialog3( e1.concat("\n".concat(e2)) );  
		if ( ( !e1.isEmpty() ) &&  (e2.isEmpty() ) )  MergeJob.initDialog3( e1 );
		if ( (  e1.isEmpty() ) &&  (!e2.isEmpty() ) ) MergeJob.initDialog3( e2 );
}

	//*********************************************************
	//SLICE ONE IMAGES
	void doSlice() {					              
		//GET THE IMAGE DIRECTORY -- name, location etc  
		String e1 = ""; //error from document error
		String e2 = ""; //error from IO error
		outDiIp  = UtilJob.outDiUt;               //get the output directory 
		outFiIp  = UtilJob.makeName(16);          //randomize an output name just for this job 	        	
		outAllIp = outDiIp.concat("/"+outFiIp);   //full name of the output file
		imDiIp   = UtilJob.imDiUt;                //get the current directory 
		imFiIp   = UtilJob.imFiUt;
		imAllIp  = imDiIp.concat("/"+imFiIp);      //full path of the image file
		// The extension is passed to ImageIO.write as the format name, so it has to name a format
		// that ImageIO can write.
		String imTy = UtilJob.fileExt(imAllIp);
	    // ji only numbers the slices in the console trace.
	    int ji = 0; 
	    // Top-left corner of the current slice in image pixels; x goes back to 0 at the start of
	    // each row.
	    float beginImg_x = 0, beginImg_y = 0;   

		try {
			// This iText image is read only for its width and height; the slices come from a
			// BufferedImage in pixels, which match these values while the image is unscaled.
			Image image  = Image.getInstance(imAllIp);
			float width  = image.getScaledWidth();
			float height = image.getScaledHeight();
			// row_col is set by Enter in the rows box and cleared by Enter in the width box; while
			// it is false the method writes nothing and creates no output file.
			if(row_col)//slice by number of rows and columns
			{ 
				// last_x and last_y are the starts of the last column and row. A 1000 by 600 image
				// with 4 columns and 3 rows gives slices 250 by 200, last_x 750 and last_y 400.
				float last_x = (width  * (colN-1)) / colN;
				float last_y = (height * (rowN-1)) / rowN; 
				float widSli = width  / colN;
				float heiSli = height / rowN;
									
				// With 10-point margins and 5-point overlaps all round, a 250 by 200 slice gives a
				// 280 by 230 page.
				float pageWid = le_Overlap + le_Margin +  widSli + ri_Margin +	ri_Overlap;
				float pageHei = up_Overlap + up_Margin + heiSli + dw_Margin +	dw_Overlap;
				// A Rectangle built from width and height has its lower-left corner at the origin,
				// so page positions below count from the bottom-left.
				Rectangle page = new Rectangle(pageWid, pageHei);
				// A picked paper replaces the computed page size; the slice is placed on it
				// without being scaled.
				if( stand) page = rectIp;
				// The page size is fixed for the whole document, so every slice page has the same
				// size.
				Document document = new Document( page );
				// The output file is created here, before the first slice is cut.
				PdfWriter writer = PdfWriter.getInstance( document, new FileOutputStream( outAllIp) );
				document.open();	
			    
			// The loop ends only when the row start passes last_y. Passing last_x moves on to the
			// next row instead. Half a slice of slack keeps a float sum that lands a hair past the
			// last edge from skipping the last column or row.
			while(true)
			{	if( beginImg_x > last_x + widSli / 2 ){ beginImg_y += heiSli ; beginImg_x = 0;
							// Trace with 250 by 200 slices: columns start at 0, 250, 500 and 750,
							// and 1000 passes 750+125. Rows start at 0, 200 and 400, and 600
							// passes 400+100, which closes the document.
							if( beginImg_y > last_y + heiSli / 2 )
							{ if( beginImg_y > last_y + heiSli / 2 ) { document.close(); break; } }
				         	  else  document.newPage();
				         	}
				     else             				     	            	        	
				   {System.out.println( (++ji)+": beginImg_x  2: "+beginImg_x+"  beginImg_y 2: "+beginImg_y);

					   // The whole file is decoded again for each slice, inside the loop.
					   BufferedImage img = ImageIO.read(new File(imAllIp)); 
				
					   // The overlap is dropped for this slice when it would run past the image edge,
					   // which keeps getSubimage inside bounds. The fields keep their values for the
					   // other slices and later runs.
					   float ri_Over = (beginImg_x + ri_Overlap + widSli > width ) ? 0 : ri_Overlap;
					   float dw_Over = (beginImg_y + dw_Overlap + heiSli > height) ? 0 : dw_Overlap;
					   // Example with width 1000, 4 columns and ri_Overlap 20: the slice at x 500
					   // keeps the overlap and is 270 wide, while the slice at x 750 would reach
					   // 1020, so it drops it and is 250 wide.
					   img =  img.getSubimage( (int)beginImg_x, (int)beginImg_y, (int)(ri_Over+widSli), (int)(dw_Over+heiSli) );
					   ByteArrayOutputStream baos = new ByteArrayOutputStream();
					   // The slice is encoded in the source file's own format so that iText can
					   // read it back from the bytes.
					   ImageIO.write( img, imTy,  baos); 
					  	
					   baos.flush();				   
					   byte[] imBy = baos.toByteArray();				   
					   // Image.getInstance on a byte array detects the format from the bytes
					   // themselves.
					   Image imaSli = Image.getInstance(imBy);
		    	    	// The page has no other content, so drawing under or over gives the same
		    	    	// result.
		    	    	PdfContentByte canvas = writer.getDirectContentUnder(); 		    		       
		    	    	// PDF y counts up from the bottom, so dw_Margin is the gap below the
		    	    	// slice; the space above it is whatever remains of the page height.
		    	    	imaSli.setAbsolutePosition( le_Margin, dw_Margin);
		    	        canvas.addImage(imaSli);
		             	// x advances by the exact float slice width, so the truncation to int
		             	// happens only at each cut, not in the running position.
		             	beginImg_x +=  widSli;		         	
			    	    // iText adds no page when newPage is called on an empty page, so the extra
			    	    // newPage at each row change does not leave blank pages.
			    	    document.newPage();
				     }              	        	
				}//END while
			}//row_col	
		}//try
		    catch (DocumentException de) {
				// Any error stops the whole slicing run; slices already drawn are not finished
				// into a readable file, because the document is closed only at the end of the
				// loop.
				e1 = de.getMessage();
				e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it. Or\nWait a minute! In second thought perhaps it is open somewhere or something?");
		        System.out.println("\terror1:    "+de.getMessage());
		    }
		    catch (IOException ioe) {
		    	e2 = ioe.getMessage();
				e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
		        System.out.println("\terror2:    "+ioe.getMessage());
			} 
		// As in the stamping jobs, a dialog appears only when a message was filled.
		if ( ( !e1.isEmpty() ) && (!e2.isEmpty() ) )  MergeJob.initDialog3( e1.concat("\n".concat(e2)) );  
		if ( ( !e1.isEmpty() ) &&  (e2.isEmpty() ) )  MergeJob.initDialog3( e1 ); 
		if ( (  e1.isEmpty() ) &&  (!e2.isEmpty() ) ) MergeJob.initDialog3( e2 );		    		    	    
	}	

	
	//***********************
	//DIALOG 9 define
	private JDialog  jDialog9;
	/**
	 * Panel 60 holds the grid and size boxes and the paper list, panel 62 holds the margins and
	 * overlaps, and panel 61 holds the buttons.
	 */
	private JPanel jPanel60,jPanel61,jPanel62;
	private JLabel  jLabel59,jLabel61;
	/**
	 * jTextField37 is rows, 38 columns, 40 width and 41 height; 38 and 41 start disabled.
	 */
	private JTextField jTextField40,jTextField37;
	private JLabel jLabel62,jLabel60;
	private JTextField jTextField41,jTextField38,jTextField39;
	private JRadioButton jRadioButton44;
	private JLabel jLabel73;
	/**
	 * The list order has to stay in step with the indices in the switch of
	 * jComboBox17ActionPerformed.
	 */
	private JComboBox jComboBox17;
	private JLabel jLabel63,jLabel64;
	/**
	 * Boxes 42 to 45 hold the up, right, down and left margins, and boxes 46 to 49 hold the same
	 * four overlaps.
	 */
	private JTextField jTextField42;
	private JLabel jLabel68,jLabel69;
	private JTextField jTextField46;
	private JLabel jLabel65,jLabel70;
	private JTextField jTextField43;
	private JLabel jLabel66;
	private JTextField jTextField47;
	private JLabel jLabel71;
	private JTextField jTextField44,jTextField48;
	private JLabel jLabel67;
	private JTextField jTextField45;
	private JLabel jLabel72;
	private JTextField jTextField49;
	private JRadioButton jRadioButton45,jRadioButton46;

	/**
	 * jButton79 cancels, jButton80 resets, and jButton81 runs doSlice.
	 */
	private JButton jButton79,jButton80,jButton81;

	//DIALOG 9 run
	protected void runDialog9()	{
		// Every call builds new components, so a new dialog opens with empty boxes, while the
		// fields keep the last committed values.
		jPanel60 = new JPanel();
		jPanel60.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
	 
		jLabel59 = new JLabel();
		jLabel59.setText("Rows");
		jLabel60 = new JLabel();
		jLabel60.setText("Columns");
		jLabel61 = new JLabel();
		jLabel61.setText("Width");
		jLabel62 = new JLabel();
		jLabel62.setText("Height");

		jTextField37 = new JTextField();
		// The columns box becomes usable only once Enter is pressed in the rows box.
		jTextField38 = new JTextField(); jTextField38.setEnabled(false);
		jTextField39 = new JTextField();
		jTextField40 = new JTextField();
		jTextField41 = new JTextField(); jTextField41.setEnabled(false);
		jRadioButton44 = new JRadioButton();
	    jRadioButton44.setText("mm/px");
	    
		jLabel73 = new JLabel();
		jLabel73.setText("Nearest to");
		jComboBox17 = new JComboBox();
		// Index 0 is a blank entry meaning no paper; the handler uses the selected index, not the
		// text.
		jComboBox17.setModel(new DefaultComboBoxModel(new String[] {" ", "_11X17", "A0", "A1", "A10", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "A9", "ARCH_A", "ARCH_B", "ARCH_C", "ARCH_D", "ARCH_E", "B0", "B1", "B10", "B2", "B3", "B4", "B5", "B6", "B7", "B8", "B9", "CROWN_OCTAVO", "CROWN_QUARTO", "DEMY_OCTAVO", "DEMY_QUARTO", "EXECUTIVE", "FLSA", "FLSE", "HALFLETTER", "ID_1", "ID_2", "ID_3", "LARGE_CROWN_OCTAVO", "LARGE_CROWN_QUARTO", "LEDGER", "LEGAL", "LETTER", "NOTE", "PENGUIN_LARGE_PAPERBACK", "PENGUIN_SMALL_PAPERBACK", "POSTCARD", "RA0", "RA1", "RA2", "RA3", "RA4", "ROYAL_OCTAVO", "ROYAL_QUARTO", "SMALL_PAPERBACK", "SRA0", "SRA1", "SRA2", "SRA3", "SRA4", "TABLOID" }));

		// Enter in a box commits its value through its ActionPerformed method, and each keystroke
		// first passes the box's KeyTyped filter.
		jTextField37.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField37ActionPerformed(e);	}  });
		jTextField37.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField37KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField38.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField38ActionPerformed(e);	}  });
		jTextField38.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField38KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField39.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) {}  });
		jTextField39.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { } }); 

		jTextField40.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField40ActionPerformed(e);	}  });
		jTextField40.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField40KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField41.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField41ActionPerformed(e);	}  });
		jTextField41.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField41KeyTyped(e,"KEY TYPED: "); } }); 

		jRadioButton44.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent evt) { jRadioButton44ActionPerformed(evt); }  });
		jComboBox17.addActionListener(    new ActionListener() {	public void actionPerformed(ActionEvent evt) { jComboBox17ActionPerformed(evt);      } });
		// GroupLayout needs each component in both the horizontal and the vertical group; a
		// component left out of either makes layout fail.
		GroupLayout jPanel60Layout = new GroupLayout(jPanel60);
		jPanel60.setLayout(jPanel60Layout);
		jPanel60Layout.setHorizontalGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel60Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel60Layout.createSequentialGroup()
						.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel59)
							.addComponent(jLabel61))
						.addGap(20, 20, 20)
						.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							.addComponent(jTextField40, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
							.addComponent(jTextField37, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							.addComponent(jLabel62, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(jLabel60, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							.addComponent(jTextField41, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
							.addComponent(jTextField38, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jTextField39, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(jRadioButton44))
						.addGap(54, 54, 54))
					.addGroup(jPanel60Layout.createSequentialGroup()
						.addComponent(jLabel73)
						.addGap(18, 18, 18)
						.addComponent(jComboBox17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
		// Vertically there are three rows: rows and columns, then width and height, then the paper
		// list.
		jPanel60Layout.setVerticalGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel60Layout.createSequentialGroup()
				.addGap(21, 21, 21)
				.addGroup(jPanel60Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel59)
					.addComponent(jTextField37, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel60)
					.addComponent(jTextField38, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jTextField39, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
				.addContainerGap(12, Short.MAX_VALUE)));

		// Margins on the first row and overlaps on the second, in up, right, down, left order,
		// each row followed by its own mm/px button.
		jPanel62 = new JPanel();
		jPanel62.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jLabel63 = new JLabel();
		jLabel63.setText("Margin  ");
		jLabel64 = new JLabel();
		jLabel64.setText("Up");
		jLabel65 = new JLabel();
		jLabel65.setText("Right");
		jLabel66 = new JLabel();
		jLabel66.setText("Down");
		jLabel67 = new JLabel();
		jLabel67.setText("Left");
		jLabel68 = new JLabel();
		jLabel68.setText("Overlap");
		jLabel69 = new JLabel();
		jLabel69.setText("Up");
		jLabel70 = new JLabel();
		jLabel70.setText("Right");
		jLabel71= new JLabel();
		jLabel71.setText("Down");
		jLabel72 = new JLabel();
		jLabel72.setText("Left");

		jTextField42 = new JTextField();
		jTextField43 = new JTextField();
		jTextField44 = new JTextField();
		jTextField45 = new JTextField();
		jTextField46 = new JTextField();
		jTextField47 = new JTextField();
		jTextField48 = new JTextField();
		jTextField49 = new JTextField();
		jRadioButton45 = new JRadioButton();
	    jRadioButton45.setText("mm/px");
		jRadioButton46 = new JRadioButton();
		jRadioButton46.setText("mm/px");

		jTextField42.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField42ActionPerformed(e);	}  });
		jTextField42.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField42KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField43.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField43ActionPerformed(e);	}  });
		jTextField43.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField43KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField44.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField44ActionPerformed(e);	}  });
		jTextField44.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField44KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField45.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField45ActionPerformed(e);	}  });
		jTextField45.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField45KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField46.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField46ActionPerformed(e);	}  });
		jTextField46.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField46KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField47.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField47ActionPerformed(e);	}  });
		jTextField47.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField47KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField48.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField48ActionPerformed(e);	}  });
		jTextField48.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField48KeyTyped(e,"KEY TYPED: "); } }); 

		jTextField49.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jTextField49ActionPerformed(e);	}  });
		jTextField49.addKeyListener(    new KeyAdapter() {public void keyTyped(KeyEvent e) { jTextField49KeyTyped(e,"KEY TYPED: "); } }); 

		jRadioButton45.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent evt) { jRadioButton45ActionPerformed(evt); 	} });
		jRadioButton46.addActionListener( new ActionListener() {	public void actionPerformed(ActionEvent evt) { jRadioButton46ActionPerformed(evt); 	} });

		GroupLayout jPanel62Layout = new GroupLayout(jPanel62);
		jPanel62.setLayout(jPanel62Layout);
		jPanel62Layout.setHorizontalGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel62Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(jPanel62Layout.createSequentialGroup()
						.addComponent(jLabel63)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel64)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTextField42, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
					.addGroup(jPanel62Layout.createSequentialGroup()
						.addComponent(jLabel68)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel69)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTextField46, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jLabel65)
					.addComponent(jLabel70))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel62Layout.createSequentialGroup()
						.addComponent(jTextField43, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel66))
					.addGroup(jPanel62Layout.createSequentialGroup()
						.addComponent(jTextField47, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel71)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jTextField44, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
					.addComponent(jTextField48, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(jPanel62Layout.createSequentialGroup()
						.addComponent(jLabel67)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTextField45, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel62Layout.createSequentialGroup()
						.addComponent(jLabel72)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTextField49, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))
				.addGap(18, 18, 18)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jRadioButton45, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
					.addComponent(jRadioButton46, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
				.addGap(0, 0, 0) ));
		// The vertical groups line each row up on the text baseline.
		jPanel62Layout.setVerticalGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel62Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel63)
					.addComponent(jLabel64)
					.addComponent(jTextField42, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel65)
					.addComponent(jTextField43, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel66)
					.addComponent(jTextField44, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel67)
					.addComponent(jTextField45, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jRadioButton45))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel62Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel68)
					.addComponent(jLabel69)
					.addComponent(jTextField46, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel70)
					.addComponent(jTextField47, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel71)
					.addComponent(jTextField48, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel72)
					.addComponent(jTextField49, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jRadioButton46))
				.addContainerGap(18, Short.MAX_VALUE)));


		// The button panel places Cancel, Reset and OK in that order from the left.
		jPanel61 = new JPanel();
		jPanel61.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

		jButton79 = new JButton("Cancel");
		jButton79.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jButton79ActionPerformed(e);	}  });

		jButton80 = new JButton("Reset");
		jButton80.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jButton80ActionPerformed(e);	}  });

		jButton81 = new JButton("OK");
		jButton81.addActionListener( new ActionListener() {public void actionPerformed(ActionEvent e) { jButton81ActionPerformed(e);	}  });

		GroupLayout jPanel61Layout = new GroupLayout(jPanel61);
		jPanel61.setLayout(jPanel61Layout);
		jPanel61Layout.setHorizontalGroup(jPanel61Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel61Layout.createSequentialGroup()
				.addGap(20, 20, 20)
				.addComponent(jButton79)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButton80)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jButton81)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel61Layout.setVerticalGroup(jPanel61Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel61Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel61Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jButton79)
					.addComponent(jButton80)
					.addComponent(jButton81))
				.addContainerGap(14, Short.MAX_VALUE)));

		// JDialog() is modeless and has no owner, so setVisible returns at once and runDialog9
		// ends while the dialog stays open.
		jDialog9 = new JDialog();
		jDialog9.setTitle("Dysprosium : Halcyon's 'Codes For Us' Free Software Suite Foundation.");
		GroupLayout jDialog9Layout = new GroupLayout(jDialog9.getContentPane());
		jDialog9.getContentPane().setLayout(jDialog9Layout);
		jDialog9Layout.setHorizontalGroup(jDialog9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jDialog9Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jDialog9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel60, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel61, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel62, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap()));
		jDialog9Layout.setVerticalGroup(jDialog9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jDialog9Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jPanel60, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jPanel62, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
				.addComponent(jPanel61, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()));
		// pack sizes the window to the preferred sizes the layouts give before it is shown.
		jDialog9.pack();
		jDialog9.setVisible(true);
	} 

	/**
	 * row_col and wi_hi are set in opposition by the rows and width boxes; stand is set by the
	 * paper list and read by doSlice.
	 */
	boolean row_col = false, wi_hi = false, stand = false;    
	/**
	 * Static, so the count is shared by every box and every instance; it counts keys accepted
	 * since the last commit and gates '-' in the margin and overlap boxes.
	 */
	private static int cKey = 0;
	//backspace or delete resets the box colour and the typed-key count
	private void checkKey(KeyEvent e, JTextField jtf) {
		char c = e.getKeyChar();
		// Backspace or delete turns the box white again to show it is no longer committed.
		if ((c == '\b') || (c == KeyEvent.VK_DELETE)){ 
			jtf.setBackground(Color.WHITE);
			// The count is kept from going below zero.
			if (cKey>0) cKey--;
		}
	}	
	//jTextField37 -- box for rows
	private void jTextField37ActionPerformed(ActionEvent e) {
			// Order matters: row mode, the columns box and the flags are set before parsing, so an
			// empty or unparseable box throws NumberFormatException after the flags are already
			// changed and before focus moves.
			jTextField38.setEnabled(true); row_col = true; wi_hi = false;
			rowN = toInt(jTextField37); cKey = 0;
			jTextField38.requestFocusInWindow();
			jTextField40.setEnabled(false);
	}
	private void jTextField37KeyTyped(KeyEvent e, String key_typed_  ) { 
		checkKey(e,jTextField37);
		char c = e.getKeyChar();
		// Only 1 to 9, backspace and delete get through; other keys are consumed and never reach
		// the text, so a 0 cannot be typed anywhere in the box.
		if ( (c >= '1') && (c<= '9') || (c == '\b') || (c == KeyEvent.VK_DELETE) ) {cKey++;	} 
		else e.consume();
	}
	
	//jTextField38 -- box for columns
	private void jTextField38ActionPerformed(ActionEvent e) {
		// Committing columns changes colN only; the grid mode was already chosen by the rows box.
		colN = toInt(jTextField38); cKey = 0; 
	}
	private void jTextField38KeyTyped(KeyEvent e, String key_typed_  ) { 
		checkKey(e,jTextField38);
		char c = e.getKeyChar();
		// While rowN is 1, the key '1' is refused anywhere in the box, so with one row a value
		// like 12 cannot be typed.
		if ( (c >= '1') && (c<= '9') || (c == '\b') || (c == KeyEvent.VK_DELETE) ) 
		{ 	if( (rowN == 1)&&(c == '1')) e.consume(); 
		    else cKey++;
		}
		else  e.consume();
	}
	
	//jTextField40 -- box for image width
	private void jTextField40ActionPerformed(ActionEvent e) {
		// Enter here switches from grid mode to size mode, which makes doSlice skip its slicing
		// branch.
		row_col = false; wi_hi = true;
		im_Wid = toInt(jTextField40); cKey = 0; 
	}
	private void jTextField40KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField40.requestFocusInWindow();
		checkKey(e,jTextField40);
		char c = e.getKeyChar();
		// This box accepts 0, unlike the rows and columns boxes.
		if ( (c >= '0') && (c<= '9') || (c == '\b') || (c == KeyEvent.VK_DELETE)  ) { cKey++; } 
		else e.consume();
	}

	//jTextField41 -- box for image height
	private void jTextField41ActionPerformed(ActionEvent e) {
		// Stores the typed height in im_Hei.
		im_Hei = toInt(jTextField41); cKey = 0; 
	}
	private void jTextField41KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField41.requestFocusInWindow();
		checkKey(e,jTextField41);
		char c = e.getKeyChar();
		if ( (c >= '0') && (c<= '9') || (c == '\b') || (c == KeyEvent.VK_DELETE) ) { cKey++; } 
		else e.consume();
	}

	//jRadioButton44 -- mmpx1
	private void jRadioButton44ActionPerformed(ActionEvent e) {
		 	// Flips on every click, so mm_1 is false while the button is selected and true while
		 	// it is not.
		 	mm_1 = !mm_1;
	}
	

	//**************************************************
	//jComboBox17 -- standard page size
	private void jComboBox17ActionPerformed(ActionEvent e) {
		// The blank entry at index 0 leaves rectIp unchanged, so it sets stand only when a paper
		// was picked before. The switch indices must follow the combo list order.
		int ind = jComboBox17.getSelectedIndex();  stand = ind != 0 || rectIp != null;
		// The constants are iText paper sizes in points; picking "A4" gives index 7.
		switch (ind) {
		case  1: rectIp = PageSize._11X17;	break;
		case  2: rectIp = PageSize.A0; 		break;
		case  3: rectIp = PageSize.A1; 		break;
		case  4: rectIp = PageSize.A10;		break;
		case  5: rectIp = PageSize.A2; 		break;
		case  6: rectIp = PageSize.A3; 		break;
		case  7: rectIp = PageSize.A4; 		break;
		case  8: rectIp = PageSize.A5; 		break;
		case  9: rectIp = PageSize.A6; 		break;
		case 10: rectIp = PageSize.A7; 		break;
		case 11: rectIp = PageSize.A8; 		break;
		case 12: rectIp = PageSize.A9; 		break;
		case 13: rectIp = PageSize.ARCH_A;	break;
		case 14: rectIp = PageSize.ARCH_B;	break;
		case 15: rectIp = PageSize.ARCH_C;	break;
		case 16: rectIp = PageSize.ARCH_D;	break;
		case 17: rectIp = PageSize.ARCH_E;	break;
		case 18: rectIp = PageSize.B0; 		break;
		case 19: rectIp = PageSize.B1; 		break;
		case 20: rectIp = PageSize.B10;		break;
		case 21: rectIp = PageSize.B2; 		break;
		case 22: rectIp = PageSize.B3; 		break;
		case 23: rectIp = PageSize.B4; 		break;
		case 24: rectIp = PageSize.B5; 		break;
		case 25: rectIp = PageSize.B6; 		break;
		case 26: rectIp = PageSize.B7; 		break;
		case 27: rectIp = PageSize.B8; 		break;
		case 28: rectIp = PageSize.B9; 		break;
		case 29: rectIp = PageSize.CROWN_OCTAVO;		break;
		case 30: rectIp = PageSize.CROWN_QUARTO;		break;
		case 31: rectIp = PageSize.DEMY_OCTAVO;		break;
		case 32: rectIp = PageSize.DEMY_QUARTO;		break;
		case 33: rectIp = PageSize.EXECUTIVE;			break;
		case 34: rectIp = PageSize.FLSA;			break;
		case 35: rectIp = PageSize.FLSE;			break;
		case 36: rectIp = PageSize.HALFLETTER;		break;
		case 37: rectIp = PageSize.ID_1;			break;
		case 38: rectIp = PageSize.ID_2;			break;
		case 39: rectIp = PageSize.ID_3;			break;
		case 40: rectIp = PageSize.LARGE_CROWN_OCTAVO;		break;
		case 41: rectIp = PageSize.LARGE_CROWN_QUARTO;		break;
		case 42: rectIp = PageSize.LEDGER;			break;
		case 43: rectIp = PageSize.LEGAL;			break;
		case 44: rectIp = PageSize.LETTER;			break;
		case 45: rectIp = PageSize.NOTE;			break;
		case 46: rectIp = PageSize.PENGUIN_LARGE_PAPERBACK;		break;
		case 47: rectIp = PageSize.PENGUIN_SMALL_PAPERBACK;		break;
		case 48: rectIp = PageSize.POSTCARD;			break;
		case 49: rectIp = PageSize.RA0;			break;
		case 50: rectIp = PageSize.RA1;			break;
		case 51: rectIp = PageSize.RA2;			break;
		case 52: rectIp = PageSize.RA3;			break;
		case 53: rectIp = PageSize.RA4;			break;
		case 54: rectIp = PageSize.ROYAL_OCTAVO;		break;
		case 55: rectIp = PageSize.ROYAL_QUARTO;		break;
		case 56: rectIp = PageSize.SMALL_PAPERBACK;	break;
		case 57: rectIp = PageSize.SRA0;			break;
		case 58: rectIp = PageSize.SRA1;			break;
		case 59: rectIp = PageSize.SRA2;			break;
		case 60: rectIp = PageSize.SRA3;			break;
		case 61: rectIp = PageSize.SRA4;			break;
		case 62: rectIp = PageSize.TABLOID;			break;		
		}
	}

	
	//jTextField42 -- box for margin up
	private void jTextField42ActionPerformed(ActionEvent e) {
		// toFloat colours the box grey and parses it, so a text such as "1.2.3", which the key
		// filter lets through, throws NumberFormatException.
		up_Margin = toFloat(jTextField42); cKey = 0; 
	}
	private void jTextField42KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField42.requestFocusInWindow();
		checkKey(e,jTextField42);
		char c = e.getKeyChar();
		// '-' is accepted only while the shared count is zero, so "-5" can be typed but "5-"
		// cannot; keys counted in another box since its last commit also block it.
		if ( ( (c >='0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		 else cKey++;
		}
		else e.consume();
	}
	
	//jTextField43 -- box for margin right
	private void jTextField43ActionPerformed(ActionEvent e) {
		// Commits the right margin the same way as the up margin.
		ri_Margin = toFloat(jTextField43); cKey = 0; 
	}
	private void jTextField43KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField43.requestFocusInWindow();
		checkKey(e,jTextField43);
		char c = e.getKeyChar();
		if ( ( (c >='0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.')) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		  else cKey++;
		}
		else e.consume();
	}

	//jTextField44 -- box for margin down
	private void jTextField44ActionPerformed(ActionEvent e) {
		// The bottom margin is also where each slice starts vertically, counted from the bottom of
		// the page.
		dw_Margin = toFloat(jTextField44); cKey = 0; 
	}
	private void jTextField44KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField44.requestFocusInWindow();
		checkKey(e,jTextField44);
		char c = e.getKeyChar();
		if ( ( (c >= '0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		  else cKey++;
		}
		else e.consume();
	}
	
	//jTextField45 -- box for margin left
	private void jTextField45ActionPerformed(ActionEvent e) {
		// The left margin is also the x position of each slice on its page.
		le_Margin = toFloat(jTextField45); cKey = 0; 
	}
	private void jTextField45KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField45.requestFocusInWindow();
		checkKey(e,jTextField45);
		char c = e.getKeyChar();
		if ( ( (c >= '0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		 else cKey++;
		}
		else e.consume();
	}

	//jTextField46 -- box for overlap up
	private void jTextField46ActionPerformed(ActionEvent e) {
		// The up overlap only adds height above the slice; no image data is cut for it.
		up_Overlap = toFloat(jTextField46); cKey = 0; 
	}
	private void jTextField46KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField46.requestFocusInWindow();
		checkKey(e,jTextField46);
		char c = e.getKeyChar();
		if ( ( (c >= '0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		 else cKey++;
		}
		else e.consume();
	}

	//jTextField47 -- box for overlap right
	private void jTextField47ActionPerformed(ActionEvent e) {
		// The right overlap widens each cut slice unless that would pass the image's right edge.
		ri_Overlap = toFloat(jTextField47); cKey = 0; 
	}
	private void jTextField47KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField47.requestFocusInWindow();
		checkKey(e,jTextField47);
		char c = e.getKeyChar();
		if ( ( (c >= '0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		 else cKey++;
		}
		else e.consume();
	}

	//jTextField48 -- box for overlap down
	private void jTextField48ActionPerformed(ActionEvent e) {
		// The down overlap lengthens each cut slice unless that would pass the image's bottom
		// edge.
		dw_Overlap = toFloat(jTextField48); cKey = 0; 
	}
	private void jTextField48KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField48.requestFocusInWindow();
		checkKey(e,jTextField48);
		char c = e.getKeyChar();
		if ( ( (c >= '0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		else cKey++;
		}
		else e.consume();
	}
	
	//jTextField49 -- box for overlap left
	private void jTextField49ActionPerformed(ActionEvent e) {
		// The left overlap only adds width to the page; the slice still starts at le_Margin.
		le_Overlap = toFloat(jTextField49); cKey = 0; 
	}
	private void jTextField49KeyTyped(KeyEvent e, String key_typed_  ) { 
		jTextField49.requestFocusInWindow();
		checkKey(e,jTextField49);
		char c = e.getKeyChar();
		if ( ( (c >= '0') && (c<= '9') ) || (c == '\b') || (c == KeyEvent.VK_DELETE)|| (c == '-')|| (c == '.') ) 
		{ if((cKey > 0) && (c == '-') ) e.consume();
		 else cKey++;
		}
		else e.consume();
	}

	//jRadioButton45 -- mmpx2
	private void jRadioButton45ActionPerformed(ActionEvent e) {
		// Same toggle rule as mm_1: false while selected.
		mm_2 = !mm_2;
	}

	//jRadioButton46 -- mmpx3
	private void jRadioButton46ActionPerformed(ActionEvent e) {
		// Same toggle rule as mm_1: false while selected.
		mm_3 = !mm_3;
	}

	//jButton79 -- cancel
	private void jButton79ActionPerformed(ActionEvent e) {
		// Cancel closes this dialog only.
		jDialog9.dispose();
	}

	//jButton80 -- reset
	private void jButton80ActionPerformed(ActionEvent e) {
		// Reset restores the stamping values and zeroes the margins and overlaps. It leaves the
		// grid, width and height values, the mode flags, the paper and the disabled boxes as they
		// were, and boxes stay grey.
		cKey = 0; 
		fitWidthIp   = false;
		distoIp      = false;//when change of aspect ratio is needed
		overLayIp    = false;//image over the pdf page
		x_ScaleIp    = 100;
		y_ScaleIp    = 100;

		angIp        = 0;
		opaIp        = 0.500f;
		x_SizeIp = 1; y_SizeIp = 1;
		
		up_Overlap = 0;ri_Overlap = 0;dw_Overlap = 0;le_Overlap = 0;
		up_Margin  = 0;ri_Margin  = 0;dw_Margin  = 0;le_Margin  = 0;
		// Unselecting each button while setting its flag to true keeps the flag and the button in
		// the same pairing the toggles rely on.
		mm_1 = true;jRadioButton44.setSelected(false);
		mm_2 = true;jRadioButton45.setSelected(false);
	    mm_3 = true;jRadioButton46.setSelected(false);
	    jTextField37.setText(""); jTextField38.setText(""); jTextField39.setText("");
	    jTextField40.setText(""); jTextField41.setText("");
	    jTextField42.setText(""); jTextField43.setText(""); jTextField44.setText(""); jTextField45.setText(""); 
	    jTextField46.setText(""); jTextField47.setText(""); jTextField48.setText(""); jTextField49.setText(""); 
	}

	//jButton81 -- ok
	private void jButton81ActionPerformed(ActionEvent e) {
		// doSlice runs on the event thread with the dialog still open, so the window does not
		// respond until slicing ends.
		doSlice();
	}

	private float toFloat(JTextField jtf) {
		// Grey marks the box as committed; it is set before parsing, so a box whose text fails to
		// parse still turns grey.
		jtf.setBackground(Color.GRAY);
		return Float.parseFloat(jtf.getText());
	}

  	
	private int toInt(JTextField jtf){
	// Same as toFloat but for whole numbers; Integer.parseInt throws NumberFormatException on
	// empty text.
	jtf.setBackground(Color.GRAY);
	return Integer.parseInt(jtf.getText());
	}	
}
