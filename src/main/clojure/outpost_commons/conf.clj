;; Configs synced from Citadel: each is kept on disk in its client's directory, with the files its
;; entries point to, and turned into SetData records that the Java readers and matches hold.
(ns outpost-commons.conf
  (:require [clojure.java.io :as io]
            [clojure.edn :as edn]
            [clojure.set :as set]
            [clojure.string :as str]
            [clojure.walk :as walk]
            [clj-http.client :as http])
  (:import (java.io File)
           (java.util.zip GZIPInputStream)))

;; Configs are stored as EDN. pr-str writes them and edn/read-string reads them back, so stored
;; values must print as readable EDN.
(defn- decode [f]
  (edn/read-string (slurp f)))

(defn- encode [x]
  (pr-str x))

;; [directory k] -> the config last stored or read there.
(def ^:private configs
  ;; get-conf trusts this cache without checking the disk again. A .conf file changed outside
  ;; set-conf is not seen until clear-config drops its entry.
  (atom {}))

(defn mkdir [directory]
  (doto (io/file directory) .mkdirs))

(defn- conf-file ^File [directory k]
  ;; For example, key 42 is stored in "<directory>/42.conf".
  (io/file directory (str k ".conf")))

(defn get-conf [directory k]
  ;; A missing file gives nil, and nil is not cached, so the next call checks the disk again.
  (or (get @configs [directory k])
      (let [f (conf-file directory k)]
        (when (.exists f)
          (let [v (decode f)]
            (swap! configs assoc [directory k] v)
            v)))))

(defn set-conf [directory k v]
  (mkdir directory)
  ;; The file is written before the cache is updated. If the spit throws, the cache keeps the old
  ;; value.
  (spit (conf-file directory k) (encode v))
  (swap! configs assoc [directory k] v)
  v)

