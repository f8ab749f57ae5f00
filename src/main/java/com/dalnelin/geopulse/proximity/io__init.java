/*
 * Sets up the proximity io Clojure namespace when this class is first initialized. The static
 * block fills the constant fields, pushes namespace and class-loader bindings, runs load(), and
 * pops those bindings even if load throws. load() switches into the namespace and runs its loading
 * function. Unless the namespace is clojure.core, it then runs a registration body inside a
 * transaction. For each of seven functions it sets the var's metadata and then binds the var's
 * root to a new function instance. The static fields are the only shared state, and __init0 must
 * fill them before load reads them.
 */
package com.dalnelin.geopulse.proximity;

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

/**
 * The numbered fields pair each function's Var with the metadata map it receives; for example,
 * const__3 goes with const__12 and const__33 with const__36.
 */
public class io__init {
   /**
    * Holds the clojure.core in-ns var; load calls its root value to switch namespaces.
    */
   public static Var const__0;
   /**
    * Unqualified symbol naming this namespace; it is passed to in-ns and compared against const__2
    * to decide whether registration runs.
    */
   public static AFn const__1;
   public static AFn const__2;
   /**
    * Var for build-id->tc->set, whose metadata is const__12 and whose root becomes a new function
    * object in load.
    */
   public static Var const__3;
   /**
    * Each metadata map holds arglists, line, column and file keys, plus a doc key where a
    * docstring exists.
    */
   public static AFn const__12;
   public static Var const__13;
   public static AFn const__16;
   public static Var const__17;
   public static AFn const__20;
   public static Var const__21;
   public static AFn const__24;
   public static Var const__25;
   public static AFn const__28;
   public static Var const__29;
   public static AFn const__32;
   public static Var const__33;
   public static AFn const__36;

   static {
      // Must come first: load dereferences every const field, and any field still null would fail
      // with a NullPointerException.
      __init0();
      // Pushes a thread-binding frame for the current namespace and loader, so definitions made
      // during load resolve through this class's loader.
      clojure.lang.Compiler.pushNSandLoader(RT.classForName("com.dalnelin.geopulse.proximity.io__init").getClassLoader());

      try {
         // Runs every top-level form while the pushed bindings are in effect.
         load();
      } finally {
         // Pops exactly the frame pushed above, in a finally block so a failing load does not
         // leave the calling thread's bindings altered.
         Var.popThreadBindings();
      }

   }

