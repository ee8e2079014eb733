/*
 * Decodes a Data Matrix symbol from a bitmap and wraps the decoder's output, corner points and
 * format tag in an m_2 result. Without the PURE_BARCODE hint, a d0_2 detector finds and orders
 * four corners and derives an even module count per side from its counts. The image is then
 * sampled into a bit grid through a four-point mapping. With the hint, the module size is measured
 * from a pixel run at the top-left and module centres are sampled directly. Both paths hand their
 * grid to the same h_2 decoder, and the pure path reports no corner points.
 */
package app.datamatrix;

import M1.b_2;
import M1.c_2;
import M1.e;
import M1.i_2;
import M1.k;
import M1.m_2;
import M1.n_2;
import M1.o_2;

import M4.l_2;

import S1.d_2;
import S1.f_2;

import W3.d0_2;

import W4.h_2;

import java.util.ArrayList;
import java.util.EnumMap;

public final class DataMatrixReader implements k {

    /**
     * Shared empty point array, returned as the points of every pure-barcode result so no array is
     * allocated per call.
     */
    public static final o_2[] b = new o_2[0];
    public final h_2 a;

    public DataMatrixReader() {
        // The decoder is built once here and reused for every call to a.
        this.a = new h_2(5);
    }

    @Override
    public final void b() {
    }

