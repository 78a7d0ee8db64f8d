package app.io;

import app.diagram.NodeMover;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the GraphML of a diagram graph as the single entry "graph.graphml" of a zip file.
 */
public class ZipGraphMLHandler extends GraphMLHandler {
    public void write(NodeMover graph, String filename) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(filename))) {
            // An entry must be open before any write, since ZipOutputStream rejects data outside
            // an entry.
            zip.putNextEntry(new ZipEntry("graph.graphml"));
            write(graph, zip);
            zip.closeEntry();
        }
    }
}
