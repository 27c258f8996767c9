/*
 * Gathers facts about the PDF chosen through UtilJob's static input fields into instance fields
 * and formats them as HTML for a label. doFileInfo fills the page count, page 1's size in whole
 * points and millimetres, the file length and a standard size name from PageSize.getRectName.
 * filljLabel16 only reads those fields, so it shows meaningful text after doFileInfo has run.
 * setSizes stands apart: it turns a menu number into a PageSize rectangle kept in rectFi.
 */
package welriro;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class FileInfoJob {

    String fiFiFi;
    String fiDiFi;
    String fiAllFi;
    String standFi;
    boolean doFlFi;
    /**
     * Width and height of page 1 in points, rounded down.
     */
    double wiFi;
    double hiFi;
    /**
     * The same size in millimetres, from 25.4 mm per 72 points, rounded down.
     */
    double wi2Fi;
    double hi2Fi;
    /**
     * File length in bytes.
     */
    int sizeFi;
    double dpiFi;
    int paNuFi;
    Date dateFi;
    /**
     * Set only by setSizes; it stays null until a number from 1 to 62 is given.
     */
    protected Rectangle rectFi;

    FileInfoJob() {

    }

    /**
     * Reads the page count and the size of page 1, both in points and in millimetres, plus the
     * file length. An IOException leaves earlier values unchanged and is shown in the dialog.
     */
    void doFileInfo() {

        fiDiFi = UtilJob.fiDiUt;
        fiFiFi = UtilJob.fiFiUt;
        fiAllFi = fiDiFi.concat("/" + fiFiFi);
        try {
            File f = new File(fiAllFi);
            // The File object serves only for the length; the reader opens the same path.
            PdfReader reader = new PdfReader(fiAllFi);
            paNuFi = reader.getNumberOfPages();
            Rectangle rec = reader.getPageSize(1);
            // Example: 595.27 by 841.89 points floors to 595 by 841, and 25.4 × 595 / 72 ≈ 209.9
            // and 25.4 × 841 / 72 ≈ 296.7 floor to 209 by 296 mm.
            wiFi = Math.floor(rec.getWidth());
            hiFi = Math.floor(rec.getHeight());
            wi2Fi = Math.floor(25.4 * wiFi / 72);
            hi2Fi = Math.floor(25.4 * hiFi / 72);
            // File.length returns a long; the int cast keeps the value only for files under 2 GiB.
            sizeFi = (int) f.length();
            // PageSize is not imported here, so it resolves to the class of that name in this
            // package.
            standFi = PageSize.getRectName(rec);
        } catch (IOException e) {
            MergeJob.initDialog3(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Maps 1 to 62 onto PageSize constants in a name order where A10 follows A1 and B10 follows
     * B1; for example 7 gives A4 and 44 gives LETTER. Any other number matches no case and leaves
     * rectFi as it was.
     */
    void setSizes(int in) {
        switch (in) {
        case 1:
            rectFi = PageSize._11X17;
            break;
        case 2:
            rectFi = PageSize.A0;
            break;
        case 3:
            rectFi = PageSize.A1;
            break;
        case 4:
            rectFi = PageSize.A10;
            break;
        case 5:
            rectFi = PageSize.A2;
            break;
        case 6:
            rectFi = PageSize.A3;
            break;
        case 7:
            rectFi = PageSize.A4;
            break;
        case 8:
            rectFi = PageSize.A5;
            break;
        case 9:
            rectFi = PageSize.A6;
            break;
        case 10:
            rectFi = PageSize.A7;
            break;
        case 11:
            rectFi = PageSize.A8;
            break;
        case 12:
            rectFi = PageSize.A9;
            break;
        case 13:
            rectFi = PageSize.ARCH_A;
            break;
        case 14:
            rectFi = PageSize.ARCH_B;
            break;
        case 15:
            rectFi = PageSize.ARCH_C;
            break;
        case 16:
            rectFi = PageSize.ARCH_D;
            break;
        case 17:
            rectFi = PageSize.ARCH_E;
            break;
        case 18:
            rectFi = PageSize.B0;
            break;
        case 19:
            rectFi = PageSize.B1;
            break;
        case 20:
            rectFi = PageSize.B10;
            break; 
       case 21:
            rectFi = PageSize.B2;
            break; 
        case 22:
            rectFi = PageSize.B3;
            break; 
        case 23:
            rectFi = PageSize.B4;
            break; 
       case 24:
            rectFi = PageSize.B5;
            break;
        case 25:
            rectFi = PageSize.B6;
            break; 
        case 26:
            rectFi = PageSize.B7;
            break; 
     case 27:
            rectFi = PageSize.B8;
            break;
       case 28:
            rectFi = PageSize.B9;
            break;
       case 29:
            rectFi = PageSize.CROWN_OCTAVO;
            break;
      case 30:
            rectFi = PageSize.CROWN_QUARTO;
            break; 
       case 31:
            rectFi = PageSize.DEMY_OCTAVO;
            break;
      case 32:
            rectFi = PageSize.DEMY_QUARTO;
            break; 
      case 33:
            rectFi = PageSize.EXECUTIVE;
            break; 
    case 34:
            rectFi = PageSize.FLSA;
            break; 
    case 35:
            rectFi = PageSize.FLSE;
            break;
    case 36:
            rectFi = PageSize.HALFLETTER;
            break;
   case 37:
            rectFi = PageSize.ID_1;
            break; 
    case 38:
            rectFi = PageSize.ID_2;
            break;
    case 39:
            rectFi = PageSize.ID_3;
            break;
    case 40:
            rectFi = PageSize.LARGE_CROWN_OCTAVO;
            break; 
    case 41:
            rectFi = PageSize.LARGE_CROWN_QUARTO;
            break;
    case 42:
            rectFi = PageSize.LEDGER;
            break; 
    case 43:
            rectFi = PageSize.LEGAL;
            break; 
    case 44:
            rectFi = PageSize.LETTER;
            break; 
    case 45:
            rectFi = PageSize.NOTE;
            break; 
    case 46:
            rectFi = PageSize.PENGUIN_LARGE_PAPERBACK;
            break;
    case 47:
            rectFi = PageSize.PENGUIN_SMALL_PAPERBACK;
            break;
    case 48:
            rectFi = PageSize.POSTCARD;
            break;
    case 49:
            rectFi = PageSize.RA0;
            break;
    case 50:
            rectFi = PageSize.RA1;
            break;
    case 51:
            rectFi = PageSize.RA2;
            break;
    case 52:
            rectFi = PageSize.RA3;
            break;
    case 53:
            rectFi = PageSize.RA4;
            break;
    case 54:
            rectFi = PageSize.ROYAL_OCTAVO;
            break;
    case 55:
            rectFi = PageSize.ROYAL_QUARTO;
            break;
    case 56:
            rectFi = PageSize.SMALL_PAPERBACK;
            break; 
    case 57:
            rectFi = PageSize.SRA0;
            break; 
    case 58:
            rectFi = PageSize.SRA1;
            break;  
    case 59:
            rectFi = PageSize.SRA2;
            break;  
    case 60:
            rectFi = PageSize.SRA3;
            break;  
    case 61:
            rectFi = PageSize.SRA4;
            break; 
    case 62:
            rectFi = PageSize.TABLOID;
            break;                 
        }
    }

    /**
     * Builds the label HTML from the path, sizes, standard name and page count; fiAllFi must
     * already be set by doFileInfo, since its length is read first.
     */
    String filljLabel16() {
        String sf = fiAllFi;
        String fi = "";
        // The path is cut into 40-character lines joined by <br />; a 95-character path gives
        // lines of 40, 40 and 15.
        while (sf.length() > 40) {
            fi = fi.concat(sf.substring(0, 40).concat("<br />"));
            sf = sf.substring(40, sf.length());
        }
        fi = fi.concat(sf);
        // wiFi and hiFi are doubles, so they print as, for example, 595.0x841.0; the 72dpi text is
        // fixed and does not come from dpiFi.
        String s = "<html>" + fi + "<br /> " + wiFi + "x" + hiFi + " Size: " + sizeFi + "<br />" + wi2Fi + " mm x " + hi2Fi + " mm<br />  Standard: " + standFi + "     72dpi  " + paNuFi + " Pages" + "</html>";
        return s;
    }

}
