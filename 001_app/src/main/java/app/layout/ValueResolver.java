package app.layout;

import app.geom.GeomSequence;
import app.geom.GeomValue;
import app.geom.Point;

/**
 * Resolves stored geometric values into layout coordinates by scaling them.
 */
class ValueResolver {
    private final double scale;

    ValueResolver(double scale) {
        this.scale = scale;
    }

    Object resolve(GeomValue v) {
        // Example: value 5 with scale 2 resolves to 10.
        return v.getValue() * scale;
    }

    Object resolve(GeomSequence s) {
        Point[] in = s.getPoints();
        // New points go into a new array, so the stored sequence is left unchanged.
        Point[] out = new Point[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = new Point(in[i].getX() * scale, in[i].getY() * scale);
        }
        return out;
    }
}
