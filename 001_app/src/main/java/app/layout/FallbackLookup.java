/*
 * Node data provider that layers a new node map over the provider the graph had under the key at
 * construction. Writes go to the new map; reads prefer it and fall back to the earlier provider.
 * remove disposes the map and re-registers the earlier provider, or removes the key when there was
 * none.
 */
package app.layout;

import app.graph.BaseGraph;
import app.graph.DataMap;
import app.graph.DataProvider;
import app.support.DataProviderAdapter;

class FallbackLookup extends DataProviderAdapter
{
	private DataMap primary;
	private DataProvider fallback;
	private BaseGraph source;
	private Object key;
	
	FallbackLookup(BaseGraph src, Object key)
	{
		source = src;
		this.key = key;
		fallback = src.getDataProvider(key);
		primary = src.createNodeMap();
	}
	
	void remove()
	{
		source.disposeNodeMap(primary);

		// put back the provider that was registered under the key before, if any
		if (fallback != null) {
			source.addDataProvider(key, fallback);
			if (Graph.controlFlag == 0)
				return;
		}

		source.removeDataProvider(key);
	}

	public Object get(Object dpKey)
	{
		if (fallback != null) {
			Object value = primary.get(dpKey);

			if (value != null)
				return value;
			else
				return fallback.get(dpKey);
		} else
			return primary.get(dpKey);
	}
	
	/**
	 * Presence in the primary map is judged by get returning non-null, the same rule get uses.
	 */
	public boolean getBool(Object dpKey)
	{
		if (fallback != null) {
			if (primary.get(dpKey) != null)
				return primary.getBool(dpKey);
			else
				return fallback.getBool(dpKey);
		} else
			return primary.getBool(dpKey);
	}

	public void put(Object dpKey, Object value)
	{
		primary.put(dpKey, value);
	}

	public void putBool(Object dpKey, boolean value)
	{
		primary.putBool(dpKey, value);
	}
}
