/*
 * Opens a proximity index from one stream by checking a header int and then reading the group,
 * payload and geohash sections in that order, so the stream must hold them back to back. hitTest
 * gets record ids near a point from the geohash reader and loads each id's payload. It wraps each
 * payload in a ProximityMatch that refers back to this reader for group names and set ids. Scratch
 * objects live in a per-thread State, so concurrent calls on one reader each reuse their own
 * buffers and bitset.
 */
package com.dalnelin.geopulse.proximity.reader;

import com.dalnelin.geopulse.proximity.ProximityConstants;
import com.dalnelin.geopulse.proximity.shared.Stream;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;

public class ProximityIndexReader {

  private void readPreamble(DataInputStream inputStream) throws IOException {
    long indexHeaderBytes = inputStream.readInt();
    // A mismatched header stops construction before any section is read.
    if (indexHeaderBytes != ProximityConstants.INDEX_V2_HEADER_BYTES) {
      throw new IOException("Invalid Index Header Detected!");
    }
  }

  static class State {
    final GeoHashIndexReader.ReaderState geohashReaderState = new GeoHashIndexReader.ReaderState();
    final Stream streamHelper = new Stream();
    final PayloadIndexReader.Payload payload = new PayloadIndexReader.Payload();
    /**
     * Bit groupId-1 marks a group as already returned, because group ids start at 1. The BitSet
     * grows past its initial 1024 bits when needed.
     */
    final BitSet bitSet = new BitSet(1024 * 1);
  }

  private GroupIndexReader groupIndexReader = null;
  private PayloadIndexReader payloadIndexReader = null;
  private GeoHashIndexReader geoHashIndexReader = null;

  private static final ThreadLocal<State> threadLocalState = new ThreadLocal<State>() {
    @Override
    protected State initialValue() {
      return new State();
    }
  };

  public ProximityIndexReader(DataInputStream proximityIndexStream) throws IOException {
    // read the index header ...
    readPreamble(proximityIndexStream);
    // read group index ...
    groupIndexReader = new GroupIndexReader(proximityIndexStream);
    // read payload index
    payloadIndexReader = new PayloadIndexReader(proximityIndexStream);
    // read hash abstracts index
    geoHashIndexReader = new GeoHashIndexReader(proximityIndexStream);
  }

  public String[] getSetIds() {
    return groupIndexReader.getSetIds();
  }

  public String[] getGroupNames() {
    return groupIndexReader.getGroupNames();
  }

  public ArrayList<ProximityMatch> hitTest(double latitude, double longitude, boolean omitPayload,
      boolean dedupeGroups, int maxSearchDepth) throws IOException {
    final State state = threadLocalState.get();

    if (dedupeGroups) {
      // Only the dedupe path reads the bitset. Without this clear, groups seen in an earlier call
      // on the same thread would be wrongly skipped.
      state.bitSet.clear();
    }

    // GeoHash hit test
    ArrayList<Integer> ids = geoHashIndexReader.hitTest(latitude, longitude, maxSearchDepth,
        state.geohashReaderState);
    // allocate results
    ArrayList<ProximityMatch> matches = new ArrayList<ProximityMatch>(ids.size());
    // load payloads ...
    for (int i = 0; i < ids.size(); i++) {
      int id = ids.get(i);
      // load the payload
      payloadIndexReader.readPayload(id, state.payload, state.streamHelper);

      if (omitPayload || dedupeGroups) {
        // omit payload?
        if (dedupeGroups) {
          // skip groups that were already seen
          if (state.bitSet.get(state.payload.groupId - 1)) {
            // Only the first id of each group is kept. For ids whose groups are 3, 5, 3, the
            // result holds two matches.
            continue;
          }
          state.bitSet.set(state.payload.groupId - 1);
        }
        if (omitPayload) {
          // A zero length makes ProximityMatch.getPayload return an empty string and
          // getBinaryPayload return null.
          state.payload.length = 0;
        }
      }
      // ProximityMatch copies the payload fields, so refilling the shared state.payload for the
      // next id leaves earlier matches intact.
      matches.add(new ProximityMatch(this, state.payload, id));
    }
    // return results
    return matches;
  }

  public ArrayList<ProximityMatch> hitTest(double latitude, double longitude, boolean omitPayload)
      throws IOException {
    // Defaults to no group dedupe and a search depth of MAX_GEOHASH_LEVELS.
    return hitTest(latitude, longitude, omitPayload, false, ProximityConstants.MAX_GEOHASH_LEVELS);
  }

  public ArrayList<ProximityMatch> hitTest(double latitude, double longitude, boolean omitPayload,
      boolean dedupeGroups) throws IOException {
    return hitTest(latitude, longitude, omitPayload, dedupeGroups,
        ProximityConstants.MAX_GEOHASH_LEVELS);
  }

  public ArrayList<ProximityMatch> hitTest(double latitude, double longitude) throws IOException {
    return hitTest(latitude, longitude, false, false, ProximityConstants.MAX_GEOHASH_LEVELS);
  }
}