(defn resource-file
  ^File [directory location]
  ;; Only the last path segment names the file: location "a/b/points.csv" becomes
  ;; "<directory>/points.csv". Two locations with the same last segment therefore share a file.
  (io/file directory (last (str/split (str location) #"/"))))

(defn download-url
  "Naively figures out if this is a url for a file otherwise it uses http/get to download the file
  Returns a stream
  "
  [url]
  ;; A file: URL is read locally. Anything else goes through clj-http, which by default throws on
  ;; exceptional statuses.
  (if (str/starts-with? url "file:")
    (io/input-stream (io/as-url url))
    (:body (http/get url {:as :stream}))))

(defn download-file [directory compress? {:keys [url location size]}]
  (mkdir directory)
  ;; The download is written to "<name>.part" and renamed only once complete, so the target never
  ;; holds a partial download.
  (let [target (resource-file directory location)
        tmp (io/file directory (str (.getName target) ".part"))]
    (with-open [in (download-url url)
                in (if compress? (GZIPInputStream. in) in)]
      (io/copy in tmp))
    ;; The size is checked only when the entry has one. On a mismatch the .part file is deleted and
    ;; the previous target stays untouched.
    (when (and size (not= (long size) (.length tmp)))
      (.delete tmp)
      (throw (ex-info (str "Downloaded " (.length tmp) " bytes of " url ", expected " size)
                      {:url url :size size})))
    (.renameTo tmp target)
    target))

(defn delete-file [directory url]
  ;; The argument is reduced to its last path segment like a location, so callers can pass either.
  (.delete (resource-file directory url)))

(defn build-id [config-entry]
  (or (:buildId config-entry) (:build-id config-entry)))

(defn design-name [config-entry]
  (or (:designName config-entry) (:design-name config-entry)))

;; An entry counts as merged only when mergedLocation is present and equals its own location.
(defn entry-merged? [{:keys [location mergedLocation] :as config-entry}]
  (boolean (and mergedLocation (= location mergedLocation))))

(defn merger-key
  "Proximity config entries that have been merged have identical values for a subset of keys in their entries retrieved
  from Citadel. Currently we assume that :key is that 'key'.

  Inputs: `m` is either:
          1) a map corresponding to a proximity config entry
          2) outpost-commons.conf.SetData
  Output: string or a list of strings (currently only a string but key could be more complicated and be multiple keys)"
  [config-entry]
  (:key config-entry))

(defn diff-by
  "Takes two sequences of maps, `a` and `b`, and returns a map describing which entries have been
   added and removed from `b`, and which are shared between `a` and `b`, based on the keys specified."
  [ks a b]
  ;; Entries are matched only on the projected keys. With ks [:key :location], moving key "k" from
  ;; location x to location y shows the old entry as removed and the new one as added.
  (let [project #(select-keys % ks)
        a-keys (set (map project a))
        b-keys (set (map project b))]
    {:added (remove (comp a-keys project) b)
     :removed (remove (comp b-keys project) a)
     :shared (filter (comp a-keys project) b)}))

(defn config-merger
  "Given a configuration, return a new configuration where entries that share an index (the merged configurations)
  are grouped together under a single entry. These entries will eventually be converted into ProximityIndexReaders; therefore,
  we only need to load a given index once. The entry chosen for the merged entry will be the first occurence in the
  passed in config `entries`.
  All entries with a valid `outpost-commons.conf/merger-key` will be augmented with {:merged (True|False)}, {:merged-builds #{}} and
  {:merged-entries []} where:
    :merged         - True when the entry has a merged index.
    :merged-builds  - will contain all :build-id's of the merged indexes.
    :merged-entries - contain all merged entries."
  [entries]
  ;; group-by keeps the order of the input, so the first entry of each group is its first
  ;; occurrence in `entries`.
  (let [groups (group-by merger-key entries)]
    (->> entries
         (keep (fn [entry]
                 (let [k (merger-key entry)
                       group (get groups k)]
                   (cond
                     ;; Entries with no merger key pass through unchanged and get no merge fields.
                     (nil? k) entry
                     ;; Only the first entry of each group matches here. Later entries fall through
                     ;; the cond to nil and keep drops them, so one entry stands for the whole
                     ;; group.
                     (identical? entry (first group))
                     (assoc entry
                       :merged (entry-merged? entry)
                       :merged-builds (set (map build-id group))
                       :merged-entries (vec group))))))
         vec)))

(defn assoc-file [directory x]
  (assoc x :file (resource-file directory (:location x))))

(defn apply-data-source-aliases
  "Given a data-source-aliases map and a config, update all data sources in the config to the new data sources"
  [data-source-aliases config]
  ;; A data source with no alias keeps its own value.
  (let [alias (fn [m] (if (contains? m :dataSource)
                        (update m :dataSource #(get data-source-aliases % %))
                        m))]
    (mapv (fn [entry]
            (cond-> (alias entry)
              ;; The data sources inside an entry's :sets are aliased as well.
              (:sets entry) (update :sets #(mapv alias %))))
          config)))

(defn config-size
  "Given a config return the total size of the indices. Does not double count merged indices"
  [config]
  ;; Merging first means a shared index is counted once, by the size of its first entry. Entries
  ;; without :size add nothing.
  (reduce + 0 (keep :size (config-merger config))))

(defn update-config
  "Persists new-config to disk and returns the difference between the old config and the current. Also attempts to
  download all resources. If :merged-builds is the only change found, then these will show up in :meta instead of both
  :added & :removed.
  This will persist the new-config to disk but use the merged-config for the diffs it returns.

  Side effects: 1) resources for each entry will be cached in `directory`. 2) `new-config` will be stored.

  Returned keys:
   added:   entries that are new and/or file changed
   removed: entries that are removed and/or file changed
   updated: entries that have the same file but metadata has changed
   failed:  entries that should be in :config but failed to load for some reason
   config:  all downloaded entries that are ready to load"
  [directory organization-id compress? new-config data-source-aliases]
  ;; Aliases are applied before the diff and before persisting, so the stored config already
  ;; carries the aliased data sources.
  (let [new-config (apply-data-source-aliases data-source-aliases new-config)
        old-merged (map #(assoc-file directory %) (config-merger (get-conf directory organization-id)))
        old-by-key (into {} (map (juxt merger-key identity)) old-merged)
        downloaded (for [entry (config-merger new-config)]
                     (let [entry (assoc-file directory entry)
                           old (get old-by-key (merger-key entry))]
                       (try
                         ;; The download is skipped only when an old entry with the same merger key
                         ;; had the same location and its file still exists.
                         (when-not (and old (= (:location old) (:location entry))
                                        (.exists ^File (:file entry)))
                           (download-file directory compress? entry))
                         entry
                         (catch Exception e
                           ;; A failed download is attached to its entry instead of thrown, so the
                           ;; other entries still load.
                           (assoc entry :error e)))))
        failed (filter :error downloaded)
        ready (vec (remove :error downloaded))
        {:keys [added removed shared]} (diff-by [:key :location] old-merged ready)
        changed (remove #(= (dissoc % :file) (dissoc (get old-by-key (merger-key %)) :file)) shared)
        builds-changed? #(not= (:merged-builds %) (:merged-builds (get old-by-key (merger-key %))))
        only-builds? #(= (dissoc % :file :merged-builds :merged-entries)
                         (dissoc (get old-by-key (merger-key %)) :file :merged-builds :merged-entries))]
    ;; The full new config is stored even when some entries failed. Next time a failed entry's file
    ;; is still missing, so its download is tried again.
    (set-conf directory organization-id new-config)
    {:added (vec added)
     :removed (vec removed)
     :updated (vec (remove #(and (builds-changed? %) (only-builds? %)) changed))
     :meta (vec (filter #(and (builds-changed? %) (only-builds? %)) changed))
     :failed (vec failed)
     :config ready}))

(defn delete-unused-files [directory config]
  ;; Keeps the .conf files and the files named by the config's locations. Every other plain file in
  ;; the directory, including leftover .part files, is deleted. Subdirectories are left alone.
  (let [used (set (map #(.getName (resource-file directory (:location %))) config))]
    (doseq [^File f (.listFiles (io/file directory))
            :when (and (.isFile f)
                       (not (str/ends-with? (.getName f) ".conf"))
                       (not (used (.getName f))))]
      (.delete f))))

(defn clear-config [directory k]
  ;; Drops the cached value too, so a later get-conf finds nothing unless set-conf runs again.
  (swap! configs dissoc [directory k])
  (.delete (conf-file directory k)))

(defrecord SetData [build-id set+build targeting-code data-source design-name design-id deployment-id
                    deployment-tags set-id metadata requester requester-slug price])

(defn ->set-data [m]
  ;; set+build joins the set id and build id: set-id "s1" and build-id "b7" give "s1+b7".
  (map->SetData (assoc m :set+build (str (:set-id m) "+" (:build-id m)))))

;; Maps Citadel's camelCase keys to record fields. Keys not listed here are dropped before the
;; rename.
(def ^:private key->key'
  {:key :key
   :deploymentId :deployment-id
   :designName :design-name
   :designId :design-id
   :deploymentTags :deployment-tags
   :setId :set-id
   :dataSource :data-source
   :buildId :build-id
   :price :price
   :metadata :metadata
   :targetingCode :targeting-code})

(defn- rename-keys [m key->key']
  (set/rename-keys (select-keys m (keys key->key')) key->key'))

(defn- entry->pre-set-data [entry]
  (-> (rename-keys entry key->key')
      ;; requester is copied as it is, and requesterSlug is renamed to requester-slug.
      (assoc :requester (:requester entry)
             :requester-slug (:requesterSlug entry))
      ;; The price and metadata maps get string keys in the record.
      (update :price walk/stringify-keys)
      (update :metadata walk/stringify-keys)))

(defn- entry->set-data+nil-set-id
  "Proximity currently needs to be able to fall back to a nil set-id as the way the proximity matches are looked up.
  This produces at an extra set-data with a nil set-id for every entry passed in."
  [{:keys [sets] :as entry}]
  ;; Each set's keys override the entry's. One record is made per set, plus one record with a nil
  ;; set-id. An entry with no sets gives only that nil record.
  (conj (vec (for [s sets]
              (->set-data (entry->pre-set-data (merge (dissoc entry :sets) s)))))
        (->set-data (assoc (entry->pre-set-data entry) :set-id nil))))

(defn- entry->set-data
  "Direct entry to set-data. An entry will produce 1 set-data per set in the entry"
  [{:keys [sets] :as entry}]
  ;; An entry with no sets gives an empty vector.
  (vec (for [s sets]
         (->set-data (entry->pre-set-data (merge (dissoc entry :sets) s))))))

(defn config->set-data+nil-set-id [config]
  (vec (mapcat entry->set-data+nil-set-id config)))

(defn merged-config->key->set-datas|build-id->set-datas
  "Legacy unmerged entries will be lists when looked up by key
  Merged entries will be maps when looked up by key
  ;unmerged
  key -> [setdata ..]
  ;merged
  key -> buildId -> [setdata ..]
  "
  [merged-config]
  ;; A merged entry maps each merged build id to that entry's records. An unmerged entry maps to
  ;; its records directly. If two entries share a merger key, the later one wins.
  (into {}
        (for [entry merged-config]
          [(merger-key entry)
           (if (:merged entry)
             (into {} (for [e (:merged-entries entry)] [(build-id e) (entry->set-data e)]))
             (entry->set-data entry))])))

(defn extract-set-data [key->set-datas|build-id->set-datas]
  ;; map? tells the merged form (build id -> records) from the unmerged vector, and both are
  ;; flattened into one vector.
  (vec (mapcat #(if (map? %) (apply concat (vals %)) %)
               (vals key->set-datas|build-id->set-datas))))
