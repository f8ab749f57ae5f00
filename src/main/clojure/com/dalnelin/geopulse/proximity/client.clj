;; The proximity client that ProximityClient wraps: its state, its sync and telemetry loops, the
;; InnerClient that tests points against the loaded readers, and its introspection.
(ns com.dalnelin.geopulse.proximity.client
  (:require [com.dalnelin.geopulse.proximity.core :as core]
            [com.dalnelin.geopulse.proximity.io :as io]
            [com.dalnelin.geopulse.proximity.telemetry :as telemetry]
            [com.dalnelin.geopulse.utils :as utils]
            [interval-metrics.core :as metrics]
            [outpost-commons.citadel :as citadel]
            [outpost-commons.pixel :as pixel]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as outpost-utils])
  (:import (com.dalnelin.geopulse Match Match$PriceType)
           (com.dalnelin.geopulse.proximity Coordinate ProximityClient$ClientParams ProximityClient$InnerClient
                                            ProximityClient$InvalidLocationException ProximityClient$Introspector
                                            ProximityClient$Introspector$Indicator ProximityClient$Introspector$ProblemSeverity)
           (com.dalnelin.geopulse.proximity.core IProximityClient)
           (com.dalnelin.geopulse.proximity.io ReaderData)
           (com.dalnelin.geopulse.proximity.reader GeoHashIndexReader GroupIndexReader PayloadIndexReader
                                                   ProximityIndexReader ProximityMatch)
           (java.io BufferedInputStream DataInputStream FileInputStream)
           (java.util ArrayList)
           (java.util.concurrent ConcurrentHashMap ExecutorService Executors LinkedBlockingQueue TimeUnit)
           (java.util.concurrent.atomic AtomicLong)))

;; Reflection warnings flag interop calls without hints, such as hitTest on readers and the pool
;; calls.
(set! *warn-on-reflection* true)

;; Runs once at load, so Citadel knows the client version before sync or telemetry.
(citadel/init {:client-version (utils/geopulse-version)})

;; The keyword severity is uppercased into the enum name, so :ok, :warning and :error need matching
;; ProblemSeverity constants.
(defn ->indicator [[severity message]]
  (ProximityClient$Introspector$Indicator.
    (ProximityClient$Introspector$ProblemSeverity/valueOf (.toUpperCase (name severity)))
    message))

(defn check-java-version [client]
  (let [version (System/getProperty "java.specification.version")]
    ;; A negative comparison means the running specification version sorts before "1.8".
    (if (neg? (outpost-utils/compare-versions version "1.8"))
      [:error (str "Java " version " is older than 1.8")]
      [:ok (str "Java " version)])))

(defn check-org-id [^IProximityClient client]
  ;; empty? is also true for a nil organization id.
  (if (empty? (:organization-id (core/config client)))
    [:error "No organization id"]
    [:ok (str "Organization id " (:organization-id (core/config client)))]))

;; The client is unused; the result is used as a [severity message] pair like the other checks.
(defn check-connectivity [client]
  (citadel/check-connectivity))

(defn check-client-state [^IProximityClient client]
  ;; Any state other than :ok and :initializing, such as :insufficient-memory, :not-configured or
  ;; :cannot-connect, is an error.
  (case (core/state client)
    :ok [:ok "Indexes loaded"]
    :initializing [:warning "Initializing"]
    [:error (str "Client state: " (name (core/state client)))]))

(defn diagnostics [client]
  {"java-version" (check-java-version client)
   "organization-id" (check-org-id client)
   "connectivity" (check-connectivity client)
   "client-state" (check-client-state client)})

;; Keys keep their diagnostic names; only non-ok checks remain, each as "severity: message".
(defn filter-for-telemetry
  "The problems among the diagnostics, as strings."
  [diagnostics]
  (into {} (for [[k [severity message]] diagnostics
                 :when (not= :ok severity)]
             [k (str (name severity) ": " message)])))

