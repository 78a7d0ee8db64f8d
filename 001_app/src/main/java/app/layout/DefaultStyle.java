package app.layout;

/**
 * The style a node gets when none was set.
 */
public class DefaultStyle implements Style {
}
