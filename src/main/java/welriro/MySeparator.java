/*
 * Implements the library's DrawInterface; each draw call only stores a new six-space Chunk in the
 * field and paints nothing on the canvas.
 */
package welriro;

import com.lowagie.text.Chunk;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.draw.DrawInterface;

class MySeparator implements DrawInterface {
    Chunk ch;
    
  @Override
  public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
      ch = new Chunk("      ");
  }

}   // Class ends
