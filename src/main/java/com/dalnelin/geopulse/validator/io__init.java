/*
 * Loads the Clojure namespace com.dalnelin.geopulse.validator.io and binds its vars. The static
 * initializer first runs __init0, which resolves every var and builds every symbol and metadata
 * map into the static fields. It then pushes thread bindings and runs load, which switches into
 * the namespace, runs the loading hook and the transaction step, and gives each var its metadata
 * and root value. Every var but thread-count gets a new function object as its root. thread-count
 * gets an atom that starts at zero.
 */
package com.dalnelin.geopulse.validator;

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

public class io__init {
    /**
     * These fields are written once by __init0 and then only read by load. The Var fields are the
     * namespace's vars, and the AFn fields hold the namespace symbols or the metadata maps
     * attached to those vars.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__11;
    public static Var const__12;
    public static AFn const__15;
    public static Var const__16;
    public static AFn const__19;
    public static Var const__20;
    public static AFn const__23;
    public static Var const__24;
    public static AFn const__27;
    public static Var const__28;
    public static AFn const__31;
    public static Var const__32;
    public static AFn const__35;
    public static Var const__36;
    public static AFn const__39;
    public static Var const__40;
    public static AFn const__43;
    public static Var const__44;
    public static AFn const__46;
    public static Var const__47;
    /**
     * Holds the boxed Long zero that load passes to clojure.core/atom for thread-count.
     */
    public static Object const__48;
    public static Var const__49;
    public static AFn const__52;

    static {
        // Must come first, because load reads every const field and would hit null if they were
        // still unset.
        __init0();
        // Pushes thread-local bindings, among them the current namespace and this class's loader,
        // so the in-ns call inside load changes the namespace only for this thread.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.validator.io__init").getClassLoader());
        try {
            load();
        } finally {
            // Sits in finally so the bindings pushed above are popped even when load throws,
            // leaving the thread's namespace as it was.
            Var.popThreadBindings();
        }
    }

