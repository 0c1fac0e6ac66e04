package tv.evrodor.config;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display units converted to pixels with the context's display metrics.
 */
public enum DensityUnit {
    DP(TypedValue.COMPLEX_UNIT_DIP);

    private final int unit;

    DensityUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Example: 2 dp on a screen with density 1.5 gives 3 pixels, since applyDimension multiplies
     * dp values by the display density.
     */
    public float toPixels(float value, Context context) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
