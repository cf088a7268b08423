/*
 * Character style for the outline pass of subtitle text: while a layout draws the spanned text, it
 * sets the paint's colour, fill-and-stroke style and stroke width. It can be written to a Parcel
 * and rebuilt through CREATOR, whose constructor reads the colour and then the width, the same
 * order writeToParcel writes them.
 */
package com.solvilix.tools.media.widget.subtitle;

import android.graphics.Paint;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StrokeSpan extends CharacterStyle implements UpdateAppearance, ParcelableSpan {

    private final int mColor;

    private final float mStrokeWidth;

    public StrokeSpan(@ColorInt int color, float strokeWidth) {
        mColor = color;
        mStrokeWidth = strokeWidth;
    }

    @Override
    public int getSpanTypeId() {
        return 100000;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setStyle(Paint.Style.FILL_AND_STROKE);
        ds.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; if the two were swapped, the colour
        // bits would be read back as the width.
        dest.writeInt(mColor);
        dest.writeFloat(mStrokeWidth);
    }

    /**
     * Returns the same fixed id as getSpanTypeId.
     */
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    protected StrokeSpan(Parcel in) {
        mColor = in.readInt();
        mStrokeWidth = in.readFloat();
    }

    public static final Creator<StrokeSpan> CREATOR = new Creator<StrokeSpan>() {
        @Override
        public StrokeSpan createFromParcel(Parcel source) {
            return new StrokeSpan(source);
        }

        @Override
        public StrokeSpan[] newArray(int size) {
            return new StrokeSpan[size];
        }
    };
}
