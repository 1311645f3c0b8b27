/*
 * Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpServiceImpl (Cling is not served):
 * an Android Service whose binder is the AndroidUpnpService, holding one registry and one control
 * point that searches by SSDP (see ControlPointImpl).
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryImpl;

public class AndroidUpnpServiceImpl extends Service {

    protected final RegistryImpl registry = new RegistryImpl();
    protected final ControlPointImpl controlPoint = new ControlPointImpl(registry);

    protected class UpnpBinder extends Binder implements AndroidUpnpService {
        public Registry getRegistry() {
            return registry;
        }

        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }

    private final UpnpBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        controlPoint.shutdown();
        super.onDestroy();
    }
}
