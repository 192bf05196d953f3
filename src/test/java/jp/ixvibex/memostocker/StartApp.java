/*
 * Starts a MemoServer, publishes its url as the memostocker.server system property, then launches
 * one activity chosen and fed by system properties and dumps what it shows. The main looper is
 * idled after setup so posted work has run before the decor view is printed as an indented tree
 * and drawn to a PNG. The latest dialog, if still showing, gets the same treatment. Native
 * graphics mode makes the drawn bitmaps hold real pixels.
 */
package jp.ixvibex.memostocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import memoserver.MemoServer;

/**
 * Starts one activity of the manifest under Robolectric, prints what its screen shows and writes
 * it to target/screen.png (a dialog on top to target/dialog.png). Run through the README's start
 * command: -Dactivity=NAME (class name under jp.ixvibex.memostocker, default main.MainActivity),
 * -Dtext=TEXT (EXTRA_TEXT), -Daction=ACTION, -Did=MEMO_ID. The app talks to the server stand-in,
 * started here on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MemoServer server = MemoServer.start();
        // Set before the activity is built, so the url is in place when the activity starts.
        System.setProperty("memostocker.server", server.url());
        System.out.println("== server stand-in at " + server.url());
        String name = System.getProperty("activity", "main.MainActivity");
        // A name starting with jp. is taken as a full class name; any other, like the default
        // main.MainActivity, is resolved under jp.ixvibex.memostocker.
        Class<?> type = Class.forName(name.startsWith("jp.") ? name : "jp.ixvibex.memostocker." + name);
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        if (System.getProperty("text") != null) {
            intent.putExtra(Intent.EXTRA_TEXT, System.getProperty("text"));
        }
        if (System.getProperty("id") != null) {
            // The id is parsed as a long, so a non-numeric value fails the run with
            // NumberFormatException.
            intent.putExtra("jp.ixvibex.memostocker.extra.id", Long.parseLong(System.getProperty("id")));
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An activity that finished during setup is still printed, marked as finished.
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        write(root, "target/screen.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
            write(dialog.getWindow().getDecorView(), "target/dialog.png");
        }
    }

    private static void write(View root, String path) throws Exception {
        // A view with zero width or height is skipped, since a bitmap cannot be created at that
        // size.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== written to " + path);
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // a generated id has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            line.append(" title=\"").append(((Toolbar) view).getTitle()).append('"');
        }
        System.out.println(line);
        // Children are printed depth first, each level indented by two more spaces.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
