/*
 * Tests a device against audience sets whose membership is read from an index file through
 * JavaReader, treating each set's numeric id as a bit position. updateActiveMeta maps the reader's
 * set names to active metadata and keeps desiredBitVector (the bits of active sets) and
 * index2SetData (set id to SetData) in step. A test asks the reader for the device's sets in a
 * per-thread buffer. It masks that buffer with desiredBitVector or with a data-source snapshot
 * from createDataSourceData, and it stops at the first set that addSetDataToMatches accepts. close
 * releases the reader.
 */
package com.dalnelin.geopulse.audience.set.manager;

import com.dalnelin.audience.sets.JavaReader;
import com.dalnelin.geopulse.Matches;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import outpost_commons.conf.SetData;

public class AudienceSetMerged extends AudienceSet {
    private final static Logger log = LoggerFactory.getLogger(AudienceSetMerged.class);

    private final JavaReader reader;
    private final long[] desiredBitVector;
    private final SetData[] index2SetData;
    /**
     * One scratch vector per thread, sized from the reader, so a test allocates nothing per call;
     * initialValue runs only on a thread's first get, by which time the constructor has set
     * reader.
     */
    private final ThreadLocal<BitVector> threadLocalBitVector = new ThreadLocal<BitVector>() {
        @Override
        protected BitVector initialValue() {
            return new BitVector(new long[reader.getBitVectorSize()]);
        }
    };

    /**
     * Helper class which makes working with `long[]`-type bitVectors a little less painful.
     */
    private static class BitVector {
        final long[] bitVector;

        /**
         * Each long holds 64 bits, so bit 130 lives in word 2.
         */
        private static int wordIndex(int bitIndex) {
            return bitIndex >> 6;
        }

        private BitVector(long[] bitVector) {
            this.bitVector = bitVector;
        }

        public int nextSetBit (int fromIndex) {
            int u = wordIndex(fromIndex);
            if (u >= bitVector.length)
                return -1;

            // Java shifts a long by the count mod 64, so this drops the bits below fromIndex
            // within its word; fromIndex 70 targets word 1 and clears its bits 0 to 5.
            long word = bitVector[u] & (0xffffffffffffffffL << fromIndex);

            // Scans forward word by word: the first nonzero word gives its index times 64 plus its
            // lowest set bit, so word 1 with six trailing zeros gives 70, and running past the
            // last word gives -1.
            while (true) {
                if (word != 0)
                    return (u * 64) + Long.numberOfTrailingZeros(word);
                if (++u == bitVector.length)
                    return -1;
                word = bitVector[u];
            }
        }

        /**
         * The same mod-64 shift applies here and in clearBit, so index 130 touches bit 2 of word
         * 2.
         */
        public void setBit (int index) {
            int u = wordIndex(index);
            bitVector[u] |= 1L << index;
        }

        public void clearBit (int index) {
            int u = wordIndex(index);
            bitVector[u] &= ~(1L << index);
        }
    }

    /**
     * Pairs the reader's numeric set id with the SetData chosen for that set name.
     */
    private static class IdSetData {
        final int id;
        final SetData setData;

        private IdSetData(int id, SetData setData) {
            this.id = id;
            this.setData = setData;
        }
    }

    public AudienceSetMerged(String id, Map<String, List<SetData>> activeMeta, File index2File) throws IOException {
        super(id, activeMeta);
        // The reader must exist before the arrays, whose lengths come from it, and before
        // updateActiveMeta, which walks its set list.
        this.reader = new JavaReader(new BufferedInputStream(new FileInputStream(index2File)));
        this.desiredBitVector = new long[reader.getBitVectorSize()];
        this.index2SetData = new SetData[reader.getSetCount()];
        // Initializes the desired bit vector and the index2SetData array.
        updateActiveMeta(activeMeta);
    }

