;; The audience-set client that AudienceSetClient wraps: its state, its sync and telemetry loops,
;; and the InnerClient that answers tests through the AudienceManager.
(ns com.dalnelin.geopulse.audience.set.client
  (:require [com.dalnelin.geopulse.audience.set.core :as core]
            [com.dalnelin.geopulse.audience.set.io :as io]
            [com.dalnelin.geopulse.audience.set.telemetry :as telemetry]
            [com.dalnelin.geopulse.utils :as utils]
            [interval-metrics.core :as metrics]
            [outpost-commons.citadel :as citadel]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as outpost-utils])
  (:import (com.dalnelin.geopulse.audience AudienceSetClient$ClientParams AudienceSetClient$InnerClient)
           (com.dalnelin.geopulse.audience.set.manager AudienceManager)
           (java.util.concurrent ConcurrentHashMap)
           (java.util.concurrent.atomic AtomicLong)))

;; Reflection warnings flag any interop call here that lacks a type hint, such as the manager calls
;; inside InnerClient.
(set! *warn-on-reflection* true)

;; Runs once when the namespace loads, so Citadel knows the client version before any sync or
;; telemetry call.
(citadel/init {:client-version (utils/geopulse-version)})

;; Builds the one map of atoms, config and telemetry handles that both create-audience-client and
;; the two-arity create destructure, so the reified client and the InnerClient read and write the
;; same atoms. Each counter map is looked up by organization id and wrapped by t/concurrent-cache
;; with a fresh AtomicLong(0) factory; the manager later calls these as key -> AtomicLong.
(defn create-audience-client-state [^AudienceSetClient$ClientParams params]
  (let [organization-id (.organizationId params)
        aliases (into {} (.dataSourceAliases params))
        counters (fn [m] (t/concurrent-cache (m organization-id) #(AtomicLong. 0)))]
    {:config {:organization-id organization-id
              :api-key (.apiKey params)
              :secret-key (.secretKey params)
              :directory (.path params)
              :max-memory (.maxMemory params)
              :deployment-tags (vec (.deploymentTags params))
              :data-source-aliases aliases}
     :max-indices (.maxIndexesToQuery params)
     :state (atom :initializing)
     :required-memory (atom 0)
     :set-data (atom {})
     :closed? (atom false)
     :manager (io/manager aliases)
     ;; The fn that stops the telemetry loop, once it runs.
     :wait-for-close (atom nil)
     :telemetry {:ids (telemetry/ids-sampler organization-id)
                 :pixel-ids (telemetry/pixel-ids-sampler organization-id)
                 :latencies (telemetry/latency-sampler organization-id)
                 :requests (telemetry/request-counter organization-id)
                 :pixel-requests (telemetry/pixel-request-counter organization-id)
                 :code-counter (counters telemetry/code-counters)
                 :set-counter (counters telemetry/set-counters)
                 :price-counter (counters telemetry/price-counters)}}))

;; A view over the atoms of create-audience-client-state; io reaches the state only through these
;; protocol methods.
(defn create-audience-client
  [{:keys [state set-data required-memory manager] {:keys [deployment-tags secret-key organization-id api-key] :as config} :config}]
  (reify core/IAudienceSetClient
    (config [_] config)
    (state! [_ x]
      ;; Each state change is also published to telemetry/statuses under "<organization-id>/state",
      ;; so telemetry sees every state that is set.
      (.put ^ConcurrentHashMap telemetry/statuses (str organization-id "/state") (name x))
      (reset! state x))
    (state [_] @state)
    (build->data! [_ x] (reset! set-data x))
    (build->data [_] @set-data)
    (required-memory! [_ x] (reset! required-memory x))
    (credentials [_] [api-key secret-key])
    (manager [_] manager)
    (deployment-tags [_] deployment-tags)))

;; One item per set-data of the design in each build, carrying its build's data with :set-data
;; narrowed to that one; a design present in two builds yields two items, and none yields an empty
;; seq.
(defn- designs [client design-id]
  (for [{:keys [set-datas] :as data} (vals (core/build->data client))
        set-data set-datas
        :when (= design-id (:design-id set-data))]
    (assoc data :set-data set-data)))

(defn create
  ([^AudienceSetClient$ClientParams params]
   (let [client-state (create-audience-client-state params)]
     (create (create-audience-client client-state) client-state)))
  ;; The client is passed in rather than built here, so a caller can supply its own
  ;; IAudienceSetClient over the same state map.
  ([client {:keys [max-indices state required-memory set-data closed? manager wait-for-close]
            {:keys [ids pixel-ids latencies ^AtomicLong requests pixel-requests code-counter set-counter price-counter]} :telemetry
            {:keys [deployment-tags] config-directory :directory} :config}]
   (let [^AudienceManager manager manager
         {:keys [organization-id]} (core/config client)
         timed (fn [id f]
                 (let [start (System/nanoTime)]
                   (.incrementAndGet requests)
                   (metrics/update! ids id)
                   (try (f)
                        (finally (metrics/update! latencies (/ (- (System/nanoTime) start) 1e6))))))]
     (reify AudienceSetClient$InnerClient
       (init [_]
         ;; The counters are wired into the manager before the sync loop starts, so the first
         ;; loaded sets already count into them.
         (doto manager
           (.setLimit max-indices)
           (.setTargetCodeCounter code-counter)
           (.setSetCounter set-counter)
           (.setPriceCounter price-counter)
           (.setPixelIds pixel-ids)
           (.setPixelRequests pixel-requests))
         ;; An entry is synced when the client has no deployment tags or shares one with it.
         (io/init-client client
                         (fn [entry]
                           (or (empty? deployment-tags)
                               (boolean (some (set (:deploymentTags entry)) deployment-tags))))
                         closed?)
         ;; Telemetry starts on its own daemon so that init returns at once; without a journal
         ;; config no telemetry loop runs and wait-for-close stays nil.
         (outpost-utils/fork-daemon "audience-set-telemetry"
           (try
             (when-let [{:keys [url]} (citadel/get-journal-config organization-id (core/credentials client))]
               (reset! wait-for-close
                       (citadel/start-telemetry-loop config-directory url (core/credentials client)
                                                     telemetry/capture-stats))
               ;; If close ran while the loop was starting, it found wait-for-close still nil, so
               ;; the loop is stopped here instead.
               (when @closed? (@wait-for-close)))
             (catch Exception e (t/error! e)))))
       (testAll [_ input]
         (timed input #(.test manager ^String input)))
       (testDataSource [_ data-source-id input]
         (timed input #(.test manager ^String data-source-id ^String input)))
       (getSyncState [_] (name (core/state client)))
       (getRequiredMemory [_] @required-memory)
       ;; closed? is set first so the sync loop halts; then telemetry is stopped and every loaded
       ;; set is unloaded.
       (close [_]
         (reset! closed? true)
         (when-let [stop @wait-for-close] (stop))
         (.unloadAllSets manager))
       ;; The keys of build->data are build ids, as update-sets writes them.
       (getActiveBuilds [_] (set (keys (core/build->data client))))
       ;; Only the first build carrying the design answers; nil when no build does.
       (getDesignName [_ design-id] (:design-name (:set-data (first (designs client design-id)))))
       (getDesignId [_ design-name]
         (some #(when (= design-name (:design-name %)) (:design-id %))
               (mapcat :set-datas (vals (core/build->data client)))))
       (getTargetingCodes [_ design-id]
         ;; keep drops set-datas without a targeting code, and distinct removes the same code seen
         ;; in several builds.
         (vec (distinct (keep (comp :targeting-code :set-data) (designs client design-id)))))
       ;; True when any build holding the design was loaded from a merged entry.
       (isMerged [_ design-id] (boolean (some :merged (designs client design-id))))))))
