/*
 * Integer sizes, thresholds and two enums named for geohash keys, leaf masks, id flags and payload
 * flushing; as interface fields, they are all implicitly public static final.
 */
package com.dalnelin.geopulse.proximity;

public interface ProximityConstants {
    int GEOHASH_PARTITION_KEY_LENGTH = 4;
    int GEOHASH_NEW_FRAGMENT_STREAM_AT_KEY_LENGTH = 6;
    int GEOHASH_PRE_REDUCTION_HASH_LEN = 5;
    int LEAF_BIT_MASK_SIZE = 4;

    int ID_FLAG_SIZE = 1;
    int VALID_ID_FLAG_SIZE = 2;

    /**
     * (1<<4)-1 is 15, a mask of the low four bits.
     */
    int LEAF_BITS_MASK = (1<<LEAF_BIT_MASK_SIZE)-1;
    int INDEX_V2_HEADER_BYTES = -87293951;
    int MAX_GEOHASH_REDUCTION_LEVEL = 7;
    int MAX_GEOHASH_LEVELS = 16;
    int PAYLOAD_PART_FLUSH_THRESHOLD = 1024 * 1024 * 1024;

    int DATUM_INDEX_KEYS_PER_BLOCK = 10;
    int DATUM_PARTITION_FLUSH_THRESHOLD = 1024 * 1024 * 1024;

    enum ID_ENCODING_TYPE {
        INHERITS_IDS, OVERRIDES_IDS;
    }

    enum VALID_IDS_TYPE {
        NO_VALID_IDS, ALL_IDS_IN_SCOPE, SPARSE_VALID_IDS
    }
}
