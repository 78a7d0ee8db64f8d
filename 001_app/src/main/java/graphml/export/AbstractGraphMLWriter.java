package graphml.export;

import app.diagram.DiagramView;
import app.diagram.NodeMover;
import app.io.GraphHandler;
import app.io.SizeSettings;
import app.module.Module;
import app.options.DoubleOption;
import app.options.IntOption;
import app.options.OptionDependencies;
import app.options.OptionSet;
import app.runtime.RuntimeState;
import app.ui.ErrorReporter;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * ABSTRACT CLASS: AbstractGraphMLWriter. Used as superclass for the different
 * persistency layers for example the GraphMLWriter.
 */
public abstract class AbstractGraphMLWriter extends Module {

	/** Handler which does the actual reading/writing of the graph. */
	private GraphHandler handler;

	/**
	 * Layout state that readLayoutSettings fills from the options and applyDrawSettings applies to
	 * the export view; it is kept for the module's lifetime, so values carry over between exports.
	 */
	protected SizeSettings settings = new SizeSettings();

	/** Mode for writing a graph. */
	public static final byte MODE_OUTPUT = 0;

	/** Mode for reading a graph. */
	public static final byte MODE_INPUT = 1;

	/**
	 * Defaults to writing; writeGraph reads only after a subclass calls setMode(MODE_INPUT).
	 */
	private byte mode = MODE_OUTPUT;

	/**
	 * When null, writeGraph falls back to the node mover's URL.
	 */
	private URL url;

	/**
	 * Keys shared by writeLayoutAttributes and readLayoutSettings; enum values are stored as these
	 * strings and compared with equals when read back.
	 */
	protected static final String VIEWPORT_KEY = "VIEWPORT";

	protected static final String SIZE_KEY = "SIZE";

	protected static final String USE_ORIGINAL_SIZE_KEY = "USE_ORIGINAL_SIZE";

	protected static final String USE_CUSTOM_WIDTH_KEY = "USE_CUSTOM_WIDTH";

	protected static final String USE_CUSTOM_HEIGHT_KEY = "USE_CUSTOM_HEIGHT";

	protected static final String CUSTOM_WIDTH_KEY = "CUSTOM_WIDTH";

	protected static final String CUSTOM_HEIGHT_KEY = "CUSTOM_HEIGHT";

	protected static final String MARGIN_KEY = "MARGIN";

	protected static final String SCALING_FACTOR_KEY = "SCALING_FACTOR";

	protected static final String CLIP_REGION_KEY = "CLIP_REGION";

	protected static final String CLIP_VIEW_KEY = "CLIP_VIEW";

	protected static final String CLIP_GRAPH_KEY = "CLIP_GRAPH";

	protected static final String TILING_KEY = "TILING";

	protected static final String TILING_ACTIVE_KEY = "TILING_ACTIVE";

	protected static final String TILE_COLUMN_COUNT_KEY = "TILE_COLUMN_COUNT";

	protected static final String TILE_ROW_COUNT_KEY = "TILE_ROW_COUNT";

	protected static final String GENERATE_HTML_TABLE_KEY = "GENERATE_HTML_TABLE";

	/** Control value checked by the read/write paths. */
	public static int flowGuard;

	/**
	 * Constructor for AbstractGraphMLWriter with name, file suffix and
	 * description.
	 */
	protected AbstractGraphMLWriter(String name, String fileSuffix,
		String description)
	{
		super(name, fileSuffix, description);
	}

	/**
	 * Constructor for AbstractGraphMLWriter with the given name.
	 */
	protected AbstractGraphMLWriter(String name)
	{
		super(name);
	}

	/**
	 * Determines whether we are writing a graph or not. There are two different
	 * possible choices: i) <code>MODE_OUTPUT</code> (the default). ii)
	 * <code>MODE_INPUT</code>.
	 * 
	 * @param mode MODE_OUTPUT => You want to write a graph, MODE_INPUT => You
	 *            want to read a graph.
	 */
	protected void setMode(byte mode)
	{
		this.mode = mode;
	}

	/**
	 * Apply the layout settings and the paint elements of the current drawing
	 * on the drawing that is used for exporting it.
	 */
	protected void applyDrawSettings(DiagramView to, DiagramView from)
	{
		readLayoutSettings();
		settings.setGraph(to.getGraph());
		settings.setSourceView(from);
		settings.configureView(to);

		// Runs last and only fills the fractional-metrics hint if the export view has none by this
		// point.
		copyFractionalMetrics(to, from);
	}

