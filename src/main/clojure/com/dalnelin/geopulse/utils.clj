;; Looks up the client's version in Maven's pom.properties on the classpath, and caches it behind a
;; no-arg function that falls back to a default.
(ns com.dalnelin.geopulse.utils
  (:require [clojure.java.io :refer [reader resource]])
  (:import (java.util Properties)))

(def default-version "4.0.7-SNAPSHOT")

(defn read-project-version [groupid artifact]
  (let [p (Properties.)]
    (with-open [r (reader
                    (resource
                      (format "META-INF/maven/%s/%s/pom.properties"
                              groupid artifact)))]
      (.load ^Properties p ^java.io.Reader r))
    ;; A missing version key yields nil here, not the default; only a thrown read error falls back.
    (.get p "version")))

;; Returns a no-arg fn that reads the version once, on first call,
;; and falls back to default if the pom.properties can't be read.
(defn version-reader
  [[group artifact] default]
  (let [version* (delay
                   (try (read-project-version group artifact)
                        (catch Exception _
                          default)))]
    (fn version [] @version*)))

;; Call as (geopulse-version); the first call does the classpath read, and later calls reuse that
;; value.
(def geopulse-version
  (version-reader ["com.dalnelin" "geopulse-client"] default-version))
