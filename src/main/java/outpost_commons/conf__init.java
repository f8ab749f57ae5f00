/*
 * Sets up the Clojure namespace outpost-commons.conf when this class initializes. It interns one
 * var per definition, attaches a prepared metadata map to each var, and binds each var's root.
 * Most roots are function objects, but one is an atom and one is a keyword map. __init0 and
 * __init1 fill the static fields, and load then reads those fields in order, so both must finish
 * before load starts. The static block runs load inside thread bindings for the namespace and
 * class loader, pops them even on failure, and any exception from load passes through unchanged so
 * class initialization fails with it.
 */
package outpost_commons;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Holds only static state. Within this class every field is written once, by __init0 or __init1,
 * and afterwards only read by load.
 */
public class conf__init {
	/**
	 * The clojure.core/in-ns var. load takes its root and calls it to switch the current namespace
	 * before any definition is made.
	 */
	public static Var const__0;
	/**
	 * The symbol naming this namespace. It is passed to in-ns and compared with const__2 to decide
	 * whether the transaction step in load runs.
	 */
	public static AFn const__1;
	/**
	 * The clojure.core symbol. Its only use here is the inequality test in load.
	 */
	public static AFn const__2;
	/**
	 * From here on, each Var field is paired with the AFn declared after it, and that AFn is the
	 * metadata map load sets on the var before binding its root. The decode var pairs with
	 * const__12.
	 */
	public static Var const__3;
	public static AFn const__12;
	public static Var const__13;
	public static AFn const__16;
	/**
	 * The configs var is bound to a value rather than a function. Its metadata (const__19)
	 * therefore has no :arglists entry.
	 */
	public static Var const__17;
	public static AFn const__19;
	/**
	 * The clojure.core/atom var. Its root is called once in load to create the initial value for
	 * configs.
	 */
	public static Var const__20;
	/**
	 * The mkdir var. This and the later Var fields are all bound to function objects in load.
	 */
	public static Var const__21;
	public static AFn const__24;
	public static Var const__25;
	public static AFn const__28;
	public static Var const__29;
	public static AFn const__32;
	public static Var const__33;
	/**
	 * Metadata for resource-file. It also carries a :tag of java.io.File, which gives callers a
	 * type hint for the result.
	 */
	public static AFn const__38;
	public static Var const__39;
	public static AFn const__43;
	public static Var const__44;
	public static AFn const__47;
	public static Var const__48;
	public static AFn const__51;
	public static Var const__52;
	public static AFn const__55;
	public static Var const__56;
	public static AFn const__59;
	public static Var const__60;
	public static AFn const__63;
	public static Var const__64;
	public static AFn const__67;
	public static Var const__68;
	public static AFn const__71;
	public static Var const__72;
	public static AFn const__75;
	public static Var const__76;
	public static AFn const__79;
	public static Var const__80;
	public static AFn const__83;
	public static Var const__84;
	public static AFn const__87;
	public static Var const__88;
	public static AFn const__91;
	public static Var const__92;
	public static AFn const__95;
	public static Var const__96;
	public static AFn const__99;
	public static Var const__100;
	public static AFn const__103;
	/**
	 * The key->key' var. Unlike its neighbours, it is bound to the map in const__126, not to a
	 * function object.
	 */
	public static Var const__104;
	public static AFn const__106;
	/**
	 * The rename map itself, not metadata. Because no metadata map sits between it and const__104,
	 * the field numbering jumps from const__106 to here.
	 */
	public static AFn const__126;
	public static Var const__127;
	public static AFn const__130;
	public static Var const__131;
	public static AFn const__134;
	public static Var const__135;
	public static AFn const__138;
	public static Var const__139;
	public static AFn const__142;
	public static Var const__143;
	public static AFn const__146;
	public static Var const__147;
	public static AFn const__150;
	/**
	 * The extract-set-data var, the last var that load binds.
	 */
	public static Var const__151;
	public static AFn const__154;

