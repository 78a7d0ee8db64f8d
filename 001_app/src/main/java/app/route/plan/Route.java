package app.route.plan;

import app.graph.Edge;
import app.route.Direction;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A sequence of arcs through cells, with a total cost.
 */
public class Route {

    private final ArrayList arcs;
    private final double cost;

    public Route(List list, double cost) {
        // An ArrayList argument is kept as is, so later changes to it show in this route. Any
        // other list is copied.
        this.arcs = list instanceof ArrayList ? (ArrayList)list : new ArrayList(list);
        this.cost = cost;
    }

    // Builds a route from the given path segments, one arc per visited cell
    Route(Edge net, ArrayList route) {
        boolean alternate = Flags.alternate;

        arcs = new ArrayList();
        // Routes built this way keep cost 0.0, and their arcs get no cost here.
        cost = 0.0;
        Cell lastNode = null;
        Arc prevArc = null;
        int endOffset = 0;
        boolean first = true;
        for (Iterator i = route.iterator(); i.hasNext();) {
            PathSegment segment = (PathSegment)i.next();

            // A leading zero-length segment only provides the start arc
            if (lastNode == null && segment.getSpan().getLength() < 1E-6) {
                lastNode = segment.getCell();
                prevArc = new Arc(lastNode);
                if (!alternate) {
                    continue;
                }
            }
            // A new arc starts only when the cell changes, so consecutive segments in one cell
            // collapse into a single arc.
            if (lastNode == null || segment.getCell() != lastNode) {
                lastNode = segment.getCell();

                Arc arc = new Arc(segment.getCell());

                arc.setPrevious(prevArc);
                Direction direction = segment.getDirection();
                arc.setDirection(direction);
                boolean entry = first;
                // Only the first arc takes its interval from the segment span. It uses the span
                // start for SOUTH or WEST and the span end otherwise.
                if (entry) {
                    double entryCost = direction == Direction.SOUTH || direction == Direction.WEST
                                           ? segment.getSpan().getStart() : segment.getSpan().getEnd();
                    arc.setInterval(new Interval(segment.getPosition(), entryCost, direction.isVertical()));
                    first = false;
                }
                // Later arcs take the border of the side entered in this direction. prevArc is
                // then the arc built just before, or the start arc from a leading zero-length
                // segment.
                if (!entry || alternate) {
                    Side side = Side.entry(direction);
                    Interval cost = segment.getCell().getBorder(side);
                    arc.setInterval(new Interval(segment.getPosition(), cost.getCoordinate(), cost.isVertical()));
                    // Bends occurred if the previous arc had bends or the direction changed
                    arc.setBent(prevArc.isBent() || prevArc.getDirection() != direction);
                    Move move = new Move(net, prevArc.getCell(), prevArc.getInterval(), arc.getInterval(),
                                                         prevArc.getDirection(), arc.getDirection(), endOffset);
                    arc.setMove(move);
                    // endOffset adds up bend counts, so each move starts after the bends of
                    // earlier moves. For example, moves with 2 and 1 bends get offsets 0 and 2,
                    // leaving 3.
                    endOffset += move.getBendCount();
                }
                prevArc = arc;

                arcs.add(arc);
                if (alternate) {
                    break;
                }
            }
        }
    }

