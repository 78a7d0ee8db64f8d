package graphml.export;

import app.io.GraphHandler;
import app.io.GraphMLHandler;

/**
 * Graph-to-GraphML persistency I/O module.
 */
public class GraphMLWriter extends AbstractGraphMLWriter {

	/**
	 * Constructs the GraphMLWriters
	 * 
	 */
	public GraphMLWriter()
	{
		super("GraphMLOutput");
		// Already the default mode; set explicitly so this module always writes.
		setMode(AbstractGraphMLWriter.MODE_OUTPUT);
	}

	/**
	 * Key to determine whether a DTD for GraphML is written or not.
	 */
	public static final String WRITE_DTD_KEY = "WRITE_DTD";

	/**
	 * Key to determine whether a default XML Schema for GraphML is written or
	 * not.
	 */
	public static final String WRITE_XML_SCHEMA_KEY = "WRITE_XML_SCHEMA";

	/**
	 * Key to determine whether only the structure or also the graphical
	 * features of the graph is written.
	 */
	public static final String IGNORE_GRAPHICS_KEY = "IGNORE_GRAPHICS";

	/**
	 * Key to determine whether to write images (embedded resources).
	 */
	public static final String WRITE_EMBEDDED_RESOURCES_KEY = "WRITE_EMBEDDED_RESOURCES";

	/**
	 * Creates a GraphML handler for saving the graph.
	 */
	protected GraphHandler createHandler()
	{
		// Made once per writer on the first getHandler call, unless setHandler replaces it.
		return new GraphMLHandler();
	}

}
