/*
 * Splits one PDF into new files under UtilJob.outDiUt with the iText PdfReader and PdfCopy
 * classes, one method per mode: each page alone, odd and even pages, blank pages removed, a custom
 * range cut out, equal parts, or explicit ranges. The input is found at UtilJob.fiDiUt and
 * UtilJob.fiFiUt, and each mode reloads both paths, so their values at call time decide which
 * files are used. Each mode reads its settings from fields that must hold the wanted values before
 * the call: blkSp, cusFrSp and cusToSp, partSp, or advFrSp and advToSp with WelriRo.frF. A mode
 * first reads the input to count its pages and, where outlines are kept, builds one bookmark list
 * per output through UtilJob.bookmarkFactory, then opens a fresh reader to copy the pages.
 * DocumentException and IOException are caught, and their messages are shown through
 * MergeJob.initDialog3 rather than thrown.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.RandomAccessFileOrArray;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SplitJob
{
	String fiFiSp; // filename
	String fiDiSp; // dirname
	String fiAllSp;	// full input path
	String seFiSp;
	String seDiSp;
	String seAllSp;
	String outFiSp = "";
	String outDiSp = "";
	String outAllSp = "";	
	int oddSp;
	boolean topFlSp;
	boolean rulFlSp;
	boolean conFlSp;
	int blkSp;		// content size at or below which a page counts as blank
    int cusFrSp;	// custom remove from position
    int cusToSp;	// custom remove to position
    int partSp;	// number of parts to divide into
	/**
	 * Nothing in this class writes these two arrays; doSplitAdv only reads them, using entries 0
	 * through WelriRo.frF.
	 */
	int[] advFrSp; // first page of each part
	int[] advToSp; // last page of each part
        
	String oddStSp;
	String evenStSp;
	int pNum;	// number of pages of the input file
	boolean booMa = false;
    boolean booMaBro = false;
    protected Rectangle rectSp;
	
	/**
	 * Reads the input path from UtilJob and counts its pages straight away, so pNum and the two
	 * range arrays exist before any split mode runs.
	 */
	SplitJob()
	{
		setpNum();
	}
	
	/**
	 * Joins UtilJob's directory and file name with a slash, counts the pages, and sizes advFrSp
	 * and advToSp to that count, giving one slot per page of the file read here.
	 */
	final void setpNum() 
	{
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
		pNum = pageNum(fiAllSp);	
		advFrSp = new int[pNum];
		advToSp = new int[pNum];
	}
        
    /**
     * Refreshes the path and page count as setpNum does, but keeps the existing range arrays, so
     * their size still reflects the page count read at construction.
     */
    void initAr()
	{
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
		pNum = pageNum(fiAllSp);
    } 
    
    /**
     * WelriRo.frF is read on every call, so the part count follows that shared static field at
     * call time.
     */
    int retArSize()
    {
		return WelriRo.frF;    
	} 
	
	int arLen()
	{
		// One more than WelriRo.frF, so frF is taken as the index of the last part.
		int leng = (retArSize()+1);
		System.out.println(leng+"\tadv 6\t"+fiAllSp);
		return leng;
	}
	
	/**
	 * Writes each page of the input to its own file. For a 12-page input the files are labelled 01
	 * to 12, each label zero-padded to the digit count of the page count so the names sort in page
	 * order.
	 */
	void doSplitAll()
	{
	      System.out.println("all 1");
          //////// Split Everything ////////////////////////////
      	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
         
	    outDiSp = UtilJob.outDiUt;
	    // The base name outFiSp is shared by every file this call writes and differs between files
	    // only by the label in front.
	    outFiSp = UtilJob.makeName(6);
		outAllSp = outDiSp.concat("/"+outFiSp);
						
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
			 
		try 
        {
		   	Document document = null;
            PdfCopy writer = null;
		   	int k = 0;
		   	PdfImportedPage page;
		   	int n;
		   	String[] oFile;
		   	PdfReader reader = new PdfReader(fiAllSp);
		   	UtilJob.getRights(reader);
		   	
			MergeJob.removeUsageRights(reader);
			reader.consolidateNamedDestinations();
			n = reader.getNumberOfPages();
		   	oFile = new String[n];
		   	// A fresh reader of the same file does the copying, so pages come from the file as
		   	// stored, not from the reader passed to MergeJob.removeUsageRights above.
		   	reader = new PdfReader(fiAllSp);
	      
            // Each pass opens a new Document sized from page 1's size and rotation, whichever page
            // that file ends up holding.
            for(k = 0; k < n; k++)
            {
				String label = Integer.toString(k+1); 
				
				// Example: with n = 150, page 7 becomes "007" and page 42 becomes "042".
				while(label.length() < Integer.toString(n).length())
				{
					label = "0".concat(label);	
				}
				
				String fileName = label.concat("_"+outFiSp);
				
				fileName = UtilJob.makeThen(fileName, "Split", "ZSp_");
				oFile[k] = outDiSp.concat("/".concat(fileName));
				
	       	  // step 2: we retrieve the size of the first page
	       	  document = new Document(reader.getPageSizeWithRotation(1));
	       	  
	       	  // step 3: we create a writer that listens 
	       	  //to the document
	       	  writer = new PdfCopy(document, new FileOutputStream(oFile[k]));
	       	  
			  // step 4: we open the document
	       	  document.open();
	       	 
	          // Imported page numbers start at 1 while k starts at 0, hence k+1.
	          page = writer.getImportedPage(reader, (k+1));
	          writer.addPage(page);
			  
			  // Closing the document finishes this file before the next pass opens another.
			  document.close();
		   }
        }
        catch (DocumentException e) 
        {	
			e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        }
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        // Shows the message from whichever catch ran through MergeJob.initDialog3; when no
        // exception was caught, no dialog appears.
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
		///// End of Split Everything///////////////	
	}
	
	/**
	 * Writes up to two files. The one labelled 1 takes the even pages and the one labelled 2 takes
	 * the odd pages, because k = 0 matches i % 2 == 0 and k = 1 matches i % 2 == 1. For a 5-page
	 * input, file 1 holds pages 2 and 4 and file 2 holds pages 1, 3 and 5.
	 */
	void doSplitOdd()
	{
	       System.out.println("odd 2");
           //////// Split odd&Even ////////////////////////////
       	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
         
    	 outDiSp = UtilJob.outDiUt;
		 outFiSp = UtilJob.makeName(6);
		 outAllSp = outDiSp.concat("/"+outFiSp);
		
		 fiDiSp = UtilJob.fiDiUt;
		 fiFiSp = UtilJob.fiFiUt;
		 fiAllSp = fiDiSp.concat("/"+fiFiSp);
		 
         try 
         {
		 	Document document = null;
            PdfCopy writer = null;
            int i = 0;
		   	int k = 0;
		   	PdfImportedPage page;
		   	int n;
		   	String[] oFile;
		   	PdfReader reader = new PdfReader(fiAllSp);
		   	UtilJob.getRights(reader);
		   	
			MergeJob.removeUsageRights(reader);
			reader.consolidateNamedDestinations();
			n = reader.getNumberOfPages();
		   	oFile = new String[2];
		   	reader = new PdfReader(fiAllSp);
	      
            // Two outputs at most; a one-page input has no even page, so only its odd file is
            // written.
            for(k = 0; k < 2; k++)
            {
				// k = 0 needs at least two pages and k = 1 needs at least one, so an input with no
				// pages writes nothing.
				if(n < 2 - k) continue;
				String label = Integer.toString(k+1); 
				
				String fileName = label.concat("_"+outFiSp);
				
				fileName = UtilJob.makeThen(fileName, "Split", "ZSp_");
				oFile[k] = outDiSp.concat("/".concat(fileName));
				
	       	  // step 2: we retrieve the size of the first page
	       	  document = new Document(reader.getPageSizeWithRotation(1));
	       	  
	       	  // step 3: we create a writer that listens 
	       	  //to the document
	       	  writer = new PdfCopy(document, new FileOutputStream(oFile[k]));
	       	  
			  // step 4: we open the document
	       	  document.open();
	       	  
	       	  i = 0;
	       	  while(i < n)
	       	  {
                 i++;
                 
                 if(i % 2 == k % 2) 
                 {		                
                     page = writer.getImportedPage(reader, i);
                     writer.addPage(page);
                 }
	          }
			  document.close();
		   }
     	 }
     	catch (DocumentException e) 
     	{	
			e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        }
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
    ///// End of Split odd&Even //////
	}
	
	/**
	 * Writes one copy of the input to outAllSp without the pages whose content is at most blkSp
	 * bytes; with blkSp at 0 or below nothing runs and no file is written. For blkSp = 100, a page
	 * with 80 bytes of content is dropped and one with 250 bytes is kept.
	 */
	void doSplitBla()
	{
		   System.out.println("blank 3");
          ///// After Creation, Remove blank Pages /////
       	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
         
    	outDiSp = UtilJob.outDiUt;
		outFiSp = UtilJob.makeName(6);
		outAllSp = outDiSp.concat("/"+outFiSp);
		
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
		
		if(blkSp <= 0)
        { ;}// do nothing
        else
        {
		 try 
         {
		 	Document document = null;
            PdfCopy writer = null;
            int i = 0;
		   	int j = 0;
		   	PdfImportedPage page;
		   	PdfReader reader;
		   	
        	RandomAccessFileOrArray raf;
			reader = new PdfReader(fiAllSp);
			MergeJob.removeUsageRights(reader); 
	  		reader.consolidateNamedDestinations();
			int n = reader.getNumberOfPages();
       		int bl[] = new int[n]; // 1 marks a blank page
        
       		// Sizes are measured only when there are at least two pages; a one-page input leaves
       		// bl all 0, so its only page is copied.
       		if(n > 1)
		    {
                raf = new RandomAccessFileOrArray(fiAllSp);
                
                i = 0;
                while(i < n)
                {
					i++;
					// getPageContent returns the page's raw content bytes read through raf, and
					// their length is what is compared with blkSp.
					byte[] bContent = reader.getPageContent(i, raf);
					// The stream serves only to measure the byte count, which equals
					// bContent.length.
					try (ByteArrayOutputStream baos = new ByteArrayOutputStream())
					{
					     baos.write(bContent);
					     if(baos.size() > blkSp)
					     {
							 bl[j] = 0;// 0 is non blank page
						 }
					     else
					     {
							 bl[j] = 1;// is blank page             
						 }
					}
					j++;
                }
                // Both are closed before a new reader is opened for the copy pass, and j is reset
                // so bl is read again from its first entry.
                raf.close();
              	reader.close();
                j =0;
			}
			
			reader = new PdfReader(fiAllSp);
 
             // step 2: we retrieve the size of the first page
            document = new Document(reader.getPageSizeWithRotation(1));
            // This mode writes a single file at outAllSp, the bare base name with no label and no
            // makeThen step.
            writer = new PdfCopy(document, new FileOutputStream(outAllSp));
            document.open();
            
            i = 0;
            while(i < n)  // Copy non-blank pages
            {
				i++;
				// bl is indexed from 0 while page numbers start at 1, so here j is always i - 1.
				if(bl[j] != 1)
				{
                    page = writer.getImportedPage(reader, i);
                    writer.addPage(page);
                }
                else
                {
					// A blank page is imported but never added, so it does not appear in the
					// output.
					page = writer.getImportedPage(reader, i);
				}
				         
                j++;
            }
            
          	document.close();
     	 }
     	catch (DocumentException e) 
     	{	
			e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        }
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
        }
	////// End of Remove Blank Pages ////
	}
	
	/**
	 * Splits the input around the range cusFrSp to cusToSp, both inclusive and 1-based. File 1
	 * gets every page outside the range and file 2 gets the range itself, each with its own
	 * shifted bookmarks and, when the input has one, its form.
	 */
	void doSplitCus()
	{
        System.out.println("remove cust 4");
          //////////// remove Custom Range Pages /////////////////
       	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
         
    	outDiSp = UtilJob.outDiUt;
		outFiSp = UtilJob.makeName(6);
		outAllSp = outDiSp.concat("/"+outFiSp);
		
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
		
		 try 
         {
		 	Document document = null;
            PdfCopy writer = null;
            int i = 0;
		   	int k = 0;
		   	PdfImportedPage page;
		   	int n;
		   	String[] oFile;
		   	PdfReader reader = new PdfReader(fiAllSp);
		   	UtilJob.getRights(reader);
		   	
			MergeJob.removeUsageRights(reader);
			reader.consolidateNamedDestinations();
			// form comes from the first reader and only decides whether to copy form fields; the
			// fields themselves are copied from the fresh reader.
			PRAcroForm form = reader.getAcroForm();
			
			n = reader.getNumberOfPages();
		   	
		   	int begin = 1;
		   	int end = n;
		   	int from = cusFrSp;
		   	int to = cusToSp;
		   	int shift = 0;
		   	
		   	// Bookmarks are built in three slices, each shifted so its pages keep the positions
		   	// they will have in their new file. With 10 pages and the range 3 to 5, pages 1-2 keep
		   	// shift 0, pages 3-5 shift by -2 so page 3 becomes 1, and pages 6-10 shift by -3 so
		   	// page 6 becomes 3, right after page 2 in file 1.
		   	ArrayList<HashMap<String, Object>> mastBefore = UtilJob.bookmarkFactory(reader, begin, from - 1, -shift);		   	
		   	shift = from - 1;
		   	ArrayList<HashMap<String, Object>> mastMiddle = UtilJob.bookmarkFactory(reader, from, to, -shift);   	
		   	shift = to - (from - 1);
		   	ArrayList<HashMap<String, Object>> mastAfter = UtilJob.bookmarkFactory(reader, to + 1, end, -shift); 
		   	// Bookmarks from before and after the range are joined for file 1; mastMiddle goes
		   	// with file 2.
		   	mastBefore.addAll(mastAfter);   	
		   	
		   	oFile = new String[2];
		   	reader = new PdfReader(fiAllSp);
	      
            // Both names are built first, even when file 1 is skipped below.
            for(k = 0; k < 2; k++)
            {
				String label = Integer.toString(k+1); 
				
				String fileName = label.concat("_"+outFiSp);
				
				fileName = UtilJob.makeThen(fileName, "Split", "ZSp_");
				
				oFile[k] = outDiSp.concat("/".concat(fileName));
			}  
			  // A range over every page, as 1 to 1 of a one-page input, leaves no page for the
			  // first file, so only the second is written.
			  if(cusFrSp > 1 || cusToSp < n)
			  {
	       	  // step 2: we retrieve the size of the first page
	       	  document = new Document(reader.getPageSizeWithRotation(1));
	       	  
	       	  // step 3: we create a writer that listens 
	       	  //to the document
	       	  writer = new PdfCopy(document, new FileOutputStream(oFile[0]));
	       	  
			  // step 4: we open the document
	       	  document.open();
	       	  
	       	  i = 0;
	       	  while(i < n)// Copy everything except the custom range
	       	  {
                 i++;
                 
                 if(i < cusFrSp || i > cusToSp)
                 {		                
                     page = writer.getImportedPage(reader, i);
                     writer.addPage(page);
                 }
	          }
	          
              // freeReader ends this writer's use of the reader before the file is closed; the
              // same reader then serves the second writer.
              if(form != null)
	          {
				writer.copyAcroForm(reader);
	          }
	          
              writer.freeReader(reader);				 
			  // Outlines are set only when some bookmark falls in the pages kept.
			  if(! mastBefore.isEmpty())
			  {
               writer.setOutlines(mastBefore);
              }
			  document.close();
			  }
			  
			  // File 2 is written on every call, even when the range covers every page.
			  document = new Document(reader.getPageSizeWithRotation(1));
	       	  
	       	  // step 3: we create a writer that listens 
	       	  //to the document
	       	  writer = new PdfCopy(document, new FileOutputStream(oFile[1]));
	       	  
			  // step 4: we open the document
	       	  document.open();
	       	  
	       	  i = 0;
	       	  while(i < n)
	       	  {
                 i++;
                 
                 if(i >= cusFrSp && i <= cusToSp) // Copy custom pages
                 {		                
                     page = writer.getImportedPage(reader, i);
                     writer.addPage(page);
                 }
	          }
          
          	if(form != null)
	          {
				writer.copyAcroForm(reader);
	          }
	          
              writer.freeReader(reader);			 
			  if(! mastMiddle.isEmpty())
			  {
                writer.setOutlines(mastMiddle);
              }
			  document.close();
     	 }
     	catch (DocumentException e) 
     	{	
			e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        }
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
	/////// end of remove Custom Range ///////////// 

	}
	
	/**
	 * Divides the input into partSp files of consecutive pages. Each part holds the page count,
	 * rounded up to a multiple of partSp, divided by partSp, and the last part takes what remains.
	 * partSp must be at least 1, because it is used as a divisor and as an array size.
	 */
	void doSplitDiv()
	{
        System.out.println("div 5");
          ////////////   divide Doc   //////////////////////////
       	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
         
    	outDiSp = UtilJob.outDiUt;
		outFiSp = UtilJob.makeName(6);
		outAllSp = outDiSp.concat("/"+outFiSp);
		
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
        
		 try 
         {
		 	Document document = null;
            PdfCopy writer = null;
            int i = 0;
		   	int k = 0;
		   	int n;
		   	
        	ArrayList<HashMap<String, Object>>[] mastMiddle = new ArrayList[partSp];
        	
		   	PdfReader reader = new PdfReader(fiAllSp);
		   	UtilJob.getRights(reader);
		   	
			MergeJob.removeUsageRights(reader);
			reader.consolidateNamedDestinations();
			PRAcroForm form = reader.getAcroForm();
			
			n = reader.getNumberOfPages();
			// page count rounded up to a multiple of partSp
			int ad = n % partSp;
			ad = n + (partSp - ad) % partSp;
			int from = 0;
		   	int to = from + (ad/partSp);
		   	int shift = 0;
		   	String[] oFile = new String[partSp];
		   	
		   	for(int ri = 0; ri < partSp; ri++)
		   	{
				// from is the last page of the previous part, so this part covers from+1 to to.
				// shift grows by each part's length so each part's bookmarks start at page 1; for
				// 10 pages in 3 parts the shifts are 0, 4 and 8.
				mastMiddle[ri] = UtilJob.bookmarkFactory(reader, from + 1, to, -shift);
				shift = to - from + shift;
				from = to;
				to = from + (ad/partSp);
				
		   		if(to > n)
				{
				 to = n;	
				}
			}
		   	
			// from and to are reset so the copy pass walks the same ranges again.
			from = 0;
		   	to = from + (ad/partSp);
		   	reader = new PdfReader(fiAllSp);			
		    	
            for(k = 0; k < partSp; k++)
            {
				String label = Integer.toString(k+1); 
				
				// Labels are padded to the digit count of partSp, so 12 parts give 01 to 12.
				while(label.length() < Integer.toString(partSp).length())
				{
					label = "0".concat(label);	
				}
				
				String fileName = label.concat("_"+outFiSp);
				
				fileName = UtilJob.makeThen(fileName, "Split", "ZSp_");
				oFile[k] = outDiSp.concat("/".concat(fileName));				
	       	  // step 2: we retrieve the size of the first page
	       	  document = new Document(reader.getPageSizeWithRotation(1));
	       	  
	       	  // step 3: we create a writer that listens 
	       	  //to the document
	       	  writer = new PdfCopy(document, new FileOutputStream(oFile[k]));
	       	  
			  // step 4: we open the document
	       	  document.open();
	       	  
	       	  // Copies pages from+1 up to to, and from ends at the last page copied, so the next
	       	  // part starts right after it.
	       	  i = from;
	       	  while(i < to && i < n)
	       	  {
                 i++;
				 PdfImportedPage page = writer.getImportedPage(reader, i);                 		                
                 writer.addPage(page);
                 from = i;
	          }

            // The next part ends one part length further on, clamped to the page count so the last
            // part stops at page n.
            to = from + (ad/partSp);
            if(to > n)
			 {
			 to = n;	
			}
           if(form != null)
		   {
				writer.copyAcroForm(reader);
		   }
		   
           writer.freeReader(reader);
           if(! mastMiddle[k].isEmpty())
           {
                writer.setOutlines(mastMiddle[k]);
           }
              
           document.close();		  
		 }
     	 }
     	catch (DocumentException e) 
     	{	
			e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        }
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
	//////// End of divide Document //////	
	}
	
	/**
	 * Writes frF+1 files, part k holding pages advFrSp[k] to advToSp[k], both inclusive and
	 * 1-based; an end past the page count is clamped to it. Ranges are used as given, so they may
	 * overlap or leave pages out, and each part's bookmarks are shifted so its first page becomes
	 * page 1.
	 */
	void doSplitAdv()
	{
        System.out.println("adv 6");
          ////////////   Custom Advanced Split  //////////////////////////
       	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
         
    	outDiSp = UtilJob.outDiUt;
		outFiSp = UtilJob.makeName(6);
		outAllSp = outDiSp.concat("/"+outFiSp);
		
		fiDiSp = UtilJob.fiDiUt;
		fiFiSp = UtilJob.fiFiUt;
		fiAllSp = fiDiSp.concat("/"+fiFiSp);
        
         // One bookmark list per part; its length matches oFile, which arLen also sizes to frF+1.
         ArrayList<HashMap<String, Object>>[] mastMiddle = new ArrayList[retArSize()+1]; 
         
		 try 
         {
		    System.out.println("adv 60\t"+fiAllSp);
		 	Document document;
            PdfCopy writer;
		   	int n;
		   	
		   	PdfReader reader = new PdfReader(fiAllSp);
		   	UtilJob.getRights(reader);
		   	
			MergeJob.removeUsageRights(reader);
			reader.consolidateNamedDestinations();
			PRAcroForm form = reader.getAcroForm();
			
			n = reader.getNumberOfPages();
			
			int from;
		   	int to;
		   	int shift = 0;
		   	// The part count is one more than WelriRo.frF, and advFrSp and advToSp have
		   	// only pNum entries, so frF+1 must not exceed the page count of the input file read at
		   	// construction.
		   	String[] oFile = new String[arLen()];
		   	
		   	for(int ri = 0; ri < oFile.length; ri++)
		   	{
				from = advFrSp[ri];
				to = advToSp[ri];
				System.out.println(from+"\tfrom to:\t"+to);
				
				// Unlike doSplitDiv, the shift depends only on this part's start. For a part from
				// 4 to 7 the shift is 3, so a bookmark on page 4 points to page 1 of its file.
				shift = from - 1;
				if(to > n)
				{
				 to = n;	
				}
				
				mastMiddle[ri] = UtilJob.bookmarkFactory(reader, from, to, -shift);
			}
		   	
		   	reader = new PdfReader(fiAllSp);	
		    	
            for(int k = 0; k < oFile.length; k++)
            {	
				 from = advFrSp[k];
				 to = advToSp[k];
				 if(to > n)
				 {
					to = n;
				 }
			
				String label = Integer.toString(k+1); 
				
				while(label.length() < Integer.toString(oFile.length).length())
				{
					label = "0".concat(label);	
				}
				
				String fileName = label.concat("_"+outFiSp);
				
				fileName = UtilJob.makeThen(fileName, "Split", "ZSp_");
				oFile[k] = outDiSp.concat("/".concat(fileName));
	       	  // step 2: we retrieve the size of the first page
	       	  document = new Document(reader.getPageSizeWithRotation(1));
	       	  
	       	  // step 3: we create a writer that listens 
	       	  //to the document
	       	  writer = new PdfCopy(document, new FileOutputStream(oFile[k]));
	       	  
			  // step 4: we open the document
	       	  document.open();
	       	  
	       	  for(int i = from; i <= to && i <= n; i++)
	       	  {
				  PdfImportedPage page = writer.getImportedPage(reader, i);                 		                
				  writer.addPage(page);
	          }

           
           if(form != null)
		   {
				writer.copyAcroForm(reader);
		   }
		   
           writer.freeReader(reader);
           if(! mastMiddle[k].isEmpty())
           {
                writer.setOutlines(mastMiddle[k]);
           }
              
           document.close();		  
		 }
     	 }
     	catch (DocumentException e) 
     	{	
			e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        }
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
	//////// End of 	Custom Advanced Split  //////	
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for text that is not a whole number, such as
	 * "12a".
	 */
	int toInt(String s)
	{
		return Integer.parseInt(s);
	}
 
    /**
     * Returns the page count of the file at ar, or 0 after showing a dialog when reading it throws
     * IOException.
     */
    private int pageNum(String ar)
    {
    	String e1 = "";//puts the exception string message
    	String e2 = "";//puts the exception string message
    	
            int pageOffset = 0;
         try 
         {
				PdfReader reader = new PdfReader(ar);
				UtilJob.getRights(reader);
				MergeJob.removeUsageRights(reader);
				reader.consolidateNamedDestinations();
				int n = reader.getNumberOfPages();
				
				pageOffset += n;
      		}         
        catch (IOException e) 
        {
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        
        if(! e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		}
        if(! e1.isEmpty() && e2.isEmpty())
        { 
			MergeJob.initDialog3(e1);
		}
        if(e1.isEmpty() && ! e2.isEmpty())
        { 
			MergeJob.initDialog3(e2);
		}
		
		return pageOffset;
	}	
}
