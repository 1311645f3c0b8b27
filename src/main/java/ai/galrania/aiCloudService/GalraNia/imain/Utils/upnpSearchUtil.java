/*
 * Keeps a static list of UPnP devices whose friendly name is exactly "MusicBox", fed by the Cling
 * Android UPnP service. When the ServiceConnection connects, it stores the service, clears the
 * list, attaches one shared registry listener, replays the devices the registry already knows
 * through that listener and then starts a network search. From then on, add, discovery and removal
 * callbacks keep NewBoxListData current until removeListener detaches the listener. All state is
 * static, so every caller shares one list and one service reference.
 */
package ai.galrania.aiCloudService.GalraNia.imain.Utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public class upnpSearchUtil {

    private static final String BOX_FLAG = "MusicBox";
    private static final String TAG = "upnpSearchUtil";

    private static AndroidUpnpService upnpService;
    private static BrowseRegistryListener registryListener = new BrowseRegistryListener();
    private static Handler mHandler;

    /**
     * Copy-on-write list, so readers can iterate it while registry callbacks add or remove devices
     * from other threads.
     */
    public static List<Device> NewBoxListData = new CopyOnWriteArrayList<Device>();

    public static Device lastConnectBox = null;
    private static boolean beShowList = false;

    public static ServiceConnection serviceConnection = new ServiceConnection() {

        // The listener is added before the replay loop, so devices appearing during the loop still
        // arrive through callbacks; any device reported twice is filtered by the duplicate check
        // in deviceAdded.
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil.d(TAG, " upnp service connect success");
            upnpService = (AndroidUpnpService) service;
            NewBoxListData.clear();
            upnpService.getRegistry().addListener(registryListener);
            for (Device device : upnpService.getRegistry().getDevices()) {
                registryListener.deviceAdded(device);
            }
            // search() asks devices on the network to announce themselves; the answers arrive
            // later through the listener callbacks.
            upnpService.getControlPoint().search();
        }

        public void onServiceDisconnected(ComponentName className) {
            // Only the service reference is dropped; the list keeps its last contents until the
            // next connect clears it.
            upnpService = null;
        }
    };

    public static void setHandler(Handler mHandler) {
        upnpSearchUtil.mHandler = mHandler;
    }

    public static void BeShowList(boolean beShow) {
        beShowList = beShow;
    }

    /**
     * Does nothing when no service is connected.
     */
    public static void removeListener() {
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(registryListener);
        }
    }

    /**
     * Maps every local and remote registry event onto deviceAdded or deviceRemoved, so both kinds
     * of device are tracked the same way.
     */
    protected static class BrowseRegistryListener extends DefaultRegistryListener {

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            LogUtil.d(TAG, "--- FIND A box device: " + device.getDetails().getModelDetails().getModelDescription());
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
            deviceRemoved(device);
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            deviceRemoved(device);
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            deviceAdded(device);
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            deviceRemoved(device);
        }

        /**
         * Only devices whose friendly name equals "MusicBox" exactly (case-sensitive) are kept;
         * all others are ignored.
         */
        public void deviceAdded(final Device device) {
            String deviceName = device.getDetails().getFriendlyName();
            if (device.getDetails().getFriendlyName().equals(BOX_FLAG)) {
                LogUtil.d(TAG, " ---  deviceAdded  find a useable  box");
                // The contains check and the add run as one step under the list's lock, so two
                // callbacks for the same device cannot both add it.
                synchronized (NewBoxListData) {
                    if (!NewBoxListData.contains(device)) {
                        NewBoxListData.add(device);
                    }
                }
            }
        }

        public void deviceRemoved(final Device device) {
            // Removal needs no lock; remove does nothing if the device is not in the list.
            NewBoxListData.remove(device);
        }
    }

}
