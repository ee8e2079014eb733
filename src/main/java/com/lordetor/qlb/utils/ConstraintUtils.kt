/*
 * Edits a ConstraintLayout's constraints through a ConstraintSet. applyConstraints copies the
 * layout's current constraints, runs the caller's block on that copy with the layout's context,
 * then writes the result back. The other helpers change only the ConstraintSet they are given, so
 * their effect shows once applyTo runs.
 */
package com.lordetor.qlb.utils

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

object ConstraintUtils {

    /**
     * 应用约束
     * @param container 容器视图
     * @param block 约束配置 lambda
     */
    fun applyConstraints(
        container: ConstraintLayout,
        block: ConstraintSet.(Context) -> Unit
    ) {
        val constraintSet = ConstraintSet()
        // Starting from the existing constraints lets the block state only what changes.
        constraintSet.clone(container)
        block(constraintSet, container.context)
        // Nothing done to the set affects the layout until this call.
        constraintSet.applyTo(container)
    }

    /**
     * 设置视图尺寸
     */
    fun setDimensions(
        viewId: Int,
        width: Int,
        height: Int,
        constraintSet: ConstraintSet
    ) {
        constraintSet.constrainWidth(viewId, width)
        constraintSet.constrainHeight(viewId, height)
    }

    /**
     * 水平居中
     */
    fun centerHorizontally(
        viewId: Int,
        parentId: Int,
        constraintSet: ConstraintSet
    ) {
        // Tying both start and end to the parent's matching sides centres the view horizontally at
        // the default bias of 0.5.
        constraintSet.connect(
            viewId,
            ConstraintSet.START,
            parentId,
            ConstraintSet.START
        )
        constraintSet.connect(
            viewId,
            ConstraintSet.END,
            parentId,
            ConstraintSet.END
        )
    }

    /**
     * 垂直居中
     */
    fun centerVertical(
        viewId: Int,
        parentId: Int,
        constraintSet: ConstraintSet
    ) {
        // Top and bottom tied to the parent centre the view vertically in the same way.
        constraintSet.connect(
            viewId,
            ConstraintSet.TOP,
            parentId,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            viewId,
            ConstraintSet.BOTTOM,
            parentId,
            ConstraintSet.BOTTOM
        )
    }
}
