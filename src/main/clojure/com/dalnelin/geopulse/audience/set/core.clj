;; The audience-set client's own state, as the io and client namespaces reach it.
(ns com.dalnelin.geopulse.audience.set.core
  (:import (com.dalnelin.geopulse.audience.set.manager AudienceManager)))

(defprotocol IAudienceSetClient
  (config [_])
  (state! [_ x])
  (state [_])
  (build->data! [_ x])
  (build->data [_])
  (required-memory! [_ x])
  (credentials [_])
  (^AudienceManager manager [_])
  (deployment-tags [_]))