    // Combines the routes of the plan's requests into one route
    static Route build(RoutingPlan plan, RoutingContext ctx, NeighborCache cache) {
        boolean alternate = Flags.alternate;

        List periods = plan.getRequests();
        // No requests, or any request without a route, gives null. A single request's own route
        // object is returned.
        if (periods.isEmpty()) {
            return null;
        }
        if (periods.size() == 1) {
            return ((Request)periods.get(0)).getRoute();
        }

        // determine array size
        int size = 0;
        // Checks that every request has a route before anything is copied. The sum serves only as
        // the initial array capacity.
        for (int i = 0; i < periods.size(); ++i) {
            Request request = (Request)periods.get(i);
            Route route = request.getRoute();
            if (route == null) {
                return null;
            }
            size += route.arcCount();
            if (alternate) {
                break;
            }
        }

        // copy the routes of all requests into one array
        ArrayList arcs = new ArrayList(size);
        Arc prevArc = null;
        double cost = 0.0;
        int endOffset = 0;
        boolean unrestrictedMove = false;
        Route route = null;
        for (int i = 0; i < periods.size(); ++i) {
            Request request = (Request)periods.get(i);

            route = request.getRoute();
            if (alternate) {
                return route;
            }
            int arcIdx = 0;

            NM_CONNECT:
            ;
            Move currentMove = null;
            // The first request never connects, and neither does a one-arc route. Their arcs are
            // appended without a joining move.
            if (prevArc != null && route.arcCount() > 1) {
                // connect the previous route to this one
                prevArc.joined = true;
                Arc arc = route.getArc(0);
                arc.joined = true;
                // A first arc without a predecessor only marks the start cell, so copying begins
                // at the second arc.
                if (arc.getPrevious() == null) {
                    ++arcIdx;
                    arc = route.getArc(1);
                }
                if (isRedundant(request,
                                                (Request)periods.get(i - 1),
                                                prevArc,
                                                arc)) {
                    // the last arc of the previous route duplicates this route's first arc
                    arcs.remove(arcs.get(arcs.size() - 1));
                } else {
                    // viaNode is the cell before this route's first copied arc, which the previous
                    // route has to reach.
                    Cell viaNode = arc.getPrevious().getCell();

                    // walk through neighbouring cells up to the start cell of this route
                    while (prevArc.getCell() != viaNode) {
                        prevArc = nextArc(ctx, cache, plan, prevArc, viaNode);
                        arcs.add(prevArc);
                        endOffset = prevArc.getMove().getEndOffset();
                        cost = prevArc.getCost();
                        unrestrictedMove = prevArc.isBent();
                        if (alternate) {
                            break;
                        }
                    }

                    // move from the previous arc into the first arc of this route
                    currentMove = new Move(plan,
                                                         viaNode,
                                                         prevArc.getInterval(),
                                                         arc.getInterval(),
                                                         prevArc.getDirection(),
                                                         arc.getDirection(),
                                                         endOffset);
                    endOffset = currentMove.getEndOffset();
                    cost += moveCost(ctx, plan, currentMove);
                    unrestrictedMove |= currentMove.getBendCount() > 0;
                }
            }

            // add arcs of extracted route to aggregated route
            for (int j = arcIdx; j < route.arcCount(); ++j) {
                Arc src = route.getArc(j);
                Arc arc = new Arc(src.getCell());
                arc.setInterval(src.getInterval());
                arc.setDirection(src.getDirection());
                // Copied costs are shifted by the cost accumulated before this route, so arc costs
                // stay cumulative across routes.
                arc.setCost(src.getCost() + cost);

                // bends exist once any copied arc or connecting move had bends
                unrestrictedMove |= src.isBent();
                arc.setBent(unrestrictedMove);

                arc.setPrevious(prevArc);

                // the connecting move belongs to the first copied arc, other moves are shifted by the offset
                if (currentMove != null) {
                    arc.setMove(currentMove);
                    currentMove = null;
                } else {
                    // adjust move if any
                    Move move = src.getMove();
                    if (move != null) {
                        // Copied moves shift by the running offset. For example, offset 1 with
                        // endOffset 4 becomes 5.
                        arc.setMove(new Move(plan,
                                                            move.getCell(),
                                                            move.getFromInterval(),
                                                            move.getToInterval(),
                                                            move.getFromDirection(),
                                                            move.getToDirection(),
                                                            move.getOffset() + endOffset));
                    }
                }

                arcs.add(arc);
                prevArc = arc;
            }
            // Adds this route's cost so the next route's arcs are shifted past it.
            cost += route.getCost();

            // Offset for ensuing moves is the end offset of the last arc's move
            if (prevArc.getMove() != null) {
                endOffset = prevArc.getMove().getEndOffset();
            }
        }

        // The total is the last arc's cumulative cost, not the running cost variable.
        return new Route(arcs, prevArc.getCost());
    }

