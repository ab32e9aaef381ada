/*
 * Holds one package-private enrollment flag, which is false unless the boolean constructor sets
 * it.
 */
package com.selvevo.shared.model;

public class DemandResponseSettings {

    public DemandResponseSettings() {
    }

    public DemandResponseSettings(boolean _isEnrolled) {
        this.enabled = _isEnrolled;
    }

    boolean enabled;
}
