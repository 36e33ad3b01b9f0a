/*
 * Robolectric tests that launch the activity named by the manifest's launcher intent, then drive
 * it through the input dialogs, real touch events and reflection. The stickers are found as the
 * children of the first view in the content frame, in top-to-bottom order. Their text and style
 * methods are reached by name because no shared type declares them. The main looper is idled after
 * each step so that dismiss listeners and layout passes have run before the asserts. Native
 * graphics mode provides real text measurement and drawing.
 */
package com.jalrania.Rainbow.Photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrania.Rainbow.Photo.editor.fragments.BubbleInputDialog1;
import com.jalrania.Rainbow.Photo.editor.fragments.BubbleInputDialog2;
import com.jalrania.Rainbow.Photo.editor.view.StickerTextView1;
import com.jalrania.Rainbow.Photo.editor.view.StickerViewText1;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Long enough to need several lines in a sticker box, so fitting must shrink it below the size
     * a two-letter text gets.
     */
    private static final String LONG_TEXT = "A rainbow of words far too long for one line of a sticker";

    /** Starts the activity that the manifest's launcher intent names. */
    private static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity class at runtime from the launcher intent, so the test starts
        // whatever the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Runs anything posted during setup, such as the first layout, before tests read sizes or
        // dialogs.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StickerViewText1 sticker(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the FrameLayout built in onCreate, and its children are
        // the stickers at indexes 0 to 2.
        return (StickerViewText1) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /** Calls a sticker's own method: the three sticker classes share no type for these. */
    private static Object call(View sticker, String name, Object... args) throws Throwable {
        // Takes the first public method with a matching name and argument count. Parameter types
        // are not checked, and invoke boxes and unboxes the primitive arguments.
        for (Method method : sticker.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(sticker, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so assertThrows sees the method's own
                    // exception, such as IllegalArgumentException.
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void typeAndDismiss(EditText input, String text) {
        input.setText(text);
        // Closes whichever dialog was shown last. The first call closes dialog 1, whose listener
        // then makes dialog 2 the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        // The dismiss listener is delivered through the main looper, so it has run only after this
        // idle.
        idle();
    }

    @Test
    public void startShowsTypedTextsOnStickers() throws Throwable {
        Activity activity = start();
        // Dialog 2 exists only after dialog 1's listener has run, so these two calls must stay in
        // this order.
        typeAndDismiss(BubbleInputDialog1.et_bubble_input, "Hello");
        typeAndDismiss(BubbleInputDialog2.et_bubble_input, "Rainbow");
        assertEquals("Hello", call(sticker(activity, 0), "getText"));
        assertEquals("Rainbow", call(sticker(activity, 1), "getText"));
        assertEquals("Rainbow", call(sticker(activity, 2), "getText"));

        View root = activity.getWindow().getDecorView();
        // Draws the whole window into a bitmap and writes it to target/MainActivity.png. Nothing
        // is asserted on the image; the test needs only the write to succeed.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/MainActivity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void textIsSetOnTheOneTextView() throws Throwable {
        Activity activity = start();
        for (int i = 0; i < 3; i++) {
            StickerViewText1 sticker = sticker(activity, i);
            TextView main = (TextView) sticker.getMainView();
            // getMainView must return the same TextView each time, and that view must be the child
            // added in the constructor, so the text set on the sticker is the text shown.
            assertSame(main, sticker.getMainView());
            assertSame(main, sticker.getChildAt(0));
            call(sticker, "setText", "Sticker " + i);
            assertEquals("Sticker " + i, call(sticker, "getText"));
            assertEquals("Sticker " + i, main.getText().toString());
        }
    }

    @Test
    public void styleReachesTheTextView() throws Throwable {
        Activity activity = start();
        for (int i = 0; i < 3; i++) {
            StickerViewText1 sticker = sticker(activity, i);
            TextView main = (TextView) sticker.getMainView();
            call(sticker, "setColor", Color.RED);
            call(sticker, "setFontFace", Typeface.MONOSPACE);
            // A colour and then three floats, which the asserts below read back as dx, dy and
            // radius, in that order.
            call(sticker, "setShadow", Color.BLUE, 2f, 3f, 5f);
            assertEquals(Color.RED, main.getCurrentTextColor());
            assertSame(Typeface.MONOSPACE, main.getTypeface());
            assertEquals(Color.BLUE, main.getShadowColor());
            assertEquals(2f, main.getShadowDx(), 0f);
            assertEquals(3f, main.getShadowDy(), 0f);
            assertEquals(5f, main.getShadowRadius(), 0f);
        }
    }

    private static Shader dialogShader(View sticker) {
        // Sticker 1 is expected to publish its fill through BubbleInputDialog1.sshader, and
        // stickers 2 and 3 through BubbleInputDialog2.sshader.
        return sticker instanceof StickerTextView1 ? BubbleInputDialog1.sshader : BubbleInputDialog2.sshader;
    }

    @Test
    public void fillsGoOnTheTextAndIntoTheDialogsShader() throws Throwable {
        Activity activity = start();
        // Dismissing dialog 1 creates dialog 2, so the static input fields of both dialog classes
        // are set before any fill method runs.
        typeAndDismiss(BubbleInputDialog1.et_bubble_input, "Opens the second dialog");
        for (int i = 0; i < 3; i++) {
            StickerViewText1 sticker = sticker(activity, i);
            TextView main = (TextView) sticker.getMainView();
            Shader shader = new LinearGradient(0, 0, 0, 9, Color.RED, Color.BLUE, Shader.TileMode.CLAMP);
            call(sticker, "setShader", shader);
            // A shader set directly must reach the TextView's paint as the very same object.
            assertSame(shader, main.getPaint().getShader());

            // Two hex colour strings become a LinearGradient that is stored in the dialog's field
            // and used on the paint. An unparseable colour must surface as
            // IllegalArgumentException.
            call(sticker, "setShadowGradient", "#FF0000", "#0000FF");
            assertTrue(dialogShader(sticker) instanceof LinearGradient);
            assertSame(dialogShader(sticker), main.getPaint().getShader());
            assertThrows(IllegalArgumentException.class, () -> call(sticker, "setShadowGradient", "reddish", "#0000FF"));

            // A bitmap fill must become a BitmapShader, stored in the dialog's static field and
            // also put on the paint.
            call(sticker, "setbShadowLayer", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            assertTrue(dialogShader(sticker) instanceof BitmapShader);
            assertSame(dialogShader(sticker), main.getPaint().getShader());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textShrinksToFitTheBox() throws Throwable {
        Activity activity = start();
        float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < 3; i++) {
            StickerViewText1 sticker = sticker(activity, i);
            TextView main = (TextView) sticker.getMainView();
            float shortSize = fittedSize(sticker, "Hi");
            float longSize = fittedSize(sticker, LONG_TEXT);
            // At xhdpi, 400 sp is 800 pixels, and even "Hi" must come out below that.
            assertTrue(shortSize < 400 * scaledDensity);
            assertTrue(longSize < shortSize);
            // The last fitted text must stay within three lines, with a layout no taller than the
            // area inside the paddings.
            assertTrue(main.getLineCount() <= 3);
            assertTrue(main.getLayout().getHeight() <= main.getHeight() - main.getTotalPaddingTop() - main.getTotalPaddingBottom());
            // pixelsToSp must divide by the scaled density, so 60 pixels gives 30 sp here.
            assertEquals(longSize / scaledDensity, StickerTextView1.pixelsToSp(activity, longSize), 1e-3f);
        }
    }

    private static float fittedSize(View sticker, String text) throws Throwable {
        call(sticker, "setText", text);
        // Idles before reading, so any layout pass the new text triggers has run.
        idle();
        // getTextSize is expected to return a float in pixels, which invoke boxes as Float.
        return (Float) call(sticker, "getTextSize");
    }

    @Test
    public void pinchResizesTheStickerAndRefitsItsText() throws Throwable {
        Activity activity = start();
        for (int i = 0; i < 3; i++) {
            StickerViewText1 sticker = sticker(activity, i);
            float size = fittedSize(sticker, LONG_TEXT);
            int width = sticker.getWidth();
            int height = sticker.getHeight();
            // Widening the finger gap from 180 to 300 pixels is a spread. It must grow the
            // sticker, and the text must then fit at a larger size.
            pinch(sticker, 180, 300);
            assertTrue(sticker.getWidth() > width && sticker.getHeight() > height);
            float grownSize = (Float) call(sticker, "getTextSize");
            assertTrue(grownSize > size);

            width = sticker.getWidth();
            height = sticker.getHeight();
            // Narrowing the gap back is a pinch in, which must shrink both the box and the text.
            pinch(sticker, 300, 180);
            assertTrue(sticker.getWidth() < width && sticker.getHeight() < height);
            assertTrue((Float) call(sticker, "getTextSize") < grownSize);
        }
    }

    /** Two fingers either side of the sticker's middle, moving from one gap between them to another. */
    private static void pinch(View view, int fromGap, int toGap) {
        // Puts pointer index 1 into the action bits, marking the second finger as the one going
        // down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_DOWN, 1, fromGap));
        view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 2, fromGap));
        // Ten moves change the gap evenly. Going from 180 to 300, step 1 is 192, step 5 is 240 and
        // step 10 is 300.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_MOVE, 2, fromGap + (toGap - fromGap) * step / 10));
        }
        view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_POINTER_UP | second, 2, toGap));
        view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_UP, 1, toGap));
        idle();
    }

    private static MotionEvent touch(View view, int action, int fingers, int gap) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            // Both fingers sit on the horizontal middle line, gap/2 left and right of centre. A
            // width of 1080 and a gap of 180 put them at x 450 and 630.
            coords[i].x = (view.getWidth() + (i == 0 ? -gap : gap)) / 2f;
            coords[i].y = view.getHeight() / 2f;
        }
        // Pointer ids are 0 and 1, and with one finger only the first id is used. The remaining
        // arguments give no meta state, a precision of 1 on both axes, and zero for the device,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, fingers, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }
}
