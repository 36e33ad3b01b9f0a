/*
 * A Dialog whose whole content is one EditText, published through a static field next to a static
 * sshader that this class never assigns.
 */
package com.jalrania.Rainbow.Photo.editor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Shader;
import android.widget.EditText;

/**
 * The bubble-text input dialog: its content is the input field. The shader that the stickers
 * fill their text with is kept here too.
 */
public class BubbleInputDialog1 extends Dialog {

    public static Shader sshader;
    public static EditText et_bubble_input;

    public BubbleInputDialog1(Context context) {
        super(context);
        // Every new dialog replaces the static field, so readers get the input of the last one
        // built.
        et_bubble_input = new EditText(context);
        setContentView(et_bubble_input);
    }
}
