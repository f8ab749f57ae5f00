;; Small concurrency and string helpers: joining file paths with the platform separator, starting
;; named threads, comparing dotted version strings numerically, a periodic task loop stopped by a
;; latch, and a one-at-a-time rate limiter with adaptive random backoff.
(ns outpost-commons.utils
  (:require [clojure.string :as str]
            [outpost-commons.telemetry :as t])
  (:import (java.io File)
           (java.util.concurrent Semaphore)))

(defn path [& parts]
  (str/join File/separator parts))

(defn fork-f
  ([f] (fork-f f {}))
  ;; Name defaults to a fixed string, so threads are always named unless nil is passed explicitly;
  ;; the thread is started unless start is false.
  ([f {:keys [name daemon start] :or {name "I don't care about naming my threads"
                                      daemon false
                                      start true}}]
   (let [^Thread t (Thread. ^Runnable f)]
     (when name (.setName t name))
     (when daemon (.setDaemon t true))
     (when start (.start t))
     t)))

(defmacro fork [name & body]
  `(fork-f (fn ~'fn-fork-macro [] ~@body) {:name ~name}))

(defmacro fork-daemon [name & body]
  `(fork-f (fn ~'fn-fork-daemon-macro [] ~@body) {:name ~name :daemon true}))

(defn- split-versions [x]
  ;; Nil becomes a single 0, and empty segments such as in "1..2" read as 0.
  (mapv (fn [^String p] (if (empty? p) 0 (Integer/parseInt p))) (str/split (or x "") #"\.")))

(defn compare-versions [a b]
  (let [a' (split-versions a)
        b' (split-versions b)
        ;; vectors compare by length first, so pad both to the same length
        n (max (count a') (count b'))
        pad (fn [v] (into v (repeat (- n (count v)) 0)))]
    ;; "1.2" against "1.2.0" pads both to [1 2 0] and returns 0.
    (compare (pad a') (pad b'))))

(defn start-haltable-loop
  "An infinite loop that checks once a second whether it's been ended.

   `period` and `error-wait-interval` are both in seconds."
  [closed-latch period error-wait-interval f]
  ;; Iterations counts seconds modulo period, so f runs on the first pass and then about every
  ;; period seconds, while the latch is checked each second.
  (loop [iterations (long 0)]
    (when-not @closed-latch
      (when (= 0 iterations)
        (try
          (f)
          (catch Throwable e
            (t/error! e)
            (Thread/sleep (long (* 1000 error-wait-interval))))))
      (Thread/sleep (long 1000))
      (recur (long (rem (inc iterations) period))))))

(defn- rand-long
  "Random number from min' to max' inclusive. Randomness is probably biased but should be good enough for random backoff"
  [min' max']
  (let [min' (long min')
        max' (long max')]
    ;; For 0 and 500, (rand) times 501 truncates to 0 through 500.
    (+ min' (long (* (rand) (inc (- max' min')))))))

(defn simple-rate-limit-fn
  "Strict one at a time rate limit with specified random backoff on exception. Calling via multiple threads should have
   fair service of those threads and no thread is starved from getting ran."
  [backoff-ms]
  ;; Ndx steps up one backoff entry per exception and down one per success, clamped to the vector's
  ;; ends.
  (let [backoff-ms (vec backoff-ms)
        max-ndx (dec (count backoff-ms))
        ndx (atom 0)
        ^Semaphore semaphore (Semaphore. 1 true)
        inc-max (fn [x] (min (inc x) max-ndx))
        dec-min (fn [x] (max (dec x) 0))
        last-finish (atom (long 0))]
    (fn [f]
      (.acquire semaphore)
      (try
        (let [last-finish-diff (- (System/currentTimeMillis) @last-finish)
              sleep (max (- (rand-long 0 (nth backoff-ms @ndx)) last-finish-diff) 0)]
          (Thread/sleep (long sleep))
          (let [ret (f)]
            (swap! ndx dec-min)
            ret))
        (catch Throwable e
          (swap! ndx inc-max)
          (throw e))
        (finally
          ;; Set before release, so the next waiter measures from this call's finish, whether it
          ;; succeeded or failed.
          (reset! last-finish (System/currentTimeMillis))
          (.release semaphore))))))
