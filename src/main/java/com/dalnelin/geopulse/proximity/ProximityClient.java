/*
 * Gives Java callers a client that tests points against collections of points of interest, backed
 * by an InnerClient that the Clojure namespace com.dalnelin.geopulse.proximity.client builds from
 * ClientParams. All newClient overloads funnel into one method. That method keeps a registry with
 * at most one client per organization id and deployment tag list. It initializes only the client
 * it registers and rejects a request whose path or memory limit differs from the registered one.
 * Instance methods hand point tests, design lookups and sync state to the inner client; close
 * shuts it down and drops its registry entry so the key can be used again.
 */
package com.dalnelin.geopulse.proximity;

import clojure.java.api.Clojure;
import clojure.lang.IFn;

import com.dalnelin.geopulse.Match;
import com.dalnelin.geopulse.SyncState;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client for testing collections of points of interest ("designs") for proximity matches.
 */
public class ProximityClient implements Closeable {

    /**
     * Keys are two-element lists of organization id and deployment tags. List equality goes
     * element by element, so two requests share an entry when both values are equal. Since
     * ClientParams turns null tags into an empty list, null and empty tags give the same key.
     */
    private static ConcurrentHashMap<List<?>, ProximityClient> clients = new ConcurrentHashMap<List<?>, ProximityClient>();

    /**
     * The message is kept in its own field and returned by the overridden getMessage; the
     * superclass is built without one.
     */
    public static class InvalidLocationException extends Exception {
        private final String _message;

        public InvalidLocationException(String message) {
            super();
            _message = message;
        }

        @Override
        public String getMessage() {
            return _message;
        }
    }

    /**
     * Passes null tags, which ClientParams stores as an empty list.
     */
    public static synchronized ProximityClient newClient(String organizationId, String apiKey, String secretKey, String path, long maxMemory) throws IllegalArgumentException {
        return newClient(organizationId, apiKey, secretKey, path, maxMemory, null);
    }

    public static synchronized ProximityClient newClient(String organizationId,
                                                         String apiKey,
                                                         String secretKey,
                                                         String path,
                                                         long maxMemory,
                                                         List<String> deploymentTags) throws IllegalArgumentException {

        // The thread pool size is set to -1 here, and maxIndexesToQuery keeps the builder default
        // of Integer.MAX_VALUE.
        return newClient(new ClientParams.Builder()
            .withOrganizationId(organizationId)
            .withApiKey(apiKey)
            .withSecretKey(secretKey)
            .withPath(path)
            .withMaxMemory(maxMemory)
            .withDeploymentTags(deploymentTags)
            .withThreadPoolSize(-1)
            .build());

    }

    /**
     * Synchronized on the class, so one call's lookup, registration and init finish before another
     * newClient starts. The candidate is built first, which loads the Clojure namespace and calls
     * create even when an existing client is returned. Only the key, path and maxMemory are
     * compared. The apiKey, secretKey, threadPoolSize and maxIndexesToQuery of a matching request
     * are not checked, and the existing client keeps its own.
     */
    public static synchronized ProximityClient newClient(ClientParams params) throws IllegalArgumentException {
        ProximityClient newClient = new ProximityClient(params);

        List<?> key = Arrays.asList(params.organizationId, params.deploymentTags);
        ProximityClient existing = clients.putIfAbsent(key, newClient);
        if (existing == null) {
            // Only the registered client is initialized. A client that lost putIfAbsent is dropped
            // without init or close, and one whose init throws leaves the registry.
            try {
                newClient.init();
            } catch (Throwable e) {
                clients.remove(key, newClient);
                // init declares no checked exceptions, so only unchecked ones get here, and the
                // Throwable can be rethrown from a method that declares only
                // IllegalArgumentException.
                throw e;
            }
            return newClient;
        } else if (!params.path.equals(existing.getPath())) {
            throw new IllegalArgumentException(String.format("Another Proximity client is already instantiated, with files stored at '%s'.", existing.getPath()));
        } else if (params.maxMemory != existing.getMaxMemory()) {
            throw new IllegalArgumentException(String.format("Another Proximity client is already instantiated, with maximum memory usage of %d bytes.", existing.getMaxMemory()));
        } else {
            return existing;
        }
    }

    /**
     * Diagnostic view of a client: sample points per index, named problem indicators, and the
     * inner client being described.
     */
    public interface Introspector {
        /**
         * @return A map of index names to coordinates that should test as having a hit against the associated index.
         */
        Map<String, List<Coordinate>> getSamplePoints();
        Map<String, Indicator> getPossibleProblems();
        InnerClient getClient();

        enum ProblemSeverity {
            OK,
            WARNING,
            ERROR
        }

        /**
         * Immutable pair of a severity and a reason, with public fields and matching getters.
         */
        final class Indicator {
            public final ProblemSeverity severity;
            public final String reason;

