/*
 * Adds nothing to StickerViewText1: each constructor passes its arguments on unchanged, and a
 * subclass must still provide getMainView, which is called while constructing.
 */
package com.jalrania.Rainbow.Photo.editor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base of StickerTextView3: a sticker as StickerViewText1 makes it.
 */
public abstract class StickerViewText3 extends StickerViewText1 {

    public StickerViewText3(Context context) {
        super(context);
    }

    public StickerViewText3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerViewText3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