   // Runs the namespace's top-level forms in order: ns setup, then each def.
   public static void load() {
      try {
         Var inNsVar = const__0;
         // Reads the root binding directly, ignoring any thread-local rebinding of in-ns.
         Object inNsRoot = inNsVar.getRawRoot();
         IFn inNs = (IFn)inNsRoot;
         Object namespaceName = const__1;
         // in-ns sets the current namespace to this one and creates it if it does not exist yet.
         inNs.invoke(namespaceName);
         // The loading function runs before any definition, so its effects are in place when the
         // vars below are bound.
         IFn loading = (IFn)(new io$loading__5569__auto____3095());
         loading.invoke();
         Object currentNs = const__1;
         Object coreNs = const__2;
         // Symbol equality compares namespace and name; const__1 and const__2 are set in __init0
         // to different names, so this branch always runs.
         if(!((Symbol)currentNs).equals(coreNs)) {
            Object registerNs = new io$fn__3097();
            // runInTransaction executes the callable inside an STM transaction, so refs it alters
            // change atomically, and its body may be retried on conflict.
            LockingTransaction.runInTransaction((Callable)registerNs);
         }

         // This anonymous top-level form runs before any def, so anything it sets up exists before
         // the functions are bound.
         IFn firstTopLevelForm = (IFn)(new io$fn__3100());
         firstTopLevelForm.invoke();
         Var buildIdToSetVar = const__3;
         Object buildIdToSetMetaObj = const__12;
         IPersistentMap buildIdToSetMeta = (IPersistentMap)buildIdToSetMetaObj;
         // setMeta replaces the var's whole metadata map, and it runs before bindRoot, so the doc
         // and arglists are present once the function becomes reachable.
         buildIdToSetVar.setMeta(buildIdToSetMeta);
         Object buildIdToSetFn = new io$build_id__GT_tc__GT_set();
         Var buildIdToSetBindVar = const__3;
         // bindRoot sets the root value that every thread without its own binding sees; rebinding
         // on a reload swaps in the new function instance.
         buildIdToSetBindVar.bindRoot(buildIdToSetFn);
         Var distinctBuildsVar = const__13;
         Object distinctBuildsMetaObj = const__16;
         IPersistentMap distinctBuildsMeta = (IPersistentMap)distinctBuildsMetaObj;
         distinctBuildsVar.setMeta(distinctBuildsMeta);
         Object distinctBuildsFn = new io$distinct_builds();
         Var distinctBuildsBindVar = const__13;
         distinctBuildsBindVar.bindRoot(distinctBuildsFn);
         Var activeBuildsVar = const__17;
         Object activeBuildsMetaObj = const__20;
         IPersistentMap activeBuildsMeta = (IPersistentMap)activeBuildsMetaObj;
         activeBuildsVar.setMeta(activeBuildsMeta);
         Object activeBuildsFn = new io$active_builds_in_readers();
         Var activeBuildsBindVar = const__17;
         activeBuildsBindVar.bindRoot(activeBuildsFn);
         Var extractSetDataVar = const__21;
         Object extractSetDataMetaObj = const__24;
         IPersistentMap extractSetDataMeta = (IPersistentMap)extractSetDataMetaObj;
         extractSetDataVar.setMeta(extractSetDataMeta);
         Object extractSetDataFn = new io$extract_set_data();
         Var extractSetDataBindVar = const__21;
         extractSetDataBindVar.bindRoot(extractSetDataFn);
         Var updateIndicesVar = const__25;
         Object updateIndicesMetaObj = const__28;
         IPersistentMap updateIndicesMeta = (IPersistentMap)updateIndicesMetaObj;
         updateIndicesVar.setMeta(updateIndicesMeta);
         Object updateIndicesFn = new io$update_indices();
         Var updateIndicesBindVar = const__25;
         updateIndicesBindVar.bindRoot(updateIndicesFn);
         Var updateIndicesPrepVar = const__29;
         Object updateIndicesPrepMetaObj = const__32;
         IPersistentMap updateIndicesPrepMeta = (IPersistentMap)updateIndicesPrepMetaObj;
         updateIndicesPrepVar.setMeta(updateIndicesPrepMeta);
         Object updateIndicesPrepFn = new io$update_indices_prep();
         Var updateIndicesPrepBindVar = const__29;
         updateIndicesPrepBindVar.bindRoot(updateIndicesPrepFn);
         // This second anonymous form runs after the six functions above are bound but before
         // init-client, so it can use those vars and cannot use init-client.
         IFn secondTopLevelForm = (IFn)(new io$fn__3235());
         secondTopLevelForm.invoke();
         Var initClientVar = const__33;
         Object initClientMetaObj = const__36;
         IPersistentMap initClientMeta = (IPersistentMap)initClientMetaObj;
         initClientVar.setMeta(initClientMeta);
         Object initClientFn = new io$init_client();
         Var initClientBindVar = const__33;
         initClientBindVar.bindRoot(initClientFn);
      } catch (Throwable thrown) {
         // Any throwable from the forms, checked ones included, propagates as the same object,
         // unwrapped and without a throws clause on load.
         throw rethrow$(thrown);
      }
   }

