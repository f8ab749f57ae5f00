;; Blacklist sync for the location validator: fetches the organization's blacklist config from
;; Citadel, downloads the blacklist file it points to (one "latitude,longitude" line a point), and
;; keeps the points as a sorted buffer of 16-byte entries (two doubles) in the client's manager.
;; The config is saved in the client's directory, so that a client started while Citadel is down
;; loads the last blacklist it synced.
(ns com.dalnelin.geopulse.validator.io
  (:refer-clojure :exclude [contains?])
  (:require [clojure.java.io :as jio]
            [clojure.string :as str]
            [outpost-commons.conf :as conf]
            [outpost-commons.citadel :as citadel]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as utils]
            [com.dalnelin.geopulse.validator.core :as core]
            [com.dalnelin.geopulse.validator.telemetry :as telemetry])
  (:import (java.io File)
           (java.nio ByteBuffer)))

;; load-blacklist! replaces the whole buffer in one reset!, so blacklisted? sees either the old
;; buffer or the new one, never a half-built one. While the atom is nil, every point is reported as
;; not blacklisted.
(defn manager
  "Holds the loaded blacklist as a ByteBuffer, nil until one is loaded."
  []
  (atom nil))

(defn cmp-coords
  "Compares the entry at index pos of buf with the point x, y: by latitude, then by longitude."
  [^ByteBuffer buf ^long pos ^double x ^double y]
  ;; Entry pos starts at byte 16*pos: the latitude is there and the longitude 8 bytes later.
  ;; Absolute gets leave the buffer's position alone, so a search neither uses nor moves it.
  (let [c (Double/compare (.getDouble buf (int (* 16 pos))) x)]
    (if (zero? c)
      (Double/compare (.getDouble buf (int (+ 8 (* 16 pos)))) y)
      c)))

(defn contains?
  "Binary search of the point x, y among the sorted entries of buf."
  [^ByteBuffer buf ^double x ^double y]
  ;; The entry count is limit/16. An empty buffer gives hi = -1, so the search returns false at
  ;; once. With 3 entries, hi is 2 and the first probe is mid 1.
  (loop [lo 0
         hi (dec (quot (.limit buf) 16))]
    (if (> lo hi)
      false
      (let [mid (quot (+ lo hi) 2)
            c (cmp-coords buf mid x y)]
        (cond
          ;; A negative result means the entry sorts before the point, so the search continues in
          ;; the upper half.
          (neg? c) (recur (inc mid) hi)
          (pos? c) (recur lo (dec mid))
          :else true)))))

(declare blacklist->bytes)

(defn load-blacklist!
  "Reads the blacklist file f into the manager. Returns the number of points."
  [manager ^File f]
  ;; Blank lines are skipped, and each comma-separated field is trimmed and parsed. A malformed
  ;; number throws NumberFormatException before reset!, so the manager keeps its previous buffer.
  (let [points (with-open [r (jio/reader f)]
                 (vec (for [line (line-seq r)
                            :let [line (str/trim line)]
                            :when (seq line)]
                        (mapv #(Double/parseDouble (str/trim %)) (str/split line #",")))))]
    (reset! manager (blacklist->bytes (count points) points))
    (count points)))

(defn blacklisted? [manager ^double x ^double y]
  (if-let [buf @manager]
    (contains? buf x y)
    false))

(defn blacklist->bytes
  "The `length` points of x, [latitude longitude] pairs, sorted into a buffer of 16-byte entries."
  [length x]
  (let [buf (ByteBuffer/allocate (* 16 (int length)))]
    ;; Clojure sorts vectors of equal length element by element, that is by latitude and then by
    ;; longitude. This is the same order cmp-coords uses, and the binary search depends on it.
    ;; Duplicate points are stored twice. Only the first two fields of a line are used.
    (doseq [[lat lon] (sort x)]
      (.putDouble buf (double lat))
      (.putDouble buf (double lon)))
    ;; flip sets the limit to the bytes written and the position to 0. contains? takes its entry
    ;; count from that limit.
    (.flip buf)))

(defn- blacklist-directory [client]
  (utils/path (:directory (core/config client)) "blacklist"))

(defn save-blacklist-config [client organization-id x]
  (conf/set-conf (blacklist-directory client) organization-id x))

(defn load-blacklist-config [client organization-id]
  (conf/get-conf (blacklist-directory client) organization-id))

(defn update-blacklist
  "Downloads the blacklist file of the config `blacklist` unless it is the file of
  `prev-blacklist` and is on disk, loads it when it changed or `initial?`, and saves the config.
  Returns the config."
  [client initial? prev-blacklist blacklist]
  ;; changed? also holds when the location is unchanged but its file is missing from disk, so a
  ;; deleted file is downloaded again.
  (let [{:keys [organization-id]} (core/config client)
        directory (blacklist-directory client)
        f (conf/resource-file directory (:location blacklist))
        changed? (or (not= (:location prev-blacklist) (:location blacklist)) (not (.exists f)))]
    (when changed?
      ;; true means the download is gunzipped as it is written.
      (conf/download-file directory true blacklist))
    ;; initial? makes the first successful sync load the file even when nothing changed. That load
    ;; also records the blacklist's point count in telemetry.
    (when (or changed? initial?)
      (let [n (load-blacklist! (core/manager client) f)]
        (save-blacklist-config client organization-id blacklist)
        ;; The old file is deleted only after the new one has loaded and its config has been saved.
        ;; A failure before that point leaves the previous file in place.
        (when (and prev-blacklist (not= (:location prev-blacklist) (:location blacklist)))
          (conf/delete-file directory (:location prev-blacklist)))
        (.put telemetry/blacklists organization-id
              {:location (:location blacklist) :precision (:precision blacklist) :points n})))
    ;; Reached on every successful sync, including one where nothing changed.
    (core/state! client :ok)
    blacklist))

;; Shared by every client in the process, so each sync thread gets its own number.
(def thread-count (atom 0))

(defn init-client
  "Loads the blacklist saved in the directory, then starts the sync loop: every
  `geopulse.sync.interval.seconds` seconds (system property, 300 by default) until closed? is set."
  [client closed?]
  (let [{:keys [organization-id]} (core/config client)
        prev (atom nil)
        initial? (atom true)]
    ;; All work runs on the daemon, so init-client returns immediately.
    (utils/fork-daemon (str "location-validator-sync-" (swap! thread-count inc))
      (try
        ;; Loads the last saved blacklist before Citadel is asked, so validation can work while
        ;; Citadel is unreachable. If this load fails, the error is logged and the state stays
        ;; :initializing.
        (when-let [saved (load-blacklist-config client organization-id)]
          (load-blacklist! (core/manager client) (conf/resource-file (blacklist-directory client) (:location saved)))
          (reset! prev saved)
          (core/state! client :ok))
        (catch Exception e (t/error! e)))
      (utils/start-haltable-loop
        closed? (Long/getLong "geopulse.sync.interval.seconds" 300) 10
        (fn []
          (try
            ;; A nil config (Citadel answered 404) sets :not-configured but keeps the blacklist
            ;; already in the manager.
            (if-let [blacklist (citadel/get-blacklist-config organization-id (core/credentials client))]
              (do (reset! prev (update-blacklist client @initial? @prev blacklist))
                  (reset! initial? false))
              (core/state! client :not-configured))
            (catch Exception e
              (t/error! e)
              ;; A failure after an earlier successful sync keeps :ok, and the last loaded
              ;; blacklist stays in use. Before any success, the failure sets :cannot-connect.
              (when-not (= :ok (core/state client)) (core/state! client :cannot-connect)))))))))