    @Override
    public final m_2 a(b_2 bitmap, EnumMap hints) throws c_2, e, i_2 {
        d_2 decoderResult;
        o_2[] points;
        final h_2 decoder = this.a;
        if (hints == null || !hints.containsKey(M1.d_2.PURE_BARCODE)) {
            // Locate the four corners and sample the symbol through a perspective transform
            final S1.b_2 image = bitmap.a();
            final d0_2 detector = new d0_2();
            detector.a = image;
            detector.b = new T1.a_2(image);
            // corners[3] and corners[2] are taken in swapped order, so the sides tested below are
            // AB, BC, CD and DA.
            final o_2[] corners = ((T1.a_2) detector.b).b();
            final o_2 pointA = corners[0];
            final o_2 pointB = corners[1];
            final o_2 pointC = corners[3];
            final o_2 pointD = corners[2];
            final int transitionsAB = detector.i(pointA, pointB);
            final int transitionsBC = detector.i(pointB, pointC);
            final int transitionsCD = detector.i(pointC, pointD);
            final int transitionsDA = detector.i(pointD, pointA);
            // Start the ordering at the side with the fewest transitions
            final o_2[] ordered = {pointD, pointA, pointB, pointC};
            // The default order D, A, B, C belongs to side AB, and each later test replaces it
            // only when a count is strictly lower, so ties keep the earlier side. Whichever side
            // wins lies between ordered[1] and ordered[2]. Counts AB=3, BC=2, CD=2, DA=5 end with
            // A, B, C, D.
            int minTransitions = transitionsAB;
            if (minTransitions > transitionsBC) {
                ordered[0] = pointA;
                ordered[1] = pointB;
                ordered[2] = pointC;
                ordered[3] = pointD;
                minTransitions = transitionsBC;
            }
            if (minTransitions > transitionsCD) {
                ordered[0] = pointB;
                ordered[1] = pointC;
                ordered[2] = pointD;
                ordered[3] = pointA;
                minTransitions = transitionsCD;
            }
            if (minTransitions > transitionsDA) {
                ordered[0] = pointC;
                ordered[1] = pointD;
                ordered[2] = pointA;
                ordered[3] = pointB;
            }
            final o_2 first = ordered[0];
            final o_2 second = ordered[1];
            final o_2 third = ordered[2];
            final o_2 fourth = ordered[3];
            // The shift is four times one more than the first-to-fourth count; a count of 9 gives
            // 40. Moving second toward third and third toward second, then comparing their counts
            // to first and fourth, decides whether the order stays or rotates one place. Equal
            // counts rotate it.
            final int shift = (detector.i(first, fourth) + 1) << 2;
            final o_2 shiftedSecond = d0_2.h(second, third, shift);
            final o_2 shiftedThird = d0_2.h(third, second, shift);
            if (detector.i(shiftedSecond, first) < detector.i(shiftedThird, fourth)) {
                ordered[0] = first;
                ordered[1] = second;
                ordered[2] = third;
                ordered[3] = fourth;
            } else {
                ordered[0] = second;
                ordered[1] = third;
                ordered[2] = fourth;
                ordered[3] = first;
            }
            final o_2 cornerA = ordered[0];
            final o_2 cornerB = ordered[1];
            final o_2 cornerC = ordered[2];
            final o_2 cornerD = ordered[3];
            final int transitionsAD = detector.i(cornerA, cornerD);
            final o_2 shiftedA = d0_2.h(cornerA, cornerB, (detector.i(cornerB, cornerD) + 1) << 2);
            final o_2 shiftedC = d0_2.h(cornerC, cornerB, (transitionsAD + 1) << 2);
            final int transitionsFromA = detector.i(shiftedA, cornerD);
            final int transitionsFromC = detector.i(shiftedC, cornerD);
            // Each candidate offsets cornerD by the B-to-C or B-to-A vector divided by one more
            // than a count. With cornerC - cornerB = (100, 0) and transitionsFromA = 9, candidate1
            // = cornerD + (10, 0).
            final float divisorA = transitionsFromA + 1;
            final o_2 candidate1 = new o_2((cornerC.a - cornerB.a) / divisorA + cornerD.a, (cornerC.b - cornerB.b) / divisorA + cornerD.b);
            final float divisorC = transitionsFromC + 1;
            final o_2 candidate2 = new o_2((cornerA.a - cornerB.a) / divisorC + cornerD.a, (cornerA.b - cornerB.b) / divisorC + cornerD.b);
            // Pick the valid candidate for the missing corner
            o_2 fourthCorner;
            // If neither candidate passes detector.e, the corner is null, and the code throws
            // i_2.c just below. If only one passes, it is used. If both pass, the one with the
            // larger summed counts from shiftedA and shiftedC wins, and equal sums pick
            // candidate2.
            if (!detector.e(candidate1)) {
                fourthCorner = detector.e(candidate2) ? candidate2 : null;
            } else if (detector.e(candidate2)) {
                final int sum1 = detector.i(shiftedA, candidate1) + detector.i(shiftedC, candidate1);
                final int sum2 = detector.i(shiftedA, candidate2) + detector.i(shiftedC, candidate2);
                fourthCorner = sum1 > sum2 ? candidate1 : candidate2;
            } else {
                fourthCorner = candidate1;
            }
            ordered[3] = fourthCorner;
            if (fourthCorner == null) {
                throw i_2.c;
            }
            final o_2 firstCorner = ordered[0];
            final o_2 secondCorner = ordered[1];
            final o_2 thirdCorner = ordered[2];
            // The chosen corner replaces the old fourth point, and the same shift-and-count step
            // is repeated with it to estimate the two side lengths.
            final int stepFromFirst = detector.i(firstCorner, fourthCorner) + 1;
            final o_2 movedFirst = d0_2.h(firstCorner, secondCorner, (detector.i(thirdCorner, fourthCorner) + 1) << 2);
            final o_2 movedThird = d0_2.h(thirdCorner, secondCorner, stepFromFirst << 2);
            final int transitionsFirst = detector.i(movedFirst, fourthCorner);
            final int transitionsThird = detector.i(movedThird, fourthCorner);
            // Dimensions are rounded up to even numbers
            int dimensionA = transitionsFirst + 1;
            // An odd value gets one more added; a count of 12 gives 13, which becomes 14, while a
            // count of 13 gives 14 unchanged.
            if ((dimensionA & 0x1) == 0x1) {
                dimensionA = transitionsFirst + 2;
            }
            int dimensionB = transitionsThird + 1;
            if ((dimensionB & 0x1) == 0x1) {
                dimensionB = transitionsThird + 2;
            }
            final o_2[] corrected = new o_2[4];
            // The centroid is the mean of the four corners, and each corner is passed with it to
            // d0_2.f before the next moves.
            final float centerX = (firstCorner.a + secondCorner.a + thirdCorner.a + fourthCorner.a) / 4.0f;
            final float centerY = (firstCorner.b + secondCorner.b + thirdCorner.b + fourthCorner.b) / 4.0f;
            final o_2 outerFirst = d0_2.f(firstCorner, centerX, centerY);
            final o_2 outerSecond = d0_2.f(secondCorner, centerX, centerY);
            final o_2 outerThird = d0_2.f(thirdCorner, centerX, centerY);
            final o_2 outerFourth = d0_2.f(fourthCorner, centerX, centerY);
            // Both shifts are four times a dimension; dimensionB 14 gives 56.
            final int shiftB = dimensionB << 2;
            final int shiftA = dimensionA << 2;
            // Each corrected corner moves first toward one ring neighbour by shiftB, then toward
            // the other neighbour by shiftA, in the ring first, second, third, fourth.
            corrected[0] = d0_2.h(d0_2.h(outerFirst, outerSecond, shiftB), outerFourth, shiftA);
            corrected[1] = d0_2.h(d0_2.h(outerSecond, outerFirst, shiftB), outerThird, shiftA);
            corrected[2] = d0_2.h(d0_2.h(outerThird, outerFourth, shiftB), outerSecond, shiftA);
            corrected[3] = d0_2.h(d0_2.h(outerFourth, outerThird, shiftB), outerFirst, shiftA);
            final o_2 resultA = corrected[0];
            final o_2 resultB = corrected[1];
            final o_2 resultC = corrected[2];
            final o_2 resultD = corrected[3];
            // The dimensions are recounted from the corrected corners along A-D and C-D and again
            // made even.
            final int transitionsTop = detector.i(resultA, resultD);
            int dimensionX = transitionsTop + 1;
            final int transitionsSide = detector.i(resultC, resultD);
            int dimensionY = transitionsSide + 1;
            if ((dimensionX & 0x1) == 0x1) {
                dimensionX = transitionsTop + 2;
            }
            if ((dimensionY & 0x1) == 0x1) {
                dimensionY = transitionsSide + 2;
            }
            // Nearly square symbols are treated as square
            if (dimensionX * 4 < dimensionY * 7 && dimensionY * 4 < dimensionX * 7) {
                // The test holds only when the ratio lies strictly between 4/7 and 7/4. For 14 and
                // 16, 56 < 112 and 64 < 98, so both become 16. For 10 and 18, 72 < 70 fails, so
                // the grid stays rectangular.
                dimensionX = Math.max(dimensionX, dimensionY);
                dimensionY = dimensionX;
            }
            // Grid cell centres run from 0.5 to dimension - 0.5, so 16 modules end at 15.5.
            // resultA, resultD, resultC and resultB are matched to (0.5,0.5), (maxX,0.5),
            // (maxX,maxY) and (0.5,maxY) in that order.
            final float maxX = dimensionX - 0.5f;
            final float maxY = dimensionY - 0.5f;
            final S1.b_2 bits = M4.l_2.Y(image, dimensionX, dimensionY,
                    f_2.a(0.5f, 0.5f, maxX, 0.5f, maxX, maxY, 0.5f, maxY, resultA.a, resultA.b, resultD.a, resultD.b, resultC.a, resultC.b, resultB.a,
                    resultB.b));
            // Points are reported in A, B, C, D order, not the A, D, C, B order used for the
            // mapping.
            points = new o_2[]{resultA, resultB, resultC, resultD};
            decoderResult = decoder.k(bits);
        }
        else {
            // Pure barcode: read the module grid directly from the image
            final S1.b_2 image = bitmap.a();
            // e and c supply the top-left and bottom-right coordinates as {x, y}, and a null from
            // either throws i_2.c.
            final int[] topLeft = image.e();
            final int[] bottomRight = image.c();
            if (topLeft != null && bottomRight != null) {
                int x = topLeft[0];
                int y = topLeft[1];
                // Walks right from the top-left along its row while image.b is true, bounded by
                // image.a. A run that reaches that bound is rejected below.
                while (x < image.a) {
                    if (!image.b(x, y)) {
                        break;
                    }
                    ++x;
                }
                if (x != image.a) {
                    // The run length is the module size; a top-left x of 20 with the first false
                    // pixel at 28 gives 8.
                    final int moduleSize = x - topLeft[0];
                    if (moduleSize != 0) {
                        final int top = topLeft[1];
                        final int bottom = bottomRight[1];
                        // Integer division drops any partial module; from x 20 to 179 with size 8
                        // gives 160 / 8 = 20 columns, and zero columns or rows throw.
                        final int width = (bottomRight[0] - topLeft[0] + 1) / moduleSize;
                        final int height = (bottom - top + 1) / moduleSize;
                        if (width > 0 && height > 0) {
                            // Sampling hits module centres; with size 8 and left edge 20, startX
                            // is 24 and column 3 reads x = 48.
                            final int half = moduleSize / 2;
                            final int startY = top + half;
                            final int startX = topLeft[0] + half;
                            final S1.b_2 bits = new S1.b_2(width, height);
                            for (int row = 0; row < height; ++row) {
                                final int sampleY = row * moduleSize + startY;
                                for (int col = 0; col < width; ++col) {
                                    if (image.b(col * moduleSize + startX, sampleY)) {
                                        // Only cells whose sampled pixel passes image.b are set;
                                        // the rest keep the grid's initial state.
                                        bits.f(col, row);
                                    }
                                }
                            }
                            decoderResult = decoder.k(bits);
                            points = DataMatrixReader.b;
                        }
                        else {
                            throw i_2.c;
                        }
                    }
                    else {
                        throw i_2.c;
                    }
                }
                else {
                    throw i_2.c;
                }
            }
            else {
                throw i_2.c;
            }
        }
        // The result carries the points from whichever branch ran and the DATA_MATRIX format tag.
        final m_2 result = new m_2(decoderResult.b, decoderResult.a, points, M1.a_2.DATA_MATRIX);
        final ArrayList byteSegments = decoderResult.c;
        // Byte segments and error-correction level are attached only when the decoder supplied
        // them.
        if (byteSegments != null) {
            result.b(n_2.BYTE_SEGMENTS, byteSegments);
        }
        final String ecLevel = decoderResult.d;
        if (ecLevel != null) {
            result.b(n_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }
}
