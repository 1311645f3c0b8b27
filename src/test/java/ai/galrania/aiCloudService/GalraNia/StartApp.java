/*
 * Launches the app under Robolectric from its manifest launcher entry and reports the screen it
 * ends on. Hosts.startAll runs first; the MAIN/LAUNCHER activities of this package are queried,
 * and the chosen one is built through setup(). Up to ten rounds then idle the main looper, call
 * Hosts.runStartedServices and build whatever activity the current one started. The last screen's
 * texts are printed and its decor view is drawn to a PNG.
 */
package ai.galrania.aiCloudService.GalraNia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.Hosts;

/**
 * The start: runs the app in its host as a phone's launcher would. Starts the stand-ins, finds
 * the launcher entries in the manifest, starts the one the system property launcher names (the
 * activity's simple name; WelcomeActivity, the chat app, by default), follows the screens it
 * starts, then prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() throws Exception {
        Hosts.startAll(RuntimeEnvironment.getApplication());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Matching uses endsWith with a leading dot, so with no property a.b.WelcomeActivity
        // matches but a.b.OldWelcomeActivity does not; when several entries match, the last one
        // listed wins.
        String entry = System.getProperty("launcher", "WelcomeActivity");
        ResolveInfo launcher = null;
        for (ResolveInfo found : pm.queryIntentActivities(main, 0)) {
            if (found.activityInfo.name.endsWith("." + entry))
                launcher = found;
        }
        assertNotNull("no launcher entry " + entry, launcher);
        System.out.println("Launcher entry: " + launcher.loadLabel(pm));
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup() runs create, start, post-create, resume and visible, so the first screen is laid
        // out before the loop.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        // The ten-round cap stops screens that keep starting each other; a started intent with no
        // component, such as an implicit one, ends the loop.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Hosts.runStartedServices(RuntimeEnvironment.getApplication());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null)
                break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // One more round of services and looper work lets the final screen finish what it queued
        // before it is read.
        Hosts.runStartedServices(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // A view that was never laid out has size 0, which createBitmap rejects, so each side is
        // at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertNotNull(activity);
    }

    /**
     * Walks the tree depth-first; a view that is not VISIBLE is skipped with all its children, and
     * any TextView subclass with text, e.g. a Button, is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
