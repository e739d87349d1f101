/*
 * Builds random strings of a fixed length, drawing each character uniformly from a symbol
 * alphabet. The no-argument form gives 21 characters from the 62 letters and digits, using
 * SecureRandom. getString refills one buffer owned by the instance, so concurrent calls on one
 * instance share it.
 */
package com.galrera.wordprocess.util;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomUtils {

    public static final String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Locale.ROOT keeps the lowercase set a–z on any device locale.
     */
    public static final String lower = upper.toLowerCase(Locale.ROOT);

    public static final String digits = "0123456789";

    public static final String alphanum = upper + lower + digits;

    private final Random random;

    private final char[] symbols;

    private final char[] buf;

    public RandomUtils(int length, Random random, String symbols) {
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    public RandomUtils(int length, Random random) {
        this(length, random, alphanum);
    }

    /**
     * Create an alphanumeric string generator.
     */
    public RandomUtils(int length) {
        this(length, new SecureRandom());
    }

    /**
     * Create an alphanumeric strings from a secure generator.
     */
    public RandomUtils() {
        this(21);
    }

    public String getString() {
        // 21 characters from 62 symbols give about 21 × 5.95 ≈ 125 bits of randomness.
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }
}
