package app.diagram;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * An animation that shows overlays over a canvas while it runs. Each frame pushes the eased
 * progress into the input; at the end the attached overlays are taken down again.
 */
abstract class OverlayAnimation extends TimedAnimation {
    final AnimationContext context;
    final JComponent canvas;
    final AnimationContext overlayTarget;
    final GraphView view;
    final Object captureOptions;
    // the overlay the running transition draws into
    ImageDrawable overlay;
    final NodeMover graph;
    private final app.geom.ValueOutput output;
    private final app.geom.ValueInput input;
    private final TransitionType type;
    private final Easing in;
    private final Easing out;
    private final AnimationListener listener;
    private final List<Drawable> attached = new ArrayList<Drawable>();

    OverlayAnimation(AnimationContext context, NodeMover graph, app.geom.ValueOutput output, TransitionType type, Easing in,
                     Easing out, app.geom.ValueInput input, AnimationCallback cb, long duration, AnimationListener listener,
                     GraphView view) {
        super(cb, duration);
        this.context = context;
        this.canvas = context.getCanvas();
        // Attached overlays are removed from this context, and also from the view when one is
        // given.
        this.overlayTarget = context;
        this.view = view;
        this.captureOptions = null;
        this.graph = graph;
        this.output = output;
        this.type = type;
        this.in = in;
        this.out = out;
        this.input = input;
        this.listener = listener;
    }

    void attachOverlay(Drawable overlay) {
        attached.add(overlay);
    }

    // eased in over the first half, out over the second
    public void update(double p) {
        // p = 0.25 gives in(0.5) / 2 and p = 0.75 gives 0.5 + out(0.5) / 2; the halves meet at 0.5
        // when in(1) = 1 and out(0) = 0.
        double eased = p < 0.5 ? in.apply(2 * p) / 2 : 0.5 + out.apply(2 * p - 1) / 2;
        // The input and the listener are both optional.
        if (input != null) {
            input.setValue(eased);
        }
        if (listener != null) {
            listener.updated();
        }
    }

    public void finish() {
        // Removed from the context and the view, then forgotten, before the base finish runs.
        for (Drawable d : attached) {
            overlayTarget.removeOverlay(d);
            if (view != null) {
                view.removeOverlay(d);
            }
        }
        attached.clear();
        super.finish();
    }
}
