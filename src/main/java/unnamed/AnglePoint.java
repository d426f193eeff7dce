/*
 * Vector helper for dial gestures: angleTo returns the signed angle in degrees to another vector,
 * and subtract fills a point the caller supplies.
 */
package unnamed;

import android.graphics.PointF;

public final class AnglePoint extends PointF {
    
    public AnglePoint(DialState outer) {
    }

    public AnglePoint(DialState outer, float dx, float dy) {
        x = dx;
        y = dy;
    }

    public float angleTo(AnglePoint p) {
        float dot = p.x * x + p.y * y;
        float product = length() * p.length();
        float cosTheta = dot / product;

        
        // Rounding can push the cosine just past ±1, where acos would yield NaN.
        if (cosTheta > 1)
            cosTheta = 1;
        if (cosTheta < -1)
            cosTheta = -1;


        float angle = (float) Math.acos(cosTheta);
        angle = 180 * angle / (float) Math.PI;

        // The cross-product sign sets the direction: (1,0) to (0,1) gives +90, and the reverse
        // gives -90.
        float result = (x * p.y - y * p.x) < 0 ? -angle : angle;
        
        return result;
    }

    public AnglePoint subtract(AnglePoint b, AnglePoint p) {
        if (b == null)
            return null;
        p.set(x - b.x, y - b.y);
        return p;
    }
    
    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }

}
