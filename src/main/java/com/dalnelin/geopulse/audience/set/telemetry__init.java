/*
 * Sets up a Clojure namespace of telemetry state from Java when the class loads. The static
 * initializer first fills the static fields with interned vars, symbols and metadata maps. It then
 * makes the namespace current and runs load, which binds each var's root in a fixed order. Empty
 * ConcurrentHashMap stores are bound first, and each sampler and counter var is then built by
 * passing one store and a companion function object to a concurrent-cache function from another
 * namespace; that order matters because each builder reads its store's current root. A flag atom
 * and two function objects complete the namespace.
 */
package com.dalnelin.geopulse.audience.set;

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

/**
 * The static fields are shared by the initializer and both methods below: initConstants writes all
 * of them, and load only reads them.
 */
public class telemetry__init {
  /**
   * Holds clojure.core/in-ns, which load invokes first to make the telemetry namespace current
   * before any var root is set.
   */
  public static Var inNs;
  public static AFn nsSymbol;
  public static AFn coreSymbol;
  public static Var sendErrors;
  public static AFn sendErrorsMeta;
  /**
   * Holds clojure.core/atom; load calls it once to wrap the initial send-errors? flag.
   */
  public static Var atomVar;
  public static Var disableErrors;
  public static AFn disableErrorsMeta;
  public static Var ids;
  public static AFn idsMeta;
  public static Var pixelIds;
  public static AFn pixelIdsMeta;
  public static Var latencies;
  public static AFn latenciesMeta;
  public static Var requests;
  public static AFn requestsMeta;
  public static Var pixelRequests;
  public static AFn pixelRequestsMeta;
  public static Var codeCounts;
  public static AFn codeCountsMeta;
  public static Var setCounts;
  public static AFn setCountsMeta;
  public static Var priceCounts;
  public static AFn priceCountsMeta;
  /**
   * Second metadata map for set-counts, applied together with the rebinding in load, so the var
   * ends up carrying this map's :line rather than the first one.
   */
  public static AFn setCountsMeta2;
  public static Var sets;
  public static AFn setsMeta;
  public static Var statuses;
  public static AFn statusesMeta;
  public static Var idsSampler;
  public static AFn idsSamplerMeta;
  /**
   * Holds concurrent-cache from a separate namespace; load calls it eight times, each time with a
   * store map and a function object.
   */
  public static Var concurrentCacheVar;
  public static Var pixelIdsSampler;
  public static AFn pixelIdsSamplerMeta;
  public static Var latencySampler;
  public static AFn latencySamplerMeta;
  public static Var requestCounter;
  public static AFn requestCounterMeta;
  public static Var pixelRequestCounter;
  public static AFn pixelRequestCounterMeta;
  public static Var codeCounters;
  public static AFn codeCountersMeta;
  public static Var setCounters;
  public static AFn setCountersMeta;
  public static Var priceCounters;
  public static AFn priceCountersMeta;
  public static Var captureStats;
  public static AFn captureStatsMeta;

  static {
    // Must run before load, because load dereferences these fields and would hit null vars and
    // maps otherwise.
    initConstants();
    // Pushes thread bindings for the current namespace and the class loader, using this class's
    // own loader; every push must be matched by the pop below.
    clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.audience.set.telemetry__init").getClassLoader());
    try {
        load();
    } finally {
        // Runs even when load throws, so the thread's dynamic bindings are restored and no
        // namespace binding leaks to the caller.
        Var.popThreadBindings();
    }
  }
  