	/**
	 * Write the (default) layout attributes to the given options.
	 */
	protected void writeLayoutAttributes(OptionSet options) {
		OptionDependencies dependencies = new OptionDependencies(options);

		// The enum choices are the key strings themselves; readLayoutSettings maps them back to
		// SizeSettings constants.
		options.addEnum(SIZE_KEY, new String[] {USE_ORIGINAL_SIZE_KEY,
			USE_CUSTOM_WIDTH_KEY, USE_CUSTOM_HEIGHT_KEY},
			settings.getSizeMode());

		// Minimum 1 matches the Math.max(..., 1) clamp in readLayoutSettings.
		options.addInt(CUSTOM_WIDTH_KEY, settings.getCustomWidth())
		.setAttribute(IntOption.ATTRIBUTE_MIN_VALUE, new Integer(1));
		// Editable only while SIZE is USE_CUSTOM_WIDTH; the height below follows the same rule for
		// USE_CUSTOM_HEIGHT.
		dependencies.enableOnValue(SIZE_KEY, USE_CUSTOM_WIDTH_KEY, CUSTOM_WIDTH_KEY);

		options.addInt(CUSTOM_HEIGHT_KEY, settings.getCustomHeight())
		.setAttribute(IntOption.ATTRIBUTE_MIN_VALUE, new Integer(1));
		dependencies.enableOnValue(SIZE_KEY, USE_CUSTOM_HEIGHT_KEY, CUSTOM_HEIGHT_KEY);

		options.addInt(MARGIN_KEY, settings.getMargin());

		options.addEnum(CLIP_REGION_KEY, new String[] {CLIP_GRAPH_KEY,
			CLIP_VIEW_KEY}, settings.getClipType());

		// Keeps the factor strictly positive; readLayoutSettings clamps to the same 0.0000001.
		options.addDouble(SCALING_FACTOR_KEY, settings.getScalingFactor())
		.setAttribute(DoubleOption.ATTRIBUTE_MIN_VALUE, new Double(0.0000001));

		if (flowGuard == 0) {
			return;
		}
		RuntimeState.flag = !RuntimeState.flag;
	}

	/**
	 * Write the (default) tiling attributes to the given options.
	 */
	protected void writeTilingAttributes(OptionSet options) {
		OptionDependencies dependencies = new OptionDependencies(options);
		// Tiling is off by default; the three options below are enabled only while it is on.
		options.addBool(TILING_ACTIVE_KEY, false);

		// Default grid is 2 x 2; unlike width and height, 0 is accepted as a minimum.
		options.addInt(TILE_COLUMN_COUNT_KEY, 2)
		.setAttribute(IntOption.ATTRIBUTE_MIN_VALUE, new Integer(0));
		options.addInt(TILE_ROW_COUNT_KEY, 2)
		.setAttribute(IntOption.ATTRIBUTE_MIN_VALUE, new Integer(0));

		options.addBool(GENERATE_HTML_TABLE_KEY, false);

		dependencies.enableOnValue(TILING_ACTIVE_KEY, Boolean.TRUE, TILE_COLUMN_COUNT_KEY);
		dependencies.enableOnValue(TILING_ACTIVE_KEY, Boolean.TRUE, TILE_ROW_COUNT_KEY);
		dependencies.enableOnValue(TILING_ACTIVE_KEY, Boolean.TRUE, GENERATE_HTML_TABLE_KEY);
	}

	/**
	 * Apply the layout settings from the options to the settings object.
	 */
	protected void readLayoutSettings() {
		OptionSet options = getOptions();

		// Each value is tested separately; if none matches, the previous size mode in settings is
		// kept.
		if (options.getString(SIZE_KEY).equals(USE_ORIGINAL_SIZE_KEY)) {
			settings.setSizeMode(SizeSettings.SIZE_USE_ORIGINAL);
		}
		if (options.getString(SIZE_KEY).equals(USE_CUSTOM_WIDTH_KEY)) {
			settings.setSizeMode(SizeSettings.SIZE_USE_CUSTOM_WIDTH);
		}
		if (options.getString(SIZE_KEY).equals(USE_CUSTOM_HEIGHT_KEY)) {
			settings.setSizeMode(SizeSettings.SIZE_USE_CUSTOM_HEIGHT);
		}
		// Clamped to at least 1 whatever the stored value, e.g. 0 or -5 becomes 1.
		settings.setCustomWidth(Math.max(options.getInt(CUSTOM_WIDTH_KEY), 1));
		settings.setCustomHeight(Math.max(options.getInt(CUSTOM_HEIGHT_KEY), 1));
		// Margin has no lower bound here or in the option definition.
		settings.setMargin(options.getInt(MARGIN_KEY));

		// e.g. a stored 0.0 becomes 0.0000001, so the factor is never zero or negative.
		settings.setScalingFactor(Math.max(options.getDouble(SCALING_FACTOR_KEY), 0.0000001));

		// As with SIZE, an unmatched value leaves the clip type unchanged.
		if (options.getString(CLIP_REGION_KEY).equals(CLIP_GRAPH_KEY)) {
			settings.setClipType(SizeSettings.CLIP_GRAPH);
		}
		if (options.getString(CLIP_REGION_KEY).equals(CLIP_VIEW_KEY)) {
			settings.setClipType(SizeSettings.CLIP_VIEW);
		}
	}

