;; Citadel, the vendor's service: the clients fetch their configs from it, send their telemetry
;; reports to it, and ask its trial host whether a trial runs for an organization.
;; Credentials are [api-key secret-key]. Every request carries the api key and the client version
;; as query parameters, and Citadel requests also carry both keys as basic auth.
(ns outpost-commons.citadel
  (:require [clojure.data.json :as json]
            [clojure.java.io :as io]
            [clojure.string :as str]
            [clj-http.client :as http]
            [outpost-commons.telemetry :as t]
            [outpost-commons.utils :as utils])
  (:import (java.io File)))

;; Sent as clientVersion until init or set-citadel-client-version! replaces it.
(def initial-client-version "5.1.1")
(def client-version (atom initial-client-version))

(defn set-citadel-client-version! [version]
  (reset! client-version version))

(defn init
  "Optionally required before using citadel methods in this namespace. In the future may be required but kept
  optional for backwards compatibility"
  [{version :client-version}]
  ;; A nil version leaves the current value in place.
  (when version
    (set-citadel-client-version! version)))

;; The hosts are atoms so that set-citadel-host! can redirect every later request.
(def citadel-host
  (atom "https://api.vendor.example/citadel"))

(def trial-host
  (atom "http://citadel.vendor.example"))

(defn set-citadel-host!
  "Set the citadel host to provided url. If list passed in, then citadel host will be set to first and trial-host to
   second. Otherwise, if string passed in citadel host will be used for both."
  [host]
  (if (sequential? host)
    (do (reset! citadel-host (first host))
        (reset! trial-host (second host)))
    (do (reset! citadel-host host)
        (reset! trial-host host))))

(defn citadel-url
  "Compose citadel host on basis of url fragment(s)."
  [& rest]
  ;; For example, (citadel-url "organizations" "42" "blacklist") gives
  ;; "<host>/organizations/42/blacklist".
  (str/join "/" (cons @citadel-host rest)))

(defn trial-url
  "Compose trial citadel host on basis of url fragment(s)."
  [& rest]
  (str/join "/" (cons @trial-host rest)))

;; Only the api key is taken from the credentials, and no basic auth is sent. Because clj-http
;; throws on statuses it treats as exceptional, such an answer ends the current consume-queue round
;; with the report's file still in place.
(defn send-report [[api-key] [url data]]
  (http/post url {:query-params {"apiKey" api-key "clientVersion" @client-version}
                  :content-type :json
                  :body (json/write-str data)
                  :conn-timeout 10000
                  :socket-timeout 30000}))

;; The caller's options sit between the default timeouts and the fixed keys. A caller can change
;; the timeouts but not the method or the url. Its query params are merged over apiKey and
;; clientVersion. :throw-exceptions false returns every status to the caller.
(defn- generic-request [url-builder method [api-key _] uri {:keys [query-params] :as options}]
  (let [response (http/request
                   (merge {:conn-timeout 10000
                           :socket-timeout 30000}
                          options
                          {:method method
                           :url (apply url-builder (if (sequential? uri) uri [uri]))
                           :query-params (merge {"apiKey" api-key "clientVersion" @client-version}
                                                query-params)
                           :throw-exceptions false}))
        body (:body response)]
    ;; The body is parsed only when it is a string and the Content-Type starts with
    ;; application/json, so "application/json; charset=utf-8" also matches. Object keys become
    ;; keywords.
    (cond-> response
      (and (string? body) (str/starts-with? (str (get-in response [:headers "Content-Type"])) "application/json"))
      (assoc :body (json/read-str body :key-fn keyword)))))

(defn citadel-request
  ([method credentials uri]
   (citadel-request method credentials uri {}))
  ([method credentials uri options]
   (generic-request citadel-url method credentials uri
                    ;; The first two credentials, the api key and the secret key, become the
                    ;; basic-auth user and password.
                    (assoc options :basic-auth (vec (take 2 credentials))))))

(defn trial-request
  ([method credentials uri]
   (trial-request method credentials uri {}))
  ([method credentials uri options]
   ;; Trial requests send the api key only as a query parameter, with no basic auth.
   (generic-request trial-url method credentials uri options)))

