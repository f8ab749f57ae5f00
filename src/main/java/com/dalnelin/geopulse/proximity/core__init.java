/*
 * Sets up the Clojure namespace com.dalnelin.geopulse.proximity.core and registers the
 * IProximityClient protocol in it when this class is initialized. The static initializer first
 * runs __init0, which fills the public static fields with vars, keywords, symbols and metadata
 * maps built only from constant strings. It then runs load inside pushed thread bindings and
 * always pops them afterward. load switches to the namespace and runs a few function objects. It
 * then fills the protocol var's root map, interns one var for each of the eleven protocol methods
 * and installs their dispatch functions. The fields are written once by __init0 and only read
 * after that by load, so the two must run in that order.
 */
package com.dalnelin.geopulse.proximity;

import clojure.lang.AFn;
import clojure.lang.Compiler;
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

/**
 * Initializing this class once per class loader is what loads the namespace, because the JVM runs
 * the static block only on first initialization. Every field is public and static, and nothing but
 * __init0 assigns them.
 */
public class core__init {
   /**
    * Root value of clojure.core/in-ns, invoked first in load so that *ns* names this namespace
    * before any var is interned into it.
    */
   public static Var inNsVar;
   /**
    * Fully qualified namespace symbol, passed to in-ns and compared against the clojure.core
    * symbol before the transaction step.
    */
   public static AFn nsSymbol;
   public static AFn clojureCoreSymbol;
   /**
    * Interface class resolved by name during __init0, so initialization stops there if the class
    * cannot be found by the runtime.
    */
   public static Object protocolClass;
   public static Var alterMetaVar;
   /**
    * Var holding the protocol's map; load merges the description into its root and hands its final
    * root to -reset-methods.
    */
   public static Var protocolVar;
   public static Var assocVar;
   public static Keyword docKeyword;
   public static Var assertSameProtocolVar;
   /**
    * List of the eleven method name symbols, each carrying :doc nil and its :arglists, handed to
    * assert-same-protocol before any method var is interned.
    */
   public static ISeq methodSigs;
   public static Var alterVarRootVar;
   public static Var mergeVar;
   /**
    * Base protocol map holding only :on (the interface name as a symbol) and :on-interface (the
    * class itself); load assocs :sigs, :var, :method-map and :method-builders onto it.
    */
   public static AFn protocolInfo;
   public static Keyword sigsKeyword;
   /**
    * Maps each method keyword to a map of :name (the symbol with metadata), :arglists and :doc
    * nil; stored under :sigs in the protocol map.
    */
   public static AFn sigsMap;
   public static Keyword varKeyword;
   public static Keyword methodMapKeyword;
   /**
    * Every method keyword maps to itself, so each protocol method dispatches to the interface
    * method of the same name.
    */
   public static AFn methodMap;
   public static Keyword methodBuildersKeyword;
   public static Var internVar;
   public static Var nsVar;
   public static Var withMetaVar;
   /**
    * Each Meta field is a method name symbol carrying :doc and :arglists, and each Entry field is
    * the same signature as a map. In load the Entry map gets :protocol added, is set as the
    * symbol's metadata, and the result is interned as a var. The pairs below repeat this for every
    * other method.
    */
   public static AFn requiredMemoryMeta;
   public static AFn requiredMemoryEntry;
   public static Keyword protocolKeyword;
   /**
    * Signature for readers, which takes only the receiver _, so its arglist is ([_]).
    */
   public static AFn readersMeta;
   public static AFn readersEntry;
   public static AFn credentialsMeta;
   public static AFn credentialsEntry;
   public static AFn deploymentTagsMeta;
   public static AFn deploymentTagsEntry;
   public static AFn stateMeta;
   public static AFn stateEntry;
   public static AFn setBuildDataBangMeta;
   public static AFn setBuildDataBangEntry;
   /**
    * Signature for readers-add!, the only method with three parameters: ([_ id-key reader-data]).
    */
   public static AFn readersAddMeta;
   public static AFn readersAddEntry;
   public static AFn stateBangMeta;
   public static AFn stateBangEntry;
   /**
    * Signature for readers-remove!, taking the receiver plus id-key: ([_ id-key]).
    */
   public static AFn readersRemoveMeta;
   public static AFn readersRemoveEntry;
   public static AFn configMeta;
   public static AFn configEntry;
   public static AFn setBuildDataMeta;
   public static AFn setBuildDataEntry;
   /**
    * Root value of clojure.core/-reset-methods, called last in load so that it sees the finished
    * :method-builders map.
    */
   public static Var resetMethodsVar;
   /**
    * Bare protocol name without a namespace part.
    */
   public static AFn protocolSymbol;

