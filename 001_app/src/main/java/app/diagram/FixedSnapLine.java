package app.diagram;

/**
 * A snap line at a fixed place.
 */
interface FixedSnapLine {
}
