/*
 * Renders a view into an ARGB_8888 bitmap, inserts a new image row into MediaStore and writes the
 * bitmap into it as PNG, returning the row's URI, or null when the insert or the write fails.
 */
package poster;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.OutputStream;

/** Saves a poster view (drawn at its full content height) to the album as a PNG. */
public final class PosterUtils {
    private PosterUtils() {
    }

    public static Uri save(View poster) {
        // A ViewGroup with children is drawn through its first child alone; its other children do
        // not appear.
        View target = poster instanceof ViewGroup && ((ViewGroup) poster).getChildCount() > 0
                ? ((ViewGroup) poster).getChildAt(0) : poster;
        // At least 1 pixel each way, because createBitmap rejects a zero size; a view not yet laid
        // out gives a 1 by 1 image.
        int width = Math.max(1, target.getWidth());
        int height = Math.max(1, target.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        Context context = poster.getContext();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return uri;
    }
}