    // The connection is redundant if an endpoint is a waypoint and both arcs are equal
    private static boolean isRedundant(Request source, Request prevSource, Arc prevArc, Arc arc) {
        // The waypoint test looks at this request's source and at the previous request's target.
        // Equality needs the same cell, a matching interval and an equal direction.
        if (! (source.getSource().getOwner() instanceof Waypoint) && !(prevSource.getTarget().getOwner() instanceof Waypoint)) {
            return false;
        }
        return arc.getCell() == prevArc.getCell()
            && arc.getInterval().matches(prevArc.getInterval())
            && arc.getDirection().equals(prevArc.getDirection());
    }

    /**
     * Returns the internal list, so changes to it change this route.
     */
    ArrayList getArcs() {
        return arcs;
    }

    public double getCost() {
        return cost;
    }

    public Arc getArc(int i) {
        return (Arc)arcs.get(i);
    }

    /**
     * Replaces the arc in place. Previous links of neighbouring arcs are left as they are.
     */
    public void setArc(int i, Arc arc) {
        arcs.set(i, arc);
    }

    public int indexOfArc(Arc arc) {
        return arcs.indexOf(arc);
    }

    public int arcCount() {
        return arcs.size();
    }

    /**
     * Lists each arc's cell label, interval bounds and cost with at most two fraction digits. The
     * number format follows the default locale.
     */
    public String toString() {
        boolean alternate = Flags.alternate;

        NumberFormat instance = NumberFormat.getNumberInstance();
        instance.setMaximumFractionDigits(2);
        StringBuffer s = new StringBuffer();
        s.append(": ");

        for (int i = 0; i < arcs.size(); ++i) {
            Arc arc = (Arc)arcs.get(i);

            s.append(" << ").append(arc.getCell().getLabel());
            if (alternate) {
                break;
            }
            Interval cost = arc.getInterval();
            if (cost != null) {
                s.append(" [").append(cost.getMin()).append(" ").append(cost.getMax()).append("]");
            }
            s.append(" (cost ").append(instance.format(arc.getCost())).append(")");
        }

        return s.toString();
    }

