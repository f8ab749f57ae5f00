/*
 * Loads a namespace from Java, defines the IValidatorClient protocol in it, and sets the
 * client-version var. The static initializer fills every static constant in __init0, pushes the
 * namespace and class-loader bindings, runs load, and pops the bindings in a finally block. load
 * reads those constants as shared state, so __init0 must always run first. Inside load the order
 * is fixed: enter the namespace, run its loading functions, attach protocol metadata, check the
 * method names, merge the protocol description into the var, reset its method cache, then bind
 * client-version.
 */
package com.dalnelin.geopulse.validator;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Each field is public static and assigned exactly once in __init0. load dereferences them without
 * null checks, so a field used before __init0 has run would throw a NullPointerException.
 */
public class core__init {
    /**
     * Var for clojure.core/in-ns, called first in load to make the namespace named by const__1
     * current.
     */
    public static Var const__0;
    /**
     * Symbol naming this namespace. It is passed to in-ns and compared with const__2 to decide
     * whether the transaction step runs.
     */
    public static AFn const__1;
    public static AFn const__2;
    /**
     * The IValidatorClient interface class, loaded by name in __init0, so a missing class fails
     * there rather than in load.
     */
    public static Object const__3;
    /**
     * alter-meta!, used with assoc to add a :doc key (value null) to the protocol var's metadata.
     */
    public static Var const__4;
    public static Var const__5;
    public static Var const__6;
    public static Keyword const__7;
    public static Var const__8;
    /**
     * Ordered list of the five method-name symbols. Each carries :doc null and :arglists, either
     * [_] or [_ x] for state!.
     */
    public static ISeq const__9;
    public static Var const__10;
    public static Var const__11;
    /**
     * Map with :on (the interface's symbol) and :on-interface (the interface class), the first map
     * that assoc merges into.
     */
    public static AFn const__15;
    public static Keyword const__16;
    /**
     * The :sigs map, keyed by method keyword. Each value holds :name, :arglists and :doc for one
     * method.
     */
    public static AFn const__17;
    public static Keyword const__18;
    public static Keyword const__19;
    /**
     * The :method-map, in which each of the five method keywords maps to itself.
     */
    public static AFn const__25;
    public static Keyword const__26;
    public static Var const__27;
    public static Var const__28;
    public static Var const__29;
    /**
     * const__30 to const__40 come in pairs: a name symbol with metadata, then the matching
     * signature map, one pair each for config, state!, manager, credentials and state.
     */
    public static AFn const__30;
    public static AFn const__31;
    public static Keyword const__32;
    public static AFn const__33;
    public static AFn const__34;
    public static AFn const__35;
    public static AFn const__36;
    public static AFn const__37;
    public static AFn const__38;
    public static AFn const__39;
    public static AFn const__40;
    public static Var const__41;
    public static AFn const__42;
    public static Var const__43;
    /**
     * Metadata map giving the source line, column and file of client-version.
     */
    public static AFn const__49;