  /**
   * Binds every var of the namespace, attaching each var's metadata before its root value. Because
   * it is public it can be called again, which rebinds every store var to a fresh empty map.
   */
  public static void load() {
    try {
        ((IFn)inNs.getRawRoot()).invoke(nsSymbol);
        ((IFn)new telemetry$loading__5569__auto____36()).invoke();
        // nsSymbol and coreSymbol are interned with different names, so this test is true and the
        // callable always runs inside an STM transaction through runInTransaction.
        if(!((Symbol)nsSymbol).equals(coreSymbol))LockingTransaction.runInTransaction((Callable)new telemetry$fn__68());
        sendErrors.setMeta((IPersistentMap)sendErrorsMeta);
        // The flag starts as an atom holding true; disable-errors!, bound next, is recorded in its
        // :arglists metadata as taking no arguments.
        sendErrors.bindRoot(((IFn)atomVar.getRawRoot()).invoke(Boolean.TRUE));
        disableErrors.setMeta((IPersistentMap)disableErrorsMeta);
        disableErrors.bindRoot(new telemetry$disable_errors_BANG_());
        ids.setMeta((IPersistentMap)idsMeta);
        // Each store starts empty, and these roots must be bound before the sampler block, which
        // reads them with getRawRoot.
        ids.bindRoot(new ConcurrentHashMap());
        pixelIds.setMeta((IPersistentMap)pixelIdsMeta);
        pixelIds.bindRoot(new ConcurrentHashMap());
        latencies.setMeta((IPersistentMap)latenciesMeta);
        latencies.bindRoot(new ConcurrentHashMap());
        requests.setMeta((IPersistentMap)requestsMeta);
        requests.bindRoot(new ConcurrentHashMap());
        pixelRequests.setMeta((IPersistentMap)pixelRequestsMeta);
        pixelRequests.bindRoot(new ConcurrentHashMap());
        codeCounts.setMeta((IPersistentMap)codeCountsMeta);
        codeCounts.bindRoot(new ConcurrentHashMap());
        setCounts.setMeta((IPersistentMap)setCountsMeta);
        setCounts.bindRoot(new ConcurrentHashMap());
        priceCounts.setMeta((IPersistentMap)priceCountsMeta);
        priceCounts.bindRoot(new ConcurrentHashMap());
        // set-counts is defined a second time, replacing the map bound above
        setCounts.setMeta((IPersistentMap)setCountsMeta2);
        setCounts.bindRoot(new ConcurrentHashMap());
        // sets and statuses carry a :tag of ConcurrentHashMap in their metadata, so Clojure
        // callers can call map methods on them without reflection.
        sets.setMeta((IPersistentMap)setsMeta);
        sets.bindRoot(new ConcurrentHashMap());
        statuses.setMeta((IPersistentMap)statusesMeta);
        statuses.bindRoot(new ConcurrentHashMap());
        idsSampler.setMeta((IPersistentMap)idsSamplerMeta);
        // getRawRoot reads the ids map bound above; if this line moved before that binding,
        // concurrent-cache would receive the var's Unbound placeholder instead of the map.
        idsSampler.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(ids.getRawRoot(), new telemetry$fn__71()));
        pixelIdsSampler.setMeta((IPersistentMap)pixelIdsSamplerMeta);
        pixelIdsSampler.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(pixelIds.getRawRoot(), new telemetry$fn__73()));
        latencySampler.setMeta((IPersistentMap)latencySamplerMeta);
        latencySampler.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(latencies.getRawRoot(), new telemetry$fn__75()));
        requestCounter.setMeta((IPersistentMap)requestCounterMeta);
        requestCounter.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(requests.getRawRoot(), new telemetry$fn__77()));
        pixelRequestCounter.setMeta((IPersistentMap)pixelRequestCounterMeta);
        pixelRequestCounter.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(pixelRequests.getRawRoot(), new telemetry$fn__79()));
        codeCounters.setMeta((IPersistentMap)codeCountersMeta);
        codeCounters.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(codeCounts.getRawRoot(), new telemetry$fn__81()));
        setCounters.setMeta((IPersistentMap)setCountersMeta);
        // Because set-counts was rebound just above, this receives the second ConcurrentHashMap;
        // the first map bound to set-counts is no longer referenced by any var here.
        setCounters.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(setCounts.getRawRoot(), new telemetry$fn__83()));
        priceCounters.setMeta((IPersistentMap)priceCountersMeta);
        priceCounters.bindRoot(((IFn)concurrentCacheVar.getRawRoot()).invoke(priceCounts.getRawRoot(), new telemetry$fn__85()));
        captureStats.setMeta((IPersistentMap)captureStatsMeta);
        // capture-stats is bound last, and its metadata declares an empty argument list.
        captureStats.bindRoot(new telemetry$capture_stats());
    } catch(Throwable t) {
        // Lets a checked exception leave load without a throws clause; when load runs from the
        // static initializer, the JVM wraps any throwable that is not an Error in
        // ExceptionInInitializerError.
        throw rethrow(t);
    }
  }
  
  /**
   * Finds or creates each var by namespace and name through RT.var and builds the metadata maps;
   * the vars stay unbound, and no metadata is attached until load runs.
   */
  public static void initConstants() {
        inNs = (Var)RT.var("clojure.core", "in-ns");
        // Interned with a null namespace, so this is an unqualified symbol naming the telemetry
        // namespace; it is the argument passed to in-ns.
        nsSymbol = (AFn)Symbol.intern((String)null, "com.dalnelin.geopulse.audience.set.telemetry");
        coreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
        sendErrors = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "send-errors?");
        // Every metadata map records :line, :column and :file keys; the two function vars also add
        // :arglists, and the two typed stores add :tag.
        sendErrorsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 18, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        atomVar = (Var)RT.var("clojure.core", "atom");
        disableErrors = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "disable-errors!");
        // The arglists value is a list holding one empty vector, which describes a single
        // zero-argument call form.
        disableErrorsMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword((String)null, "line"), 20, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        ids = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "ids");
        idsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 23, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        pixelIds = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "pixel-ids");
        pixelIdsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 24, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        latencies = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "latencies");
        latenciesMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 25, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        requests = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "requests");
        requestsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 26, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        pixelRequests = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "pixel-requests");
        pixelRequestsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 27, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        codeCounts = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "code-counts");
        codeCountsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 28, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        setCounts = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "set-counts");
        setCountsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 29, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        priceCounts = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "price-counts");
        priceCountsMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 30, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        setCountsMeta2 = (AFn)RT.map(RT.keyword((String)null, "line"), 31, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        sets = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "sets");
        // RT.classForName resolves ConcurrentHashMap here, so the tag is a Class object rather
        // than a symbol.
        setsMeta = (AFn)RT.map(RT.keyword((String)null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword((String)null, "line"), 33, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        statuses = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "statuses");
        statusesMeta = (AFn)RT.map(RT.keyword((String)null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword((String)null, "line"), 34, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        idsSampler = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "ids-sampler");
        idsSamplerMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 36, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        // Refers to a var in another namespace; if that namespace has not defined it, the var
        // stays unbound and the first sampler binding in load fails when it invokes the root.
        concurrentCacheVar = (Var)RT.var("outpost-commons.telemetry", "concurrent-cache");
        pixelIdsSampler = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "pixel-ids-sampler");
        pixelIdsSamplerMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 37, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        latencySampler = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "latency-sampler");
        latencySamplerMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 38, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        requestCounter = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "request-counter");
        requestCounterMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 39, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        pixelRequestCounter = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "pixel-request-counter");
        pixelRequestCounterMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 40, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        codeCounters = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "code-counters");
        codeCountersMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 41, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        setCounters = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "set-counters");
        setCountersMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 42, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        priceCounters = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "price-counters");
        priceCountersMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 43, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
        captureStats = (Var)RT.var("com.dalnelin.geopulse.audience.set.telemetry", "capture-stats");
        // Uses the same empty arglists form as disable-errors!, recording capture-stats as taking
        // no arguments.
        captureStatsMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword((String)null, "line"), 45, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/audience/set/telemetry.clj");
  }
  
  // Rethrows any throwable without declaring it as checked
  private static  <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased, so the original throwable object is thrown unchanged; the
        // RuntimeException return type exists only so callers can write throw rethrow(t), and the
        // method never returns normally.
        throw (T)t;
  }
}
