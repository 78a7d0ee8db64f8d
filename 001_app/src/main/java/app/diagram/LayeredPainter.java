package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Diese Klasse implementiert einen {@link GraphPainter}, der die Elemente einer Zeichenebene zeichnet.
 * Sind Benutzerdaten gesetzt, wird beim Zeichnen jedes Elements auf diese synchronisiert.
 */
public class LayeredPainter implements GraphPainter {

	/**
	 * Konstruiere neue Instanz mit neuen Zeichenebenen der Klasse {@link DefaultDrawingLayer}.
	 *
	 */
	public LayeredPainter() {
		// Each instance gets two fresh layers of its own; no layer is shared between painters.
		this(new DefaultDrawingLayer(), new DefaultDrawingLayer());
	}

	/**
	 * Konstruiere neue Instanz mit gegebenen Zeichenebenen.
	 *
	 * <p />
	 *
	 * @param aDZPrimary Primärebene.
	 * @param aDZSecondary Sekundärebene.
	 */
	public LayeredPainter(DrawingLayer aDZPrimary, DrawingLayer aDZSecondary) {
		primaryLayer = aDZPrimary;
		secondaryLayer = aDZSecondary;
	}

	/**
	 * Gibt primäre Zeichenebene zurück.
	 *
	 * @return Hauptebene.
	 */
	public DrawingLayer getPrimaryLayer() {
		return primaryLayer;
	}

	/**
	 * Setze Primärebene.
	 *
	 * @param aDZPrimary Neue Primärebene.
	 *
	 * @throws IllegalArgumentException Wenn ein {@code null}-Parameter vorliegt.
	 */
	public void setPrimaryLayer(DrawingLayer aDZPrimary) {
		if (aDZPrimary == null) {
			throw new IllegalArgumentException("null");
		}
		primaryLayer = aDZPrimary;
	}

	/**
	 * Gibt sekundäre Zeichenebene zurück.
	 *
	 * @return Sekundäre Ebene.
	 */
	public DrawingLayer getSecondaryLayer() {
		return secondaryLayer;
	}

	/**
	 * Setze neue sekundäre Ebene.
	 *
	 * @param aDZSecondary Neue sekundäre Ebene.
	 *
	 * @throws IllegalArgumentException Wenn ein {@code null}-Parameter vorliegt.
	 */
	public void setSecondaryLayer(DrawingLayer aDZSecondary) {
		if (aDZSecondary == null) {
			throw new IllegalArgumentException("null");
		}
		secondaryLayer = aDZSecondary;
	}

	@Override
	public void paint(Graphics2D aG, NodeMover aCGM) {
		// The strategy supplies both the layer to walk and the way each item is drawn; only the
		// strategy class differs from paintSloppy.
		paintLayers(aG, aCGM, new DetailedPaintStrategy(this, null));
	}

	@Override
	public void paintSloppy(Graphics2D aG, NodeMover aCGM) {
		paintLayers(aG, aCGM, new SloppyPaintStrategy(this, null));
	}

	/**
	 * Wende gegebenen Painter auf Ebenen an.
	 *
	 * <p />
	 *
	 * @param aG Grafikbereich.
	 * @param aCGM Bewegungseinheit.
	 * @param aPainter Zu wendender Zeichner.
	 */
	private void paintLayers(Graphics2D aG, NodeMover aCGM, PaintStrategy aPainter) {
		// Graphics.getClipBounds() returns null when no clip is set, so the visible bounds of the
		// mover serve as the clip then.
		Rectangle tClip = aG.getClipBounds();
		if (tClip == null) {
			tClip = aCGM.getVisibleBounds();
		}

		// Only the layer chosen by the strategy is painted here; the other layer is not touched in
		// this pass.
		DrawingLayer tDZActive = aPainter.getLayer();
		// Without user data no lock is taken at all; the loop below is the same walk with each
		// element painted under a lock.
		if (!hasUserData()) {
			// Ohne Benutzerdaten wird ohne Synchronisation gezeichnet
			for (Iterator theNodes = tDZActive.elements(aCGM, 3); theNodes.hasNext();) {
				Object tO = theNodes.next();
				// Elements that are neither edges nor nodes are skipped without error.
				if (tO instanceof app.graph.Edge) {
					final EdgeView tP = aCGM.getEdgeView((app.graph.Edge)tO);
					// Items that do not reach the clip are skipped. Edges test their own geometry,
					// nodes test their bounds.
					if (!intersectsBounds(tP, tClip)) {
						continue;
					}
					aPainter.paint(aG, tP);
				}
				if (tO instanceof app.graph.ModelNode) {
					final EditorState tP = aCGM.getNodeState((app.graph.ModelNode)tO);
					if (!intersectsBounds(tP, tClip)) {
						continue;
					}
					aPainter.paint(aG, tP);
				}
			}
			return;
		}
		//	Zeichne alle Elemente, synchronisiert auf die Benutzerdaten
		for (Iterator theNodes = tDZActive.elements(aCGM, 3); theNodes.hasNext();) {
			Object tO = theNodes.next();
			if (tO instanceof app.graph.Edge) {
				final app.graph.Edge tEdge = (app.graph.Edge)tO;
				// The view is looked up outside the lock; only the bounds test and the painting
				// run while holding it.
				final EdgeView tP = aCGM.getEdgeView(tEdge);
				// The lock is taken per element, not for the whole pass, so other threads holding
				// the same user data can run between two elements.
				synchronized (syncLockFor(tEdge)) {
					if (!intersectsBounds(tP, tClip)) {
						continue;
					}
					aPainter.paint(aG, tP);
				}
			}
			if (tO instanceof app.graph.ModelNode) {
				final app.graph.ModelNode tNode = (app.graph.ModelNode)tO;
				final EditorState tP = aCGM.getNodeState(tNode);
				synchronized (syncLockFor(tNode)) {
					if (!intersectsBounds(tP, tClip)) {
						continue;
					}
					aPainter.paint(aG, tP);
				}
			}
		}
	}

