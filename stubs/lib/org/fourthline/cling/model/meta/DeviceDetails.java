/*
 * Stand-in for Cling's org.fourthline.cling.model.meta.DeviceDetails (Cling is not served).
 */
package org.fourthline.cling.model.meta;

/**
 * Only friendly name and model details, unlike Cling's.
 */
public class DeviceDetails {
    private final String friendlyName;
    private final ModelDetails modelDetails;

    public DeviceDetails(String friendlyName, ModelDetails modelDetails) {
        this.friendlyName = friendlyName;
        this.modelDetails = modelDetails;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public ModelDetails getModelDetails() {
        return modelDetails;
    }
}
