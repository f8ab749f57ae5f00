/*
 * Command-line driver for the three clients. It sets the host through the Clojure citadel
 * namespace and sorts the trailing arguments into parts by keyword. For each part present, it
 * creates that client under its own subfolder of DIRECTORY, blocks in awaitOK until it has synced,
 * runs the part's queries, prints the results and closes the client. main parses the arguments and
 * dispatches; proximity, audience and validate each own one client from creation to close;
 * parsePoint, printMatch and printDesigns are shared helpers. Parts always run in the order
 * proximity, audience, validate, whatever order they were given in.
 */
import clojure.java.api.Clojure;
import com.dalnelin.geopulse.Match;
import com.dalnelin.geopulse.audience.AudienceSetClient;
import com.dalnelin.geopulse.proximity.Coordinate;
import com.dalnelin.geopulse.proximity.ProximityClient;
import com.dalnelin.geopulse.validator.LocationValidatorClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Points the clients at a Citadel host, creates each client that a part names, waits for OK, runs
 * the part's queries and prints the results.
 * <pre>
 * GeopulseExample HOST ORG API_KEY SECRET_KEY DIRECTORY MAX_MEMORY
 *     [proximity LAT,LON...] [audience DATA_SOURCE:DEVICE_ID...] [validate LAT,LON...]
 * </pre>
 */
public class GeopulseExample {
    public static void main(String[] args) throws Exception {
        // With fewer than the six fixed arguments, print the usage line and exit with status 2
        // before any Clojure call or client creation.
        if (args.length < 6) {
            System.err.println("usage: GeopulseExample HOST ORG API_KEY SECRET_KEY DIRECTORY MAX_MEMORY"
                + " [proximity LAT,LON...] [audience DATA_SOURCE:DEVICE_ID...] [validate LAT,LON...]");
            System.exit(2);
        }
        // The namespace must be loaded with require before its var set-citadel-host! can be
        // invoked, and the host is set here, before any client is created below.
        Clojure.var("clojure.core", "require").invoke(Clojure.read("outpost-commons.citadel"));
        Clojure.var("outpost-commons.citadel", "set-citadel-host!").invoke(args[0]);
        String org = args[1], apiKey = args[2], secretKey = args[3], dir = args[4];
        // MAX_MEMORY is passed unchanged to the proximity and audience clients (validate takes
        // none); a value that is not a long throws NumberFormatException out of main.
        long maxMemory = Long.parseLong(args[5]);

        // Keyed by part keyword in first-seen order. A keyword given twice reuses its list through
        // computeIfAbsent, so "proximity 1,2 audience x proximity 3,4" gives proximity [1,2, 3,4]
        // and audience [x].
        Map<String, List<String>> parts = new LinkedHashMap<>();
        List<String> current = null;
        for (int i = 6; i < args.length; i++) {
            if (args[i].equals("proximity") || args[i].equals("audience") || args[i].equals("validate")) {
                current = parts.computeIfAbsent(args[i], k -> new ArrayList<>());
            } else if (current == null) {
                System.out.println("ignored (no part named before it): " + args[i]);
            } else {
                current.add(args[i]);
            }
        }
        // Each client gets its own subfolder of DIRECTORY, named proximity, audience or validator.
        if (parts.containsKey("proximity")) {
            proximity(org, apiKey, secretKey, new File(dir, "proximity").getPath(), maxMemory, parts.get("proximity"));
        }
        if (parts.containsKey("audience")) {
            audience(org, apiKey, secretKey, new File(dir, "audience").getPath(), maxMemory, parts.get("audience"));
        }
        if (parts.containsKey("validate")) {
            validate(org, apiKey, secretKey, new File(dir, "validator").getPath(), parts.get("validate"));
        }
        // Explicit exit with status 0 once every part is done; System.exit ends the JVM even if
        // non-daemon threads are still running.
        System.exit(0);
    }

