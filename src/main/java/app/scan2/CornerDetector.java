/*
 * Locates four corner points of a region in a b_2 image. It grows a small box outward from a start
 * position until every border is clear, then probes diagonally inward from each box corner. The
 * constructor fixes the starting box and rejects one that crosses the image bounds. detect copies
 * those bounds into locals, so every call starts from the same box. Any failure, whether the box
 * reaching an image edge or a corner probe finding nothing, is thrown as i_2.c. Pixels are tested
 * through image.b, along straight borders in hasBlackLine or along diagonal segments in
 * findPatternPoint.
 */
package app.scan2;

import app.support.CommonUtils;

import M1.i_2;
import M1.o_2;

import S1.b_2;

public final class CornerDetector {
    public final int            width;
    public final int            height;
    public final b_2 image;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Uses a 10-pixel start box centred at (image.a / 2, image.b / 2).
     */
    public CornerDetector(b_2 image) throws i_2 {
        this(image, 10, image.a / 2, image.b / 2);
    }

    public CornerDetector(b_2 image, int initSize, int x, int y) throws i_2 {
        this.image = image;
        width = image.b;
        height = image.a;
        // Edges sit halfModuleSize either side of (x, y). For example, initSize 10 at (50, 40)
        // gives left 45, right 55, top 35 and bottom 45.
        int halfModuleSize = initSize / 2;
        left = x - halfModuleSize;
        right = x + halfModuleSize;
        top = y - halfModuleSize;
        bottom = y + halfModuleSize;
        // The box must begin inside the bounds, because detect only ever grows it outward.
        if (top < 0 || left < 0 || bottom >= width || right >= height) {
            throw i_2.c;
        }
    }

    public final o_2[] detect() throws i_2 {
        int left = this.left;
        int right = this.right;
        int up = this.top;
        int down = this.bottom;
        boolean sizeExceeded = false;
        boolean aBlackPointFoundOnBorder = true;
        boolean atLeastOneBlackPointFoundOnRight = false;
        boolean atLeastOneBlackPointFoundOnBottom = false;
        boolean atLeastOneBlackPointFoundOnLeft = false;
        boolean atLeastOneBlackPointFoundOnTop = false;

        // grow the rectangle outward until none of its borders touches a black point
        while (aBlackPointFoundOnBorder) {
            // Cleared at the start of each pass; any side that still meets a hit sets it again,
            // which forces another round over all four sides.
            aBlackPointFoundOnBorder = false;

            boolean rightBorderNotWhite = true;
            // A side advances while its current line has a hit. Until its first hit it also
            // advances over clear lines, so a box started in empty space moves out until it meets
            // the region. After that first hit, the side stops at the first clear line.
            while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < height) {
                rightBorderNotWhite = hasBlackLine(up, down, right, false);
                if (rightBorderNotWhite) {
                    right++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnRight = true;
                } else if (!atLeastOneBlackPointFoundOnRight) {
                    right++;
                }
            }
            // Reaching the bound ends growth at once, and detection then fails with i_2.c.
            if (right >= height) {
                sizeExceeded = true;
                break;
            }

            boolean bottomBorderNotWhite = true;
            while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && down < width) {
                bottomBorderNotWhite = hasBlackLine(left, right, down, true);
                if (bottomBorderNotWhite) {
                    down++;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnBottom = true;
                } else if (!atLeastOneBlackPointFoundOnBottom) {
                    down++;
                }
            }
            if (down >= width) {
                sizeExceeded = true;
                break;
            }

