;; The location validator client that LocationValidatorClient wraps: its state, its sync and
;; telemetry loops, and the InnerClient that validates locations against the synced blacklist.
(ns com.dalnelin.geopulse.validator.client
  (:require [com.dalnelin.geopulse.validator.core :as core]
            [com.dalnelin.geopulse.validator.io :as io]
            [com.dalnelin.geopulse.validator.telemetry :as telemetry]
            [com.dalnelin.geopulse.utils :as utils]
            [interval-metrics.core :as metrics]
            [outpost-commons.citadel :as citadel]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as outpost-utils])
  (:import (com.dalnelin.geopulse.validator LocationValidatorClient$InnerClient LocationValidatorClient$LocationType)
           (java.math BigDecimal)
           (java.util.concurrent ConcurrentHashMap)
           (java.util.concurrent.atomic AtomicLong)))

;; Turns on warnings for interop calls the compiler cannot resolve; the ^ConcurrentHashMap and
;; ^AtomicLong hints below are what keep those calls from using reflection.
(set! *warn-on-reflection* true)

;; Runs once when the namespace loads. It replaces citadel's default client version with the
;; geopulse version, so every later Citadel request carries that version.
(citadel/init {:client-version (utils/geopulse-version)})

(defn imprecise?
  "True when n has fewer than `digits` decimals."
  [n digits]
  ;; BigDecimal/valueOf goes through the double's shortest decimal form, and stripTrailingZeros
  ;; drops zeros that carry no precision. For example, 12.50 becomes 12.5 with scale 1, so it is
  ;; imprecise for 2 digits and not for 1.
  (< (.scale (.stripTrailingZeros (BigDecimal/valueOf (double n)))) (long digits)))

(defn create
  "A client that is both IValidatorClient and LocationValidatorClient.InnerClient.
  validateLocation checks, in this order: INVALID when a coordinate is not a finite number,
  OUT_OF_BOUNDS outside latitude -90..90 or longitude -180..180, BLACKLISTED for a point on the
  blacklist, IMPRECISE when a coordinate has fewer decimals than the blacklist config's
  :precision (0 when it sets none), else VALID."
  [organization-id api-key secret-key directory]
  ;; closed? is shared with the sync loop started by io/init-client and with the telemetry thread.
  ;; stop-telemetry stays nil until Citadel returns a journal config and the telemetry loop has
  ;; started. state begins as :initializing until the first load or sync.
  (let [config {:organization-id organization-id :api-key api-key :secret-key secret-key :directory directory}
        state (atom :initializing)
        manager (io/manager)
        closed? (atom false)
        stop-telemetry (atom nil)
        counter (t/concurrent-cache (telemetry/location-types-counter organization-id) #(AtomicLong. 0))
        invalid-locations (telemetry/invalid-location-sampler organization-id)
        validate (fn [client ^double lat ^double lon]
                   ;; The order of the cond branches matters. The finiteness test must run first
                   ;; because every comparison with NaN is false, so a NaN would pass the bounds
                   ;; check and reach the blacklist lookup.
                   (cond
                     (not (and (Double/isFinite lat) (Double/isFinite lon))) LocationValidatorClient$LocationType/INVALID
                     (or (> (Math/abs lat) 90.0) (> (Math/abs lon) 180.0)) LocationValidatorClient$LocationType/OUT_OF_BOUNDS
                     (io/blacklisted? manager lat lon) LocationValidatorClient$LocationType/BLACKLISTED
                     ;; The precision is read on every call through conf/get-conf, which serves it
                     ;; from its in-memory cache after the first read. With no saved config the
                     ;; value is nil, which becomes 0.
                     (let [digits (or (:precision (io/load-blacklist-config client organization-id)) 0)]
                       (or (imprecise? lat digits) (imprecise? lon digits))) LocationValidatorClient$LocationType/IMPRECISE
                     :else LocationValidatorClient$LocationType/VALID))]
    ;; The io namespace receives this one object as its `client` through the IValidatorClient
    ;; protocol, while Java code calls it through InnerClient.
    (reify
      core/IValidatorClient
      (config [_] config)
      ;; Publishes the state name for telemetry, keyed by organization, before changing the atom.
      ;; The sync code sets :ok, :not-configured or :cannot-connect.
      (state! [_ x]
        (.put ^ConcurrentHashMap telemetry/statuses organization-id {:state (name x)})
        (reset! state x))
      (state [_] @state)
      (credentials [_] [api-key secret-key])
      (manager [_] manager)

      LocationValidatorClient$InnerClient
      ;; io/init-client forks its own sync thread and returns at once. Telemetry starts on another
      ;; daemon because fetching the journal config is a network call. Without a journal config
      ;; (404) no telemetry loop runs.
      (init [this]
        (io/init-client this closed?)
        (outpost-utils/fork-daemon "location-validator-telemetry"
          (try
            (when-let [{:keys [url]} (citadel/get-journal-config organization-id [api-key secret-key])]
              (reset! stop-telemetry
                      (citadel/start-telemetry-loop directory url [api-key secret-key] telemetry/capture-stats))
              ;; Covers a close that ran while the loop was starting and found stop-telemetry still
              ;; nil: the loop is stopped as soon as it exists.
              (when @closed? (@stop-telemetry)))
            (catch Exception e (t/error! e)))))
      (getSyncState [_] (name @state))
      (validateLocation [this lat lon]
        (let [result (validate this lat lon)]
          ;; Every result is counted under its enum name. Only results other than VALID are sampled
          ;; with their coordinates.
          (.incrementAndGet ^AtomicLong (counter (str result)))
          (when-not (= result LocationValidatorClient$LocationType/VALID)
            (metrics/update! invalid-locations [lat lon]))
          result))
      ;; Setting closed? halts the sync loop at its next check. The telemetry loop is stopped only
      ;; if it has already started; otherwise the check in init stops it.
      (close [_]
        (reset! closed? true)
        (when-let [stop @stop-telemetry] (stop))))))
