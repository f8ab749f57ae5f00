;; Collects process-wide telemetry for the proximity client in concurrent maps and turns it into
;; one report map. Each sampler or counter below is built by t/concurrent-cache from one of these
;; maps and a thunk that makes a fresh reservoir, AtomicLong or nested map, so callers record into
;; shared state that capture-stats later reads. Counters are read with getAndSet 0, so each capture
;; reports and consumes the counts since the previous one.
(ns com.dalnelin.geopulse.proximity.telemetry
  (:require [outpost-commons.telemetry :as t]
            [com.dalnelin.geopulse.utils :as utils]
            [interval-metrics.core :as metrics])
  (:import (java.lang.management ManagementFactory RuntimeMXBean)
           (java.util.concurrent ConcurrentHashMap)
           (java.util.concurrent.atomic AtomicLong)))

;; Gate read by capture-stats; while false, the :errors entry is nil and t/errors is never called.
(def send-errors?
  (atom true))

;; One-way switch: nothing in this namespace sets the flag back to true.
(defn disable-errors! []
  (reset! send-errors? false))

(def locations (ConcurrentHashMap.))
(def pixel-locations (ConcurrentHashMap.))
(def latencies (ConcurrentHashMap.))
(def requests (ConcurrentHashMap.))
(def pixel-requests (ConcurrentHashMap.))
(def code-counts (ConcurrentHashMap.))
(def set-counts (ConcurrentHashMap.))
(def price-counts (ConcurrentHashMap.))
(def pixel-counts (ConcurrentHashMap.))

;; Plain state maps that each report copies whole rather than drains.
(def ^ConcurrentHashMap statuses (ConcurrentHashMap.))
(def ^ConcurrentHashMap indices (ConcurrentHashMap.))
(def ^ConcurrentHashMap diagnostics (ConcurrentHashMap.))

(def location-sampler
  (t/concurrent-cache
    locations
    #(t/uniform-object-reservoir 1e3)))

(def pixel-location-sampler
  (t/concurrent-cache
    pixel-locations
    #(t/uniform-object-reservoir 1e3)))

(def latency-sampler
  (t/concurrent-cache
    latencies
    #(metrics/uniform-reservoir 1e3)))

(def request-counter
  (t/concurrent-cache
    requests
    #(AtomicLong. 0)))

(def pixel-request-counter
  (t/concurrent-cache
    pixel-requests
    #(AtomicLong. 0)))

(def code-counters
  (t/concurrent-cache
    code-counts
    #(ConcurrentHashMap.)))

(def set-counters
  (t/concurrent-cache
    set-counts
    #(ConcurrentHashMap.)))

(def price-counters
  (t/concurrent-cache
    price-counts
    #(ConcurrentHashMap.)))

;; The com.sun bean is not available on every JVM, so the accessor is only compiled when it resolves.
(def os-info
  (if (resolve 'com.sun.management.OperatingSystemMXBean)
    ;; eval delays compiling the type-hinted fn until the class is known to resolve, so the hint
    ;; cannot break loading.
    (eval
      '(fn [^com.sun.management.OperatingSystemMXBean mb]
         {:total-mem (.getTotalPhysicalMemorySize mb)
          :swap (.getTotalSwapSpaceSize mb)
          :committed (.getCommittedVirtualMemorySize mb)}))
    (constantly {})))

;; The MXBeans and fixed runtime facts are fetched once, on the first platform-info call; only
;; uptime is read again each time.
(let [runtime (delay (ManagementFactory/getRuntimeMXBean))
      runtime-info (delay
                     {:jvm-opts (.getInputArguments ^RuntimeMXBean @runtime)
                      :start-time (.getStartTime ^RuntimeMXBean @runtime)})
      os (delay (ManagementFactory/getOperatingSystemMXBean))]
  (defn platform-info []
    (merge
      @runtime-info
      ;; Adds the memory fields when the com.sun bean resolved; otherwise it merges an empty map.
      (os-info @os)
      {:uptime (.getUptime ^RuntimeMXBean @runtime)})))

;; Builds the report and resets every counter it reads, so a second call right after the first
;; reports counts near zero.
(defn capture-stats
  []
  {:version (utils/geopulse-version)
   :source "proximity-client"
   :state {:statuses (into {} statuses)
           :indices (into {} indices)
           :diagnostics (into {} diagnostics)
           :vm-info (platform-info)}
   :stats {:errors (when @send-errors?
                     (t/errors))
           :requests (t/snapshot-map #(.getAndSet ^AtomicLong % 0) requests)
           :hits (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) code-counts)
           :pixel-locations (t/snapshot-map metrics/snapshot! pixel-locations)
           :latencies (t/snapshot-map metrics/snapshot! latencies)
           :locations (t/snapshot-map metrics/snapshot! locations)
           :prices (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) price-counts)
           :pixel-requests (t/snapshot-map #(.getAndSet ^AtomicLong % 0) pixel-requests)
           :set-hits (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) set-counts)}})
