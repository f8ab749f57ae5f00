package com.dalnelin.geopulse.proximity.reader;

import com.dalnelin.geopulse.proximity.Coordinate;
import com.dalnelin.geopulse.proximity.ProximityConstants;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The third section of a proximity index: which records cover which geohash cells.
 * <p/>
 * Format, as DataOutputStream writes it:
 * <pre>
 * int    INDEX_V2_HEADER_BYTES        section marker
 * int    cellCount
 * cellCount times:
 *   UTF  geohash                      1 to MAX_GEOHASH_LEVELS characters (base 32)
 *   int  idCount
 *   int  recordId, idCount times      1-based ids into the payload section
 * </pre>
 * A point hits every cell whose geohash is a prefix of the point's own geohash.
 */
public class GeoHashIndexReader {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    /**
     * Per-thread scratch: the characters of the geohash being tested.
     */
    public static class ReaderState {
        final char[] hash = new char[ProximityConstants.MAX_GEOHASH_LEVELS];
    }

    private final Map<String, int[]> cells = new HashMap<String, int[]>();

    public GeoHashIndexReader(DataInputStream inputStream) throws IOException {
        if (inputStream.readInt() != ProximityConstants.INDEX_V2_HEADER_BYTES) {
            throw new IOException("Invalid GeoHash Index Header Detected!");
        }
        int cellCount = inputStream.readInt();
        for (int i = 0; i < cellCount; i++) {
            String geohash = inputStream.readUTF();
            int[] ids = new int[inputStream.readInt()];
            for (int j = 0; j < ids.length; j++) {
                ids[j] = inputStream.readInt();
            }
            cells.put(geohash, ids);
        }
    }

    public ArrayList<Integer> hitTest(double lat, double lon, int maxSearchDepth, ReaderState state) {
        int depth = Math.max(0, Math.min(maxSearchDepth, ProximityConstants.MAX_GEOHASH_LEVELS));
        encode(lat, lon, state.hash, depth);
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int length = depth; length >= 1; length--) {
            int[] cellIds = cells.get(new String(state.hash, 0, length));
            if (cellIds != null) {
                for (int id : cellIds) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * @return The centre of every indexed cell: points that hit the index.
     */
    public List<Coordinate> getCellCenters() {
        List<Coordinate> centers = new ArrayList<Coordinate>(cells.size());
        for (String geohash : cells.keySet()) {
            double[] lat = {-90, 90};
            double[] lon = {-180, 180};
            boolean even = true;
            for (int i = 0; i < geohash.length(); i++) {
                int bits = BASE32.indexOf(geohash.charAt(i));
                for (int bit = 4; bit >= 0; bit--) {
                    double[] range = even ? lon : lat;
                    double mid = (range[0] + range[1]) / 2;
                    if (((bits >> bit) & 1) == 1) {
                        range[0] = mid;
                    } else {
                        range[1] = mid;
                    }
                    even = !even;
                }
            }
            centers.add(new Coordinate((lat[0] + lat[1]) / 2, (lon[0] + lon[1]) / 2));
        }
        return centers;
    }

    /**
     * Writes the first length characters of the geohash of (lat, lon) into hash.
     */
    public static void encode(double lat, double lon, char[] hash, int length) {
        double latMin = -90, latMax = 90, lonMin = -180, lonMax = 180;
        boolean even = true;
        for (int i = 0; i < length; i++) {
            int bits = 0;
            for (int bit = 0; bit < 5; bit++) {
                if (even) {
                    double mid = (lonMin + lonMax) / 2;
                    bits <<= 1;
                    if (lon >= mid) {
                        bits |= 1;
                        lonMin = mid;
                    } else {
                        lonMax = mid;
                    }
                } else {
                    double mid = (latMin + latMax) / 2;
                    bits <<= 1;
                    if (lat >= mid) {
                        bits |= 1;
                        latMin = mid;
                    } else {
                        latMax = mid;
                    }
                }
                even = !even;
            }
            hash[i] = BASE32.charAt(bits);
        }
    }
}
