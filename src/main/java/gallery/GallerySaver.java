/*
 * Saves in two steps: it first inserts a MediaStore row, then writes the JPEG through that row's
 * uri. If the write fails, the row is deleted so no empty album entry is left behind.
 */
package gallery;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.OutputStream;

/**
 * Saves a bitmap to the system album (MediaStore images) as a JPEG and returns the new entry's
 * uri, or null when the album refuses it.
 */
public final class GallerySaver {

    private GallerySaver() {
    }

    @Nullable
    public static String saveBitmap(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The name is built from the current time in milliseconds, so two saves in the same
        // millisecond get the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // Try-with-resources closes the stream before the uri is returned, which finishes the
        // write.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100. compress returns false when encoding fails, and that case is handled
            // like a missing stream.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        } catch (Exception e) {
            // Any exception while opening or writing ends the same way: the inserted row is
            // deleted and the method returns null.
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        return uri.toString();
    }
}
