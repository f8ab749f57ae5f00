/*
 * Metric sinks shared by the manager and its test devices; each IFn maps a key to an AtomicLong
 * that callers increment.
 */
package com.dalnelin.geopulse.audience.set.manager;

import clojure.lang.IFn;

import interval_metrics.core.AtomicMetric;

import java.util.concurrent.atomic.AtomicLong;

public interface AudienceMetrics {
    public IFn getTargetCodeCounter();
    public IFn getSetCounter();
    public IFn getPriceCounter();
    public AtomicMetric getPixelIds();
    public AtomicLong getPixelRequests();
}
