package com.dalnelin.geopulse.audience;

import clojure.java.api.Clojure;
import clojure.lang.IFn;

import com.dalnelin.geopulse.Match;
import com.dalnelin.geopulse.SyncState;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Geopulse Audience Set Client
 *
 * <p>
 *     Java API over the Clojure implementation in
 *     com.dalnelin.geopulse.audience.set.client.
 *
 *     One client is kept per organization id and set of deployment tags.
 * </p>
 */
public class AudienceSetClient implements Closeable {

    /**
     * Every public query method forwards to this implementation. It comes from the Clojure
     * "create" function, or it is passed in through the two-argument constructor.
     */
    private final InnerClient _client ;
    private final ClientParams params;

    /**
     * Maps organization-id & Deployment-tags to Audience client.
     */
    private static ConcurrentHashMap<List<?>, AudienceSetClient> clients = new ConcurrentHashMap<>();

    // STATIC FACTORY METHODS.

    /**
     * Get or construct a new GeoPulse client.
     *
     * @param organizationId Organization id.
     * @param apiKey API key value.
     * @param secretKey Secret key value.
     * @param path Path to store data in.
     * @param maxMemory Max allowed memory  available to client.
     * @return Newly constructed, or existing GeoPulse client.
     * @throws IllegalArgumentException client path and maxMemory should be same for clients with same orgId and deploymentTags.
     */
    public synchronized static AudienceSetClient newClient(String organizationId, String apiKey, String secretKey, String path, long maxMemory)
            throws IllegalArgumentException{
        // A null tag list becomes an empty list in ClientParams. So this overload shares a
        // registry entry with a call that passes an empty tag list for the same organization.
        return newClient(organizationId, apiKey, secretKey, path, maxMemory, null);
    }

    /**
     * Get or construct a new GeoPulse client.
     *
     * @param organizationId Organization id.
     * @param apiKey API key value.
     * @param secretKey Secret key value.
     * @param path Path to store data in.
     * @param maxMemory Max allowed memory  available to client.
     * @param deploymentTags Deployment tags of the client.
     * @return Newly constructed, or existing GeoPulse client.
     * @throws IllegalArgumentException client path and maxMemory should be same for clients with same orgId and deploymentTags.
     */
    public synchronized static AudienceSetClient newClient(String organizationId, String apiKey, String secretKey, String path, long maxMemory, List<String> deploymentTags)
            throws IllegalArgumentException{
        // maxIndexesToQuery and dataSourceAliases are never set here, so the built params carry 0
        // and an empty alias map.
        return newClient(new ClientParams.Builder().withOrganizationId(organizationId).withApiKey(apiKey)
                .withSecretKey(secretKey).withPath(path).withMaxMemory(maxMemory).withDeploymentTags(deploymentTags).build());
    }

    /**
     * Get or construct a new GeoPulse client.
     *
     * @param params Client configuration parameters.  <B>Build with ClientParams.Builder.</B>
     * @return Newly constructed, or existing GeoPulse client.
     * @throws IllegalArgumentException client path and maxMemory should be same for clients with same orgId and deploymentTags.
     */
    public synchronized static AudienceSetClient newClient(ClientParams params) throws IllegalArgumentException {

        // The candidate is built before the registry is checked. The Clojure namespace load and
        // the "create" call therefore run even when an existing client is returned. Only the
        // client that wins putIfAbsent gets init().
        AudienceSetClient client = new AudienceSetClient(params);
        // The key is the pair [organizationId, deploymentTags], and both are compared by value.
        // Tag order matters because the tags are a list. API key, secret key, path and memory are
        // not part of the key, so a second call with other credentials gets the first client back.
        AudienceSetClient existingClient = clients.putIfAbsent(Arrays.asList(params.organizationId, params.deploymentTags),client);


        //If no existing client return newly created client
        if (null == existingClient) {
            // init() runs after registration and inside this class-level lock. Concurrent
            // newClient callers, including the other overloads, wait until it returns. A client
            // whose init throws leaves the registry.
            try {
                client.init();
            } catch (Throwable e) {
                clients.remove(Arrays.asList(params.organizationId, params.deploymentTags), client);
                throw e;
            }
            return client;
        }
        //Existing client must use the same path and maximum memory
        else if(! params.path.equals(existingClient.getPath()))
            throw new IllegalArgumentException(String.format("Another Audience Set client is already instantiated, with files stored at '%s'.", existingClient.getPath()));
        else if(params.maxMemory != existingClient.getMaxMemory())
            throw new IllegalArgumentException(String.format("Another Audience Set client is already instantiated, with maximum memory usage of %d bytes.", existingClient.getMaxMemory()));
        else
            // return existing client
            return existingClient;
    }

