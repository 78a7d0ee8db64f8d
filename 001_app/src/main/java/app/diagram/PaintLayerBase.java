package app.diagram;

import java.awt.Graphics2D;

/**
 * Hilfsklasse für ganz einfaches Zeichnen von Objekten.
 *
 * @see BasicPainter#paintContent(java.awt.Graphics2D)
 */
class PaintLayerBase extends BasicPainter {

	@Override
	void paintLayer(Graphics2D aG) {
		// The layer consists only of the content, with nothing drawn around it.
		paintContent(aG);
	}
}
