package app.diagram;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.layout.Graph;
import app.layout.Spatial;
import app.model.ModelNode;
import app.util.ListCell;
import app.util.ListSorter;
import app.util.SortedCellList;

/** Sweeps the bounds of a set of nodes along one axis and reports each
 * pair of nodes that face each other in the sweep direction with no
 * other node in between, together with the part of the cross axis on
 * which they overlap. What to do with each pair is left to subclasses
 * through {@link #emitSpan}.
 */
abstract class ObstacleSweep {

    /** Sweeps the given nodes' bounds and reports every facing pair
     * to {@link #emitSpan}.
     * 
     * @param everything Graph that supplies the bounds of the nodes.
     * @param check nodes to check
     * @param bounds bounds to limit the processing, or null for no limit
     * @param horizontal Whether to sweep along the x axis (true)
     * or along the y axis (false).
     */
    public void sweep(Graph everything, Collection check, Rectangle2D bounds, boolean horizontal) {
        // Every node yields one event where it begins and one where it
        // ends along the sweep axis; both carry the node's span on the
        // cross axis.
        List /*SweepEvent*/ planes = new ArrayList(check.size() * 2);

        // Nodes outside the bounds create no events, so they neither report pairs nor hide other
        // nodes.
        for (Iterator siter = check.iterator(); siter.hasNext(); )
        {
            ModelNode seed = (ModelNode) siter.next();
            Spatial seedBounds = everything.getBounds(seed);

            // Only evaluate seeds within the given area.
            if (bounds != null && !bounds.intersects(
                seedBounds.getX(), seedBounds.getY(), seedBounds.getWidth(), seedBounds.getHeight()))
            {
                continue;
            }

            double start;
            double end;
            double spreadFrom;
            double spreadTo;

            if (horizontal)
            {
                // Example: a node at x=10, width 5, y=0, height 4 gives events at 10 and 15, each
                // carrying the cross span 0..4.
                start = seedBounds.getX();
                end = start + seedBounds.getWidth();
                spreadFrom = seedBounds.getY();
                spreadTo = spreadFrom + seedBounds.getHeight();
            }
            else
            {
                start = seedBounds.getY();
                end = start + seedBounds.getHeight();
                spreadFrom = seedBounds.getX();
                spreadTo = spreadFrom + seedBounds.getWidth();
            }

            // The true flag marks where the node begins along the axis, and false marks where it
            // ends.
            planes.add(new SweepEvent(
                start, seed, true, spreadFrom, spreadTo));
            planes.add(new SweepEvent(
                end, seed, false, spreadFrom, spreadTo));
        }

        // Sort events.
        ListSorter.sort(planes, null);

        // The sweep structure maps cross-axis positions to the node that
        // was passed last there; two sentinels bound the whole axis.
        SortedCellList sweep = new SortedCellList();
        // The sentinels make sure find always returns a cell. They also make sure an entry below
        // event.to always has a successor, which the clipping below reads.
        sweep.add(new SweepEntry(-Double.MAX_VALUE, null, null));
        sweep.add(new SweepEntry(Double.MAX_VALUE, null, null));

        for (Iterator piter = planes.iterator(); piter.hasNext(); )
        {
            SweepEvent event = (SweepEvent) piter.next();
            SweepEntry tag =
                new SweepEntry(event.from, event.node, null);

            // Find the entry covering the start of the event's span.
            ListCell current =
                sweep.find(tag);

            // At a node's start, the entries it crosses name the nodes whose end was passed last
            // over that stretch. These are the nodes it faces.
            if (event.start)
            {
                // Report every node that owns a part of the event's span.
                for (ListCell single = current; ; single = single.next())
                {
                    if (single == null)
                    {
                        break;
                    }
                    else if (((SweepEntry) single.getValue()).pos < event.to)
                    {
                        ModelNode ov = ((SweepEntry) single.getValue()).owner;

                        // A null owner marks a gap or a sentinel, and no pair is reported for it.
                        if (ov != null)
                        {
                            // The overlap is clipped to both spans. Example: an event span of
                            // 0..10 and an entry from 4 up to the next entry at 12 report 4..10.
                            double spreadFrom = Math.max(event.from,
                                ((SweepEntry) single.getValue()).pos);
                            double spreadTo = Math.min(event.to,
                                ((SweepEntry) single.next().getValue()).pos);
                            this.emitSpan(event.node, ov, horizontal, spreadFrom, spreadTo);
                        }
                    }
                    else
                    {
                        // Entries beyond the span end are not affected.
                        break;
                    }
                }
            }
            else
            {
                // The node has been passed, so it now owns its span.
                ListCell last = sweep.find(new SweepEntry(event.to, event.node, null));

                // This is the owner just below the span's end, read before any insertion. It
                // resumes above event.to.
                ModelNode prev =
                    ((SweepEntry) last.getValue()).owner;

                ListCell inserted = sweep.insertAfter(current,
                    tag);
                // If start and end fall in the same entry, the trailing entry has to go after the
                // new one, so last is moved.
                if (current == last)
                {
                    last = inserted;
                }

                // The previous owner continues after the end of the span.
                ListCell bef =
                    sweep.insertAfter(last,
                        new SweepEntry(event.to, prev, null));

                // Drop the entries now covered by the span.
                if (inserted.next() != bef)
                {
                    // The entries strictly between the new span start and its end belong to the
                    // new owner now, so they are removed.
                    sweep.removeRange(
                        inserted.next(),
                        bef.prev());
                }
            }
        }
    }

    /**
     * Invoked for each pair of facing nodes found by the sweep.
     *
     * @param current The node whose start is being evaluated.
     * @param other The node that faces current.
     * @param horizontal Whether the sweep ran along the x axis.
     * @param fromCoord Start of the overlap on the cross axis.
     * @param toCoord End of the overlap on the cross axis.
     */
    protected abstract void emitSpan(ModelNode current,
                                      ModelNode other,
                                      boolean horizontal,
                                      double fromCoord, double toCoord);
}