    /**
     * Constructor, should not be called explicitly.
     *
     * @param params Client configuration parameters.
     */
    AudienceSetClient(ClientParams params)
    {
        // require loads the namespace so that "create" is bound before it is invoked. Once the
        // namespace is loaded, later requires do nothing.
        this.params = params;
        IFn require = Clojure.var("clojure.core", "require");
        require.invoke(Clojure.read("com.dalnelin.geopulse.audience.set.client"));
        // The value returned by "create" must implement InnerClient, or this cast throws
        // ClassCastException.
        this._client = (InnerClient) Clojure.var("com.dalnelin.geopulse.audience.set.client","create").invoke(params);
    }

    /**
     * Constructor, should not be called explicitly.
     *
     * @param params Client configuration parameters.
     * @param client  Client implementation
     */
    AudienceSetClient(ClientParams params, InnerClient client) {
        // Neither constructor registers the client or calls init(); only newClient does both.
        this.params = params;
        this._client = client;
    }

    /**
     * Close this GeoPulse client.
     */
    @Override
    public void close() {
        // The registry entry is removed by organization and tags. After this, newClient with the
        // same pair builds and initializes a new client.
        _client.close();
        clients.remove(Arrays.asList(this.params.organizationId, this.params.deploymentTags));
    }


    /**
     * Initialize this GeoPulse client.
     */
    void init() {
        // newClient calls this once, and only for the client it has just registered.
        _client.init();
    }



    /**
     * Test an input against all data sources.
     *
     * <p>
     * This is DEPRECATED; test a single data source per invocation instead.
     * </p>
     *
     * @param input Input to test.
     * @return Any matches found.
     */
    @Deprecated
    public List<Match> test(String input) throws IOException {
        return _client.testAll(input);
    }

    /**
     * Test an input against a specific data source.
     *
     * @param dataSourceId The data-source-id to match against.
     * @param input Input to test.
     * @return Any matches found.
     */
    public List<Match> test(String dataSourceId, String input) throws IOException {
        return _client.testDataSource(dataSourceId, input);
    }

    /**
     * Fetch active builds supported by this client.
     *
     * @return Active builds.
     */
    public Set<String> getActiveBuilds() {
        return _client.getActiveBuilds();
    }

    /**
     * Fetch a designs's name given its id.
     *
     * @param designId Design id to fetch name for.
     * @return String - name of the design.
     */
    public String getDesignName(String designId) {
        return _client.getDesignName(designId);
    }

    /**
     * Fetch a designs's id given its name.
     *
     * @param designName Design name to fetch id for.
     * @return String - id of the design.
     */
    public String getDesignId(String designName) {
        return _client.getDesignId(designName);
    }

    /**
     * Fetch a design's targeting codes.
     *
     * @param designId Design id to fetch targeting codes for.
     * @return List&lt;String&gt; - targeting codes.
     */
    public List<String> getTargetingCodes(String designId) {
        return _client.getTargetingCodes(designId);
    }

    /**
     * Determine whether a design is merged.
     *
     * @param designId Design id to test.
     * @return True if this is a merged design.
     */
    public boolean isMerged(String designId) {
        return _client.isMerged(designId);
    }

    /**
     * Get the current synchronization state.
     *
     * @return SyncState enum value.
     */
    public SyncState getSyncState() {
        // The implementation reports its state as a name string, which is mapped to the enum here.
        return SyncState.fromName(_client.getSyncState());
    }

