/*
 * Merges page ranges of several PDF files into one output PDF with the library's PdfCopy writer
 * and reports failures in a small undecorated Swing dialog. doTheJob drives a run: makeArg turns
 * the entries in tempo into the shared static table arg, pageNum fills in whole-document page
 * ranges, and the merge loop copies each range, its form fields and either its shifted bookmarks
 * or one outline entry per file. The last row of arg always holds the output path. initDialog3 is
 * static and is also used by OneOverJob; it shows one message at a time until dismissed.
 */
package welriro;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MergeJob {
/**
 * makeArg sets the three output fields; outAllMj is the output directory and file name joined with
 * a slash.
 */
String fiFiMj,fiDiMj,fiAllMj,seFiMj,seDiMj,seAllMj,outFiMj,outDiMj,outAllMj;
/**
 * Input entries read by index from 0 to aSize-1 in makeArg; each one supplies the five values
 * copied into one row of arg.
 */
ArrayList<ListIt> tempo = new ArrayList<ListIt>();
static Object[] theObj;
/**
 * Shared table of rows holding index, path, first page, last page and a flag that must be "0" for
 * that file's bookmarks to be kept. Each makeArg call rebuilds it, and pageNum edits it in place;
 * the final row is the output file.
 */
static String[][] arg;
boolean butState;
/**
 * When true, each input file gets one top-level outline entry, and the collected source bookmarks
 * are not written.
 */
boolean fiNaBoom=false;
/**
 * Number of tempo entries that makeArg copies; it must not exceed tempo's size.
 */
int aSize;
/**
 * Count of input files fully merged in the current run; error messages report fiN+1 as the file
 * that failed.
 */
private static int fiN=0;
PdfOutline outline;
/**
 * Catalog of the reader last passed to removeUsageRights.
 */
static PdfDictionary catalog;
    
MergeJob() {
    
}   // Constr. ends

/**
 * A non-numeric page value throws NumberFormatException, which neither pageNum nor doTheJob
 * catches.
 */
int toInt(String st){
    return Integer.parseInt(st);
}   // Method ends

/**
 * The order makeArg, pageNum, then the copy loop matters, because the loop parses the page columns
 * that pageNum fills in for whole-file rows.
 */
void doTheJob(){

    String e1 = "";
    String e2 = "";
    makeArg();
    butState=false;

    pageNum(arg);
    // the last row is the output file, so fewer than two rows means no input files
    if (arg.length < 2) {
        System.err.println("Error!");
        initDialog3("Where are your files?!");
    }else {
        System.out.println("PDF Merge Begins. Wait!");
        int nOfPa = 0;
        ArrayList master = new ArrayList();
        float posit = 0;
        int f=0;
        fiN=0;
        // step 1: creation of a document-object
        Document document = null;
        PdfCopy writer = null;
        
        // The output path comes from the last row, which the loop condition f < arg.length-1 keeps
        // out of the inputs.
        String outFile=arg[arg.length-1][1];
            try {
                System.gc();
                File tempF=File.createTempFile("northwind",".pdf");
                tempF.getCanonicalPath();
                tempF.deleteOnExit();
                // we loop over the input files and add them to the output pdf
                
                while (f < arg.length-1) {
                    // we create a reader for a certain document
                    PdfReader reader = new PdfReader(arg[f][1]);

                    UtilJob.getRights(reader);
                    // Usage-rights entries are stripped before the pages are copied into the new
                    // document.
                    removeUsageRights(reader);
                    reader.removeUsageRights();

                    // Named destinations become explicit ones, so links and bookmarks still
                    // resolve after the pages move into the new file.
                    reader.consolidateNamedDestinations();
                    int from, to, n;
                    from = toInt(arg[f][2]);
                    to = toInt(arg[f][3]);
                    n= to - from;
                    // Example: from=3 and to=7 in a 10-page file give rab {1,2}, ra {3,7} and raa
                    // {8,10}: the pages before, inside and after the range.
                    int[] rab = {1, from-1};
                    int[] ra = {from, to};
                    int[] raa = {to+1,reader.getNumberOfPages()};

                    List bm = SimpleBookmark.getBookmark(reader);
                    // nOfPa holds the number of output pages written so far; subtracting from-1
                    // gives the shift that maps source page from onto the next output page.
                    // Example: with 5 pages written, from=3 and to=7, nOfPa becomes 3, so source
                    // pages 3..7 land on output pages 6..10, and adding to afterwards makes it
                    // 3+7=10.
                    nOfPa -= ra[0] - 1;
                    // Bookmarks pointing outside the range are dropped and the rest are shifted to
                    // their output pages.
                    if (bm != null && arg[f][4].equals("0")) {
                        SimpleBookmark.eliminatePages(bm, rab);
                        SimpleBookmark.eliminatePages(bm, raa);
                        // A zero shift means source and output page numbers already match, so the
                        // call is skipped.
                        if (nOfPa != 0)SimpleBookmark.shiftPageNumbers(bm, nOfPa, ra);
                        master.addAll(bm);
                        }
                    nOfPa += ra[1];

                    // The document and writer are created once, sized from the first file's page 1
                    // with rotation, and opened before any page is added; later files reuse them.
                    if (f==0) { // if it is the first file
                        document = new Document(reader.getPageSizeWithRotation(1));
                        writer = new PdfCopy(document,new FileOutputStream(outFile));
                        document.open();
                        }   // If ends

                    // posit accumulates the writer's vertical position and becomes the FITH height
                    // of a new top-level outline entry, titled by UtilJob.reExt of the file path.
                    if ( fiNaBoom ) {
                        posit += writer.getVerticalPosition(true);
                        PdfContentByte cb = writer.getDirectContent();
                        PdfDestination destination = new PdfDestination(PdfDestination.FITH, posit);
                        outline = new PdfOutline(cb.getRootOutline(),destination,UtilJob.reExt(arg[f][1]));
                        }   // If ends

                    PdfImportedPage page;
                    // Copies source pages from..to inclusive; the index advances inside the
                    // getImportedPage call.
                    for(int i=from; i<to+1;){
                        page = writer.getImportedPage(reader, i++);
                        writer.addPage(page);
                        }   // Loop ends
                    // Form fields are copied only when the source has an AcroForm.
                    PRAcroForm form = reader.getAcroForm();
                    if (form != null)
                        writer.copyAcroForm(reader);
                    // Writes out and frees this reader's data, so memory is held only for the file
                    // being appended.
                    writer.freeReader(reader);
                    System.out.println("Your_PDF_File [ " +f+" ] :  "+arg[f][1]);
                    f++;
                    // fiN now counts finished files, so a failure on the third file (f=2) is
                    // reported as file 3.
                    fiN=f;
                    }   // Loop ends

                // Collected bookmarks are written only in the mode without per-file outline
                // entries.
                if (! master.isEmpty() && !fiNaBoom)
                    writer.setOutlines(master);

                // step 5: we close the document
                document.close();
                }catch(DocumentException e){
                e1=e.getMessage();
                e1=e1.concat("\nIt means you have a badly created PDF file among your files.\nPlease remove it from the batch. Probabably file " +(fiN+1)+ " in the list or something?");
                System.out.println("\terror1:    " +e.getMessage());
                }catch (IOException e) {
                e2=e.getMessage();
                e2=e2.concat("\nIt means you have a badly finished or unfinished PDF file among your files.\nPlease remove it from the batch. Probabably file " +(fiN+1)+ " in the list or something?");
                System.out.println("\terror2:    " +e.getMessage());
                }
            // Whichever message was set is shown in the error dialog; with neither set, nothing is
            // shown.
            if (! e1.isEmpty() && ! e2.isEmpty()) initDialog3(e1.concat("\n".concat(e2)));
            if (! e1.isEmpty() && e2.isEmpty()) initDialog3(e1);
            if ( e1.isEmpty() && ! e2.isEmpty()) initDialog3(e2);
            }   
}   // Method ends

/**
 * Fills in rows whose last page is "0" with the range 1..page count, in place in the array passed
 * in, and skips the output row. Example: a 12-page file with to "0" gets from "1" and to "12". An
 * IOException stops the pass at file f and reports file f+1; later rows keep their "0".
 */
private void pageNum(String[][] ar) {
    String e1="";
    String e2="";
    int f=0;
    try {
        while(f<ar.length-1){
            int from,to,n;
            // The reader is opened here only to count pages.
            PdfReader reader = new PdfReader(ar[f][1]);
            UtilJob.getRights(reader);
            removeUsageRights(reader);
            reader.consolidateNamedDestinations();
            if (ar[f][3].equals("0")){
                n=reader.getNumberOfPages();
                ar[f][2]="1";
                ar[f][3]=String.valueOf(n);
                }else{
                from = toInt(ar[f][2]);
                to = toInt(ar[f][3]);
                n= to - from;
                }   // Else ends
                f++;
            }   // Loop ends
        }catch (IOException e) {
            e2=e.getMessage();
            e2=e2.concat("\nIt means you have a badly finished or unfinished PDF file among your files.\nPlease remove it from the batch. Probabably file " +(f+1)+ " in the list or something?");
            System.out.println("\terror4:    " +e.getMessage());
            }
    if (! e1.isEmpty() && ! e2.isEmpty()) initDialog3(e1.concat("\n".concat(e2)));
    if (! e1.isEmpty() && e2.isEmpty()) initDialog3(e1);
    if ( e1.isEmpty() && ! e2.isEmpty()) initDialog3(e2);

}   // Method ends

/**
 * Builds arg from the first aSize tempo entries plus a final output row, one list per column, then
 * copies them column by column. Example: aSize=2 gives a 3-row table whose last row is "2", the
 * output path, "1", "0", "0".
 */
private void makeArg() {   
// The output path is the shared output directory joined to a generated name with a slash.
outFiMj=UtilJob.makeName(1);
outDiMj=UtilJob.outDiUt;
outAllMj=outDiMj.concat("/"+outFiMj);
ArrayList<String> noAr = new ArrayList<String>();
ArrayList<String> obAr = new ArrayList<String>();
ArrayList<String> frAr = new ArrayList<String>();
ArrayList<String> toAr = new ArrayList<String>();
ArrayList<String> bmAr = new ArrayList<String>();
int j;
for ( j=0;j < aSize; j++)
    {try{
    noAr.add(j,String.valueOf(tempo.get(j).inL));
    // The path column uses obLi's toString value.
    obAr.add(j,tempo.get(j).obLi.toString());
    frAr.add(j,tempo.get(j).frPage);
    toAr.add(j,tempo.get(j).toPage);
    bmAr.add(j,tempo.get(j).bookm);
    }catch (ArrayIndexOutOfBoundsException aI){
    initDialog3(aI.getMessage());
    }   // Catch ends
    }   // Loop ends
// j equals aSize here, so the output row's index continues the input numbering; its range and flag
// are not read by pageNum or the merge loop, which both stop before the last row.
noAr.add(String.valueOf(j));
obAr.add(outAllMj);
frAr.add("1");
toAr.add("0");
bmAr.add("0");

int sz=obAr.size();
// aSize+1 rows of five columns.
arg=new String[sz][5];
int ct=0;
while (ct < arg.length)
    {arg[ct][0]=noAr.get(ct);
    ct++;
    }   // Loop ends
ct=0;
while (ct < arg.length)
    {arg[ct][1]=obAr.get(ct);
    ct++;
    }   // Loop ends
ct=0;
while (ct < arg.length)
    {arg[ct][2]=frAr.get(ct);
    ct++;
    }   // Loop ends
ct=0;
while (ct < arg.length)
    {arg[ct][3]=toAr.get(ct);
    ct++;
    }   // Loop ends
ct=0;
while (ct < arg.length)
    {arg[ct][4]=bmAr.get(ct);
    ct++;
    }   // Loop ends
    }   // Method ends

/**
 * Deletes the UR and UR3 entries from the catalog's Perms dictionary and drops Perms when that
 * leaves it empty; a catalog without Perms is left as is. The catalog is kept in the static field
 * as a side effect.
 */
public static void removeUsageRights(PdfReader r) {
    
    catalog = r.getCatalog();
    PdfDictionary perms = (PdfDictionary)catalog.get(PERMS);
    if (perms == null) return;
    perms.remove(UR);
    perms.remove(UR3);
    if (perms.size() == 0)catalog.remove(PERMS);
}   // Method ends 

/**
 * Dictionary keys used by removeUsageRights.
 */
public static final PdfName PERMS = new PdfName("Perms");
public static final PdfName UR = new PdfName("UR");
public static final PdfName UR3 = new PdfName("UR3");

/**
 * Sorts io in place into natural order through a temporary list sorted with a null comparator;
 * elements must be mutually Comparable or ClassCastException results. Example: {"b","a","c"}
 * becomes {"a","b","c"}.
 */
void sortJob(Object[] io){
ArrayList<Object> temAr = new ArrayList<Object>();
int arL=io.length;
for (int i=0;i < arL; i++){
    temAr.add(i,io[i]);
    }   // Loop ends
temAr.sort(null);
for (int i=0;i < arL; i++){
    io[i]=temAr.get(i);
    }   // Loop ends
    }

/**
 * Counts initDialog3 calls since the last Dismiss; only the call that raises it to 1 builds a
 * dialog.
 */
private static int dialogCount=0;
/**
 * Pointer offset inside the dialog at the last mouse move; dragging keeps that point under the
 * pointer.
 */
private static Point draggingAnchor;
private static JButton jButton11;
private static JButton jButton12;
private static JDialog jDialog3;
private static JLabel jLabel12;
private static JTextArea jTextArea13;
private static JPanel jPanel3;
private static JPanel jPanel8;
private static JPanel jPanel9;

/**
 * Builds and shows a fresh undecorated dialog with the message under an "Exception Report !"
 * heading and Exit and Dismiss buttons. While one is open, further calls only raise dialogCount,
 * and their messages are not shown.
 */
static void initDialog3(String er) {
    
    dialogCount++;
    if ( dialogCount>1 )return;

    jDialog3 = new javax.swing.JDialog();
    jPanel3 = new javax.swing.JPanel();
    jPanel8 = new javax.swing.JPanel();
    jLabel12 = new javax.swing.JLabel();
    jPanel9 = new javax.swing.JPanel();
    jTextArea13 = new javax.swing.JTextArea();
    jButton11 = new javax.swing.JButton();
    jButton12 = new javax.swing.JButton();

    jDialog3.setMaximumSize(new java.awt.Dimension(740, 170));
    jDialog3.setMinimumSize(new java.awt.Dimension(740, 170));
    // The dialog must be undecorated before setShape, which throws for a decorated window.
    jDialog3.setUndecorated(true);
    jDialog3.setPreferredSize(new java.awt.Dimension(740, 170));
    // Centres the dialog using the screen size and the dialog's current size.
    jDialog3.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - jDialog3.getWidth() / 2,
            Toolkit.getDefaultToolkit().getScreenSize().height / 2 - jDialog3.getHeight() / 2);
    // Rounded corners with arc width 30 and height 25 over the full 740 by 170 bounds.
    jDialog3.setShape(new RoundRectangle2D.Double(0, 0, 740, 170, 30, 25));
    jDialog3.setResizable(false);
    jDialog3.addMouseMotionListener(new java.awt.event.MouseAdapter() {
        @Override
        public void mouseMoved(java.awt.event.MouseEvent evt) {
            jDialog3.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            draggingAnchor = new Point(evt.getX(), evt.getY());
        }
        @Override
        public void mouseDragged(java.awt.event.MouseEvent evt) {
            jDialog3.setLocation(evt.getLocationOnScreen().x - draggingAnchor.x,
                    evt.getLocationOnScreen().y - draggingAnchor.y);
        }
    });
    javax.swing.GroupLayout jDialog3Layout = new javax.swing.GroupLayout(jDialog3.getContentPane());
    jDialog3.getContentPane().setLayout(jDialog3Layout);

    jPanel3.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 255), 3, true));
    jPanel3.setMaximumSize(new java.awt.Dimension(740, 170));
    jPanel3.setMinimumSize(new java.awt.Dimension(740, 170));

    jPanel8.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 255), 3, true));
    jPanel8.setMaximumSize(new java.awt.Dimension(740, 30));
    jPanel8.setMinimumSize(new java.awt.Dimension(740, 30));
    jPanel8.setPreferredSize(new java.awt.Dimension(740, 30));

    jLabel12.setText("Dysprosium : Northwind Software Group.");

    javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 655, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(44, 44, 44))
    );
    jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
    );

    jPanel9.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 255), 3, true));
    jPanel9.setMaximumSize(new java.awt.Dimension(740, 90));
    jPanel9.setMinimumSize(new java.awt.Dimension(740, 90));
    jPanel9.setPreferredSize(new java.awt.Dimension(740, 90));

    jTextArea13.setEditable(false);
    javax.swing.border.Border jtextareaEdge = javax.swing.BorderFactory.createCompoundBorder(
        javax.swing.BorderFactory.createEtchedBorder(),javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
    jTextArea13.setBorder(jtextareaEdge);

    int xP=jPanel9.getX()+10;
    int yP=jPanel9.getY()+10;
    int wP=720;
    int hP=80;
    jTextArea13.setBounds(xP,yP,wP,hP);
    jTextArea13.setSize(720,80);

    String s="Exception Report ! \n".concat(er);// er is the incoming message
    jTextArea13.setText(s);
    jPanel9.add(jTextArea13);

    jButton11.setText("Exit");
    jButton11.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    jButton11.setMaximumSize(new java.awt.Dimension(87, 25));
    jButton11.setMinimumSize(new java.awt.Dimension(87, 25));
    jButton11.setPreferredSize(new java.awt.Dimension(87, 25));
    jButton11.addMouseMotionListener(new java.awt.event.MouseAdapter() {
        @Override
        public void mouseMoved(java.awt.event.MouseEvent evt) {
            jButton11.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    });

    jButton11.addActionListener(new java.awt.event.ActionListener() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButton11ActionPerformed(evt);
        }
    });

    jButton12.setText("Dismiss");
    jButton12.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    jButton12.setMaximumSize(new java.awt.Dimension(87, 25));
    jButton12.setMinimumSize(new java.awt.Dimension(87, 25));
    jButton12.setPreferredSize(new java.awt.Dimension(87, 25));
    jButton12.addMouseMotionListener(new java.awt.event.MouseAdapter() {
        @Override
        public void mouseMoved(java.awt.event.MouseEvent evt) {
            jButton12.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    });

    jButton12.addActionListener(new java.awt.event.ActionListener() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButton12ActionPerformed(evt);
        }
    });

    javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(jPanel3Layout.createSequentialGroup()
                    .addGap(191, 191, 191)
                    .addComponent(jButton11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(135, 135, 135)
                    .addComponent(jButton12)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton12))
                    .addContainerGap())
    );

    jDialog3Layout.setHorizontalGroup(
            jDialog3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    jDialog3Layout.setVerticalGroup(
            jDialog3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    jDialog3.validate();
    jDialog3.setVisible(true);
    jDialog3.pack();
    return;
}   // Method ends

/**
 * Exit ends the whole application with status 1.
 */
private static void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {

        System.exit(1);
}   // Method ends

/**
 * Hides the dialog and resets dialogCount, so the next error opens a new dialog.
 */
private static void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {

        jDialog3.invalidate();
        jDialog3.setVisible(false);
        dialogCount = 0;
}   // Method ends

}   // Class ends
