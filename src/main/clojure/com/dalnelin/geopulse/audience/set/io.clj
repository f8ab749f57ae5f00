;; Audience-set files and their sync. A set file holds the sorted, signed 48-bit hashes of the
;; device ids in the set, 6 bytes each, big-endian. Merged (index2) files hold many sets and are
;; read by com.dalnelin.audience.sets.JavaReader.
(ns com.dalnelin.geopulse.audience.set.io
  (:refer-clojure :exclude [contains?])
  (:require [outpost-commons.conf :as conf]
            [outpost-commons.citadel :as citadel]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as utils]
            [com.dalnelin.geopulse.audience.set.core :as core]
            [com.dalnelin.geopulse.audience.set.telemetry :as telemetry])
  (:import (com.dalnelin.geopulse.audience.set.manager AudienceManager AudienceManagerSemaphore)
           (com.google.common.hash Hashing)
           (java.io DataOutputStream)
           (java.nio ByteBuffer)
           (java.nio.charset StandardCharsets)))

;; Example: with bit 47 set, as in 2^47, shifting left by 16 puts it in the sign bit and the
;; arithmetic shift back yields -2^47; bits above 47 are dropped.
(defn int64->int48
  "The low 48 bits of n, sign-extended."
  ^long [^long n]
  (-> n (bit-shift-left 16) (bit-shift-right 16)))

;; Writes bits 32 to 47 as a short and the low 32 bits as an int, 6 bytes in all, high bytes first
;; since DataOutputStream is big-endian.
(defn write-int48 [^DataOutputStream os ^long n]
  (.writeShort os (unchecked-int (bit-shift-right n 32)))
  (.writeInt os (unchecked-int n)))

(defn read-int48
  "The idx-th 48-bit entry of buf."
  ^long [^ByteBuffer buf ^long idx]
  ;; getShort is sign-extended, which restores the sign of a value made by int64->int48; the int is
  ;; masked to 32 unsigned bits so its own sign does not spill into the high part.
  (let [pos (* 6 idx)]
    (bit-or (bit-shift-left (long (.getShort buf (int pos))) 32)
            (bit-and (long (.getInt buf (int (+ pos 2)))) 0xffffffff))))

(defn contains?
  "Binary search of the sorted set file in buf for val."
  [^ByteBuffer buf ^long val]
  ;; The entry count comes from capacity, not limit; an empty buffer gives hi = -1 and returns
  ;; false at once.
  (loop [lo 0
         hi (dec (quot (.capacity buf) 6))]
    (if (> lo hi)
      false
      ;; The unsigned shift halves the sum as a non-negative number. Example over entries [1 5 9]
      ;; looking for 5: lo 0, hi 2, mid 1, x 5, true.
      (let [mid (unsigned-bit-shift-right (+ lo hi) 1)
            x (read-int48 buf mid)]
        (cond
          (< x val) (recur (inc mid) hi)
          (> x val) (recur lo (dec mid))
          :else true)))))

(defn id-hash
  "The 48-bit hash under which a device id is stored in set files."
  [^String id]
  ;; The hash's long value is cut to 48 bits by int64->int48, the same range that read-int48
  ;; yields, so contains? can compare them directly.
  (int64->int48 (.asLong (.hashString (Hashing/murmur3_128) id StandardCharsets/UTF_8))))

(defn manager
  "The manager that holds the loaded sets. The alias of \"factual_dap\", if any, names the data
  source whose sets answer for every other data source."
  [data-source-aliases]
  ;; A nil alias map becomes an empty one.
  (AudienceManagerSemaphore. (or data-source-aliases {})))

(defn- sets-directory [{:keys [directory]}]
  (utils/path directory "audience-sets"))

(defn update-sets
  "Downloads the files of the config, loads what was added or changed into the manager and unloads
  what was removed. When `initial?`, every set of the config is loaded afresh. Returns the result
  of outpost-commons.conf/update-config, or nil when the config needs more than the client's
  maximum memory."
  [client initial? ori-config]
  (let [{:keys [organization-id max-memory data-source-aliases] :as config} (core/config client)
        required (conf/config-size ori-config)
        ^AudienceManager manager (core/manager client)]
    ;; Required memory is recorded before the limit check, so getRequiredMemory reports it even
    ;; when the config is refused.
    (core/required-memory! client required)
    (if (> required (long max-memory))
      ;; Returning nil keeps init-client's initial? flag true, so the next round that fits loads
      ;; every set afresh.
      (do (core/state! client :insufficient-memory) nil)
      (let [directory (sets-directory config)
            {:keys [added removed updated meta] :as result}
            (conf/update-config directory organization-id true ori-config data-source-aliases)
            key->data (conf/merged-config->key->set-datas|build-id->set-datas (:config result))
            load! (fn [entry]
                    (let [k (conf/merger-key entry)]
                      (.loadSet manager k (key->data k) (:file entry))))]
        (if initial?
          ;; Unloading all before loading means a first sync never keeps sets from an earlier run
          ;; of the manager.
          (do (.unloadAllSets manager)
              (run! load! (:config result)))
          ;; Removed entries and unmerged updated ones are unloaded before anything loads, so an
          ;; updated key is reloaded from its new file rather than kept.
          (do (doseq [entry (concat removed (remove :merged updated))]
                (.unloadSet manager (conf/merger-key entry)))
              ;; Merged updated entries and meta-only changes keep their loaded file; only their
              ;; set-data is swapped via updateActiveMeta.
              (doseq [entry (filter :merged (concat updated meta))]
                (.updateActiveMeta manager (conf/merger-key entry) (key->data (conf/merger-key entry))))
              (run! load! (concat added (remove :merged updated)))))
        (core/build->data! client
                           ;; A merged key's data is a map of build-id -> set-datas and an unmerged
                           ;; key's is the set-datas of its one build; both become build-id ->
                           ;; {:merged, :set-datas}.
                           (into {} (for [entry (:config result)
                                          :let [v (key->data (conf/merger-key entry))]
                                          [build-id set-datas] (if (map? v) v {(conf/build-id entry) v})]
                                      [build-id {:merged (boolean (:merged entry)) :set-datas set-datas}])))
        ;; Files are deleted only after the new ones are loaded.
        (conf/delete-unused-files directory (:config result))
        (.put telemetry/sets organization-id (mapv conf/build-id (:config result)))
        (core/state! client :ok)
        result))))

(defn update-sets-prep
  "Fetches the organization's audience-set config from Citadel and keeps the entries that
  predicate-fn accepts. Returns nil, after setting the client's state, when Citadel can't be
  reached or holds no config for the organization."
  [client predicate-fn organization-id *failed-downloads]
  ;; The count of failures from the previous round is published before fetching.
  (.put telemetry/statuses organization-id {:failed-downloads (count @*failed-downloads)})
  (try
    (if-let [config (citadel/get-audience-set-config organization-id (core/credentials client))]
      (vec (filter predicate-fn config))
      (do (core/state! client :not-configured) nil))
    (catch Exception e
      (t/error! e)
      ;; A client that already reached :ok stays :ok on a failed fetch, so its loaded sets keep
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
    (utils/fork-daemon "audience-set-sync"
      (utils/start-haltable-loop
        closed? (Long/getLong "geopulse.sync.interval.seconds" 300) 10
        (fn []
          (when-let [config (update-sets-prep client predicate organization-id failed)]
            (when-let [result (update-sets client @initial? config)]
              ;; initial? clears only after a round that update-sets accepted, so refused or failed
              ;; rounds keep the next load a full one.
              (reset! initial? false)
              (reset! failed (:failed result)))))))))
