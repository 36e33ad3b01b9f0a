/*
 * Adds nothing to StickerViewText1: its constructors pass their arguments straight on, so a
 * subclass must still supply getMainView, which runs during construction.
 */
package com.jalrania.Rainbow.Photo.editor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base of StickerTextView2: a sticker as StickerViewText1 makes it.
 */
public abstract class StickerViewText2 extends StickerViewText1 {

    public StickerViewText2(Context context) {
        super(context);
    }

    public StickerViewText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerViewText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
