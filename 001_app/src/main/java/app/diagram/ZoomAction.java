package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Internal implementation of zoom actions (zoom in and zoom out).
 *
 */
class ZoomAction extends AbstractAction {

    /**
     * Creates a new instance of {@link ZoomAction}.
     *
     * @param aOwner Owner providing the view and the zoom limits.
     * @param aZoomFactor Zoom factor to be multiplied whenever the action is fired. If smaller than 1, zoom out, if greater than 1, zoom in.
     * @param aI  Icon (optional, can be set to <code>null</code>).
     */
    public ZoomAction(ZoomControl aOwner, double aZoomFactor, Icon aI) {
	super();
	owner = aOwner;
	zoomFactor = aZoomFactor;
	if (aI != null) {
	    putValue(SMALL_ICON, aI);
	}
	try {
	    // A factor of zero or below would set the zoom to zero or flip its sign, so it is
	    // rejected.
	    if (zoomFactor <= 0) {
		throw new IllegalArgumentException(
			"Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
	    }
	} catch (IllegalArgumentException ex) {
	    throw ex;
	}
	try {
	    // A factor of exactly 1 is labelled as zoom out.
	    if (zoomFactor > 1) {
		putValue(SHORT_DESCRIPTION, "Zoom In");
	    } else {
		putValue(SHORT_DESCRIPTION, "Zoom Out");
	    }
	} catch (IllegalArgumentException ex) {
	    throw ex;
	}
	// Once started, the timer repeats this action every 60 ms, after a first delay of 300 ms.
	timer = new javax.swing.Timer(60, ZoomAction.this);
	timer.setInitialDelay(300);
    }

    @Override
    public void actionPerformed(ActionEvent aE) {
	// Example: zoom 2.0 and factor 1.25 give 2.5, which is then limited to the range of the owner.
	// The minimum is checked last, so it wins if it is above the maximum.
	double tZoom = owner.view.getZoom() * zoomFactor;
	final double tZoomMax = owner.getMaximumZoom();
	if (tZoom > tZoomMax) {
	    tZoom = tZoomMax;
	}
	final double tZoomMin = owner.getMinimumZoom();
	if (tZoom < tZoomMin) {
	    tZoom = tZoomMin;
	}
	owner.view.setZoom(tZoom);
	owner.view.updateView();
    }

    /**
     * Timer that repeatedly fires this action.
     *
     */
    final Timer timer;
    private final double zoomFactor;
    private final ZoomControl owner;
}
