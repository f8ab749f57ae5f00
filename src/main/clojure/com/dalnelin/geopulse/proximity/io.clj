;; Proximity index sync: fetches the organization's proximity config from Citadel, downloads the
;; index files, and keeps one ProximityIndexReader per index file loaded in the client.
;; A reader of an unmerged index belongs to one build, and its matches resolve by set id and build
;; id; a merged index holds several builds, and its matches resolve by targeting code (tc->set).
(ns com.dalnelin.geopulse.proximity.io
  (:require [outpost-commons.conf :as conf]
            [outpost-commons.citadel :as citadel]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as utils]
            [com.dalnelin.geopulse.proximity.core :as core]
            [com.dalnelin.geopulse.proximity.telemetry :as telemetry])
  (:import (com.dalnelin.geopulse.proximity.reader ProximityIndexReader)
           (java.io BufferedInputStream DataInputStream FileInputStream)))

;; A loaded index: its reader, the config entry it was loaded from, that entry's build id, and for
;; a merged index the targeting code -> SetData of all its builds.
(defrecord ReaderData [^ProximityIndexReader reader entry build-id tc->set])

;; Only merged entries take part; within one build, a later set-data with the same targeting code
;; replaces an earlier one.
(defn build-id->tc->set
  "Given the merged config, create a 2 level deep map of build-id to targeting-code to SetData
  for all the sets that came from merged indexes.

  Example output data:
    {\"de45c5dc-6791-46c2-9ac2-a5c459327d56\" {\"UK\" #outpost_commons.conf.SetData{}}}"
  [merged-config]
  (into {}
        (for [[_ v] (conf/merged-config->key->set-datas|build-id->set-datas (filter :merged merged-config))
              [build-id set-datas] v]
          [build-id (into {} (map (juxt :targeting-code identity)) set-datas)])))

(defn distinct-builds
  "Given a ProximityIndexReader can now have multiple builds/designs merged into the single index, this provides
  a method of enumerating them. It uses the targeting codes -> set-data (tc->set) if it was merged or fall back
  to the build-id from the entry that the PIR was loaded from"
  [tc->set build-id]
  ;; A merged reader lists each distinct build among its set-datas; an unmerged one lists only its
  ;; entry's build id.
  (if (seq tc->set)
    (distinct (map :build-id (vals tc->set)))
    [build-id]))

(defn active-builds-in-readers [readers]
  ;; Duplicate build ids across readers collapse in the set.
  (set (mapcat (fn [{:keys [tc->set build-id]}] (distinct-builds tc->set build-id)) (vals readers))))

(defn extract-set-data
  "Extract SetData objects values from the 2 deep map"
  [build-id->tc->set-data]
  ;; The result is lazy, in the order of the maps.
  (for [[_ tc->set-data] build-id->tc->set-data
        [_ set-data] tc->set-data]
    set-data))

(defn- index-reader ^ProximityIndexReader [file]
  ;; The stream is closed once the constructor returns, so the reader holds only what its
  ;; constructor read.
  (with-open [in (DataInputStream. (BufferedInputStream. (FileInputStream. ^java.io.File file)))]
    (ProximityIndexReader. in)))

(defn update-indices
  "Downloads the index files of the config and loads each into a reader, reusing the readers of
  files already loaded unless `initial?`; drops the readers of indexes no longer in the config.
  Returns the result of outpost-commons.conf/update-config, or nil when the config needs more than
  the client's maximum memory."
  [client initial? ori-config]
  (let [{:keys [organization-id directory max-memory]} (core/config client)
        required (conf/config-size ori-config)]
    ;; Recorded before the limit check, so getRequiredMemory reports it even when the config is
    ;; refused.
    (core/required-memory! client required)
    (if (> required (long max-memory))
      ;; Returning nil keeps init-client's initial? true, so the next accepted round re-reads every
      ;; index.
      (do (core/state! client :insufficient-memory) nil)
      (let [directory (utils/path directory "proximity")
            result (conf/update-config directory organization-id true ori-config {})
            merged-config (:config result)
            build->tc->set (build-id->tc->set merged-config)
            old-readers (core/readers client)]
        ;; Merged entries are expanded into their :merged-entries before the set-data is keyed by
        ;; :set+build, so matches of unmerged readers can resolve against any build.
        (core/set+build->data! client
                               (into {} (map (juxt :set+build identity))
                                     (conf/config->set-data+nil-set-id
                                       (mapcat #(or (:merged-entries %) [%]) merged-config))))
        (doseq [entry merged-config
                :let [k (conf/merger-key entry)
                      old (get old-readers k)
                      reader (if (and old (not initial?) (= (:location entry) (get-in old [:entry :location])))
                               (:reader old)
                               (index-reader (:file entry)))]]
          (core/readers-add! client k (->ReaderData reader entry (conf/build-id entry)
                                                    (when (:merged entry)
                                                      ;; A merged reader's tc->set merges the maps of all
                                                      ;; its builds; when two builds share a targeting
                                                      ;; code, the later build in :merged-builds wins.
                                                      (apply merge (vals (select-keys build->tc->set (:merged-builds entry))))))))
        ;; Stale readers are removed after the new ones are added, so readers of kept indexes stay
        ;; loaded throughout the sync.
        (doseq [k (remove (set (map conf/merger-key merged-config)) (keys old-readers))]
          (core/readers-remove! client k))
        ;; Files are deleted only after their readers are built.
        (conf/delete-unused-files directory merged-config)
        (doseq [entry merged-config]
          (.put telemetry/indices (conf/merger-key entry) {:builds (vec (:merged-builds entry)) :size (:size entry)}))
        (core/state! client :ok)
        result))))

(defn update-indices-prep
  "Fetches the organization's proximity config from Citadel and keeps the entries that
  predicate-fn accepts. Returns nil, after setting the client's state, when Citadel can't be
  reached or holds no config for the organization."
  [client predicate-fn organization-id *failed-downloads]
  ;; The count of failures from the previous round is published before fetching.
  (.put telemetry/statuses organization-id {:failed-downloads (count @*failed-downloads)})
  (try
    (if-let [config (citadel/get-proximity-config organization-id (core/credentials client))]
      (vec (filter predicate-fn config))
      (do (core/state! client :not-configured) nil))
    (catch Exception e
      (t/error! e)
      ;; A client already at :ok keeps that state on a failed fetch, so its loaded readers keep
      ;; reporting as in sync.
      (when-not (= :ok (core/state client)) (core/state! client :cannot-connect))
      nil)))

(defn init-client
  "Starts the sync loop: every `geopulse.sync.interval.seconds` seconds (system property, 300 by
  default) until closed? is set."
  [client predicate closed?]
  (let [organization-id (:organization-id (core/config client))
        initial? (atom true)
        failed (atom [])]
    (utils/fork-daemon "proximity-sync"
      (utils/start-haltable-loop
        closed? (Long/getLong "geopulse.sync.interval.seconds" 300) 10
        (fn []
          (when-let [config (update-indices-prep client predicate organization-id failed)]
            (when-let [result (update-indices client @initial? config)]
              ;; initial? clears only after an accepted round, so a refused round leaves the next
              ;; load a full one.
              (reset! initial? false)
              (reset! failed (:failed result)))))))))