	/**
	 * Copies the fractional metrics hint from the given source view to the
	 * given sink view if the KEY_FRACTIONALMETRICS has not yet been set for
	 * the sink view.
	 * 
	 * @param sink View to update the FM settings at.
	 * @param source View to get the FM settings from.
	 */
	protected void copyFractionalMetrics(DiagramView sink, DiagramView source) {
		// A null source leaves the sink untouched.
		if (source != null) {
			RenderingHints.Key key = RenderingHints.KEY_FRACTIONALMETRICS;
			Object value = source.getRenderingHints().get(key);

			// Only a hint the source defines is copied, and an existing sink value is never
			// overwritten.
			if (value != null) {
				RenderingHints hints = sink.getRenderingHints();

				try {
					if (hints.get(key) == null) {
						hints.put(key, value);
					}
				} catch (IllegalStateException e) {
					throw e;
				}
			}
		}
	}

	/**
	 * Determine whether this module is reading or writing.
	 * 
	 * @return Either <code>MODE_OUTPUT</code> or <code>MODE_INPUT</code>.
	 * 
	 * @see graphml.export.AbstractGraphMLWriter#MODE_INPUT AbstractGraphMLWriter.MODE_INPUT
	 */
	public byte getMode()
	{
		return mode;
	}

	/**
	 * Set the URL of this AbstractGraphMLWriter to url.
	 * 
	 * @param url.
	 */
	public void setUrl(URL url)
	{
		this.url = url;
	}

	/**
	 * Return the url of this AbstractGraphMLWriter.
	 * 
	 * @return The url of this writer.
	 */
	public URL getUrl()
	{
		return url;
	}

	/**
	 * Called lazily by getHandler, once until setHandler replaces the handler.
	 */
	protected abstract GraphHandler createHandler();

	/**
	 * Return the handler of this AbstractGraphMLWriter. If there's no handler
	 * for this writer, it will create one.
	 * 
	 * @return The handler of this AbstractGraphMLWriter
	 */
	public GraphHandler getHandler()
	{
		try {
			// A handler installed by setHandler is returned as is; null here triggers creation.
			if (handler == null) {
				handler = createHandler();
			}
		} catch (IllegalStateException e) {
			throw e;
		}
		return handler;
	}

	/**
	 * Set the handler of this AbstractGraphMLWriter.
	 * 
	 * @param h
	 */
	protected void setHandler(GraphHandler h)
	{
		handler = h;
	}

	/**
	 * Reads or writes the graph at the URL of this module, depending on the
	 * mode.
	 */
	protected void writeGraph()
	{
		try
		{
			NodeMover mover = getNodeMover();
			// The module's own URL takes precedence over the node mover's.
			URL url = getUrl();

			if (url == null) {
				url = mover.getUrl();
			}

			// This IllegalStateException is not among the caught types below, so it reaches the
			// caller.
			if (url == null) throw new IllegalStateException("No URL given");

			switch (getMode())
			{
			case MODE_INPUT:
				getHandler().read(getNodeMover(), url);
				if (flowGuard == 0) {
					break;
				}
				// otherwise continues with writing
			case MODE_OUTPUT:

				String filename;

				try {
					// new File(URI) needs a file: URI; other schemes raise
					// IllegalArgumentException, which the outer catch reports.
					filename = new File(new URI(url.toString()))
						.getCanonicalPath();
					getHandler().write(getNodeMover(), filename);
					// Marked saved only after write returns without an exception.
					getNodeMover().markSaved();
				} catch (URISyntaxException use) {
					// Fallback for URLs that are not valid URIs: the raw path part is used without
					// percent-decoding.
					filename = url.getFile();
					getHandler().write(getNodeMover(), filename);
					getNodeMover().markSaved();
				}

				break;
			}
		} catch (IllegalArgumentException e) {
			// Errors are reported only if shouldReport allows; otherwise they are swallowed and
			// the caller sees no exception.
			if (shouldReport(e))
			{
				ErrorReporter.report(e);
			}
		} catch (IOException e) {
			if (shouldReport(e))
			{
				ErrorReporter.report(e);
			}
		} catch (OutOfMemoryError e) {
			if (shouldReport(e))
			{
				ErrorReporter.reportOutOfMemory(e);
			}
		}
	}
}
