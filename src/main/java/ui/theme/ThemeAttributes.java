/*
 * Reads four theme attributes and the display density once, at construction, and applyTint then
 * uses them to blend only colors that match the tint color. Missing attributes become 0 or false,
 * and a false flag makes applyTint return its input unchanged.
 */
package ui.theme;

import G.r_2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import m2.s_2;

import w.b_2;

public final class ThemeAttributes {
    public final boolean enabled;
    public final int primaryColor;
    public final int secondaryColor;
    public final int tintColor;
    public final float density;

    // The numbers are theme attribute ids from the app's resources.
    public ThemeAttributes(Context context) {
        TypedValue anchor = r_2.S(context, 2130903438);
        // True only for a boolean-typed attribute with nonzero data; a missing or differently
        // typed attribute leaves it false.
        enabled = anchor != null && anchor.type == TypedValue.TYPE_INT_BOOLEAN && anchor.data != 0;
        TypedValue primaryValue = r_2.S(context, 2130903437);
        Integer primary = null;
        if (primaryValue != null) {
            // A resource reference is resolved through b_2.a; otherwise the raw data is used as
            // the color.
            primary = primaryValue.resourceId != 0 ? b_2.a(context, primaryValue.resourceId) : primaryValue.data;
        }
        primaryColor = primary != null ? primary : 0;
        TypedValue secondaryValue = r_2.S(context, 2130903436);
        Integer secondary = null;
        if (secondaryValue != null) {
            secondary = secondaryValue.resourceId != 0 ? b_2.a(context, secondaryValue.resourceId) : secondaryValue.data;
        }
        secondaryColor = secondary != null ? secondary : 0;
        TypedValue tintValue = r_2.S(context, 2130903311);
        Integer tint = null;
        if (tintValue != null) {
            tint = tintValue.resourceId != 0 ? b_2.a(context, tintValue.resourceId) : tintValue.data;
        }
        tintColor = tint != null ? tint : 0;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 100 / 19.5 ≈ 5.13, which rounds to 5.
     */
    public static final int ROUNDED_SCALE = (int) Math.round(100 / 19.5);

    /**
     * Blends the primary color over {@code color} when it matches the tint color; the amount
     * grows with {@code options} relative to the screen density.
     */
    public final int applyTint(int color, float options) {
        if (!enabled || y.a_2.c(color, 255) != tintColor) return color;
        // Example: options equal to density gives log1p(1) ≈ 0.693, times 4.5 plus 2 ≈ 5.12, so
        // threshold ≈ 0.051. Large options are capped at 1, and a nonpositive density or options
        // gives 0.
        float threshold = density <= 0 || options <= 0
                ? 0f
                : Math.min(((float) Math.log1p(options / density) * 4.5f + 2.0f) / 100.0f, 1f);
        int alpha = Color.alpha(color);
        int opaqueColor = y.a_2.c(color, 255);
        int result = s_2.n(opaqueColor, threshold, primaryColor);
        if (threshold > 0 && secondaryColor != 0) {
            result = s_2.o(result, y.a_2.c(secondaryColor, ROUNDED_SCALE));
        }
        return y.a_2.c(result, alpha);
    }
}
