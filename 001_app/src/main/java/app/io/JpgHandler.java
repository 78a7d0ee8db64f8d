package app.io;

import app.diagram.DiagramView;
import app.diagram.NodeMover;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the graph's current view as a JPEG picture of the view's size, with the given quality
 * (0..1) and, when asked, antialiasing.
 */
public class JpgHandler extends SelectionImageHandler {
    private float quality = 0.75f;
    private boolean antialiasing;

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public float getQuality() {
        return quality;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public void write(NodeMover graph, String filename) throws IOException {
        DiagramView view = graph.getCurrentView();
        // Clamped to at least 1x1, since BufferedImage rejects a zero width or height.
        BufferedImage img = new BufferedImage(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // TYPE_INT_RGB has no alpha and starts black, so the background is filled white before
        // painting.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.addRenderingHints(view.getRenderingHints());
        if (antialiasing) {
            // Set after the view's hints, so it overrides whatever they say on antialiasing.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        paint(graph, view, g);
        g.dispose();
        // next() throws NoSuchElementException when no JPEG writer is available.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        // The quality takes effect only in explicit mode. 0 gives the smallest file, 1 the best
        // picture.
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        File f = new File(filename);
        // An existing file is deleted first, since the image stream writes into it without cutting
        // off old bytes.
        f.delete();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(f)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(img, null, null), param);
        } finally {
            // Runs even when writing fails.
            writer.dispose();
        }
    }
}
