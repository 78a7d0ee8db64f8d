/*
 * Graph copier that keeps origin, size and node-id node maps on the copy. beforeCopy finds the
 * three source providers and, only when all three exist, finds or creates matching node maps on
 * the target. nodeCopied then fills size and origin entries for each copied node. afterCopy fills
 * the node-id map and clears every field, so the three hooks must run in that order, one copy at a
 * time.
 */
package app.layout;

import app.graph.BaseGraph;
import app.graph.DataProvider;
import app.graph.ModelNode;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.keys.LayoutKeys;
import app.support.GraphCopier;
import app.support.LayoutConfig;

import java.util.HashMap;
import java.util.Map;

public class CopyingLayouter extends GraphCopier
{
	private DataProvider originDP;
	private DataProvider sizeDP;
	private DataProvider nodeIdDP;
	private NodeMap copyOriginDP;
	private NodeMap copySizeDP;
	private NodeMap copyNodeIdDP;

	public CopyingLayouter()
	{
		this(new DefaultLayoutConfig());
	}

	public CopyingLayouter(LayoutConfig config) {
		super(config);
	}
	
	protected void beforeCopy(BaseGraph src, BaseGraph target)
	{
		super.beforeCopy(src, target);
		originDP = src.getDataProvider(LayoutKeys.ORIGIN_KEY);
		sizeDP = src.getDataProvider(LayoutKeys.SIZE_KEY);
		nodeIdDP = src.getDataProvider(LayoutKeys.NODE_ID_KEY);
		// Existing target maps are reused by casting them to NodeMap. Missing ones are created and
		// registered under the same keys.
		if (originDP != null && sizeDP != null && nodeIdDP != null) {
			copyOriginDP = (NodeMap)target.getDataProvider(LayoutKeys.ORIGIN_KEY);
			copySizeDP = (NodeMap)target.getDataProvider(LayoutKeys.SIZE_KEY);
			copyNodeIdDP = (NodeMap)target.getDataProvider(LayoutKeys.NODE_ID_KEY);
			if (copyOriginDP == null)
				target.addDataProvider(LayoutKeys.ORIGIN_KEY, copyOriginDP = target.createNodeMap());
			if (copySizeDP == null)
				target.addDataProvider(LayoutKeys.SIZE_KEY, copySizeDP = target.createNodeMap());
			if (copyNodeIdDP == null)
				target.addDataProvider(LayoutKeys.NODE_ID_KEY, copyNodeIdDP = target.createNodeMap());
		}
	}

	protected void afterCopy(BaseGraph src, BaseGraph target, Map mapN, Map mapE)
	{
		super.afterCopy(src, target, mapN, mapE);
		if (copySizeDP != null) {
			NodeCursor nodeIter = null;
			// Indexes each source node by its size value. With duplicate size values, the node
			// visited later replaces the earlier one.
			HashMap nodes = new HashMap();
			for (nodeIter = src.nodes(); ; nodeIter.next())
			{
				// once every node is indexed, restart the cursor for the second pass
				if (!nodeIter.ok()) {
					nodeIter = src.nodes();
					break;
				}
				ModelNode node = nodeIter.node();
				nodes.put(sizeDP.get(node), node);
				if (Graph.controlFlag != 0) {
					nodeIter.next();
					break;
				}
			}

			// For each source node, finds the source node whose size value equals this node's id,
			// maps it to its copy through mapN, and stores that copy's size entry as the target
			// node's id. Example: if B's id equals A's size value, the copy of B gets the size
			// entry of the copy of A.
			for(; nodeIter.ok(); nodeIter.next())
			{
				ModelNode srcNode = nodeIter.node();
				ModelNode targetNode = (ModelNode)mapN.get(srcNode);
				ModelNode sizeEquivalentTargetNode = (ModelNode)nodes.get(nodeIdDP.get(srcNode));
				ModelNode sizeEquivalentNode = (ModelNode)mapN.get(sizeEquivalentTargetNode);

				if (Graph.controlFlag != 0)
					return;
				// A node gets no node-id entry when it has no copy, or when its id matches no size
				// value.
				if (targetNode != null && sizeEquivalentNode != null)
					copyNodeIdDP.put(targetNode, copySizeDP.get(sizeEquivalentNode));
				if (Graph.controlFlag != 0)
					break;
			}
		}
		// Clearing all six fields means the next copy starts without stale maps. nodeCopied then
		// does nothing until beforeCopy sets the fields again.
		copyNodeIdDP = null;
		copySizeDP = null;
		copyOriginDP = null;
		nodeIdDP = null;
		sizeDP = null;
		originDP = null;
	}

	protected void nodeCopied(ModelNode src, ModelNode target)
	{
		super.nodeCopied(src, target);
		// copySizeDP is set only when beforeCopy found all three source providers. The stored size
		// entry is whatever mapValue returns, not the source size itself.
		if (sizeDP != null && copySizeDP != null) {
			Object size = sizeDP.get(src);
			copySizeDP.put(target, mapValue(size, target));
			copyOriginDP.putBool(target, originDP.getBool(src));
		}
	}

	/**
	 * The default stores the copy node itself as its size entry, and afterCopy later passes that
	 * entry on as a node id. Subclasses can override this to store a value derived from the source
	 * size.
	 */
	protected Object mapValue(Object size, ModelNode target)
	{
		return target;
	}
}
