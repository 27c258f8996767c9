/*
 * Stamps text watermarks onto the pages of a PDF with the com.lowagie (iText/OpenPDF) API, keeping
 * one slot per page in parallel arrays indexed by page number minus one. Every method rereads the
 * source path from UtilJob.fiDiUt and UtilJob.fiFiUt, so initDoMark must size the arrays for that
 * file before initForAll or makeForAll fill them. showPreview then draws a single page into a
 * temporary file, and acceptOnePage draws every page into a new output file. Text is split into
 * lines at backslashes. Errors from either writer are turned into messages for
 * MergeJob.initDialog3.
 */
package welriro;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfEncryptor;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** class for text job   
 * 
 * attributes, one array entry per page of the source document:
 * 
 * coordinates, angle, opacity, font type, font family, font size,
 * color, text and alignment index of the text block
 * boolean overlay, text over (true) or under (false) the page content
 */

public class TextJob {
	
	
	/**
	 * Source file name; with the directory below it is joined into fiAllTj as directory + "/" +
	 * name.
	 */
	String fiFiTj;
	String fiDiTj;
	String fiAllTj;
	/**
	 * Output name, directory and joined path, rebuilt by each writing method from UtilJob.outDiUt
	 * and UtilJob.makeName.
	 */
	String outFiTj;
	String outDiTj;
	String outAllTj;
	
	/**
	 * Per-page settings; slot k belongs to page k+1, and each array has the length set by the
	 * latest initDoMark.
	 */
	float[] x_Coord;
	float[] y_Coord;
	/**
	 * Rotation in degrees, passed to showTextAligned and also used to step between lines of
	 * multi-line text.
	 */
	int [] angTj;
	float[] opaTj;
	int[] fonTyTj;
	int[] fonFaTj;
	float[] fonSiTj;
	Color[] coTj;
	
	/**
	 * A single flag for all pages: false draws under the page content, true draws over it.
	 */
	boolean ovlayerTj = false;
	boolean forAllTj = false;
	/**
	 * Watermark text per page; each backslash and the character after it start a new line.
	 */
	String[] txtMarkTj;
	/**
	 * Alignment index from 0 to 4 as decoded by setAdjustTj, not an alignment constant.
	 */
	int [] adjustTj;
	

	
	
	/**
	 * Array slots stay zero or null until initForAll or makeForAll runs, and a null text fails
	 * when it is measured or split.
	 */
	TextJob() {
		initDoMark();
	}
	
	/** allocates the per page arrays for the current source file
	 */
	final void initDoMark() {
		fiDiTj = UtilJob.fiDiUt;
		fiFiTj = UtilJob.fiFiUt;
		fiAllTj = fiDiTj.concat("/"+fiFiTj);
		
		
		// The page count fixes every array length; after the source file changes, this method must
		// run again before the loops that index the arrays by the new count.
		int n = UtilJob.pageNum(fiAllTj);

		x_Coord = new float[n];
		y_Coord = new float[n];
		angTj = new int[n];
		opaTj = new float[n];
		fonTyTj = new int[n];
		fonFaTj = new int[n];
		fonSiTj = new float[n];
		coTj = new Color[n];
		txtMarkTj = new String[n];
		adjustTj = new int[n];
	}
	
	
	
	/** resets the parameters of all pages to the default values
	 */
	void initForAll() {
    			fiDiTj = UtilJob.fiDiUt;
    			
    			fiFiTj = UtilJob.fiFiUt;
    			fiAllTj = fiDiTj.concat("/"+fiFiTj);

    			// The loop is bounded by the page count of the current source rather than the
    			// array length, so the two must agree.
    			int n = UtilJob.pageNum(fiAllTj);
				for (int k=0; k<n; k++) {
					x_Coord[k] = 0;
					y_Coord[k] = 0; 				
					angTj[k]=0;
					// Defaults: half opacity, normal Courier at 8.5 points, black, left aligned at
					// the origin, and empty text.
					opaTj[k] = 0.5f;
					fonTyTj[k] = Font.NORMAL;
					fonFaTj[k] = Font.COURIER;
					fonSiTj[k] = 8.5f;
					coTj[k] = Color.BLACK; 
					txtMarkTj[k] = "";
					// ALIGN_LEFT is 0, which setAdjustTj also reads as the left index, so storing
					// the constant here gives the same result.
					adjustTj[k] = PdfContentByte.ALIGN_LEFT;	
				}
			}

	
	
