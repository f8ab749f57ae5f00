/*
 * Sets up the com.dalnelin.geopulse.utils namespace when this class initialises. __init0 fills the
 * static fields that load reads, so it must run first. load switches to the namespace, runs its
 * loading function and registers the namespace unless it is clojure.core. It then binds four vars
 * in order: default-version to a fixed string, read-project-version and version-reader to function
 * objects, and geopulse-version to the result of calling version-reader.
 */
package com.dalnelin.geopulse;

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

public class utils__init{
public static Var const__0;
public static AFn const__1;
public static AFn const__2;
public static Var const__3;
public static AFn const__9;
public static Var const__10;
public static AFn const__14;
public static Var const__15;
public static AFn const__18;
public static Var const__19;
public static AFn const__21;
public static AFn const__22;

static {
__init0();

// Pushes bindings for the current namespace and this class's loader; the finally block pops them
// even if load throws.
clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.utils__init").getClassLoader());

try{
load();

}
finally {
Var.popThreadBindings();
}

}

 public static void load(){
try{
((IFn)const__0.getRawRoot()).invoke(const__1);
((IFn)new utils$loading__5569__auto____55()).invoke();
// Namespace registration through a transaction is skipped only for clojure.core itself.
if(!((Symbol)const__1).equals(const__2))
LockingTransaction.runInTransaction(new utils$fn__57());
Var v = const__3;
IPersistentMap meta = (IPersistentMap)const__9;
v.setMeta((IPersistentMap)meta);
v.bindRoot("4.0.7-SNAPSHOT");
v = const__10;
meta = (IPersistentMap)const__14;
v.setMeta((IPersistentMap)meta);
v.bindRoot(new utils$read_project_version());
v = const__15;
meta = (IPersistentMap)const__18;
v.setMeta((IPersistentMap)meta);
v.bindRoot(new utils$version_reader());
v = const__19;
meta = (IPersistentMap)const__21;
v.setMeta((IPersistentMap)meta);
// version-reader must already be bound above; it is called with the group/artifact pair and
// default-version's value.
IFn f = ((IFn)const__15.getRawRoot());
v.bindRoot(f.invoke(const__22, const__3.getRawRoot()));
}
 catch(Throwable undeclared) {
throw rethrow(undeclared);
}
}

/**
 * Throws any Throwable, checked or not, without declaring it, because the cast to T is erased; the
 * RuntimeException return type lets callers write throw.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
throw (T)cause;
}


public static void __init0(){
const__0 = (Var)RT.var("clojure.core", "in-ns");
const__1 = (AFn)Symbol.intern((String)null, "com.dalnelin.geopulse.utils");
const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
const__3 = (Var)RT.var("com.dalnelin.geopulse.utils", "default-version");
const__9 = (AFn)((AFn)RT.map(RT.keyword((String)null, "line"), 9, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/utils.clj"));
const__10 = (Var)RT.var("com.dalnelin.geopulse.utils", "read-project-version");
const__14 = (AFn)((AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "groupid"), Symbol.intern((String)null, "artifact")))), RT.keyword((String)null, "line"), 11, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/utils.clj"));
const__15 = (Var)RT.var("com.dalnelin.geopulse.utils", "version-reader");
const__18 = (AFn)((AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Tuple.create(Symbol.intern((String)null, "group"), Symbol.intern((String)null, "artifact")), Symbol.intern((String)null, "default")))), RT.keyword((String)null, "line"), 19, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/utils.clj"));
const__19 = (Var)RT.var("com.dalnelin.geopulse.utils", "geopulse-version");
const__21 = (AFn)((AFn)RT.map(RT.keyword((String)null, "line"), 27, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "com/dalnelin/geopulse/utils.clj"));
const__22 = (AFn)Tuple.create("com.dalnelin", "geopulse-client");
}
}
