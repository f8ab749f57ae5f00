/*
 * JUnit bridge that loads three clojure.test namespaces, runs run-tests over them and fails when
 * the summary's failure and error counts sum above zero, with the whole summary as the message.
 */
package com.dalnelin.geopulse;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Runs the clojure.test namespaces under src/test/clojure. */
class ClojureTest {
    @Test
    void clojureTestsPass() throws Exception {
        // Starts the shared StandIn server once and sets the host before the namespaces are
        // loaded.
        StandIn.url();
        IFn require = Clojure.var("clojure.core", "require");
        Object[] namespaces = {Clojure.read("outpost-commons.citadel-test"), Clojure.read("outpost-commons.conf-test"),
            Clojure.read("com.dalnelin.geopulse.readers-test")};
        for (Object ns : namespaces) require.invoke(ns);
        Map<?, ?> summary = (Map<?, ?>) Clojure.var("clojure.test", "run-tests").applyTo(
            clojure.lang.RT.seq(namespaces));
        assertEquals(0L, ((Number) summary.get(Clojure.read(":fail"))).longValue()
            + ((Number) summary.get(Clojure.read(":error"))).longValue(), summary.toString());
    }
}
