package A.M.N;

/**
 * Access tag: only holders of an instance may create a {@link SelectionListener}.
 */
final class V {
}