            boolean leftBorderNotWhite = true;
            while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
                leftBorderNotWhite = hasBlackLine(up, down, left, false);
                if (leftBorderNotWhite) {
                    left--;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnLeft = true;
                } else if (!atLeastOneBlackPointFoundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && up >= 0) {
                topBorderNotWhite = hasBlackLine(left, right, up, true);
                if (topBorderNotWhite) {
                    up--;
                    aBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnTop = true;
                } else if (!atLeastOneBlackPointFoundOnTop) {
                    up--;
                }
            }
            if (up < 0) {
                sizeExceeded = true;
                break;
            }
        }

        if (sizeExceeded) {
            throw i_2.c;
        } else {
            // Each diagonal probe may grow up to the box width right - left before its corner is
            // given up.
            int i = right - left;
            o_2 resultPoint1 = null;

            // Segments run from (left, down - k) to (left + k, down), cutting across the
            // bottom-left corner further inward as k grows; the first hit ends the search.
            for (int k = 1; resultPoint1 == null && k < i; k++)
                resultPoint1 = findPatternPoint(left, down - k, left + k, down);

            if (resultPoint1 == null)
                throw i_2.c;

            o_2 resultPoint = null;

            int j = 1;
            while (resultPoint == null && j < i) {
                // Same inward scan for the top-left corner; the two loops below do the same for
                // the top-right and bottom-right corners, mirroring the segment ends.
                resultPoint = findPatternPoint(left, up + j, left + j, up);
                j++;
            }

            if (resultPoint == null)
                throw i_2.c;

            o_2 resultPoint2 = null;
            int l = 1;
            while (resultPoint2 == null && l < i) {
                resultPoint2 = findPatternPoint(right, up + l, right - l, up);
                l++;
            }
            if (resultPoint2 == null)
                throw i_2.c;

            o_2 resultPoint3 = null;
            int i1 = 1;

            while (resultPoint3 == null && i1 < i) {
                resultPoint3 = findPatternPoint(right, down - i1, right - i1, down);
                i1++;
            }
            if (resultPoint3 == null)
                throw i_2.c;
            // The a and b fields of each found point are read as x and y.
            float bottomRightX = resultPoint3.a;
            float bottomLeftX = resultPoint1.a;
            float topRightX = resultPoint2.a;
            float topLeftX = resultPoint.a;
            float bottomRightY = resultPoint3.b;
            float bottomLeftY = resultPoint1.b;
            float topRightY = resultPoint2.b;
            float topLeftY = resultPoint.b;
            // The sign of each one-pixel nudge depends on whether the bottom-right x lies at or
            // beyond half of height. Either way, the order is top-left, bottom-left, top-right,
            // bottom-right.
            if (bottomRightX >= (float) height / 2.0F)
                return new o_2[]{
                        new o_2(topLeftX + 1.0F, topLeftY + 1.0F),
                        new o_2(bottomLeftX + 1.0F, bottomLeftY - 1.0F),
                        new o_2(topRightX - 1.0F, topRightY + 1.0F),
                        new o_2(bottomRightX - 1.0F, bottomRightY - 1.0F)};
            else
                return new o_2[]{
                        new o_2(topLeftX - 1.0F, topLeftY + 1.0F),
                        new o_2(bottomLeftX + 1.0F, bottomLeftY + 1.0F),
                        new o_2(topRightX - 1.0F, topRightY - 1.0F),
                        new o_2(bottomRightX + 1.0F, bottomRightY - 1.0F)};
        }
    }


    /**
     * Samples distance evenly spaced points from the start toward the end, rounding each to whole
     * pixels, and returns the first where image.b is true. From (0, 5) to (5, 0) with distance 5,
     * it tries (0,5), (1,4), (2,3), (3,2) and (4,1); the end point itself is never tested. A
     * distance of 0 runs no samples and returns null.
     */
    public final o_2 findPatternPoint(float startX, float startY, float endX, float endY) {
        int distance = CommonUtils.roundHalfUp(CommonUtils.floatDistance(startX, startY, endX, endY));

        float xStep = (endX - startX) / (float) distance;
        float yStep = (endY - startY) / (float) distance; // per-step increments along the segment

        int imageX, imageY;
        for (int i = 0; i < distance; i++) {
            imageX = CommonUtils.roundHalfUp(startX + (i * xStep));
            imageY = CommonUtils.roundHalfUp(startY + (i * yStep));
            if (this.image.b(imageX, imageY)) {
                return new o_2(imageX, imageY);
            }
        }
        return null;
    }


    /**
     * Walks from startPos to endPos inclusive and returns true at the first position where image.b
     * is true. With isVertical true, the varying value is the first argument to image.b and
     * fixedPos the second; detect uses this for the bottom and top borders. False swaps them, for
     * the left and right borders. A startPos greater than endPos returns false.
     */
    public final boolean hasBlackLine(int startPos, int endPos, int fixedPos, boolean isVertical) {
        int i;
        if (isVertical) {
            i = startPos;
            while (true) {
                if (i > endPos) {
                    break;
                }

                if (image.b(i, fixedPos)) {
                    return true;
                }

                i++;
            }
        } else {
            i = startPos;
            while (true) {
                if (i > endPos) {
                    break;
                }

                if (image.b(fixedPos, i)) {
                    return true;
                }
                i++;
            }
        }

        return false;
    }
}