	/**
	 * Resolves each var of outpost-commons.conf and builds its metadata map. RT.var finds or
	 * creates the namespace and interns the var if it is absent, so these vars exist but stay
	 * unbound until load binds their roots. Each map holds :line, :column and :file locating the
	 * definition in conf.clj. :private, :arglists, :doc or :tag appear only where the definition
	 * has them.
	 */
	public static void __init0() {
		// Taking in-ns from clojure.core depends on RT having loaded clojure.core first.
		// Referencing RT here triggers that.
		const__0 = (Var) RT.var("clojure.core", "in-ns");
		const__1 = (AFn) Symbol.intern(null, "outpost-commons.conf");
		const__2 = (AFn) Symbol.intern(null, "clojure.core");
		const__3 = (Var) RT.var("outpost-commons.conf", "decode");
		// decode is private and records one argument vector, [f]. Every :arglists list in this
		// class holds a single vector, so each function declares one argument form in its
		// metadata.
		const__12 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														RT.keyword(null, "arglists"),
														PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "f"))})),
														RT.keyword(null, "line"), 14,
														RT.keyword(null, "column"), 1,
														RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// encode is private with one argument vector, [x].
		const__13 = (Var) RT.var("outpost-commons.conf", "encode");
		const__16 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														RT.keyword(null, "arglists"),
														PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "x"))})),
														RT.keyword(null, "line"), 21,
														RT.keyword(null, "column"), 1,
														RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// configs is private and its metadata has no :arglists, which matches a value rather than
		// a function.
		const__17 = (Var) RT.var("outpost-commons.conf", "configs");
		const__19 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														 RT.keyword(null, "line"), 27,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		const__20 = (Var) RT.var("clojure.core", "atom");
		// mkdir is public, with a single directory argument.
		const__21 = (Var) RT.var("outpost-commons.conf", "mkdir");
		const__24 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"))})),
														 RT.keyword(null, "line"), 29,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// get-conf and set-conf share the directory and k arguments. set-conf adds a third
		// argument, v.
		const__25 = (Var) RT.var("outpost-commons.conf", "get-conf");
		const__28 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "k"))})),
														 RT.keyword(null, "line"), 32,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		const__29 = (Var) RT.var("outpost-commons.conf", "set-conf");
		const__32 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "k"), Symbol.intern(null, "v"))})),
														 RT.keyword(null, "line"), 56,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// resource-file takes a directory and a location. Its :tag tells callers the result is a
		// java.io.File.
		const__33 = (Var) RT.var("outpost-commons.conf", "resource-file");
		const__38 = (AFn) RT.map(RT.keyword(null, "tag"), RT.classForName("java.io.File"),
														 RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "location"))})),
														 RT.keyword(null, "line"), 76,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// download-url has a :doc string in its metadata, unlike the definitions above. The doc
		// string ends with a newline and two spaces, kept as written.
		const__39 = (Var) RT.var("outpost-commons.conf", "download-url");
		const__43 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "url"))})),
														 RT.keyword(null, "doc"), "Naively figures out if this is a url for a file otherwise it uses http/get to download the file\n  Returns a stream\n  ",
														 RT.keyword(null, "line"), 85,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// In the download-file metadata, the third argument is destructured as a map, {:keys [url
		// location size]}. Callers therefore pass an entry map holding those keys rather than
		// separate values.
		const__44 = (Var) RT.var("outpost-commons.conf", "download-file");
		const__47 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "compress?"),
																																									RT.map(RT.keyword(null, "keys"),
																																												 Tuple.create(Symbol.intern(null, "url"), Symbol.intern(null, "location"), Symbol.intern(null, "size"))))})),
														 RT.keyword(null, "line"), 101,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// delete-file takes a directory and a url.
		const__48 = (Var) RT.var("outpost-commons.conf", "delete-file");
		const__51 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "url"))})),
														 RT.keyword(null, "line"), 129,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// build-id and design-name each take a single config-entry argument.
		const__52 = (Var) RT.var("outpost-commons.conf", "build-id");
		const__55 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config-entry"))})),
														 RT.keyword(null, "line"), 134,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		const__56 = (Var) RT.var("outpost-commons.conf", "design-name");
		const__59 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config-entry"))})),
														 RT.keyword(null, "line"), 138,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// entry-merged? destructures its one argument for :location and :mergedLocation while
		// keeping the whole map as config-entry.
		const__60 = (Var) RT.var("outpost-commons.conf", "entry-merged?");
		const__63 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(RT.keyword(null, "keys"),
																																									Tuple.create(Symbol.intern(null, "location"),
																																															 Symbol.intern(null, "mergedLocation")),
																																									RT.keyword(null, "as"),
																																									Symbol.intern(null, "config-entry")))})),
														 RT.keyword(null, "line"), 142,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// merger-key's :doc describes two accepted input shapes: a plain entry map and the SetData
		// type.
		const__64 = (Var) RT.var("outpost-commons.conf", "merger-key");
		const__67 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config-entry"))})),
														 RT.keyword(null, "doc"), "Proximity config entries that have been merged have identical values for a subset of keys in their entries retrieved\n  from Citadel. Currently we assume that :key is that 'key'.\n\n  Inputs: `m` is either:\n          1) a map corresponding to a proximity config entry\n          2) outpost-commons.conf.SetData\n  Output: string or a list of strings (currently only a string but key could be more complicated and be multiple keys)",
														 RT.keyword(null, "line"), 145,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// diff-by takes a key sequence ks and two sequences a and b.
		const__68 = (Var) RT.var("outpost-commons.conf", "diff-by");
		const__71 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "ks"),
																																									Symbol.intern(null, "a"),
																																									Symbol.intern(null, "b"))})),
														 RT.keyword(null, "doc"), "Takes two sequences of maps, `a` and `b`, and returns a map describing which entries have been\n   added and removed from `b`, and which are shared between `a` and `b`, based on the keys specified.",
														 RT.keyword(null, "line"), 158,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// config-merger takes one argument, entries, and its :doc lists the keys it adds.
		const__72 = (Var) RT.var("outpost-commons.conf", "config-merger");
		const__75 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "entries"))})),
														 RT.keyword(null, "doc"), "Given a configuration, return a new configuration where entries that share an index (the merged configurations)\n  are grouped together under a single entry. These entries will eventually be converted into ProximityIndexReaders; therefore,\n  we only need to load a given index once. The entry chosen for the merged entry will be the first occurence in the\n  passed in config `entries`.\n  All entries with a valid `outpost-commons.conf/merger-key` will be augmented with {:merged (True|False)}, {:merged-builds #{}} and\n  {:merged-entries []} where:\n    :merged         - True when the entry has a merged index.\n    :merged-builds  - will contain all :build-id's of the merged indexes.\n    :merged-entries - contain all merged entries.",
														 RT.keyword(null, "line"), 180,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// assoc-file takes a directory and an entry x.
		const__76 = (Var) RT.var("outpost-commons.conf", "assoc-file");
		const__79 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "x"))})),
														 RT.keyword(null, "line"), 201,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// apply-data-source-aliases takes the alias map first and the config second.
		const__80 = (Var) RT.var("outpost-commons.conf", "apply-data-source-aliases");
		const__83 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "data-source-aliases"), Symbol.intern(null, "config"))})),
														 RT.keyword(null, "doc"), "Given a data-source-aliases map and a config, update all data sources in the config to the new data sources",
														 RT.keyword(null, "line"), 204,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// config-size takes one config argument.
		const__84 = (Var) RT.var("outpost-commons.conf", "config-size");
		const__87 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})),
														 RT.keyword(null, "doc"), "Given a config return the total size of the indices. Does not double count merged indices",
														 RT.keyword(null, "line"), 212,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// update-config takes five arguments in this order: directory, organization-id, compress?,
		// new-config, data-source-aliases.
		const__88 = (Var) RT.var("outpost-commons.conf", "update-config");
		const__91 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"),
																																									Symbol.intern(null, "organization-id"),
																																									Symbol.intern(null, "compress?"),
																																									Symbol.intern(null, "new-config"),
																																									Symbol.intern(null, "data-source-aliases"))})),
														 RT.keyword(null, "doc"), "Persists new-config to disk and returns the difference between the old config and the current. Also attempts to\n  download all resources. If :merged-builds is the only change found, then these will show up in :meta instead of both\n  :added & :removed.\n  This will persist the new-config to disk but use the merged-config for the diffs it returns.\n\n  Side effects: 1) resources for each entry will be cached in `directory`. 2) `new-config` will be stored.\n\n  Returned keys:\n   added:   entries that are new and/or file changed\n   removed: entries that are removed and/or file changed\n   updated: entries that have the same file but metadata has changed\n   failed:  entries that should be in :config but failed to load for some reason\n   config:  all downloaded entries that are ready to load",
														 RT.keyword(null, "line"), 221,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// delete-unused-files takes a directory and a config.
		const__92 = (Var) RT.var("outpost-commons.conf", "delete-unused-files");
		const__95 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "config"))})),
														 RT.keyword(null, "line"), 274,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// clear-config takes a directory and a key k. It is the last definition set up by __init0.
		const__96 = (Var) RT.var("outpost-commons.conf", "clear-config");
		const__99 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "directory"), Symbol.intern(null, "k"))})),
														 RT.keyword(null, "line"), 293,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
	}

	/**
	 * Does the second half of the constant setup for the set-data helpers and the rename map. Like
	 * __init0, it only assigns fields, and load relies on both having run.
	 */
	public static void __init1() {
		// The var name begins with "->" and is interned exactly as written.
		const__100 = (Var) RT.var("outpost-commons.conf", "->set-data");
		const__103 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "m"))})),
														 RT.keyword(null, "line"), 315,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// key->key' is private. Its metadata carries no :arglists because the var holds a map.
		const__104 = (Var) RT.var("outpost-commons.conf", "key->key'");
		const__106 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														 RT.keyword(null, "line"), 320,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// Maps each camelCase entry key to its kebab-case form. For example, :designName becomes
		// :design-name and :targetingCode becomes :targeting-code. :key, :price and :metadata map
		// to themselves, so renaming with this map leaves them as they are. The map has eleven
		// entries.
		const__126 = (AFn) RT.map(RT.keyword(null, "key"), RT.keyword(null, "key"),
														 RT.keyword(null, "deploymentId"), RT.keyword(null, "deployment-id"),
														 RT.keyword(null, "designName"),
														 RT.keyword(null, "design-name"),
														 RT.keyword(null, "designId"),
														 RT.keyword(null, "design-id"),
														 RT.keyword(null, "deploymentTags"),
														 RT.keyword(null, "deployment-tags"),
														 RT.keyword(null, "setId"),
														 RT.keyword(null, "set-id"),
														 RT.keyword(null, "dataSource"),
														 RT.keyword(null, "data-source"),
														 RT.keyword(null, "buildId"),
														 RT.keyword(null, "build-id"),
														 RT.keyword(null, "price"),
														 RT.keyword(null, "price"),
														 RT.keyword(null, "metadata"),
														 RT.keyword(null, "metadata"),
														 RT.keyword(null, "targetingCode"),
														 RT.keyword(null, "targeting-code"));
		// rename-keys is private and takes a map m and a key->key' argument. The argument shares
		// its name with the var above.
		const__127 = (Var) RT.var("outpost-commons.conf", "rename-keys");
		const__130 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														 RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "m"), Symbol.intern(null, "key->key'"))})),
														 RT.keyword(null, "line"), 333,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// entry->pre-set-data is private and takes a single entry.
		const__131 = (Var) RT.var("outpost-commons.conf", "entry->pre-set-data");
		const__134 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														 RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "entry"))})),
														 RT.keyword(null, "line"), 340,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// In the metadata for this private function, the entry argument is destructured for :sets
		// while the whole map is kept as entry.
		const__135 = (Var) RT.var("outpost-commons.conf", "entry->set-data+nil-set-id");
		const__138 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														 RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(RT.keyword(null, "keys"),
																																									Tuple.create(Symbol.intern(null, "sets")),
																																									RT.keyword(null, "as"),
																																									Symbol.intern(null, "entry")))})),
														 RT.keyword(null, "doc"), "Proximity currently needs to be able to fall back to a nil set-id as the way the proximity matches are looked up.\n  This produces at an extra set-data with a nil set-id for every entry passed in.",
														 RT.keyword(null, "line"), 349,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// entry->set-data uses the same destructuring as the function above, {:keys [sets] :as
		// entry}.
		const__139 = (Var) RT.var("outpost-commons.conf", "entry->set-data");
		const__142 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE,
														 RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(RT.map(RT.keyword(null, "keys"),
																																									Tuple.create(Symbol.intern(null, "sets")),
																																									RT.keyword(null, "as"),
																																									Symbol.intern(null, "entry")))})),
														 RT.keyword(null, "doc"), "Direct entry to set-data. An entry will produce 1 set-data per set in the entry",
														 RT.keyword(null, "line"), 371,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// config->set-data+nil-set-id is public and takes a whole config.
		const__143 = (Var) RT.var("outpost-commons.conf", "config->set-data+nil-set-id");
		const__146 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "config"))})),
														 RT.keyword(null, "line"), 380,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// The var name contains a "|" character and is interned exactly as given.
		const__147 = (Var) RT.var("outpost-commons.conf", "merged-config->key->set-datas|build-id->set-datas");
		const__150 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "merged-config"))})),
														 RT.keyword(null, "doc"), "Legacy unmerged entries will be lists when looked up by key\n  Merged entries will be maps when looked up by key\n  ;unmerged\n  key -> [setdata ..]\n  ;merged\n  key -> buildId -> [setdata ..]\n  ",
														 RT.keyword(null, "line"), 383,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
		// extract-set-data takes one argument, named after the shape of map produced by the var
		// above.
		const__151 = (Var) RT.var("outpost-commons.conf", "extract-set-data");
		const__154 = (AFn) RT.map(RT.keyword(null, "arglists"),
														 PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "key->set-datas|build-id->set-datas"))})),
														 RT.keyword(null, "line"), 404,
														 RT.keyword(null, "column"), 1,
														 RT.keyword(null, "file"), "outpost_commons/conf.clj");
	}

	static {
		// The two init methods only assign fields, and load reads every one of them, so both calls
		// must complete before load.
		__init0();
		__init1();
		// Pushes thread bindings for the current namespace and the compiler's loader, using this
		// class's loader. in-ns needs a thread-bound current namespace to set, and anything loaded
		// inside load resolves through the same loader.
		clojure.lang.Compiler.pushNSandLoader(RT.classForName("outpost_commons.conf__init").getClassLoader());
		try {
			load();
		} finally {
			// Runs in finally, so the pushed bindings are popped even when load throws. Without
			// this, the initializing thread would keep the changed namespace binding.
			Var.popThreadBindings();
		}
	}

	/**
	 * Builds the namespace contents in definition order. It switches into the namespace, runs its
	 * loading function, then for each var sets metadata and binds the root. Code run partway
	 * through load sees only the vars bound before that point. Calling load outside the bindings
	 * the static block pushes makes in-ns fail, because setting the current namespace requires a
	 * thread binding.
	 */
	public static void load() {
		try {
			// getRawRoot reads the var's root value directly and ignores any thread binding of
			// in-ns.
			IFn _in_ns = (IFn) const__0.getRawRoot();
			// Finds or creates outpost-commons.conf and makes it the current namespace for the
			// rest of load.
			_in_ns.invoke(const__1);
			IFn newfn__147 = new conf$loading__5569__auto____147();
			// The namespace's loading function runs right after the switch and before any var
			// below is bound.
			newfn__147.invoke();
			// The namespace symbol and clojure.core differ, so the transaction runs here. The test
			// would skip it only if this namespace were clojure.core itself.
			if (!((Symbol) const__1).equals(const__2))
				LockingTransaction.runInTransaction((Callable) new conf$fn__6324());
			// For each var, setMeta comes before bindRoot, so the var already carries its
			// :private, :arglists and :doc entries by the time it holds a value.
			const__3.setMeta((IPersistentMap) const__12);
			conf$decode decodeConf = new conf$decode();
			const__3.bindRoot(decodeConf);
			const__13.setMeta((IPersistentMap) const__16);
			conf$encode encodeConf = new conf$encode();
			const__13.bindRoot(encodeConf);
			const__17.setMeta((IPersistentMap) const__19);
			IFn atom = (IFn) const__20.getRawRoot();
			// configs gets exactly one atom, created here with an empty map. A repeat run of load
			// would bind a fresh empty atom, and the earlier atom and its contents would no longer
			// be reachable through the var.
			Object atomic_map = atom.invoke(PersistentArrayMap.EMPTY);
			const__17.bindRoot(atomic_map);
			const__21.setMeta((IPersistentMap) const__24);
			conf$mkdir mkdir = new conf$mkdir();
			const__21.bindRoot(mkdir);
			const__25.setMeta((IPersistentMap) const__28);
			conf$get_conf get_conf = new conf$get_conf();
			const__25.bindRoot(get_conf);
			const__29.setMeta((IPersistentMap) const__32);
			conf$set_conf set_conf = new conf$set_conf();
			const__29.bindRoot(set_conf);
			const__33.setMeta((IPersistentMap) const__38);
			conf$resource_file resource_file = new conf$resource_file();
			const__33.bindRoot(resource_file);
			const__39.setMeta((IPersistentMap) const__43);
			conf$download_url download_url = new conf$download_url();
			const__39.bindRoot(download_url);
			const__44.setMeta((IPersistentMap) const__47);
			conf$download_file download_file = new conf$download_file();
			const__44.bindRoot(download_file);
			const__48.setMeta((IPersistentMap) const__51);
			conf$delete_file delete_file = new conf$delete_file();
			const__48.bindRoot(delete_file);
			const__52.setMeta((IPersistentMap) const__55);
			conf$build_id build_id = new conf$build_id();
			const__52.bindRoot(build_id);
			const__56.setMeta((IPersistentMap) const__59);
			conf$design_name design_name = new conf$design_name();
			const__56.bindRoot(design_name);
			const__60.setMeta((IPersistentMap) const__63);
			conf$entry_merged_QMARK_ entry_merged_QMARK_ = new conf$entry_merged_QMARK_();
			const__60.bindRoot(entry_merged_QMARK_);
			const__64.setMeta((IPersistentMap) const__67);
			conf$merger_key merger_key = new conf$merger_key();
			const__64.bindRoot(merger_key);
			const__68.setMeta((IPersistentMap) const__71);
			conf$diff_by diff_by = new conf$diff_by();
			const__68.bindRoot(diff_by);
			const__72.setMeta((IPersistentMap) const__75);
			conf$config_merger config_merger = new conf$config_merger();
			const__72.bindRoot(config_merger);
			const__76.setMeta((IPersistentMap) const__79);
			conf$assoc_file assoc_file = new conf$assoc_file();
			const__76.bindRoot(assoc_file);
			const__80.setMeta((IPersistentMap) const__83);
			conf$apply_data_source_aliases apply_data_source_aliases = new conf$apply_data_source_aliases();
			const__80.bindRoot(apply_data_source_aliases);
			const__84.setMeta((IPersistentMap) const__87);
			conf$config_size config_size = new conf$config_size();
			const__84.bindRoot(config_size);
			const__88.setMeta((IPersistentMap) const__91);
			conf$update_config update_config = new conf$update_config();
			const__88.bindRoot(update_config);
			const__92.setMeta((IPersistentMap) const__95);
			conf$delete_unused_files delete_unused_files = new conf$delete_unused_files();
			const__92.bindRoot(delete_unused_files);
			const__96.setMeta((IPersistentMap) const__99);
			conf$clear_config clear_config = new conf$clear_config();
			const__96.bindRoot(clear_config);
			// This function runs between binding clear-config and ->set-data. Whatever it does can
			// rely only on the vars bound above it.
			IFn newfn__6451 = new conf$fn__6451();
			newfn__6451.invoke();
			const__100.setMeta((IPersistentMap) const__103);
			conf$__GT_set_data to_set_data = new conf$__GT_set_data();
			const__100.bindRoot(to_set_data);
			// key->key' is private, so its metadata has no arglists.
			const__104.setMeta((IPersistentMap) const__106);
			// A persistent map implements IFn, so the var can be called with a key. (key->key'
			// :buildId) yields :build-id, and a key absent from the map yields nil.
			IFn renameMap = const__126;
			const__104.bindRoot(renameMap);
			const__127.setMeta((IPersistentMap) const__130);
			conf$rename_keys rename_keys = new conf$rename_keys();
			const__127.bindRoot(rename_keys);
			const__131.setMeta((IPersistentMap) const__134);
			conf$entry__GT_pre_set_data entry__GT_pre_set_data = new conf$entry__GT_pre_set_data();
			const__131.bindRoot(entry__GT_pre_set_data);
			const__135.setMeta((IPersistentMap) const__138);
			conf$entry__GT_set_data_PLUS_nil_set_id entry__GT_set_data_PLUS_nil_set_id = new conf$entry__GT_set_data_PLUS_nil_set_id();
			const__135.bindRoot(entry__GT_set_data_PLUS_nil_set_id);
			const__139.setMeta((IPersistentMap) const__142);
			conf$entry__GT_set_data entry__GT_set_data = new conf$entry__GT_set_data();
			const__139.bindRoot(entry__GT_set_data);
			const__143.setMeta((IPersistentMap) const__146);
			conf$config__GT_set_data_PLUS_nil_set_id config__GT_set_data_PLUS_nil_set_id = new conf$config__GT_set_data_PLUS_nil_set_id();
			const__143.bindRoot(config__GT_set_data_PLUS_nil_set_id);
			const__147.setMeta((IPersistentMap) const__150);
			// The long variable name mirrors the var name, with "->" spelled __GT_ and "|" spelled
			// _BAR_.
			conf$merged_config__GT_key__GT_set_datas_BAR_build_id__GT_set_datas merged_config__GT_key__GT_set_datas_BAR_build_id__GT_set_datas = new conf$merged_config__GT_key__GT_set_datas_BAR_build_id__GT_set_datas();
			const__147.bindRoot(merged_config__GT_key__GT_set_datas_BAR_build_id__GT_set_datas);
			const__151.setMeta((IPersistentMap) const__154);
			// extract-set-data is bound last, so once this line runs every var set up by the init
			// methods holds a value.
			conf$extract_set_data extract_set_data = new conf$extract_set_data();
			const__151.bindRoot(extract_set_data);
			return;
		} catch (Throwable thrown) {
			// Rethrows the original exception unchanged, whether checked or unchecked, so it
			// reaches the static block and fails class initialization. The throw keyword only
			// satisfies the compiler, because rethrow never returns.
			throw rethrow(thrown);
		}
	}

	/**
	 * Throws the given Throwable as the inferred type T. The unchecked cast lets a checked
	 * exception leave a method that declares none, and the RuntimeException return type is never
	 * actually produced.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
