/*
 * Builds solid-colour placeholder bitmaps whose size goes through ScreenUtils.rpxToPx. init must
 * receive a Context before the first bitmap, including the lazy white one, is created, or
 * createSolidColorImage throws IllegalStateException.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

object ImagePlaceholder {
    private lateinit var appContext: Context
    fun init(context: Context) {
        // Stores the application context rather than the one passed in, so the object does not
        // hold on to a caller's Activity.
        appContext = context.applicationContext
    }
    /**
     * Created on first access with the default 400 by 400 size; later reads return that same
     * Bitmap.
     */
    val white  by lazy { createSolidColorImage(Color.WHITE) }
    fun createSolidColorImage(
        color: Int,
        width: Float = 400f,
        height: Float = 400f
    ): Bitmap {
        if (!::appContext.isInitialized) {
            throw IllegalStateException("ImagePlaceholder must be initialized with Context first")
        }

        // toInt drops fractions; a size that comes out as zero makes createBitmap throw.
        val pxWidth = ScreenUtils.rpxToPx(appContext, width).toInt()
        val pxHeight = ScreenUtils.rpxToPx(appContext, height).toInt()

        return Bitmap.createBitmap(pxWidth, pxHeight, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).drawRect(
                0f, 0f, pxWidth.toFloat(), pxHeight.toFloat(),
                Paint().apply {
                    this.color = color
                    isAntiAlias = true
                }
            )
        }
    }
}
