/*
 * Keeps the loaded audience sets and, for each data source, a sorted set of DataSourceData entries
 * naming the sets a device is tested against for that source. Sets with the factual data source
 * are also filed under every other key, and addSet, removeSet and eventDataSourceChange keep that
 * cross-filing in step under the manager lock. Test calls take no lock: they read the
 * copy-on-write list or the concurrent map, run the chosen sets against one TestableDevice, and
 * stop early when a set returns true.
 */
package com.dalnelin.geopulse.audience.set.manager;

import clojure.lang.IFn;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

import com.dalnelin.geopulse.Match;
import com.dalnelin.geopulse.MatchesLimited;

import interval_metrics.core.AtomicMetric;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import outpost_commons.conf.SetData;

abstract public class AudienceManager implements AudienceMetrics {
    private final static IFn IFN_MURMUR_48_HASH = (IFn)RT.var("com.dalnelin.geopulse.audience.set.io", "id-hash").getRawRoot();
    private final static IFn TELEMETRY_ERROR = (IFn)RT.var("outpost-commons.telemetry", "error!").getRawRoot();
    private final static String FACTUAL_DATA_SOURCE = "factual_dap";

    private final List<AudienceSet> sets = new CopyOnWriteArrayList<>();
    /**
     * Each entry set is a ConcurrentSkipListSet, which judges sameness by
     * DataSourceData.compareTo, that is by set id alone. A key therefore holds at most one entry
     * per set, adding a second one does nothing, and removing any entry of that set removes the
     * held one. Iteration runs in ascending set id order.
     */
    private final ConcurrentMap<String, Set<AudienceSet.DataSourceData>> dataSourceToDataSourceDatas = new ConcurrentHashMap<>();
    private final String factualDataSource;

    private synchronized Set<AudienceSet.DataSourceData> getDataSourceData(String dataSource) {
        Set<AudienceSet.DataSourceData> dataSourceDatas = dataSourceToDataSourceDatas.get(dataSource);
        if (dataSourceDatas == null) {
            dataSourceDatas = new ConcurrentSkipListSet<>();
            dataSourceToDataSourceDatas.put(dataSource, dataSourceDatas);
        }
        return dataSourceDatas;
    }

    // drops the data source key once no entry of its own data source is left
    private void clean(String dataSource, Set<AudienceSet.DataSourceData> dataSourceDatas) {
        // Example: key x holds set A's entry with source x and factual set F's entry with the
        // factual source; once A's entry is gone only F's remains, so x is removed.
        for (AudienceSet.DataSourceData dataSourceData : dataSourceDatas) {
            if (dataSource.equals(dataSourceData.dataSource)) return;
        }
        dataSourceToDataSourceDatas.remove(dataSource);
    }

    /**
     * The message is the quoted data source, and the last constructor argument turns off stack
     * trace capture; test reports it to telemetry instead of throwing it.
     */
    @SuppressWarnings("serial")
    static class DataSourceMissing extends Exception {
        DataSourceMissing (String dataSource ) {
            super("\"" + dataSource + "\"", null, true, false);
        }
    }

    public AudienceManager (Map<String, String> conf) {
        String fds = conf.get("factual_dap");
        factualDataSource = fds != null ? fds : FACTUAL_DATA_SOURCE;
    }

    public List<AudienceSet> getSets() { return sets; }

    /**
     * Example: with key x holding A and the factual key holding F, adding B with sources {y}
     * creates y with B, then the else branch adds F's factual entry to y. Adding G with {factual}
     * instead files G under the factual key and, in the first branch, under x and y too.
     */
    synchronized void addSet(AudienceSet set) {
        sets.add(set);
        Set<String> dataSources = set.getDataSources();
        for (String dataSource : dataSources) {
            getDataSourceData(dataSource).add(set.createDataSourceData(dataSource, factualDataSource));
        }
        if (dataSources.contains(factualDataSource)) {
            // A copy, since removeAll on the live key view would delete keys from the map.
            Set<String> notThisDataSource = new HashSet<>(dataSourceToDataSourceDatas.keySet());
            notThisDataSource.removeAll(dataSources);
            for (String dataSource : notThisDataSource)
                getDataSourceData(dataSource).add(set.createDataSourceData(factualDataSource, null));
        } else {
            Set<AudienceSet.DataSourceData> dataSourceDatas = dataSourceToDataSourceDatas.get(factualDataSource);
            if (dataSourceDatas != null)
            for (AudienceSet.DataSourceData dataSourceData : dataSourceDatas)
                for (String dataSource : dataSources)
                    getDataSourceData(dataSource).add(dataSourceData.getSet().createDataSourceData(factualDataSource, null));
        }
    }

