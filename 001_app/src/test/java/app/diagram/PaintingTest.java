package app.diagram;

import app.graph.Edge;
import app.graph.ModelNode;
import org.junit.jupiter.api.Test;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.*;

class PaintingTest {
    private static BufferedImage image() {
        return new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    }

    // 001-6: the painter draws the edge's path with its line colour
    @Test
    void edgePainterDrawsThePath() {
        NodeMover g = new NodeMover();
        // the node centres lie on y 50, so the straight edge crosses pixel (50, 50)
        Edge e = g.createEdge(g.createNode(0, 40, 20, 20), g.createNode(80, 40, 20, 20));
        g.getRealizer(e).setLineColor(Color.RED);
        BufferedImage img = image();
        Graphics2D gr = img.createGraphics();
        g.getRealizer(e).paint(gr);
        assertEquals(Color.RED.getRGB(), img.getRGB(50, 50));
        // the caller's graphics keep their stroke
        assertEquals(new BasicStroke(), gr.getStroke());
    }

    @Test
    void selectedEdgeGetsAHighlightFourUnitsWiderThanTheLine() {
        NodeMover g = new NodeMover();
        Edge e = g.createEdge(g.createNode(0, 40, 20, 20), g.createNode(80, 40, 20, 20));
        EdgeRealizer r = g.getRealizer(e);
        // a width of 3 plus 4 makes the expected highlight width 7
        r.setLineStyle(LineStyle.create(3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0f));
        BufferedImage img = image();
        Graphics2D gr = img.createGraphics();
        assertTrue(new EdgePainter().paintHighlight(r, gr, true));
        assertEquals(7.0f, ((BasicStroke)gr.getStroke()).getLineWidth());
        // unselected, no highlight is painted and false comes back
        assertFalse(new EdgePainter().paintHighlight(r, gr, false));
    }

    // nodes are painted over edges; a node and an edge selected in the graph are highlighted
    @Test
    void layeredPainterPaintsNodesOverEdgesAndTheSelectionHighlighted() {
        NodeMover g = new NodeMover();
        ModelNode a = g.createNode(0, 40, 20, 20);
        g.getRealizer(a).setFillColor(Color.GREEN);
        Edge e = g.createEdge(a, g.createNode(80, 40, 20, 20));
        BufferedImage img = image();
        new LayeredPainter().paint(img.createGraphics(), g);
        assertEquals(Color.GREEN.getRGB(), img.getRGB(15, 50));
        // only the RGB bits are compared; the edge pixel just below the line stays 0 while nothing
        // is selected
        assertEquals(0, img.getRGB(50, 51) & 0xFFFFFF);
        g.setSelected(a, true);
        g.setSelected(e, true);
        new LayeredPainter().paint(img.createGraphics(), g);
        // selected, the green node and the edge pixel change to these highlighted colours
        assertEquals(new Color(128, 227, 0).getRGB(), img.getRGB(15, 50));
        assertEquals(new Color(128, 100, 0).getRGB(), img.getRGB(50, 51));
    }

    @Test
    void layerMustNotBeNull() {
        assertThrows(IllegalArgumentException.class, () -> new LayeredPainter().setPrimaryLayer(null));
    }

    @Test
    void basePainterFillsAndBordersTheShape() {
        // an empty subclass is enough, since the fill and the border come from BasePainter itself
        BasePainter p = new BasePainter() { };
        Figure f = new Figure(new app.geom.Box(10, 60, 50, 40, 0, -1), p);
        f.highlightColor = Color.YELLOW;
        BufferedImage img = image();
        p.paintText(f, img.createGraphics());
        assertEquals(Color.YELLOW.getRGB(), img.getRGB(30, 40));
        // pixel (10, 40) lies on the box's left edge at x 10 and takes the black border
        assertEquals(Color.BLACK.getRGB(), img.getRGB(10, 40));
        assertEquals(0, img.getRGB(30, 70) & 0xFFFFFF);
    }

    @Test
    void paintLayerBasePaintsItsContent() {
        boolean[] painted = new boolean[1];
        PaintLayerBase layer = new PaintLayerBase() {
            // overriding paintContent shows that paintLayer calls into it
            void paintContent(Graphics2D g) {
                painted[0] = true;
            }
        };
        layer.paintLayer(image().createGraphics());
        assertTrue(painted[0]);
    }
}
