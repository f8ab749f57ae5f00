package com.dalnelin.geopulse.validator;

import clojure.java.api.Clojure;

import com.dalnelin.geopulse.SyncState;

import java.io.Closeable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client to access the location validator library. Create instances using factory {@link #newClient(String, String, String, String)}.
 *
 * The below example shows how a client can be instantiated, a location's validity can be checked and how the client can be cleaned up.
 *
 * <pre>
 * {@code
 * LocationValidatorClient client = LocationValidatorClient.newClient(partnerId, exchangeKey, exchangeSecret, path);
 *
 * System.out.println(client.validateLocation(34.050353,-118.4457163234));
 *
 * client.close();
 * }
 * </pre>
 */
public class LocationValidatorClient implements Closeable {
  private static ConcurrentHashMap<String, LocationValidatorClient> clients = new ConcurrentHashMap<>();

  private final String _organizationId;
  private final String _path;
  private final InnerClient _client;

  /**
   * Allows creation of a new client for accessing the location validator library. Client can be cleaned up invoking {@link #close()}
   *
   * @param organizationId Your organization ID.
   * @param apiKey The exchange API key associated with your organization.
   * @param secretKey The exchange secret key associated with your organization.
   * @param directory The directory on the local file system where the client can store data.
   *
   * @return	an instance of client to access the location validator library
   *
   * @throws IllegalArgumentException if the client cannot be created
   */
  public synchronized static LocationValidatorClient newClient(String organizationId, String apiKey, String secretKey, String directory) throws IllegalArgumentException {
    // One client per organization id, registered once its init has returned; close frees the id.
    LocationValidatorClient existing = clients.get(organizationId);
    if (existing != null) {
      if (!existing.getPath().equals(directory))
        throw new IllegalArgumentException(String.format("Another Location Validator client is already instantiated, with files stored at '%s'.", existing.getPath()));
      return existing;
    }
    LocationValidatorClient client =  new LocationValidatorClient(organizationId, apiKey, secretKey, directory);
    client.init();
    clients.put(organizationId, client);

    return client;
  }

  public interface InnerClient {
    void init();
    String getSyncState();
    LocationType validateLocation(double latitude,double longitude);
    void close();
  }

  /**
   * The response from {@link #validateLocation(double, double)} is an instance of this enum.
   */
  public static enum LocationType {

    /**
     * The location is valid (all checks have passed).
     */
    VALID,

    /**
     * The location is black listed.
     */
    BLACKLISTED,

    /**
     * The location is out of bounds.
     */
    OUT_OF_BOUNDS,

    /**
     * The location has lower precision.
     */
    IMPRECISE,

    /**
     * The location is invalid.
     */
    INVALID
  }

  LocationValidatorClient(String organizationId, String apiKey, String secretKey, String directory) {
    this._organizationId = organizationId;
    this._path = directory;

    Clojure.var("clojure.core", "require").invoke(Clojure.read("com.dalnelin.geopulse.validator.client"));
    _client = (InnerClient) Clojure.var("com.dalnelin.geopulse.validator.client", "create").invoke(organizationId, apiKey, secretKey, directory);

  }

  /**
   * Cleans up and de-allocates the client. Clients can't be used after this method is called.
   */
  @Override
  public void close() {
    _client.close();
    clients.remove(_organizationId);
  }


  void init() {
    _client.init();
  }

  /**
   * Determines whether the input location is in a valid region.
   *
   * @param	latitude	the latitude of the location to be validated
   * @param	longitude	the longitude of the location to be validated
   * @return location type
   */
  public LocationType validateLocation(double latitude, double longitude) {
    return _client.validateLocation(latitude, longitude);
  }

  /**
   * Current sync state of the client.
   * @return	the current sync state of the client
   */
  public SyncState getSyncState() { return SyncState.fromName(_client.getSyncState()); }

  /**
   * Waits until the client can be used to validate locations. Note that this method might
   * end up blocking if there are data sync issues with the client.
   *
   * @throws InterruptedException when the wait for OK state is interrupted
   */
  public void awaitOK() throws InterruptedException {
    while (getSyncState() != SyncState.OK) {
      Thread.sleep(10);
    }
  }

  /**
   * Partner Id associated with the client which was used while creating it.
   * @return the organization id of the client
   */
  public String getPartnerId() {
    return _organizationId;
  }


  public String getPath() {
    return _path;
  }
}
