;; The location validator client's own state, as the io and client namespaces reach it.
(ns com.dalnelin.geopulse.validator.core)

(defprotocol IValidatorClient
  (config [_])
  (state! [_ x])
  (state [_])
  (credentials [_])
  (manager [_]))

(def client-version "4.0.0-alpha1")
