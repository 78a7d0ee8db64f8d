package app.model;

import java.util.ArrayList;

/**
 * A list of edge data, e.g. the routes of the edges of a graph in edge order.
 */
public class EdgeList extends ArrayList<Object> {
}
