package app.io;

import app.diagram.NodeMover;

import java.io.IOException;
import java.net.URL;

/**
 * Reads a diagram graph from a URL or writes it to a file, in one format.
 */
public abstract class GraphHandler {
    public void read(NodeMover graph, URL url) throws IOException {
        // Formats that read override this. The default throws, so an unsupported read is reported,
        // not silently skipped.
        throw new IOException(getClass().getSimpleName() + " cannot read");
    }

    public void write(NodeMover graph, String filename) throws IOException {
        throw new IOException(getClass().getSimpleName() + " cannot write");
    }
}
