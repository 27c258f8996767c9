/*
 * Replacement for the JPEG 2000 writer SPI of the JAI Image I/O native codecLib build, which no
 * registry serves. It is the served pure-Java JPEG 2000 writer of jai-imageio-jpeg2000 under the
 * name that PdftoImJob registers, and adds nothing to it.
 */
package com.sun.media.imageioimpl.plugins.jpeg2000;

import com.github.jaiimageio.jpeg2000.impl.J2KImageWriterSpi;

public class J2KImageWriterCodecLibSpi extends J2KImageWriterSpi {
}
