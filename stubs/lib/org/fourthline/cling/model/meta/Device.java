/*
 * Stand-in for Cling's org.fourthline.cling.model.meta.Device (Cling is not served): a device
 * with its details, equal to another when their UDNs are equal.
 */
package org.fourthline.cling.model.meta;

public abstract class Device {
    private final String udn;
    private final DeviceDetails details;

    protected Device(String udn, DeviceDetails details) {
        this.udn = udn;
        this.details = details;
    }

    public String getUdn() {
        return udn;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && udn != null && udn.equals(((Device) o).udn);
    }

    @Override
    public int hashCode() {
        return udn == null ? 0 : udn.hashCode();
    }
}
