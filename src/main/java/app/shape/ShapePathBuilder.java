package app.shape;

import app.corner.CornerTreatment;
import app.listener.ShadowPathListener;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Computes the outline of a {@link ShapeAppearance} for the given bounds. If a listener is
 * passed, the shadow operations of every corner and edge are stored on the listener's owner.
 *
 * <p>The working objects are allocated once and reused across calls, so one instance must not
 * be used by several threads at once.</p>
 */
public final class ShapePathBuilder {
    /**
     * Per-corner working state, indexed 0 top right, 1 bottom right, 2 bottom left and 3 top left.
     * It is refilled on every calculatePath call.
     */
    public final ShapePath[] cornerTreatments = new ShapePath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final PointF pointF = new PointF();
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    public final ShapePath edgeShape = new ShapePath();
    /**
     * These are shared point buffers, and each result is read before the next use overwrites it.
     * scratch2 exists because an edge needs its own end point and the next corner's start point at
     * the same time.
     */
    public final float[] scratch = new float[2];
    public final float[] scratch2 = new float[2];
    public final Path edgePathScratch = new Path();
    public final Path boundsScratchPath = new Path();

    /**
     * This is always true here, so edges are always checked against the corner paths.
     */
    public final boolean edgeIntersectionCheckEnable;

    public ShapePathBuilder() {
        edgeIntersectionCheckEnable = true;
        for (int i = 0; i < 4; i++) {
            cornerTreatments[i] = new ShapePath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    public void calculatePath(
            ShapeAppearance shapeAppearance,
            float interpolation,
            RectF bounds,
            ShadowPathListener pathListener,
            Path path) {
        path.rewind();
        edgePath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);
        // All four corners must be placed before any edge is appended, because edge i ends at the
        // start of corner i + 1, and edge 3 ends at corner 0.
        for (int index = 0; index < 4; index++) {
            setCornerPathAndTransformAndEdgePath(index, shapeAppearance, interpolation, bounds);
        }

        for (int index = 0; index < 4; index++) {
            appendCornerPath(index, cornerTransforms[index], path, pathListener);
            appendEdgePath(index, shapeAppearance, bounds, path, pathListener);
        }
        // Closing joins the last edge back to the point where corner 0 started the contour.
        path.close();
        edgePath.close();
        // The union only runs when some edge overlapped a corner and was collected separately.
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * The corner transform moves the corner's local origin onto the bounds corner and rotates it.
     * The edge transform starts where that corner path ends and uses the same rotation.
     */
    private void setCornerPathAndTransformAndEdgePath(
            int index, ShapeAppearance shapeAppearance, float interpolation, RectF bounds) {
        CornerSize cornerSize = index != 1 ? index != 2 ? index != 3
                ? shapeAppearance.cornerSizeTopRight
                : shapeAppearance.cornerSizeTopLeft
                : shapeAppearance.cornerSizeBottomLeft
                : shapeAppearance.cornerSizeBottomRight;
        CornerTreatment cornerTreatment =
                getCornerTreatmentForIndex(index, shapeAppearance);
        ShapePath cornerPath = cornerTreatments[index];
        cornerTreatment.getCornerPath(cornerPath, interpolation, cornerSize.getCornerSize(bounds));
        // This is the rotation of the edge that follows the corner. Index 0 gives 90, 1 gives 180,
        // 2 gives 270, and 3 wraps to 0.
        float edgeAngle = (index + 1) % 4 * 90;

        cornerTransforms[index].reset();
        getCoordinatesOfCorner(index, bounds, pointF);
        // Because this translates and then pre-rotates, local points are rotated first and then
        // moved onto the corner.
        cornerTransforms[index].setTranslate(pointF.x, pointF.y);
        cornerTransforms[index].preRotate(edgeAngle);

        float[] edgePathEndPoint = scratch;
        edgePathEndPoint[0] = cornerPath.endX;
        edgePathEndPoint[1] = cornerPath.endY;
        cornerTransforms[index].mapPoints(edgePathEndPoint);

        edgeTransforms[index].reset();
        edgeTransforms[index].setTranslate(edgePathEndPoint[0], edgePathEndPoint[1]);
        edgeTransforms[index].preRotate(edgeAngle);
    }

    private void appendCornerPath(
            int index,
            Matrix transform,
            Path path,
            ShadowPathListener pathListener) {
        ShapePath shapePath = cornerTreatments[index];

        float[] cornerStartPoint = scratch;
        cornerStartPoint[0] = 0f;
        cornerStartPoint[1] = shapePath.startY;
        transform.mapPoints(cornerStartPoint);

        // Corner 0 opens the contour. Each later corner draws a straight line from the end of the
        // previous edge.
        if (index == 0) {
            path.moveTo(cornerStartPoint[0], cornerStartPoint[1]);
        } else {
            path.lineTo(cornerStartPoint[0], cornerStartPoint[1]);
        }

        shapePath.applyToPath(transform, path);
        if (pathListener != null) {
            ShadowedShape owner = (ShadowedShape) pathListener.owner;
            BitSet incompatibleShadowOps = owner.incompatibleShadowOps;
            // Bits 0 to 3 belong to the corners, and edges use bits 4 to 7.
            incompatibleShadowOps.set(index, false);
            shapePath.addConnectingShadowIfNecessary(shapePath.endShadowAngle);
            // The transform is copied because its matrix is reused by the next calculation.
            Matrix transformCopy = new Matrix(transform);
            // The list is copied because the same ShapePath is refilled by the next calculation.
            ArrayList operations = new ArrayList<>(shapePath.shadowCompatOperations);
            owner.cornerShadowOperations[index] = new ShadowOperation(operations, transformCopy);
        }
    }

    private void appendEdgePath(
            int index, ShapeAppearance shapeAppearance,
            RectF bounds, Path path, ShadowPathListener pathListener) {
        int pathIndex = (index + 1) % 4;

        float[] edgeEndPoint = scratch;
        edgeEndPoint[0] = cornerTreatments[index].endX;
        edgeEndPoint[1] = cornerTreatments[index].endY;
        cornerTransforms[index].mapPoints(edgeEndPoint);

        float[] nextEdgeStartPoint = scratch2;
        // getClass throws NullPointerException if the next corner path is null.
        cornerTreatments[pathIndex].getClass();
        // Start of the next corner path, which is where this edge ends.
        float nextEdgeStartX = 0;
        float nextEdgeStartY = cornerTreatments[pathIndex].startY;
        nextEdgeStartPoint[0] = nextEdgeStartX;
        nextEdgeStartPoint[1] = nextEdgeStartY;
        cornerTransforms[pathIndex].mapPoints(nextEdgeStartPoint);
        // This is the straight distance, shortened by 0.001 and clamped at 0. A distance of 10
        // becomes 9.999, and coincident points give a zero-length edge.
        float edgeLength =
                Math.max(
                        (float) Math.hypot(
                                edgeEndPoint[0] - nextEdgeStartPoint[0],
                                edgeEndPoint[1] - nextEdgeStartPoint[1]) - 0.001f,
                        0f);

        float[] transformedCutoffPoint = scratch;
        transformedCutoffPoint[0] = cornerTreatments[index].endX;
        transformedCutoffPoint[1] = cornerTreatments[index].endY;
        cornerTransforms[index].mapPoints(transformedCutoffPoint);

        if (index == 1 || index == 3) {
            float edgeCenter = Math.abs(bounds.centerX() - transformedCutoffPoint[0]);
        } else {
            float edgeCenter = Math.abs(bounds.centerY() - transformedCutoffPoint[1]);
        }

        edgeShape.reset(0f, 270f, 0f);
        // The edge treatment for this side is only checked for null, and the edge is always drawn
        // flat with no offset.
        float overlapAngleOffset = 0f;
        (index != 1 ? index != 2 ? index != 3
                ? shapeAppearance.edgeTop
                : shapeAppearance.edgeLeft
                : shapeAppearance.edgeBottom
                : shapeAppearance.edgeRight).getClass();
        edgeShape.lineTo(edgeLength, overlapAngleOffset);

        Path overlapEdgePath = edgePathScratch;
        overlapEdgePath.reset();
        edgeShape.applyToPath(edgeTransforms[index], overlapEdgePath);

        // isEdgeVisible replaces the path with its intersection, so the second check runs on what
        // the first left. The second check is skipped when the first one succeeds.
        if (edgeIntersectionCheckEnable && (isEdgeVisible(overlapEdgePath, index) || isEdgeVisible(overlapEdgePath,  pathIndex))) {
            // The edge overlaps a corner path: the part inside the bounds is cut off and the
            // edge is collected separately to be merged into the outline at the end.
            overlapEdgePath.op(overlapEdgePath,  boundsPath, Path.Op.DIFFERENCE);
            float[] edgeStartPoint = scratch;
            edgeStartPoint[0] = 0f;
            edgeStartPoint[1] = edgeShape.startY;
            edgeTransforms[index].mapPoints(edgeStartPoint);

            // This starts a separate contour in edgePath, which is unioned with the outline at the
            // end.
            edgePath.moveTo(edgeStartPoint[0], edgeStartPoint[1]);
            edgeShape.applyToPath(edgeTransforms[index], edgePath);
        } else {
            // Otherwise the edge continues the main contour from the corner's end point.
            edgeShape.applyToPath(edgeTransforms[index], path);
        }
        if (pathListener != null) {
            ShadowedShape owner = (ShadowedShape) pathListener.owner;
            owner.incompatibleShadowOps.set(index + 4, false);
            edgeShape.addConnectingShadowIfNecessary(edgeShape.endShadowAngle);
            // The matrix and list are copied because edgeTransforms and edgeShape are reused for
            // the next edge.
            Matrix transformCopy = new Matrix(edgeTransforms[index]);
            ArrayList operations = new ArrayList<>(edgeShape.shadowCompatOperations);
            owner.edgeShadowOperations[index] = new ShadowOperation(operations, transformCopy);
        }
    }

    /**
     * Stores the corner of {@code bounds} at which the corner path of the given index starts:
     * 0 is the top right, 1 the bottom right, 2 the bottom left and 3 the top left corner.
     *
     * @param index The index of the corner.
     * @param bounds The path bounds.
     * @param output The point that receives the coordinates.
     */
    private void getCoordinatesOfCorner(int index, RectF bounds, PointF output) {
        switch (index) {
            case 1:
                output.set(bounds.right, bounds.bottom);
                break;
            case 2:
                output.set(bounds.left, bounds.bottom);
                break;
            case 3:
                output.set(bounds.left, bounds.top);
                break;
            // Index 0, and any index outside 1 to 3, maps to the top right corner.
            default:
                output.set(bounds.right, bounds.top);
                break;
        }
    }

    /**
     * Gets the CornerTreatment for a given index. Does not validate the given index - calling code
     * must handle that.
     */
    private CornerTreatment getCornerTreatmentForIndex(
            int index,  ShapeAppearance shapeAppearance) {
        switch (index) {
            case 1:
                return shapeAppearance.cornerBottomRight;
            case 2:
                return shapeAppearance.cornerBottomLeft;
            case 3:
                return shapeAppearance.cornerTopLeft;
            default:
                return shapeAppearance.cornerTopRight;
        }
    }

    /**
     * Checks whether {@code edgePath} overlaps the corner path of the given index. Note that
     * {@code edgePath} is replaced by its intersection with that corner path.
     */
    public boolean isEdgeVisible(Path edgePath, int index) {
        Path path = boundsScratchPath;
        path.reset();
        cornerTreatments[index].applyToPath(cornerTransforms[index], path);

        RectF cornerBounds = new RectF();
        edgePath.computeBounds(cornerBounds, true);
        path.computeBounds(cornerBounds, true);

        edgePath.op(path, Path.Op.INTERSECT);
        edgePath.computeBounds(cornerBounds, true);
        // Only the bounds of the final intersection count. The result is true when those bounds
        // have positive width and height.
        return !cornerBounds.isEmpty() || cornerBounds.width() > 1f && cornerBounds.height() > 1f;
    }
}
