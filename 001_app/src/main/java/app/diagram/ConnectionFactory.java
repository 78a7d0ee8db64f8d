/*
 * Builds a wire for one edge realizer, for a pair of realizers, or for an editor state.
 */
package app.diagram;

/**
 * Creates the wires for edges, edge pairs and editor states.
 */
class ConnectionFactory extends WireFactoryBase {

  /**
   * Created once per factory, so every getSharedWire call on the same factory returns this one
   * cache.
   */
  private final WireCache sharedWire = new WireCache();

  ConnectionFactory() {
    super(null);
  }

  Wire createNodeWire(EdgeRealizer editor) {
    return new NodeWire(editor, false);
  }

  Wire createLinkWire(EdgeRealizer editor1, EdgeRealizer editor2) {
    return new LinkWire(editor1, editor2);
  }

  Wire createLabelWire(EditorState editor) {
    return new FlagToggle(editor, false);
  }

  Wire getSharedWire() {
    return sharedWire;
  }

}