            @Override
            public String toString() {
                return "Indicator{" +
                        "severity=" + severity +
                        ", reason='" + reason + '\'' +
                        '}';
            }

            public Indicator(ProblemSeverity severity, String reason) {
                this.severity = severity;
                this.reason = reason;
            }

            public String getReason() {
                return reason;
            }

            public ProblemSeverity getSeverity() {
                return severity;
            }
        }
    }

    /**
     * Low-level client interface for testing points against designs.
     * <p/>
     * Implementations must be thread safe.
     */

    public interface InnerClient {
        void init();
        List<Match> testAll(double latitude, double longitude, boolean strict, boolean allowNullResolve);
        List<Match> testMultiplePoints(List<Coordinate> coordinates, int testThreadPoolSize);
        String getSyncState();
        long getRequiredMemory();
        void close();
        Set<String> getActiveBuilds();
        String getDesignName(String designId);
        String getDesignId(String designName);
        List<String> getTargetingCodes(String designId);
        boolean isMerged(String designId);
        Introspector introspect();
    }

    /**
     * Immutable settings for one client. equals and hashCode cover all eight fields, while the
     * registry key uses only organizationId and deploymentTags.
     */
    public static final class ClientParams {
        public final String organizationId;
        public final String apiKey;
        public final String secretKey;
        public final String path;
        public final long maxMemory;
        public final List<String> deploymentTags;
        public final int threadPoolSize;
        public final int maxIndexesToQuery;

        public ClientParams(String organizationId, String apiKey, String secretKey, String path, long maxMemory, List<String> deploymentTags, int threadPoolSize, int maxIndexesToQuery) {
            this.organizationId = organizationId;
            this.apiKey = apiKey;
            this.secretKey = secretKey;
            this.path = path;
            this.maxMemory = maxMemory;
            // The tags are copied into an unmodifiable list, so later changes to the caller's list
            // cannot alter this value or a registry key built from it.
            this.deploymentTags = (deploymentTags == null) ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(deploymentTags));
            this.threadPoolSize = threadPoolSize;
            this.maxIndexesToQuery = maxIndexesToQuery;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ClientParams params = (ClientParams) o;
            return maxMemory == params.maxMemory &&
                    threadPoolSize == params.threadPoolSize &&
                    maxIndexesToQuery == params.maxIndexesToQuery &&
                    Objects.equals(organizationId, params.organizationId) &&
                    Objects.equals(apiKey, params.apiKey) &&
                    Objects.equals(secretKey, params.secretKey) &&
                    Objects.equals(path, params.path) &&
                    Objects.equals(deploymentTags, params.deploymentTags);
        }

        @Override
        public int hashCode() {
            return Objects.hash(
                    organizationId,
                    apiKey,
                    secretKey,
                    path,
                    maxMemory,
                    deploymentTags,
                    threadPoolSize,
                    maxIndexesToQuery);
        }

        @Override
        public String toString() {
            return "ClientParams{" +
                    "organizationId='" + organizationId + '\'' +
                    ", apiKey='" + apiKey + '\'' +
                    ", secretKey='" + secretKey + '\'' +
                    ", path='" + path + '\'' +
                    ", maxMemory=" + maxMemory +
                    ", deploymentTags=" + deploymentTags +
                    ", threadPoolSize=" + threadPoolSize +
                    ", maxIndexesToQuery=" + maxIndexesToQuery +
                    '}';
        }

        /**
         * Unset fields reach ClientParams as they are: strings stay null and maxMemory stays 0,
         * while threadPoolSize defaults to -1 and maxIndexesToQuery to Integer.MAX_VALUE.
         */
        public static final class Builder {
            private String organizationId;
            private String apiKey;
            private String secretKey;
            private String path;
            private long maxMemory;
            private List<String> deploymentTags = null;

            private int threadPoolSize = -1;
            private int maxIndexesToQuery = Integer.MAX_VALUE;

            public Builder withOrganizationId(String organizationId) {
                this.organizationId = organizationId;
                return this;
            }

            public Builder withApiKey(String apiKey) {
                this.apiKey = apiKey;
                return this;
            }

            public Builder withSecretKey(String secretKey) {
                this.secretKey = secretKey;
                return this;
            }

            public Builder withPath(String path) {
                this.path = path;
                return this;
            }

            public Builder withMaxMemory(long maxMemory) {
                this.maxMemory = maxMemory;
                return this;
            }

            public Builder withDeploymentTags(List<String> deploymentTags) {
                this.deploymentTags = deploymentTags;
                return this;
            }

            public Builder withThreadPoolSize(int threadPoolSize) {
                this.threadPoolSize = threadPoolSize;
                return this;
            }

            public Builder withMaxIndexesToQuery(int maxIndexesToQuery) {
                this.maxIndexesToQuery = maxIndexesToQuery;
                return this;
            }

