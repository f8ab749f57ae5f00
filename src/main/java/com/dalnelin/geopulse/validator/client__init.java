/*
 * Loading this class runs a static block that fills the static fields with vars, symbols, keywords
 * and metadata maps from the Clojure runtime. It then calls load() to set up the
 * com.dalnelin.geopulse.validator.client namespace. load enters that namespace and runs a loading
 * function, then runs a function in a transaction. It turns reflection warnings on and calls the
 * init var with a map holding the client version. Finally it binds imprecise? and create to
 * function objects along with their metadata, and LocationValidatorClient invokes create through
 * Clojure.var.
 */
package com.dalnelin.geopulse.validator;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class client__init {
    public static Var inNsVar;

    public static AFn nsSymbol;

    public static AFn clojureCoreSymbol;

    public static Var warnOnReflectionVar;

    public static Var citadelInitVar;

    public static Keyword clientVersionKeyword;

    public static Var geopulseVersionVar;

    public static Var imprecisePredicateVar;

    public static AFn imprecisePredicateMeta;

    public static Var createVar;

    public static AFn createMeta;

    public client__init() {
    }

    public static void load() {
        try {
            ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
            ((IFn)(new client$loading__5569__auto____3483())).invoke();
            // The two interned symbols have different names, so this is false and the transaction
            // always runs.
            boolean isClojureCore = RT.equal(nsSymbol, clojureCoreSymbol);
            if (!(isClojureCore)) {
                LockingTransaction.runInTransaction((Callable)(new client$fn__3621()));
            }

            // Var.set changes only the current thread binding, so it works only inside the
            // bindings the static block pushes around load().
            warnOnReflectionVar.set(Boolean.TRUE);
            ((IFn)citadelInitVar.getRawRoot()).invoke(RT.mapUniqueKeys(new Object[]{clientVersionKeyword, ((IFn)geopulseVersionVar.getRawRoot()).invoke()}));
            // Metadata is attached before bindRoot, so each var carries its arglists and file
            // information by the time its new root function is visible.
            Var target = imprecisePredicateVar;
            target.setMeta((IPersistentMap)imprecisePredicateMeta);
            target.bindRoot(new client$imprecise_QMARK_());
            target = createVar;
            target.setMeta((IPersistentMap)createMeta);
            target.bindRoot(new client$create());
        } catch (Throwable thrown) {
            // rethrow throws the original throwable unchanged, checked or not. The outer throw
            // lets the catch block end in a throw statement.
            throw rethrow(thrown);
        }

    }

    public static void initConstants() {
        inNsVar = (Var)RT.var("clojure.core", "in-ns");

        nsSymbol = (AFn)((Symbol)Symbol.intern((String)null, "com.dalnelin.geopulse.validator.client"));

        clojureCoreSymbol = (AFn)((Symbol)Symbol.intern((String)null, "clojure.core"));

        warnOnReflectionVar = (Var)RT.var("clojure.core", "*warn-on-reflection*");

        citadelInitVar = (Var)RT.var("outpost-commons.citadel", "init");

        clientVersionKeyword = (Keyword)((Keyword)RT.keyword((String)null, "client-version"));

        geopulseVersionVar = (Var)RT.var("com.dalnelin.geopulse.utils", "geopulse-version");

        imprecisePredicateVar = (Var)RT.var("com.dalnelin.geopulse.validator.client", "imprecise?");

        // Metadata for imprecise?: one arity taking n and digits, plus the source file and
        // position.
        imprecisePredicateMeta = (AFn)RT.map(new Object[]{(Keyword)RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "n"), Symbol.intern((String)null, "digits"))})), (Keyword)RT.keyword((String)null, "line"), Integer.valueOf(23), (Keyword)RT.keyword((String)null, "column"), Integer.valueOf(1), (Keyword)RT.keyword((String)null, "file"), (String)"com/dalnelin/geopulse/validator/client.clj"});

        createVar = (Var)RT.var("com.dalnelin.geopulse.validator.client", "create");

        createMeta = (AFn)RT.map(new Object[]{(Keyword)RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "api-key"), Symbol.intern((String)null, "secret-key"), Symbol.intern((String)null, "directory"))})), (Keyword)RT.keyword((String)null, "line"), Integer.valueOf(27), (Keyword)RT.keyword((String)null, "column"), Integer.valueOf(1), (Keyword)RT.keyword((String)null, "file"), (String)"com/dalnelin/geopulse/validator/client.clj"});
    }

    static {
        // This must run first, because load dereferences these fields and would hit null
        // otherwise.
        initConstants();
        // Loading uses this class's own class loader.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.validator.client__init").getClassLoader());
        try {
            load();
        } finally {
            // Runs in finally so the pushed bindings are popped even when load throws.
            Var.popThreadBindings();
        }
    }

    /**
     * T is erased, so the cast is unchecked and the caller's Throwable propagates as is, without
     * being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
