/*
 * Stand-in for Cling's org.fourthline.cling.controlpoint.ControlPoint (Cling is not served).
 */
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    /** Asks the network for all devices; answers reach the registry's listeners. */
    void search();
}
