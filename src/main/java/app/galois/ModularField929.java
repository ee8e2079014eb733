/*
 * Implements arithmetic modulo the prime 929 through power and logarithm tables of the generator
 * 3. The constructor builds the tables once, and the static INSTANCE shares them along with
 * constant zero and one polynomials. Multiplication and inversion become index sums on the tables,
 * while addition reduces directly.
 */
package app.galois;

import app.algebra.Polynomial;

/**
 * Arithmetic in the prime field GF(929), using exponent and logarithm tables built from generator 3.
 */
public final class ModularField929 extends Object {
    public static final ModularField929 INSTANCE;
    public final int[] EXP_TABLE = new int[929];
    public final int[] LOG_TABLE = new int[929];
    public final Polynomial zero;
    public final Polynomial one;

    static {
        INSTANCE = new ModularField929();
    }

    public final int add(int a, int b) {
        return (a + b) % 929;
    }

    public final int inverse(int a) {
        if(a == 0) {
            ArithmeticException exception = new ArithmeticException();
            throw exception;
        }
        // Because 3^928 = 1 modulo 929, EXP_TABLE[928 - log a] is the inverse of a, and EXP_TABLE
        // needs 929 entries to cover a = 1, whose log is 0. Example: inverse(3) reads
        // EXP_TABLE[927] = 310, since 3 * 310 = 930.
        return this.EXP_TABLE[928 - this.LOG_TABLE[a]];
    }

    public final int multiply(int a, int b) {
        if(a == 0 || b == 0) {
            return 0;
        }
        return this.EXP_TABLE[(this.LOG_TABLE[a] + this.LOG_TABLE[b]) % 928];
    }

    public ModularField929() {
        super();
        Polynomial onePolynomial;
        Polynomial zeroPolynomial;
        int fieldSize = 929;
        int power = 1;
        for(int i = 0; i < fieldSize; ++i) {
            this.EXP_TABLE[i] = power;
            power = power * 3 % 929;
        }
        for(int exponent = 0; exponent < 928; ++exponent) {
            this.LOG_TABLE[this.EXP_TABLE[exponent]] = exponent;
        }
        zeroPolynomial = new Polynomial(this, new int[]{0});
        this.zero = zeroPolynomial;
        onePolynomial = new Polynomial(this, new int[]{1});
        this.one = onePolynomial;
    }
}
