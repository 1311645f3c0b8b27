/*
 * Stand-in for Cling's org.fourthline.cling.registry.Registry (Cling is not served).
 */
package org.fourthline.cling.registry;

import java.util.Collection;

import org.fourthline.cling.model.meta.Device;

public interface Registry {
    void addListener(DefaultRegistryListener listener);

    void removeListener(DefaultRegistryListener listener);

    Collection<Device> getDevices();
}
