package com.dalroren.softwoodapps.dalroren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README: mvn test -Dtest=Start): launches the activity that the
 * manifest's MAIN/LAUNCHER intent names, prints what the main screen shows and saves it as
 * target/main-screen.png. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println("Started " + activity.getClass().getSimpleName());
        System.out.println(text(activity, R.id.awayNameView) + " " + text(activity, R.id.awayScoreView)
                + " - " + text(activity, R.id.homeNameView) + " " + text(activity, R.id.homeScoreView));
        System.out.println("Inning " + text(activity, R.id.inningView) + "  Outs " + text(activity, R.id.outsView)
                + "  Strikes " + text(activity, R.id.strikeView) + "  Balls " + text(activity, R.id.ballView)
                + "  Clock " + text(activity, R.id.chronometer));

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from setup(). A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does under the Maven build; otherwise this
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/main-screen.png");
    }

    /** Starts the activity that the manifest's launcher intent resolves to, as the host does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no MAIN/LAUNCHER activity, and the next line then
        // throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launched =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Returned resumed and visible, ready for clicks.
        return Robolectric.buildActivity(launched, intent).setup();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
