/*
 * Loads the Clojure namespace com.dalnelin.geopulse.audience.set.core by defining the
 * IAudienceSetClient protocol over a Java interface of the same qualified name. Class
 * initialization fills the const fields in __init0, pushes thread bindings for *ns* and the
 * loader, runs load, and then pops those bindings. load switches *ns* to the namespace and runs
 * three helper function objects. It then sets the protocol var's metadata, checks the nine method
 * names, and merges a description map into the var's root. That map includes one interned var per
 * method with its builder function. Last, it hands the protocol value to clojure.core's
 * -reset-methods.
 */
package com.dalnelin.geopulse.audience.set;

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
 * Initialization class for the Clojure namespace com.dalnelin.geopulse.audience.set.core. All the
 * work happens once, when the JVM initializes this class. Any failure surfaces as an
 * ExceptionInInitializerError, and the class then stays unusable for the life of its loader.
 */
public class core__init {
    /**
     * Var fields name clojure.core functions or the protocol var, resolved through RT.var, which
     * finds or creates the var; all fields are public, static and non-final, so they hold null
     * until __init0 assigns them.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    /**
     * Holds the Class object of the IAudienceSetClient interface, typed only as Object.
     */
    public static Object const__3;
    public static Var const__4;
    /**
     * The protocol var whose metadata and root load rewrites.
     */
    public static Var const__5;
    public static Var const__6;
    public static Keyword const__7;
    public static Var const__8;
    /**
     * The nine protocol method names as a list of symbols with metadata, handed to
     * assert-same-protocol.
     */
    public static ISeq const__9;
    public static Var const__10;
    public static Var const__11;
    /**
     * Seed map of the protocol description; load adds :sigs, :var, :method-map and
     * :method-builders to it with assoc.
     */
    public static AFn const__15;
    public static Keyword const__16;
    public static AFn const__17;
    public static Keyword const__18;
    public static Keyword const__19;
    /**
     * Method map of nine entries, each keyword mapping to an equal keyword.
     */
    public static AFn const__29;
    public static Keyword const__30;
    public static Var const__31;
    public static Var const__32;
    public static Var const__33;
    /**
     * Fields const__34 through const__52 come in pairs per method, apart from const__36 (the
     * :protocol keyword): first the name symbol carrying doc and arglists metadata, then its
     * signature map; load turns each pair into one interned method var.
     */
    public static AFn const__34;
    public static AFn const__35;
    public static Keyword const__36;
    public static AFn const__37;
    public static AFn const__38;
    public static AFn const__39;
    public static AFn const__40;
    public static AFn const__41;
    public static AFn const__42;
    public static AFn const__43;
    public static AFn const__44;
    public static AFn const__45;
    public static AFn const__46;
    public static AFn const__47;
    public static AFn const__48;
    public static AFn const__49;
    public static AFn const__50;
    public static AFn const__51;
    public static AFn const__52;
    /**
     * Holds -reset-methods, which load calls last on the protocol's root value.
     */
    public static Var const__53;
    public static AFn const__54;

