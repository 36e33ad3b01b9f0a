/*
 * Builds a sticker whose content is one centered text view, and lets callers restyle that text
 * with a color, typeface, shadow or shader. getMainView creates the view on its first call and
 * hands it to the StickerViewText1 base. Most setters do nothing before that call. The gradient
 * and bitmap setters also store the shader they build in the static BubbleInputDialog1.sshader, so
 * the dialog and this sticker share the last shader chosen.
 */
package com.jalrania.Rainbow.Photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrania.Rainbow.Photo.editor.fragments.BubbleInputDialog1;

public class StickerTextView1 extends StickerViewText1 {

    private AutoResizeTextView tv_main;
    private int color = Color.BLACK;
    private int fontColor;

    @Override
    public View getMainView() {
        // Returns the same view on every later call, so styling done through the setters persists.
        if (tv_main != null)
            return tv_main;
        tv_main = new AutoResizeTextView(getContext());
        tv_main.setTextColor(Color.WHITE);
        tv_main.setGravity(Gravity.CENTER);
        tv_main.setTextSize(400);
        tv_main.setShadowLayer(4f, 0, 0,Color.BLACK);
        tv_main.setMaxLines(3);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(lp);
        return tv_main;
    }

    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }

    public void setText(String text) {
        if (null != tv_main) {
            tv_main.setText(text);
        }
    }

    public StickerTextView1(Context context) {
        super(context);
    }

    public StickerTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Returns null until getMainView has created the text view.
     */
    public String getText() {
        if (null != tv_main) {
            return tv_main.getText().toString();
        }
        return null;
    }

    public void setShader(Shader shader) {
        if (null != tv_main) {
            tv_main.getPaint().setShader(shader);
        }
    }

    /**
     * Paint draws any shader set on it in place of this solid color, so call setShader(null) to
     * see the color.
     */
    public void setColor(int color) {
        if (null != tv_main) {
            tv_main.setTextColor(color);
        }
    }
    public void setShadowGradient(String color1,String color2){
        // Builds a vertical gradient from y 0 to the dialog input's line height, repeating past
        // that height. Color.parseColor throws IllegalArgumentException on a string it cannot
        // parse. tv_main must already exist because nothing here checks it.
        BubbleInputDialog1.sshader=new LinearGradient(0,0,0,BubbleInputDialog1.et_bubble_input.getLineHeight(),
                Color.parseColor(color1), Color.parseColor(color2), Shader.TileMode.REPEAT);
        tv_main.getPaint().setShader(BubbleInputDialog1.sshader);
    }


    public void setbShadowLayer(Bitmap bitmap) {
        // Tiles the bitmap in both directions under the glyphs. getMainView must have run first.
        BubbleInputDialog1.sshader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tv_main.getPaint().setShader(BubbleInputDialog1.sshader);
    }

    public void setFontFace(Typeface typeface) {
        if (null != tv_main) {
            tv_main.setTypeface(typeface);
        }
    }

    public void setShadow(int color, float dx, float dy, float radius) {
        if (null != tv_main) {
            // setShadowLayer takes radius first, so the arguments are reordered here.
            tv_main.setShadowLayer(radius, dx, dy, color);
        }
    }

    public float getTextSize() {
        return tv_main.getTextSize();
    }

    public static float pixelsToSp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Turns pixels into scaled pixels: 60 px with a scaledDensity of 3 gives 20 sp.
        return (pxValue / fontScale);
    }
}