	/**
	 * Zeichne gegebenen Knoten.
	 *
	 * <p />
	 *
	 * @param aG Grafikbereich.
	 * @param aP Zeichenobjekt.
	 */
	protected void paintItem(Graphics2D aG, EditorState aP) {
		aP.paint(aG);
	}

	/**
	 * Zeichne gegebene Kante.
	 *
	 * <p />
	 *
	 * @param aG Grafikbereich.
	 * @param aP Zeichenobjekt.
	 */
	protected void paintItem(Graphics2D aG, EdgeView aP) {
		aP.paint(aG);
	}

	/**
	 * Zeichne gegebenen Knoten.
	 *
	 * <p />
	 *
	 * @param aG Grafikbereich.
	 * @param aP Zeichenobjekt.
	 */
	protected void paintItemSloppy(Graphics2D aG, EditorState aP) {
		aP.paintSloppy(aG);
	}

	/**
	 * Zeichne gegebene Kante.
	 *
	 * <p />
	 *
	 * @param aG Grafikbereich.
	 * @param aP Zeichenobjekt.
	 */
	protected void paintItemSloppy(Graphics2D aG, EdgeView aP) {
		aP.paintSloppy(aG);
	}

	/**
	 * Bestimme ob die Grenzen des Zeichenobjekts das Rechteck schneiden.
	 *
	 * <p />
	 *
	 * @param aCP Zeichenobjekt.
	 * @param aR Zu prüfendes Rechteck.
	 *
	 * @return {@code true}, wenn die Grenzen des Knotens das Rechteck schneiden, {@code false}, wenn nicht.
	 *
	 * @see Rectangle2D#intersects(double, double, double, double)
	 */
	protected boolean intersectsBounds(EditorState aCP, Rectangle2D aR) {
		// One shared rectangle is reused instead of allocating one per node, so its contents are
		// valid only until the next call.
		final Rectangle2D.Double tR = SharedGeometry.instance().rectangle;
		// A size of -1 makes the shared rectangle empty, so values left from an earlier node are
		// not taken as this node's bounds.
		tR.width = -1;
		tR.height = -1;
		aCP.unionBounds(tR);
		// Rectangle2D.intersects returns false for empty rectangles, so a node that leaves the
		// rectangle empty is never painted.
		return tR.intersects(aR.getX(), aR.getY(), aR.getWidth(), aR.getHeight());
	}

	/**
	 * Bestimme ob die Kante das Rechteck schneidet.
	 *
	 * <p />
	 *
	 * @param aCP Zeichenobjekt.
	 * @param aR Zu prüfendes Rechteck.
	 *
	 * @return {@code true}, wenn diese Kante irgendwo innerhalb des übergebenen Rechtecks gezeichnet wird. {@code false}, wenn nicht.
	 *
	 * @see EdgeView#intersects(Rectangle2D)
	 */
	protected boolean intersectsBounds(EdgeView aCP, Rectangle2D aR) {
		return aCP.intersects(aR);
	}

	/**
	 * Gebe Benutzerdaten zurück.
	 *
	 * <p />
	 *
	 * @return Objekt mit Benutzerdaten.
	 */
	public Object getUserData() {
		return userData;
	}

	/**
	 * Setze Benutzerdaten.
	 *
	 * <p />
	 *
	 * @param aUserData Neue Benutzerdaten.
	 */
	public void setUserData(Object aUserData) {
		userData = aUserData;
	}

	/**
	 * Bestimme ob es Benutzerdaten gibt.
	 *
	 * <p />
	 *
	 * @return {@code true}, wenn es Daten gibt. {@code false}, wenn es keine Daten gibt.
	 *
	 * @see #getUserData
	 */
	protected boolean hasUserData() {
		if (getUserData() == null) {
			return false;
		}
		return true;
	}

	/**
	 * Gib Synchronisationsobjekt für spezifischen Edge zurück.
	 *
	 * <p />
	 *
	 * @param aEdge Die Edge.
	 *
	 * @return Die Benutzerdaten, falls gesetzt, sonst die Kante selbst.
	 */
	protected Object syncLockFor(app.graph.Edge aEdge) {
		// With user data set, every edge and node shares this one lock object; otherwise each
		// element locks itself.
		Object tR = getUserData();
		return tR == null ? aEdge : tR;
	}

	/**
	 * Gebe Synchronisationsobjekt für spezifischen Knoten zurück.
	 *
	 * <p />
	 *
	 * @param aNode Der Knoten.
	 *
	 * @return Die Benutzerdaten, falls gesetzt, sonst der Knoten selbst.
	 */
	protected Object syncLockFor(app.graph.ModelNode aNode) {
		Object tR = getUserData();
		return tR == null ? aNode : tR;
	}

	/**
	 * Non-null user data switches painting to the locked path and becomes the shared lock.
	 */
	private Object userData;

	private DrawingLayer primaryLayer;

	private DrawingLayer secondaryLayer;
}
