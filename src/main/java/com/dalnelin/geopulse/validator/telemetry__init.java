/*
 * Loads the Clojure namespace com.dalnelin.geopulse.validator.telemetry and binds its vars. The
 * static initializer runs __init0 to resolve vars and build metadata, then runs load under pushed
 * thread bindings. load binds four vars to new ConcurrentHashMap instances. It then passes two of
 * those maps, invalid-locations and location-types, to outpost-commons.telemetry/concurrent-cache
 * to build the sampler and counter vars, and binds capture-stats to a function object. Order
 * matters here: each map var must be bound before the cache built from it reads its root.
 */
package com.dalnelin.geopulse.validator;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class telemetry__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__9;
    public static Var const__10;
    public static AFn const__12;
    public static Var const__13;
    public static AFn const__17;
    public static Var const__18;
    public static AFn const__20;
    public static Var const__21;
    public static AFn const__23;
    /**
     * Var from the outpost-commons.telemetry namespace; load calls its root function to build both
     * caches.
     */
    public static Var const__24;
    public static Var const__25;
    public static AFn const__27;
    public static Var const__28;
    public static AFn const__32;

    static {
        // Fills the const fields before load reads them.
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.validator.telemetry__init").getClassLoader());
        try {
            load();
        } finally {
            // Pops the bindings pushed just before, even if load throws.
            Var.popThreadBindings();
        }
    }

    public static void load() {

        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            ((IFn)new telemetry$loading__5569__auto____3471()).invoke();
            // const__1 and const__2 are different symbols, so the transaction branch runs.
            if(((Symbol)const__1).equals(const__2)) {
            } else LockingTransaction.runInTransaction((Callable) new telemetry$fn__3473());
            Var invalidLocationsVar = const__3;
            invalidLocationsVar.setMeta((IPersistentMap) const__9);
            // The root is one ConcurrentHashMap shared by every thread that reads
            // invalid-locations, and it is never replaced within load.
            invalidLocationsVar.bindRoot(new ConcurrentHashMap());
            Var locationTypesVar = const__10;
            locationTypesVar.setMeta((IPersistentMap) const__12);
            locationTypesVar.bindRoot(new ConcurrentHashMap());
            Var blacklistsVar = const__13;
            // The metadata for blacklists and statuses carries a :tag of ConcurrentHashMap, while
            // invalid-locations and location-types have no tag.
            blacklistsVar.setMeta((IPersistentMap) const__17);
            blacklistsVar.bindRoot(new ConcurrentHashMap());
            Var statusesVar = const__18;
            statusesVar.setMeta((IPersistentMap) const__20);
            statusesVar.bindRoot(new ConcurrentHashMap());
            Var invalidLocationSamplerVar = const__21;
            invalidLocationSamplerVar.setMeta((IPersistentMap) const__23);
            // Reads the root of invalid-locations, bound a few steps above. Moving this before
            // that binding would hand concurrent-cache the var's unbound placeholder instead of
            // the map.
            invalidLocationSamplerVar.bindRoot(((IFn)const__24.getRawRoot()).invoke(const__3.getRawRoot(), new telemetry$fn__3475()));
            Var locationTypesCounterVar = const__25;
            locationTypesCounterVar.setMeta((IPersistentMap) const__27);
            // Builds its cache from the location-types map, which must already be bound, and a
            // separate function object.
            locationTypesCounterVar.bindRoot(((IFn)const__24.getRawRoot()).invoke(const__10.getRawRoot(), new telemetry$fn__3477()));
            Var captureStatsVar = const__28;
            captureStatsVar.setMeta((IPersistentMap) const__32);
            // Its arglists hold one empty vector, so capture-stats takes no arguments.
            captureStatsVar.bindRoot(new telemetry$capture_stats());

        } catch(Throwable throwable) {
            // Rethrows the original throwable unchanged.
            throw rethrow(throwable);
        }
    }

    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "com.dalnelin.geopulse.validator.telemetry");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "invalid-locations");
        const__9 = (AFn) RT.map(RT.keyword(null, "line"), Integer.valueOf(18), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
        const__10 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "location-types");
        const__12 = (AFn) RT.map(RT.keyword(null, "line"), Integer.valueOf(19), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
        const__13 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "blacklists");
        // The :tag value is the Class object that RT.classForName loads, not a symbol.
        const__17 = (AFn) RT.map(RT.keyword(null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword(null, "line"), Integer.valueOf(20), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
        const__18 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "statuses");
        const__20 = (AFn) RT.map(RT.keyword(null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword(null, "line"), Integer.valueOf(21), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
        const__21 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "invalid-location-sampler");
        const__23 = (AFn) RT.map(RT.keyword(null, "line"), Integer.valueOf(23), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
        const__24 = (Var) RT.var("outpost-commons.telemetry", "concurrent-cache");
        const__25 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "location-types-counter");
        const__27 = (AFn) RT.map(RT.keyword(null, "line"), Integer.valueOf(26), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
        const__28 = (Var) RT.var("com.dalnelin.geopulse.validator.telemetry", "capture-stats");
        const__32 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), Integer.valueOf(29), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/telemetry.clj");
    }

    /**
     * Throws the given throwable through an unchecked generic cast, so checked exceptions pass
     * without declaration; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