    /**
     * Perform a blocking wait for the client to indicate sync readiness.
     *
     * <P>
     *     <B>NOTE.</B>
     *     If the state never becomes OK, this will wait indefinitely.
     * </p>
     *
     * @throws InterruptedException if interrupted while waiting.
     */
    public void awaitOK() throws InterruptedException {
        // This polls every 10 ms, and each poll calls into the implementation. An interrupt during
        // sleep ends the wait by throwing InterruptedException.
        while (getSyncState() != SyncState.OK) {
            Thread.sleep(10);
        }
    }

    /**
     * Read the amount of memory (bytes) required by the client.
     *
     * @return Required memory in bytes.
     */
    public long getRequiredMemory() {
        return _client.getRequiredMemory();
    }

    /**
     * Allowed memory parameter supplied to client.
     */
    public long getMaxMemory(){
        // This is the configured limit, not the measured need; see getRequiredMemory.
        return params.maxMemory;
    }

    /**
     * Returns org Id of this client
     */
    public String getPartnerId(){
        return params.organizationId;
    }

    /**
     * Path to which files are directed.
     * @return path.
     */
    public String getPath(){ return params.path;}

    /**
     * Client config parameters.
     */
    public static class ClientParams {

        public final String organizationId;
        public final String apiKey;
        public final String secretKey;
        public final String path;
        public final long maxMemory;
        public final List<String> deploymentTags;
        public final int maxIndexesToQuery;

        // Optional data source aliases, "name" -> "id"
        public final Map<String,String> dataSourceAliases;

        /**
         * Constructor.
         *
         * @param organizationId  Organization id.
         * @param apiKey  API key.
         * @param secretKey  Secret key.
         * @param path  Disk path to store client files.
         * @param maxMemory  Maximum memory available to client.
         * @param deploymentTags  Deployment tags of the client.
         * @param maxIndexesToQuery - Maximum number of indexes to query.
         */
        public ClientParams(String organizationId, String apiKey, String secretKey, String path, long maxMemory, List<String> deploymentTags, int maxIndexesToQuery) {
            this.organizationId = organizationId;
            this.apiKey = apiKey;
            this.secretKey = secretKey;
            this.path = path;
            this.maxMemory = maxMemory;
            // The tags are copied, then wrapped unmodifiable. Later edits to the caller's list
            // cannot change the tags or the registry key built from them. Null becomes an empty
            // list.
            this.deploymentTags = null != deploymentTags ?
                            Collections.unmodifiableList(new ArrayList(deploymentTags)) :
                            Collections.emptyList();
            this.maxIndexesToQuery = maxIndexesToQuery;
            // This public constructor never takes aliases, so they are always empty.
            this.dataSourceAliases = Collections.emptyMap();
        }

        /**
         * Constructor.
         *
         * @param organizationId  Organization id.
         * @param apiKey  API key.
         * @param secretKey  Secret key.
         * @param path  Disk path to store client files.
         * @param maxMemory  Maximum memory available to client.
         * @param deploymentTags  Deployment tags of the client.
         * @param maxIndexesToQuery - Maximum number of indexes to query.
         * @param dataSourceAliases - Data source aliases, name to id.
         */
        private ClientParams(String organizationId,
                             String apiKey,
                             String secretKey,
                             String path,
                             long maxMemory,
                             List<String> deploymentTags,
                             int maxIndexesToQuery,
                             Map<String,String> dataSourceAliases) {
            this.organizationId = organizationId;
            this.apiKey = apiKey;
            this.secretKey = secretKey;
            this.path = path;
            this.maxMemory = maxMemory;
            this.deploymentTags = null != deploymentTags ?
                    Collections.unmodifiableList(new ArrayList(deploymentTags)) :
                    Collections.emptyList();
            this.maxIndexesToQuery = maxIndexesToQuery;
            // The aliases are copied and wrapped like the tags; null becomes an empty map.
            this.dataSourceAliases = null != dataSourceAliases ?
                    Collections.unmodifiableMap(new HashMap(dataSourceAliases)) :
                    Collections.emptyMap();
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
                    ", maxIndexesToQuery=" + maxIndexesToQuery +
                    ", dataSourceAliases=" + dataSourceAliases +
                    '}';
        }

