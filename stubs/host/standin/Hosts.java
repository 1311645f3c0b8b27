package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;

import standin.dialog.DialogServer;

/**
 * The host's part for the start (test host only): starts the stand-ins the app talks to, all on
 * 127.0.0.1, points the app's own settings at them, and creates the services the app starts
 * (Robolectric creates none by itself).
 */
public class Hosts {
    public static DialogServer dialog;

    public static synchronized void startAll(Application app) throws Exception {
        if (dialog == null)
            dialog = DialogServer.start(0);
        dialog.pointApp(app);
    }

    /** Creates and starts each service the app asked for since the last call. */
    public static void runStartedServices(Application app) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null)
                continue;
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }
}
