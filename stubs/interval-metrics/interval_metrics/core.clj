;; Stand-in for the interval-metrics library, which neither Maven Central nor Debian serves.
;; Only what this project calls: the AtomicMetric interface that Java updates, update!,
;; snapshot! and a uniform reservoir of numbers.
(ns interval-metrics.core
  (:import (java.util.concurrent.atomic AtomicReference)
           (java.util.concurrent ThreadLocalRandom)))

(definterface AtomicMetric
  (update_BANG_ [x]))

(defprotocol Metric
  (snapshot! [metric]
    "Returns a summary of the values recorded since the last snapshot and starts afresh."))

(defn update!
  "Records x in the metric."
  [^AtomicMetric metric x]
  (.update_BANG_ metric x))

(defn reservoir-add
  "Adds x to the sample {:seen n :values v} of at most size values (Vitter's algorithm R), so that
  every value seen is kept with the same chance."
  [size {:keys [seen values] :as sample} x]
  (let [seen (inc seen)]
    (cond
      (< (count values) size) {:seen seen :values (conj values x)}
      :else (let [i (.nextLong (ThreadLocalRandom/current) seen)]
              (if (< i size)
                {:seen seen :values (assoc values i x)}
                (assoc sample :seen seen))))))

(def empty-sample {:seen 0 :values []})

(defn- quantile [sorted q]
  (when (seq sorted)
    (nth sorted (min (dec (count sorted)) (long (* q (count sorted)))))))

(deftype UniformReservoir [size ^AtomicReference sample]
  AtomicMetric
  (update_BANG_ [_ x]
    (loop []
      (let [s (.get sample)]
        (when-not (.compareAndSet sample s (reservoir-add size s x))
          (recur)))))
  Metric
  (snapshot! [_]
    (let [{:keys [seen values]} (.getAndSet sample empty-sample)]
      (when (pos? seen)
        (let [sorted (vec (sort values))]
          {:count seen
           :min (first sorted)
           :max (peek sorted)
           :mean (/ (double (reduce + sorted)) (count sorted))
           :median (quantile sorted 0.5)
           :p95 (quantile sorted 0.95)
           :p99 (quantile sorted 0.99)})))))

(defn uniform-reservoir
  "A metric that keeps a uniform sample of at most size numbers."
  [size]
  (UniformReservoir. (long size) (AtomicReference. empty-sample)))