    /**
     * Any Throwable raised while binding the vars escapes unchanged through rethrow, so a failure
     * aborts class initialization.
     */
    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            ((IFn)new io$loading__5569__auto____3559()).invoke();
            // const__1 is the io namespace symbol and const__2 is clojure.core; they differ, so
            // the transaction branch is the one that runs here.
            if(((Symbol)const__1).equals(const__2)) {
            } else LockingTransaction.runInTransaction((Callable) new io$fn__3561());
            // Each var below takes the same two steps: set its metadata map, then bind its root,
            // so the metadata is in place before the var holds a value.
            Var managerVar = const__3;
            managerVar.setMeta((IPersistentMap) const__11);
            // The arglists in const__11 holds a single empty vector, so manager is described as
            // taking no arguments.
            managerVar.bindRoot(new io$manager());
            Var cmpCoordsVar = const__12;
            cmpCoordsVar.setMeta((IPersistentMap) const__15);
            // Its metadata describes one arity: a ByteBuffer buf, a long pos and two doubles x and
            // y.
            cmpCoordsVar.bindRoot(new io$cmp_coords());
            Var containsVar = const__16;
            containsVar.setMeta((IPersistentMap) const__19);
            // Its metadata describes buf as a ByteBuffer plus doubles x and y, the same as
            // cmp-coords without pos.
            containsVar.bindRoot(new io$contains_QMARK_());
            Var loadBlacklistVar = const__20;
            loadBlacklistVar.setMeta((IPersistentMap) const__23);
            // Its arglists name a manager and a File f.
            loadBlacklistVar.bindRoot(new io$load_blacklist_BANG_());
            Var blacklistedVar = const__24;
            blacklistedVar.setMeta((IPersistentMap) const__27);
            // Its arglists name a manager and doubles x and y.
            blacklistedVar.bindRoot(new io$blacklisted_QMARK_());
            Var blacklistToBytesVar = const__28;
            blacklistToBytesVar.setMeta((IPersistentMap) const__31);
            blacklistToBytesVar.bindRoot(new io$blacklist__GT_bytes());
            Var saveBlacklistConfigVar = const__32;
            saveBlacklistConfigVar.setMeta((IPersistentMap) const__35);
            // save-blacklist-config takes client, organization-id and x, and load-blacklist-config
            // below takes the same without x.
            saveBlacklistConfigVar.bindRoot(new io$save_blacklist_config());
            Var loadBlacklistConfigVar = const__36;
            loadBlacklistConfigVar.setMeta((IPersistentMap) const__39);
            loadBlacklistConfigVar.bindRoot(new io$load_blacklist_config());
            Var updateBlacklistVar = const__40;
            updateBlacklistVar.setMeta((IPersistentMap) const__43);
            // Its arglists name client, initial?, prev-blacklist and blacklist.
            updateBlacklistVar.bindRoot(new io$update_blacklist());
            Var threadCountVar = const__44;
            threadCountVar.setMeta((IPersistentMap) const__46);
            // Unlike the other vars, the root here is a value rather than a function: the atom
            // that clojure.core/atom returns for 0L. Every thread that reads thread-count shares
            // one counter that starts at zero.
            threadCountVar.bindRoot(((IFn)const__47.getRawRoot()).invoke(const__48));
            Var initClientVar = const__49;
            initClientVar.setMeta((IPersistentMap) const__52);
            // Its arglists name client and closed?.
            initClientVar.bindRoot(new io$init_client());

        } catch(Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * RT.var interns each var in its namespace, creating it if absent, so load can bind roots on
     * it. Each metadata map holds :arglists where the var is a function, plus :line, :column and
     * :file.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "com.dalnelin.geopulse.validator.io");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "manager");
        // PersistentList of one empty Tuple gives an arglists of ([]): a single zero-argument
        // arity.
        const__11 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword(null, "line"), Integer.valueOf(24), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__12 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "cmp-coords");
        const__15 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj)Symbol.intern(null, "buf")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "ByteBuffer"))), ((IObj)Symbol.intern(null, "pos")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "long"))), ((IObj)Symbol.intern(null, "x")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "double"))), ((IObj)Symbol.intern(null, "y")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "double"))))})), RT.keyword(null, "line"), Integer.valueOf(29), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__16 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "contains?");
        const__19 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj)Symbol.intern(null, "buf")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "ByteBuffer"))), ((IObj)Symbol.intern(null, "x")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "double"))), ((IObj)Symbol.intern(null, "y")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "double"))))})), RT.keyword(null, "line"), Integer.valueOf(52), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__20 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "load-blacklist!");
        const__23 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "manager"), ((IObj)Symbol.intern(null, "f")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "File"))))})), RT.keyword(null, "line"), Integer.valueOf(69), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__24 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "blacklisted?");
        const__27 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "manager"), ((IObj)Symbol.intern(null, "x")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "double"))), ((IObj)Symbol.intern(null, "y")).withMeta((IPersistentMap) RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "double"))))})), RT.keyword(null, "line"), Integer.valueOf(76), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__28 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "blacklist->bytes");
        const__31 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "length"), Symbol.intern(null, "x"))})), RT.keyword(null, "line"), Integer.valueOf(82), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__32 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "save-blacklist-config");
        const__35 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "client"), Symbol.intern(null, "organization-id"), Symbol.intern(null, "x"))})), RT.keyword(null, "line"), Integer.valueOf(106), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__36 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "load-blacklist-config");
        const__39 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "client"), Symbol.intern(null, "organization-id"))})), RT.keyword(null, "line"), Integer.valueOf(110), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__40 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "update-blacklist");
        const__43 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "client"), Symbol.intern(null, "initial?"), Symbol.intern(null, "prev-blacklist"), Symbol.intern(null, "blacklist"))})), RT.keyword(null, "line"), Integer.valueOf(114), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__44 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "thread-count");
        const__46 = (AFn) RT.map(RT.keyword(null, "line"), Integer.valueOf(144), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
        const__47 = (Var) RT.var("clojure.core", "atom");
        // Autoboxes to Long, so the atom starts holding a Long and not an Integer.
        const__48 = 0L;
        const__49 = (Var) RT.var("com.dalnelin.geopulse.validator.io", "init-client");
        const__52 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "client"), Symbol.intern(null, "closed?"))})), RT.keyword(null, "line"), Integer.valueOf(146), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "com/dalnelin/geopulse/validator/io.clj");
    }

    /**
     * The cast to the type parameter T is unchecked, so any Throwable, checked ones included, is
     * thrown as is without being declared. The RuntimeException return type only lets callers
     * write throw rethrow(t); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
