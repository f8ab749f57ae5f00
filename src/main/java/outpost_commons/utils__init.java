/*
 * Loads the Clojure namespace outpost-commons.utils. __init0 resolves each Var, namespace symbol
 * and metadata map into static fields, and load then enters the namespace and binds each Var's
 * root to a function object in order. fork and fork-daemon are then flagged as macros, so callers
 * expand them at compile time instead of calling them. split-versions and rand-long carry private
 * metadata, and the maps also hold arglists and doc strings, including the option defaults for
 * fork-f. The static block runs __init0 before load and pops the bindings it pushed, even if load
 * throws.
 */
package outpost_commons;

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

public class utils__init {
public static Var const__0;
public static Var const__3;
public static Var const__12;
public static Var const__16;
public static Var const__20;
public static Var const__24;
public static Var const__29;
public static Var const__33;
public static Var const__38;
public static Var const__42;
public static AFn const__1;
public static AFn const__2;
public static AFn const__11;
public static AFn const__15;
public static AFn const__19;
public static AFn const__23;
public static AFn const__28;
public static AFn const__32;
public static AFn const__37;
public static AFn const__41;
public static AFn const__45;

/**
 * Must complete before load, which reads these fields directly. Each RT.var call interns an
 * unbound Var that load binds later.
 */
public static void __init0() {
	const__0 = (Var)RT.var("clojure.core", "in-ns");
	const__1 = (AFn)(AFn)Symbol.intern(null, "outpost-commons.utils");
	const__2 = (AFn)(AFn)Symbol.intern(null, "clojure.core");
	const__3 = (Var)RT.var("outpost-commons.utils", "path");
	// The arglist is variadic, so path accepts zero or more parts.
	const__11 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "parts"))})), RT.keyword(null, "line"), 9, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__12 = (Var)RT.var("outpost-commons.utils", "fork-f");
	// fork-f has two arities: f alone, or f plus an options map that destructures name, daemon and
	// start. When keys are absent, the :or defaults give daemon false and start true.
	const__15 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "f")), Tuple.create(Symbol.intern(null, "f"), RT.map(RT.keyword(null, "keys"),Tuple.create(Symbol.intern(null, "name"),Symbol.intern(null, "daemon"),Symbol.intern(null, "start")),RT.keyword(null, "or"),RT.map(Symbol.intern(null, "name"),"I don't care about naming my threads",Symbol.intern(null, "daemon"),Boolean.FALSE,Symbol.intern(null, "start"),Boolean.TRUE)))})), RT.keyword(null, "line"), 18, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__16 = (Var)RT.var("outpost-commons.utils", "fork");
	const__19 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "name"), Symbol.intern(null, "&"), Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 35, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__20 = (Var)RT.var("outpost-commons.utils", "fork-daemon");
	const__23 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "name"), Symbol.intern(null, "&"), Symbol.intern(null, "body"))})), RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__24 = (Var)RT.var("outpost-commons.utils", "split-versions");
	const__28 = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "x"))})), RT.keyword(null, "line"), 48, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__29 = (Var)RT.var("outpost-commons.utils", "compare-versions");
	const__32 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "a"), Symbol.intern(null, "b"))})), RT.keyword(null, "line"), 55, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__33 = (Var)RT.var("outpost-commons.utils", "start-haltable-loop");
	// The doc string gives period and error-wait-interval in seconds; that unit exists only in
	// metadata and nothing here checks it.
	const__37 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "closed-latch"), Symbol.intern(null, "period"), Symbol.intern(null, "error-wait-interval"), Symbol.intern(null, "f"))})), RT.keyword(null, "doc"), "An infinite loop that checks once a second whether it's been ended.\n\n   `period` and `error-wait-interval` are both in seconds.", RT.keyword(null, "line"), 60, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__38 = (Var)RT.var("outpost-commons.utils", "rand-long");
	// The private flag keeps other namespaces from referring to rand-long; its doc string states
	// an inclusive range from min' to max'.
	const__41 = (AFn)RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "min'"), Symbol.intern(null, "max'"))})), RT.keyword(null, "doc"), "Random number from min' to max' inclusive. Randomness is probably biased but should be good enough for random backoff", RT.keyword(null, "line"), 78, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	const__42 = (Var)RT.var("outpost-commons.utils", "simple-rate-limit-fn");
	// The single backoff-ms argument is recorded in milliseconds by its name only; the doc string
	// describes one-at-a-time calls with random backoff on exception.
	const__45 = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "backoff-ms"))})), RT.keyword(null, "doc"), "Strict one at a time rate limit with specified random backoff on exception. Calling via multiple threads should have\n   fair service of those threads and no thread is starved from getting ran.", RT.keyword(null, "line"), 85, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "outpost_commons/utils.clj");
	return;
}

