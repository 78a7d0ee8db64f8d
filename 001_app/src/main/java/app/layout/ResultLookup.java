/*
 * Wraps a data provider and passes any value that GeomSequence.fromObject converts through the
 * ValueResolver. When the conversion yields null, null is returned.
 */
package app.layout;

import app.geom.GeomSequence;
import app.graph.DataProvider;
import app.support.DataProviderAdapter;

class ResultLookup extends DataProviderAdapter
{
	private final ValueResolver resolver;
	DataProvider source;

	ResultLookup(ValueResolver resolver, DataProvider source)
	{
		this.resolver = resolver;
		this.source = source;
	}

	public Object get(Object obj)
	{
		GeomSequence value = GeomSequence.fromObject(source.get(obj));
		if (value != null)
			return resolver.resolve(value);
		else
			return value;
	}
}
