package app.layout;

/**
 * The part of a graph a layout context applies to.
 */
class Scope {
}
