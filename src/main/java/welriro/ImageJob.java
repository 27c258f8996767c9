/*
 * Stamps an image file onto pages of the PDF named by UtilJob's static source fields, under or
 * over the existing page content and at a set opacity. Per-page settings live in parallel arrays
 * sized from UtilJob.pageNum when the object is built. initForAll resets them, and makeForAll and
 * makeForBatch apply one placement to every page. showPreview stamps one page into a temp copy and
 * returns its path, acceptPreview writes the whole document with one page stamped to the output
 * directory, and doneAll stamps every page that has an image name. Each of these rereads paths
 * from UtilJob, and errors go to MergeJob.initDialog3 instead of being thrown.
 */
package welriro;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageJob {

    /**
     * Source PDF name and directory, copied from UtilJob; fiAllIm joins them with a slash and is
     * the path every PdfReader here opens.
     */
    String fiFiIm;
    String fiDiIm;
    String fiAllIm;
    /**
     * Per-page image name, directory and joined path, where index k holds page k+1; an empty name
     * means the page has no image.
     */
    String[] imFiIm;
    String[] imDiIm;
    String[] imAllIm;
    /**
     * Output name, directory and joined path, rebuilt from UtilJob on every stamping call.
     */
    String outFiIm;
    String outDiIm;
    String outAllIm;
    /**
     * Placement point per page in points: x from the left edge, y from the top edge, converted to
     * PDF coordinates when drawing.
     */
    float[] x_Coord;
    float[] y_Coord;
    int[] angIm;
    /**
     * Opacity per page, set as both fill and stroke opacity of the graphics state; defaults to
     * 0.5.
     */
    float[] opaIm;
    /**
     * Percentage scales and absolute sizes per page: when the x and y percentages are equal the
     * percentage is applied, otherwise the sizes in points are.
     */
    int[] x_ScaleIm;
    int[] x_SizeIm;
    int[] y_ScaleIm;
    int[] y_SizeIm;
    boolean[] fitWidthIm;
    boolean[] distoIm;
    /**
     * When false the image goes under the page content, when true over it.
     */
    boolean ovlayerIm = false;
    boolean forAllIm = false;
    /**
     * Holds the most recent temp file made by showPreview or acceptPreview.
     */
    volatile File tempF;

/**
 * Must run after UtilJob.fiDiUt and fiFiUt point at the source PDF, because its page count sizes
 * every array.
 */
ImageJob(){

    initDoMark();

}

    /**
     * Allocates each per-page array with one slot per page and then fills defaults through
     * initForAll. The arrays are not resized later, so the other methods expect the source PDF to
     * keep this page count.
     */
    final void initDoMark() {
        fiDiIm = UtilJob.fiDiUt;
        fiFiIm = UtilJob.fiFiUt;
        // For example, directory "/docs" and file "a.pdf" give "/docs/a.pdf".
        fiAllIm = fiDiIm.concat("/" + fiFiIm);
        int l = UtilJob.pageNum(fiAllIm);
        x_Coord = new float[l];
        y_Coord = new float[l];
        angIm = new int[l];
        opaIm = new float[l];
        x_ScaleIm = new int[l];
        x_SizeIm = new int[l];
        y_ScaleIm = new int[l];
        y_SizeIm = new int[l];
        fitWidthIm = new boolean[l];
        distoIm = new boolean[l];
        // tempF starts as an empty path, which names no file, and is replaced by a real temp file
        // on each preview.
        tempF=new File("");
        imFiIm = new String[l];
        imDiIm = new String[l];
        imAllIm = new String[l];
        initForAll();
    }

    /**
     * Resets every page to 100 percent scale, zero sizes, angle 0, opacity 0.5 and no image, so
     * doneAll skips each page until an image name is set in UtilJob.
     */
    void initForAll() {
        forAllIm = false;
        fiDiIm = UtilJob.fiDiUt;
        fiFiIm = UtilJob.fiFiUt;
        fiAllIm = fiDiIm.concat("/" + fiFiIm);
        int l = UtilJob.pageNum(fiAllIm);
        for (int k = 0; k < l; k++) {
            x_Coord[k] = 0f;
            y_Coord[k] = 0f;
            angIm[k] = 0;
            opaIm[k] = 0.5f;
            x_ScaleIm[k] = 100;
            x_SizeIm[k] = 0;
            y_ScaleIm[k] = 100;
            y_SizeIm[k] = 0;
            fitWidthIm[k] = false;
            distoIm[k] = false;
            imFiIm[k] = "";
            imDiIm[k] = "";
            imAllIm[k] = "";
        }
    }

      /**
       * Applies one placement to all pages and also writes page 1's image choice back into
       * UtilJob's arrays, so later calls that read UtilJob.imFiUtAr find the same image on every
       * page. For example, if page 1 uses "/img" and "logo.png", every imAllIm[k] becomes
       * "/img/logo.png".
       */
      void makeForAll(int xSc,int xSi,int ySc,int ySi,
              boolean dis,boolean fiWid, int aNg,float oPa,float xCor,
              float yCor)  {
        fiDiIm = UtilJob.fiDiUt;
        fiFiIm = UtilJob.fiFiUt;
        fiAllIm = fiDiIm.concat("/" + fiFiIm);
        int l = UtilJob.pageNum(fiAllIm);
        for (int k = 0; k < l; k++) {
            x_ScaleIm[k] = xSc;
            x_SizeIm[k] = xSi;
            y_ScaleIm[k] = ySc;
            y_SizeIm[k] = ySi;
            fitWidthIm[k] = fiWid;
            distoIm[k] = dis;
            angIm[k] = aNg;
            opaIm[k] = oPa;
            x_Coord[k] = xCor;
            y_Coord[k] = yCor;

            // every page gets the image chosen for the first page
            UtilJob.imDiUtAr[k] = UtilJob.imDiUtAr[0];
            imDiIm[k] = UtilJob.imDiUtAr[k];
            UtilJob.imFiUtAr[k] = UtilJob.imFiUtAr[0];
            imFiIm[k] = UtilJob.imFiUtAr[k];
            imAllIm[k] = imDiIm[k].concat("/" + imFiIm[k]);
        }

    }

     /**
      * Applies one placement to all pages but keeps each page's own image, taking the joined path
      * straight from UtilJob.imAllUtAr instead of rebuilding it.
      */
     void makeForBatch(int xSc,int xSi,int ySc,int ySi,
             boolean dis,boolean fiWid, int aNg,float oPa,float xCor,
             float yCor)  {
        fiDiIm = UtilJob.fiDiUt;
        fiFiIm = UtilJob.fiFiUt;
        fiAllIm = fiDiIm.concat("/" + fiFiIm);
        int l = UtilJob.pageNum(fiAllIm);
        for (int k = 0; k < l; k++) {
            x_ScaleIm[k] = xSc;
            x_SizeIm[k] = xSi;
            y_ScaleIm[k] = ySc;
            y_SizeIm[k] = ySi;
            fitWidthIm[k] = fiWid;
            distoIm[k] = dis;
            angIm[k] = aNg;
            opaIm[k] = oPa;
            x_Coord[k] = xCor;
            y_Coord[k] = yCor;
            // each page keeps its own image
            imAllIm[k] = UtilJob.imAllUtAr[k];
            imDiIm[k] = UtilJob.imDiUtAr[k];
            imFiIm[k] = UtilJob.imFiUtAr[k];
        }

    }

      /**
       * aP is a 1-based page number, so each array is read at aP - 1. The output name is computed
       * but this method writes only to the temp file; it returns the temp file's canonical path,
       * or "" if the temp file could not be made.
       */
      String showPreview(int aP) {
        // Stamps the image onto page aP of a temporary copy and returns that copy's path

        String e1 = "";// message from a DocumentException
        String e2 = "";// message from an IOException
        String tempStr = "";
        boolean no_image = false;
        outDiIm = UtilJob.outDiUt;
        outFiIm = (UtilJob.makeName(14));
        outAllIm = outDiIm.concat("/" + outFiIm);
        try {
            // A page with no image still yields a copy, with an empty saveState and restoreState
            // pair on it.
            if (UtilJob.imFiUtAr[aP - 1].equals("")) {
                no_image = true;
            }

            tempF = File.createTempFile("messiah", ".pdf");
            tempStr = tempF.getCanonicalPath();
            // This first reader goes through UtilJob.getRights, MergeJob.removeUsageRights and
            // destination consolidation; the stamper below is built on the second reader.
            PdfReader reader = new PdfReader(fiAllIm);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            reader.consolidateNamedDestinations();
            int n = reader.getNumberOfPages();
            // only the requested page is stamped; a fresh reader feeds the stamper
            reader = new PdfReader(fiAllIm);
            PdfStamper stamper = new PdfStamper(reader,
                    new FileOutputStream(tempF.getCanonicalFile()));
            // Fit-to-page here uses the media box; acceptPreview uses getPageSize and doneAll the
            // crop box, so a fitted image can differ when those boxes differ.
            Rectangle rect = reader.getBoxSize(aP, "media");
            // Prints the page height and width to standard output.
            System.out.println("\t " + rect.getHeight() + "\t " + rect.getWidth());
            // Chooses the sizing mode for both the half-extent maths and the drawing branch.
            boolean sameScale = (x_ScaleIm[aP - 1] == y_ScaleIm[aP - 1]);
            PdfImportedPage page = stamper.getImportedPage(reader, aP);
            // y is measured from the top of the page
            float y_Preview = page.getHeight() - y_Coord[aP - 1];
            PdfGState transparent;
            PdfContentByte background;
            // Both branches build the same graphics state and differ only in the layer; saveState
            // comes first so the later restoreState drops the opacity for content drawn
            // afterwards.
            if (!(ovlayerIm)) {
                transparent = new PdfGState();
                transparent.setStrokeOpacity(opaIm[aP - 1]);
                transparent.setFillOpacity(opaIm[aP - 1]);
                background = stamper.getUnderContent(aP);
                background.saveState();
                background.setGState(transparent);
            } else {
                transparent = new PdfGState();
                transparent.setStrokeOpacity(opaIm[aP - 1]);
                transparent.setFillOpacity(opaIm[aP - 1]);
                background = stamper.getOverContent(aP);
                background.saveState();
                background.setGState(transparent);
            }
            if (no_image) {
            } else {


                imDiIm[aP - 1] = UtilJob.imDiUtAr[aP - 1];
                imFiIm[aP - 1] = UtilJob.imFiUtAr[aP - 1];
                imAllIm[aP - 1] = imDiIm[aP - 1].concat("/" + imFiIm[aP - 1]);
                // Loads the image from the joined path; a missing or unreadable file raises an
                // IOException, which the catch below handles.
                Image image1 = Image.getInstance(imAllIm[aP - 1]);
                // half extents of the scaled, rotated image, used to centre it on the coordinates:
                // the percentages when the scales are equal, else the sizes in points
                float imW = ((sameScale ? image1.getWidth() * (x_ScaleIm[aP - 1] / 100.0f) : x_SizeIm[aP - 1]) * (float) Math.cos(Math.toRadians(angIm[aP - 1])) + (sameScale ? image1.getHeight() * (y_ScaleIm[aP - 1] / 100.0f) : y_SizeIm[aP - 1]) * (float) Math.sin(Math.toRadians(angIm[aP - 1]))) / 2f;
                float imH = ((sameScale ? image1.getWidth() * (x_ScaleIm[aP - 1] / 100.0f) : x_SizeIm[aP - 1]) * (float) Math.sin(Math.toRadians(angIm[aP - 1])) + (sameScale ? image1.getHeight() * (y_ScaleIm[aP - 1] / 100.0f) : y_SizeIm[aP - 1]) * (float) Math.cos(Math.toRadians(angIm[aP - 1]))) / 2f;
                if (fitWidthIm[aP - 1]) {
                    // stretch over the whole page
                    image1.scaleAbsolute(rect.getWidth(), rect.getHeight());
                    image1.setRotationDegrees(angIm[aP - 1]);
                    // Writes 0 into the stored x coordinate for this page, so the field keeps 0
                    // after the call; y_Preview is only local.
                    x_Coord[aP - 1] = 0;
                    y_Preview = 0;
                    image1.setAbsolutePosition(x_Coord[aP - 1], y_Preview);
                    background.addImage(image1);
                } else if (x_ScaleIm[aP - 1] == y_ScaleIm[aP - 1]) {
                    // Uses the x percentage, which equals the y percentage in this branch.
                    image1.scalePercent(x_ScaleIm[aP - 1]);
                    image1.setRotationDegrees(angIm[aP - 1]);
                    image1.setAbsolutePosition((x_Coord[aP - 1] - imW), (y_Preview - imH));
                    background.addImage(image1);
                } else {
                    // Sizes are in points; with the default sizes of 0 the image is drawn with
                    // zero width and height.
                    image1.scaleAbsolute(x_SizeIm[aP - 1], y_SizeIm[aP - 1]);
                    image1.setRotationDegrees(angIm[aP - 1]);
                    image1.setAbsolutePosition((x_Coord[aP - 1] - imW), (y_Preview - imH));
                    background.addImage(image1);
                }
            }
            // Pairs with the saveState above, on both the image and the no-image path.
            background.restoreState();
            // Closing the stamper writes the temp file, so the returned path names a complete
            // document; deleteOnExit removes it when the JVM exits.
            stamper.close();
            tempF.deleteOnExit();
        } catch (DocumentException e) {
            // The library message gets fixed advice text appended and is also printed to standard
            // output.
            e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            e2 = e.getMessage();
            e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        // A dialog opens only when a message was set; these three tests choose the joined or
        // single message.
        if (!e1.isEmpty() && !e2.isEmpty()) {
            MergeJob.initDialog3(e1.concat("\n".concat(e2)));
        }
        if (!e1.isEmpty() && e2.isEmpty()) {
            MergeJob.initDialog3(e1);
        }
        if (e1.isEmpty() && !e2.isEmpty()) {
            MergeJob.initDialog3(e2);
        }
        return tempStr;
    }

    /**
     * aP is 1-based. The page's image path and the source path are refreshed from UtilJob first,
     * then the whole document is written to outAllIm with only page aP stamped.
     */
    void acceptPreview(int aP) {
        // Stamps the image onto page aP and writes the result to the output directory

        String e1 = "";// message from a DocumentException
        String e2 = "";// message from an IOException
        String tempStr = "";
        outDiIm = UtilJob.outDiUt;
        outFiIm = (UtilJob.makeName(14));
        outAllIm = outDiIm.concat("/" + outFiIm);
        imDiIm[aP - 1] = UtilJob.imDiUtAr[aP - 1];
        imFiIm[aP - 1] = UtilJob.imFiUtAr[aP - 1];
        imAllIm[aP - 1] = imDiIm[aP - 1].concat("/" + imFiIm[aP - 1]);
        fiDiIm = UtilJob.fiDiUt;
        fiFiIm = UtilJob.fiFiUt;
        fiAllIm = fiDiIm.concat("/" + fiFiIm);
        try {
            PdfGState transparent;
            PdfContentByte background;
            // The image loads before any output stream opens, so a missing image fails without
            // creating an output file.
            Image image1 = Image.getInstance(imAllIm[aP - 1]);
            // A temp file is created here but the stamper writes to outAllIm. It is marked for
            // deletion at once, so a failure below does not leave it behind.
            tempF = File.createTempFile("messiah", ".pdf");
            tempF.deleteOnExit();
            tempStr = tempF.getCanonicalPath();
            PdfReader reader = new PdfReader(fiAllIm);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);
            reader.consolidateNamedDestinations();
            int n = reader.getNumberOfPages();
            // only the requested page is stamped; a fresh reader feeds the stamper
            reader = new PdfReader(fiAllIm);
            PdfStamper stamper = new PdfStamper(reader,
                    new FileOutputStream(outAllIm));
            // Page size here feeds only the fit-to-page branch.
            Rectangle rect = reader.getPageSize(aP);

            boolean sameScale = (x_ScaleIm[aP - 1] == y_ScaleIm[aP - 1]);

            PdfImportedPage page = stamper.getImportedPage(reader, aP);
            // y is measured from the top of the page
            float y_Preview = page.getHeight() - y_Coord[aP - 1];
            // half extents of the scaled, rotated image, used to centre it on the coordinates:
            // the percentages when the scales are equal, else the sizes in points
            float imW = ((sameScale ? image1.getWidth() * (x_ScaleIm[aP - 1] / 100.0f) : x_SizeIm[aP - 1]) * (float) Math.cos(Math.toRadians(angIm[aP - 1])) + (sameScale ? image1.getHeight() * (y_ScaleIm[aP - 1] / 100.0f) : y_SizeIm[aP - 1]) * (float) Math.sin(Math.toRadians(angIm[aP - 1]))) / 2f;
            float imH = ((sameScale ? image1.getWidth() * (x_ScaleIm[aP - 1] / 100.0f) : x_SizeIm[aP - 1]) * (float) Math.sin(Math.toRadians(angIm[aP - 1])) + (sameScale ? image1.getHeight() * (y_ScaleIm[aP - 1] / 100.0f) : y_SizeIm[aP - 1]) * (float) Math.cos(Math.toRadians(angIm[aP - 1]))) / 2f;

            // Same layer and opacity choice as in showPreview; saveState precedes setGState so
            // restoreState removes the opacity again.
            if (!(ovlayerIm)) {
                transparent = new PdfGState();
                transparent.setStrokeOpacity(opaIm[aP - 1]);
                transparent.setFillOpacity(opaIm[aP - 1]);
                background = stamper.getUnderContent(aP);
                background.saveState();
                background.setGState(transparent);
            } else {
                transparent = new PdfGState();
                transparent.setStrokeOpacity(opaIm[aP - 1]);
                transparent.setFillOpacity(opaIm[aP - 1]);
                background = stamper.getOverContent(aP);
                background.saveState();
                background.setGState(transparent);
            }

            if (fitWidthIm[aP - 1]) {
                // stretch over the whole page
                image1.scaleAbsolute(rect.getWidth(), rect.getHeight());
                image1.setRotationDegrees(angIm[aP - 1]);
                // As in showPreview, this stores 0 as the page's x coordinate beyond this call.
                x_Coord[aP - 1] = 0;
                y_Preview = 0;
                image1.setAbsolutePosition(x_Coord[aP - 1], y_Preview);
                background.addImage(image1);
            } else if (x_ScaleIm[aP - 1] == y_ScaleIm[aP - 1]) {
                image1.scalePercent(x_ScaleIm[aP - 1]);
                image1.setRotationDegrees(angIm[aP - 1]);
                image1.setAbsolutePosition((x_Coord[aP - 1] - imW), (y_Preview - imH));
                background.addImage(image1);
            } else {
                image1.scaleAbsolute(x_SizeIm[aP - 1], y_SizeIm[aP - 1]);
                image1.setRotationDegrees(angIm[aP - 1]);
                image1.setAbsolutePosition((x_Coord[aP - 1] - imW), (y_Preview - imH));
                background.addImage(image1);
            }
            background.restoreState();

            // Closing the stamper writes the finished document to the output path.
            stamper.close();
        } catch (DocumentException e) {
            e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            e2 = e.getMessage();
            e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        // Same message handling as in showPreview: a dialog only when one of the two messages is
        // set.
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

      /**
       * One stamper writes a single output file, looping pages 1 through the reader's page count
       * and reading the arrays at i - 1.
       */
      void doneAll() {
        // Stamps every page that has an image and writes the result to the output directory
        String e1 = "";
        String e2 = "";
        String tempStr = "";
        outDiIm = UtilJob.outDiUt;
        outFiIm = UtilJob.makeName(14);
        outAllIm = outDiIm.concat("/" + outFiIm);
        fiDiIm = UtilJob.fiDiUt;
        fiFiIm = UtilJob.fiFiUt;
        fiAllIm = fiDiIm.concat("/" + fiFiIm);
        try {


            PdfReader reader = new PdfReader(fiAllIm);
            UtilJob.getRights(reader);
            MergeJob.removeUsageRights(reader);

            reader.consolidateNamedDestinations();
            // n bounds the loop below, so the arrays must have at least n slots.
            int n = reader.getNumberOfPages();


            reader = new PdfReader(fiAllIm);
            PdfStamper stamper = new PdfStamper(reader,
                    new FileOutputStream(outAllIm));
            PdfImportedPage page = null;


            for (int i = 1; i <= n; i++) {

                // The crop box gives the fit-to-page size for each page in the loop.
                Rectangle rect = reader.getCropBox(i);
                boolean sameScale = (x_ScaleIm[i - 1] == y_ScaleIm[i - 1]);

                page = stamper.getImportedPage(reader, i);
                // y is measured from the top of the page
                float y_Preview = page.getHeight() - y_Coord[i - 1];

                // A new graphics state per page, since each page can carry its own opacity.
                PdfGState transparent = new PdfGState();
                transparent.setStrokeOpacity(opaIm[i - 1]);
                transparent.setFillOpacity(opaIm[i - 1]);

                PdfContentByte background;

                if (!(ovlayerIm)) {
                    background = stamper.getUnderContent(i);
                    background.saveState();
                    background.setGState(transparent);
                } else {
                    background = stamper.getOverContent(i);
                    background.saveState();
                    background.setGState(transparent);
                }
                // Pages with an empty image name keep their content unchanged apart from an empty
                // save and restore pair.
                if (UtilJob.imFiUtAr[i - 1].equals("")) {
                } else {


                    imDiIm[i - 1] = UtilJob.imDiUtAr[i - 1];
                    imFiIm[i - 1] = UtilJob.imFiUtAr[i - 1];
                    imAllIm[i - 1] = imDiIm[i - 1].concat("/" + imFiIm[i - 1]);
                    Image image1 = Image.getInstance(imAllIm[i - 1]);
                    // half extents of the scaled, rotated image, used to centre it on the coordinates:
                    // the percentages when the scales are equal, else the sizes in points
                    float imW = ((sameScale ? image1.getWidth() * (x_ScaleIm[i - 1] / 100.0f) : x_SizeIm[i - 1]) * (float) Math.cos(Math.toRadians(angIm[i - 1])) + (sameScale ? image1.getHeight() * (y_ScaleIm[i - 1] / 100.0f) : y_SizeIm[i - 1]) * (float) Math.sin(Math.toRadians(angIm[i - 1]))) / 2f;
                    float imH = ((sameScale ? image1.getWidth() * (x_ScaleIm[i - 1] / 100.0f) : x_SizeIm[i - 1]) * (float) Math.sin(Math.toRadians(angIm[i - 1])) + (sameScale ? image1.getHeight() * (y_ScaleIm[i - 1] / 100.0f) : y_SizeIm[i - 1]) * (float) Math.cos(Math.toRadians(angIm[i - 1]))) / 2f;
                    if (fitWidthIm[i - 1]) {
                        // stretch over the whole page
                        image1.scaleAbsolute(rect.getWidth(), rect.getHeight());
                        image1.setRotationDegrees(angIm[i - 1]);
                        // Stores 0 as this page's x coordinate, as in the single-page methods.
                        x_Coord[i - 1] = 0;
                        y_Preview = 0;
                        image1.setAbsolutePosition(x_Coord[i - 1], y_Preview);
                        background.addImage(image1);
                    } else if (x_ScaleIm[i - 1] == y_ScaleIm[i - 1]) {
                        image1.scalePercent(x_ScaleIm[i - 1]);
                        image1.setRotationDegrees(angIm[i - 1]);
                        image1.setAbsolutePosition((x_Coord[i - 1] - imW), (y_Preview - imH));
                        background.addImage(image1);
                    } else {
                        image1.scaleAbsolute(x_SizeIm[i - 1], y_SizeIm[i - 1]);
                        image1.setRotationDegrees(angIm[i - 1]);
                        image1.setAbsolutePosition((x_Coord[i - 1] - imW), (y_Preview - imH));
                        background.addImage(image1);
                    }

                }
                background.restoreState();
            }
            // Closing the stamper writes every stamped page at once; tempF here is whatever the
            // latest preview left, or the empty path set in initDoMark.
            stamper.close();
            tempF.deleteOnExit();
        } catch (DocumentException e) {
            e1 = e.getMessage();
            e1 = e1.concat("\nIt means you have a badly created PDF file. I can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror1:    " + e.getMessage());
        } catch (IOException e) {
            e2 = e.getMessage();
            e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
            System.out.println("\terror2:    " + e.getMessage());
        }
        // Same dialog selection as the other two stamping methods.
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
