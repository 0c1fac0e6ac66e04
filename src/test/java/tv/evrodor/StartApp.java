/*
 * Builds the app's launcher activity under Robolectric, lays it out at a fixed phone size, prints
 * its visible texts and draws it into a PNG. It runs as a JUnit test so that Robolectric can host
 * the activity. The start.tv system property selects the TV account activity over the phone one.
 * start() then builds that activity with a MAIN/LAUNCHER intent, sizes its decor view, walks it
 * with printTexts and writes the bitmap.
 */
package tv.evrodor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import tv.evrodor.activity.AccountActivity;

/**
 * The start command (see README), not a test: the app's launcher in Robolectric, its visible texts printed
 * and a PNG of its screen written to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a JVM system property, so -Dstart.tv=true selects the TV
        // launcher, and an absent or other value selects the phone one.
        Class<? extends Activity> launcher = Boolean.getBoolean("start.tv")
                ? tv.evrodor.tv.AccountTVActivity.class : AccountActivity.class;
        Activity activity = Robolectric.buildActivity(launcher,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        passTime(2000);
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured w360dp-h640dp at xhdpi's factor of two. Measuring
        // and laying out explicitly gives the decor view that exact size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + activity.getClass().getSimpleName() + ", texts on screen:");
        printTexts(root);
        // The bitmap matches the layout size; a smaller one would clip the drawing and a larger
        // one would leave unpainted transparent space.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there or
        // opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen.png");
    }

    /**
     * Depth-first walk that prints each TextView's text, or its hint in brackets when the text is
     * empty. A view that is not shown, or has no visible rectangle on screen, is skipped together
     * with its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) System.out.println(text);
            else if (hint != null) System.out.println("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
