;; Collects per-key telemetry in shared concurrent maps and turns it into one report map for the
;; audience-set client. Each map below is given to a cache, along with a function that builds its
;; value type. capture-stats reads every map, and it resets the AtomicLong counters to zero with
;; getAndSet, so each report covers the counts since the previous capture. Error data goes into the
;; report only while send-errors? holds true.
(ns com.dalnelin.geopulse.audience.set.telemetry
  (:require [outpost-commons.telemetry :as t]
            [com.dalnelin.geopulse.utils :as utils]
            [interval-metrics.core :as metrics])
  (:import (java.util.concurrent ConcurrentHashMap)
           (java.util.concurrent.atomic AtomicLong)))

;; switch to turn off the sending of errors.
(def send-errors?
  ;; Read by capture-stats on each capture; when false, :errors is nil.
  (atom true))

;; disable the sending of errors.
(defn disable-errors!
  []
  ;; Nothing here sets it back to true, so error sending stays off from then on.
  (reset! send-errors? false))


(def ids (ConcurrentHashMap.))
(def pixel-ids (ConcurrentHashMap.))
(def latencies (ConcurrentHashMap.))
(def requests (ConcurrentHashMap.))
(def pixel-requests (ConcurrentHashMap.))
(def code-counts (ConcurrentHashMap.))
(def set-counts (ConcurrentHashMap.))
(def price-counts (ConcurrentHashMap.))
(def set-counts (ConcurrentHashMap.))
;; statuses and sets are copied into :state as they stand, with no reset, unlike the :stats maps.
(def ^{:tag `ConcurrentHashMap} sets (ConcurrentHashMap.))
(def ^{:tag `ConcurrentHashMap} statuses (ConcurrentHashMap.))

;; Each key gets a reservoir built with 1000.0.
(def ids-sampler       (t/concurrent-cache ids #(t/uniform-object-reservoir 1000.0)))
(def pixel-ids-sampler (t/concurrent-cache pixel-ids #(t/uniform-object-reservoir 1000.0)))
(def latency-sampler   (t/concurrent-cache latencies #(metrics/uniform-reservoir 1000.0)))
;; These counters are read and zeroed in a single getAndSet when stats are captured.
(def request-counter   (t/concurrent-cache requests #(AtomicLong. 0)))
(def pixel-request-counter (t/concurrent-cache pixel-requests #(AtomicLong. 0)))
;; Values are inner maps, which capture-stats reads with snapshot-nested-maps, resetting each
;; AtomicLong to zero.
(def code-counters     (t/concurrent-cache code-counts #(ConcurrentHashMap.)))
(def set-counters      (t/concurrent-cache set-counts #(ConcurrentHashMap.)))
(def price-counters    (t/concurrent-cache price-counts #(ConcurrentHashMap.)))

;; Captures all stats sent by the application.
(defn capture-stats
  []
  {:version (utils/geopulse-version)
   :source "audience-set-client"
   :state {:statuses (into {} statuses)
           :sets (into {} sets)}
   :stats {:errors (when @send-errors? (t/errors))
           :requests (t/snapshot-map #(.getAndSet ^AtomicLong % 0) requests)
           :pixel-ids (t/snapshot-map metrics/snapshot! pixel-ids)
           :ids (t/snapshot-map metrics/snapshot! ids)
           :hits (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) code-counts)
           :latencies (t/snapshot-map metrics/snapshot! latencies)
           :prices (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) price-counts)
           :pixelrequests (t/snapshot-map #(.getAndSet ^AtomicLong % 0) pixel-requests)
           :set-hits (t/snapshot-nested-maps #(.getAndSet ^AtomicLong % 0) set-counts)}})
