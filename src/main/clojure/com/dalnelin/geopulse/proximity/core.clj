;; The proximity client's own state, as the io and client namespaces reach it.
(ns com.dalnelin.geopulse.proximity.core)

(defprotocol IProximityClient
  (state! [_ x])
  (set+build->data [_])
  (readers-remove! [_ id-key])
  (required-memory! [_ x])
  (credentials [_])
  (config [_])
  (readers-add! [_ id-key reader-data])
  (set+build->data! [_ x])
  (readers [_])
  (state [_])
  (deployment-tags [_]))
