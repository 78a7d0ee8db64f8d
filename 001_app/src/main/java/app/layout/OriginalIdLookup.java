/*
 * Returns the original node id stored for an object, or the object itself when none is stored. get
 * does not read the NodeIdMapper.
 */
package app.layout;

import app.graph.DataProvider;
import app.support.DataProviderAdapter;

class OriginalIdLookup extends DataProviderAdapter
{
	private final DataProvider origNodeIdDP;
	private final NodeIdMapper mapper;

	OriginalIdLookup(NodeIdMapper mapper, DataProvider origNodeIdDP)
	{
		this.mapper = mapper;
		this.origNodeIdDP = origNodeIdDP;
	}

	public Object get(Object obj)
	{
		Object originalNodeId = origNodeIdDP.get(obj);
		return originalNodeId != null ? originalNodeId : obj;
	}
}