        /**
         * All fields are compared, including both keys. The client registry does not use this; it
         * keys on organization and tags only.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ClientParams params = (ClientParams) o;
            return maxMemory == params.maxMemory &&
                    maxIndexesToQuery == params.maxIndexesToQuery &&
                    Objects.equals(organizationId, params.organizationId) &&
                    Objects.equals(apiKey, params.apiKey) &&
                    Objects.equals(secretKey, params.secretKey) &&
                    Objects.equals(path, params.path) &&
                    Objects.equals(deploymentTags, params.deploymentTags) &&
                    Objects.equals(dataSourceAliases, params.dataSourceAliases);
        }

        @Override
        public int hashCode() {

            // This hashes the same fields that equals compares, and lists and maps hash by
            // content, so equal params hash alike.
            return Objects.hash(organizationId, apiKey, secretKey, path, maxMemory, deploymentTags, maxIndexesToQuery, dataSourceAliases);
        }

        /**
         * Fields left unset stay null or 0. build() turns null tags and aliases into empty
         * collections.
         */
        public static class Builder {

            private String organizationId;
            private String apiKey;
            private String secretKey;
            private String path;
            private long maxMemory;
            private List<String> deploymentTags;
            private int maxIndexesToQuery;
            private Map<String,String> dataSourceAliases;

            /**
             * Organization id.
             *
             * @param organizationId  Organization id.
             * @return Self.
             */
            public Builder withOrganizationId(String organizationId) {
                this.organizationId = organizationId;
                return this;
            }

            /**
             * API key.
             *
             * @param apiKey  API key.
             * @return Self.
             */
            public Builder withApiKey(String apiKey) {
                this.apiKey = apiKey;
                return this;
            }

            /**
             * Secret key.
             *
             * @param secretKey Secret key.
             * @return Self.
             */
            public Builder withSecretKey(String secretKey) {
                this.secretKey = secretKey;
                return this;
            }

            /**
             * Path to store client files.
             *
             * @param path Path to folder.
             * @return Self.
             */
            public Builder withPath(String path) {
                this.path = path;
                return this;
            }

            /**
             * Maximum memory available to client.
             *
             * @param maxMemory  Maximum memory available to client.
             * @return Self.
             */
            public Builder withMaxMemory(long maxMemory) {
                this.maxMemory = maxMemory;
                return this;
            }

            /**
             * Deployment tags of the client.
             *
             * @param deploymentTags  Deployment tags of the client.
             * @return Self.
             */
            public Builder withDeploymentTags(List<String> deploymentTags) {
                this.deploymentTags = deploymentTags;
                return this;
            }

            /**
             * Maximum number of indexes to query.
             *
             * @param maxIndexesToQuery  Maximum number of indexes to query.
             * @return Self.
             */
            public Builder withMaxIndexesToQuery(int maxIndexesToQuery) {
                this.maxIndexesToQuery = maxIndexesToQuery;
                return this;
            }

            /**
             * Data source aliases, name to id.
             *
             * @param dataSourceAliases  Data source aliases, name to id.
             * @return Self.
             */
            public Builder withDataSourceAliases(Map<String, String> dataSourceAliases) {
                this.dataSourceAliases = dataSourceAliases;
                return this;
            }

            /**
             * No field is checked here; values pass to the constructor as set.
             */
            public ClientParams build() {
                return new ClientParams(organizationId, apiKey, secretKey, path, maxMemory, deploymentTags, maxIndexesToQuery,dataSourceAliases);
            }
        }
    }

    /**
     * Internal client implementation.
     */
    public static interface InnerClient {
        /**
         * "create" must return an object with these methods. getSyncState returns a name that
         * SyncState.fromName converts.
         */
        void init();
        List<Match> testAll(String input);
        List<Match> testDataSource(String dataSourceId, String input);
        String getSyncState();
        long getRequiredMemory();
        void close();
        Set<String> getActiveBuilds();
        String getDesignName(String designId);
        String getDesignId(String designName);
        List<String> getTargetingCodes(String designId);
        boolean isMerged(String designId);
    }
}
