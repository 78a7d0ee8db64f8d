package graphml.export;

import app.diagram.DiagramView;
import app.diagram.NodeMover;
import app.graph.ModelNode;
import app.io.JpgHandler;
import app.io.TilingHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

class GraphExportTest {
    @TempDir
    Path dir;

    /**
     * Two 30x30 nodes at (0,0) and (100,50), joined by one edge. Together their bounds are 130x80.
     */
    private static NodeMover twoNodes() {
        NodeMover g = new NodeMover();
        ModelNode a = g.createNode(0, 0, 30, 30);
        ModelNode b = g.createNode(100, 50, 30, 30);
        g.createEdge(a, b);
        return g;
    }

    // 001-1: a module writes the graph to its file: URL and marks the graph saved
    @Test
    void graphMLWriterWritesNodesAndEdges() throws Exception {
        NodeMover g = twoNodes();
        GraphMLWriter w = new GraphMLWriter();
        w.setNodeMover(g);
        Path out = dir.resolve("g.graphml");
        w.setUrl(out.toUri().toURL());
        w.writeGraph();
        String xml = Files.readString(out);
        // Nodes are numbered from n0 in creation order. The data is b's x, y, width and height.
        assertTrue(xml.contains("<node id=\"n1\"><data key=\"d0\">100.0,50.0,30.0,30.0</data></node>"), xml);
        assertTrue(xml.contains("<edge id=\"e0\" source=\"n0\" target=\"n1\"/>"), xml);
        assertFalse(g.isModified());
    }

    @Test
    void zipWriterPutsGraphMLInOneEntry() throws Exception {
        ZipGraphMLWriter w = new ZipGraphMLWriter();
        w.setNodeMover(twoNodes());
        Path out = dir.resolve("g.zip");
        w.setUrl(out.toUri().toURL());
        w.writeGraph();
        try (ZipFile z = new ZipFile(out.toFile())) {
            // The whole GraphML document goes into the single entry "graph.graphml".
            assertTrue(new String(z.getInputStream(z.getEntry("graph.graphml")).readAllBytes()).contains("<graphml"));
        }
    }

    @Test
    void gmlReaderReadsNodesAndEdges() throws Exception {
        Path in = dir.resolve("g.gml");
        // Node 1's graphics give a centre of (15,15) and a width of 30, so its left edge is 15 -
        // 30/2 = 0.
        Files.writeString(in, "graph [ node [ id 1 graphics [ x 15 y 15 w 30 h 30 ] ] node [ id 2 ] edge [ source 1 target 2 graphics [ Line [ point [ x 15 y 15 ] point [ x 40 y 40 ] ] ] ] ]");
        NodeMover g = new NodeMover();
        GmlReader r = new GmlReader();
        r.setNodeMover(g);
        r.setUrl(in.toUri().toURL());
        r.writeGraph();
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.edgeCount());
        assertEquals(0.0, g.getRealizer(g.getNodeArray()[0]).getX());
    }

    @Test
    void jpgWriterTakesQualityInPercentAndWritesTheGraphsClipAsJpeg() throws Exception {
        NodeMover g = twoNodes();
        g.setCurrentView(new DiagramView(g));
        JpgGraphMLWriter w = new JpgGraphMLWriter();
        w.setNodeMover(g);
        Path out = dir.resolve("g.jpg");
        w.setUrl(out.toUri().toURL());
        w.writeGraph();
        // The handler keeps quality as a fraction: 75 percent is 0.75.
        assertEquals(0.75f, ((JpgHandler)w.getHandler()).getQuality(), 1e-6);
        byte[] b = Files.readAllBytes(out);
        // Every JPEG file starts with the bytes FF D8.
        assertEquals((byte)0xFF, b[0]);
        assertEquals((byte)0xD8, b[1]);
        // the default clip is the graph's bounds plus the margin, though the on-screen view is centred elsewhere:
        // the middles of nodes a and b show the nodes' grey
        java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(out.toFile());
        // The bounds plus a 15-pixel margin on each side: 130 + 2·15 = 160 and 80 + 2·15 = 110.
        assertEquals(160, picture.getWidth());
        assertEquals(110, picture.getHeight());
        // The node centres (15,15) and (115,65), each shifted by the 15-pixel margin.
        for (int[] p : new int[][]{{30, 30}, {130, 80}}) {
            // Only the low (blue) byte is compared, within 8, because JPEG compression shifts
            // colours slightly.
            assertEquals(192, picture.getRGB(p[0], p[1]) & 0xFF, 8);
        }
        // a selected node shows in the picture only with selection painting on
        g.setSelected(g.getNodeArray()[0], true);
        w.writeGraph();
        // Without selection painting the output is byte for byte the same.
        assertArrayEquals(b, Files.readAllBytes(out));
        w.getOptions().set(SelectionGraphMLWriter.SELECTION_PAINTING_KEY, true);
        w.writeGraph();
        assertFalse(java.util.Arrays.equals(b, Files.readAllBytes(out)));
        // Writing leaves the selection as it was.
        assertTrue(g.isSelected(g.getNodeArray()[0]));
    }

    @Test
    void tilingWritesOneFilePerTileThenRestoresTheHandler() throws Exception {
        NodeMover g = twoNodes();
        g.setCurrentView(new DiagramView(g));
        JpgGraphMLWriter w = new JpgGraphMLWriter();
        w.setNodeMover(g);
        w.getOptions().set(AbstractGraphMLWriter.TILING_ACTIVE_KEY, true);
        w.getOptions().set(AbstractGraphMLWriter.GENERATE_HTML_TABLE_KEY, true);
        Path out = dir.resolve("t.jpg");
        w.setUrl(out.toUri().toURL());
        w.writeGraph();
        // One file per tile, with the tile's two indices after the base name.
        assertTrue(Files.exists(dir.resolve("t_0_0.jpg")) && Files.exists(dir.resolve("t_1_1.jpg")));
        // The HTML table is written to the URL's name plus ".html", and it names the tiles.
        assertTrue(Files.readString(dir.resolve("t.jpg.html")).contains("t_1_0.jpg"));
        // Tiling replaces the handler only for the duration of the write.
        assertFalse(w.getHandler() instanceof TilingHandler);
    }

    @Test
    void noUrlAnywhereIsAnIllegalState() {
        GraphMLWriter w = new GraphMLWriter();
        w.setNodeMover(new NodeMover());
        // Neither the writer nor its options hold a URL.
        assertEquals("No URL given", assertThrows(IllegalStateException.class, w::writeGraph).getMessage());
    }

    @Test
    void layoutSettingsClampWidthAndScaling() {
        GraphMLWriter w = new GraphMLWriter();
        app.options.OptionSet o = w.getOptions();
        // Fills the option set with the layout items that the asserts below read.
        w.writeLayoutAttributes(o);
        // custom width is editable only while the size mode asks for it
        assertFalse(o.getItem(AbstractGraphMLWriter.CUSTOM_WIDTH_KEY).isEnabled());
        o.set(AbstractGraphMLWriter.CUSTOM_WIDTH_KEY, -5);
        o.set(AbstractGraphMLWriter.SCALING_FACTOR_KEY, 0.0);
        w.readLayoutSettings();
        // The width is clamped to at least 1, and the scaling factor to at least 0.0000001.
        assertEquals(1, w.settings.getCustomWidth());
        assertEquals(0.0000001, w.settings.getScalingFactor());
    }
}
