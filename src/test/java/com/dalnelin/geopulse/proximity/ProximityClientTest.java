/*
 * JUnit tests of ProximityClient against the server that StandIn runs, each organization being a
 * copy of the sample demo folder with org.edn or a CSV optionally edited. The shared client for
 * organization prox is built and synced in start and closed in stop; other tests make their own
 * client and close it with try-with-resources. They cover the registry, the contents of a match,
 * merged indexes, strict and lenient invalid locations, batch order, design look-ups,
 * introspection, sync states and the pick-up of changed configuration.
 */
package com.dalnelin.geopulse.proximity;

import com.dalnelin.geopulse.Match;
import com.dalnelin.geopulse.StandIn;
import com.dalnelin.geopulse.SyncState;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ProximityClientTest {
    static final String API = "demo-api-key", SECRET = "demo-secret-key";
    static ProximityClient client;

    static ProximityClient synced(ProximityClient c) throws Exception {
        assertTrue(StandIn.await(30000, () -> c.getSyncState() == SyncState.OK), "state " + c.getSyncState());
        return c;
    }

    @BeforeAll
    static void start() throws Exception {
        StandIn.org("prox", s -> s);
        client = synced(ProximityClient.newClient("prox", API, SECRET, StandIn.tempDir(), 100_000_000L));
    }

    @AfterAll
    static void stop() {
        client.close();
    }

    @Test
    void registryKeepsOneClientPerOrganizationAndTags() throws Exception {
        // Same organization and path returns the same client; another path throws; the same path
        // with a different maxMemory throws too.
        assertSame(client, ProximityClient.newClient("prox", API, SECRET, client.getPath(), 100_000_000L));
        assertThrows(IllegalArgumentException.class,
            () -> ProximityClient.newClient("prox", API, SECRET, StandIn.tempDir(), 100_000_000L));
        assertThrows(IllegalArgumentException.class,
            () -> ProximityClient.newClient("prox", API, SECRET, client.getPath(), 5L));
        // A tag list makes a separate client even for prox. Under the mobile tag, the point that
        // matches under the deployment's web tag returns nothing.
        try (ProximityClient mobile = synced(ProximityClient.newClient("prox", API, SECRET, StandIn.tempDir(),
                100_000_000L, Collections.singletonList("mobile")))) {
            assertNotSame(client, mobile);
            assertEquals(Collections.emptyList(), mobile.testPoint(40.7484, -73.9857));
        }
    }

    @Test
    void pointMatchCarriesItsDesign() throws Exception {
        // This point lies in exactly one coffee-shop area; every field of the match comes from
        // that sample row and its design.
        List<Match> matches = client.testPoint(40.7484, -73.9857);
        assertEquals(1, matches.size());
        Match m = matches.get(0);
        assertEquals("Coffee shops", m.getDesignName());
        assertEquals("101", m.getDesignId());
        assertEquals("b-coffee-1", m.getBuildId());
        assertEquals("9001", m.getDeploymentId());
        assertEquals(Collections.singletonList("web"), m.getDeploymentTags());
        assertEquals("s-101", m.getSetId());
        assertEquals("COFFEE", m.getTargetingCode());
        assertEquals("store-5th-avenue", m.getPayload());
        assertEquals("food", m.getMetadata().get("category"));
        assertEquals("Demo Agency", m.getRequester());
        assertEquals("demo-agency", m.getRequesterSlug());
        assertEquals(250, m.getPrice());
        String url = m.getDataPixelUrl();
        String pixel = new String(Base64.getUrlDecoder().decode(url.substring(url.lastIndexOf('/') + 1)),
            StandardCharsets.UTF_8);
        // The last URL segment decodes to text holding the set id and the queried latitude.
        assertTrue(pixel.contains("\"set-id\":\"s-101\"") && pixel.contains("\"latitude\":40.7484"), pixel);
        // A point outside every indexed cell gives an empty list, not null.
        assertEquals(Collections.emptyList(), client.testPoint(10, 10));
    }

    @Test
    void mergedIndexResolvesEachBuildByTargetingCode() throws Exception {
        // Two builds share one merged index; each match resolves to its own design through its
        // targeting code, and the price can be read for that code.
        Match west = client.testPoint(34.0739, -118.24).get(0);
        assertEquals("Stadiums west", west.getDesignName());
        assertEquals("STADIUM_W", west.getTargetingCode());
        assertEquals(450, west.getPrice(Match.PriceType.DEFAULT_CPM_CENTS, "STADIUM_W"));
        assertEquals("Stadiums east", client.testPoint(40.8296, -73.9262).get(0).getDesignName());
    }

    @Test
    void invalidLocationThrowsOnlyInStrictMode() throws Exception {
        // With the third argument false, out-of-range latitude, out-of-range longitude and NaN all
        // throw InvalidLocationException. With true, they give an empty list instead; the
        // two-argument form behaves the same way.
        assertThrows(ProximityClient.InvalidLocationException.class, () -> client.testPoint(95, 0, false));
        assertThrows(ProximityClient.InvalidLocationException.class, () -> client.testPoint(0, 181, false, true));
        assertThrows(ProximityClient.InvalidLocationException.class, () -> client.testPoint(Double.NaN, 0, false));
        assertEquals(Collections.emptyList(), client.testPoint(95, 0, true));
        assertEquals(Collections.emptyList(), client.testPoint(0, 181, true, true));
        assertEquals(Collections.emptyList(), client.testPoint(95, 0));
    }

    @Test
    void multiplePointsAnswerInTheirOrder() throws Exception {
        // The result has one entry per input point, in input order, with null for (10, 10), which
        // matches nothing.
        List<Match> matches = client.testMultiplePoints(Arrays.asList(new Coordinate(10, 10),
            new Coordinate(40.8296, -73.9262), new Coordinate(40.7580, -73.9855)), 2);
        assertEquals(3, matches.size());
        assertNull(matches.get(0));
        assertEquals("yankee-stadium", matches.get(1).getPayload());
        assertEquals("store-times-square", matches.get(2).getPayload());
    }

    @Test
    void designLookUps() {
        // Three active builds: one for the coffee design and two for the stadium builds of the
        // merged index.
        assertEquals(new java.util.HashSet<>(Arrays.asList("b-coffee-1", "b-stadium-east", "b-stadium-west")),
            client.getActiveBuilds());
        assertEquals("Stadiums west", client.getDesignName("202"));
        assertEquals("202", client.getDesignId("Stadiums west"));
        assertEquals(Collections.singletonList("STADIUM_W"), client.getTargetingCodes("202"));
        // 202 is one of the two merged stadium builds, while 101 has an index of its own.
        assertTrue(client.isMerged("202"));
        assertFalse(client.isMerged("101"));
        assertTrue(client.getRequiredMemory() > 0);
    }

    @Test
    void introspectionGivesSamplePointsThatHitAndIndicators() throws Exception {
        ProximityClient.Introspector introspector = client.introspect();
        Map<String, List<Coordinate>> samples = introspector.getSamplePoints();
        // Sample points are grouped by index key, and each coffee-shops sample must hit its own
        // design again.
        assertEquals(new java.util.HashSet<>(Arrays.asList("coffee-shops", "stadiums")), samples.keySet());
        for (Coordinate c : samples.get("coffee-shops")) {
            assertEquals("Coffee shops", client.testPoint(c.getLatitude(), c.getLongitude()).get(0).getDesignName());
        }
        Map<String, ProximityClient.Introspector.Indicator> indicators = introspector.getPossibleProblems();
        // Indicators are keyed by name and carry a reason and a severity; in a healthy run, the
        // checked ones report OK.
        assertEquals("Organization id prox", indicators.get("organization-id").getReason());
        for (String k : Arrays.asList("java-version", "connectivity", "client-state")) {
            assertEquals(ProximityClient.Introspector.ProblemSeverity.OK, indicators.get(k).getSeverity(), k);
        }
    }

    @Test
    void syncStatesReportWhatStopsLoading() throws Exception {
        // Renaming the :proximity key leaves the organization without proximity configuration,
        // which gives NOT_CONFIGURED.
        StandIn.org("prox-none", s -> s.replaceFirst(":proximity", ":no-proximity"));
        // The web tag keeps this client apart from the shared prox client. A maxMemory of 10 gives
        // INSUFFICIENT_MEMORY while getRequiredMemory still reports the real need.
        try (ProximityClient small = ProximityClient.newClient("prox", API, SECRET, StandIn.tempDir(), 10L,
                Collections.singletonList("web"));
             ProximityClient none = ProximityClient.newClient("prox-none", API, SECRET, StandIn.tempDir(), 100_000_000L)) {
            assertTrue(StandIn.await(30000, () -> small.getSyncState() == SyncState.INSUFFICIENT_MEMORY));
            assertTrue(small.getRequiredMemory() > 10);
            assertTrue(StandIn.await(30000, () -> none.getSyncState() == SyncState.NOT_CONFIGURED));
        }
        // The host moves to port 1 on the loopback address, which the test expects to refuse
        // connections; the finally block restores the server's host so later tests can reach it.
        StandIn.setHost("http://127.0.0.1:1");
        try (ProximityClient down = ProximityClient.newClient("prox", API, SECRET, StandIn.tempDir(), 100_000_000L,
                Collections.singletonList("down"))) {
            assertTrue(StandIn.await(30000, () -> down.getSyncState() == SyncState.CANNOT_CONNECT));
        } finally {
            StandIn.url();
        }
    }

    @Test
    void changedConfigIsPickedUpAndCloseFreesTheRegistryKey() throws Exception {
        Path org = StandIn.org("prox-change", s -> s);
        ProximityClient c = synced(ProximityClient.newClient("prox-change", API, SECRET, StandIn.tempDir(), 100_000_000L));
        assertEquals(Collections.emptyList(), c.testPoint(10, 10));
        // Appends a coffee row at (10, 10) and removes the merged stadium block from org.edn. The
        // await then waits for the new point to match and the stadium point to stop matching.
        StandIn.editFile(org.resolve("coffee.csv"), s -> s + "COFFEE,s-101,10.0,10.0,5,store-new\n");
        StandIn.editFile(org.resolve("org.edn"), 
            s -> s.replaceAll("(?s)\\n  ;; Two builds merged.*?stadiums-west.csv\"\\}", ""));
        assertTrue(StandIn.await(30000, () ->
            c.testPoint(10, 10).size() == 1 && c.testPoint(40.8296, -73.9262).isEmpty()));
        assertEquals(Collections.singleton("b-coffee-1"), c.getActiveBuilds());
        // Only one non-.conf file is left in the proximity folder, matching the single remaining
        // build.
        assertEquals(1, new File(c.getPath(), "proximity").list((d, name) -> !name.endsWith(".conf")).length,
            "the old index files are deleted");
        c.close();
        // A new client for the same organization on another path with maxMemory 1 neither throws
        // nor reuses the closed one, so close freed the registry entry.
        try (ProximityClient again = ProximityClient.newClient("prox-change", API, SECRET, StandIn.tempDir(), 1L)) {
            assertNotSame(c, again);
        }
    }

    @Test
    void closeRightAfterCreationStopsTheTelemetryLoop() throws Exception {
        Path org = StandIn.org("prox-closed", s -> s);
        // Closes at once, waits 1.5 s, then checks that no telemetry folder appeared for the
        // organization.
        ProximityClient.newClient("prox-closed", API, SECRET, StandIn.tempDir(), 100_000_000L).close();
        Thread.sleep(1500);
        assertFalse(Files.exists(org.resolve("telemetry")), "no report after close");
    }
}
