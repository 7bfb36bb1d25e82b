/*
 * Runs the app's start path once for manual inspection: ActivitySplash is built, and the intent it
 * starts is handed to a freshly built ActivityPrincipal; the main looper is then idled until rows
 * appear and images have had time to load. Each laid-out row's visible texts are printed with its
 * item id, and the whole window is drawn into a bitmap. Native graphics mode and the fixed screen
 * qualifiers make that drawing real pixels at a stable size.
 */
package videos.para.whatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the stub content server, then the app from its launcher,
 * ActivitySplash, under Robolectric. Prints what the main screen lists and writes a PNG of it to
 * target/main-screen.png. Not part of the test run (run it by name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ExampleStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Content server: " + server.baseUrl());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Robolectric records the splash's next activity instead of launching it, so the captured
        // intent is passed on by hand with whatever extras the splash put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("ActivitySplash opened " + next.getComponent().getShortClassName());
        ActivityPrincipal main = Robolectric.buildActivity(ActivityPrincipal.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.easyRecycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // About two seconds in all: the real sleep gives background threads time, and idling the
        // main looper by 100 ms each round runs the callbacks they post.
        for (int i = 0; i < 20; i++) { // lets Glide fetch and show the images
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Main screen lists " + list.getAdapter().getItemCount() + " rows; on screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // getChildAdapterPosition maps the laid-out child back to its adapter position,
            // because child index and adapter position differ once the list is not at its top.
            System.out.println("  #" + list.getAdapter().getItemId(list.getChildAdapterPosition(list.getChildAt(i))) + row);
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size in pixels; FileOutputStream throws if
        // the target directory does not exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/main-screen.png");
    }

    /**
     * Walks the view tree depth first and appends the text of each visible, non-empty TextView,
     * buttons included since they extend TextView, with newlines turned into spaces so each row
     * prints on one line.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            out.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
