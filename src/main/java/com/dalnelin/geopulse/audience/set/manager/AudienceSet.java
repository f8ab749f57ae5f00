/*
 * Base type for an id-keyed group of SetData that tests a device and adds matches; subclasses
 * supply the data and the membership test. It also derives the data sources the manager files the
 * set under and builds the DataSourceData entries that it files. Equality goes by id and concrete
 * class.
 */
package com.dalnelin.geopulse.audience.set.manager;

import com.dalnelin.geopulse.Matches;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import outpost_commons.conf.SetData;

/*
Abstract layer between an API call and the underlying device_id data
 - Single or merged implementation
*/
abstract class AudienceSet implements Closeable {
    private final String id;
    public String getId() { return id; }

    private List<SetData> setDatas;
    public List<SetData> getSetDatas() { return setDatas; }

    /**
     * Flattens the groups in the map's iteration order; an empty map gives an empty list.
     */
    private List<SetData> createSetDatas (Map<String, List<SetData>> setDatasMap) {
        List<SetData> setDatas = new ArrayList<>();
        for(List<SetData> group: setDatasMap.values())
            setDatas.addAll(group);
        return setDatas;
    }

    AudienceSet(String id, Map<String, List<SetData>> setDatas) {
        this.id = id;
        this.setDatas = createSetDatas(setDatas);
    }

    AudienceSet(String id, List<SetData> setDatas) {
        this.id = id;
        this.setDatas = setDatas;
        if (setDatas.size() == 0) throw new IllegalArgumentException("Set data list passed to audience had size of 0");
    }

    /**
     * Returning true makes the manager re-file the set under its new data sources;
     * AudienceSetBuffer overrides this to refuse.
     */
    public boolean updateActiveMeta (Map<String, List<SetData>> setDatas) {
        this.setDatas = createSetDatas(setDatas);
        return true;
    }

    public abstract boolean test(AudienceManager.TestableDevice testableDevice, Matches result) throws IOException;
    /**
     * By default the entry is ignored, so the set answers alike whichever data source led to it.
     */
    public boolean test(DataSourceData dataSourceData, AudienceManager.TestableDevice testableDevice, Matches result) throws IOException {
       return test(testableDevice, result);
    }
    /**
     * Counts the match under its targeting code and its set-plus-build key, each only when
     * present, then adds it; a true result from result.add makes the manager stop testing further
     * sets.
     */
    public static boolean addSetDataToMatches(AudienceTestableDevice testableDevice, Matches result, SetData setData) {
        Object setPlusBuild = setData.set_PLUS_build; Object targetingCode = setData.targeting_code;
        if (targetingCode != null) ((AtomicLong)testableDevice.getTargetCodeCounter().invoke(targetingCode)).incrementAndGet();
        if (setPlusBuild != null) ((AtomicLong)testableDevice.getSetCounter().invoke(setPlusBuild)).incrementAndGet();
        return result.add(new AudienceMatch((String)setData.build_id, setData, testableDevice));
    }

    /**
     * Base entries carry no data and ignore factualDataSource, so here both methods build the same
     * entry; the key form is final, so removal always uses a plain entry.
     */
    DataSourceData createDataSourceData (String dataSource, String factualDataSource) { return createDataSourceDataKey(dataSource); }
    final DataSourceData createDataSourceDataKey (String dataSource) { return new DataSourceData(dataSource, null); }

    /**
     * A fresh HashSet on each call, null sources skipped, so eventDataSourceChange may remove from
     * it.
     */
    final Set<String> getDataSources () {
        Set<String> dataSources = new HashSet<>();
        for (SetData setData : setDatas)
            if (setData.data_source != null)
                dataSources.add((String)setData.data_source);
        return dataSources;
    }

    /**
     * equals checks data source and owning set, hashCode only the set, and compareTo only the
     * set's id; the manager's sorted sets go by compareTo, so entries of one set under different
     * sources count as the same there.
     */
    class DataSourceData implements Comparable<DataSourceData> {
        String dataSource;
        final Object data;
        DataSourceData (String dataSource, Object data) { this.dataSource = dataSource; this.data = data; }
        public String getDataSource () { return dataSource; }
        public Object getData () { return data; }
        public AudienceSet getSet () { return AudienceSet.this; }
        @Override public boolean equals (Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataSourceData that = (DataSourceData)o;
            return Objects.equals(dataSource, that.dataSource) && Objects.equals(this.getSet(), that.getSet());
        }
        @Override public int hashCode () { return Objects.hash(this.getSet()); }
        @Override public int compareTo (DataSourceData that) { return this.getSet().getId().compareTo(that.getSet().getId()); }
    }

    @Override public boolean equals (Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudienceSet that = (AudienceSet)o;
        return Objects.equals(id, that.id);
    }
    @Override public int hashCode () { return Objects.hash(id); }
}
