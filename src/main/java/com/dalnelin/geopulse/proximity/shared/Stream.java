package com.dalnelin.geopulse.proximity.shared;

/**
 * A cursor over a byte array: the readers point {@link #data} at one of their sections and move
 * {@link #offset} as they decode it.
 */
public class Stream {
    public byte[] data;
    public int offset;

    public Stream() {
    }

    public Stream(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /**
     * Reads a big-endian int, as DataOutputStream.writeInt writes it, at pos.
     */
    public static int readInt(byte[] b, int pos) {
        return ((b[pos] & 0xff) << 24) | ((b[pos + 1] & 0xff) << 16) | ((b[pos + 2] & 0xff) << 8) | (b[pos + 3] & 0xff);
    }

    /**
     * Reads an unsigned variable-length int, 7 bits a byte with the low group first and the high
     * bit set on every byte but the last, and moves the stream past it.
     */
    public static long readVInt(Stream s) {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            b = s.data[s.offset++];
            value |= (long) (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
