/*
 * Sets up the Clojure namespace com.dalnelin.geopulse.audience.set.io, following the same steps as
 * the client namespace setup. The static block fills the static fields through __init0, then runs
 * load under temporary thread bindings that it pops afterwards. load switches into the namespace,
 * runs its setup function objects, then gives each of nine vars its metadata and root function in
 * a fixed order, ending with init-client. One further function object runs between binding
 * update-sets-prep and binding init-client, so during that call every var except init-client
 * already has its root from this load.
 */
package com.dalnelin.geopulse.audience.set;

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
  public static Var inNsVar;
  public static AFn ioNsSymbol;
  public static AFn coreNsSymbol;
  public static Var int64ToInt48Var;
  /**
   * Its metadata tags the single argument n as long and also tags the argument vector as long,
   * which serves as the return type hint.
   */
  public static AFn int64ToInt48Meta;
  public static Var writeInt48Var;
  public static AFn writeInt48Meta;
  public static Var readInt48Var;
  /**
   * Records arguments buf, tagged ByteBuffer, and idx, tagged long, with a long return tag on the
   * argument vector.
   */
  public static AFn readInt48Meta;
  public static Var containsVar;
  /**
   * Records a ByteBuffer buf and a long val, with no return tag.
   */
  public static AFn containsMeta;
  public static Var idHashVar;
  /**
   * Records a single argument id tagged String.
   */
  public static AFn idHashMeta;
  public static Var managerVar;
  /**
   * Records one untagged argument, data-source-aliases.
   */
  public static AFn managerMeta;
  public static Var updateSetsVar;
  /**
   * Records three untagged arguments: client, initial? and ori-config.
   */
  public static AFn updateSetsMeta;
  public static Var updateSetsPrepVar;
  /**
   * Records four untagged arguments: client, predicate-fn, organization-id and *failed-downloads.
   */
  public static AFn updateSetsPrepMeta;
  public static Var initClientVar;
  /**
   * Records three untagged arguments: client, predicate and closed?.
   */
  public static AFn initClientMeta;
  
  static {
      // Must run before load, because every cast and invocation in load reads these static fields.
      __init0();
      // Pushes thread bindings for the current namespace and class loader, among others, so the
      // in-ns call inside load affects only this thread.
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.audience.set.io__init").getClassLoader());
      try{
          load();
      } finally {
          // Runs even when load fails, so this thread's namespace binding is always restored.
          Var.popThreadBindings();
      }
      
  }
  
  public static void load(){
      try{
          ((IFn)inNsVar.getRawRoot()).invoke(ioNsSymbol);
          ((IFn)(new io$loading__5569__auto____235())).invoke();
          // Both symbols are fixed and differ, so this branch always runs; the function object
          // runs inside an STM transaction, which may retry it on conflict.
          if (!((Symbol)ioNsSymbol).equals(coreNsSymbol)){
              LockingTransaction.runInTransaction((Callable)(new io$fn__2777()));
          }
          // Metadata is set before each root is bound, so when a function becomes visible through
          // bindRoot its var already carries its argument lists.
          Var var = io__init.int64ToInt48Var;
          var.setMeta((IPersistentMap)int64ToInt48Meta);
          var.bindRoot(new io$int64__GT_int48());
          var = io__init.writeInt48Var;
          var.setMeta((IPersistentMap)writeInt48Meta);
          var.bindRoot(new io$write_int48());
          var = io__init.readInt48Var;
          var.setMeta((IPersistentMap)readInt48Meta);
          var.bindRoot(new io$read_int48());
          var = io__init.containsVar;
          var.setMeta((IPersistentMap)containsMeta);
          var.bindRoot(new io$contains_QMARK_());
          var = io__init.idHashVar;
          var.setMeta((IPersistentMap)idHashMeta);
          var.bindRoot(new io$id_hash());
          var = io__init.managerVar;
          var.setMeta((IPersistentMap)managerMeta);
          var.bindRoot(new io$manager());
          var = io__init.updateSetsVar;
          var.setMeta((IPersistentMap)updateSetsMeta);
          var.bindRoot(new io$update_sets());
          var = io__init.updateSetsPrepVar;
          var.setMeta((IPersistentMap)updateSetsPrepMeta);
          var.bindRoot(new io$update_sets_prep());
          ((IFn)(new io$fn__2828())).invoke();
          // Bound only after the function object above has run, so that call cannot reach an
          // init-client root bound by this load.
          var = io__init.initClientVar;
          var.setMeta((IPersistentMap)initClientMeta);
          var.bindRoot(new io$init_client());
      } catch(Throwable undeclared){
          // Passes any throwable on as thrown, checked or not, without wrapping it here.
          throw rethrow(undeclared);
      }
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable obj) throws T{
      // The cast is erased and never fails, so the original throwable propagates; the method never
      // returns, and its RuntimeException return type exists only for the throw rethrow(...) call
      // form.
      throw (T) obj;
  }

  
  public static void __init0(){
      // RT.var interns each var by namespace and name, creating the namespace if needed, so these
      // lookups succeed before the namespace has been loaded, leaving the vars unbound until load
      // binds them.
      inNsVar = (Var)RT.var("clojure.core", "in-ns");
      ioNsSymbol = (AFn)Symbol.intern((String) null, "com.dalnelin.geopulse.audience.set.io");
      coreNsSymbol = (AFn)Symbol.intern((String) null, "clojure.core");
      int64ToInt48Var = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "int64->int48");
      int64ToInt48Meta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {((IObj)Tuple.create(((IObj)Symbol.intern((String) null, "n")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "long"))))).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "long")))})), RT.keyword((String) null, "line"), Integer.valueOf(20), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      writeInt48Var = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "write-int48");
      writeInt48Meta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(((IObj)Symbol.intern((String) null, "os")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "DataOutputStream"))), ((IObj)Symbol.intern((String) null, "n")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "long"))))})), RT.keyword((String) null, "line"), Integer.valueOf(23), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      readInt48Var = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "read-int48");
      readInt48Meta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {((IObj)Tuple.create(((IObj)Symbol.intern((String) null, "buf")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "ByteBuffer"))), ((IObj)Symbol.intern((String) null, "idx")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "long"))))).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "long")))})), RT.keyword((String) null, "line"), Integer.valueOf(27), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      containsVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "contains?");
      containsMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(((IObj)Symbol.intern((String) null, "buf")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "ByteBuffer"))), ((IObj)Symbol.intern((String) null, "val")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "long"))))})), RT.keyword((String) null, "line"), Integer.valueOf(33), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      idHashVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "id-hash");
      idHashMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(((IObj)Symbol.intern((String) null, "id")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "String"))))})), RT.keyword((String) null, "line"), Integer.valueOf(50), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      managerVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "manager");
      // The same interning applies to every var below; each metadata map also records a :file
      // entry naming io.clj.
      managerMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "data-source-aliases"))})), RT.keyword((String) null, "line"), Integer.valueOf(56), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      updateSetsVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "update-sets");
      updateSetsMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "client"), Symbol.intern((String) null, "initial?"), Symbol.intern((String) null, "ori-config"))})), RT.keyword((String) null, "line"), Integer.valueOf(63), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      updateSetsPrepVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "update-sets-prep");
      updateSetsPrepMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "client"), Symbol.intern((String) null, "predicate-fn"), Symbol.intern((String) null, "organization-id"), Symbol.intern((String) null, "*failed-downloads"))})), RT.keyword((String) null, "line"), Integer.valueOf(139), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
      initClientVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.io", "init-client");
      initClientMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern((String) null, "client"), Symbol.intern((String) null, "predicate"), Symbol.intern((String) null, "closed?"))})), RT.keyword((String) null, "line"), Integer.valueOf(165), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/io.clj");
  }
}