    @Override
    public boolean updateActiveMeta(Map<String, List<SetData>> activeMeta) {
        super.updateActiveMeta(activeMeta);

        // Keyed by set name, so if two reader ids carry the same name, only the last one iterated
        // is kept.
        Map<String, IdSetData> activeSets = new HashMap<>();

        for (Map.Entry<Integer, String> encodedSet : reader.getSets().entrySet()) {
            String setName = encodedSet.getValue();
            List<SetData> setDatas = activeMeta.get(setName);
            if (setDatas != null && setDatas.size() > 0) {
                // Only the first SetData of each set is used
                activeSets.put(setName, new IdSetData(encodedSet.getKey(), setDatas.get(0)));
            }
        }

        // Keeps track of any 'inactive' but present in the index2File sets
        BitVector desiredBitVector = new BitVector(this.desiredBitVector);
        Set<Integer> possibleRemovals = new TreeSet<>();

        for (int set = desiredBitVector.nextSetBit(0); set != -1; set = desiredBitVector.nextSetBit(set+1)) {
            possibleRemovals.add(set);
        }

        if (activeSets.size() == 0) {
            log.warn("Audience 2.0 index '{}' has no active builds", getId());
        }

        for (Map.Entry<String, IdSetData> activeSetMeta : activeSets.entrySet()) {
            IdSetData idSetData = activeSetMeta.getValue();
            // The shared desiredBitVector array and index2SetData are changed in place, not
            // replaced.
            index2SetData[idSetData.id] = idSetData.setData;

            desiredBitVector.setBit(idSetData.id);
            possibleRemovals.remove(idSetData.id);
        }

        // Sets that were on before but are no longer active are switched off and lose their
        // SetData. With old bits {1,3} and active ids {3,5}, only 1 is cleared, which leaves
        // {3,5}.
        for (Integer setId : possibleRemovals) {
            desiredBitVector.clearBit(setId);
            index2SetData[setId] = null;
        }

        // Always reports true.
        return true;
    }

    boolean test(AudienceManager.TestableDevice d, Matches matches, long[] bitVector) throws IOException {
        BitVector bv = threadLocalBitVector.get();

        // The reader is handed the per-thread buffer for the device's sets; on false the device is
        // in none of them and no masking happens.
        if (!reader.isDeviceIdInSets(d.getDeviceId(), bv.bitVector)) {
            return false;
        }

        // The AND keeps only sets that are also in the chosen mask; both arrays have the reader's
        // bit vector size.
        for (int ix = 0; ix < bv.bitVector.length; ix++) {
            bv.bitVector[ix] &= bitVector[ix];
        }

        for (int set = bv.nextSetBit(0); set != -1; set = bv.nextSetBit(set+1)) {
            SetData setData = index2SetData[set];

            // A snapshot from createDataSourceData can hold ids whose SetData a later
            // updateActiveMeta has cleared, so null entries are skipped.
            if (setData == null) {
                continue;
            }

            if (addSetDataToMatches(d, matches, setData)) {
                return true;
            }

        }

        return false;
    }

    @Override
    public boolean test(AudienceManager.TestableDevice d, Matches matches) throws IOException {
        return test(d, matches, desiredBitVector);
    }

    @Override
    public boolean test(DataSourceData ds, AudienceManager.TestableDevice d, Matches matches) throws IOException {
        // The cast expects the long[] that createDataSourceData stores in DataSourceData.
        return test(d, matches, (long[])ds.getData());
    }

    @Override
    DataSourceData createDataSourceData(String dataSource, String factualDataSource) {
        // Snapshot of the sets whose data_source is dataSource or factualDataSource. Later
        // updateActiveMeta calls do not change it.
        final long[] results = new long[reader.getBitVectorSize()];
        final BitVector bv = new BitVector(results);

        for (int ix = 0, l = index2SetData.length; ix < l; ix++) {
            SetData setData = index2SetData[ix];

            if (setData == null) {
                continue;
            }

            final String dataSourceName = (String) setData.data_source;

            if (!dataSource.equals(dataSourceName)) {
                // With a null factualDataSource, only an exact dataSource match is kept.
                if (factualDataSource == null || !factualDataSource.equals(dataSourceName)) {
                    continue;
                }
            }

            // Bit ix stands for set id ix, the same numbering that test uses with index2SetData.
            bv.setBit(ix);
        }

        return new DataSourceData(dataSource, results);
    }

    @Override
    public void close() throws IOException {
        this.reader.close();
    }
}