   /**
    * Builds every constant that load needs; run it before load, or load would dereference null
    * fields. Each value comes from fixed strings, so repeated runs give equal data.
    */
   public static void __init0() {
      // RT.var finds or creates the namespace and interns the var if absent, so these lookups
      // succeed even before the target is defined; only the root values are read later.
      inNsVar = (Var)RT.var("clojure.core", "in-ns");
      nsSymbol = (AFn)Symbol.intern((String)null, "com.dalnelin.geopulse.proximity.core");
      clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
      protocolClass = RT.classForName("com.dalnelin.geopulse.proximity.core.IProximityClient");
      alterMetaVar = (Var)RT.var("clojure.core", "alter-meta!");
      // Interning here means the protocol var already exists when load alters its root and
      // metadata.
      protocolVar = (Var)RT.var("com.dalnelin.geopulse.proximity.core", "IProximityClient");
      assocVar = (Var)RT.var("clojure.core", "assoc");
      docKeyword = (Keyword)RT.keyword((String)null, "doc");
      assertSameProtocolVar = (Var)RT.var("clojure.core", "assert-same-protocol");
      // Arity is counted with the receiver _: state! takes ([_ x]), set+build->data takes ([_]),
      // and readers-add! takes ([_ id-key reader-data]). The list order does not matter to the
      // later steps, which work by name.
      methodSigs = (ISeq)PersistentList.create(Arrays.asList(new Object[]{((IObj)Symbol.intern((String)null, "state!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), ((IObj)Symbol.intern((String)null, "set+build->data")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), ((IObj)Symbol.intern((String)null, "readers-remove!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"))))})), ((IObj)Symbol.intern((String)null, "required-memory!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), ((IObj)Symbol.intern((String)null, "credentials")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), ((IObj)Symbol.intern((String)null, "config")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), ((IObj)Symbol.intern((String)null, "readers-add!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"), Symbol.intern((String)null, "reader-data"))))})), ((IObj)Symbol.intern((String)null, "set+build->data!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), ((IObj)Symbol.intern((String)null, "readers")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), ((IObj)Symbol.intern((String)null, "state")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), ((IObj)Symbol.intern((String)null, "deployment-tags")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}))}));
      alterVarRootVar = (Var)RT.var("clojure.core", "alter-var-root");
      mergeVar = (Var)RT.var("clojure.core", "merge");
      // The :on value is a symbol and :on-interface is the Class object from the same name, so
      // both describe one interface.
      protocolInfo = (AFn)RT.map(new Object[]{RT.keyword((String)null, "on"), Symbol.intern((String)null, "com.dalnelin.geopulse.proximity.core.IProximityClient"), RT.keyword((String)null, "on-interface"), RT.classForName("com.dalnelin.geopulse.proximity.core.IProximityClient")});
      sigsKeyword = (Keyword)RT.keyword((String)null, "sigs");
      // Example entry: :readers-remove! maps to {:name readers-remove! :arglists ([_ id-key]) :doc
      // nil}. Every signature in this map must match the one in methodSigs and in the matching
      // Entry field for the protocol metadata to agree.
      sigsMap = (AFn)RT.map(new Object[]{RT.keyword((String)null, "state!"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "state!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "set+build->data"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "set+build->data")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "readers-remove!"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "readers-remove!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "required-memory!"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "required-memory!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "credentials"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "credentials")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "config"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "config")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "readers-add!"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "readers-add!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"), Symbol.intern((String)null, "reader-data"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"), Symbol.intern((String)null, "reader-data")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "set+build->data!"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "set+build->data!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "readers"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "readers")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "state"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "state")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null}), RT.keyword((String)null, "deployment-tags"), RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "deployment-tags")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null})});
      varKeyword = (Keyword)RT.keyword((String)null, "var");
      methodMapKeyword = (Keyword)RT.keyword((String)null, "method-map");
      // Identity mapping for all eleven keywords; changing a value here would change which
      // interface method the protocol function dispatches to.
      methodMap = (AFn)RT.map(new Object[]{RT.keyword((String)null, "state!"), RT.keyword((String)null, "state!"), RT.keyword((String)null, "set+build->data"), RT.keyword((String)null, "set+build->data"), RT.keyword((String)null, "readers-remove!"), RT.keyword((String)null, "readers-remove!"), RT.keyword((String)null, "required-memory!"), RT.keyword((String)null, "required-memory!"), RT.keyword((String)null, "credentials"), RT.keyword((String)null, "credentials"), RT.keyword((String)null, "config"), RT.keyword((String)null, "config"), RT.keyword((String)null, "readers-add!"), RT.keyword((String)null, "readers-add!"), RT.keyword((String)null, "set+build->data!"), RT.keyword((String)null, "set+build->data!"), RT.keyword((String)null, "readers"), RT.keyword((String)null, "readers"), RT.keyword((String)null, "state"), RT.keyword((String)null, "state"), RT.keyword((String)null, "deployment-tags"), RT.keyword((String)null, "deployment-tags")});
      methodBuildersKeyword = (Keyword)RT.keyword((String)null, "method-builders");
      internVar = (Var)RT.var("clojure.core", "intern");
      // *ns* is read with get() at intern time, so it returns the thread binding that in-ns set to
      // this namespace, not the root value.
      nsVar = (Var)RT.var("clojure.core", "*ns*");
      withMetaVar = (Var)RT.var("clojure.core", "with-meta");
      // The var for required-memory! is interned with this symbol as its name, so the metadata
      // here becomes the var's :arglists ([_ x]) and :doc.
      requiredMemoryMeta = (AFn)((IObj)Symbol.intern((String)null, "required-memory!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))}));
      requiredMemoryEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "required-memory!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x")))), RT.keyword((String)null, "doc"), null});
      protocolKeyword = (Keyword)RT.keyword((String)null, "protocol");
      readersMeta = (AFn)((IObj)Symbol.intern((String)null, "readers")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}));
      readersEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "readers")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null});
      credentialsMeta = (AFn)((IObj)Symbol.intern((String)null, "credentials")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}));
      credentialsEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "credentials")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null});
      deploymentTagsMeta = (AFn)((IObj)Symbol.intern((String)null, "deployment-tags")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}));
      deploymentTagsEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "deployment-tags")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null});
      stateMeta = (AFn)((IObj)Symbol.intern((String)null, "state")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}));
      stateEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "state")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null});
      setBuildDataBangMeta = (AFn)((IObj)Symbol.intern((String)null, "set+build->data!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))}));
      setBuildDataBangEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "set+build->data!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x")))), RT.keyword((String)null, "doc"), null});
      readersAddMeta = (AFn)((IObj)Symbol.intern((String)null, "readers-add!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"), Symbol.intern((String)null, "reader-data"))))}));
      readersAddEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "readers-add!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"), Symbol.intern((String)null, "reader-data"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"), Symbol.intern((String)null, "reader-data")))), RT.keyword((String)null, "doc"), null});
      // state! takes ([_ x]), while state (a separate method) takes only ([_]); both are interned
      // as distinct vars.
      stateBangMeta = (AFn)((IObj)Symbol.intern((String)null, "state!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))}));
      stateBangEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "state!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "x")))), RT.keyword((String)null, "doc"), null});
      readersRemoveMeta = (AFn)((IObj)Symbol.intern((String)null, "readers-remove!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"))))}));
      readersRemoveEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "readers-remove!")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"), Symbol.intern((String)null, "id-key")))), RT.keyword((String)null, "doc"), null});
      configMeta = (AFn)((IObj)Symbol.intern((String)null, "config")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}));
      configEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "config")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null});
      // set+build->data takes ([_]), while set+build->data! takes ([_ x]); they are distinct
      // methods and vars.
      setBuildDataMeta = (AFn)((IObj)Symbol.intern((String)null, "set+build->data")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))}));
      setBuildDataEntry = (AFn)RT.map(new Object[]{RT.keyword((String)null, "name"), ((IObj)Symbol.intern((String)null, "set+build->data")).withMeta((IPersistentMap)RT.map(new Object[]{RT.keyword((String)null, "doc"), null, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_"))))})), RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern((String)null, "_")))), RT.keyword((String)null, "doc"), null});
      // -reset-methods walks the protocol's :method-builders and sets each method var's root to a
      // function made by its builder.
      resetMethodsVar = (Var)RT.var("clojure.core", "-reset-methods");
      // Last constant; once this runs every static field is set and load can proceed.
      protocolSymbol = (AFn)Symbol.intern((String)null, "IProximityClient");
   }

   /**
    * Runs the namespace body against the fields filled by __init0; any Throwable from the steps is
    * passed on unchanged through rethrow.
    */
   public static void load() {
      // in-ns changes the thread binding of *ns* to this namespace, creating the namespace if
      // needed. It must come first, because the interning later reads *ns* to pick the target
      // namespace. The loading function object is then invoked with no arguments.
      try {
         ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
         ((IFn)(new core$loading__5569__auto____2933())).invoke();
         // Both operands are fixed symbols with different names, so this condition holds on every
         // load and the transaction always runs.
         if(!((Symbol)nsSymbol).equals(clojureCoreSymbol)) {
            // runInTransaction runs the given function inside an STM transaction, which may retry
            // it if another transaction conflicts. The function therefore has to tolerate repeated
            // execution.
            LockingTransaction.runInTransaction(new core$fn__2935());
         }

         ((IFn)(new core$fn__2959())).invoke();
         // The steps that follow set :doc nil in the protocol var's metadata and run
         // assert-same-protocol over methodSigs. Then one alter-var-root merges protocolInfo, with
         // :sigs, :var, :method-map and :method-builders added, into the var's root. Building that
         // :method-builders map interns all eleven method vars, each with :protocol pointing back
         // at the protocol var. It pairs each var with its own builder function object, and this
         // happens before alter-var-root applies. -reset-methods must run only after the merge,
         // since it reads the builders from the updated root.
         Object protocolClassRef = protocolClass;
         ((IFn)alterMetaVar.getRawRoot()).invoke(protocolVar, assocVar.getRawRoot(), docKeyword, null);
         ((IFn)assertSameProtocolVar).invoke(protocolVar, methodSigs);
         ((IFn)alterVarRootVar.getRawRoot()).invoke(protocolVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(protocolInfo, sigsKeyword, sigsMap, varKeyword, protocolVar, methodMapKeyword, methodMap, methodBuildersKeyword, RT.map(new Object[]{((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(requiredMemoryMeta, ((IFn)mergeVar.getRawRoot()).invoke(requiredMemoryEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__2962(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(readersMeta, ((IFn)mergeVar.getRawRoot()).invoke(readersEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__2975(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(credentialsMeta, ((IFn)mergeVar.getRawRoot()).invoke(credentialsEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__2986(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(deploymentTagsMeta, ((IFn)mergeVar.getRawRoot()).invoke(deploymentTagsEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__2997(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(stateMeta, ((IFn)mergeVar.getRawRoot()).invoke(stateEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3008(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(setBuildDataBangMeta, ((IFn)mergeVar.getRawRoot()).invoke(setBuildDataBangEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3019(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(readersAddMeta, ((IFn)mergeVar.getRawRoot()).invoke(readersAddEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3032(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(stateBangMeta, ((IFn)mergeVar.getRawRoot()).invoke(stateBangEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3047(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(readersRemoveMeta, ((IFn)mergeVar.getRawRoot()).invoke(readersRemoveEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3060(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(configMeta, ((IFn)mergeVar.getRawRoot()).invoke(configEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3073(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(setBuildDataMeta, ((IFn)mergeVar.getRawRoot()).invoke(setBuildDataEntry, RT.mapUniqueKeys(new Object[]{protocolKeyword, protocolVar})))), new core$fn__3084()})));
         ((IFn)resetMethodsVar.getRawRoot()).invoke(protocolVar.getRawRoot());
         Object protocolSymbolRef = protocolSymbol;
      } catch (Throwable thrown) {
         // rethrow never returns, so the throw here only tells javac that control ends; the
         // original Throwable escapes, not a wrapper.
         throw rethrow(thrown);
      }
   }

   static {
      // The fields must be set before load reads them, so __init0 must come first.
      __init0();
      // Pushes thread bindings, including *ns* and the loader, resolved through this same class.
      // in-ns can only set *ns* when it has a thread binding, so load depends on this push.
      Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.proximity.core__init").getClassLoader());

      // try/finally makes the binding pop run whether load completes or throws.
      try {
         load();
      } finally {
         // Pops the bindings pushed just before load, so the initializing thread's *ns* and loader
         // return to their previous values.
         Var.popThreadBindings();
      }

   }

   // Rethrows any throwable without declaring it (sneaky throw).
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      // The cast to T is erased and unchecked, so x is thrown as the exact object given, even if
      // it is a checked exception. The declared RuntimeException return type only lets callers
      // write throw rethrow(x).
      throw (T) x;
   }
}