;; A Match whose descriptive fields come from the resolved set-data, while payloads and the
;; fallback targeting code come from the raw reader match.
(deftype ProximityMatchImpl [^ProximityMatch match set-data price-counter pixel-locations ^AtomicLong pixel-requests
                             latitude longitude]
  Match
  (getDesignName [_] (:design-name set-data))
  (getDesignId [_] (:design-id set-data))
  (getBuildId [_] (:build-id set-data))
  (getDeploymentId [_] (:deployment-id set-data))
  (getDeploymentTags [_] (:deployment-tags set-data))
  (getSetId [_] (:set-id set-data))
  ;; A set-data without a targeting code falls back to the reader match's group.
  (getTargetingCode [_] (or (:targeting-code set-data) (.getGroup match)))
  (getDataSource [_] (:data-source set-data))
  (getMetadata [_] (:metadata set-data))
  (getRequester [_] (:requester set-data))
  (getRequesterSlug [_] (:requester-slug set-data))
  (getBinaryPayload [_] (.getBinaryPayload match))
  (getPayload [_] (.getPayload match))
  ;; Both shorter overloads delegate to the three-argument form with the "__DEFAULT" targeting
  ;; code.
  (^int getPrice [this] (.getPrice this Match$PriceType/DEFAULT_CPM_CENTS "__DEFAULT"))
  (^int getPrice [this ^Match$PriceType price-type] (.getPrice this price-type "__DEFAULT"))
  (^int getPrice [_ ^Match$PriceType price-type ^String targeting-code]
    ;; The counter is keyed "price-type,targeting-code" and counts every call, including ones whose
    ;; price is missing.
    (.incrementAndGet ^AtomicLong (price-counter (str price-type "," targeting-code)))
    ;; Prices are looked up as targeting code, then the price type's string; a missing code or type
    ;; gives -1.
    (int (get-in (:price set-data) [targeting-code (str price-type)] -1)))
  (^String getDataPixelUrl [this] (.getDataPixelUrl this nil nil nil))
  (^String getDataPixelUrl [_ ^String network-id ^String placement-id ^String campaign-id]
    ;; Each call counts a pixel request and samples this match's location.
    (.incrementAndGet pixel-requests)
    (metrics/update! pixel-locations [latitude longitude])
    (str "https://api.pixel-service.example/geopulse/pixel/"
         (pixel/encode-pixel-string
           ;; The encoder takes placement id before network id, unlike this method's parameters.
           (pixel/encode-pixel-data (:set-id set-data) (:deployment-id set-data) placement-id network-id campaign-id
                                    nil latitude longitude)))))

