/*
 * Holds a duration and an enabled flag. Both fields are package-private, so same-package code can
 * bypass the accessors.
 */
package com.lannoto.net.http.timing;

public class TimingEvent {
    int duration;

    boolean enabled;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
