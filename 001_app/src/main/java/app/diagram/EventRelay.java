package app.diagram;

import app.event.GraphEvent;
import app.event.GraphListener;

/**
 * Updates the owner's view when a graph event of type 4 arrives.
 */
class EventRelay implements GraphListener {

  private final ViewController owner;

  EventRelay(ViewController owner) {
    this.owner = owner;
  }

  public void onGraphEvent(GraphEvent e) {
    // All other event types are ignored.
    if (e.getType() == 4) {
      owner.view.update();
    }
  }

}