;; A report older than this is dropped from the journal rather than sent.
(def ^:private telemetry-stale-ms (* 1 60 60 1000))
;; 60000 ms: one minute between telemetry reports.
(def ^:private telemetry-collect-interval-ms-default (* 60 1000))

(defn- telemetry-stale? [[_ {:strs [timestamp]}]]
  ;; A report with no timestamp counts from 0, so it is always stale. A report written two hours
  ;; ago is also stale.
  (> (- (System/currentTimeMillis) (long (or timestamp 0))) telemetry-stale-ms))

(defn- consume-queue
  "Sends each queued [file entry] in order, deleting its file once Citadel took it or once it is
  stale. Stops at the first report Citadel does not take, so that the rest wait for the next round."
  [credentials-ref qs]
  ;; An unreadable file was read as {}, so it has no timestamp and is deleted as stale without
  ;; being sent.
  (loop [[[^File f {:strs [url data]} :as q] & more] qs]
    (when f
      (if (telemetry-stale? q)
        (do (.delete f) (recur more))
        ;; Only a 2xx status deletes the file and moves on. Any other status leaves this file and
        ;; every later one for the next round.
        (when (<= 200 (:status (send-report @credentials-ref [url data])) 299)
          (.delete f)
          (recur more))))))

(defn- telemetry-queue
  "Returns a fn that sends the reports journaled in `directory`/telemetry, oldest first."
  [directory credentials-ref]
  (fn []
    (consume-queue credentials-ref
                   ;; Names begin with the time in milliseconds, zero-padded to 20 digits, so name
                   ;; order is also the order in which reports were written.
                   (for [^File f (sort (.listFiles (io/file directory "telemetry")))
                         :when (str/ends-with? (.getName f) ".json")]
                     ;; String keys: a report's keys (such as the stack traces of its errors)
                     ;; go back to Citadel as they were written.
                     [f (try (json/read-str (slurp f))
                             ;; A file that cannot be read or parsed becomes {} instead of stopping
                             ;; the whole queue.
                             (catch Exception _ {}))]))))

(defn- telemetry-journal
  "Returns a fn that writes a report to the journal, then sends everything the journal holds."
  [directory url credentials-ref]
  (let [send-queued (telemetry-queue directory credentials-ref)]
    (fn [data]
      ;; mkdirs runs on every call, so the journal directory is recreated if it has been removed.
      (let [dir (doto (io/file directory "telemetry") .mkdirs)
            now (System/currentTimeMillis)]
        ;; The UUID keeps two reports written in the same millisecond in separate files.
        (spit (io/file dir (format "%020d-%s.json" now (java.util.UUID/randomUUID)))
              ;; The report goes to disk before any send is tried, so a report that fails to send
              ;; stays queued. Each report stores its own url.
              (json/write-str {:timestamp now :url url :data data}))
        ;; Sends the whole queue, including older reports that failed before.
        (send-queued)))))

(defn- telemetry-loop
  "Returns the body of the telemetry loop: each call captures a report and journals and sends it."
  [directory url credentials-ref ->stats-map]
  (let [journal (telemetry-journal directory url credentials-ref)]
    (fn []
      ;; Keys from ->stats-map override base-stats keys of the same name.
      (journal (merge (t/base-stats) (->stats-map))))))

(defn start-telemetry-loop
  "Every `outpost.telemetry.interval.ms` milliseconds (system property, one minute by default)
  sends (->stats-map) to url. Returns a fn that stops the loop."
  [directory url credentials ->stats-map]
  ;; The interval is read once, when the loop starts. The credentials are put in an atom that
  ;; consume-queue derefs on each send.
  (let [closed? (atom false)
        interval (Long/getLong "outpost.telemetry.interval.ms" telemetry-collect-interval-ms-default)
        f (telemetry-loop directory url (atom credentials) ->stats-map)]
    (utils/fork-daemon "outpost-telemetry"
      (loop []
        ;; The loop sleeps first, so the first report goes out one interval after the start. A stop
        ;; is noticed only when the thread wakes, and no report is sent after that.
        (Thread/sleep (long interval))
        (when-not @closed?
          ;; Throwable is caught so that one failed round does not end the thread.
          (try (f) (catch Throwable e (t/error! e)))
          (recur))))
    (fn [] (reset! closed? true))))

