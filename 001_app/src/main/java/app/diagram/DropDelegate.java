/*
 * Sends drag-and-drop events on a drop target to one of several listeners registered by data
 * flavor. On dragEnter, if the controller has no active listener yet, this delegate picks one and
 * makes it active. Every later event goes to the controller's active listener. A drop clears the
 * active listener; dragExit clears it only if this delegate set it. With no active listener, drags
 * are rejected and drops end as failed.
 */
package app.diagram;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.HashMap;
import java.util.Map;

final class DropDelegate implements DropTargetListener {
  private final DropController controller;
  /**
   * Maps each DataFlavor to its DropTargetListener; registering a null target removes that
   * flavor's entry instead.
   */
  private final Map listeners;
  private boolean ownsTarget;

  private DropDelegate(DropController controller) {
    this.controller = controller;
    this.listeners = new HashMap();
  }

  public void register(DataFlavor flavor, DropTargetListener target) {
    if (target != null) {
      listeners.put(flavor, target);
    } else {
      listeners.remove(flavor);
    }
  }

  public void clear() {
    listeners.clear();
  }

  public void dragEnter(DropTargetDragEvent dtde) {
    // True only when no listener is active yet; if another delegate already set one, that listener
    // is reused and left active on exit.
    ownsTarget = DropController.getActive(controller) == null;
    if (ownsTarget) {
      DropController.setActive(controller, findListener(dtde));
    }
    if (DropController.getActive(controller) != null) {
      DropController.getActive(controller).dragEnter(dtde);
    } else {
      dtde.rejectDrag();
    }
  }

  public void dragExit(DropTargetEvent dte) {
    if (DropController.getActive(controller) != null) {
      DropController.getActive(controller).dragExit(dte);
    }
    if (ownsTarget) {
      ownsTarget = false;
      DropController.setActive(controller, null);
    }
  }

  public void dragOver(DropTargetDragEvent dtde) {
    if (DropController.getActive(controller) != null) {
      DropController.getActive(controller).dragOver(dtde);
    }
  }

  public void drop(DropTargetDropEvent dtde) {
    if (DropController.getActive(controller) != null) {
      DropController.getActive(controller).drop(dtde);
      DropController.setActive(controller, null);
    } else {
      dtde.dropComplete(false);
    }
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
    if (DropController.getActive(controller) != null) {
      DropController.getActive(controller).dropActionChanged(dtde);
    } else {
      dtde.rejectDrag();
    }
  }

  /**
   * Order: the primary flavor if its matcher accepts the event, then the secondary flavor
   * likewise, then the event's own flavors in order. A flavor that matches but has no registered
   * listener is skipped.
   */
  private DropTargetListener findListener(DropTargetDragEvent dtde) {
    if (DropController.getPrimaryMatcher(controller).matches(dtde)) {
      DropTargetListener l = getListener(DropController.getPrimaryFlavor());
      if (l != null) {
        return l;
      }
    }
    if (DropController.getSecondaryMatcher(controller).matches(dtde)) {
      DropTargetListener l = getListener(DropController.getSecondaryFlavor());
      if (l != null) {
        return l;
      }
    }
    // Fallback: the first offered flavor with a registered listener wins; null means dragEnter
    // will reject the drag.
    DataFlavor[] flavors = dtde.getCurrentDataFlavors();
    for (int i = 0; i < flavors.length; ++i) {
      DropTargetListener l = getListener(flavors[i]);
      if (l != null) {
        return l;
      }
    }
    return null;
  }

  private DropTargetListener getListener(DataFlavor flavor) {
    return (DropTargetListener)listeners.get(flavor);
  }

}
