/*
 * Stand-in for Cling's org.fourthline.cling.model.meta.RemoteDevice (Cling is not served): a
 * device found on the network.
 */
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device {
    public RemoteDevice(String udn, DeviceDetails details) {
        super(udn, details);
    }
}
