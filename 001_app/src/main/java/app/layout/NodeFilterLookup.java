/*
 * Reads through a LabelMapper's two maps. An object with no key-map entry is looked up directly in
 * the value map. Otherwise its key-map entry is looked up there, but only if the mapper accepts
 * it; if not, the result is null.
 */
package app.layout;

import app.graph.Edge;
import app.support.DataProviderAdapter;

class NodeFilterLookup extends DataProviderAdapter
{
	private final LabelMapper mapper;

	NodeFilterLookup(LabelMapper mapper) {
		this.mapper = mapper;
	}

	public Object get(Object obj)
	{
		Object obj1 = LabelMapper.getKeyMap(mapper).get(obj);
		if(obj1 == null)
			return LabelMapper.getValueMap(mapper).get(obj);
		if(LabelMapper.accepts(mapper, (Edge)obj, LabelMapper.getKeyMap(mapper)))
			return LabelMapper.getValueMap(mapper).get(obj1);
		else
			return null;
	}
}
