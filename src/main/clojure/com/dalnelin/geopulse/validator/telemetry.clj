;; Holds process-wide telemetry for the location validator client in shared concurrent maps and
;; reports it through capture-stats. The samplers and counters are cached over those maps, so a
;; capture sees whatever other code has recorded into them. Type counters are zeroed as they are
;; read, while statuses and blacklists are copied unchanged.
(ns com.dalnelin.geopulse.validator.telemetry
  (:require [outpost-commons.telemetry :as t]
            [com.dalnelin.geopulse.utils :as utils]
            [interval-metrics.core :as metrics])
  (:import (java.util.concurrent ConcurrentHashMap)
           (java.util.concurrent.atomic AtomicLong)))

;; Each entry holds a uniform object reservoir made by the factory in invalid-location-sampler.
(def invalid-locations     (ConcurrentHashMap.))
(def location-types        (ConcurrentHashMap.))
;; Blacklists and statuses are reported as state snapshots and never reset here.
(def ^ConcurrentHashMap blacklists     (ConcurrentHashMap.))
(def ^ConcurrentHashMap statuses       (ConcurrentHashMap.))

;; -----------------------------------------------------------------------------

(def invalid-location-sampler (t/concurrent-cache invalid-locations (fn [] (t/uniform-object-reservoir 1000.0))))

;; Inner map values must be AtomicLong, because capture-stats reads and zeroes each one with
;; getAndSet.
(def location-types-counter (t/concurrent-cache location-types (fn [] (ConcurrentHashMap.))))

;; -----------------------------------------------------------------------------

(defn capture-stats
  []
  {:version (utils/geopulse-version)
   :source "location-validator-client"
   :state {:statuses (into {} statuses)
           :blacklists (into {} blacklists)}
   :stats {:invalid-locations (t/snapshot-map metrics/snapshot! invalid-locations)
           ;; counters are reset to zero as they are read
           :location-types (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) location-types)}})