    static {
        // __init0 must run first, because load dereferences the const fields and any still null
        // would make it fail with a NullPointerException.
        __init0();
        // Pushes thread bindings for *ns* and the loader, using the loader of this class found by
        // its own name; in-ns sets *ns* with Var.set, which throws IllegalStateException unless
        // *ns* is thread-bound, so this push must precede load.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.audience.set.core__init")
                .getClassLoader());
        try {
            load();
        } finally {
            // Popping in finally restores the caller's *ns* and loader bindings even when load
            // throws, so a failed load leaves no extra binding frame on the thread.
            Var.popThreadBindings();
        }
    }

    // Switches to the namespace and defines the IAudienceSetClient protocol with its method builders.
    public static void load() {
        // Any Throwable, including the checked Exception that runInTransaction declares, ends load
        // here; a failure skips the remaining steps, so the namespace may be left partly set up.
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            ((IFn) new core$loading__5569__auto____105()).invoke();
            // The namespace symbol and the clojure.core symbol are distinct here, so this test is
            // true and the transaction runs on every load.
            if (!((Symbol) const__1).equals(const__2)) {
                // The function object runs inside an STM transaction, which may retry it before
                // committing.
                LockingTransaction.runInTransaction((Callable) new core$fn__107());
            }
            ((IFn) new core$fn__127()).invoke();
            Object interfaceClass = core__init.const__3;
            ((IFn) const__4.getRawRoot()).invoke(const__5, const__6.getRawRoot(), const__7, null);
            ((IFn) const__8).invoke(const__5, const__9);
            ((IFn) const__10.getRawRoot())
                    .invoke(const__5, const__11.getRawRoot(),
                    ((IFn) const__6.getRawRoot())
                    .invoke(const__15, const__16, const__17, const__18, const__5, const__19, const__29, const__30,
                    RT.map(((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__34,
                    ((IFn) const__11.getRawRoot()).invoke(const__35, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__130(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__37,
                    ((IFn) const__11.getRawRoot()).invoke(const__38, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__141(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__39,
                    ((IFn) const__11.getRawRoot()).invoke(const__40, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__152(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__41,
                    ((IFn) const__11.getRawRoot()).invoke(const__42, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__163(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__43,
                    ((IFn) const__11.getRawRoot()).invoke(const__44, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__174(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__45,
                    ((IFn) const__11.getRawRoot()).invoke(const__46, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__187(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__47,
                    ((IFn) const__11.getRawRoot()).invoke(const__48, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__198(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__49,
                    ((IFn) const__11.getRawRoot()).invoke(const__50, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__209(),
                    ((IFn) const__31.getRawRoot())
                    .invoke(const__32.get(),
                    ((IFn) const__33.getRawRoot())
                    .invoke(const__51,
                    ((IFn) const__11.getRawRoot()).invoke(const__52, RT.mapUniqueKeys(const__36, const__5)))),
                    new core$fn__222())));
            ((IFn) const__53.getRawRoot()).invoke(const__5.getRawRoot());
            AFn protocolSymbol = core__init.const__54;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Fills every const field; each RT.var call interns its var if absent, so after this the
     * IAudienceSetClient var exists even though load has not yet given it a protocol root.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        // The target namespace symbol, passed to in-ns and compared with const__2 in load.
        const__1 = (AFn) Symbol.intern(null, "com.dalnelin.geopulse.audience.set.core");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        // Loads the protocol's interface class by name; if the class cannot be found, __init0
        // throws and class initialization fails before load starts.
        const__3 = RT.classForName("com.dalnelin.geopulse.audience.set.core.IAudienceSetClient");
        const__4 = (Var) RT.var("clojure.core", "alter-meta!");
        // RT.var creates the namespace as needed, so this var exists before in-ns ever runs.
        const__5 = (Var) RT.var("com.dalnelin.geopulse.audience.set.core", "IAudienceSetClient");
        const__6 = (Var) RT.var("clojure.core", "assoc");
        const__7 = (Keyword) RT.keyword(null, "doc");
        const__8 = (Var) RT.var("clojure.core", "assert-same-protocol");
        // Nine method symbols, each with :doc null and an :arglists list holding one vector; six
        // take only the target, [_], while state!, build->data! and required-memory! take two
        // arguments, [_ x].
        const__9 = (ISeq) PersistentList.create(Arrays.asList(new Object[]{((IObj) Symbol.intern(null,
                "deployment-tags"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "config"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "state!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))),
                ((IObj) Symbol.intern(null, "state"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "build->data!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))),
                ((IObj) Symbol.intern(null, "build->data"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "required-memory!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))),
                ((IObj) Symbol.intern(null, "credentials"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                ((IObj) Symbol.intern(null, "manager"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))))}));
        const__10 = (Var) RT.var("clojure.core", "alter-var-root");
        const__11 = (Var) RT.var("clojure.core", "merge");
        // :on holds a symbol with the interface's qualified name and :on-interface the Class
        // object itself.
        const__15 = (AFn) RT.map(RT.keyword(null, "on"),
                Symbol.intern(null, "com.dalnelin.geopulse.audience.set.core.IAudienceSetClient"),
                RT.keyword(null, "on-interface"),
                RT.classForName("com.dalnelin.geopulse.audience.set.core.IAudienceSetClient"));
        const__16 = (Keyword) RT.keyword(null, "sigs");
        // Signature table keyed by method keyword; each value holds :name (the symbol with its
        // metadata), :arglists and :doc null, and only the manager entry adds :tag with the symbol
        // AudienceManager.
        const__17 = (AFn) RT.map(RT.keyword(null, "deployment-tags"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "deployment-tags"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null), RT.keyword(null, "config"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "config"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null), RT.keyword(null, "state!"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "state!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null), RT.keyword(null, "state"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "state"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null), RT.keyword(null, "build->data!"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "build->data!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null), RT.keyword(null, "build->data"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "build->data"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null), RT.keyword(null, "required-memory!"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "required-memory!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null), RT.keyword(null, "credentials"),
                RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "credentials"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null), RT.keyword(null, "manager"),
                RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "AudienceManager"), RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "manager"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null));
        // Key under which load stores the protocol var itself in the description map.
        const__18 = (Keyword) RT.keyword(null, "var");
        const__19 = (Keyword) RT.keyword(null, "method-map");
        // Nine pairs covering the same nine names as const__17, each keyword paired with an equal
        // keyword.
        const__29 = (AFn) RT.map(RT.keyword(null, "state!"), RT.keyword(null, "state!"),
                RT.keyword(null, "required-memory!"), RT.keyword(null, "required-memory!"),
                RT.keyword(null, "build->data"), RT.keyword(null, "build->data"), RT.keyword(null, "credentials"),
                RT.keyword(null, "credentials"), RT.keyword(null, "config"), RT.keyword(null, "config"),
                RT.keyword(null, "build->data!"), RT.keyword(null, "build->data!"), RT.keyword(null, "state"),
                RT.keyword(null, "state"), RT.keyword(null, "manager"), RT.keyword(null, "manager"),
                RT.keyword(null, "deployment-tags"), RT.keyword(null, "deployment-tags"));
        // Key for the map from method vars to builder functions built in load.
        const__30 = (Keyword) RT.keyword(null, "method-builders");
        const__31 = (Var) RT.var("clojure.core", "intern");
        // load reads *ns* with get(), so it sees the thread-bound value that in-ns just set, not
        // the root value.
        const__32 = (Var) RT.var("clojure.core", "*ns*");
        const__33 = (Var) RT.var("clojure.core", "with-meta");
        // First pair: build->data's symbol here and its signature map in const__35; load merges
        // {:protocol var} into the map, attaches it to the symbol with with-meta, then interns the
        // symbol.
        const__34 = (AFn) ((IObj) Symbol.intern(null, "build->data"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__35 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "build->data"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null);
        // Key that load adds to each method var's metadata, pointing back at the protocol var.
        const__36 = (Keyword) RT.keyword(null, "protocol");
        const__37 = (AFn) ((IObj) Symbol.intern(null, "manager"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        // Same shape as the other signature maps plus :tag AudienceManager, matching the manager
        // entry in const__17.
        const__38 = (AFn) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "AudienceManager"),
                RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "manager"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null);
        const__39 = (AFn) ((IObj) Symbol.intern(null, "deployment-tags"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__40 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "deployment-tags"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null);
        const__41 = (AFn) ((IObj) Symbol.intern(null, "config"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__42 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "config"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null);
        // state! takes [_ x]; const__44 repeats that arglist both in the symbol's metadata and in
        // the map's own :arglists.
        const__43 = (AFn) ((IObj) Symbol.intern(null, "state!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))}))));
        const__44 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "state!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null);
        const__45 = (AFn) ((IObj) Symbol.intern(null, "state"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__46 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "state"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null);
        const__47 = (AFn) ((IObj) Symbol.intern(null, "credentials"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))}))));
        const__48 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "credentials"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})))),
                RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"))})),
                RT.keyword(null, "doc"), null);
        const__49 = (AFn) ((IObj) Symbol.intern(null, "required-memory!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))}))));
        const__50 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "required-memory!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null);
        const__51 = (AFn) ((IObj) Symbol.intern(null, "build->data!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))}))));
        const__52 = (AFn) RT.map(RT.keyword(null, "name"),
                ((IObj) Symbol.intern(null, "build->data!"))
                .withMeta((IPersistentMap) RT.map(RT.keyword(null, "doc"), null, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})))), RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "_"),
                Symbol.intern(null, "x"))})), RT.keyword(null, "doc"), null);
        // -reset-methods receives the protocol map read from the var's root after alter-var-root
        // has merged the builders in.
        const__53 = (Var) RT.var("clojure.core", "-reset-methods");
        const__54 = (AFn) Symbol.intern(null, "IAudienceSetClient");
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The cast to T is unchecked and erased at run time, so no ClassCastException occurs and
        // the same throwable object is thrown; the RuntimeException return type only allows the
        // call form throw rethrow(...), which Java treats as ending the branch.
        throw (T) exception;
    }
}
