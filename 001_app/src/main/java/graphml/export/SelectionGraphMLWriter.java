package graphml.export;

import app.diagram.DiagramView;
import app.io.GraphHandler;
import app.io.SelectionImageHandler;
import app.io.TilingHandler;
import app.options.OptionSet;

/**
 * Base class for image output modules with selection painting and tiling
 * options.
 */
public abstract class SelectionGraphMLWriter extends AbstractGraphMLWriter {

	/**
	 * Create new SelectionGraphMLWriter with the given name.
	 */
	protected SelectionGraphMLWriter(String name, String fileSuffix,
		String description)
	{
		super(name, fileSuffix, description);

		setMode(MODE_OUTPUT);
		setModuleFlag(false);
	}

	/**
	 * Constructor for image output writers.
	 */
	protected SelectionGraphMLWriter(String name)
	{
		super(name);

		setMode(MODE_OUTPUT);
		setModuleFlag(false);
	}

	/** Key to determine whether the selection is painted. */
	protected static final String SELECTION_PAINTING_KEY = "SELECTION_PAINTING";

	/**
	 * Write the (default) selection attributes to the given options.
	 */
	protected void writeSelectionAttributes(OptionSet options) {
		options.addBool(SELECTION_PAINTING_KEY, false);
	}

	protected void applyDrawSettings(DiagramView to, DiagramView from) {
		// Set before the base settings are applied, so the view is non-interactive when
		// configured.
		to.setInteractive(false);

		super.applyDrawSettings(to, from);
	}

	/**
	 * Determines whether to apply selection painting or not.
	 */
	protected void applySelectionPainting() {
		// The cast holds for the handler from createSelectionHandler; call this before
		// applyTiling, which replaces the handler with a TilingHandler.
		OptionSet options = getOptions();

		((SelectionImageHandler) getHandler())
			.setSelectionPainting(options.getBool(SELECTION_PAINTING_KEY));
	}

	/**
	 * Enable tiling with the specific column-, row- and HTML table-attributes.
	 */
	protected void applyTiling() {
		OptionSet options = getOptions();

		if (options.getBool(TILING_ACTIVE_KEY)) {
			// The current handler is wrapped, and the wrapper stays installed until setHandler is
			// called again.
			TilingHandler th = new TilingHandler(getHandler());
			th.setColumnCount(options.getInt(TILE_COLUMN_COUNT_KEY));
			th.setRowCount(options.getInt(TILE_ROW_COUNT_KEY));
			th.setHtmlTableEnabled(options
				.getBool(GENERATE_HTML_TABLE_KEY));
			setHandler(th);
		}
	}

	/**
	 * Returns the selection-supported graphics handler for this writer.
	 */
	protected GraphHandler createHandler()
	{
		// Routing through createSelectionHandler makes getHandler return a SelectionImageHandler
		// until a wrapper is set.
		return createSelectionHandler();
	}

	/**
	 * Returns the selection-supported graphics handler for this writer.
	 */
	protected abstract SelectionImageHandler createSelectionHandler();

}
