package app.layout;

/**
 * Maps copied nodes back to the ids of their originals.
 */
class NodeIdMapper {
}
