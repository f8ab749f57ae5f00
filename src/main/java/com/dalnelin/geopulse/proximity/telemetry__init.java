/*
 * Loads a Clojure telemetry namespace at class initialisation: it interns the namespace's vars,
 * then binds each one in a fixed order. The order runs from an error-sending flag and its
 * switch-off function, through a set of ConcurrentHashMap stores, to sampler and counter objects
 * built over those stores, then an OS memory reader and a stats-capture function. The static block
 * runs __init0 to fill the static constant fields and then calls load, which reads those fields.
 * Every var root lives in these shared fields, so other code reaches the stores only through the
 * interned vars.
 */
package com.dalnelin.geopulse.proximity;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the vars and metadata maps that load binds, as public static fields filled once by __init0
 * before load runs.
 */
public class telemetry__init {
/**
 * Fields typed Var are interned namespace vars; fields typed AFn are symbols or metadata maps;
 * const__85 is an unevaluated code form kept as data.
 */
public static Var const__0;
public static AFn const__1;
public static AFn const__2;
public static Var const__3;
public static AFn const__9;
public static Var const__10;
public static Var const__11;
public static AFn const__15;
public static Var const__16;
public static AFn const__18;
public static Var const__19;
public static AFn const__21;
public static Var const__22;
public static AFn const__24;
public static Var const__25;
public static AFn const__27;
public static Var const__28;
public static AFn const__30;
public static Var const__31;
public static AFn const__33;
public static Var const__34;
public static AFn const__36;
public static Var const__37;
public static AFn const__39;
public static Var const__40;
public static AFn const__42;
public static Var const__43;
public static AFn const__47;
public static Var const__48;
public static AFn const__50;
public static Var const__51;
public static AFn const__53;
public static Var const__54;
public static AFn const__56;
public static Var const__57;
public static Var const__58;
public static AFn const__60;
public static Var const__61;
public static AFn const__63;
public static Var const__64;
public static AFn const__66;
public static Var const__67;
public static AFn const__69;
public static Var const__70;
public static AFn const__72;
public static Var const__73;
public static AFn const__75;
public static Var const__76;
public static AFn const__78;
public static Var const__79;
public static AFn const__81;
public static Var const__82;
public static AFn const__83;
public static Var const__84;
public static Object const__85;
public static Var const__86;
public static Var const__87;
public static AFn const__90;

static {
// Must run before load, because load dereferences the const fields and they stay null until
// __init0 assigns them.
__init0();
// Pushes thread bindings for the current namespace and for this class's own class loader, looked
// up by name, so that forms loaded or evaluated during load resolve classes through that loader.
clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.proximity.telemetry__init").getClassLoader());
try {
// Any Throwable from load passes through finally, so the pushed bindings are popped on both
// success and failure.
load();
} finally {
// Pops exactly the bindings pushed two statements earlier; skipping this would leave them on the
// thread after initialisation.
Var.popThreadBindings();
}
}
/**
 * Each block below sets a var's metadata and then binds its root, and later blocks read roots
 * bound by earlier ones, so blocks cannot be reordered freely.
 */
public static void load() {
try{
((IFn)const__0.getRawRoot()).invoke(const__1);
// loading
((IFn)(new telemetry$loading__5569__auto____2880())).invoke();
// The namespace symbol is compared with the clojure.core symbol, so the transactional step runs
// only for a namespace other than clojure.core, which is always the case here.
if(!((Symbol)const__1).equals(const__2)) {
// The function runs inside a LockingTransaction, so any ref updates it makes commit atomically or
// retry as a unit.
LockingTransaction.runInTransaction((Callable)(new telemetry$fn__2882()));
}
// var: (def send-errors? (atom true))
{
final Var __var = const__3;
__var.setMeta((IPersistentMap)const__9);
// RT.T is Boolean.TRUE, so the flag starts enabled as an atom holding true; disable-errors! is
// bound next.
__var.bindRoot(((IFn)const__10.getRawRoot()).invoke(RT.T));
}
// var: disable-errors!
{
final Var __var = const__11;
__var.setMeta((IPersistentMap)const__15);
// The metadata's arglists hold a single empty vector, so the function takes no arguments.
__var.bindRoot(new telemetry$disable_errors_BANG_());
}
// var: (def locations (ConcurrentHashMap.))
{
final Var __var = const__16;
__var.setMeta((IPersistentMap)const__18);
// Each store var gets its own fresh ConcurrentHashMap; none of the maps is shared between vars.
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def pixel-locations (ConcurrentHashMap.))
{
final Var __var = const__19;
__var.setMeta((IPersistentMap)const__21);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def latencies (ConcurrentHashMap.))
{
final Var __var = const__22;
__var.setMeta((IPersistentMap)const__24);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def requests (ConcurrentHashMap.))
{
final Var __var = const__25;
__var.setMeta((IPersistentMap)const__27);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def pixel-requests (ConcurrentHashMap.))
{
final Var __var = const__28;
__var.setMeta((IPersistentMap)const__30);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def code-counts (ConcurrentHashMap.))
{
final Var __var = const__31;
__var.setMeta((IPersistentMap)const__33);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def set-counts (ConcurrentHashMap.))
{
final Var __var = const__34;
__var.setMeta((IPersistentMap)const__36);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def price-counts (ConcurrentHashMap.))
{
final Var __var = const__37;
__var.setMeta((IPersistentMap)const__39);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def pixel-counts (ConcurrentHashMap.))
{
final Var __var = const__40;
__var.setMeta((IPersistentMap)const__42);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def ^java.util.concurrent.ConcurrentHashMap statuses (ConcurrentHashMap.))
{
// The three maps from here on carry a ConcurrentHashMap type tag in their metadata, so call sites
// can use the type without reflection.
final Var __var = const__43;
__var.setMeta((IPersistentMap)const__47);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def ^java.util.concurrent.ConcurrentHashMap indices (ConcurrentHashMap.))
{
final Var __var = const__48;
__var.setMeta((IPersistentMap)const__50);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: (def ^java.util.concurrent.ConcurrentHashMap diagnostics (ConcurrentHashMap.))
{
final Var __var = const__51;
__var.setMeta((IPersistentMap)const__53);
final ConcurrentHashMap temp__6 = new ConcurrentHashMap();
__var.bindRoot(temp__6);
}
// var: location-sampler, a concurrent-cache over locations
{
// The sampler and counter blocks below must follow the map blocks, because each one passes the
// current root of its map var into concurrent-cache.
final Var __var = const__54;
__var.setMeta((IPersistentMap)const__56);
// The first argument is the locations map read from const__16's root; the second is a function
// object of this namespace, passed to concurrent-cache along with the map.
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__16.getRawRoot(), ((IFn)(new telemetry$fn__2885())));
__var.bindRoot(temp__6);
}
// var: pixel-location-sampler, a concurrent-cache over pixel-locations
{
final Var __var = const__58;
__var.setMeta((IPersistentMap)const__60);
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__19.getRawRoot(), ((IFn)(new telemetry$fn__2887())));
__var.bindRoot(temp__6);
}
// var: latency-sampler, a concurrent-cache over latencies
{
final Var __var = const__61;
__var.setMeta((IPersistentMap)const__63);
// Same pattern over latencies (const__22) with its own function.
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__22.getRawRoot(), ((IFn)(new telemetry$fn__2889())));
__var.bindRoot(temp__6);
}
// var: request-counter, a concurrent-cache over requests
{
final Var __var = const__64;
__var.setMeta((IPersistentMap)const__66);
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__25.getRawRoot(), ((IFn)(new telemetry$fn__2891())));
__var.bindRoot(temp__6);
}
// var: pixel-request-counter, a concurrent-cache over pixel-requests
{
final Var __var = const__67;
__var.setMeta((IPersistentMap)const__69);
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__28.getRawRoot(), ((IFn)(new telemetry$fn__2893())));
__var.bindRoot(temp__6);
}
// var: code-counters, a concurrent-cache over code-counts
{
final Var __var = const__70;
__var.setMeta((IPersistentMap)const__72);
// Same pattern over code-counts (const__31); pixel-counts, statuses, indices and diagnostics get
// no cache built here.
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__31.getRawRoot(), ((IFn)(new telemetry$fn__2895())));
__var.bindRoot(temp__6);
}
// var: set-counters, a concurrent-cache over set-counts
{
final Var __var = const__73;
__var.setMeta((IPersistentMap)const__75);
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__34.getRawRoot(), ((IFn)(new telemetry$fn__2897())));
__var.bindRoot(temp__6);
}
// var: price-counters, a concurrent-cache over price-counts
{
final Var __var = const__76;
__var.setMeta((IPersistentMap)const__78);
final Object temp__6 = ((IFn)const__57.getRawRoot()).invoke(const__37.getRawRoot(), ((IFn)(new telemetry$fn__2899())));
__var.bindRoot(temp__6);
}
// var: os-info, a memory reader over OperatingSystemMXBean when that class resolves, otherwise (constantly {})
{
final Var __var = const__79;
__var.setMeta((IPersistentMap)const__81);
// resolve looks up the class symbol and yields null when the class cannot be loaded, so temp__6 is
// the Class or null.
final Object temp__6 = (((IFn)const__82.getRawRoot()).invoke(const__83));
// The truthiness test treats only null and Boolean.FALSE as false. A resolved class leads to eval
// of const__85, giving a one-argument function that returns a map of total-mem, swap and committed
// from the bean's getters. Otherwise the var holds a constantly-empty-map function. Because the
// form is evaluated only on the first branch, its class tag is compiled only when the class
// exists.
__var.bindRoot(((temp__6) != null && (temp__6) != Boolean.FALSE ? ((IFn)const__84.getRawRoot()).invoke(const__85) : ((IFn)const__86.getRawRoot()).invoke(PersistentArrayMap.EMPTY)));
}
((IFn)(new telemetry$fn__2905())).invoke();
// var: capture-stats
{
// capture-stats is bound last, after os-info and the other vars above it, and its arglists are an
// empty vector, so it takes no arguments.
final Var __var = const__87;
__var.setMeta((IPersistentMap)const__90);
__var.bindRoot(new telemetry$capture_stats());
}
} catch (Throwable undeclared$) {
// rethrow$ always throws, so this throw never completes; it lets any Throwable leave load
// unwrapped even though load declares no checked exceptions.
throw rethrow$(undeclared$);
}
}
public static void __init0() {
// RT.var looks up or interns each var by namespace and name, so the Var objects exist here before
// any of them is bound in load.
const__0 = (Var)RT.var("clojure.core", "in-ns");
// Symbols are interned with a null namespace, giving plain unqualified names that are compared
// with equals in load.
const__1 = (AFn)Symbol.intern(null, "com.dalnelin.geopulse.proximity.telemetry");
const__2 = (AFn)Symbol.intern(null, "clojure.core");
const__3 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "send-errors?");
// Every metadata map records the source file, line and column; a few also carry arglists or a type
// tag.
const__9 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(22), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__10 = (Var)RT.var("clojure.core", "atom");
const__11 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "disable-errors!");
const__15 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), Integer.valueOf(24), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__16 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "locations");
const__18 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(27), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__19 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "pixel-locations");
const__21 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(28), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__22 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "latencies");
const__24 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(30), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__25 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "requests");
const__27 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(31), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__28 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "pixel-requests");
const__30 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(32), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__31 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "code-counts");
const__33 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(33), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__34 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "set-counts");
const__36 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(34), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__37 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "price-counts");
const__39 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(35), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__40 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "pixel-counts");
const__42 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(36), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__43 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "statuses");
const__47 = (AFn)RT.map(RT.keyword(null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword(null, "line"), Integer.valueOf(38), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__48 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "indices");
const__50 = (AFn)RT.map(RT.keyword(null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword(null, "line"), Integer.valueOf(39), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__51 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "diagnostics");
const__53 = (AFn)RT.map(RT.keyword(null, "tag"), RT.classForName("java.util.concurrent.ConcurrentHashMap"), RT.keyword(null, "line"), Integer.valueOf(40), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__54 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "location-sampler");
const__56 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(42), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
// This var belongs to another namespace, so that namespace must already be loaded by the time load
// calls its root, or the call fails.
const__57 = (Var)RT.var("outpost-commons.telemetry", "concurrent-cache");
const__58 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "pixel-location-sampler");
const__60 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(43), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__61 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "latency-sampler");
const__63 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(44), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__64 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "request-counter");
const__66 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(45), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__67 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "pixel-request-counter");
const__69 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(46), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__70 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "code-counters");
const__72 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(47), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__73 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "set-counters");
const__75 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(48), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__76 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "price-counters");
const__78 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(49), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__79 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "os-info");
const__81 = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(51), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
const__82 = (Var)RT.var("clojure.core", "resolve");
// This class symbol is what os-info's resolve checks, and the same name is the type tag on the mb
// parameter inside const__85.
const__83 = (AFn)Symbol.intern(null, "com.sun.management.OperatingSystemMXBean");
const__84 = (Var)RT.var("clojure.core", "eval");
// Held as an unevaluated list: a fn form with one tagged parameter mb whose body is a map literal
// calling .getTotalPhysicalMemorySize, .getTotalSwapSpaceSize and .getCommittedVirtualMemorySize
// on mb; it becomes a function only when load evaluates it.
const__85 = ((IObj)PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, "fn"), Tuple.create(((IObj)Symbol.intern(null, "mb")).withMeta((IPersistentMap)RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "com.sun.management.OperatingSystemMXBean")))), RT.map(RT.keyword(null, "total-mem"), ((IObj)PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, ".getTotalPhysicalMemorySize"), Symbol.intern(null, "mb")}))).withMeta((IPersistentMap)RT.map(RT.keyword(null, "line"), Integer.valueOf(55), RT.keyword(null, "column"), Integer.valueOf(22))), RT.keyword(null, "swap"), ((IObj)PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, ".getTotalSwapSpaceSize"), Symbol.intern(null, "mb")}))).withMeta((IPersistentMap)RT.map(RT.keyword(null, "line"), Integer.valueOf(56), RT.keyword(null, "column"), Integer.valueOf(17))), RT.keyword(null, "committed"), ((IObj)PersistentList.create(Arrays.asList(new Object[]{Symbol.intern(null, ".getCommittedVirtualMemorySize"), Symbol.intern(null, "mb")}))).withMeta((IPersistentMap)RT.map(RT.keyword(null, "line"), Integer.valueOf(57), RT.keyword(null, "column"), Integer.valueOf(22))))}))).withMeta((IPersistentMap)RT.map(RT.keyword(null, "line"), Integer.valueOf(54), RT.keyword(null, "column"), Integer.valueOf(8)));
const__86 = (Var)RT.var("clojure.core", "constantly");
const__87 = (Var)RT.var("com.dalnelin.geopulse.proximity.telemetry", "capture-stats");
// The arglists here list one empty vector, matching the no-argument function bound in load.
const__90 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), Integer.valueOf(69), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/proximity/telemetry.clj");
}
// rethrows checked exceptions without declaring them
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
// The cast to T is unchecked and erased, so the same Throwable instance is thrown unchanged, and
// the RuntimeException return type is never actually produced.
throw (T) thrown;
}
}
