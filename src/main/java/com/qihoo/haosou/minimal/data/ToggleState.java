/*
 * Holds one boolean, enabled, set by the constructor and mutable afterwards.
 */
package com.qihoo.haosou.minimal.data;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