    // Returns the arc into the neighbouring cell that leads from the given arc towards the end node.
    private static Arc nextArc(RoutingContext ctx, NeighborCache cache, RoutingPlan plan, Arc prev, Cell endNode) {
        boolean alternate = Flags.alternate;

        // determine whether to keep the direction or to turn towards the end node
        Cell arcNode = prev.getCell();
        Direction direction = prev.getDirection();
        Interval arcAlign = prev.getInterval();
        boolean alignedO = false, alignedH = false, alignedV = false;

        // Tested in order: alignedO keeps the direction, alignedH turns left, alignedV turns
        // right, and otherwise it reverses. Bounds are compared with a 1E-6 tolerance. Any other
        // direction leaves all three false and reverses.
        if (direction == Direction.EAST) {
            alignedO = arcNode.getMaxX() <= endNode.getMinX() + 1E-6;
            alignedH = arcNode.getMinY() >= endNode.getMaxY() - 1E-6;
            alignedV = arcNode.getMaxY() <= endNode.getMinY() + 1E-6;
        } else if (direction == Direction.SOUTH) {
            alignedO = arcNode.getMaxY() <= endNode.getMinY() + 1E-6;
            alignedH = arcNode.getMaxX() <= endNode.getMinX() + 1E-6;
            alignedV = arcNode.getMinX() >= endNode.getMaxX() - 1E-6;
        } else if (direction == Direction.WEST) {
            alignedO = arcNode.getMinX() >= endNode.getMaxX() - 1E-6;
            alignedH = arcNode.getMaxY() <= endNode.getMinY() + 1E-6;
            alignedV = arcNode.getMinY() >= endNode.getMaxY() - 1E-6;
        } else if (direction == Direction.NORTH) {
            alignedO = arcNode.getMinY() >= endNode.getMaxY() - 1E-6;
            alignedH = arcNode.getMinX() >= endNode.getMaxX() - 1E-6;
            alignedV = arcNode.getMaxX() <= endNode.getMinX() + 1E-6;
        }

        Direction exitDirection = alignedO ? direction
                              : alignedH ? direction.turnLeft()
                                  : alignedV ? direction.turnRight() : direction.opposite();
        Side exitNode = Side.exit(exitDirection);
        Side arrivalNode = Side.entry(exitDirection);
        Interval exitAlign = arcNode.getBorder(exitNode);
        Interval arrivalAlign = endNode.getBorder(arrivalNode);

        // staying on the same axis keeps the exit within the arc's interval
        boolean sameAxis = direction.isVertical() == exitDirection.isVertical();
        if (sameAxis) {
            exitAlign = Interval.intersection(arcAlign, exitAlign);
        }

        // among the neighbours in the exit direction prefer the largest overlap with the end node's
        // interval, otherwise the neighbour nearest to it
        Interval bestCost = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        Cell nextNode = null;
        List successors = cache.getNeighbors(arcNode);
        for (Iterator j = successors.iterator(); j.hasNext();) {
            Cell aux = (Cell)j.next();

            // Only neighbours lying in the exit direction from prev are candidates.
            if (exitDirection != Grid.directionTo(prev, aux)) {
                continue;
            }

            // the neighbour must overlap the exit interval
            Interval auxExitAlign = aux.getBorder(arrivalNode);
            if (exitAlign.intersects(auxExitAlign)) {
                auxExitAlign = Interval.intersection(exitAlign, auxExitAlign);
            } else {
                continue;
            }

            if (auxExitAlign.intersects(arrivalAlign)) {
                auxExitAlign = Interval.intersection(arrivalAlign, auxExitAlign);
                // Only a strictly longer overlap replaces the best, so ties keep the earlier
                // neighbour.
                if (bestCost == null || bestCost.getLength() < auxExitAlign.getLength()) {
                    nextNode = aux;
                    bestCost = auxExitAlign;
                    bestDistance = 0.0;
                } else {
                    // reject as soon as node is not better
                    continue;
                }
            } else {
                // nearest end of the overlap
                double distance = auxExitAlign.getMin() < arrivalAlign.getMin()
                                      ? auxExitAlign.getMax() : auxExitAlign.getMin();
                // A zero-length interval at the overlap end nearest the end node's interval. For
                // example, overlap [2,5] against an interval starting at 8 gives the point 5.
                Interval arrivalDistance = new Interval(distance, distance,
                                                                   auxExitAlign.getCoordinate(),
                                                                   auxExitAlign.isVertical());
                // only used while no overlapping neighbour was found
                double auxDistance = arrivalDistance.distanceTo(arrivalAlign);
                // A non-overlapping candidate wins only while the best has zero length and the
                // candidate is strictly nearer.
                if (bestCost == null || bestCost.getLength() == 0.0 && bestDistance > auxDistance) {
                    nextNode = aux;
                    bestCost = arrivalDistance;
                    bestDistance = auxDistance;
                } else {
                    // reject as soon as node is not better
                    continue;
                }
            }
            if (alternate) {
                break;
            }
        }

        // create the new arc
        int endOffset = prev.getMove().getEndOffset();
        Move move = new Move(plan,
                                             arcNode,
                                             prev.getInterval(),
                                             bestCost,
                                             prev.getDirection(),
                                             exitDirection,
                                             endOffset);

        Arc arc = new Arc(nextNode);
        arc.setInterval(bestCost);
        arc.setDirection(exitDirection);
        // Cost is cumulative: the previous arc's cost plus this move's cost.
        arc.setCost(prev.getCost() + moveCost(ctx, plan, move));
        arc.setBent(prev.isBent() || move.getBendCount() > 0);
        arc.setPrevious(prev);
        arc.setMove(move);
        return arc;
    }

    // Cost of a move: weighted bends plus weighted distance measured in cells
    private static double moveCost(RoutingContext ctx, RoutingPlan plan, Move move) {
        CostWeights schedule = plan.getSettings().getCostWeights();

        return move.getBendCount() * schedule.getBendCost()
            + (move.getFromInterval()
                                              .pathLengthTo(move.getToInterval())
                / ctx.getCellSize()) * schedule.getLengthCost();
    }
}
