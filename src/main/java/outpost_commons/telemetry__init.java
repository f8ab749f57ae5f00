/*
 * Loads the Clojure namespace outpost-commons.telemetry. When the class initializes, __init0
 * resolves every Var, namespace symbol and metadata map into static fields, and load then enters
 * the namespace and binds each Var's root in a fixed order. Most Vars are bound to a function
 * object, but log-all-errors? gets an atom holding false, error-acc gets an AtomicReference around
 * an empty ConcurrentHashMap, and process-descriptor gets a memoized function. Because load reads
 * the fields __init0 fills, the static block runs __init0 first, then pushes namespace and loader
 * bindings and pops them even if loading throws.
 */
package outpost_commons;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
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
import java.util.concurrent.atomic.AtomicReference;

public class telemetry__init {
/**
 * The Var fields hold this namespace's own Vars plus clojure.core's in-ns, atom and memoize, which
 * load invokes; all of them are null until __init0 runs.
 */
public static Var const__0;
public static Var const__3;
public static Var const__10;
public static Var const__11;
public static Var const__16;
public static Var const__20;
public static Var const__25;
public static Var const__29;
public static Var const__33;
public static Var const__37;
public static Var const__41;
public static Var const__44;
public static Var const__45;
public static Var const__49;
public static Var const__53;
public static AFn const__1;
public static AFn const__2;
public static AFn const__9;
public static AFn const__15;
public static AFn const__19;
public static AFn const__24;
public static AFn const__28;
public static AFn const__32;
public static AFn const__36;
public static AFn const__40;
public static AFn const__43;
public static AFn const__48;
public static AFn const__52;
public static AFn const__56;

/**
 * Must run before load, because load dereferences these fields with no null checks. RT.var interns
 * each Var if it does not exist yet, so every namespace Var here is unbound until load binds its
 * root.
 */
public static void __init0() {
	const__0 = (Var)RT.var("clojure.core", "in-ns");
	const__1 = (AFn)(AFn)Symbol.intern(null, "outpost-commons.telemetry");
	const__2 = (AFn)(AFn)Symbol.intern(null, "clojure.core");
	const__3 = (Var)RT.var("outpost-commons.telemetry", "log-all-errors?");
	// The metadata for log-all-errors? has no arglists because its value is an atom rather than a
	// function.
	const__9 = (AFn)RT.map(RT.keyword(null, "line"), 15, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__10 = (Var)RT.var("clojure.core", "atom");
	const__11 = (Var)RT.var("outpost-commons.telemetry", "log-all-errors!");
	const__15 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), 17, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__16 = (Var)RT.var("outpost-commons.telemetry", "uniform-object-reservoir");
	const__19 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "size"))})), RT.keyword(null, "line"), 52, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__20 = (Var)RT.var("outpost-commons.telemetry", "error-acc");
	// The tag entry types error-acc as AtomicReference, so Clojure callers can invoke its methods
	// without reflection.
	const__24 = (AFn)RT.map(RT.keyword(null, "tag"), RT.classForName("java.util.concurrent.atomic.AtomicReference"), RT.keyword(null, "line"), 58, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__25 = (Var)RT.var("outpost-commons.telemetry", "concurrent-cache");
	// The m parameter carries a ConcurrentHashMap type hint inside the arglist itself, not on the
	// Var.
	const__28 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj)(Object)Symbol.intern(null, "m")).withMeta((IPersistentMap)RT.map(RT.keyword(null, "tag"),Symbol.intern(null, "ConcurrentHashMap"))), Symbol.intern(null, "gen"))})), RT.keyword(null, "line"), 60, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__29 = (Var)RT.var("outpost-commons.telemetry", "stack-trace-str");
	const__32 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ex"))})), RT.keyword(null, "line"), 68, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__33 = (Var)RT.var("outpost-commons.telemetry", "error!");
	const__36 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj)(Object)Symbol.intern(null, "ex")).withMeta((IPersistentMap)RT.map(RT.keyword(null, "tag"),Symbol.intern(null, "Throwable"))))})), RT.keyword(null, "line"), 74, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__37 = (Var)RT.var("outpost-commons.telemetry", "errors");
	const__40 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), 81, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__41 = (Var)RT.var("outpost-commons.telemetry", "process-descriptor");
	const__43 = (AFn)RT.map(RT.keyword(null, "line"), 89, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__44 = (Var)RT.var("clojure.core", "memoize");
	const__45 = (Var)RT.var("outpost-commons.telemetry", "base-stats");
	const__48 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), 94, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__49 = (Var)RT.var("outpost-commons.telemetry", "snapshot-map");
	const__52 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "snapshot-fn"), Symbol.intern(null, "m"))})), RT.keyword(null, "line"), 100, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	const__53 = (Var)RT.var("outpost-commons.telemetry", "snapshot-nested-maps");
	const__56 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "snapshot-fn"), Symbol.intern(null, "m"))})), RT.keyword(null, "line"), 105, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/telemetry.clj");
	return;
}