	/** assigns the same text block to all pages
	 */
	void makeForAll(int fontFamily, int fontType, float fontSize, Color color,
			int angle, float opac, String text, float xc, float yc, int adjust) {
		
		fiDiTj = UtilJob.fiDiUt;
		fiFiTj = UtilJob.fiFiUt;
		fiAllTj = fiDiTj.concat("/"+fiFiTj);
		int n = UtilJob.pageNum(fiAllTj);
		
		// Every page receives the same values; the Color and String references are shared by all
		// slots.
		for (int k=0;k<n;k++) {
			
			fonFaTj[k] = fontFamily;
			
			fonTyTj[k] = fontType;
			fonSiTj[k] = fontSize;
			coTj[k] = color;
			angTj[k] = angle;
			
			opaTj[k] = opac;
			
			txtMarkTj[k] = text;
			
			x_Coord[k] = xc;
			y_Coord[k] = yc;
			
			adjustTj[k] = adjust;
			
		}
		
		
	}
	
	/** maps an alignment index to the constant used in "showTextAligned",
	 * 101 and 102 mark the custom modes
	 * 
	 * @param adjust alignment index
	 * @return alignment constant
	 */
	
	
	int setAdjustTj(int adjust) {
		// Maps an index to a drawing constant, for example 1 to ALIGN_CENTER, 3 to 101 and 7 to
		// ALIGN_LEFT; 101 and 102 are only markers that callers turn back into indexes 0 and 1
		// before drawing.
		int result=0;
		switch (adjust) {
		case 0: 
			result = PdfContentByte.ALIGN_LEFT; 
			break;			
		case 1:
			result = PdfContentByte.ALIGN_CENTER;
			break;			
		case 2: 			
			result = PdfContentByte.ALIGN_RIGHT;
			break;			
		case 3: 			
			result = 101;//custom mode
			break;			
		case 4: 			
			result = 102;//custom mode
			break;			
		default: 
			result = PdfContentByte.ALIGN_LEFT; 
			break;			
		}
		return result;
	}
	
	
	/** opens the source file and creates the output stamper
	 */
	