    /**
     * Needs exactly two comma-separated pieces, each trimmed: "40.7, -73.9" gives {40.7, -73.9},
     * while "1,2,3" is rejected. Because split drops trailing empty strings, "1," yields a single
     * piece and is rejected too. Every failure, including a non-numeric piece rejected by
     * Double.parseDouble, surfaces as NumberFormatException, the one type the callers catch.
     */
    static double[] parsePoint(String s) {
        String[] p = s.split(",");
        if (p.length != 2) throw new NumberFormatException("expected LAT,LON");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /**
     * Prints every field of a match on four indented lines. The price appears twice: once from
     * getPrice() and once from getPrice with DEFAULT_CPM_CENTS and the match's own targeting code.
     */
    static void printMatch(Match m) {
        System.out.println("    design " + m.getDesignName() + " (id " + m.getDesignId() + ", build " + m.getBuildId()
            + "), deployment " + m.getDeploymentId() + " tags " + m.getDeploymentTags());
        System.out.println("    set " + m.getSetId() + ", targeting code " + m.getTargetingCode()
            + ", data source " + m.getDataSource() + ", requester " + m.getRequester() + " (" + m.getRequesterSlug() + ")");
        System.out.println("    metadata " + m.getMetadata() + ", payload " + m.getPayload()
            + ", price " + m.getPrice() + " (" + m.getPrice(Match.PriceType.DEFAULT_CPM_CENTS, m.getTargetingCode()) + " for its targeting code)");
        System.out.println("    data pixel " + m.getDataPixelUrl());
    }

    /**
     * The active builds, the look-ups of each design id that a match named, and the required memory.
     */
    static void printDesigns(Set<String> builds, Set<String> designIds, Function<String, String> designName,
            Function<String, String> designId, Function<String, List<String>> targetingCodes,
            Predicate<String> merged, long requiredMemory) {
        // designIds arrives as a TreeSet, so designs print in sorted id order. Each id's name is
        // fed back into designId, so the output shows whether the name look-up leads back to the
        // same id.
        System.out.println("active builds " + builds);
        for (String id : designIds) {
            String name = designName.apply(id);
            System.out.println("design " + id + ": name " + name + ", id of that name " + designId.apply(name)
                + ", targeting codes " + targetingCodes.apply(id) + ", merged " + merged.test(id));
        }
        System.out.println("required memory " + requiredMemory + " bytes");
    }

    static void proximity(String org, String apiKey, String secretKey, String dir, long maxMemory, List<String> points)
            throws Exception {
        // A repeated newClient call with the same organization and path returns the same instance,
        // as ProximityClientTest checks.
        ProximityClient client = ProximityClient.newClient(org, apiKey, secretKey, dir, maxMemory);
        System.out.println("proximity: waiting for sync");
        // Blocks until synchronisation reaches OK, so every query below runs only after that.
        client.awaitOK();
        List<Coordinate> coordinates = new ArrayList<>();
        Set<String> designIds = new TreeSet<>();
        for (String s : points) {
            try {
                double[] p = parsePoint(s);
                // Strict, so that an invalid location throws: invalid points are not allowed.
                List<Match> matches = client.testPoint(p[0], p[1], false);
                System.out.println("proximity " + s + ": " + matches.size() + " match(es)");
                for (Match m : matches) {
                    printMatch(m);
                    designIds.add(m.getDesignId());
                }
                // A coordinate is added only after it parsed and passed the strict test, so the
                // batch call below sees just those points, in their argument order.
                coordinates.add(new Coordinate(p[0], p[1]));
            } catch (NumberFormatException e) {
                System.out.println("proximity " + s + ": not a point (" + e.getMessage() + ")");
            } catch (ProximityClient.InvalidLocationException e) {
                System.out.println("proximity " + s + ": invalid location (" + e.getMessage() + ")");
            }
        }
        // One result per coordinate, in input order, with null where nothing matched
        // (ProximityClientTest checks this ordering). The loop below pairs results with
        // coordinates by index; the "?" branch covers a result list longer than the coordinate
        // list.
        List<Match> multi = client.testMultiplePoints(coordinates, 2);
        System.out.println("testMultiplePoints over " + coordinates.size() + " point(s): " + multi.size() + " result(s)");
        for (int i = 0; i < multi.size(); i++) {
            Match m = multi.get(i);
            System.out.println("    " + (i < coordinates.size() ? coordinates.get(i) : "?") + " -> "
                + (m == null ? "no match" : m.getDesignName() + " / " + m.getTargetingCode() + " / " + m.getPayload()));
        }
        printDesigns(client.getActiveBuilds(), designIds, client::getDesignName, client::getDesignId,
            client::getTargetingCodes, client::isMerged, client.getRequiredMemory());
        // The introspector supplies sample points that hit the index and a map of named problem
        // indicators.
        ProximityClient.Introspector introspector = client.introspect();
        System.out.println("sample points " + introspector.getSamplePoints());
        System.out.println("indicators " + introspector.getPossibleProblems());
        client.close();
    }

    static void audience(String org, String apiKey, String secretKey, String dir, long maxMemory, List<String> ids)
            throws Exception {
        AudienceSetClient client = AudienceSetClient.newClient(org, apiKey, secretKey, dir, maxMemory);
        System.out.println("audience: waiting for sync");
        client.awaitOK();
        Set<String> designIds = new TreeSet<>();
        for (String s : ids) {
            // Splits at the first colon only: "maids:abc" gives data source "maids" and id "abc";
            // "a:b:c" gives "a" and "b:c"; "abc" gives data source "" and id "abc"; "maids:" gives
            // an empty id, which is skipped.
            int colon = s.indexOf(':');
            String dataSource = colon < 0 ? "" : s.substring(0, colon);
            String id = colon < 0 ? s : s.substring(colon + 1);
            if (id.isEmpty()) {
                System.out.println("audience " + s + ": empty device id");
                continue;
            }
            try {
                List<Match> matches = client.test(dataSource, id);
                System.out.println("audience " + s + ": " + matches.size() + " match(es)");
                for (Match m : matches) {
                    printMatch(m);
                    designIds.add(m.getDesignId());
                }
                // Sets of the factual data source answer for any data source
                // (AudienceSetClientTest checks this), so a non-empty result may contain no match
                // of the asked data source; that case is reported separately.
                if (!matches.isEmpty() && matches.stream().noneMatch(m -> dataSource.equals(m.getDataSource()))) {
                    System.out.println("    no set of data source \"" + dataSource + "\" holds it (unknown data sources"
                        + " are reported in the telemetry); the factual sets answered");
                }
            } catch (Exception e) {
                System.out.println("audience " + s + ": " + e.getMessage());
            }
            // The overload without a data source asks for the id in every data source; how many
            // matches it returns depends on the client's maxIndexesToQuery, as
            // AudienceSetClientTest shows.
            List<Match> all = client.test(id);
            System.out.println("audience " + id + " in any data source: " + all.size() + " match(es)");
            for (Match m : all) System.out.println("    " + m.getDesignName() + " / " + m.getSetId() + " / " + m.getDataSource());
        }
        printDesigns(client.getActiveBuilds(), designIds, client::getDesignName, client::getDesignId,
            client::getTargetingCodes, client::isMerged, client.getRequiredMemory());
        client.close();
    }

    /**
     * The validator takes no memory limit and stores its data under the validator subfolder.
     */
    static void validate(String org, String apiKey, String secretKey, String dir, List<String> points) throws Exception {
        LocationValidatorClient client = LocationValidatorClient.newClient(org, apiKey, secretKey, dir);
        System.out.println("validate: waiting for sync");
        client.awaitOK();
        for (String s : points) {
            try {
                double[] p = parsePoint(s);
                // Whatever validateLocation returns is printed through string concatenation.
                System.out.println("validate " + s + ": " + client.validateLocation(p[0], p[1]));
            } catch (NumberFormatException e) {
                System.out.println("validate " + s + ": not a point (" + e.getMessage() + ")");
            }
        }
        client.close();
    }
}
