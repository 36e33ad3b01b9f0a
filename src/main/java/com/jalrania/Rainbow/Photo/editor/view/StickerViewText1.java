/*
 * A FrameLayout sticker that adds the view from getMainView as its first child during
 * construction. Its own layout box grows or shrinks while a two-finger pinch runs. Every touch
 * goes only to the scale detector. Each scale event whose factor differs from 1 moves the width
 * and the height by 4 pixels in the pinch's direction, whatever the factor's size.
 */
package com.jalrania.Rainbow.Photo.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker: a FrameLayout holding its main view, resized by a two-finger pinch.
 */
public abstract class StickerViewText1 extends FrameLayout {

    private static final int SCALE_STEP = 4;

    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (detector.getScaleFactor() != 1f) {
                        onScaling(detector.getScaleFactor() > 1f);
                    }
                    return true;
                }
            });

    public StickerViewText1(Context context) {
        this(context, null);
    }

    public StickerViewText1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerViewText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getMainView runs inside this constructor, before any subclass field is initialised, so a
        // subclass must be able to return its view at that point.
        addView(getMainView());
    }

    public abstract View getMainView();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }

    /**
     * Grows (scaleUp) or shrinks the sticker's box by one step.
     */
    protected void onScaling(boolean scaleUp) {
        int step = scaleUp ? SCALE_STEP : -SCALE_STEP;
        // Needs layout params, so the sticker must already be in a parent. Each growing event
        // turns a 1080x360 box into 1084x364.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width += step;
        lp.height += step;
        setLayoutParams(lp);
    }
}
