/*
 * An event carrying one flag, which isTip() returns unchanged.
 */
package com.aries.library.fast.events;

public class DetectTheNetworkEvent {

    private boolean isTip;

    public DetectTheNetworkEvent(boolean isTip) {
        this.isTip = isTip;
    }

    public boolean isTip() {
        return isTip;
    }
}
