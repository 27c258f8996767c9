package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InjectJob {
	String fiFiIj, fiDiIj, fiAllIj, seFiIj, seDiIj, seAllIj,
			outFiIj, outDiIj, outAllIj;
	int oddIj, blkIj, frIj, toIj, atIj, advFrIj[], advToIj[];
	String oddStIj, evenStIj;
	boolean booMa, booMaBro, topFlIj, rulFlIj, conFlIj;
	protected Rectangle rectIj;

	InjectJob(){
		outFiIj = outDiIj = outAllIj = ""; booMa = booMaBro = false;
	}

	/**
	 * Output is pages 1..at of the first file, then pages from..to of the second, then pages
	 * at+1..n of the first. Example: at=3, from=2, to=4, n=10 gives 13 pages, with second-file
	 * pages 2-4 at positions 4-6.
	 */
	void doInjectAt(){
		String e1 = "";
		String e2 = "";
		Document document = null;
		PdfCopy writer = null;
		// The output name is freshly generated on each call, so earlier results in the output
		// folder are not overwritten.
		outDiIj = UtilJob.outDiUt;
		outFiIj = UtilJob.makeName(7);
		outAllIj = outDiIj.concat("/" + outFiIj);
		fiDiIj = UtilJob.fiDiUt;
		fiFiIj = UtilJob.fiFiUt;
		fiAllIj = fiDiIj.concat("/" + fiFiIj);
		seDiIj = UtilJob.seDiUt;
		seFiIj = UtilJob.seFiUt;
		seAllIj = seDiIj.concat("/" + seFiIj);
		String firstSource = fiAllIj;
		String secondSource = seAllIj;
		PdfReader reader1;
		PdfReader reader2;
		PRAcroForm form;
		ArrayList mastMiddle = new ArrayList();
		ArrayList mastBefore;
		ArrayList mastAfter;
		int n, begin, at, from, to, end, shift;
		try {
			reader1 = new PdfReader(firstSource);
			reader2 = new PdfReader(secondSource);
			UtilJob.getRights(reader1);
			MergeJob.removeUsageRights(reader1);
			form = reader1.getAcroForm();
			// get the bookmarks of the first file up to 'at'
			n = reader1.getNumberOfPages();
			// at, from and to must be 1-based page numbers within each file, or getImportedPage
			// fails on the first out-of-range page.
			begin = 1; at = atIj; from = frIj; to = toIj; end = n;
			shift = 0;
			mastBefore = UtilJob.bookmarkFactory(reader1, begin, at, -shift);
			// get bookmarks from second file for section between 'from' and 'to'
			shift = at;
			// Bookmarks of the inserted section are offset by at - from + 1, so they follow the
			// first file's leading pages.
			mastMiddle = UtilJob.bookmarkFactory(reader2, from, to, shift - from + 1);
			// get bookmarks from after 'at' (+ offset) of the first file
			shift = to - from + 1;
			// First-file bookmarks after 'at' move down by to - from + 1 to make room for the
			// inserted pages.
			mastAfter = UtilJob.bookmarkFactory(reader1, at + 1, end, shift);
			// merge to complete the set of outlines/bookmarks for this injected thing
			mastMiddle.addAll(mastAfter);
			// Order matters: before, then inserted, then after, matching the page order written
			// below.
			mastBefore.addAll(mastMiddle);
			// Step 1: Open readers
			reader1 = new PdfReader(firstSource);
			reader2 = new PdfReader(secondSource);
			// Step 2: Create document
			document = new Document(reader1.getPageSizeWithRotation(1));
			// Step 3: Create writer for the document
			writer = new PdfCopy(document, new FileOutputStream(outAllIj));
			// Step 4: Open document
			document.open();
			// Step 5: Add content
			for (int i = 0; i < at; ) {
				++i;
				PdfImportedPage page = writer.getImportedPage(reader1, i);
				writer.addPage(page);
			}
			for (int i = from; i <= to; i++) {
				PdfImportedPage page = writer.getImportedPage(reader2, i);
				writer.addPage(page);
			}
			// i starts at 'at' and is incremented first, so page 'at' is not copied twice.
			for (int i = at; i < n; ) {
				++i;
				PdfImportedPage page = writer.getImportedPage(reader1, i);
				writer.addPage(page);
			}

			// Form fields are copied only when the first file has an AcroForm.
			if(form != null) writer.copyAcroForm(reader1); // form merge
			writer.freeReader(reader1);
			// Outlines are set only when at least one bookmark was collected.
			if(!mastBefore.isEmpty()) writer.setOutlines(mastBefore);
			// Step 6: Close document
			document.close();
			} catch (DocumentException de) {
				e1 = de.getMessage();
				e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("\terror1:    " + de.getMessage());
			} catch (IOException ioe) {
				e2 = ioe.getMessage();
				e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("\terror2:    " + ioe.getMessage());
			}
		// Errors are reported in a dialog after the try block, once the exception has been
		// handled.
		if(!e1.isEmpty() && !e2.isEmpty()) MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		if(!e1.isEmpty() && e2.isEmpty()) MergeJob.initDialog3(e1);
		if(e1.isEmpty() && !e2.isEmpty()) MergeJob.initDialog3(e2);
	}

	/**
	 * Interleaves the two files page by page, then appends the rest of the longer one.
	 */
	void doInjectOddEve(){
		String e1 = "";
		String e2 = "";
		Document document = null;
		PdfCopy writer = null;
		outDiIj = UtilJob.outDiUt;
		outFiIj = UtilJob.makeName(7);
		outAllIj = outDiIj.concat("/" + outFiIj);
		fiDiIj = UtilJob.fiDiUt;
		fiFiIj = UtilJob.fiFiUt;
		fiAllIj = fiDiIj.concat("/" + fiFiIj);
		seDiIj = UtilJob.seDiUt;
		seFiIj = UtilJob.seFiUt;
		seAllIj = seDiIj.concat("/" + seFiIj);
		String firstSource = fiAllIj;
		String secondSource = seAllIj;
		PdfReader reader1;
		PdfReader reader2;
		int n1, n2, nmax;
		try {
			reader1 = new PdfReader(firstSource);
			reader2 = new PdfReader(secondSource);
			UtilJob.getRights(reader1);
			MergeJob.removeUsageRights(reader1);
			// Named destinations are consolidated on the first readers and again on the copy
			// readers opened below.
			reader1.consolidateNamedDestinations();
			reader2.consolidateNamedDestinations();
			n1 = reader1.getNumberOfPages();
			n2 = reader2.getNumberOfPages();
			nmax = Math.max(n1, n2);
			// Step 1: Open readers
			reader1 = new PdfReader(firstSource);
			reader2 = new PdfReader(secondSource);
			reader1.consolidateNamedDestinations();
			reader2.consolidateNamedDestinations();
			// Step 2: Create document
			document = new Document(reader1.getPageSizeWithRotation(1));
			// Step 3: Create writer for the document
			writer = new PdfCopy(document, new FileOutputStream(outAllIj));
			// Step 4: Open document
			document.open();
			// Step 5: Add content, interleaving pages of both files
			for (int i = 0; i < nmax; ) {
				++i;
				// When both files have equal length this branch handles every page.
				if(n1 == nmax){
					PdfImportedPage page2 = writer.getImportedPage(reader1, i);
					writer.addPage(page2);
					if(i <= n2) {
						page2 = writer.getImportedPage(reader2, i);
						writer.addPage(page2);
					}
				}
				else if(n2 == nmax){
					if(i <= n1) {
						PdfImportedPage page2 = writer.getImportedPage(reader1, i);
						writer.addPage(page2);
					}
					PdfImportedPage page2 = writer.getImportedPage(reader2, i);
					writer.addPage(page2);
				}
			}

			// Step 6: Close document
			document.close();
			} catch (DocumentException de) {
				e1 = de.getMessage();
				e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("\terror1:    " + de.getMessage());
			} catch (IOException ioe) {
				e2 = ioe.getMessage();
				e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
				System.out.println("\terror2:    " + ioe.getMessage());
			}
		if(!e1.isEmpty() && !e2.isEmpty()) MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		if(!e1.isEmpty() && e2.isEmpty()) MergeJob.initDialog3(e1);
		if(e1.isEmpty() && !e2.isEmpty()) MergeJob.initDialog3(e2);
	}

}
