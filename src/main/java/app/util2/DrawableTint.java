/*
 * Tints a drawable with one color or a color state list using the compat helpers; if any step
 * throws, the given drawable is returned without the tint.
 */
package app.util2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTint {
    public static Drawable tint(Drawable drawable, int i) {
        return tintDrawable(drawable, ColorStateList.valueOf(i));
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        try {
            // Mutating first keeps the tint off other drawables that share this one's state.
            Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(wrapped, colorStateList);
            drawable = DrawableCompat.unwrap(wrapped);
        } catch (Exception ignored) {
        }
        return drawable;
    }
}
