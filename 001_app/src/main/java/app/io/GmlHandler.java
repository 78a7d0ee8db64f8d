package app.io;

import app.diagram.NodeMover;
import app.graph.ModelNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads GML ("graph [ node [ id 1 ... ] edge [ source 1 target 2 ] ]") into a diagram graph: one
 * node per node block, one edge per edge block between the nodes with the given ids. A node's
 * "graphics [ x .. y .. w .. h .. ]" block gives its box centre and size.
 */
public class GmlHandler extends GraphHandler {
    /**
     * Matches one node or edge block whose body may hold brackets nested up to three deep, e.g. a
     * graphics block. Group 1 is the kind and group 2 the body.
     */
    private static final Pattern BLOCK = Pattern.compile("(node|edge)\\s*\\[((?:[^\\[\\]]|\\[(?:[^\\[\\]]|\\[(?:[^\\[\\]]|\\[[^\\[\\]]*\\])*\\])*\\])*)\\]");

    public void read(NodeMover graph, URL url) throws IOException {
        String text;
        try (InputStream in = url.openStream()) {
            // The whole file is read into memory as UTF-8 before any block is matched.
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, ModelNode> ids = new HashMap<String, ModelNode>();
        Matcher m = BLOCK.matcher(text);
        while (m.find()) {
            String body = m.group(2);
            if (m.group(1).equals("node")) {
                ModelNode n = graph.createNode();
                // A node without an id is stored under null. A repeated id maps to the later node.
                ids.put(value(body, "id"), n);
                String w = value(body, "w");
                // Without w the node keeps its default frame. With it, h, x and y must also be
                // present, or parseDouble throws NullPointerException.
                if (w != null) {
                    double ww = Double.parseDouble(w);
                    double hh = Double.parseDouble(value(body, "h"));
                    // GML gives the centre and the frame takes the top-left corner, e.g. x 50 and
                    // w 20 give a left edge of 40.
                    graph.getRealizer(n).setFrame(Double.parseDouble(value(body, "x")) - ww / 2,
                                                  Double.parseDouble(value(body, "y")) - hh / 2, ww, hh);
                }
            } else {
                // Ends are looked up by id, so a node block must come before any edge that names
                // it.
                ModelNode s = ids.get(value(body, "source"));
                ModelNode t = ids.get(value(body, "target"));
                if (s == null || t == null) {
                    throw new IOException("Edge with unknown end: " + body.trim());
                }
                graph.createEdge(s, t);
            }
        }
    }

    private static String value(String body, String key) {
        // Takes the first token after the key anywhere in the body, nested blocks included. The \b
        // stops e.g. y from matching the end of key.
        Matcher m = Pattern.compile("\\b" + key + "\\s+(\\S+)").matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
