/*
 * Input module whose inherited writeGraph reads the graph at its URL through a GmlHandler.
 */
package graphml.export;

import app.io.GmlHandler;
import app.io.GraphHandler;

public class GmlReader extends AbstractGraphMLWriter {
	public GmlReader()
	{
		super("GMLInput");
		setMode(MODE_INPUT);
	}

	protected GraphHandler createHandler()
	{
		return new GmlHandler();
	}

}
