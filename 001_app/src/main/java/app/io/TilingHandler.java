package app.io;

import app.diagram.DiagramView;
import app.diagram.NodeMover;

import java.awt.geom.Point2D;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the current view as columns x rows tiles through another handler, to files named
 * name_row_column.suffix, and when asked an HTML table that puts them together.
 */
public class TilingHandler extends GraphHandler {
    private final GraphHandler inner;
    private int columnCount = 2;
    private int rowCount = 2;
    private boolean htmlTableEnabled;

    public TilingHandler(GraphHandler inner) {
        this.inner = inner;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setHtmlTableEnabled(boolean htmlTableEnabled) {
        this.htmlTableEnabled = htmlTableEnabled;
    }

    static String tileName(String filename, int row, int column) {
        // e.g. out.jpg with row 1 and column 0 gives out_1_0.jpg. A name with no dot just gets
        // _1_0 appended.
        int dot = filename.lastIndexOf('.');
        String base = dot < 0 ? filename : filename.substring(0, dot);
        String suffix = dot < 0 ? "" : filename.substring(dot);
        return base + "_" + row + "_" + column + suffix;
    }

    public void write(NodeMover graph, String filename) throws IOException {
        DiagramView view = graph.getCurrentView();
        Object state = view.getViewState();
        int w = view.getWidth();
        int h = view.getHeight();
        double zoom = view.getZoom();
        Point2D center = view.getCenter();
        // World x of the view's left edge: half the visible width, in world units, left of the
        // centre.
        double left = center.getX() - w / zoom / 2;
        double top = center.getY() - h / zoom / 2;
        // Rounded up so the tiles cover the whole view, e.g. 801 px over 2 columns gives tiles 401
        // wide.
        int tw = (int)Math.ceil(w / (double)columnCount);
        int th = (int)Math.ceil(h / (double)rowCount);
        StringBuilder html = new StringBuilder("<table cellspacing=\"0\" cellpadding=\"0\">\n");
        try {
            view.setSize(tw, th);
            for (int r = 0; r < rowCount; r++) {
                html.append("<tr>");
                for (int c = 0; c < columnCount; c++) {
                    // Centre of tile (r, c) in world units: the left or top edge plus c + 0.5 tile
                    // widths, divided by the zoom.
                    view.setCenter(left + (c + 0.5) * tw / zoom, top + (r + 0.5) * th / zoom);
                    String name = tileName(filename, r, c);
                    inner.write(graph, name);
                    // Only the file name goes into the table, so the page written next to the
                    // tiles finds them by name.
                    html.append("<td><img src=\"").append(new java.io.File(name).getName()).append("\"/></td>");
                }
                html.append("</tr>\n");
            }
        } finally {
            // Restores size, centre and view state even when a tile fails to write.
            view.setSize(w, h);
            view.setCenter(center.getX(), center.getY());
            view.setViewState(state);
        }
        // The table is written only after every tile has been written.
        if (htmlTableEnabled) {
            try (Writer out = new FileWriter(filename + ".html")) {
                out.write(html.append("</table>\n").toString());
            }
        }
    }
}
