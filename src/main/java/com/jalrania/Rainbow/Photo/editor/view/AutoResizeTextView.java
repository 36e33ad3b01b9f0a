/*
 * Shrinks a TextView's text size until the current text fits the box, and fits again whenever the
 * text, the box size or the requested size changes. setTextSize records the requested size,
 * converted to pixels, as the ceiling. fitText searches between an 8-pixel floor and that ceiling,
 * laying the text out with a copy of the paint.
 */
package com.jalrania.Rainbow.Photo.editor.view;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that lowers its text size until the text fits its box in at most getMaxLines()
 * lines. The size set with setTextSize is the largest it takes.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;

    /**
     * The ceiling in pixels. It is taken from getTextSize at construction and on each public
     * setTextSize call. fitText leaves it alone because it calls the superclass directly.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the box is 0 by 0, so nothing is fitted until onSizeChanged
        // reports a real size.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        // Binary search for the largest size that fits, between the floor and the largest size.
        float low = MIN_TEXT_SIZE_PX;
        float high = maxTextSize;
        // If the ceiling itself fits, low equals high and the loop is skipped.
        if (fits(high, width, height)) {
            low = high;
        }
        // Stops once the range is within half a pixel. With a ceiling of 40 that does not fit, the
        // probes are 24, then 32 or 16, and so on, about six in all. low only rises on a fit, so a
        // text that fits at no size still ends at the 8-pixel floor.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(mid, width, height)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    /**
     * Builds a throwaway layout at the trial size with the view's own line spacing and font
     * padding. The text fits only if it needs no more than getMaxLines() lines and is no taller
     * than the box.
     */
    private boolean fits(float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        CharSequence text = getText();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount() <= getMaxLines() && layout.getHeight() <= height;
    }
}
