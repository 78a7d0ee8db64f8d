package app.route.plan;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.NodeCursor;
import app.graph.NodeList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the state of the current routing operation.
 */
public class RoutingContext {

    private final Grid grid;
    private final Network network;

    private NodeList settings;
    private Edge net;
    private Request request;
    private Set segmentSet;
    private List segments;
    private Set pinSet;
    private List pins;
    private Cell bounds;
    private Cell pinBounds;
    private final double cellSize;
    private RouteResult result;
    private long startTime;
    private long endTime;
    private boolean routed;
    private final PathTracker tracker;

    /**
     * cellSize is the width plus height of the partition bounds. For example, 100 by 40 gives 140,
     * which divides path lengths in move costs.
     */
    protected RoutingContext(Grid grid,
                                               Network network) {
        this.grid = grid;
        this.network = network;

        // cell size is the width plus the height of the partition bounds
        Rect rect = network.getModel().getPartition().getBounds();
        cellSize = rect.getWidth() + rect.getHeight();
        tracker = new PathTracker(network);
    }

    public Grid getGrid() {
        return grid;
    }

    public Network getNetwork() {
        return network;
    }

    /**
     * Throws NullPointerException until setRouteSettings has been called.
     */
    public NodeCursor getRouteSettings() {
        return settings.nodes();
    }

    protected void setRouteSettings(NodeList settings) {
        this.settings = settings;
    }

    public Edge getNet() {
        return net;
    }

    protected void setNet(Edge net) {
        this.net = net;
        // setRequest later overwrites this result with the request's own, so call order decides
        // what getResult returns.
        result = network.getModel().getResult(net);
    }

    public Request getRequest() {
        // getCostModel depends on this check and fails the same way before a request is set.
        if (request == null) {
            throw new IllegalStateException("Request is null");
        }
        return request;
    }

    protected void setRequest(Request request) {
        this.request = request;

        // Cache the cells of the request's source as segments
        segments = new ArrayList(network.getModel().getPartition().getCellIndex().cellsOf(request.getSource()));
        segmentSet = new HashSet(segments);
        bounds = null;

        // Cache the cells of the request's target as pins
        pins = new ArrayList(network.getModel().getPartition().getCellIndex().cellsOf(request.getTarget()));
        pinSet = new HashSet(pins);
        pinBounds = null;

        // Make the request's result the current result
        result = request.getResult();
        if (request.getObserver() != null) {
            request.getObserver().reset();
        }
    }

    RoutingPlan findRouting(Edge net) {
        return getNetwork().getPlanner().plan(net, getNetwork().getModel().getPartition());
    }

    RoutingPlan findNetRouting() {
        return findRouting(getNet());
    }

    public RouteResult getResult() {
        return result;
    }

    /**
     * @return The number of segments associated with the request
     */
    public int getSegmentCount() {
        // segments is null until setRequest or clearSegments has run.
        return segments.size();
    }

    /**
     * @param segment The segment
     */
    public void addSegment(Cell segment) {
        // The set rejects duplicates, so the list holds each segment once. Bounds are recomputed
        // on the next getBounds.
        boolean added = segmentSet.add(segment);
        if (added) {
            segments.add(segment);
            bounds = null;
        }
    }

    /**
     * @param i The index
     * @return The i'th segment
     */
    public Cell getSegment(int i) {
        return (Cell)segments.get(i);
    }

    /**
     * @param segment The segment
     * @return Whether the segment is associated with the request
     */
    public boolean containsSegment(Cell segment) {
        return segmentSet.contains(segment);
    }

    /**
     * @param pin The pin
     * @return Whether the pin is associated with the request
     */
    public boolean containsPin(Cell pin) {
        return pinSet.contains(pin);
    }

    /**
     * @param i The index
     * @return The i'th pin
     */
    public Cell getPin(int i) {
        return (Cell)pins.get(i);
    }

    /**
     * @param pin The pin
     */
    public void addPin(Cell pin) {
        boolean added = pinSet.add(pin);
        if (added) {
            pins.add(pin);
            pinBounds = null;
        }
    }

    /**
     * Computed lazily and cached until a pin is added or the pins are cleared.
     */
    public Cell getPinBounds() {
        if (pinBounds == null) {
            pinBounds = Cell.boundsOf(pins);
        }
        return pinBounds;
    }

    /**
     * Returns the bounding box spanned by all segments associated with the request.
     *
     * @return The segment bounds
     */
    public Cell getBounds() {
        if (bounds == null) {
            bounds = Cell.boundsOf(segments);
        }
        return bounds;
    }

    /**
     * @return The number of pins associated with the request
     */
    public int getPinCount() {
        return pins.size();
    }

    /**
     * Empties the segments and drops the cached bounds.
     */
    void clearSegments() {
        segments = new ArrayList();
        segmentSet = new HashSet();
        bounds = null;
    }

    void clearPins() {
        pins = new ArrayList();
        pinSet = new HashSet();
        pinBounds = null;
    }

    // Returns the cell size
    double getCellSize() {
        return cellSize;
    }

    /**
     * @return The path tracker
     */
    public PathTracker getTracker() {
        return tracker;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    long getStartTime() {
        return startTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    long getEndTime() {
        return endTime;
    }

    CostModel getCostModel() {
        return getRequest().getCostModel();
    }

    boolean isRouted() {
        return routed;
    }

    void setRouted(boolean routed) {
        this.routed = routed;
    }
}
