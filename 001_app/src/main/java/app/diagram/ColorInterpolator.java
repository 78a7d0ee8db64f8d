package app.diagram;

import java.awt.Color;

/**
 * Mixes two colours linearly, channel by channel.
 */
final class ColorInterpolator {
    private final Color from;
    private final Color to;

    private ColorInterpolator(Color from, Color to) {
        this.from = from;
        this.to = to;
    }

    static ColorInterpolator between(Color from, Color to) {
        return new ColorInterpolator(from, to);
    }

    /**
     * t = 0 gives from and t = 1 gives to. For example, red 0 to 200 at t = 0.25 gives 50 for each
     * of the four channels.
     */
    Color colorAt(double t) {
        return new Color(mix(from.getRed(), to.getRed(), t), mix(from.getGreen(), to.getGreen(), t),
                         mix(from.getBlue(), to.getBlue(), t), mix(from.getAlpha(), to.getAlpha(), t));
    }

    private static int mix(int a, int b, double t) {
        // Rounded, not truncated. A t outside 0..1 can leave 0..255, and the Color constructor
        // rejects that.
        return (int)Math.round(a + (b - a) * t);
    }
}
