package standin;

import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.imain.Utils.PreferenceUtil;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.SharedPreferencesUtils;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.CommunicationUpdateUtil;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import standin.account.AccountServer;
import standin.box.BoxDevice;
import standin.dialog.DialogServer;
import standin.sonarcast.SonarCastServer;
import standin.update.UpdateServer;

/**
 * The host's part for the start (test host only): starts the stand-ins the app talks to, all on
 * 127.0.0.1, points the app's own settings at them, and creates the services the app starts or
 * binds (Robolectric creates none by itself). The account server's host names are mapped to
 * 127.0.0.1 by stubs/hosts.
 */
public class Hosts {
    public static DialogServer dialog;
    public static UpdateServer update;
    private static Application servicesApp;
    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    public static synchronized void startAll(Application app) throws Exception {
        if (dialog == null) {
            dialog = DialogServer.start(0);
            update = new UpdateServer();
        }
        AccountServer.start();
        SonarCastServer.start();
        BoxDevice.start();
        dialog.pointApp(app);
        PreferenceUtil.commitString("sonarcast_server", SonarCastServer.address());
        SharedPreferencesUtils.saveString(app, CommunicationUpdateUtil.KEY_UPDATE_SERVER, update.url());
        bindUpnp(app);
    }

    /** The host's part of bindService for the UPnP service: its binder goes to the app. */
    public static void bindUpnp(Application app) {
        AndroidUpnpServiceImpl upnp = Robolectric.setupService(AndroidUpnpServiceImpl.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AndroidUpnpServiceImpl.class),
                new ComponentName(app, AndroidUpnpServiceImpl.class), upnp.onBind(null));
    }

    /**
     * Hands each start the app asked for since the last call to its service, as the system does:
     * one service object per class, created on its first start, then given each start command.
     */
    public static void runStartedServices(Application app) throws Exception {
        if (servicesApp != app) {
            services.clear();
            servicesApp = app;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null)
                continue;
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = services.get(cls);
            if (service == null) {
                service = Robolectric.buildService(cls, intent).create();
                services.put(cls, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
