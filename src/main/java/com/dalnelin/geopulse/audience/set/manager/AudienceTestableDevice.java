/*
 * Adds a string device id to the AudienceMetrics contract.
 */
package com.dalnelin.geopulse.audience.set.manager;

public interface AudienceTestableDevice extends AudienceMetrics {
    public String getDeviceId();
}