/**
 * Throws the given Throwable unwrapped, checked or not; the erased cast to T lets it bypass Java's
 * checked-exception rules.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
	throw (T)e;
}
public static void load() {
	try {
		((IFn)(Object)const__0.getRawRoot()).invoke(const__1);
		((IFn)(Object)(new utils$loading__5569__auto____6293())).invoke();
		// The symbols always differ here, so the callable always runs inside an STM transaction.
		if (!((Symbol)(Object)const__1).equals(const__2)) {
			LockingTransaction.runInTransaction((Callable)new utils$fn__6295());
		}
		Var pathVar = const__3;
		pathVar.setMeta((IPersistentMap)const__11);
		Var pathTarget = const__3;
		pathTarget.bindRoot(new utils$path());
		Var forkFVar = const__12;
		forkFVar.setMeta((IPersistentMap)const__15);
		Var forkFTarget = const__12;
		forkFTarget.bindRoot(new utils$fork_f());
		Var forkVar = const__16;
		forkVar.setMeta((IPersistentMap)const__19);
		Var forkTarget = const__16;
		forkTarget.bindRoot(new utils$fork());
		((Var)(Object)const__16).setMacro();
		Var forkMacroVar = const__16;
		Var forkDaemonVar = const__20;
		forkDaemonVar.setMeta((IPersistentMap)const__23);
		Var forkDaemonTarget = const__20;
		forkDaemonTarget.bindRoot(new utils$fork_daemon());
		((Var)(Object)const__20).setMacro();
		Var forkDaemonMacroVar = const__20;
		Var splitVersionsVar = const__24;
		// Its metadata carries :private true, so other namespaces cannot refer to split-versions.
		splitVersionsVar.setMeta((IPersistentMap)const__28);
		Var splitVersionsTarget = const__24;
		splitVersionsTarget.bindRoot(new utils$split_versions());
		Var compareVersionsVar = const__29;
		compareVersionsVar.setMeta((IPersistentMap)const__32);
		Var compareVersionsTarget = const__29;
		compareVersionsTarget.bindRoot(new utils$compare_versions());
		Var startHaltableLoopVar = const__33;
		startHaltableLoopVar.setMeta((IPersistentMap)const__37);
		Var startHaltableLoopTarget = const__33;
		startHaltableLoopTarget.bindRoot(new utils$start_haltable_loop());
		Var randLongVar = const__38;
		randLongVar.setMeta((IPersistentMap)const__41);
		Var randLongTarget = const__38;
		randLongTarget.bindRoot(new utils$rand_long());
		Var simpleRateLimitFnVar = const__42;
		simpleRateLimitFnVar.setMeta((IPersistentMap)const__45);
		Var simpleRateLimitFnTarget = const__42;
		simpleRateLimitFnTarget.bindRoot(new utils$simple_rate_limit_fn());
		return;
	} catch (Throwable t) {
		// rethrow never returns; the following throw only gives Java a terminating statement and
		// is never reached.
		rethrow(t);
		throw new IllegalAccessError("Unreachable");
	}
}
static {
 	__init0();
	// Pushes thread bindings for the current namespace and class loader; the finally below is what
	// balances them.
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("outpost_commons.utils__init").getClassLoader());
	try {
		load();
	}
	finally {
		// Runs even if load throws, so the thread's bindings stay balanced.
		Var.popThreadBindings();
	}
}
}