    /**
     * Runs the namespace body. Each step relies on the namespace entered by the first call and on
     * the protocol var shaped by the earlier steps.
     */
    public static void load() {
        // Any Throwable, checked or not, reaches rethrow$ and leaves load unchanged.
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            ((IFn) new core$loading__5569__auto____3485()).invoke();
            // const__1 and const__2 hold different symbols, so this condition is always true and
            // core$fn__3487 always runs inside a LockingTransaction.
            if (!((Symbol) const__1).equals(const__2))
                LockingTransaction.runInTransaction((Callable) new core$fn__3487());
            ((IFn) new core$fn__3499()).invoke();
            // The next call stores :doc null in the var's metadata. assert-same-protocol then
            // receives the var and the method symbols, and alter-var-root merges into the var's
            // root a map of :on/:on-interface, :sigs, :var, :method-map and :method-builders. Each
            // of the five builder keys is a var interned in the current namespace under a
            // metadata-bearing name, paired with a builder object. -reset-methods then receives
            // the var's new root value, which makes the merged map take effect.
            Object ivalidatorClient = const__3;
            ((IFn) const__4.getRawRoot()).invoke(const__5, const__6.getRawRoot(), const__7, null);
            ((IFn) const__8).invoke(const__5, const__9);
            ((IFn) const__10.getRawRoot()).invoke(const__5, const__11.getRawRoot(),
                    ((IFn) const__6.getRawRoot()).invoke(const__15, const__16, const__17, const__18, const__5, const__19,
                            const__25, const__26, RT.map(
                                    ((IFn) const__27.getRawRoot()).invoke(const__28.get(),
                                            ((IFn) const__29.getRawRoot()).invoke(const__30,
                                                    ((IFn) const__11.getRawRoot()).invoke(const__31, RT.mapUniqueKeys(const__32, const__5)))),
                                    new core$fn__3502(),
                                    ((IFn) const__27.getRawRoot()).invoke(const__28.get(),
                                            ((IFn) const__29.getRawRoot()).invoke(const__33,
                                                    ((IFn) const__11.getRawRoot()).invoke(const__34, RT.mapUniqueKeys(const__32, const__5)))),
                                    new core$fn__3513(),
                                    ((IFn) const__27.getRawRoot()).invoke(const__28.get(),
                                            ((IFn) const__29.getRawRoot()).invoke(const__35,
                                                    ((IFn) const__11.getRawRoot()).invoke(const__36, RT.mapUniqueKeys(const__32, const__5)))),
                                    new core$fn__3526(),
                                    ((IFn) const__27.getRawRoot()).invoke(const__28.get(),
                                            ((IFn) const__29.getRawRoot()).invoke(const__37,
                                                    ((IFn) const__11.getRawRoot()).invoke(const__38, RT.mapUniqueKeys(const__32, const__5)))),
                                    new core$fn__3537(),
                                    ((IFn) const__27.getRawRoot()).invoke(const__28.get(),
                                            ((IFn) const__29.getRawRoot()).invoke(const__39,
                                                    ((IFn) const__11.getRawRoot()).invoke(const__40, RT.mapUniqueKeys(const__32, const__5)))),
                                    new core$fn__3548())));
            ((IFn) const__41.getRawRoot()).invoke(const__5.getRawRoot());
            // Bare protocol name symbol with no namespace. It is assigned here and not read again
            // in load.
            AFn ivalidatorClientSymbol = const__42;
            Var clientVersion = const__43;
            // Metadata goes onto the var before its root is bound. The map records only line,
            // column and file.
            clientVersion.setMeta((IPersistentMap) const__49);
            // bindRoot replaces any existing root, so running load again resets client-version to
            // this literal.
            clientVersion.bindRoot("4.0.0-alpha1");
        } catch (Throwable undeclared$) {
            // The generic T in rethrow$ lets the original throwable propagate without being
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds every constant. RT.var finds or creates the named var, so the protocol and
     * client-version vars exist before load touches them.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "com.dalnelin.geopulse.validator.core");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = RT.classForName("com.dalnelin.geopulse.validator.core.IValidatorClient");
        const__4 = (Var) RT.var("clojure.core", "alter-meta!");
        const__5 = (Var) RT.var("com.dalnelin.geopulse.validator.core", "IValidatorClient");
        const__6 = (Var) RT.var("clojure.core", "assoc");
        const__7 = (Keyword) RT.keyword(null, "doc");
        const__8 = (Var) RT.var("clojure.core", "assert-same-protocol");
        // Symbol metadata here must match the :name entries in const__17 so the method names and
        // the signatures describe the same five methods.
        const__9 = (ISeq) PersistentList.create(Arrays.asList(new Object[]{
                ((IObj) Symbol.intern(null, "config")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "state!")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"), Symbol.intern(null, "x"))})))),
                ((IObj) Symbol.intern(null, "state")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "credentials")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "manager")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))))}));
        const__10 = (Var) RT.var("clojure.core", "alter-var-root");
        const__11 = (Var) RT.var("clojure.core", "merge");
        // The interface is named twice: once as a symbol under :on and once as a loaded class
        // under :on-interface.
        const__15 = (AFn) RT.map(RT.keyword(null, "on"), Symbol.intern(null, "com.dalnelin.geopulse.validator.core.IValidatorClient"), RT.keyword(null, "on-interface"), RT.classForName("com.dalnelin.geopulse.validator.core.IValidatorClient"));
        const__16 = (Keyword) RT.keyword(null, "sigs");
        // state! is the only method whose arglist has a second parameter, x. The other four take
        // only the receiver _.
        const__17 = (AFn) RT.map(
                RT.keyword(null, "config"), RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "config")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null),
                RT.keyword(null, "state!"), RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "state!")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"), Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"), Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null),
                RT.keyword(null, "state"), RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "state")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null),
                RT.keyword(null, "credentials"), RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "credentials")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null),
                RT.keyword(null, "manager"), RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "manager")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null));
        const__18 = (Keyword) RT.keyword(null, "var");
        const__19 = (Keyword) RT.keyword(null, "method-map");
        // Each keyword maps to itself, so no method is renamed between the signatures and the
        // interface.
        const__25 = (AFn) RT.map(RT.keyword(null, "state!"), RT.keyword(null, "state!"), RT.keyword(null, "credentials"), RT.keyword(null, "credentials"), RT.keyword(null, "config"), RT.keyword(null, "config"), RT.keyword(null, "state"), RT.keyword(null, "state"), RT.keyword(null, "manager"), RT.keyword(null, "manager"));
        const__26 = (Keyword) RT.keyword(null, "method-builders");
        // intern, *ns* and with-meta together create one var per method in whatever namespace is
        // current when load runs.
        const__27 = (Var) RT.var("clojure.core", "intern");
        const__28 = (Var) RT.var("clojure.core", "*ns*");
        const__29 = (Var) RT.var("clojure.core", "with-meta");
        const__30 = (AFn) ((IObj) Symbol.intern(null, "config")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__31 = (AFn) RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "config")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null);
        const__32 = (Keyword) RT.keyword(null, "protocol");
        const__33 = (AFn) ((IObj) Symbol.intern(null, "state!")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"), Symbol.intern(null, "x"))}))));
        const__34 = (AFn) RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "state!")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"), Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"), Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null);
        const__35 = (AFn) ((IObj) Symbol.intern(null, "manager")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__36 = (AFn) RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "manager")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null);
        const__37 = (AFn) ((IObj) Symbol.intern(null, "credentials")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__38 = (AFn) RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "credentials")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null);
        const__39 = (AFn) ((IObj) Symbol.intern(null, "state")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__40 = (AFn) RT.map(RT.keyword(null, "name"), ((IObj) Symbol.intern(null, "state")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))), RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})), RT.keyword(null, "doc"), null);
        // -reset-methods is invoked last in the protocol setup, after the merged map is in place.
        const__41 = (Var) RT.var("clojure.core", "-reset-methods");
        const__42 = (AFn) Symbol.intern(null, "IValidatorClient");
        const__43 = (Var) RT.var("com.dalnelin.geopulse.validator.core", "client-version");
        // Line and column are stored as boxed integers alongside the file path string.
        const__49 = (AFn) RT.map(RT.keyword(null, "line"), 10, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/core.clj");
    }

    static {
        // The constants must exist before load runs, which is why __init0 comes first in the
        // static block.
        __init0();
        // Pushes thread bindings for the current namespace and for this class's loader, so load
        // resolves names and classes through them.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.validator.core__init").getClassLoader());
        try {
            // An exception from load still reaches the finally block, so the pushed bindings are
            // always popped.
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    // Rethrows any throwable unchecked so load() can run from the static initializer.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is. The declared RuntimeException return value is never produced.
        throw (T) thrown;
    }
}
