/*
 * Loads the Clojure namespace outpost-commons.citadel. The static initializer first fills every
 * field through __init0 and __init1: it interns each Var and builds its metadata map. It then
 * pushes namespace and class-loader bindings and runs load(). load() switches into the namespace
 * and runs its setup forms. It then gives each namespace Var its metadata and, for all but
 * trial-modes, a root value, in source order, with anonymous top-level forms run between the
 * definitions. Roots are function objects, atoms made through clojure.core/atom, boxed numeric
 * constants, or a set used as a predicate, and some roots read earlier ones, so the order of steps
 * in load() must be kept.
 */
package outpost_commons;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.Numbers;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class citadel__init {
    /**
     * The fields come in pairs: a Var interned in __init0 or __init1, and the metadata map that
     * load() attaches to it before binding its root. Fields not paired this way are clojure.core
     * Vars or constant values that load() invokes or binds.
     */
    public static Var inNsVar;
    /**
     * Unqualified symbol naming this namespace; load() passes it to in-ns and compares it with
     * clojureCoreSymbol.
     */
    public static AFn nsSymbol;
    public static AFn clojureCoreSymbol;
    public static Var initialClientVersionVar;
    public static AFn initialClientVersionMeta;
    public static Var clientVersionVar;
    public static AFn clientVersionMeta;
    /**
     * Holds clojure.core/atom, fetched through its raw root in load() to wrap the client version
     * and both host values in mutable atoms.
     */
    public static Var atomVar;
    public static Var setCitadelClientVersionVar;
    public static AFn setCitadelClientVersionMeta;
    public static Var initVar;
    public static AFn initMeta;
    public static Var citadelHostVar;
    public static AFn citadelHostMeta;
    public static Var trialHostVar;
    public static AFn trialHostMeta;
    public static Var setCitadelHostVar;
    public static AFn setCitadelHostMeta;
    public static Var citadelUrlVar;
    public static AFn citadelUrlMeta;
    public static Var trialUrlVar;
    public static AFn trialUrlMeta;
    public static Var sendReportVar;
    public static AFn sendReportMeta;
    public static Var genericRequestVar;
    public static AFn genericRequestMeta;
    public static Var citadelRequestVar;
    public static AFn citadelRequestMeta;
    public static Var trialRequestVar;
    public static AFn trialRequestMeta;
    public static Var telemetryStaleMsVar;
    public static AFn telemetryStaleMsMeta;
    public static Var telemetryCollectIntervalMsDefaultVar;
    public static AFn telemetryCollectIntervalMsDefaultMeta;
    public static Var telemetryStaleQVar;
    public static AFn telemetryStaleQMeta;
    public static Var consumeQueueVar;
    public static AFn consumeQueueMeta;
    public static Var telemetryQueueVar;
    public static AFn telemetryQueueMeta;
    public static Var telemetryJournalVar;
    public static AFn telemetryJournalMeta;
    public static Var telemetryLoopVar;
    public static AFn telemetryLoopMeta;
    public static Var startTelemetryLoopVar;
    public static AFn startTelemetryLoopMeta;
    public static Var trialModesVar;
    public static AFn trialModesMeta;
    public static Var trialValidStatusQVar;
    public static AFn trialValidStatusQMeta;
    /**
     * The set of HTTP status codes that becomes the root of trial-valid-status?; it is a value,
     * not a Var.
     */
    public static AFn trialValidStatuses;
    public static Var audienceMergedTrialVar;
    public static AFn audienceMergedTrialMeta;
    public static Var resetTrialStateBangVar;
    public static AFn resetTrialStateBangMeta;
    public static Var trialEnabledQVar;
    public static AFn trialEnabledQMeta;
    public static Var getProximityConfigVar;
    public static AFn getProximityConfigMeta;
    public static Var audienceSetConfigVar;
    public static AFn audienceSetConfigMeta;
    public static Var getBlacklistConfigVar;
    public static AFn getBlacklistConfigMeta;
    public static Var getJournalConfigVar;
    public static AFn getJournalConfigMeta;
    public static Var checkConnectivityVar;
    public static AFn checkConnectivityMeta;
    public static Var getAudienceSetConfigVar;
    public static AFn getAudienceSetConfigMeta;

    static {
        // Both field-filling methods must finish before load(), because load() dereferences every
        // field they assign; trial-modes is interned in the first and gets its metadata in the
        // second.
        __init0();
        __init1();
        // Pushes thread bindings for the current namespace and class loader, using this class's
        // own loader, so the definitions evaluated by load() resolve against it.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("outpost_commons.citadel__init").getClassLoader());
        // The finally block pops the bindings just pushed even when load() throws, so the calling
        // thread's bindings stay balanced.
        try { load(); } finally {
        Var.popThreadBindings(); }
    }
    public static void load() { try {

((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
((IFn)new citadel$loading__5569__auto____237()).invoke();

// Both symbols are constants set in __init0 and they name different namespaces, so on every load
// the callable runs inside an STM transaction through LockingTransaction.runInTransaction.
if (!((Symbol)nsSymbol).equals(clojureCoreSymbol))
{
	LockingTransaction.runInTransaction((Callable)new citadel$fn__2629());
}
// Metadata is attached before bindRoot for every Var here, so the :private flag, arglists, doc and
// source position are present once the root exists.
initialClientVersionVar.setMeta((IPersistentMap)initialClientVersionMeta);
initialClientVersionVar.bindRoot("5.1.1");
clientVersionVar.setMeta((IPersistentMap)clientVersionMeta);
// Reads the root bound just above, so it must stay after that bindRoot. It wraps the initial
// version in an atom, giving client-version a mutable cell that starts equal to
// initial-client-version.
clientVersionVar.bindRoot(((IFn)atomVar.getRawRoot()).invoke(initialClientVersionVar.getRawRoot()));
setCitadelClientVersionVar.setMeta((IPersistentMap)setCitadelClientVersionMeta);
// The root is a function object. Its arglists metadata shows it takes a single version argument.
setCitadelClientVersionVar.bindRoot(new citadel$set_citadel_client_version_BANG_());
initVar.setMeta((IPersistentMap)initMeta);
// The arglist in initMeta destructures one map, binding version from its :client-version key. The
// doc says calling it is optional.
initVar.bindRoot(new citadel$init());
citadelHostVar.setMeta((IPersistentMap)citadelHostMeta);
// The default citadel base address is wrapped in an atom, so set-citadel-host! can replace it at
// runtime without rebinding the Var.
citadelHostVar.bindRoot(((IFn)atomVar.getRawRoot()).invoke("https://api.vendor.example/citadel"));
trialHostVar.setMeta((IPersistentMap)trialHostMeta);
// The trial host gets its own atom. set-citadel-host! can set it apart from the main host when
// given a list, per its doc.
trialHostVar.bindRoot(((IFn)atomVar.getRawRoot()).invoke("http://citadel.vendor.example"));
setCitadelHostVar.setMeta((IPersistentMap)setCitadelHostMeta);
setCitadelHostVar.bindRoot(new citadel$set_citadel_host_BANG_());
citadelUrlVar.setMeta((IPersistentMap)citadelUrlMeta);
// Both URL builders take variadic fragments (& rest). Per their docs, each composes its own host
// with those fragments.
citadelUrlVar.bindRoot(new citadel$citadel_url());
trialUrlVar.setMeta((IPersistentMap)trialUrlMeta);
trialUrlVar.bindRoot(new citadel$trial_url());
sendReportVar.setMeta((IPersistentMap)sendReportMeta);
sendReportVar.bindRoot(new citadel$send_report());
genericRequestVar.setMeta((IPersistentMap)genericRequestMeta);
// generic-request is private. The citadel and trial request functions bound next share its
// parameter shape, method, credentials, uri and optional options, which suggests they pass it
// their own URL builder.
genericRequestVar.bindRoot(new citadel$generic_request());
citadelRequestVar.setMeta((IPersistentMap)citadelRequestMeta);
citadelRequestVar.bindRoot(new citadel$citadel_request());
trialRequestVar.setMeta((IPersistentMap)trialRequestMeta);
trialRequestVar.bindRoot(new citadel$trial_request());
((IFn)new citadel$fn__2652()).invoke();
((IFn)new citadel$fn__2655()).invoke();
telemetryStaleMsVar.setMeta((IPersistentMap)telemetryStaleMsMeta);
// Evaluates 1 * 60 * 60 * 1000 = 3,600,000 ms, one hour, and boxes it with Numbers.num so the root
// is a Number object.
telemetryStaleMsVar.bindRoot(Numbers.num(Numbers.multiply(Numbers.multiply(Numbers.multiply(1L, 60L), 60L), 1000L)));
telemetryCollectIntervalMsDefaultVar.setMeta((IPersistentMap)telemetryCollectIntervalMsDefaultMeta);
// Evaluates 60 * 1000 = 60,000 ms, one minute, as the default telemetry collection interval.
telemetryCollectIntervalMsDefaultVar.bindRoot(Numbers.num(Numbers.multiply(60L, 1000L)));
((IFn)new citadel$fn__2658()).invoke();
((IFn)new citadel$fn__2661()).invoke();
((IFn)new citadel$fn__2664()).invoke();
((IFn)new citadel$fn__2670()).invoke();
telemetryStaleQVar.setMeta((IPersistentMap)telemetryStaleQMeta);
// Its arglist takes one argument: a two-element sequence whose second element is a map, from which
// timestamp is destructured.
telemetryStaleQVar.bindRoot(new citadel$telemetry_stale_QMARK_());
consumeQueueVar.setMeta((IPersistentMap)consumeQueueMeta);
// consume-queue takes a credentials-ref and qs. The private telemetry helpers after it also take
// credentials-ref, while start-telemetry-loop takes plain credentials.
consumeQueueVar.bindRoot(new citadel$consume_queue());
((IFn)new citadel$fn__2694()).invoke();
telemetryQueueVar.setMeta((IPersistentMap)telemetryQueueMeta);
telemetryQueueVar.bindRoot(new citadel$telemetry_queue());
telemetryJournalVar.setMeta((IPersistentMap)telemetryJournalMeta);
telemetryJournalVar.bindRoot(new citadel$telemetry_journal());
telemetryLoopVar.setMeta((IPersistentMap)telemetryLoopMeta);
telemetryLoopVar.bindRoot(new citadel$telemetry_loop());
startTelemetryLoopVar.setMeta((IPersistentMap)startTelemetryLoopMeta);
// start-telemetry-loop is the only public telemetry entry. It takes a directory, a url,
// credentials and a ->stats-map function.
startTelemetryLoopVar.bindRoot(new citadel$start_telemetry_loop());
// trial-modes gets metadata only; load() binds no root for it here, and its metadata carries
// :declared true.
trialModesVar.setMeta((IPersistentMap)trialModesMeta);
trialValidStatusQVar.setMeta((IPersistentMap)trialValidStatusQMeta);
// A Clojure set is callable, so this root acts as a predicate. Called with 200 or 204 it returns
// that code (truthy), and with any other value, such as 404, it returns nil.
trialValidStatusQVar.bindRoot(trialValidStatuses);
audienceMergedTrialVar.setMeta((IPersistentMap)audienceMergedTrialMeta);
// Its arglist adds a return-cache? flag after organization-id and credentials.
audienceMergedTrialVar.bindRoot(new citadel$audience_merged_trial());
((IFn)new citadel$fn__2734()).invoke();
resetTrialStateBangVar.setMeta((IPersistentMap)resetTrialStateBangMeta);
// Zero-argument function. Per its doc, it clears the trial-enabled? determinations, which that
// Var's doc says otherwise stick for the life of the process.
resetTrialStateBangVar.bindRoot(new citadel$reset_trial_state_BANG_());
trialEnabledQVar.setMeta((IPersistentMap)trialEnabledQMeta);
trialEnabledQVar.bindRoot(new citadel$trial_enabled_QMARK_());
getProximityConfigVar.setMeta((IPersistentMap)getProximityConfigMeta);
getProximityConfigVar.bindRoot(new citadel$get_proximity_config());
audienceSetConfigVar.setMeta((IPersistentMap)audienceSetConfigMeta);
audienceSetConfigVar.bindRoot(new citadel$audience_set_config());
getBlacklistConfigVar.setMeta((IPersistentMap)getBlacklistConfigMeta);
getBlacklistConfigVar.bindRoot(new citadel$get_blacklist_config());
getJournalConfigVar.setMeta((IPersistentMap)getJournalConfigMeta);
getJournalConfigVar.bindRoot(new citadel$get_journal_config());
checkConnectivityVar.setMeta((IPersistentMap)checkConnectivityMeta);
// Zero-argument function. Per its doc, it returns a two-element vector [status message] with
// status :ok or :error.
checkConnectivityVar.bindRoot(new citadel$check_connectivity());
getAudienceSetConfigVar.setMeta((IPersistentMap)getAudienceSetConfigMeta);
getAudienceSetConfigVar.bindRoot(new citadel$get_audience_set_config());
}
 catch (Throwable undeclared$) {
 // The original Throwable propagates unchanged, not wrapped, so the static initializer sees the
 // real cause of a failed load.
 throw rethrow$(undeclared$);
 } }

public static void __init0() {
// RT.var looks up the named Var, creating and interning it in that namespace if it is absent. Here
// the Var is clojure.core/in-ns, which load() calls first.
inNsVar = (Var)RT.var("clojure.core", "in-ns");
// Symbol.intern with a null namespace yields an unqualified symbol, the form in-ns expects.
nsSymbol = (AFn)Symbol.intern((String)null, "outpost-commons.citadel");
clojureCoreSymbol = (AFn)Symbol.intern((String)null, "clojure.core");
initialClientVersionVar = (Var)RT.var("outpost-commons.citadel", "initial-client-version");
// Keyword keys :line, :column and :file record the source position that tooling and error reports
// show for the Var.
initialClientVersionMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 12, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
clientVersionVar = (Var)RT.var("outpost-commons.citadel", "client-version");
clientVersionMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 13, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
atomVar = (Var)RT.var("clojure.core", "atom");
setCitadelClientVersionVar = (Var)RT.var("outpost-commons.citadel", "set-citadel-client-version!");
// arglists is a list of parameter vectors, one vector per arity; here a single arity taking
// [version].
setCitadelClientVersionMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "version"))})), RT.keyword((String)null, "line"), 15, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
initVar = (Var)RT.var("outpost-commons.citadel", "init");
// The single parameter is a map pattern {version :client-version}. The :doc string is attached
// alongside the arglists and source position.
initMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(Symbol.intern((String)null, "version"), RT.keyword((String)null, "client-version")))})), RT.keyword((String)null, "doc"), "Optionally required before using citadel methods in this namespace. In the future may be required but kept\n  optional for backwards compatibility", RT.keyword((String)null, "line"), 18, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
citadelHostVar = (Var)RT.var("outpost-commons.citadel", "citadel-host");
citadelHostMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 26, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
trialHostVar = (Var)RT.var("outpost-commons.citadel", "trial-host");
trialHostMeta = (AFn)RT.map(RT.keyword((String)null, "line"), 29, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
setCitadelHostVar = (Var)RT.var("outpost-commons.citadel", "set-citadel-host!");
// Its doc describes two input shapes: a list sets the citadel host and the trial host separately,
// and a string is used for both.
setCitadelHostMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "host"))})), RT.keyword((String)null, "doc"), "Set the citadel host to provided url. If list passed in, then citadel host will be set to first and trial-host to\n   second. Otherwise, if string passed in citadel host will be used for both.", RT.keyword((String)null, "line"), 32, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
citadelUrlVar = (Var)RT.var("outpost-commons.citadel", "citadel-url");
citadelUrlMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "&"), Symbol.intern((String)null, "rest"))})), RT.keyword((String)null, "doc"), "Compose citadel host on basis of url fragment(s).", RT.keyword((String)null, "line"), 45, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
trialUrlVar = (Var)RT.var("outpost-commons.citadel", "trial-url");
trialUrlMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "&"), Symbol.intern((String)null, "rest"))})), RT.keyword((String)null, "doc"), "Compose trial citadel host on basis of url fragment(s).", RT.keyword((String)null, "line"), 50, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
sendReportVar = (Var)RT.var("outpost-commons.citadel", "send-report");
// The list holds one vector of two vectors, [[api-key] [url data]]. That is a single arity whose
// two arguments are each destructured as sequences.
sendReportMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Tuple.create(Symbol.intern((String)null, "api-key")), Tuple.create(Symbol.intern((String)null, "url"), Symbol.intern((String)null, "data")))})), RT.keyword((String)null, "line"), 55, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
genericRequestVar = (Var)RT.var("outpost-commons.citadel", "generic-request");
// The :private flag set to Boolean.TRUE keeps other namespaces from resolving the Var by an
// unqualified refer. The arglist destructures [api-key _] and {:keys [query-params] :as options}.
genericRequestMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "url-builder"), Symbol.intern((String)null, "method"), Tuple.create(Symbol.intern((String)null, "api-key"), Symbol.intern((String)null, "_")), Symbol.intern((String)null, "uri"), RT.map(RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "query-params")), RT.keyword((String)null, "as"), Symbol.intern((String)null, "options")))})), RT.keyword((String)null, "line"), 63, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
citadelRequestVar = (Var)RT.var("outpost-commons.citadel", "citadel-request");
// Two vectors in the list give two arities, without and with a trailing options argument.
// trial-request has the same shape.
citadelRequestMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "method"), Symbol.intern((String)null, "credentials"), Symbol.intern((String)null, "uri")), Tuple.create(Symbol.intern((String)null, "method"), Symbol.intern((String)null, "credentials"), Symbol.intern((String)null, "uri"), Symbol.intern((String)null, "options"))})), RT.keyword((String)null, "line"), 75, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
trialRequestVar = (Var)RT.var("outpost-commons.citadel", "trial-request");
trialRequestMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "method"), Symbol.intern((String)null, "credentials"), Symbol.intern((String)null, "uri")), Tuple.create(Symbol.intern((String)null, "method"), Symbol.intern((String)null, "credentials"), Symbol.intern((String)null, "uri"), Symbol.intern((String)null, "options"))})), RT.keyword((String)null, "line"), 81, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
telemetryStaleMsVar = (Var)RT.var("outpost-commons.citadel", "telemetry-stale-ms");
telemetryStaleMsMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "line"), 92, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
telemetryCollectIntervalMsDefaultVar = (Var)RT.var("outpost-commons.citadel", "telemetry-collect-interval-ms-default");
telemetryCollectIntervalMsDefaultMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "line"), 93, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
telemetryStaleQVar = (Var)RT.var("outpost-commons.citadel", "telemetry-stale?");
// The :keys destructuring pulls timestamp from the map in the second position of the single
// sequential argument.
telemetryStaleQMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Tuple.create(Symbol.intern((String)null, "_"), RT.map(RT.keyword((String)null, "keys"), Tuple.create(Symbol.intern((String)null, "timestamp")))))})), RT.keyword((String)null, "line"), 110, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
consumeQueueVar = (Var)RT.var("outpost-commons.citadel", "consume-queue");
consumeQueueMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "credentials-ref"), Symbol.intern((String)null, "qs"))})), RT.keyword((String)null, "line"), 113, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
telemetryQueueVar = (Var)RT.var("outpost-commons.citadel", "telemetry-queue");
telemetryQueueMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "directory"), Symbol.intern((String)null, "credentials-ref"))})), RT.keyword((String)null, "line"), 163, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
telemetryJournalVar = (Var)RT.var("outpost-commons.citadel", "telemetry-journal");
telemetryJournalMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "directory"), Symbol.intern((String)null, "url"), Symbol.intern((String)null, "credentials-ref"))})), RT.keyword((String)null, "line"), 167, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
telemetryLoopVar = (Var)RT.var("outpost-commons.citadel", "telemetry-loop");
// The loop's last parameter, ->stats-map, follows directory, url and credentials-ref.
telemetryLoopMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "directory"), Symbol.intern((String)null, "url"), Symbol.intern((String)null, "credentials-ref"), Symbol.intern((String)null, "->stats-map"))})), RT.keyword((String)null, "line"), 172, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
startTelemetryLoopVar = (Var)RT.var("outpost-commons.citadel", "start-telemetry-loop");
startTelemetryLoopMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "directory"), Symbol.intern((String)null, "url"), Symbol.intern((String)null, "credentials"), Symbol.intern((String)null, "->stats-map"))})), RT.keyword((String)null, "line"), 192, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
trialModesVar = (Var)RT.var("outpost-commons.citadel", "trial-modes");
}
/**
 * Continues assigning fields from where __init0 stopped; the static initializer runs it right
 * after __init0 and before load().
 */
