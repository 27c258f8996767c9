package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/** class for transform task
 * 
 * writes a copy of the source file with every page
 * placed rotated by pi / angTr
 */

public class TransformJob  {

	TransformJob() {}
	
	
	
	String fiFiTr;
	String fiDiTr;
	String fiAllTr;
	String outFiTr;
	String outDiTr;
	String outAllTr;
	
	boolean doFlTr=false;
	
	/**
	 * This must not be zero. pi/0 is infinite, and sin and cos of it give NaN.
	 */
	double angTr;
	

	void doTransform() {

		String e1 = "";
		String e2 = "";

		outDiTr = UtilJob.outDiUt;
		outFiTr = UtilJob.makeName(9);
		outAllTr = outDiTr.concat("/"+outFiTr);

		//to open source pdf file
			
			fiDiTr = UtilJob.fiDiUt;
			fiFiTr = UtilJob.fiFiUt;
			fiAllTr = fiDiTr.concat("/"+fiFiTr);
			
			float distXY;
			float rot;
			
		try {
			
	        // The angle is pi/angTr radians. For example, angTr 2 gives 90 degrees, with rot = 1
	        // and distXY ≈ 0. Pages turn about the centre of the first page's size.
	        rot = (float)Math.sin(Math.PI/angTr);
	        distXY = (float)Math.cos(Math.PI/angTr);

			PdfReader reader = new PdfReader(fiAllTr);
			
			int n = reader.getNumberOfPages();

			// The size of the first page is used for every output page.
			com.lowagie.text.Rectangle page1 = reader.getPageSize(1);

			Document document = new Document(page1);
				
			PdfWriter writer =
				PdfWriter.getInstance(document, new FileOutputStream(outAllTr));

			document.open();
			PdfContentByte cb = writer.getDirectContent();			
			
			// j is incremented before use, so pages are read as 1 to n, as PdfReader expects.
			for (int j=0;j<n;) {
	
				j++;
					document.newPage();
					PdfImportedPage page = writer.getImportedPage(reader, j);

					//rotation matrix: cos, sin, -sin, cos, moved so the centre (w/2, h/2) stays put
					cb.addTemplate(page, distXY, rot, -rot, distXY, page1.getWidth()/2 - distXY*page1.getWidth()/2 + rot*page1.getHeight()/2, page1.getHeight()/2 - rot*page1.getWidth()/2 - distXY*page1.getHeight()/2);
	
			}	
			
			document.close();
			reader.close();

		} catch (DocumentException e) {
			e1=e.getMessage() == null ? e.toString() : e.getMessage();
			e1 = e1.concat(
					"\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
			System.out.println("	"
					+ "error1:    " + e.getMessage() );
		} catch (IOException e) {
			e2=e.getMessage() == null ? e.toString() : e.getMessage();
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
		
		

	}
	

}
