/*
 * Output module: the inherited writeGraph saves the graph to its URL's file through a
 * ZipGraphMLHandler.
 */
package graphml.export;

import app.io.GraphHandler;
import app.io.ZipGraphMLHandler;

public class ZipGraphMLWriter extends AbstractGraphMLWriter {
	public ZipGraphMLWriter()
	{
		super("ZipGraphMLOutput");
		setMode(AbstractGraphMLWriter.MODE_OUTPUT);
	}

	protected GraphHandler createHandler()
	{
		return new ZipGraphMLHandler();
	}

}