   // Resolves the vars, symbols and var metadata (arglists, docs, source position) used by load().
   public static void __init0() {
      // RT.var finds the named var, or interns a new unbound one in the namespace when it is
      // missing.
      Var inNs = (Var)RT.var("clojure.core", "in-ns");
      const__0 = inNs;
      // A null namespace argument yields an unqualified symbol, which is the form in-ns expects.
      Object ioNs = Symbol.intern((String)null, "com.dalnelin.geopulse.proximity.io");
      const__1 = (AFn)ioNs;
      Object coreNs = Symbol.intern((String)null, "clojure.core");
      const__2 = (AFn)coreNs;
      // The var is interned here but unbound; load gives it a root value only after its metadata
      // is set.
      Var buildIdToSetVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "build-id->tc->set");
      const__3 = buildIdToSetVar;
      Keyword buildIdToSetArglistsKey = RT.keyword((String)null, "arglists");
      // arglists is a list holding one argument vector per arity; build-id->tc->set has a single
      // arity taking merged-config.
      Object buildIdToSetArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "merged-config"))}));
      Keyword buildIdToSetDocKey = RT.keyword((String)null, "doc");
      String buildIdToSetDoc = "Given the merged config, create a 2 level deep map of build-id to targeting-code to SetData\n  for all the sets that came from merged indexes.\n\n  Example output data:\n    {\"de45c5dc-6791-46c2-9ac2-a5c459327d56\" {\"UK\" #outpost_commons.conf.SetData{}}}";
      Keyword buildIdToSetLineKey = RT.keyword((String)null, "line");
      Integer buildIdToSetLine = Integer.valueOf(23);
      Keyword buildIdToSetColumnKey = RT.keyword((String)null, "column");
      Integer buildIdToSetColumn = Integer.valueOf(1);
      Keyword buildIdToSetFileKey = RT.keyword((String)null, "file");
      String buildIdToSetFile = "com/dalnelin/geopulse/proximity/io.clj";
      // RT.map pairs alternating keys and values, so these ten arguments give a five-entry map
      // with arglists, doc, line, column and file.
      Object buildIdToSetMeta = RT.map(buildIdToSetArglistsKey, buildIdToSetArglists, buildIdToSetDocKey, buildIdToSetDoc, buildIdToSetLineKey, buildIdToSetLine, buildIdToSetColumnKey, buildIdToSetColumn, buildIdToSetFileKey, buildIdToSetFile);
      const__12 = (AFn)buildIdToSetMeta;
      Var distinctBuildsVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "distinct-builds");
      const__13 = distinctBuildsVar;
      Keyword distinctBuildsArglistsKey = RT.keyword((String)null, "arglists");
      Object distinctBuildsSetSym = Symbol.intern((String)null, "tc->set");
      Object distinctBuildsBuildIdSym = Symbol.intern((String)null, "build-id");
      // The vector [tc->set build-id] records a single two-argument arity for distinct-builds.
      Object distinctBuildsArity = Tuple.create(distinctBuildsSetSym, distinctBuildsBuildIdSym);
      Object distinctBuildsArglists = PersistentList.create(Arrays.asList(new Object[]{distinctBuildsArity}));
      Keyword distinctBuildsDocKey = RT.keyword((String)null, "doc");
      String distinctBuildsDoc = "Given a ProximityIndexReader can now have multiple builds/designs merged into the single index, this provides\n  a method of enumerating them. It uses the targeting codes -> set-data (tc->set) if it was merged or fall back\n  to the build-id from the entry that the PIR was loaded from";
      Keyword distinctBuildsLineKey = RT.keyword((String)null, "line");
      Integer distinctBuildsLine = Integer.valueOf(60);
      Keyword distinctBuildsColumnKey = RT.keyword((String)null, "column");
      Integer distinctBuildsColumn = Integer.valueOf(1);
      Keyword distinctBuildsFileKey = RT.keyword((String)null, "file");
      String distinctBuildsFile = "com/dalnelin/geopulse/proximity/io.clj";
      Object distinctBuildsMeta = RT.map(distinctBuildsArglistsKey, distinctBuildsArglists, distinctBuildsDocKey, distinctBuildsDoc, distinctBuildsLineKey, distinctBuildsLine, distinctBuildsColumnKey, distinctBuildsColumn, distinctBuildsFileKey, distinctBuildsFile);
      const__16 = (AFn)distinctBuildsMeta;
      Var activeBuildsVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "active-builds-in-readers");
      const__17 = activeBuildsVar;
      Keyword activeBuildsArglistsKey = RT.keyword((String)null, "arglists");
      Object activeBuildsArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "readers"))}));
      Keyword activeBuildsLineKey = RT.keyword((String)null, "line");
      Integer activeBuildsLine = Integer.valueOf(72);
      Keyword activeBuildsColumnKey = RT.keyword((String)null, "column");
      Integer activeBuildsColumn = Integer.valueOf(1);
      Keyword activeBuildsFileKey = RT.keyword((String)null, "file");
      String activeBuildsFile = "com/dalnelin/geopulse/proximity/io.clj";
      // active-builds-in-readers has no doc entry, so its eight arguments give a four-entry map.
      Object activeBuildsMeta = RT.map(activeBuildsArglistsKey, activeBuildsArglists, activeBuildsLineKey, activeBuildsLine, activeBuildsColumnKey, activeBuildsColumn, activeBuildsFileKey, activeBuildsFile);
      const__20 = (AFn)activeBuildsMeta;
      Var extractSetDataVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "extract-set-data");
      const__21 = extractSetDataVar;
      Keyword extractSetDataArglistsKey = RT.keyword((String)null, "arglists");
      Object extractSetDataMapSym = Symbol.intern((String)null, "build-id->tc->set-data");
      Object extractSetDataArity = Tuple.create(extractSetDataMapSym);
      Object extractSetDataArglists = PersistentList.create(Arrays.asList(new Object[]{extractSetDataArity}));
      Keyword extractSetDataDocKey = RT.keyword((String)null, "doc");
      String extractSetDataDoc = "Extract SetData objects values from the 2 deep map";
      Keyword extractSetDataLineKey = RT.keyword((String)null, "line");
      Integer extractSetDataLine = Integer.valueOf(78);
      Keyword extractSetDataColumnKey = RT.keyword((String)null, "column");
      Integer extractSetDataColumn = Integer.valueOf(1);
      Keyword extractSetDataFileKey = RT.keyword((String)null, "file");
      String extractSetDataFile = "com/dalnelin/geopulse/proximity/io.clj";
      Object extractSetDataMeta = RT.map(extractSetDataArglistsKey, extractSetDataArglists, extractSetDataDocKey, extractSetDataDoc, extractSetDataLineKey, extractSetDataLine, extractSetDataColumnKey, extractSetDataColumn, extractSetDataFileKey, extractSetDataFile);
      const__24 = (AFn)extractSetDataMeta;
      Var updateIndicesVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "update-indices");
      const__25 = updateIndicesVar;
      Keyword updateIndicesArglistsKey = RT.keyword((String)null, "arglists");
      // update-indices has one three-argument arity: client, initial? and ori-config.
      Object updateIndicesArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "client"), Symbol.intern((String)null, "initial?"), Symbol.intern((String)null, "ori-config"))}));
      Keyword updateIndicesLineKey = RT.keyword((String)null, "line");
      Integer updateIndicesLine = Integer.valueOf(83);
      Keyword updateIndicesColumnKey = RT.keyword((String)null, "column");
      Integer updateIndicesColumn = Integer.valueOf(1);
      Keyword updateIndicesFileKey = RT.keyword((String)null, "file");
      String updateIndicesFile = "com/dalnelin/geopulse/proximity/io.clj";
      Object updateIndicesMeta = RT.map(updateIndicesArglistsKey, updateIndicesArglists, updateIndicesLineKey, updateIndicesLine, updateIndicesColumnKey, updateIndicesColumn, updateIndicesFileKey, updateIndicesFile);
      const__28 = (AFn)updateIndicesMeta;
      Var updateIndicesPrepVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "update-indices-prep");
      const__29 = updateIndicesPrepVar;
      Keyword updateIndicesPrepArglistsKey = RT.keyword((String)null, "arglists");
      // update-indices-prep has one four-argument arity; the last parameter keeps its leading
      // asterisk as written.
      Object updateIndicesPrepArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "client"), Symbol.intern((String)null, "predicate-fn"), Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "*failed-downloads"))}));
      Keyword updateIndicesPrepLineKey = RT.keyword((String)null, "line");
      Integer updateIndicesPrepLine = Integer.valueOf(172);
      Keyword updateIndicesPrepColumnKey = RT.keyword((String)null, "column");
      Integer updateIndicesPrepColumn = Integer.valueOf(1);
      Keyword updateIndicesPrepFileKey = RT.keyword((String)null, "file");
      String updateIndicesPrepFile = "com/dalnelin/geopulse/proximity/io.clj";
      Object updateIndicesPrepMeta = RT.map(updateIndicesPrepArglistsKey, updateIndicesPrepArglists, updateIndicesPrepLineKey, updateIndicesPrepLine, updateIndicesPrepColumnKey, updateIndicesPrepColumn, updateIndicesPrepFileKey, updateIndicesPrepFile);
      const__32 = (AFn)updateIndicesPrepMeta;
      Var initClientVar = (Var)RT.var("com.dalnelin.geopulse.proximity.io", "init-client");
      const__33 = initClientVar;
      Keyword initClientArglistsKey = RT.keyword((String)null, "arglists");
      // init-client has one three-argument arity: client, predicate and closed?.
      Object initClientArglists = PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "client"), Symbol.intern((String)null, "predicate"), Symbol.intern((String)null, "closed?"))}));
      Keyword initClientLineKey = RT.keyword((String)null, "line");
      Integer initClientLine = Integer.valueOf(198);
      Keyword initClientColumnKey = RT.keyword((String)null, "column");
      Integer initClientColumn = Integer.valueOf(1);
      Keyword initClientFileKey = RT.keyword((String)null, "file");
      String initClientFile = "com/dalnelin/geopulse/proximity/io.clj";
      Object initClientMeta = RT.map(initClientArglistsKey, initClientArglists, initClientLineKey, initClientLine, initClientColumnKey, initClientColumn, initClientFileKey, initClientFile);
      const__36 = (AFn)initClientMeta;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable object is thrown
      // unchanged. Java's checked-exception rules see only T, which is inferred as unchecked at
      // the call site, so no throws clause is needed. The RuntimeException return type lets the
      // caller write "throw rethrow$(...)" so the catch block visibly ends.
      throw (T) thrown;
   }
}
