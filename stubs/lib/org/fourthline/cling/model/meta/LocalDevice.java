/*
 * Stand-in for Cling's org.fourthline.cling.model.meta.LocalDevice (Cling is not served).
 */
package org.fourthline.cling.model.meta;

public class LocalDevice extends Device {
    public LocalDevice(String udn, DeviceDetails details) {
        super(udn, details);
    }
}
