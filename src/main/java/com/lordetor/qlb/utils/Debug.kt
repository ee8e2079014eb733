/*
 * Helpers for inspecting views at runtime: they log or print a view's position, size, layout
 * hierarchy, ConstraintLayout constraints, visibility and parent, or paint its background for
 * visual checks. Each helper takes the view as an argument, reads its current state and keeps
 * nothing between calls, so the helpers can be called in any order. Sizes and positions are only
 * meaningful after the view has been laid out.
 */
package com.lordetor.qlb.utils

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A singleton with no fields, so every call works only from the view passed in.
 */
object Debug {
    /*
    打印View的位置和尺寸: 可以打印该View在屏幕上的位置和尺寸
     */
    fun printViewPositionAndSize(view: View) {
        // getLocationOnScreen fills index 0 with x and index 1 with y in absolute screen
        // coordinates, unlike the parent-relative x/y used by printViewSizeAndPosition.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val width = view.width
        val height = view.height

        // Uses println rather than Log, so this output carries no ViewHierarchy-style tag.
        println("View location: x = ${location[0]}, y = ${location[1]}")
        println("View size: width = $width, height = $height")
    }

    /*
    打印View层级结构: 可以递归地打印出View的层级结构，以帮助定位在哪个父布局中
     */
    fun printViewHierarchy(view: View, indent: String = "") {
        // Each recursion level adds two spaces, so a root, its child and its grandchild print with
        // 0, 2 and 4 spaces of indent; the tag part appears only when a tag is set.
        Log.d("ViewHierarchy", "$indent${view.javaClass.simpleName} - id: ${view.id} - width: ${view.width}, height: ${view.height}${if (view.tag != null) " - tag: ${view.tag}" else ""}")
        // Leaf views end the recursion; the depth of the calls equals the depth of the tree.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                printViewHierarchy(child, "$indent  ")
            }
        }
    }

    /*
    检查ConstraintLayout的约束情况: 如果该View本身是ConstraintLayout且其布局参数为ConstraintLayout.LayoutParams，打印其左右约束
     */
    fun printViewConstraints(view: View) {
        if (view is ConstraintLayout) {
            // These params are supplied by the view's container, so their type depends on the
            // parent rather than on the view itself.
            val params = view.layoutParams
            // 只适用于ConstraintLayout的View
            if (params is ConstraintLayout.LayoutParams) {
                Log.d("ViewConstraints", "View ID: ${view.id}, Left: ${params.leftToLeft}, Right: ${params.rightToRight}")
            }
        }
    }

    /*
    记录两个View之间要验证的约束类型，始终返回true
     */
    fun validateViewConstraint(view: View, otherView: View, constraintType: String): Boolean {
        Log.d("ConstraintValidation", "Checking constraint $constraintType between View ${view.id} and View ${otherView.id}")
        return true // 假设验证逻辑正确
    }

    /*
    检查约束是否正确设置
    这是一个辅助方法，用来检查 leftToLeft、rightToRight 约束是否存在
     */
    fun checkViewConstraint(view: View, expectedConstraint: String): Boolean {
        if (view is ConstraintLayout) {
            // The safe cast yields null when the params are missing or of another type, which
            // makes both constraint checks return false.
            val params = view.layoutParams as? ConstraintLayout.LayoutParams

            // Matching is exact and case-sensitive, so "LeftToLeft" or any other name falls to
            // false.
            return when (expectedConstraint) {
                "leftToLeft" -> params != null && params.leftToLeft != ConstraintLayout.LayoutParams.UNSET
                "rightToRight" -> params != null && params.rightToRight != ConstraintLayout.LayoutParams.UNSET
                else -> false
            }
        }
        // Any view that is not itself a ConstraintLayout returns false.
        return false
    }

    /*
    检查View大小和位置
    这方法可以打印出某个View的大小和位置。
    它告诉你当前 View 的宽、高以及它在父布局中的位置——可以用来确认 View 是否占据了想要的空间。
     */
    fun printViewSizeAndPosition(view: View) {
        // x and y are relative to the parent and include any translation.
        Log.d("ViewSizePosition", "View ID: ${view.id}, Width: ${view.width}, Height: ${view.height}, X: ${view.x}, Y: ${view.y}")
    }

    /*
    检查View是否有父布局
     */
    fun isViewInParent(view: View): Boolean {
        return view.parent != null
    }

    /*
    检查View的可见性
    这个方法检查View的可见性是否正确。
    它会告诉你该View是否是VISIBLE、INVISIBLE还是GONE
     */
    fun checkViewVisibility(view: View) {
        // A visibility value other than these three logs nothing.
        when (view.visibility) {
            View.VISIBLE -> {
                Log.d("ViewVisibility", "View ID: ${view.id} is VISIBLE")
            }
            View.INVISIBLE -> {
                Log.d("ViewVisibility", "View ID: ${view.id} is INVISIBLE")
            }
            View.GONE -> {
                Log.d("ViewVisibility", "View ID: ${view.id} is GONE")
            }
        }
    }

    /*
    检查View的父布局
    这个方法可以检查View是否有正确的父布局。
    它会告诉你当前View是否有父布局，父布局是什么类型的。
     */
    fun printViewParent(view: View) {
        val parent = view.parent
        if (parent != null) {
            Log.d("ViewParent", "View ID: ${view.id} has parent: ${parent::class.java.simpleName}")
        } else {
            Log.d("ViewParent", "View ID: ${view.id} has no parent")
        }
    }

    /*
    设置颜色来调试
    可以给不同的View设置不同的背景颜色来帮助在UI上直观地识别问题。
     */
    fun setDebugBackground(view: View, color: Int) {
        // Overwrites the current background; nothing here restores it afterwards.
        view.setBackgroundColor(color)
    }

    /*
    打印View的子View
    这方法会遍历并打印父布局中的每个子View，帮助你理解父布局中包含哪些View，并确认它们的位置和大小。
     */
    fun printChildViews(view: ViewGroup) {
        // Walks only the direct children, one level deep, unlike printViewHierarchy.
        for (i in 0 until view.childCount) {
            val childView = view.getChildAt(i)
            Log.d("ChildView", "Child ID: ${childView.id}, Width: ${childView.width}, Height: ${childView.height}")
        }
    }

}
