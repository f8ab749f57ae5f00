/*
 * Tests the location validator client. Each test creates an org, builds a client from an org name,
 * key pair and storage directory, waits until its sync state reaches the expected value, then
 * checks how validateLocation classifies coordinates. The tests cover the classification
 * categories and the pickup of blacklist edits while a client runs. They also check that a closed
 * client stops syncing, that a later client on the same directory reaches OK from what the first
 * one stored, and the states reported for a missing blacklist or a wrong secret.
 */
package com.dalnelin.geopulse.validator;

import com.dalnelin.geopulse.StandIn;
import com.dalnelin.geopulse.SyncState;
import com.dalnelin.geopulse.validator.LocationValidatorClient.LocationType;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class LocationValidatorClientTest {
    static final String API = "demo-api-key", SECRET = "demo-secret-key";

    /**
     * Polls for up to 30000 ms until the state is OK, putting the last observed state in the
     * failure message; returns the client so it can open a try-with-resources block.
     */
    static LocationValidatorClient synced(LocationValidatorClient c) throws Exception {
        assertTrue(StandIn.await(30000, () -> c.getSyncState() == SyncState.OK), "state " + c.getSyncState());
        return c;
    }

    @Test
    void validatesEachLocationType() throws Exception {
        StandIn.org("val", s -> s);
        try (LocationValidatorClient c = synced(LocationValidatorClient.newClient("val", API, SECRET, StandIn.tempDir()))) {
            assertEquals(LocationType.BLACKLISTED, c.validateLocation(40.7128, -74.0060));
            assertEquals(LocationType.BLACKLISTED, c.validateLocation(0, 0));
            assertEquals(LocationType.BLACKLISTED, c.validateLocation(51.5074, -0.1278));
            // A point one ten-thousandth of a degree from a blacklisted one is VALID, so the
            // blacklist does not cover this neighbouring point.
            assertEquals(LocationType.VALID, c.validateLocation(40.7129, -74.0061));
            // Dropping a decimal place in either coordinate, as in 40.712 or -74.0, yields
            // IMPRECISE.
            assertEquals(LocationType.IMPRECISE, c.validateLocation(40.712, -74.0061));
            assertEquals(LocationType.IMPRECISE, c.validateLocation(40.7129, -74.0));
            // Values just past 90 latitude or -180 longitude are OUT_OF_BOUNDS, whereas NaN or
            // infinite values are INVALID.
            assertEquals(LocationType.OUT_OF_BOUNDS, c.validateLocation(90.0001, 0.1234));
            assertEquals(LocationType.OUT_OF_BOUNDS, c.validateLocation(0.1234, -180.0001));
            assertEquals(LocationType.INVALID, c.validateLocation(Double.NaN, 0.1234));
            assertEquals(LocationType.INVALID, c.validateLocation(0.1234, Double.POSITIVE_INFINITY));
        }
    }

    @Test
    void changedBlacklistIsPickedUpAndKeptForARestartWithoutCitadel() throws Exception {
        Path org = StandIn.org("val-change", s -> s);
        String dir = StandIn.tempDir();
        LocationValidatorClient first = synced(LocationValidatorClient.newClient("val-change", API, SECRET, dir));
        assertEquals(LocationType.VALID, first.validateLocation(40.7129, -74.0061));
        StandIn.editFile(org.resolve("blacklist.csv"), s -> s + "40.7129,-74.0061\n");
        assertTrue(StandIn.await(30000, () -> first.validateLocation(40.7129, -74.0061) == LocationType.BLACKLISTED));
        first.close();
        StandIn.editFile(org.resolve("blacklist.csv"), s -> s + "40.7131,-74.0062\n");
        // Gives a running client time to sync; the closed one must not, so the new entry stays
        // VALID.
        Thread.sleep(2500);
        assertEquals(LocationType.VALID, first.validateLocation(40.7131, -74.0062), "a closed client syncs no more");
        // Points clients at a host they cannot sync from; the new client on the same dir must
        // still reach OK and report the entry the first one stored.
        StandIn.setHost("http://127.0.0.1:1");
        try (LocationValidatorClient c = synced(LocationValidatorClient.newClient("val-change", API, SECRET, dir))) {
            assertEquals(LocationType.BLACKLISTED, c.validateLocation(40.7129, -74.0061));
        } finally {
            StandIn.url();
        }
    }

    @Test
    void syncStatesReportWhatStopsLoading() throws Exception {
        StandIn.org("val-refused", s -> s);
        // This org's setup text has ":blacklist" replaced by ":no-blacklist", and the second
        // client uses a wrong secret.
        StandIn.org("val-none", s -> s.replaceFirst(":blacklist", ":no-blacklist"));
        try (LocationValidatorClient none = LocationValidatorClient.newClient("val-none", API, SECRET, StandIn.tempDir());
             LocationValidatorClient refused = LocationValidatorClient.newClient("val-refused", API, "wrong", StandIn.tempDir())) {
            assertTrue(StandIn.await(30000, () -> none.getSyncState() == SyncState.NOT_CONFIGURED));
            assertTrue(StandIn.await(30000, () -> refused.getSyncState() == SyncState.CANNOT_CONNECT));
            // With no blacklist configured, (0,0), which the first test found blacklisted, is
            // VALID.
            assertEquals(LocationType.VALID, none.validateLocation(0, 0));
        }
    }
}
