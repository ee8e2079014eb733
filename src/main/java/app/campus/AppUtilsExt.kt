@file:JvmName("AppUtilsExt")

package app.campus

import android.content.Context
import android.graphics.Bitmap

/** A length from the 750-wide design in pixels (ShareUtils.designToPx). */
fun Context.scaleWidth(value: Float): Float = AppUtils.scaleWidth(this, value)

/** A font size from the 750-wide design in sp (ShareUtils.designToSp). */
fun Context.scaleSize(value: Float): Float = AppUtils.scaleSize(this, value)

/** JPEG bytes of the bitmap within the preset's size, and "jpg" (or null and the error text). */
fun Bitmap.compressBitmap(config: CompressConfig): Pair<ByteArray?, String?> = AppUtils.compressBitmap(this, config)

@JvmName("compressBitmapOf")
fun compressBitmap(bitmap: Bitmap, config: CompressConfig): Pair<ByteArray?, String?> = AppUtils.compressBitmap(bitmap, config)

/** A length from the 750-wide design in pixels (ShareUtils.designToPx). */
fun Context.scaledpf(value: Float): Float = AppUtils.scaleWidth(this, value)

fun android.widget.TextView.applyPlaceholderColors() = AppUtils.applyPlaceholderColors(this)

fun Context.showToast(message: String, durationMs: Long, type: MessageType) = AppUtils.showToast(this, message, durationMs, type)
