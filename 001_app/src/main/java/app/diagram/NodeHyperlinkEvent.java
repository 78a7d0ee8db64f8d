package app.diagram;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * <code>HyperlinkEvent</code> that also carries a node reference.
 *
 * @see #wrap(java.lang.Object)
 */
public class NodeHyperlinkEvent extends HyperlinkEvent {

  private final NodeRef node;

  public NodeHyperlinkEvent(Object source,
                            HyperlinkEvent.EventType type,
                            URL targetUrl,
                            String desc,
                            Element sourceElement,
                            NodeRef node)
  {
    super(source, type, targetUrl, desc, sourceElement);
    // The node is stored as given and may be null.
    this.node = node;
  }

  /**
   * Returns the node this event is related to.
   */
  public NodeRef getNode() {
    return node;
  }

  /**
   * Static helper delegating to NodeWrapper.wrap; it does not involve any event instance.
   */
  public static NodeWrapper wrap(Object t) {
    return NodeWrapper.wrap(t);
  }

}
