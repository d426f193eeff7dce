/*
 * Animation curve mapping progress x to 1 + (x - 1)^5, so motion starts fast and settles slowly.
 */
package unnamed;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input)
    {
        float shifted = input - 1.0F;
        // For example, 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
        input = 1.0F + shifted * (shifted * (shifted * shifted * shifted));
        return input;
    }
}
