package com.dalnelin.audience.sets.utils;

/**
 * Rabin fingerprints: a string, read as a polynomial over GF(2) with 16 bits for each char,
 * reduced modulo an irreducible polynomial of degree 64.
 */
public final class RabinHash {
    /**
     * x^64 + x^4 + x^3 + x + 1, irreducible over GF(2).
     */
    public static final RabinHash std64 = new RabinHash(0x1BL);

    /** The polynomial's terms below x^64. */
    private final long polynomial;

    public RabinHash(long polynomial) {
        this.polynomial = polynomial;
    }

    public long fp(String s) {
        long f = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            for (int bit = 15; bit >= 0; bit--) {
                boolean carry = f < 0;
                f = (f << 1) | ((c >>> bit) & 1);
                if (carry) {
                    f ^= polynomial;
                }
            }
        }
        return f;
    }
}
