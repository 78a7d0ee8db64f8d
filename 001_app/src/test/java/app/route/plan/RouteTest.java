package app.route.plan;

import app.diagram.NodeMover;
import app.geom.Rect;
import app.graph.Edge;
import app.route.Direction;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RouteTest {
    /**
     * Network over the given bounds, priced with the given bend and length costs.
     */
    private static Network network(Rect bounds, double bendCost, double lengthCost) {
        RouteSettings settings = new RouteSettings(new CostWeights(bendCost, lengthCost));
        return new Network(new RoutingModel(new Partition(bounds)), new Planner(settings));
    }

    private static Request requestWith(Route route) {
        // Both terminals are built from null.
        return requestWith(new Terminal(null), new Terminal(null), route);
    }

    private static Request requestWith(Terminal source, Terminal target, Route route) {
        Request r = new Request(source, target, null);
        r.getResult().setRoute(route);
        return r;
    }

    // Route.build of a one-arc route that ends in cell last heading d and a route from cell start into cell next,
    // at bend cost 5 and length cost 2 in cells of 100
    private static Route join(NeighborCache cache, Cell last, Direction d, Cell start, Cell next) {
        Arc end = new Arc(last);
        end.setDirection(d);
        end.setInterval(last.getBorder(Side.exit(d)));
        end.setMove(new Move(null, last, null, end.getInterval(), d, d, 0));
        Arc first = new Arc(start);
        Arc second = new Arc(next);
        // Chaining second after first makes the later route run from start into next.
        second.setPrevious(first);
        second.setDirection(d);
        second.setInterval(next.getBorder(Side.entry(d)));
        second.setMove(new Move(null, next, null, null, d, d, 0));
        RoutingPlan plan = new RoutingPlan(new RouteSettings(new CostWeights(5, 2)));
        plan.getRequests().add(requestWith(new Route(Arrays.asList(end), 0)));
        plan.getRequests().add(requestWith(new Route(Arrays.asList(first, second), 0)));
        // Bounds of 60 x 40 give cells of 100, as the 100 x 40 bounds below give 140.
        return Route.build(plan, new RoutingContext(null, network(new Rect(0, 0, 60, 40), 5, 2)), cache);
    }

    // 001-10: joining two routes walks east from the first's last cell across the cell between them to the second's
    // start, and prices the moves
    @Test
    void buildJoinsTheRoutesOfAPlanAcrossACellBetweenAndPricesTheConnection() {
        Cell a = new Cell("a", 0, 0, 10, 10);
        Cell b = new Cell("b", 10, 0, 20, 10);
        Cell c = new Cell("c", 20, 0, 30, 10);
        Cell d = new Cell("d", 30, 0, 40, 10);
        NeighborCache cache = new NeighborCache();
        cache.connect(a, b);
        cache.connect(b, c);
        cache.connect(c, d);
        Route r = join(cache, a, Direction.EAST, c, d);
        // a, then b and c reached through the neighbours, then the second route's arc after its start cell
        assertEquals(4, r.arcCount());
        assertSame(b, r.getArc(1).getCell());
        assertSame(c, r.getArc(2).getCell());
        assertSame(d, r.getArc(3).getCell());
        // the moves through b and c: no bend, 10 long each, 10/100 cells at length cost 2
        assertEquals(0.4, r.getCost(), 1e-9);
        assertTrue(r.toString().contains("<< b"));
    }

    // joins a one-arc route ending in grid cell (row, col) heading d to a route that starts from cell (toRow, toCol),
    // on a 2 x 2 grid of 10 x 10 cells; returns the direction of each arc the walk adds
    private static List<Direction> turnsOfJoin(int row, int col, Direction d, int toRow, int toCol) {
        Cell[][] grid = new Cell[2][2];
        NeighborCache cache = new NeighborCache();
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 2; c++) {
                // Cells are named by row and column. x follows the column and y follows the row,
                // 10 apart.
                grid[r][c] = new Cell(r + "" + c, 10 * c, 10 * r, 10 * c + 10, 10 * r + 10);
                if (c > 0) {
                    cache.connect(grid[r][c - 1], grid[r][c]);
                }
                if (r > 0) {
                    cache.connect(grid[r - 1][c], grid[r][c]);
                }
            }
        }
        Cell v = grid[toRow][toCol];
        Route r = join(cache, grid[row][col], d, v, v);
        List<Direction> turns = new ArrayList<Direction>();
        // Skips the first arc, which belongs to the earlier route, and the last, which is the
        // later route's own.
        for (int i = 1; i < r.arcCount() - 1; i++) {
            turns.add(r.getArc(i).getDirection());
        }
        assertSame(v, r.getArc(r.arcCount() - 2).getCell());
        return turns;
    }

    // 001-10: the walk turns toward a start cell that lies beside it and reverses toward one behind it
    @Test
    void buildTurnsTowardAStartCellBesideTheRouteAndReversesTowardOneBehind() {
        // Heading east from (1, 0), cell (0, 0) lies beside the route in row 0, so the walk turns
        // north once.
        assertEquals(Arrays.asList(Direction.NORTH), turnsOfJoin(1, 0, Direction.EAST, 0, 0));
        assertEquals(Arrays.asList(Direction.NORTH), turnsOfJoin(1, 1, Direction.WEST, 0, 1));
        // Heading north from (1, 0), cell (1, 1) lies to the east.
        assertEquals(Arrays.asList(Direction.EAST), turnsOfJoin(1, 0, Direction.NORTH, 1, 1));
        // Heading south from (1, 0), cell (0, 0) lies behind, so the walk reverses to north.
        assertEquals(Arrays.asList(Direction.NORTH), turnsOfJoin(1, 0, Direction.SOUTH, 0, 0));
    }

    // a route that arrives at a waypoint with one arc and no move, and the next route that leaves the waypoint through
    // that arc: the joined route has the arc once
    @Test
    void buildKeepsTheArcAtAWaypointOnce() {
        Cell s = new Cell("s", 0, 0, 10, 10);
        Cell a = new Cell("a", 10, 0, 20, 10);
        Arc end = new Arc(a);
        end.setDirection(Direction.EAST);
        end.setInterval(a.getBorder(Side.exit(Direction.EAST)));
        Arc first = new Arc(s);
        Arc second = new Arc(a);
        second.setPrevious(first);
        second.setDirection(Direction.EAST);
        second.setInterval(end.getInterval());
        Terminal waypoint = new Terminal(new Waypoint());
        RoutingPlan plan = new RoutingPlan(null);
        plan.getRequests().add(requestWith(new Terminal(null), waypoint, new Route(Arrays.asList(end), 0)));
        plan.getRequests().add(requestWith(waypoint, new Terminal(null), new Route(Arrays.asList(first, second), 0)));
        // No walk is needed here, so a null context and cache are enough.
        Route r = Route.build(plan, null, null);
        assertEquals(1, r.arcCount());
        assertSame(a, r.getArc(0).getCell());
    }

    @Test
    void buildOfOneRequestIsItsRouteAndOfAMissingRouteNull() {
        RoutingPlan plan = new RoutingPlan(null);
        // A plan with no requests builds null.
        assertNull(Route.build(plan, null, null));
        Route only = new Route(new ArrayList(), 1.5);
        plan.getRequests().add(requestWith(only));
        // A single request builds its own route object, not a copy.
        assertSame(only, Route.build(plan, null, null));
        plan.getRequests().add(requestWith(null));
        // One request without a route makes the whole build null.
        assertNull(Route.build(plan, null, null));
    }

    @Test
    void tallyCountsTheSmallerBlockAndKeepsTheRest() {
        Object owner = new Object();
        Tally t = new Tally(0);
        // The first TOP block is kept and nothing is counted yet.
        t.absorb(new SlotBlock(owner, null, Side.TOP, 3));
        assertEquals(0, t.getCount());
        // Of the blocks of 3 and 5, the smaller 3 is counted and 5 - 3 = 2 slots stay.
        t.absorb(new SlotBlock(owner, null, Side.TOP, 5));
        assertEquals(3, t.getCount());
        assertEquals(2, t.getBlock().getSlotCount());
        // The 2 new slots use up the 2 kept ones: the count is 3 + 2 = 5 and no block is left.
        t.absorb(new SlotBlock(owner, null, Side.TOP, 2));
        assertEquals(5, t.getCount());
        assertFalse(t.hasBlock());
    }

    @Test
    void tallyIgnoresBlocksOfAnotherSide() {
        Object owner = new Object();
        Tally t = new Tally(1, new SlotBlock(owner, null, Side.TOP, 3));
        // A block on another side and a null block are both ignored.
        t.absorb(new SlotBlock(owner, null, Side.LEFT, 3));
        t.absorb(null);
        assertEquals(1, t.getCount());
        assertEquals(3, t.getBlock().getSlotCount());
    }

    @Test
    void segmentOrderSortsByDescendingPosition() {
        Segment s1 = new Segment(null);
        Segment s2 = new Segment(null);
        Map<Object, Object> pos = new HashMap<Object, Object>();
        pos.put(s1, 1);
        pos.put(s2, 7);
        // Position 7 sorts before position 1.
        assertEquals(Arrays.asList(s2, s1), new SegmentArranger().arrange(Arrays.asList(s1, s2), pos));
        // A segment with no entry in the position map throws.
        assertThrows(NullPointerException.class, () -> new SegmentOrder(null, pos).compare(s1, new Segment(null)));
    }

    @Test
    void routingContextNeedsARequest() {
        RoutingContext ctx = new RoutingContext(null, network(new Rect(0, 0, 100, 40), 1, 1));
        // 140 is the width plus the height of the 100 x 40 bounds.
        assertEquals(140.0, ctx.getCellSize());
        assertEquals("Request is null", assertThrows(IllegalStateException.class, ctx::getRequest).getMessage());
        // The cost model also needs a request first.
        assertThrows(IllegalStateException.class, ctx::getCostModel);
    }

    @Test
    void routingContextCachesTheRequestsCells() {
        Network n = network(new Rect(0, 0, 100, 40), 1, 1);
        Terminal source = new Terminal(null);
        Cell a = new Cell("a", 0, 0, 10, 10);
        Cell b = new Cell("b", 30, 20, 40, 30);
        // The source terminal is indexed to cell a.
        n.getModel().getPartition().getCellIndex().put(source, a);
        RoutingContext ctx = new RoutingContext(null, n);
        NodeMover g = new NodeMover();
        Edge net = g.createEdge(g.createNode(), g.createNode());
        ctx.setNet(net);
        assertSame(n.getModel().getResult(net), ctx.getResult());
        ctx.setRequest(new Request(source, new Terminal(null), null));
        ctx.addSegment(a);
        ctx.addSegment(b);
        assertEquals(2, ctx.getSegmentCount());
        // The bounds span the added cells, so max x is 40, from b.
        assertEquals(40.0, ctx.getBounds().getMaxX());
        assertEquals(1, ctx.findNetRouting().getRequests().size());
    }

    @Test
    void borderPainterAddsTheEdgesTheTemplateAsksFor() throws Exception {
        // The constructor is not public, so it is opened by reflection.
        java.lang.reflect.Constructor<BorderPainter> k = BorderPainter.class.getDeclaredConstructor();
        k.setAccessible(true);
        BorderPainter p = k.newInstance();
        Area area = new Area(new Rect(0, 0, 10, 5));
        LineCollector vertical = new LineCollector(new app.geom.Line(new app.geom.Point(0, 0), new app.geom.Point(0, 1)));
        p.paint(vertical, area);
        // A vertical template gets two lines, and the second one is vertical.
        assertEquals(2, vertical.getLines().size());
        assertTrue(((app.geom.Line)vertical.getLines().get(1)).isVertical());
        LineCollector horizontal = new LineCollector(new app.geom.Line(new app.geom.Point(0, 0), new app.geom.Point(1, 0)));
        // The area may come first or second.
        p.paint(area, horizontal);
        // An argument that is not a line collector adds nothing.
        p.paint(area, "nothing");
        assertEquals(2, horizontal.getLines().size());
    }
}
