package app.layout;

/**
 * The context a layout runs in.
 */
class Context {
}
