/*
 * Swing action that halves the model's zoom on each trigger, e.g. 2.0 becomes 1.0, then 0.5.
 */
package app.diagram;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomOutAction extends AbstractAction {
  private final ZoomModel zoomModel;

  ZoomOutAction(ZoomModel zoomModel, String text) {
    super(text);
    this.zoomModel = zoomModel;
  }

  public void actionPerformed(ActionEvent e) {
    zoomModel.setZoom(zoomModel.getZoom() / 2);
  }
}
