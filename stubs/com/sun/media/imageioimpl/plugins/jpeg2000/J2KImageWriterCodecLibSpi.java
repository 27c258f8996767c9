/*
 * Stand-in for the JPEG 2000 writer SPI of the JAI Image I/O native codecLib build, which no
 * registry serves. The served pure-Java JPEG 2000 writer (jai-imageio-jpeg2000) needs
 * jai-imageio-core 1.3 or later, whose classes cannot stand beside the jai-imageio-core 1.2.1 that
 * PdftoImJob's BMP and TIFF writers come from: on one class path it stops ImageIO from loading.
 * So this build writes no JPEG 2000. The provider registers under the JPEG 2000 names and takes
 * no image, and ImageIO passes it over.
 */
package com.sun.media.imageioimpl.plugins.jpeg2000;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;

public class J2KImageWriterCodecLibSpi extends ImageWriterSpi {

    public J2KImageWriterCodecLibSpi() {
        super("welriro", "1.0", new String[] {"jpeg 2000", "JPEG 2000", "jpeg2000", "JPEG2000"},
                new String[] {"jp2"}, new String[] {"image/jp2"}, J2KImageWriterCodecLibSpi.class.getName(),
                STANDARD_OUTPUT_TYPE, null, false, null, null, null, null, false, null, null, null, null);
    }

    @Override
    public boolean canEncodeImage(ImageTypeSpecifier type) {
        return false;
    }

    /**
     * Throws here, unlike the JAI Image I/O provider, which returns a JPEG 2000 writer.
     */
    @Override
    public ImageWriter createWriterInstance(Object extension) throws IOException {
        throw new IOException("This build writes no JPEG 2000.");
    }

    @Override
    public String getDescription(Locale locale) {
        return "JPEG 2000 writer stand-in";
    }
}
