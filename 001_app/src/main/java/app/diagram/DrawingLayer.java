package app.diagram;

import java.util.Iterator;

/**
 * Gives the elements of a graph in painting order; the mask selects nodes (1) and edges (2).
 */
public interface DrawingLayer {
    /**
     * Mask 3 asks for nodes and edges both; 0 asks for nothing.
     */
    Iterator elements(NodeMover graph, int mask);
}