public static void __init1() {
// Besides :private, this map carries :declared true, which marks trial-modes as declared ahead of
// any definition.
trialModesMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "declared"), Boolean.TRUE, RT.keyword((String)null, "line"), 206, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
trialValidStatusQVar = (Var)RT.var("outpost-commons.citadel", "trial-valid-status?");
trialValidStatusQMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "line"), 207, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
// Builds the set of boxed Long values 204 and 200 used as the trial-valid-status? root.
trialValidStatuses = (AFn)PersistentHashSet.create(204L, 200L);
audienceMergedTrialVar = (Var)RT.var("outpost-commons.citadel", "audience-merged-trial");
audienceMergedTrialMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "credentials"), Symbol.intern((String)null, "return-cache?"))})), RT.keyword((String)null, "line"), 209, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
resetTrialStateBangVar = (Var)RT.var("outpost-commons.citadel", "reset-trial-state!");
// Tuple.create() with no arguments yields an empty vector, so the only arity takes no parameters.
resetTrialStateBangMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword((String)null, "doc"), "Provide ability to reset trial-enabled? determinations", RT.keyword((String)null, "line"), 244, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
trialEnabledQVar = (Var)RT.var("outpost-commons.citadel", "trial-enabled?");
// Private, with three parameters: mode, org-id and credentials.
trialEnabledQMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "mode"), Symbol.intern((String)null, "org-id"), Symbol.intern((String)null, "credentials"))})), RT.keyword((String)null, "doc"), "Method determines if there is a trial running for an org-id. The answer to this is only determined once and sticks\n  for rest of process's life. If the trial server is down when client first connects then there will not be a trial during\n  that process's life.", RT.keyword((String)null, "line"), 252, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
getProximityConfigVar = (Var)RT.var("outpost-commons.citadel", "get-proximity-config");
getProximityConfigMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "credentials"))})), RT.keyword((String)null, "line"), 286, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
audienceSetConfigVar = (Var)RT.var("outpost-commons.citadel", "audience-set-config");
audienceSetConfigMeta = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "credentials"))})), RT.keyword((String)null, "line"), 294, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
getBlacklistConfigVar = (Var)RT.var("outpost-commons.citadel", "get-blacklist-config");
getBlacklistConfigMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "credentials"))})), RT.keyword((String)null, "line"), 302, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
getJournalConfigVar = (Var)RT.var("outpost-commons.citadel", "get-journal-config");
getJournalConfigMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "credentials"))})), RT.keyword((String)null, "line"), 309, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
checkConnectivityVar = (Var)RT.var("outpost-commons.citadel", "check-connectivity");
// Also zero-arity. The vector it returns per its doc pairs a status keyword with a message.
checkConnectivityMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create()})), RT.keyword((String)null, "doc"), "Used to validate connectivity to citadel.\n  Returns: [status message] where status is in #{:ok :error} and message describes status.", RT.keyword((String)null, "line"), 316, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
getAudienceSetConfigVar = (Var)RT.var("outpost-commons.citadel", "get-audience-set-config");
// The public config getters here take organization-id and credentials; audience-set-config, which
// has the same parameters, is private.
getAudienceSetConfigMeta = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "organization-id"), Symbol.intern((String)null, "credentials"))})), RT.keyword((String)null, "line"), 329, RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "file"), "outpost_commons/citadel.clj");
}

// Rethrows any throwable unchecked, so load() needs no throws clause.
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
// The generic cast is erased, so the thrown object keeps its real type while the caller needs no
// checked-exception handling. The RuntimeException return type lets a caller write "throw
// rethrow$(t)" so the compiler treats that path as ending there.
throw (T) thrown;
}
}
