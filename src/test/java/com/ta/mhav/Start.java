/*
 * Starts Portal, launches LoginActivity, and renders its decor view at the configured 360x640dp
 * xhdpi size with native graphics. The view is drawn into an ARGB bitmap saved as PNG, and
 * writeTexts walks the view tree depth-first, printing each shown TextView's text, or its hint
 * when the text is empty.
 */
package com.ta.mhav;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.mhav.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The app's host here (README: mvn -B test -Dtest=Start): starts the stand-in server with its
 * sample data, points the settings at it, launches the launcher activity and leaves what the first
 * screen shows in target/start.png and target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Portal.start();
        View screen = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
        // Idles so posted layout and fragment work finishes before drawing; the bitmap takes the
        // view's laid-out size.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Paths are relative to the working directory; FileOutputStream throws if target is
        // missing, and both files are closed by try-with-resources.
        try (OutputStream png = new FileOutputStream("target/start.png");
             PrintWriter texts = new PrintWriter("target/start.txt", "UTF-8")) {
            // PNG is lossless, so the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            writeTexts(screen, texts);
        }
    }

    private static void writeTexts(View view, PrintWriter out) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes priority; the hint is printed only for empty text, and a view with
            // neither prints no line.
            if (text.length() > 0) {
                out.println(text);
            } else if (hint != null && hint.length() > 0) {
                out.println(hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
