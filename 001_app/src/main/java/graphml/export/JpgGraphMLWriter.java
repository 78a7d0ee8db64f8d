package graphml.export;

import app.diagram.DiagramRenderer;
import app.diagram.DiagramView;
import app.diagram.NodeMover;
import app.diagram.ViewRenderer;
import app.io.JpgHandler;
import app.io.SelectionImageHandler;
import app.io.SizeSettings;
import app.options.OptionSet;

/**
 * Jpg output module for the GraphMLWriter
 */
public class JpgGraphMLWriter extends SelectionGraphMLWriter {
	/**
	 * Name of the option set of this module.
	 */
	private static final String OUTPUT_NAME = "JPG_OUTPUT";

	/**
	 * Section name of the JPG options.
	 */
	private static final String FORMAT_JPG = "JPG";

	/**
	 * Key to determine the quality attribute.
	 */
	private static final String QUALITY_KEY = "QUALITY";

	/**
	 * Key to determine the antialiasing attribute.
	 */
	private static final String ANTIALIASING_KEY = "ANTIALIASING";

	/**
	 * Size settings instance of this writer.
	 */
	private SizeSettings layout;

	/**
	 * Constructs a JPG I/O for Graph objects.
	 */
	public JpgGraphMLWriter()
	{
		super(OUTPUT_NAME);

		layout = new SizeSettings();
	}

	/**
	 * Retrieves all options for exporting JPG.
	 */
	protected OptionSet createOptions() {
		OptionSet options = new OptionSet(OUTPUT_NAME);

		options.useSection(VIEWPORT_KEY);
		writeLayoutAttributes(options);

		options.useSection(FORMAT_JPG);
		// Quality range 1 to 100, default 75; writeGraph scales it to 0.01 to 1.0.
		options.addIntRange(QUALITY_KEY, 75, 1, 100);
		options.addBool(ANTIALIASING_KEY, true);

		// No section switch before this, so selection painting is listed in the JPG section.
		writeSelectionAttributes(options);

		options.useSection(TILING_KEY);
		writeTilingAttributes(options);

		return options;
	}

	/**
	 * Retrieves the handler for the export. We have to return a selection-based
	 * handler here.
	 */
	protected SelectionImageHandler createSelectionHandler()
	{
		return new JpgHandler();
	}

	/**
	 * Writes the current graph as JPG.
	 */
	protected void writeGraph()
	{
		JpgHandler jpgHandler = (JpgHandler) getHandler();
		NodeMover mover = jpgHandler == null ? null : getNodeMover();
		DiagramView exportView = jpgHandler.createView(mover);
		DiagramView originalView = getCurrentView();

		// The export view is current while writing; originalView is set back at the end.
		mover.setCurrentView(exportView);

		applyDrawSettings(exportView, originalView);
		exportView.setViewState(originalView.getViewState());

		OptionSet options = getOptions();
		// e.g. 75 becomes 0.75f.
		jpgHandler.setQuality(0.01f * options.getInt(QUALITY_KEY));
		jpgHandler.setAntialiasing(options.getBool(ANTIALIASING_KEY));

		applySelectionPainting();
		// Must follow applySelectionPainting, because tiling changes what getHandler returns.
		applyTiling();

		DiagramRenderer renderer = originalView.getRenderer();
		// The renderer is pointed at the export view while writing, then back at the original.
		if (renderer instanceof ViewRenderer)
		{
			ViewRenderer viewRenderer = (ViewRenderer) renderer;
			viewRenderer.setView(exportView);

			exportView.setRenderer(viewRenderer);

			super.writeGraph();

			viewRenderer.setView(originalView);
			if (AbstractGraphMLWriter.flowGuard != 0) {
				super.writeGraph();
			}
		}
		else
		{
			super.writeGraph();
		}

		// Drops any TilingHandler wrapper so the next export starts from the plain JpgHandler.
		setHandler(jpgHandler);
		mover.restoreState(mover.getSavedState());
		mover.setCurrentView(originalView);
	}
}
