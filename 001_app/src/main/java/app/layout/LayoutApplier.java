/*
 * Single-method contract that takes a graph plus node-origin and node-size providers.
 */
package app.layout;

import app.graph.DataProvider;

public interface LayoutApplier
{
	void apply(Graph graph,
		  DataProvider nodeOriginDP,
		  DataProvider nodeSizeDP
	);
}