	void textWatermark() {

		// e1 collects a DocumentException message and e2 an IOException message; a non-empty
		// string selects which dialog text is shown.
		String e1="";
		String e2="";

		outDiTj = UtilJob.outDiUt;
		outFiTj = UtilJob.makeName(5);
		outAllTj = outDiTj.concat("/"+outFiTj);

		//source
		fiDiTj = UtilJob.fiDiUt;
		fiFiTj = UtilJob.fiFiUt;
		fiAllTj = fiDiTj.concat("/"+fiFiTj);
		
			try {
				// The first reader is used for the rights step and named destinations; a fresh
				// reader is opened below for the stamper.
				PdfReader reader = new PdfReader(fiAllTj);

				Document document = new Document();

				UtilJob.getRights(reader);

				MergeJob.removeUsageRights(reader);
				reader.consolidateNamedDestinations();
				reader.getNumberOfPages();
				
				reader = new PdfReader(fiAllTj);
				// Opening and then closing the stamper with nothing drawn writes the source pages
				// to the output path unchanged.
				PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outAllTj));
				stamper.close();

			} catch (DocumentException e) {
				e1=e.getMessage();
				e1 = e1.concat(
						"\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("	"
						+ "error1:    " + e.getMessage() );
			} catch (IOException e) {
				e2=e.getMessage();
				e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("	"
						+ "error2:    " + e.getMessage() );
			}
			// The three checks show both messages joined by a newline, or whichever one is set.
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
	

	
	/** writes the watermark of one page into a temporary file
	 * 
	 * @param page page number, starting at 1
	 * @return path of the temporary file
	 */
	
	String showPreview(int page) {
		
		String e1="";
		String e2="";
		// Stays empty if an exception occurs before the temporary file is created, so callers can
		// receive an empty path.
		String tempStr = "";
		
		try {

			
			outDiTj = UtilJob.outDiUt;
			outFiTj = UtilJob.makeName(13);
			outAllTj = outDiTj.concat("/"+outFiTj);
			

				//source
				fiDiTj = UtilJob.fiDiUt;
				fiFiTj = UtilJob.fiFiUt;
				fiAllTj = fiDiTj.concat("/"+fiFiTj);

		

				int adjPreview=0;
				float coefHi=0f;
				
				// Indexes 3 and 4 are the custom modes; they draw left or center aligned like 0
				// and 1, but each following line is moved along the rotated text direction.
				boolean custAdjust = 
					((setAdjustTj(adjustTj[page-1])==101) || (setAdjustTj(adjustTj[page-1])==102));

						// Unlike acceptOnePage, this only sets a local index and leaves adjustTj
						// unchanged, so the preview can run again with the same settings.
						if ((setAdjustTj(adjustTj[page-1])==101))
							adjPreview = 0;
						else if ((setAdjustTj(adjustTj[page-1])==102))
							adjPreview = 1;
						else
							adjPreview = adjustTj[page-1];
						
						System.gc();
						
						// The returned canonical path of this temporary file is where the preview
						// is written.
						File tempF = File.createTempFile("messiah", ".pdf");
						tempStr = tempF.getCanonicalPath();

						PdfReader reader = new PdfReader(fiAllTj);
						
						MergeJob.removeUsageRights(reader);
						
						PdfEncryptor.encrypt(reader, new FileOutputStream(tempF), 
								false, null, null, 3900);
						
						
						MergeJob.removeUsageRights(reader);
						reader.consolidateNamedDestinations();
						reader.getNumberOfPages();
						
						reader = new PdfReader(fiAllTj);
						// A new FileOutputStream on the same temporary file truncates it, so the
						// stamper output replaces what the encryption step wrote there.
						PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(tempF.getCanonicalFile()));


						
						PdfGState transparent;
						transparent = new PdfGState();
						
						// The imported page is used only for its height.
						PdfImportedPage importedPage = stamper.getImportedPage(reader, page);
						
						// User y is measured down from the top, while PDF y runs up from the
						// bottom; for example height 842, y 100 gives 842 - 100 - 4 = 738.
						float yPreview = importedPage.getHeight() - y_Coord[page-1] - 4f;//4 padding
						float xPreview = x_Coord[page-1];						
						
						// Font arguments are family, size, style and color, taken from the same
						// page slot.
						Font font = new Font(fonFaTj[page-1], fonSiTj[page-1], fonTyTj[page-1], coTj[page-1]);


						
						// The BaseFont serves only to measure the text, so lineHi reflects this
						// page's text and size.
						BaseFont baseFont = BaseFont.createFont(font.getFamilyname(), BaseFont.CP1252, BaseFont.EMBEDDED); 
				
						float ascent = baseFont.getAscentPoint(txtMarkTj[page-1], fonSiTj[page-1]);
						float descent = baseFont.getDescentPoint(txtMarkTj[page-1], fonSiTj[page-1]);
						// Ascent minus descent gives the text height that scales the step between
						// lines below.
						float lineHi = ascent - descent;
						
						
						//split the text into lines at each backslash and the character after it
						String txStr = txtMarkTj[page-1];					
						int liNum=0;
						// The first pass only counts the breaks to size the array. Each break
						// consumes two characters, or one when the backslash is the last.
						while (txStr.contains("\\")) {
							txStr = txStr.substring(Math.min(txStr.indexOf("\\")+2, txStr.length()));
							liNum++;
						}
						
						// For the text Top\nBottom the first pass counts one break and sizes the
						// array to 2; the second pass stores Top and leaves Bottom, because the n
						// after the backslash is dropped.
						String []txMark = new String[liNum+1];
						
						txStr = txtMarkTj[page-1];	
						liNum=0;
						while (txStr.contains("\\")) {
							txMark[liNum] = txStr.substring(0,txStr.indexOf("\\"));
									
							txStr = txStr.substring(Math.min(txStr.indexOf("\\")+2, txStr.length()));
							liNum++;
						}
						// The rest after the last break fills the final slot; with no backslash
						// liNum is 0 and the whole text goes here.
						txMark[liNum]=txStr;
						
						
						
						
						// One graphics state applies the page opacity to stroke and fill of the
						// layer under the page content.
						if (!ovlayerTj)
						{
							transparent.setStrokeOpacity(opaTj[page-1]);
							transparent.setFillOpacity(opaTj[page-1]);
							PdfContentByte background = stamper.getUnderContent(page);
							background.setGState(transparent);

							// Each line is drawn at the current point, and the point then moves
							// for the next line.
							if (txtMarkTj[page-1].contains("\\")) {
								for (int b=0;b<liNum+1;b++) {
									Paragraph par = new Paragraph();
									Chunk chun = new Chunk(txMark[b], font);
									par.add(chun);

									ColumnText.showTextAligned( background, setAdjustTj(adjPreview), par, xPreview, yPreview, angTj[page-1] );
									
									// The custom step is 1.4 line heights perpendicular to the
									// text: with lineHi 10 and angle 90, x grows by 14 and y
									// barely changes.
									if (custAdjust) {
										coefHi = 1.4f;
										float heix = coefHi * lineHi * (float)java.lang.Math.sin(java.lang.Math.toRadians(angTj[page-1])); 
										float heiy = coefHi * lineHi * (float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[page-1]));									
										
										xPreview = xPreview + heix;
										yPreview = yPreview - heiy;
									}
									else {
										// The plain step is vertical only, 1.3 line heights
										// divided by cos(angle): 13 at 0 degrees and 26 at 60
										// degrees, and it grows without bound near 90 degrees.
										coefHi = 1.3f;	
										yPreview = yPreview - coefHi*lineHi/(float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[page-1]));
									}									
								}
							}	
							else {
								// Single-line text is drawn once; x_Coord equals xPreview here
								// because nothing has moved it yet.
								Paragraph par = new Paragraph(txtMarkTj[page-1], font);
								ColumnText.showTextAligned( background, setAdjustTj(adjPreview), par, x_Coord[page-1], yPreview, angTj[page-1] );

							}	
							
							ColumnText ct = new ColumnText(background);
									ct.go();
						}
						else
						{
							//over
							transparent.setStrokeOpacity(opaTj[page-1]);
							transparent.setFillOpacity(opaTj[page-1]);
							
							// Same drawing as the under branch, but on the layer above the page
							// content.
							PdfContentByte background = stamper.getOverContent(page);
							background.setGState(transparent);

							if (txtMarkTj[page-1].contains("\\")) {
								for (int b=0;b<liNum+1;b++) {
									Paragraph par = new Paragraph();
									Chunk chun = new Chunk(txMark[b], font);
									par.add(chun);

									ColumnText.showTextAligned( background, setAdjustTj(adjPreview), par, xPreview, yPreview, angTj[page-1] );
									
									if (custAdjust) {
										coefHi = 1.4f;
										float heix = coefHi * lineHi * (float)java.lang.Math.sin(java.lang.Math.toRadians(angTj[page-1])); 
										float heiy = coefHi * lineHi * (float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[page-1]));									
										
										xPreview = xPreview + heix;
										yPreview = yPreview - heiy;
									}
									else {
										coefHi = 1.3f;	
										yPreview = yPreview - coefHi*lineHi/(float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[page-1]));
									}									
								}
							}	
							else {
								Paragraph par = new Paragraph(txtMarkTj[page-1], font);
								ColumnText.showTextAligned( background, setAdjustTj(adjPreview), par, x_Coord[page-1], yPreview, angTj[page-1] );

							}	
							
								ColumnText ct = new ColumnText(background);
								ct.go();
							
						}
						// Closing the stamper writes the preview file; the returned path is only
						// usable once this has completed.
						stamper.close();
			
			} catch (DocumentException e) {
				e1=e.getMessage();
				e1 = e1.concat(
						"\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("	"
						+ "error1:    " + e.getMessage() );
			} catch (IOException e) {
				e2=e.getMessage();
				e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("	"
						+ "error2:    " + e.getMessage() );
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
			
			// Returns the temporary file path, or an empty string when no temporary file was
			// created.
			return tempStr;
	}
	
	
	

	void initFonts(int page) {
		
	}

	/** writes the watermarks of all pages into a new output file
	 */

	void acceptOnePage() {
		String e1="";
		String e2="";

		String txStr = "";
		
				//output
				outDiTj = UtilJob.outDiUt;
				// Uses the same makeName argument as showPreview, and writes every page rather
				// than one.
				outFiTj = UtilJob.makeName(13);
				outAllTj = outDiTj.concat("/"+outFiTj);
				

				//source
				fiDiTj = UtilJob.fiDiUt;
				fiFiTj = UtilJob.fiFiUt;
				fiAllTj = fiDiTj.concat("/"+fiFiTj);

						float coefHi=0f;
						

					try {
						
						PdfReader reader = new PdfReader(fiAllTj);

						UtilJob.getRights(reader);
						MergeJob.removeUsageRights(reader);
						reader.consolidateNamedDestinations();

						// Here the page count comes from the reader, and the loop below indexes
						// every per-page array up to n, so the arrays must hold at least n slots.
						int n = reader.getNumberOfPages();
						
						reader = new PdfReader(fiAllTj);
						PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outAllTj));
						
						
						for (int i=1;i<=n;i++)
						{
						
						// custAdjust is taken before the index is overwritten, so this run still
						// steps lines in the custom way.
						boolean custAdjust = 
							((setAdjustTj(adjustTj[i-1])==101) || (setAdjustTj(adjustTj[i-1])==102));

							//custom modes fall back to left / center alignment
							if ((setAdjustTj(adjustTj[i-1])==101))
								adjustTj[i-1] = 0;
							else if ((setAdjustTj(adjustTj[i-1])==102))
								adjustTj[i-1] = 1;
							
							PdfImportedPage importedPage = stamper.getImportedPage(reader, i);

							// Same conversion from a top-based y as in showPreview, with the same
							// 4-point padding.
							float yPreview = importedPage.getHeight() - y_Coord[i-1] - 4f;//4 padding

							float xPreview = x_Coord[i-1];
						
							// A new graphics state per page carries that page's own opacity.
							PdfGState transparent = new PdfGState();
							
							Font font = new Font(fonFaTj[i-1], fonSiTj[i-1], fonTyTj[i-1], coTj[i-1]);

							BaseFont baseFont = BaseFont.createFont(font.getFamilyname(), BaseFont.CP1252, BaseFont.EMBEDDED); 
							
							float ascent = baseFont.getAscentPoint(txtMarkTj[i-1], fonSiTj[i-1]);
							float descent = baseFont.getDescentPoint(txtMarkTj[i-1], fonSiTj[i-1]);
							float lineHi = ascent - descent;
							
							//string collect for line breaks
							txStr = txtMarkTj[i-1];					
							int liNum=0;
							while (txStr.contains("\\")) {
								txStr = txStr.substring(Math.min(txStr.indexOf("\\")+2, txStr.length()));
								liNum++;
							}
							
							String []txMark = new String[liNum+1];
							
							txStr = txtMarkTj[i-1];	
							liNum=0;
							while (txStr.contains("\\")) {
								txMark[liNum] = txStr.substring(0,txStr.indexOf("\\"));
										
								txStr = txStr.substring(Math.min(txStr.indexOf("\\")+2, txStr.length()));
								liNum++;
							}
							txMark[liNum]=txStr;
							
							// Under branch: the text goes beneath the page content of page i.
							if (!ovlayerTj) 
							{ 
								transparent.setStrokeOpacity(opaTj[i-1]);
								transparent.setFillOpacity(opaTj[i-1]);
								PdfContentByte background = stamper.getUnderContent(i);
								background.setGState(transparent);
	
								if (txtMarkTj[i-1].contains("\\")) {
									for (int b=0;b<liNum+1;b++) {
										Paragraph par = new Paragraph();
										Chunk chun = new Chunk(txMark[b], font);
										par.add(chun);
	
										ColumnText.showTextAligned( background, setAdjustTj(adjustTj[i-1]), par, xPreview, yPreview, angTj[i-1] );
										
										if (custAdjust) {
											coefHi = 1.4f;
											float heix = coefHi * lineHi * (float)java.lang.Math.sin(java.lang.Math.toRadians(angTj[i-1])); 
											float heiy = coefHi * lineHi * (float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[i-1]));									
											
											xPreview = xPreview + heix;
											yPreview = yPreview - heiy;
										}
										else {
											coefHi = 1.3f;	
											// Same vertical step as in the preview, 1.3 line
											// heights divided by cos(angle).
											yPreview = yPreview - coefHi*lineHi/(float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[i-1]));
										}
										
										
									}
	
								}	
								else {
										Paragraph par = new Paragraph(txtMarkTj[i-1], font);
										ColumnText.showTextAligned( background, setAdjustTj(adjustTj[i-1]), par, x_Coord[i-1], yPreview, angTj[i-1] );
	
									}	
	
								
							}//if (!ovlayerTj) 
							else {//if over
								
								transparent.setStrokeOpacity(opaTj[i-1]);
								transparent.setFillOpacity(opaTj[i-1]);
								// Over branch: the text goes on top of the page content of page i.
								PdfContentByte background = stamper.getOverContent(i);
								background.setGState(transparent);
	
								
								if (txtMarkTj[i-1].contains("\\")) {
									for (int b=0;b<liNum+1;b++) {
										Paragraph par = new Paragraph();
										Chunk chun = new Chunk(txMark[b], font);
										par.add(chun);
	
										ColumnText.showTextAligned( background, setAdjustTj(adjustTj[i-1]), par, xPreview, yPreview, angTj[i-1] );
	
										if (custAdjust) {
											coefHi = 1.4f;
											float heix = coefHi * lineHi * (float)java.lang.Math.sin(java.lang.Math.toRadians(angTj[i-1])); 
											float heiy = coefHi * lineHi * (float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[i-1]));									
											
											xPreview = xPreview + heix;
											yPreview = yPreview - heiy;
										}
										else {
											coefHi = 1.3f;	
											yPreview = yPreview - coefHi*lineHi/(float)java.lang.Math.cos(java.lang.Math.toRadians(angTj[i-1]));
										}
										
									}
								}	
								else {
									Paragraph par = new Paragraph(txtMarkTj[i-1], font);	
									ColumnText.showTextAligned( background, setAdjustTj(adjustTj[i-1]), par, x_Coord[i-1], yPreview, angTj[i-1] );	
								}	
										
			
										ColumnText ct = new ColumnText(background);
										ct.go();
										

							}//if over else 
							
						}//for loop pages
						
						// Closing the stamper writes the complete output file after all pages have
						// been drawn.
						stamper.close();
						

					} catch (DocumentException e) {
						e1=e.getMessage();
						e1 = e1.concat(
								"\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
						System.out.println("	"
								+ "error1:    " + e.getMessage() );
					} catch (IOException e) {
						e2=e.getMessage();
						e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
						System.out.println("	"
								+ "error2:    " + e.getMessage() );
					}
					// Shows both messages joined by a newline, or whichever one was set.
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
	void finishText() {
		
	}
	
	}