            public ClientParams build() {
                return new ClientParams(organizationId, apiKey, secretKey, path, maxMemory, deploymentTags, threadPoolSize, maxIndexesToQuery);
            }
        }
    }

    private final InnerClient _client;
    /**
     * params supplies the path, memory limit and registry key; _client serves every query.
     */
    private final ClientParams params;

    /**
     * Loads the Clojure namespace with require, then calls its create function with the params;
     * the result must implement InnerClient or the cast throws ClassCastException. It does not
     * call init, which newClient runs only for the registered client.
     */
    ProximityClient(ClientParams params) {
        this.params = params;
        IFn require = Clojure.var("clojure.core", "require");
        require.invoke(Clojure.read("com.dalnelin.geopulse.proximity.client"));
        _client = (InnerClient) Clojure.var("com.dalnelin.geopulse.proximity.client", "create").invoke(params);
    }

    /**
     * Uses the given InnerClient as it is, without loading Clojure or entering the registry.
     */
    ProximityClient(ClientParams params, InnerClient client) {
        this.params = params;
        _client = client;
    }

    /**
     * Closes the inner client, then removes the registry entry under this client's organization id
     * and tags, so a later newClient with that key builds a fresh client.
     */
    @Override
    public void close() {
        _client.close();
        clients.remove(Arrays.asList(params.organizationId, params.deploymentTags));
    }

    void init() {
        _client.init();
    }

    public Introspector introspect() {
        return _client.introspect();
    }

    /**
     * @return All targeting codes currently associated with the point given by latitude and longitude
     * @throws InvalidLocationException The given latitude and longitude do not constitute a valid location.
     */
    public List<Match> testPoint(double latitude, double longitude, boolean allowInvalidPoints, boolean allowNullResolve)
            throws IOException, InvalidLocationException {
        // testAll is strict, and throws on an invalid location, unless invalid points are allowed.
        return _client.testAll(latitude, longitude, !allowInvalidPoints, allowNullResolve);
    }

    /**
     * @return All targeting codes currently associated with the point given by latitude and longitude
     * @throws InvalidLocationException The given latitude and longitude do not constitute a valid location.
     */
    public List<Match> testPoint(double latitude, double longitude, boolean allowInvalidPoints)
            throws IOException, InvalidLocationException {
        // Same as the four-argument form with allowNullResolve set to true.
        return _client.testAll(latitude, longitude, !allowInvalidPoints, true);
    }

    /**
     * @return All targeting codes currently associated with the point given by latitude and longitude
     */
    public List<Match> testPoint(double latitude, double longitude) throws IOException {
        // Calls testAll non-strictly with allowNullResolve true, the same as testPoint(latitude,
        // longitude, true), and declares no InvalidLocationException.
        return _client.testAll(latitude, longitude, false, true);
    }

    /**
     * @return For each Coordinate, a Match
     */
    public List<Match> testMultiplePoints(List<Coordinate> coordinates, int testThreadPoolSize)
            throws IOException {
        return _client.testMultiplePoints(coordinates, testThreadPoolSize);
    }

    /**
     * @return All currently loaded designs.
     */
    public Set<String> getActiveBuilds() {
        return _client.getActiveBuilds();
    }


    public String getDesignId(String designName) { return _client.getDesignId(designName); }
    public String getDesignName(String designId) { return _client.getDesignName(designId); }
    public List<String> getTargetingCodes(String designId) { return _client.getTargetingCodes(designId); }
    public boolean isMerged(String designId) { return _client.isMerged(designId); }

    public SyncState getSyncState() {
        // The inner client reports its state by name, which SyncState.fromName turns into the
        // enum.
        return SyncState.fromName(_client.getSyncState());
    }

    /**
     * Polls every 10 ms with no timeout, so it blocks until the state is OK; an interrupt ends the
     * wait when Thread.sleep throws InterruptedException.
     */
    public void awaitOK() throws InterruptedException {
        while (getSyncState() != SyncState.OK) {
            Thread.sleep(10L);
        }
    }

    /**
     * @return The amount of memory needed, in bytes, to load all current designs.
     */
    public long getRequiredMemory() {
        return _client.getRequiredMemory();
    }

    /**
     * @return The maximum about of memory, in bytes, that may be allocated to storing
     *         index data.
     */
    public long getMaxMemory() {
        // Read from the params the client was built with, not from the inner client; newClient
        // compares it against new requests.
        return params.maxMemory;
    }

    /**
     * @return The organization id the client is configured to use.
     */
    public String getPartnerId() {
        // The partner id is the configured organization id.
        return params.organizationId;
    }

    /**
     * @return The filesystem path of the local directory where files are stored.
     */
    public String getPath() {
        // newClient also compares this against a new request's path.
        return params.path;
    }
}