    /**
     * The key form matches the set's entry by set id, so this also removes factual entries the set
     * left under other keys. Keys may be dropped while the entry set is iterated, which
     * ConcurrentHashMap iterators tolerate.
     */
    synchronized void removeSet(AudienceSet set) {
        sets.remove(set);
        for (Map.Entry<String, Set<AudienceSet.DataSourceData>> kv : dataSourceToDataSourceDatas.entrySet()) {
            String dataSource = kv.getKey();
            Set<AudienceSet.DataSourceData> dataSourceDatas = kv.getValue();
            if (dataSourceDatas.remove(set.createDataSourceDataKey(dataSource)))
                clean(dataSource, dataSourceDatas);
        }
    }

    synchronized void clearSets() {
        sets.clear();
        dataSourceToDataSourceDatas.clear();
    }

    /**
     * Re-files a set whose SetData changed. getDataSources returns a fresh set, so removing from
     * it marks the sources that already have a key; what remains afterwards are new keys, filled
     * by the last loop.
     */
    synchronized void eventDataSourceChange(AudienceSet set) {
        Set<String> dataSources = set.getDataSources();
        boolean hasFactual = dataSources.contains(factualDataSource);
        for (Map.Entry<String, Set<AudienceSet.DataSourceData>> kv : dataSourceToDataSourceDatas.entrySet()) {
            String dataSource = kv.getKey();
            Set<AudienceSet.DataSourceData> dataSourceDatas = kv.getValue();
            if (dataSources.remove(dataSource)) {
                AudienceSet.DataSourceData dataSourceData = set.createDataSourceData(dataSource, factualDataSource);
                // Remove first: the skip-list set keeps an existing entry of the same set on add,
                // and the fresh entry must replace it.
                dataSourceDatas.remove(dataSourceData); dataSourceDatas.add(dataSourceData);
                continue;
            }
            boolean changed;
            // A factual set gets a factual entry under every key outside its sources, replacing
            // any own-source entry it held there; a non-factual set only loses its entry under
            // keys it no longer has.
            if (hasFactual) {
                AudienceSet.DataSourceData dataSourceData = set.createDataSourceData(factualDataSource, null);
                dataSourceDatas.remove(dataSourceData); dataSourceDatas.add(dataSourceData);
                changed = true;
            } else
                changed = dataSourceDatas.remove(set.createDataSourceDataKey(dataSource));
            if (changed) clean(dataSource, dataSourceDatas);
        }
        // As in addSet, a new key of a non-factual set also takes every factual set.
        Set<AudienceSet.DataSourceData> factualDatas = dataSourceToDataSourceDatas.get(factualDataSource);
        for (String dataSource : dataSources) {
            getDataSourceData(dataSource).add(set.createDataSourceData(dataSource, factualDataSource));
            if (!hasFactual && factualDatas != null)
                for (AudienceSet.DataSourceData dataSourceData : factualDatas)
                    getDataSourceData(dataSource).add(dataSourceData.getSet().createDataSourceData(factualDataSource, null));
        }
    }

    public abstract AudienceSet loadSet(String key, Object setDatas, File setFile) throws IOException;
    public abstract AudienceSet updateActiveMeta(String key, Map<String, List<SetData>> setDatas);
    public abstract void unloadSet(String key) throws InterruptedException, IOException;
    public abstract void unloadAllSets() throws InterruptedException, IOException;

    private long limit;
    public long getLimit() { return limit; }
    public void setLimit(long limit) { this.limit = limit; }

    private IFn targetCodeCounter;
    @Override public IFn getTargetCodeCounter() { return targetCodeCounter; }
    public void setTargetCodeCounter(IFn targetCodeCounter) { this.targetCodeCounter = targetCodeCounter; }

