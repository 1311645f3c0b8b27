/*
 * Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpService (Cling is not served by
 * any registry): what the bound UPnP service hands its clients.
 */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
