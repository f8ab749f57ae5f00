/*
 * JUnit tests of AudienceSetClient against the server that StandIn runs, where each organization
 * is a copy of the sample demo folder with org.edn optionally edited. One shared client for
 * organization aud is built in start, with maxIndexesToQuery 10, and closed in stop. Tests needing
 * other settings make their own organization and client and close them with try-with-resources.
 * synced polls getSyncState for up to 30 s until it reads OK, failing with the last state
 * otherwise.
 */
package com.dalnelin.geopulse.audience;

import com.dalnelin.geopulse.Match;
import com.dalnelin.geopulse.StandIn;
import com.dalnelin.geopulse.SyncState;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class AudienceSetClientTest {
    static final String API = "demo-api-key", SECRET = "demo-secret-key";
    /**
     * Device ids from the sample sets: AUTO matches only Auto intenders, TRAVELER matches only
     * Frequent travelers, and BOTH matches both designs.
     */
    static final String AUTO = "6f1c1a2e-0001-4a7e-9d3e-aa0000000001", BOTH = "6f1c1a2e-0003-4a7e-9d3e-aa0000000003",
        TRAVELER = "7a2b3c4d-0010-4b8f-8e4f-bb0000000010";
    static AudienceSetClient client;

    static AudienceSetClient synced(AudienceSetClient c) throws Exception {
        assertTrue(StandIn.await(30000, () -> c.getSyncState() == SyncState.OK), "state " + c.getSyncState());
        return c;
    }

    /**
     * Sorting the design names makes the comparisons independent of match order.
     */
    static List<String> designs(List<Match> matches) {
        return matches.stream().map(Match::getDesignName).sorted().collect(Collectors.toList());
    }

    @BeforeAll
    static void start() throws Exception {
        StandIn.org("aud", s -> s);
        // With maxIndexesToQuery 10, a data-source-free query can collect matches from several
        // sets; compare the default client at the end of the factual-sets test.
        client = synced(AudienceSetClient.newClient(new AudienceSetClient.ClientParams.Builder().withOrganizationId("aud")
            .withApiKey(API).withSecretKey(SECRET).withPath(StandIn.tempDir()).withMaxMemory(100_000_000L)
            .withMaxIndexesToQuery(10).build()));
    }

    @AfterAll
    static void stop() {
        client.close();
    }

    @Test
    void registryAndLookUpsOfTheSyncedSets() throws Exception {
        // The registry rules: same organization and path returns the very same client; the same
        // organization on another path throws IllegalArgumentException; so does the same path with
        // a different maxMemory.
        assertSame(client, AudienceSetClient.newClient("aud", API, SECRET, client.getPath(), 100_000_000L));
        assertThrows(IllegalArgumentException.class,
            () -> AudienceSetClient.newClient("aud", API, SECRET, StandIn.tempDir(), 100_000_000L));
        assertThrows(IllegalArgumentException.class,
            () -> AudienceSetClient.newClient("aud", API, SECRET, client.getPath(), 5L));
        // The merged sets come only with a trial, which the stand-in refuses.
        assertEquals(new HashSet<>(Arrays.asList("b-auto-1", "b-travel-1")), client.getActiveBuilds());
        // Look-ups go both ways between design id and name and match the sample configuration.
        assertEquals("Auto intenders", client.getDesignName("301"));
        assertEquals("302", client.getDesignId("Frequent travelers"));
        assertEquals(Collections.singletonList("AUTO"), client.getTargetingCodes("301"));
        assertFalse(client.isMerged("301"));
        assertTrue(client.getRequiredMemory() > 0);
    }

    @Test
    void deviceMatchCarriesItsSet() throws Exception {
        // AUTO in maids yields exactly one match, whose fields all come from the sample set s-301.
        List<Match> matches = client.test("maids", AUTO);
        assertEquals(1, matches.size());
        Match m = matches.get(0);
        assertEquals("Auto intenders", m.getDesignName());
        assertEquals("b-auto-1", m.getBuildId());
        assertEquals("s-301", m.getSetId());
        assertEquals("AUTO", m.getTargetingCode());
        assertEquals("maids", m.getDataSource());
        assertEquals("auto", m.getMetadata().get("vertical"));
        assertEquals(120, m.getPrice());
        String url = m.getDataPixelUrl();
        // The last path segment of the pixel URL is URL-safe Base64 of text that carries the
        // queried device id.
        String pixel = new String(Base64.getUrlDecoder().decode(url.substring(url.lastIndexOf('/') + 1)),
            StandardCharsets.UTF_8);
        assertTrue(pixel.contains("\"device-id\":\"" + AUTO + "\""), pixel);
        // An unknown device id gives an empty list, not null.
        assertEquals(Collections.emptyList(), client.test("maids", "6f1c1a2e-0002-4a7e-9d3e-aa00000000ff"));
    }

    @Test
    @SuppressWarnings("deprecation")
    void factualSetsAnswerForEveryDataSourceAndUnknownOnesAreReported() throws Exception {
        // BOTH in maids matches both designs, while BOTH in factual_dap matches only Frequent
        // travelers. The travelers set therefore answers for any data source, including an unknown
        // one, and the auto set answers only for maids.
        assertEquals(Arrays.asList("Auto intenders", "Frequent travelers"), designs(client.test("maids", BOTH)));
        assertEquals(Collections.singletonList("Frequent travelers"), designs(client.test("factual_dap", BOTH)));
        assertEquals(Collections.singletonList("Frequent travelers"), designs(client.test("unknown-source", TRAVELER)));
        assertEquals(Collections.emptyList(), client.test("unknown-source", AUTO));
        // Telemetry arrives later, so await polls for it. The escaped quotes match the data source
        // name as it appears inside the report text.
        assertTrue(StandIn.await(10000, () ->
            StandIn.reports().contains("\\\"unknown-source\\\"")));
        // Without a data source, the limit of 10 lets both designs answer.
        assertEquals(Arrays.asList("Auto intenders", "Frequent travelers"), designs(client.test(BOTH)));
        // Without maxIndexesToQuery the limit is 0, so the first match ends the scan.
        StandIn.org("aud-first", s -> s);
        try (AudienceSetClient first = synced(AudienceSetClient.newClient("aud-first", API, SECRET, StandIn.tempDir(),
                100_000_000L))) {
            assertEquals(1, first.test(BOTH).size());
        }
    }

    @Test
    void aliasesRenameTheDataSources() throws Exception {
        StandIn.org("aud-alias", s -> s);
        // The alias map renames maids to adid: queries must use adid, matches report adid, and the
        // old name no longer matches.
        try (AudienceSetClient aliased = synced(AudienceSetClient.newClient(new AudienceSetClient.ClientParams.Builder()
                .withOrganizationId("aud-alias").withApiKey(API).withSecretKey(SECRET).withPath(StandIn.tempDir())
                .withMaxMemory(100_000_000L).withDataSourceAliases(Collections.singletonMap("maids", "adid")).build()))) {
            assertEquals("adid", aliased.test("adid", AUTO).get(0).getDataSource());
            assertEquals(Collections.emptyList(), aliased.test("maids", AUTO));
        }
    }

    @Test
    void changedConfigIsPickedUpAndCloseFreesTheRegistryKey() throws Exception {
        java.nio.file.Path org = StandIn.org("aud-change", s -> s);
        AudienceSetClient c = synced(AudienceSetClient.newClient("aud-change", API, SECRET, StandIn.tempDir(), 100_000_000L));
        String added = "6f1c1a2e-0009-4a7e-9d3e-aa0000000009";
        assertEquals(1, c.test("factual_dap", TRAVELER).size());
        java.nio.file.Files.write(org.resolve("new.txt"), (added + "\n").getBytes(StandardCharsets.UTF_8));
        // Replaces the whole travelers entry in org.edn with a new design 305 whose set reads
        // new.txt. The await then waits until the client has picked up both the added id and the
        // dropped set.
        StandIn.editFile(org.resolve("org.edn"), s -> s.replaceAll("(?s)\\{:key \"travelers\".*?travelers.txt\"\\}",
            "{:key \"new\" :buildId \"b-new-1\" :designName \"New\" :designId \"305\""
                + " :sets [{:setId \"s-305\" :targetingCode \"NEW\" :dataSource \"maids\"}] :ids \"new.txt\"}"));
        assertTrue(StandIn.await(30000, () ->
            c.test("maids", added).size() == 1 && c.test("factual_dap", TRAVELER).isEmpty()));
        assertEquals(new HashSet<>(Arrays.asList("b-auto-1", "b-new-1")), c.getActiveBuilds());
        // Two non-.conf files remain in audience-sets, matching the two active builds, so the
        // dropped set's file has been removed.
        assertEquals(2, new java.io.File(c.getPath(), "audience-sets").list((d, name) -> !name.endsWith(".conf")).length,
            "the dropped set's file is deleted");
        c.close();
        // After close, the same organization on another path with maxMemory 1 neither throws nor
        // returns the old instance, so close removed the registry entry.
        try (AudienceSetClient again = AudienceSetClient.newClient("aud-change", API, SECRET, StandIn.tempDir(), 1L)) {
            assertNotSame(c, again);
        }
    }

    @Test
    void syncStatesReportWhatStopsLoading() throws Exception {
        StandIn.org("aud-small", s -> s);
        // Renaming the :audience-sets key leaves the organization without audience configuration,
        // which gives NOT_CONFIGURED.
        StandIn.org("aud-none", s -> s.replaceFirst(":audience-sets", ":no-audience-sets"));
        try (AudienceSetClient small = AudienceSetClient.newClient("aud-small", API, SECRET, StandIn.tempDir(), 10L);
             AudienceSetClient none = AudienceSetClient.newClient("aud-none", API, SECRET, StandIn.tempDir(), 100_000_000L);
             AudienceSetClient refused = AudienceSetClient.newClient("aud", "wrong", SECRET, StandIn.tempDir(),
                 100_000_000L, Collections.singletonList("refused"))) {
            assertTrue(StandIn.await(30000, () -> small.getSyncState() == SyncState.INSUFFICIENT_MEMORY));
            assertTrue(StandIn.await(30000, () -> none.getSyncState() == SyncState.NOT_CONFIGURED));
            assertTrue(StandIn.await(30000, () -> refused.getSyncState() == SyncState.CANNOT_CONNECT));
        }
    }

    @Test
    void closeRightAfterCreationStopsTheTelemetryLoop() throws Exception {
        Path org = StandIn.org("aud-closed", s -> s);
        // Closes at once, then waits 1.5 s and checks that the organization never got a telemetry
        // folder.
        AudienceSetClient.newClient("aud-closed", API, SECRET, StandIn.tempDir(), 100_000_000L).close();
        Thread.sleep(1500);
        assertFalse(Files.exists(org.resolve("telemetry")), "no report after close");
    }
}