;; A merged reader (non-empty tc->set) resolves by the match's group as a targeting code; otherwise
;; set+build->data is tried with "<set-id>+<build-id>" and then "+<build-id>". Example: set id 7
;; and build "b1" try "7+b1", then "+b1". Counters move only when a set-data is found.
(defmacro match-impl
  "Build a ProximityMatchImpl out of a ProximityMatch. This may return a null with readers that are part of merged
  indexes."
  [match client code-counter set-counter build-id organization-id price-counter pixel-locations pixel-requests latitude
   longitude tc->set-data]
  `(let [^ProximityMatch match# ~match
         tc->set-data# ~tc->set-data
         set-data# (if (seq tc->set-data#)
                     (get tc->set-data# (.getGroup match#))
                     (let [sbd# (core/set+build->data ~client)]
                       (or (get sbd# (str (.getSetId match#) "+" ~build-id))
                           (get sbd# (str "+" ~build-id)))))]
     (when set-data#
       (when-let [tc# (:targeting-code set-data#)]
         (.incrementAndGet ^AtomicLong (~code-counter tc#)))
       (.incrementAndGet ^AtomicLong (~set-counter (:set+build set-data#)))
       (ProximityMatchImpl. match# set-data# ~price-counter ~pixel-locations ~pixel-requests ~latitude ~longitude))))

(defn multi-point-query-task
  "Tests the points, in order, against one reader, putting [point-index match] on results for each
  point it resolves, until no point is left without a match. Readers beyond the permitted number
  test nothing."
  [[_ ^ReaderData reader-data] points ^AtomicLong hits-left ^AtomicLong misses-permitted code-counter set-counter
   organization-id client ^LinkedBlockingQueue results price-counter pixel-locations pixel-requests]
  ;; The argument is a [key ReaderData] entry of the readers map.
  (fn []
    ;; Each task takes one permit atomically, so only the first max-indices tasks to start test
    ;; anything, whichever readers those are; with max-indices 0 none do.
    (when (pos? (.getAndDecrement misses-permitted))
      (let [^ProximityIndexReader reader (:reader reader-data)
            build-id (:build-id reader-data)
            tc->set (:tc->set reader-data)]
        (doseq [[i ^Coordinate point] (map-indexed vector points)
                :while (pos? (.get hits-left))]
          (let [lat (.latitude point)
                lon (.longitude point)]
            ;; Of the reader's hits for a point, the first that resolves is taken; points with no
            ;; resolved hit put nothing.
            (when-let [m (some #(match-impl % client code-counter set-counter build-id organization-id price-counter
                                            pixel-locations pixel-requests lat lon tc->set)
                               (.hitTest reader lat lon))]
              (.put results [i m]))))))))

(defn choose-threadpool-size [^long n]
  ;; Zero or a negative size means one thread per available processor.
  (if (pos? n) n (.availableProcessors (Runtime/getRuntime))))

;; The one state map shared by create-proximity-client and the two-arity create, so both reified
;; objects see the same atoms; counters are key -> AtomicLong lookups built as in the audience-set
;; client.
(defn create-client-state [^ProximityClient$ClientParams params]
  (let [organization-id (.organizationId params)
        counters (fn [m] (t/concurrent-cache (m organization-id) #(AtomicLong. 0)))]
    {:config {:organization-id organization-id
              :api-key (.apiKey params)
              :secret-key (.secretKey params)
              :directory (.path params)
              :max-memory (.maxMemory params)
              :deployment-tags (vec (.deploymentTags params))}
     :max-indices (.maxIndexesToQuery params)
     :thread-pool-size (.threadPoolSize params)
     :required-memory (atom 0)
     :state (atom :initializing)
     :set-data (atom {})
     :readers (atom {})
     ;; The readers testAll uses: at most max-indices of them.
     :readers-test-all-limited (atom [])
     :closed? (atom false)
     ;; The fn that stops the telemetry loop, once it runs.
     :wait-for-close (atom nil)
     :telemetry {:locations (telemetry/location-sampler organization-id)
                 :pixel-locations (telemetry/pixel-location-sampler organization-id)
                 :latencies (telemetry/latency-sampler organization-id)
                 :requests (telemetry/request-counter organization-id)
                 :pixel-requests (telemetry/pixel-request-counter organization-id)
                 :code-counter (counters telemetry/code-counters)
                 :set-counter (counters telemetry/set-counters)
                 :price-counter (counters telemetry/price-counters)}}))

(defn create-proximity-client
  [{:keys [required-memory state set-data readers readers-test-all-limited max-indices]
    {:keys [deployment-tags secret-key organization-id api-key] :as config} :config}]
  ;; Recomputed after every add and remove, taking the first max-indices readers in the map's
  ;; iteration order; it returns rs so the swap! result passes through.
  (let [limit! (fn [rs] (reset! readers-test-all-limited (vec (take max-indices (vals rs)))) rs)]
    (reify IProximityClient
      (state! [_ x]
        (.put ^ConcurrentHashMap telemetry/statuses (str organization-id "/state") (name x))
        (reset! state x))
      (set+build->data [_] @set-data)
      (readers-remove! [_ id-key] (limit! (swap! readers dissoc id-key)))
      (required-memory! [_ x] (reset! required-memory x))
      (credentials [_] [api-key secret-key])
      (config [_] config)
      (readers-add! [_ id-key reader-data] (limit! (swap! readers assoc id-key reader-data)))
      (set+build->data! [_ x] (reset! set-data x))
      (readers [_] @readers)
      (state [_] @state)
      (deployment-tags [_] deployment-tags))))

;; The stream is read in file order: a header int, then the group and payload sections, which are
;; constructed only to move past them before the geohash cells.
(defn- sample-points
  "Points that hit the index file: the centres of (at most 10 of) its geohash cells."
  [file]
  (with-open [in (DataInputStream. (BufferedInputStream. (FileInputStream. ^java.io.File file)))]
    (.readInt in)
    (GroupIndexReader. in)
    (PayloadIndexReader. in)
    (vec (take 10 (.getCellCenters (GeoHashIndexReader. in))))))

(defn create
  ([^ProximityClient$ClientParams params]
   (let [client-state (create-client-state params)]
     (create (create-proximity-client client-state) client-state)))
  ([client {:keys [directory max-indices thread-pool-size required-memory state set-data readers closed? wait-for-close
                   readers-test-all-limited]
            {:keys [locations pixel-locations latencies ^AtomicLong requests pixel-requests code-counter set-counter
                    price-counter]} :telemetry
            {:keys [organization-id api-key secret-key deployment-tags] config-directory :directory} :config}]
   ;; Counts the request and records the latency in milliseconds in finally, so throwing calls are
   ;; timed too.
   (let [timed (fn [f]
                 (let [start (System/nanoTime)]
                   (.incrementAndGet requests)
                   (try (f)
                        (finally (metrics/update! latencies (/ (- (System/nanoTime) start) 1e6))))))
         designs (fn [design-id] (filter #(= design-id (:design-id %)) (vals (core/set+build->data client))))]
     (reify ProximityClient$InnerClient
       (init [_]
         ;; An entry is synced when the client has no deployment tags or shares one with it.
         (io/init-client client
                         (fn [entry]
                           (or (empty? deployment-tags)
                               (boolean (some (set (:deploymentTags entry)) deployment-tags))))
                         closed?)
         (outpost-utils/fork-daemon "proximity-telemetry"
           (try
             (when-let [{:keys [url]} (citadel/get-journal-config organization-id (core/credentials client))]
               (reset! wait-for-close
                       (citadel/start-telemetry-loop config-directory url (core/credentials client)
                                                     (fn []
                                                       (doseq [[k v] (filter-for-telemetry (diagnostics client))]
                                                         (.put ^ConcurrentHashMap telemetry/diagnostics k v))
                                                       (telemetry/capture-stats))))
               (when @closed? (@wait-for-close)))
             (catch Exception e (t/error! e)))))
       (testAll [_ latitude longitude strict allow-null-resolve]
         ;; NaN fails both range checks, so it counts as an invalid location.
         (if-not (and (<= -90.0 latitude 90.0) (<= -180.0 longitude 180.0))
           (if strict
             (throw (ProximityClient$InvalidLocationException. (str "Invalid location: " latitude ", " longitude)))
             [])
           (timed
             (fn []
               (metrics/update! locations [latitude longitude])
               ;; Only the limited readers are tested here, unlike testMultiplePoints, which
               ;; submits every reader.
               (vec (for [^ReaderData reader-data @readers-test-all-limited
                          m (.hitTest ^ProximityIndexReader (:reader reader-data) latitude longitude)
                          :let [match (match-impl m client code-counter set-counter (:build-id reader-data)
                                                  organization-id price-counter pixel-locations pixel-requests
                                                  latitude longitude (:tc->set reader-data))]
                          :when (or match
                                    ;; Unless allowed, an unresolved match is reported.
                                    (when-not allow-null-resolve
                                      ;; The unresolved match is reported with its group and set
                                      ;; id.
                                      (t/error! (ex-info "Unresolved proximity match"
                                                         {:group (.getGroup ^ProximityMatch m) :set-id (.getSetId ^ProximityMatch m)}))))]
                      match))))))
       (testMultiplePoints [_ coordinates test-thread-pool-size]
         (let [points (vec coordinates)
               results (LinkedBlockingQueue.)
               hits-left (AtomicLong. (count points))
               misses-permitted (AtomicLong. max-indices)
               ^ExecutorService pool (Executors/newFixedThreadPool
                                       (choose-threadpool-size (if (pos? test-thread-pool-size)
                                                                 test-thread-pool-size
                                                                 thread-pool-size)))]
           (try
             (doseq [reader-entry (core/readers client)]
               (.submit pool ^Runnable (multi-point-query-task reader-entry points hits-left misses-permitted code-counter
                                                               set-counter organization-id client results
                                                               price-counter pixel-locations pixel-requests)))
             (.shutdown pool)
             ;; Waits for all tasks, so results is complete before it is read.
             (.awaitTermination pool Long/MAX_VALUE TimeUnit/MILLISECONDS)
             ;; Keeps the first result put for each point index. Example: with 3 points and results
             ;; [2 a] [0 b] [2 c], the map is {2 a, 0 b} and the list is [b nil a].
             (let [found (reduce (fn [m [i match]] (if (contains? m i) m (assoc m i match))) {} results)]
               (ArrayList. ^java.util.Collection (mapv found (range (count points)))))
             ;; shutdownNow stops the pool's threads even when submit or the wait throws.
             (finally (.shutdownNow pool)))))
       (getSyncState [_] (name (core/state client)))
       (getRequiredMemory [_] @required-memory)
       (close [_]
         (reset! closed? true)
         (when-let [stop @wait-for-close] (stop))
         (doseq [k (keys (core/readers client))]
           ;; Removing through readers-remove! also empties the list testAll uses.
           (core/readers-remove! client k)))
       (getActiveBuilds [_] (io/active-builds-in-readers (core/readers client)))
       (getDesignName [_ design-id] (:design-name (first (designs design-id))))
       (getDesignId [_ design-name]
         (some #(when (= design-name (:design-name %)) (:design-id %)) (vals (core/set+build->data client))))
       (getTargetingCodes [_ design-id] (vec (distinct (keep :targeting-code (designs design-id)))))
       (isMerged [_ design-id]
         ;; A design counts as merged when it appears in the tc->set of any reader, which only
         ;; merged readers have.
         (boolean (some (fn [{:keys [tc->set]}] (some #(= design-id (:design-id %)) (vals tc->set)))
                        (vals (core/readers client)))))
       (introspect [this]
         (reify ProximityClient$Introspector
           (getSamplePoints [_]
             ;; Sample points are read from each reader's file on every call, keyed by the reader's
             ;; key.
             (into {} (for [[k {:keys [entry]}] (core/readers client)]
                        [k (sample-points (:file entry))])))
           (getPossibleProblems [_]
             (into {} (for [[k v] (diagnostics client)] [k (->indicator v)])))
           (getClient [_] this)))))))
