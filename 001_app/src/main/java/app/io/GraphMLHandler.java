package app.io;

import app.diagram.EditorState;
import app.diagram.NodeMover;
import app.graph.Edge;
import app.graph.ModelNode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes a diagram graph as GraphML: its nodes with their boxes and its directed edges.
 */
public class GraphMLHandler extends GraphHandler {
    public void write(NodeMover graph, String filename) throws IOException {
        try (OutputStream out = new FileOutputStream(filename)) {
            // The file stream is closed here. The inner write only flushes it.
            write(graph, out);
        }
    }

    protected void write(NodeMover graph, OutputStream out) throws IOException {
        // The writer is never closed, so the caller's stream stays open. The flush at the end
        // pushes out the buffered text.
        Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        w.write("<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">\n");
        w.write("  <key id=\"d0\" for=\"node\" attr.name=\"bounds\" attr.type=\"string\"/>\n");
        w.write("  <graph id=\"G\" edgedefault=\"directed\">\n");
        for (ModelNode n : graph.getNodeArray()) {
            EditorState s = graph.getRealizer(n);
            // Node ids are n plus the index, so edges can name their ends the same way. Bounds are
            // written as x,y,width,height.
            w.write("    <node id=\"n" + n.index() + "\"><data key=\"d0\">" + s.getX() + "," + s.getY() + "," + s.getWidth() + ","
                    + s.getHeight() + "</data></node>\n");
        }
        for (Edge e : graph.getEdgeArray()) {
            // Edge ids come from the edge index. Ends use the node ids written above.
            w.write("    <edge id=\"e" + e.index() + "\" source=\"n" + e.source().index() + "\" target=\"n" + e.target().index() + "\"/>\n");
        }
        w.write("  </graph>\n</graphml>\n");
        w.flush();
    }
}