;; trial-modes is declared here because audience-merged-trial refers to it before the
;; alter-var-root below gives it a value.
(declare ^:private trial-modes)
(def ^:private trial-valid-status? #{200 204})

;; find tells a cached false apart from an organization with no answer yet. An error is cached as
;; false as well.
(defn- audience-merged-trial [organization-id credentials return-cache?]
  (let [answers (get-in trial-modes [:audience-merged :answers])]
    (if-let [[_ answer] (and return-cache? (find @answers organization-id))]
      answer
      (let [answer (try
                     ;; trial-request does not throw on status, so only 200 or 204 count as a
                     ;; running trial. Every other status gives false.
                     (boolean (trial-valid-status?
                                (:status (trial-request :get credentials
                                                        ["trials" "audience-merged" organization-id]))))
                     (catch Exception e
                       (t/error! e)
                       false))]
        (swap! answers assoc organization-id answer)
        answer))))

(alter-var-root #'trial-modes (constantly {:audience-merged {:check audience-merged-trial
                                                            :answers (atom {})}}))

(defn reset-trial-state!
  "Provide ability to reset trial-enabled? determinations"
  []
  ;; Clearing each mode's answers makes the next check ask the trial host again.
  (doseq [{:keys [answers]} (vals trial-modes)]
    (reset! answers {})))

(defn- trial-enabled?
  "Method determines if there is a trial running for an org-id. The answer to this is only determined once and sticks
  for rest of process's life. If the trial server is down when client first connects then there will not be a trial during
  that process's life."
  [mode org-id credentials]
  ;; An unknown mode gives false.
  (if-let [check (get-in trial-modes [mode :check])]
    (check org-id credentials true)
    false))

(defn get-proximity-config [organization-id credentials]
  (let [{:keys [status body]} (citadel-request :get credentials ["organizations" organization-id "proximity"])]
    ;; 404: Citadel holds no proximity config for the organization.
    (case (long status)
      200 body
      404 nil
      (throw (ex-info (str "Citadel answered " status " for the proximity config") {:status status})))))

(defn- audience-set-config [organization-id credentials]
  (citadel-request :get credentials ["organizations" organization-id "audience-sets"]
                   {:query-params {"audienceMerged" (str (trial-enabled? :audience-merged organization-id credentials))}}))

(defn get-blacklist-config [organization-id credentials]
  (let [{:keys [status body]} (citadel-request :get credentials ["organizations" organization-id "blacklist"])]
    ;; 404: Citadel holds no blacklist config for the organization.
    (case (long status)
      200 body
      404 nil
      (throw (ex-info (str "Citadel answered " status " for the blacklist config") {:status status})))))

(defn get-journal-config [organization-id credentials]
  (let [{:keys [status body]} (citadel-request :get credentials ["organizations" organization-id "journal"])]
    ;; 404: Citadel holds no journal config for the organization.
    (case (long status)
      200 body
      404 nil
      (throw (ex-info (str "Citadel answered " status " for the journal config") {:status status})))))

(defn check-connectivity
  "Used to validate connectivity to citadel.
  Returns: [status message] where status is in #{:ok :error} and message describes status."
  []
  (try
    ;; The health check calls clj-http directly, so it sends no api key, no client version and no
    ;; basic auth.
    (let [{:keys [status]} (http/get (citadel-url "health") {:throw-exceptions false
                                                             :conn-timeout 10000
                                                             :socket-timeout 30000})]
      ;; Only 200 counts as connected. Any other status is returned as [:error ...] with that
      ;; status.
      (if (= 200 status)
        [:ok (str "Connected to " @citadel-host)]
        [:error (str @citadel-host " answered " status)]))
    (catch Exception e
      [:error (str "Cannot connect to " @citadel-host ": " (.getMessage e))])))

(defn get-audience-set-config [organization-id credentials]
  (let [{:keys [status body]} (audience-set-config organization-id credentials)]
    ;; 404: Citadel holds no audience-set config for the organization.
    (case (long status)
      200 body
      404 nil
      (throw (ex-info (str "Citadel answered " status " for the audience-set config") {:status status})))))
