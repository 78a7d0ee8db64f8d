package app.model;

import java.util.ArrayList;

/**
 * A list of nodes.
 */
public class NodeList extends ArrayList<Object> {
}
