package app.diagram;

/**
 * The context of the editor a diagram graph is shown in.
 */
public class EditorContext extends ControllerContext {
}
