/*
 * Sets up the Clojure namespace com.dalnelin.geopulse.audience.set.client, which the
 * AudienceSetClient constructor requires before it invokes the namespace's create var with a
 * ClientParams. The static block first fills every static field through __init0, then runs load
 * under temporary thread bindings and pops them afterwards. load switches into the namespace, runs
 * its setup function objects, calls the citadel init var with a map holding the geopulse version
 * under :client-version, and only then binds the create-audience-client-state,
 * create-audience-client and create vars, in that order.
 */
package com.dalnelin.geopulse.audience.set;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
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
  public static AFn clientNsSymbol;
  public static AFn coreNsSymbol;
  public static Var warnOnReflectionVar;
  public static Var citadelInitVar;
  public static Keyword clientVersionKeyword;
  public static Var geopulseVersionVar;
  public static Var createAudienceClientStateVar;
  /**
   * Metadata for create-audience-client-state, recording one argument list whose single params
   * argument is tagged AudienceSetClient$ClientParams, the type the Java wrapper passes in.
   */
  public static AFn createAudienceClientStateMeta;
  public static Var createAudienceClientVar;
  public static AFn createAudienceClientMeta;
  public static Var createVar;
  /**
   * Metadata for create, recording two argument lists: one taking a tagged params argument, and
   * one taking a client plus a destructured map that includes a :config entry.
   */
  public static AFn createMeta;
  
  static {
      // Must come first, because load casts and invokes these static fields and would hit null if
      // they were still unset.
      __init0();
      // Pushes thread bindings for the current namespace and class loader, among others, so the
      // in-ns call and the *warn-on-reflection* set inside load change only this thread.
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.audience.set.client__init").getClassLoader());
      try{
          load();
      } finally {
          // Runs even when load throws, so the pushed bindings are always popped and the calling
          // thread's current namespace is restored.
          Var.popThreadBindings();
      }
      
  }
  
  public static void load(){
      try{
          ((IFn)inNsVar.getRawRoot()).invoke(clientNsSymbol);
          ((IFn)(new client$loading__5569__auto____103())).invoke();
          // Both symbols are fixed and differ, so this branch always runs; its function object
          // runs inside an STM transaction, which may retry the body on conflict.
          if (!((Symbol)clientNsSymbol).equals(coreNsSymbol)){
              LockingTransaction.runInTransaction((Callable)(new client$fn__2850()));
          }
          // Var.set changes only a thread binding and fails without one; it works because the
          // static block pushed a binding for *warn-on-reflection*, and popThreadBindings drops it
          // again.
          warnOnReflectionVar.set(Boolean.TRUE);
          ((IFn)citadelInitVar.getRawRoot()).invoke(RT.mapUniqueKeys(clientVersionKeyword, ((IFn)geopulseVersionVar.getRawRoot()).invoke()));
          // Each var gets its metadata before its root; bindRoot makes the function visible to all
          // threads, and create, bound last, is the var the AudienceSetClient constructor invokes.
          Var var = client__init.createAudienceClientStateVar;
          var.setMeta((IPersistentMap)createAudienceClientStateMeta);
          var.bindRoot(new client$create_audience_client_state());
          var = client__init.createAudienceClientVar;
          var.setMeta((IPersistentMap)createAudienceClientMeta);
          var.bindRoot(new client$create_audience_client());
          var = client__init.createVar;
          var.setMeta((IPersistentMap)createMeta);
          var.bindRoot(new client$create());
      } catch(Throwable undeclared){
          // Any failure, checked or not, leaves load as the original throwable, with no wrapper
          // added here.
          throw rethrow(undeclared);
      }
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable obj) throws T{
      // The cast to the type parameter is erased and cannot fail; the method never returns, and
      // its RuntimeException return type exists only so callers can write throw rethrow(...).
      throw (T) obj;
  }

  
  public static void __init0(){
      inNsVar = (Var)RT.var("clojure.core", "in-ns");
      clientNsSymbol = (AFn)Symbol.intern((String) null, "com.dalnelin.geopulse.audience.set.client");
      coreNsSymbol = (AFn)Symbol.intern((String) null, "clojure.core");
      warnOnReflectionVar = (Var)RT.var("clojure.core", "*warn-on-reflection*");
      citadelInitVar = (Var)RT.var("outpost-commons.citadel", "init");
      clientVersionKeyword = (Keyword)RT.keyword((String) null, "client-version");
      geopulseVersionVar = (Var)RT.var("com.dalnelin.geopulse.utils", "geopulse-version");
      createAudienceClientStateVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.client", "create-audience-client-state");
      createAudienceClientStateMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(((IObj)Symbol.intern((String) null, "params")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "AudienceSetClient$ClientParams"))))})), RT.keyword((String) null, "line"), Integer.valueOf(23), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/client.clj");
      createAudienceClientVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.client", "create-audience-client");
      createAudienceClientMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(RT.map((RT.keyword((String) null, "keys")), Tuple.create(Symbol.intern((String) null, "state"), Symbol.intern((String) null, "set-data"), Symbol.intern((String) null, "required-memory"), Symbol.intern((String) null, "manager")), RT.map((RT.keyword((String) null, "keys")), Tuple.create(Symbol.intern((String) null, "deployment-tags"), Symbol.intern((String) null, "secret-key"), Symbol.intern((String) null, "organization-id"), Symbol.intern((String) null, "api-key")), RT.keyword((String) null, "as"), Symbol.intern((String) null, "config")), RT.keyword((String) null, "config")))})), RT.keyword((String) null, "line"), Integer.valueOf(55), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/client.clj");
      createVar = (Var)RT.var("com.dalnelin.geopulse.audience.set.client", "create");
      createMeta = (AFn)RT.map((RT.keyword((String) null, "arglists")), PersistentList.create(Arrays.asList(new Object[] {Tuple.create(((IObj)Symbol.intern((String) null, "params")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "AudienceSetClient$ClientParams")))), Tuple.create(Symbol.intern((String) null, "client"), RT.map((RT.keyword((String) null, "keys")), RT.vector(Symbol.intern((String) null, "max-indices"), Symbol.intern((String) null, "state"), Symbol.intern((String) null, "required-memory"), Symbol.intern((String) null, "set-data"), Symbol.intern((String) null, "closed?"), Symbol.intern((String) null, "manager"), Symbol.intern((String) null, "wait-for-close")), RT.map((RT.keyword((String) null, "keys")), RT.vector(Symbol.intern((String) null, "ids"), Symbol.intern((String) null, "pixel-ids"), Symbol.intern((String) null, "latencies"), ((IObj)Symbol.intern((String) null, "requests")).withMeta((IPersistentMap) RT.map(RT.keyword((String) null, "tag"), Symbol.intern((String) null, "AtomicLong"))), Symbol.intern((String) null, "pixel-requests"), Symbol.intern((String) null, "code-counter"), Symbol.intern((String) null, "set-counter"), Symbol.intern((String) null, "price-counter"))), RT.keyword((String) null, "telemetry"), RT.map((RT.keyword((String) null, "keys")), Tuple.create(Symbol.intern((String) null, "deployment-tags")), Symbol.intern((String) null, "config-directory"), RT.keyword((String) null, "directory")), RT.keyword((String) null, "config")))})), RT.keyword((String) null, "line"), Integer.valueOf(78), RT.keyword((String) null, "column"), Integer.valueOf(1), RT.keyword((String) null, "file"), "com/dalnelin/geopulse/audience/set/client.clj");
  }
}
