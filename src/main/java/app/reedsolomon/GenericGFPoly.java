/*
 * Holds a polynomial over a GenericGF field as a coefficient array ordered from the highest degree
 * down to the constant term, and builds new polynomials for sums and for scalar, monomial and full
 * products. The constructor strips leading zeros, so coefficients[0] is nonzero except in the
 * one-entry zero polynomial {0}, which isZero and getDegree depend on. Sums XOR aligned
 * coefficients, products combine terms through field.multiply, and evaluateAt uses Horner's rule;
 * adding or multiplying polynomials from different fields throws IllegalArgumentException.
 */
package app.reedsolomon;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GenericGF field;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        // An empty array throws IllegalArgumentException, so every instance has at least one
        // coefficient.
        if (coefficients.length != 0) {
            this.field = field;
            int length = coefficients.length;
            // Example: {0, 0, 5, 3} skips to index 2 and keeps {5, 3}; an all-zero {0, 0}
            // collapses to {0}.
            if (length > 1 && coefficients[0] == 0) {
                int firstNonZero = 1;
                while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                    firstNonZero++;
                }
                if (firstNonZero == length) {
                    this.coefficients = new int[]{0};
                    return;
                }
                int[] trimmed = new int[length - firstNonZero];
                this.coefficients = trimmed;
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                return;
            }
            // With no leading zero the given array is kept as is, not copied, so later writes to
            // it change this polynomial.
            this.coefficients = coefficients;
            return;
        }
        throw new IllegalArgumentException();
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        GenericGF otherField = other.field;
        GenericGF field = this.field;
        if (field.equals(otherField)) {
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = other.coefficients;
            // Swap so larger holds the longer array; equal lengths also swap, which is harmless
            // since both then have the same length.
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            // Example: {1, 2, 3} plus {4, 5} copies the leading 1, then XORs the aligned tails,
            // giving {1, 6, 6}; equal leading terms cancel to zero and the constructor trims it.
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            return new GenericGFPoly(field, sum);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public final int evaluateAt(int point) {
        int index = 0;
        if (point == 0) {
            return getCoefficient(0);
        }
        int[] coefficients = this.coefficients;
        // At 1 every power of x is 1, so the value is just the XOR of all coefficients.
        if (point == 1) {
            int length = coefficients.length;
            int result = 0;
            while (index < length) {
                int coefficient = coefficients[index];
                // reading the static field loads GenericGF
                GenericGF defaultField = GenericGF.h;
                result ^= coefficient;
                index++;
            }
            return result;
        }
        // Horner's rule: for {a, b, c} this computes (a·x + b)·x + c, with + as XOR.
        int result = coefficients[0];
        int length = coefficients.length;
        for (int i = 1; i < length; i++) {
            result = this.field.multiply(point, result) ^ coefficients[i];
        }
        return result;
    }

    public final int getCoefficient(int degree) {
        int[] coefficients = this.coefficients;
        // Example: for {5, 3}, degree 0 gives 3 and degree 1 gives 5; a degree above getDegree or
        // below 0 is out of bounds and throws.
        return coefficients[(coefficients.length - 1) - degree];
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Valid only because the constructor trims leading zeros.
        return this.coefficients[0] == 0;
    }

    public final GenericGFPoly multiplyByScalar(int scalar) {
        GenericGF field = this.field;
        if (scalar == 0) {
            return field.c;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = this.coefficients;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GenericGFPoly(field, product);
    }

    public final GenericGFPoly multiply(GenericGFPoly other) {
        GenericGF otherField = other.field;
        GenericGF field = this.field;
        if (field.equals(otherField)) {
            if (isZero() || other.isZero()) {
                return field.c;
            }
            int[] coefficients = this.coefficients;
            int length = coefficients.length;
            int[] otherCoefficients = other.coefficients;
            int otherLength = otherCoefficients.length;
            // A product of degrees m and n has degree m + n, so it needs m + n + 1 coefficients.
            int[] product = new int[(length + otherLength) - 1];
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    // Each pair of terms lands at index i + j and is XORed into what is already
                    // there.
                    product[j + i] ^= this.field.multiply(coefficient, otherCoefficients[j]);
                }
            }
            return new GenericGFPoly(field, product);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public final GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        GenericGF field = this.field;
        if (coefficient == 0) {
            return field.c;
        }
        int[] coefficients = this.coefficients;
        int length = coefficients.length;
        // The extra slots at the end stay zero, which multiplies by x^degree: {5, 3} with degree 2
        // yields the four slots {5·c, 3·c, 0, 0}, where · is field.multiply.
        int[] product = new int[length + degree];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGFPoly(field, product);
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        // Terms are printed from the highest degree down; a coefficient of 1 is left out except on
        // the constant term.
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        sb.append("-");
                    } else {
                        sb.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GenericGF field = this.field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // field.b at the coefficient gives the number shown: 0 prints 1, 1 prints a,
                    // and anything else prints a^ followed by that number.
                    int alphaPower = field.b[coefficient];
                    if (alphaPower == 0) {
                        sb.append('1');
                    } else if (alphaPower == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
