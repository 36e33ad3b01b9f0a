/*
 * Builds the screen in code, then asks for the sticker texts in two dialogs shown one after the
 * other. The three sticker views are stacked in a FrameLayout. Dismissing the first dialog copies
 * its input into sticker 1, and only then creates and shows the second dialog. Dismissing the
 * second dialog copies one text into stickers 2 and 3. The texts are read through the dialogs'
 * static input fields, so each read sees the dialog of that class built most recently.
 */
package com.jalrania.Rainbow.Photo.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrania.Rainbow.Photo.editor.fragments.BubbleInputDialog1;
import com.jalrania.Rainbow.Photo.editor.fragments.BubbleInputDialog2;
import com.jalrania.Rainbow.Photo.editor.view.StickerTextView1;
import com.jalrania.Rainbow.Photo.editor.view.StickerTextView2;
import com.jalrania.Rainbow.Photo.editor.view.StickerTextView3;

/**
 * The start: three text stickers, one below the other, whose texts come from the bubble input
 * dialogs (the first dialog's for sticker 1, the second's for stickers 2 and 3).
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerTextView1 sticker1 = new StickerTextView1(this);
        StickerTextView2 sticker2 = new StickerTextView2(this);
        StickerTextView3 sticker3 = new StickerTextView3(this);
        View[] stickers = {sticker1, sticker2, sticker3};
        FrameLayout frame = new FrameLayout(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer division gives a box a third as tall as the screen width. A 1080-pixel-wide
        // screen gives 1080x360 boxes.
        int height = width / 3;
        for (int i = 0; i < stickers.length; i++) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // Each box starts where the previous one ends, so the top margins are 0, 360 and 720
            // for a 360-pixel height.
            lp.topMargin = i * height;
            frame.addView(stickers[i], lp);
        }
        setContentView(frame);

        BubbleInputDialog1 dialog1 = new BubbleInputDialog1(this);
        dialog1.setOnDismissListener(d1 -> {
            sticker1.setText(BubbleInputDialog1.et_bubble_input.getText().toString());
            BubbleInputDialog2 dialog2 = new BubbleInputDialog2(this);
            dialog2.setOnDismissListener(d2 -> {
                String text = BubbleInputDialog2.et_bubble_input.getText().toString();
                sticker2.setText(text);
                sticker3.setText(text);
            });
            dialog2.show();
        });
        dialog1.show();
    }
}