    private IFn setCounter;
    @Override public IFn getSetCounter() { return setCounter; }
    public void setSetCounter(IFn setCounter) { this.setCounter = setCounter; }

    private IFn priceCounter;
    @Override public IFn getPriceCounter() { return priceCounter; }
    public void setPriceCounter(IFn priceCounter) { this.priceCounter = priceCounter; }

    private AtomicMetric pixelIds;
    @Override public AtomicMetric getPixelIds() { return pixelIds; }
    public void setPixelIds(AtomicMetric pixelIds) { this.pixelIds = pixelIds; }

    private AtomicLong pixelRequests;
    @Override public AtomicLong getPixelRequests() { return pixelRequests; }
    public void setPixelRequests(AtomicLong pixelRequests) { this.pixelRequests = pixelRequests; }

    /**
     * Every SetData of every set counts here, whereas activeBuildIds reads only each set's first
     * SetData and, through the HashSet, returns the ids in unspecified order.
     */
    public Set<String> activeBuildIdsSet () {
        Set<String> ids = new HashSet<>();
        for (AudienceSet set : sets)
            for (SetData setData : set.getSetDatas())
                ids.add((String)setData.build_id);
        return ids;
    }

    public PersistentVector activeBuildIds () {
        Set<String> ids = new HashSet<>();
        for (AudienceSet set : sets)
            ids.add((String)set.getSetDatas().get(0).build_id);
        return PersistentVector.create(ids);
    }

    /**
     * A live view of the map's keys, not a copy; removing from it would drop keys.
     */
    public Set<String> activeDataSources () { return dataSourceToDataSourceDatas.keySet(); }

    /**
     * Wraps one device id for one test call; the hash is computed on first use and cached, and the
     * metric getters read the manager's fields at call time.
     */
    public class TestableDevice implements AudienceTestableDevice {
        private final String deviceId;
        private Long deviceMurmur48 = null;
        public TestableDevice (String deviceId) { this.deviceId = deviceId; }
        public long getDeviceMurmur48 () {
            if (deviceMurmur48 == null) deviceMurmur48 = (Long)AudienceManager.IFN_MURMUR_48_HASH.invoke(deviceId);
            return deviceMurmur48;
        }
        @Override public String getDeviceId () { return deviceId; }
        @Override public IFn getTargetCodeCounter() { return AudienceManager.this.targetCodeCounter; }
        @Override public IFn getSetCounter() { return AudienceManager.this.setCounter; }
        @Override public IFn getPriceCounter() { return AudienceManager.this.priceCounter; }
        @Override public AtomicMetric getPixelIds() { return AudienceManager.this.pixelIds; }
        @Override public AtomicLong getPixelRequests() { return AudienceManager.this.pixelRequests; }
    }

    /**
     * Tests every set in list order regardless of data source and stops at the first set that
     * returns true; with no sets the result is empty.
     */
    public List<Match> test(String deviceId) throws InterruptedException, IOException {
        MatchesLimited result = new MatchesLimited(limit);
        TestableDevice device = new TestableDevice(deviceId);
        for (AudienceSet set : sets)
            if (set.test(device, result)) break;
        return result;
    }
    /**
     * Uses the DataSourceData overload so a set can read the entry's data. An unknown source is
     * reported to telemetry and the factual key's entries are tested instead; if that key is
     * missing as well, the result is empty.
     */
    public List<Match> test(String dataSource, String deviceId) throws InterruptedException, IOException {
        MatchesLimited result = new MatchesLimited(limit);
        TestableDevice device = new TestableDevice(deviceId);
        Set<AudienceSet.DataSourceData> sets = dataSourceToDataSourceDatas.get(dataSource);
        if (sets != null) {
            for (AudienceSet.DataSourceData dataSourceData : sets)
                if (dataSourceData.getSet().test(dataSourceData, device, result)) break;
        } else {
            TELEMETRY_ERROR.invoke(new DataSourceMissing(dataSource));
            sets = dataSourceToDataSourceDatas.get(factualDataSource);
            if (sets != null)
                for (AudienceSet.DataSourceData dataSourceData : sets)
                    if (dataSourceData.getSet().test(dataSourceData, device, result)) break;
        }
        return result;
    }
}
