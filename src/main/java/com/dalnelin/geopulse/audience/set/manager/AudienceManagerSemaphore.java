/*
 * Wraps the sleeping manager so unloads never overlap a running test: each test holds one of 65536
 * fair permits for its whole run, and an unload holds all of them while it removes and closes
 * sets. The fair semaphore queues later tests behind a waiting unload, so the unload is not
 * starved.
 */
package com.dalnelin.geopulse.audience.set.manager;

import com.dalnelin.geopulse.Match;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

// tests take one permit each, unloads take all permits and so wait for running tests
public class AudienceManagerSemaphore extends AudienceManagerSleep {
    private final int permits = 65536;
    private final Semaphore semaphore = new Semaphore(permits, true); // enforce fifo order

    public AudienceManagerSemaphore(Map<String, String> conf) {
        // The sleep delay is 0 because holding every permit already keeps tests away from the sets
        // being unloaded.
        super(conf, 0L);
    }

    @Override public void unloadSet (String key) throws InterruptedException, IOException {
        semaphore.acquire(permits);
        try {
            super.unloadSet(key);
        } finally {
            semaphore.release(permits);
        }
    }

    @Override public void unloadAllSets () throws InterruptedException, IOException {
        semaphore.acquire(permits);
        try {
            super.unloadAllSets();
        } finally {
            semaphore.release(permits);
        }
    }

    @Override public List<Match> test(String deviceId) throws InterruptedException, IOException {
        semaphore.acquire(1);
        try {
            return super.test(deviceId);
        } finally {
            semaphore.release(1);
        }
    }

    @Override public List<Match> test(String dataSource, String deviceId) throws InterruptedException, IOException {
        semaphore.acquire(1);
        try {
            return super.test(dataSource, deviceId);
        } finally {
            semaphore.release(1);
        }
    }
}
