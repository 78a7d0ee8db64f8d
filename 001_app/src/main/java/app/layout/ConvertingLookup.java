/*
 * Wraps a data provider so that any GeomValue it returns is first passed through the
 * ValueResolver. Other values, null included, come back unchanged.
 */
package app.layout;

import app.geom.GeomValue;
import app.graph.DataProvider;
import app.support.DataProviderAdapter;

class ConvertingLookup extends DataProviderAdapter
{
	private final ValueResolver resolver;
	DataProvider source;

	ConvertingLookup(ValueResolver resolver, DataProvider source)
	{
		this.resolver = resolver;
		this.source = source;
	}

	public Object get(Object obj)
	{
		Object value = source.get(obj);
		if (value instanceof GeomValue)
			return resolver.resolve((GeomValue)value);
		else
			return value;
	}
}