/**
 * Throws any Throwable, checked or not, without wrapping it: the cast to T is erased at runtime,
 * so Java's checked-exception rules are bypassed while e itself propagates unchanged.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
	throw (T)e;
}
/**
 * Calls in-ns with the namespace symbol first, so the loading function and every later step run
 * with this namespace as the current one.
 */
public static void load() {
	try {
		((IFn)(Object)const__0.getRawRoot()).invoke(const__1);
		((IFn)(Object)(new telemetry$loading__5569__auto____6150())).invoke();
		// Skipped only for clojure.core itself. The two symbols differ here, so the callable
		// always runs inside an STM transaction.
		if (!((Symbol)(Object)const__1).equals(const__2)) {
			LockingTransaction.runInTransaction((Callable)new telemetry$fn__6252());
		}
		// Each Var gets its metadata before its root is bound, so arglists and the tag are already
		// present when the value appears.
		Var logAllErrorsFlagVar = const__3;
		logAllErrorsFlagVar.setMeta((IPersistentMap)const__9);
		Var logAllErrorsFlagTarget = const__3;
		// Calls clojure.core/atom with false, so the root is an atom whose flag starts off, not
		// the bare boolean.
		logAllErrorsFlagTarget.bindRoot(((IFn)(Object)const__10.getRawRoot()).invoke(Boolean.FALSE));
		Var logAllErrorsBangVar = const__11;
		logAllErrorsBangVar.setMeta((IPersistentMap)const__15);
		Var logAllErrorsBangTarget = const__11;
		logAllErrorsBangTarget.bindRoot(new telemetry$log_all_errors_BANG_());
		((IFn)(Object)(new telemetry$fn__6255())).invoke();
		Var uniformObjectReservoirVar = const__16;
		uniformObjectReservoirVar.setMeta((IPersistentMap)const__19);
		Var uniformObjectReservoirTarget = const__16;
		uniformObjectReservoirTarget.bindRoot(new telemetry$uniform_object_reservoir());
		Var errorAccVar = const__20;
		errorAccVar.setMeta((IPersistentMap)const__24);
		Var errorAccTarget = const__20;
		// Creates one empty map per load. Loading the namespace again replaces the root and drops
		// everything accumulated so far.
		errorAccTarget.bindRoot(new AtomicReference(new ConcurrentHashMap()));
		Var concurrentCacheVar = const__25;
		concurrentCacheVar.setMeta((IPersistentMap)const__28);
		Var concurrentCacheTarget = const__25;
		concurrentCacheTarget.bindRoot(new telemetry$concurrent_cache());
		Var stackTraceStrVar = const__29;
		stackTraceStrVar.setMeta((IPersistentMap)const__32);
		Var stackTraceStrTarget = const__29;
		stackTraceStrTarget.bindRoot(new telemetry$stack_trace_str());
		Var errorBangVar = const__33;
		errorBangVar.setMeta((IPersistentMap)const__36);
		Var errorBangTarget = const__33;
		errorBangTarget.bindRoot(new telemetry$error_BANG_());
		Var errorsVar = const__37;
		errorsVar.setMeta((IPersistentMap)const__40);
		Var errorsTarget = const__37;
		errorsTarget.bindRoot(new telemetry$errors());
		Var processDescriptorVar = const__41;
		processDescriptorVar.setMeta((IPersistentMap)const__43);
		Var processDescriptorTarget = const__41;
		// clojure.core/memoize wraps the function, so each distinct argument list is computed once
		// and later calls return the cached result for as long as this root binding lives.
		processDescriptorTarget.bindRoot(((IFn)(Object)const__44.getRawRoot()).invoke(new telemetry$fn_process_descriptor_impl__6280()));
		Var baseStatsVar = const__45;
		baseStatsVar.setMeta((IPersistentMap)const__48);
		Var baseStatsTarget = const__45;
		baseStatsTarget.bindRoot(new telemetry$base_stats());
		Var snapshotMapVar = const__49;
		snapshotMapVar.setMeta((IPersistentMap)const__52);
		Var snapshotMapTarget = const__49;
		snapshotMapTarget.bindRoot(new telemetry$snapshot_map());
		Var snapshotNestedMapsVar = const__53;
		snapshotNestedMapsVar.setMeta((IPersistentMap)const__56);
		Var snapshotNestedMapsTarget = const__53;
		snapshotNestedMapsTarget.bindRoot(new telemetry$snapshot_nested_maps());
		return;
	} catch (Throwable t) {
		// rethrow never returns; the throw after it only satisfies Java's rule that this path must
		// end, and it is never reached.
		rethrow(t);
		throw new IllegalAccessError("Unreachable");
	}
}
static {
 	// Fills the fields before pushNSandLoader and load, which both depend on them.
 	__init0();
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("outpost_commons.telemetry__init").getClassLoader());
	try {
		load();
	}
	finally {
		// Pops the bindings pushed above even when load fails, so the loading thread's namespace
		// and class loader are restored.
		Var.popThreadBindings();
	}
}
}
