/*
 * Loads audience sets into the base manager and unloads them with a delay: an unload first takes
 * the set out of what tests read, sleeps sleepMs (1000 by default), then closes it, so a test that
 * reached the set before removal has that long to finish. loadSet picks the set type from the
 * shape of setDatas, and updateActiveMeta re-files a changed set through eventDataSourceChange.
 */
package com.dalnelin.geopulse.audience.set.manager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import outpost_commons.conf.SetData;

public class AudienceManagerSleep extends AudienceManager {
    private final static Logger log = LoggerFactory.getLogger(AudienceManagerSleep.class);

    private long sleepMs = 1000L;
    public long getSleepMs () { return sleepMs; }
    public void setSleepMs (long sleepMs) { this.sleepMs = sleepMs; }

    /**
     * A null sleepMs keeps the 1000 ms default; 0 or less turns the delay off, as sleep skips
     * non-positive values.
     */
    public AudienceManagerSleep (Map<String, String> conf, Long sleepMs) {
        super(conf);
        if (sleepMs != null) this.sleepMs = sleepMs;
    }

    public void sleep () {
        if (sleepMs > 0L)
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException ex) {
                // The interrupt surfaces as an unchecked exception, and the flag stays set.
                Thread.currentThread().interrupt();
                throw new RuntimeException(ex);
            }
    }

    /**
     * A List must hold exactly one SetData and becomes a file-backed AudienceSetBuffer; a Map
     * becomes an AudienceSetMerged; any other shape or list size loads nothing and returns null. A
     * constructor that throws does so before addSet, so the set is never registered.
     */
    @Override public AudienceSet loadSet (String key, Object setDatas, File setFile) throws IOException {
        if (setDatas instanceof List<?>) {
            @SuppressWarnings("unchecked") List<SetData> listSetDatas = (List<SetData>)setDatas;
            int count = listSetDatas.size();
            switch (count) {
                case 1 : AudienceSetBuffer audienceSetBuffer = new AudienceSetBuffer(key, listSetDatas, setFile); addSet(audienceSetBuffer); return audienceSetBuffer;
                default: log.warn("could not load AudienceSet index for key '{}' expected size to be 1 but found {}", key, count); break;
            }
        } else if (setDatas instanceof Map<?, ?>) {
            @SuppressWarnings("unchecked") AudienceSetMerged audienceSetMerged = new AudienceSetMerged(key, (Map<String, List<SetData>>)setDatas, setFile); addSet(audienceSetMerged); return audienceSetMerged;
        }
        return null;
    }

    /**
     * Only the first set with the key is considered; null is returned when none matches or when
     * the set refuses the update, as AudienceSetBuffer always does.
     */
    @Override public AudienceSet updateActiveMeta (String key, Map<String, List<SetData>> setDatas) {
        for (AudienceSet set : getSets())
            if (Objects.equals(set.getId(), key)) {
                if (set.updateActiveMeta(setDatas)) {
                    eventDataSourceChange(set);
                    return set;
                }
                return null;
            }
        return null;
    }

    @Override public void unloadSet (String key) throws InterruptedException, IOException {
        for (AudienceSet set : getSets())
            if (Objects.equals(set.getId(), key)) {
                // Removed first so new tests cannot reach it, closed after the wait, or once the
                // wait is interrupted. Only the first set with this key is unloaded.
                removeSet(set);
                try {
                    sleep();
                } finally {
                    set.close();
                }
                break;
            }
    }

    @Override public void unloadAllSets () throws InterruptedException, IOException {
        // Copied before clearSets so the sets can still be closed once the delay ends.
        List<AudienceSet> audienceSets = new ArrayList<>(getSets());
        clearSets();
        try {
            sleep();
        } finally {
            for (Closeable audienceSet : audienceSets) audienceSet.close();
        }
    }
}
