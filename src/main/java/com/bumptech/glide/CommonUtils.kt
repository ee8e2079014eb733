/*
 * Static helpers shared through the companion, covering several areas: OPPO push registration and
 * regId lookup by reflection, decryption of push payloads, push statistics, theme attribute
 * lookup, interest-preview gating, bitmap and stream utilities, integer progression math, and a
 * one-time 16-byte authenticator over 26-bit limbs. Two mutable companion fields are shared state:
 * decryptString loads decryptMode lazily from PushConfig preferences and writes it back when the
 * other cipher succeeds, and getCipherKey fills keySeed on first use. poly1305Authenticate depends
 * on readUInt32LE and writeUInt32LE for all byte packing. The companion methods can be called in
 * any order. The class itself is abstract, and subclasses provide four reflection lookups keyed by
 * a view class.
 */
package com.bumptech.glide

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Window
import android.widget.EdgeEffect

import androidx.appcompat.app.AppCompatActivity

import androidx.core.app.AppOpsManagerCompat
import androidx.core.util.ObjectsCompat
import androidx.core.view.WindowCompat
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

import app.bcp.BcpEditSnapshot

import app.campus.AppUtils
import app.campus.DialogNoticeManager


import com.heytap.msp.push.callback.ICallBackResultService
import com.heytap.msp.push.encrypt.AESEncrypt
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat
import com.lordetor.qlb.pages.Bcp.BcpMessage







import app.interest.InterestSelectionFragment


import oppopush.PushCallbackHandler


import pushconfig.PushConfig
import pushconfig.SecurityHelper


import routing.RoutePolicy





import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.charset.Charset
import java.util.Arrays
import java.util.regex.Matcher

import kotlin.math.min

/**
 * Subclasses implement only the four abstract lookups at the bottom; every helper lives in the
 * companion and needs no instance.
 */
abstract class CommonUtils {

    companion object {
        /**
         * Holds "DES" or "AES" as set by decryptString; when null or empty, the next decryptString
         * call reloads it from the push preferences.
         */
        var decryptMode: String? = null
        /**
         * Seed for getCipherKey; while it is empty, getCipherKey fills it from a built-in encoded
         * constant, and the value is then reused.
         */
        var keySeed = ""

        /**
         * 注册 OPPO 推送
         */
        fun registerOppoPush(context: Context) {
            // Any manufacturer other than the three names in isOppoDevice returns here, so no
            // reflection runs on other phones.
            if (!isOppoDevice()) return
            val appKey = readMetaDataString(context, "com.oppo.push.app_key")
            val appSecret = readMetaDataString(context, "com.oppo.push.app_secret")
            // Both manifest values must be non-blank; otherwise registration stops with a warning
            // and nothing is thrown.
            if (appKey.isNullOrBlank() || appSecret.isNullOrBlank()) {
                Log.w("OppoPushHelper", "OPPO 推送 appKey/appSecret 未配置，请在 gradle.properties 中配置 oppoAppKey、oppoAppSecret")
                return
            }
            try {
                // 反射调用 com.heytap.msp.HeytapPushManager（OPPO 推送 SDK），兼容 OPPO/Realme/一加
                val cls = Class.forName("com.heytap.msp.HeytapPushManager")
                // init is static, so invoke gets a null receiver; the lookup uses the primitive
                // boolean type so it matches an init(Context, boolean) signature.
                cls.getMethod("init", Context::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, context, false)

                // register(Context, appKey, appSecret, ICallBackResultService)
                val callbackProxy = Proxy.newProxyInstance(
                    ICallBackResultService::class.java.classLoader,
                    arrayOf(ICallBackResultService::class.java),
                    PushCallbackHandler(context, 0)
                )
                // A NoSuchMethodException from init or from this four-argument register sends
                // control to the two-argument register below; the proxy above forwards each
                // callback to PushCallbackHandler tagged 0, and the fallback path uses tag 1.
                cls.getMethod(
                    "register",
                    Context::class.java,
                    String::class.java,
                    String::class.java,
                    ICallBackResultService::class.java
                ).invoke(null, context, appKey, appSecret, callbackProxy)
            } catch (e: NoSuchMethodException) {
                // fallback: 旧版 SDK register(Context, ICallBackResultService)
                try {
                    // The fallback loads the class again, builds a new proxy tagged 1 and
                    // registers without appKey or appSecret; a failure here is only logged.
                    val cls = Class.forName("com.heytap.msp.HeytapPushManager")
                    val callbackProxy = Proxy.newProxyInstance(
                        ICallBackResultService::class.java.classLoader,
                        arrayOf(ICallBackResultService::class.java),
                        PushCallbackHandler(context, 1)
                    )
                    cls.getMethod("register", Context::class.java, ICallBackResultService::class.java)
                        .invoke(null, context, callbackProxy)
                } catch (e2: Exception) {
                    Log.e("OppoPushHelper", "OPPO Push init failed", e2)
                }
            } catch (e: ClassNotFoundException) {
                // A missing SDK class only logs a warning, while any other failure is logged as an
                // error below.
                Log.w("OppoPushHelper", "OPPO Push SDK 未找到", e)
            } catch (e: Exception) {
                Log.e("OppoPushHelper", "OPPO Push init failed", e)
            }
        }

        fun isOppoDevice(): Boolean {
            // Lowercasing makes the match case-insensitive, e.g. "OnePlus" becomes "oneplus" and
            // matches.
            val manufacturer = Build.MANUFACTURER.lowercase()
            return manufacturer == "oppo" || manufacturer == "realme" || manufacturer == "oneplus"
        }

        fun readMetaDataString(context: Context, name: String): String? {
            return try {
                // Reads the application's manifest meta-data; any exception, a missing metaData
                // bundle or a missing key yields null.
                val appInfo = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
                appInfo.metaData?.getString(name)
            } catch (e: Exception) { null }
        }

        /**
         * Assembles bytes i..i+3 lowest first, masking each with 0xff so negative Kotlin bytes
         * don't sign-extend; the Int is negative when the top byte is 0x80 or more, so the final
         * mask gives the unsigned value, e.g. FF 00 00 80 gives 0x800000FF = 2147483903. Fewer
         * than four bytes from i throws ArrayIndexOutOfBoundsException.
         */
        fun readUInt32LE(i: Int, bArr: ByteArray): Long {
            return ((bArr[i].toInt() and 0xff) or ((bArr[i + 1].toInt() and 0xff) shl 8) or ((bArr[i + 2].toInt() and 0xff) shl 16) or ((bArr[i + 3].toInt() and 0xff) shl 24)).toLong() and 4294967295L
        }

        fun bytesToUtf8String(byteArray: ByteArray?): String? {
            try {
                // A null array returns null; UTF-8 is always available on the JVM, so the catch
                // only turns the checked exception into an unchecked one.
                return byteArray?.let { String(it, charset("UTF-8")) }
            } catch (cause: UnsupportedEncodingException) {
                throw IllegalStateException("UTF-8: $cause") // cannot happen
            }
        }

        /**
         * 处理 EdgeEffect 拖动
         */
        fun edgeEffectOnPull(effect: EdgeEffect, deltaDistance: Float, damping: Float): Float {
            // From API 31 onPullDistance returns the distance the effect actually consumed, which
            // can be less than requested; before that, onPull returns nothing, so the whole delta
            // is reported as consumed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                effect.onPullDistance(deltaDistance, damping)
            } else {
                effect.onPull(deltaDistance, damping)
                deltaDistance
            }
        }

        fun showInterestPreviewIfPending(
            activity: AppCompatActivity,
            userID: String,
            canShowOtherDialogs: () -> Boolean,
        ): Boolean {
            // The preview opens only when all of these hold, checked in order: a non-blank id
            // equal to the signed-in user, a "pending" onboarding flag stored for that id, a
            // fragment manager that has not saved state (showNow would throw after it has), and no
            // fragment already using the tag. The caller's canShowOtherDialogs runs last, so it is
            // reached only when the other checks pass.
            val fragmentManager = activity.supportFragmentManager
            val interestPreferences = activity.getSharedPreferences("interest-preview", Context.MODE_PRIVATE)
            return if (
                !userID.isBlank() &&
                AppUtils.getUserId(activity) == userID &&
                interestPreferences.getString("interest.selection.onboarding.v1.$userID", null) == "pending" &&
                !fragmentManager.isStateSaved &&
                fragmentManager.findFragmentByTag("interest-selection-preview") == null &&
                canShowOtherDialogs()
            ) {
                // showNow commits synchronously, so on any later call the tag check above finds
                // this fragment and no second preview is stacked.
                InterestSelectionFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString("account_id", userID)
                    }
                }.showNow(fragmentManager, "interest-selection-preview")
                // DialogNoticeManager.saveLastShownTime runs only on the path where the dialog was
                // shown, and true tells the caller a dialog took the screen.
                DialogNoticeManager.saveLastShownTime(activity)
                true
            } else {
                false
            }
        }

        fun resolveThemeAttribute(context: Context, attrRes: Int): TypedValue? {
            val outValue = TypedValue()
            // resolveRefs is true, so references are followed to the final value; false from
            // resolveAttribute means the theme does not set the attribute, and null is returned.
            return if (context.theme.resolveAttribute(attrRes, outValue, true)) outValue else null
        }

        fun resolveThemeBoolean(context: Context, attrRes: Int, defaultValue: Boolean): Boolean {
            val resolvedAttribute = resolveThemeAttribute(context, attrRes)
            // Only a TYPE_INT_BOOLEAN value counts; an unset attribute or any other type yields
            // defaultValue, and a set boolean is true when data is non-zero.
            return if (resolvedAttribute == null ||
                resolvedAttribute.type != TypedValue.TYPE_INT_BOOLEAN
            ) defaultValue else resolvedAttribute.data != 0
        }

        fun requireThemeAttribute(
            context: Context,
            attrRes: Int,
            caller: String,
        ): TypedValue {
            val resolvedAttribute = resolveThemeAttribute(context, attrRes)
            // An unset attribute throws with the caller name and the attribute's resource name;
            // getResourceName can itself throw if attrRes is not a valid resource id.
            if (resolvedAttribute == null) {
                throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", caller, context.resources.getResourceName(attrRes)
                    )
                )
            }
            return resolvedAttribute
        }

        /**
         * true switches the status bar icons to dark so they stay readable on a light background,
         * and false switches them to light.
         */
        fun setLightStatusBarIcons(window: Window, lightStatusBar: Boolean) {
            // The compat controller uses the insets controller from API 30 (R) on and the system UI
            // visibility flags before.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
        }

        fun drawableToBitmap(drawable: Drawable, outWidth: Int, outHeight: Int): Bitmap {
            // When the size already matches, a BitmapDrawable returns its own bitmap, so the
            // caller may receive the drawable's bitmap rather than a copy; otherwise a filtered,
            // scaled bitmap is created.
            if (drawable is BitmapDrawable) {
                val bitmapDrawable = drawable.bitmap ?: throw IllegalArgumentException("bitmap is null")
                return if (outWidth != bitmapDrawable.width || outHeight != bitmapDrawable.height) {
                    Bitmap.createScaledBitmap(drawable.bitmap, outWidth, outHeight, true)
                } else {
                    drawable.bitmap
                }
            }
            // Other drawables are drawn into a new ARGB_8888 bitmap of the requested size; the old
            // bounds are saved because setBounds changes the drawable itself, and they are
            // restored right after drawing.
            val oldLeft = drawable.bounds.left
            val oldTop = drawable.bounds.top
            val oldRight = drawable.bounds.right
            val oldBottom = drawable.bounds.bottom
            val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888).also {
                drawable.setBounds(0, 0, outWidth, outHeight)
                drawable.draw(Canvas(it))
                drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            }
            return bitmap
        }

        /**
         * Writes a 32 bit unsigned integer value into the byte array at
         * the given position, in little-endian order.
         */
        fun writeUInt32LE(
            dst: ByteArray,
            value: Long,
            offset: Int,
        ) {
            // The low byte is written first, then the value shifts right by 8 each round, e.g.
            // 0x11223344 at offset 0 gives 44 33 22 11; bits above 32 are dropped, and offset+3
            // must be inside dst.
            var value = value
            for (i in 0..3) {
                dst[offset + i] = (value and 255).toInt().toByte()
                value = value shr 8
            }
        }

        @Throws(IOException::class)
        fun readStreamToString(inputStream: InputStream): String {
            val sw = StringWriter()
            // Decodes UTF-8 in 4K-char chunks until read returns -1; neither the reader nor the
            // stream is closed here, so the caller still owns the stream.
            val isr: Reader = InputStreamReader(inputStream, "UTF-8")
            val buffer = CharArray(4 * 1024)
            var n: Int
            while ((isr.read(buffer).also { n = it }) != -1) {
                sw.write(buffer, 0, n)
            }
            return sw.toString()
        }

        /**
         * 生成解密密钥：对密钥种子的字节两两交换
         */
        fun getCipherKey(): String {
            // The built-in seed is used only while keySeed is empty, so a seed that is already set
            // is kept.
            if (TextUtils.isEmpty(keySeed)) {
                keySeed = String(android.util.Base64.decode("Y29tLm5lYXJtZS5tY3M=", android.util.Base64.DEFAULT))
            }
            val arrResult = keySeed.toByteArray(charset("UTF-8"))
            // Adjacent bytes are swapped in pairs, and with an odd count the last byte stays in
            // place, e.g. the bytes of "abcde" become "badce".
            val arraySize: Int = if (arrResult.size % 2 == 0) {
                arrResult.size
            } else {
                arrResult.size - 1
            }
            for (position in 0..<arraySize step 2) {
                val tmp: Byte = arrResult[position]
                arrResult[position] = arrResult[position + 1]
                arrResult[position + 1] = tmp
            }
            return String(arrResult, Charset.forName("UTF-8"))
        }

        /**
         * Builds a one-element list. Without a message only the package name and errTag are
         * recorded; with one, its type, global id, task id, statistics extra and data extra are
         * copied, with null in the sixth argument. The list then goes to
         * app.data.reportMessageStats.
         */
        fun reportPushStat(context: Context, errTag: String, dataMessage: DataMessage?) {
            val stats: MutableList<MessageStat> = ArrayList<MessageStat>()
            val packageName: String = context.getPackageName()
            val messageStat: MessageStat
            if (dataMessage == null) {
                messageStat = MessageStat(packageName, errTag)
            } else {
                messageStat = MessageStat(
                    dataMessage.getMessageType(),
                    packageName,
                    dataMessage.getGlobalId(),
                    dataMessage.getTaskID(),
                    errTag,
                    null,
                    dataMessage.getStatisticsExtra(),
                    dataMessage.getDataExtra()
                )
            }
            stats.add(messageStat)
            app.data.reportMessageStats(context, stats)
        }

        fun closeQuietly(closeable: Closeable?) {
            // Null is a no-op; an IOException from close is logged without its details and
            // swallowed, but other exception types still propagate.
            if (null == closeable) return
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.e("IOUtil", "closeSecure IOException")
            }
        }

        /**
         * find(startIndex) resets this matcher and searches from startIndex; only when it succeeds
         * is the same pattern searched again as a Regex over input, so the returned MatchResult
         * comes from that Regex and not from the matcher's state. For both searches to agree,
         * input must be the text the matcher was built on.
         */
        fun Matcher.findMatchResult(startIndex: Int, input: CharSequence): MatchResult? {
            // The stdlib's match result over a Matcher is internal, so the same search runs through
            // a Regex of the matcher's pattern.
            return if (this.find(startIndex)) {
                this.pattern().toRegex().find(input, startIndex)
            } else {
                null
            }
        }

        fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects a throwable added to itself with
            // IllegalArgumentException, so an identical instance returns early.
            if (e === exception) return
            val sdkVersion: Int? = Build.VERSION.SDK_INT
            if (sdkVersion != null && sdkVersion < 19) {
                // Below API 19 the method is looked up by reflection; if the lookup fails, nothing
                // is added.
                val addSuppressed = runCatching { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) }.getOrNull()
                addSuppressed?.invoke(e, exception)
            } else {
                e.addSuppressed(exception)
            }
        }

        fun checkPermissionOp(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName = context.packageName
            // Returns -1 when this process lacks the permission; a permission with no matching app
            // op counts as allowed and returns 0.
            val perm = context.checkPermission(permission, pid, uid)
            if (perm == -1) return -1
            val op = AppOpsManagerCompat.permissionToOp(permission) ?: return 0
            // The first package of the uid is used only when context.packageName is null; if the
            // uid has no packages, the result is -1.
            if (packageName == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages != null && packages.isNotEmpty()) {
                    packageName = packages[0]
                } else {
                    return -1
                }
            }
            var mode: Int
            val callerNotVerified =
                Process.myUid() != uid || !ObjectsCompat.equals(context.packageName, packageName)
            // Both uids come from Process.myUid(), so the branch turns on the package comparison:
            // noteProxyOpNoThrow runs only when the package name came from getPackagesForUid.
            if (callerNotVerified) {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
            } else {
                // From API 29 (Q) on this checks both the calling and the own uid.
                mode = AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, op, packageName)
            }
            // -2：权限已声明但被 AppOps 拒绝
            return if (mode != AppOpsManager.MODE_ALLOWED) {
                -2
            } else {
                0
            }
        }

        /**
         * Requires strictly increasing zoom levels; equal values also throw, e.g. (1, 1, 3) fails
         * the first check, and the first failing check decides the message.
         */
        fun validateZoomLevels(min: Float, med: Float, max: Float) {
            if (min >= med) {
                throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
            } else if (med >= max) {
                throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
            }
        }

        /**
         * With no pending exception, a failure in close propagates; with one, the close failure is
         * attached to it as suppressed and not thrown, so the caller still sees the original
         * exception.
         */
        fun closeFinally(closeable: Closeable?, exception: Throwable?) {
            if (closeable == null) return
            if (exception == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    addSuppressedSafely(exception, e)
                }
            }
        }

        /**
         * The identity check comes first, so two nulls compare equal; null sorts before any
         * non-null value.
         */
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int = when {
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }

        /**
         * Produces a 16-byte tag. Key bytes 0..15 form the multiplier r and bytes 16..31 form the
         * final addend s; h accumulates (h + block) * r modulo 2^130 - 5 in five 26-bit limbs.
         * Empty data skips the loop, so the tag equals s.
         */
        fun poly1305Authenticate(key: ByteArray, data: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }

            // Prepare the key components.
            var key0 = readUInt32LE(0, key) and 0x3FFFFFFL // 26 bit
            // Byte offsets 3, 6, 9 and 12 shifted by 2, 4, 6 and 8 place the limbs at bits 26, 52,
            // 78 and 104; the masks cut each limb to 26 bits (20 for the top) and clear the bits
            // of r that must be zero, e.g. 0x3FFFF03 clears two bits.
            var key1 = (readUInt32LE(3, key) shr 2) and 0x3FFFF03L // 26 bit
            var key2 = (readUInt32LE(6, key) shr 4) and 0x3FFC0FFL // 26 bit
            var key3 = (readUInt32LE(9, key) shr 6) and 0x3F03FFFL // 26 bit
            var key4 = (readUInt32LE(12, key) shr 8) and 0xFFFFFL // 20 bit
            // Since 2^130 is congruent to 5 modulo 2^130 - 5, a product term that lands at limb 5
            // or above equals 5 times the same term five limbs lower; these precomputed multiples
            // are used for those terms.
            val keyPad1 = key1 * 5 // 5 * key1
            val keyPad2 = key2 * 5 // 5 * key2
            val keyPad3 = key3 * 5 // 5 * key3
            val keyPad4 = key4 * 5 // 5 * key4
            var h0 = 0L
            var h1 = 0L
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var offset = 0
            // Holds 16 data bytes plus one extra byte, so readUInt32LE(12, buf) reads bytes 12..15
            // while byte 16 carries bit 128.
            val buf = ByteArray(17)
            while (offset < data.size) {
                val blockSize = min(16, data.size - offset)
                System.arraycopy(data, offset, buf, 0, blockSize)
                // A 1 bit is appended right after each block: a full block sets bit 128 through
                // buf[16], and a short block of n bytes puts 0x01 at byte n and zeroes the rest,
                // including the leftover buf[16], e.g. a 3-byte tail sets bit 24.
                buf[blockSize] = 0x01
                if (blockSize != 16) {
                    Arrays.fill(buf, blockSize + 1, 17, 0.toByte())
                }
                h0 = h0 + (readUInt32LE(0, buf) and 0x3FFFFFFL)
                h1 = h1 + ((readUInt32LE(3, buf) shr 2) and 0x3FFFFFFL)
                h2 = h2 + ((readUInt32LE(6, buf) shr 4) and 0x3FFFFFFL)
                h3 = h3 + ((readUInt32LE(9, buf) shr 6) and 0x3FFFFFFL)
                // buf[16] shifted by 24 lands at bit 128 = 104 + 24, the top bit of the fifth
                // limb.
                h4 = h4 + (((readUInt32LE(12, buf) shr 8) and 0x3FFFFFFL) or (buf[16].toInt() shl 24).toLong())
                // Schoolbook product of two 5-limb numbers, with wrapped terms using the 5× keys;
                // each limb stays near 2^26 and each 5× key is below 2^29, so every sum of five
                // products fits well within a Long.
                val d0 = h0 * key0 + h1 * keyPad4 + h2 * keyPad3 + h3 * keyPad2 + h4 * keyPad1
                var d1 = h0 * key1 + h1 * key0 + h2 * keyPad4 + h3 * keyPad3 + h4 * keyPad2
                var d2 = h0 * key2 + h1 * key1 + h2 * key0 + h3 * keyPad4 + h4 * keyPad3
                var d3 = h0 * key3 + h1 * key2 + h2 * key1 + h3 * key0 + h4 * keyPad4
                var d4 = h0 * key4 + h1 * key3 + h2 * key2 + h3 * key1 + h4 * key0
                // Carries ripple up, each limb keeping its low 26 bits; the carry out of d4 wraps
                // around into h0 multiplied by 5.
                d1 += (d0 shr 26)
                d2 += (d1 shr 26)
                d3 += (d2 shr 26)
                d4 += (d3 shr 26)
                h0 = d0 and 0x3FFFFFFL
                h1 = d1 and 0x3FFFFFFL
                h2 = d2 and 0x3FFFFFFL
                h3 = d3 and 0x3FFFFFFL
                h4 = d4 and 0x3FFFFFFL
                // Adding 5 times the carry can push h0 past 26 bits, so one more carry moves the
                // excess into h1.
                h0 += (d4 shr 26) * 5
                h1 += (h0 shr 26)
                h0 = h0 and 0x3FFFFFFL
                offset += 16
            }

            // finalize()
            h2 += (h1 shr 26)
            h1 = h1 and 0x3FFFFFFL
            h3 += (h2 shr 26)
            h2 = h2 and 0x3FFFFFFL
            h4 += (h3 shr 26)
            h3 = h3 and 0x3FFFFFFL
            h0 += (h4 shr 26) * 5
            h4 = h4 and 0x3FFFFFFL
            h1 += (h0 shr 26)
            h0 = h0 and 0x3FFFFFFL

            // g = h + 5 - 2^130
            val g0 = h0 + 5
            val g1 = h1 + (g0 shr 26)
            val g2 = h2 + (g1 shr 26)
            val g3 = h3 + (g2 shr 26)
            val g4 = h4 + (g3 shr 26) - (1L shl 26)

            // condNegMask = all ones if g4 < 0; 0 otherwise
            val condNegMask = g4 shr (Long.SIZE_BITS - 1)
            val notNegMask = condNegMask.inv()
            h0 = (h0 and condNegMask) or (g0 and 0x3FFFFFFL and notNegMask)
            h1 = (h1 and condNegMask) or (g1 and 0x3FFFFFFL and notNegMask)
            h2 = (h2 and condNegMask) or (g2 and 0x3FFFFFFL and notNegMask)
            h3 = (h3 and condNegMask) or (g3 and 0x3FFFFFFL and notNegMask)
            h4 = (h4 and condNegMask) or (g4 and notNegMask)

            // The final output value is the least significant 128-bits of (h + s) mod 2^128
            val mac: ByteArray
            // Repacks the limbs into four 32-bit words for bits 0-31, 32-63, 64-95 and 96-127,
            // adding s word by word with carries; the carry out of the top word is dropped, which
            // gives the result mod 2^128. For example, word 1 takes h1 bits 6..25 and puts h2's
            // low 12 bits at position 20.
            var carry: Long = readUInt32LE(16, key) + ((h0 or (h1 shl 26)) and 0xFFFFFFFFL)
            val mac0 = carry and 0xFFFFFFFFL
            carry = readUInt32LE(20, key) + (((h1 shr 6) or (h2 shl 20)) and 0xFFFFFFFFL) + (carry shr 32)
            val mac1 = carry and 0xFFFFFFFFL
            carry = readUInt32LE(24, key) + (((h2 shr 12) or (h3 shl 14)) and 0xFFFFFFFFL) + (carry shr 32)
            val mac2 = carry and 0xFFFFFFFFL
            carry = readUInt32LE(28, key) + (((h4 shl 8) or (h3 shr 18)) and 0xFFFFFFFFL) + (carry shr 32)
            val mac3 = carry and 0xFFFFFFFFL

            // Little-endian result mac bytes.
            mac = ByteArray(16)
            writeUInt32LE(mac, mac0, 0)
            writeUInt32LE(mac, mac1, 4)
            writeUInt32LE(mac, mac2, 8)
            writeUInt32LE(mac, mac3, 12)
            return mac
        }

        /**
         * A null filename gives a plain form field part with no filename.
         */
        fun createFormDataPart(name: String, filename: String?, body: okhttp3.RequestBody): okhttp3.MultipartBody.Part =
            okhttp3.MultipartBody.Part.createFormData(name, filename, body)

        /**
         * 按记录的解密方式（DES/AES）解密，失败时改用另一种并保存该方式
         */
        fun decryptString(dataString: String?): String? {
            // Preferences are read only while the cached mode is empty; after that the in-memory
            // value wins. The default is "DES" when the preferences are unavailable or have no
            // entry.
            if (TextUtils.isEmpty(decryptMode)) {
                val preferences = PushConfig.store.getPreferences()
                decryptMode = if (preferences != null) preferences.getString("decryptTag", "DES") else "DES"
            }
            // In the DES branch, an exception or an empty result counts as failure and AES is
            // tried; if AES does not throw, decryptMode becomes "AES" and is saved synchronously
            // with commit, so later calls try AES first.
            if ("DES" == decryptMode) {
                var keysList: String? = ""
                var isSuccess = true
                // Null or empty input skips both attempts and returns the initial empty string.
                if (!TextUtils.isEmpty(dataString)) {
                    keysList = try {
                        SecurityHelper.desDecrypt(dataString, getCipherKey())
                    } catch (ex: Exception) {
                        isSuccess = false
                        ex.toString()
                        ""
                    }
                    if (TextUtils.isEmpty(keysList)) {
                        isSuccess = false
                    }
                    // If AES also throws, keysList keeps the empty DES result and the mode is
                    // unchanged.
                    if (!isSuccess) {
                        try {
                            val decryptKey = "isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4="
                            keysList = AESEncrypt.decrypt(decryptKey, dataString)
                            decryptMode = "AES"
                            val preferences = PushConfig.store.getPreferences()
                            if (preferences != null) {
                                preferences.edit().putString("decryptTag", decryptMode).commit()
                            }
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                    }
                }
                return keysList
            } else {
                // Same as the DES branch with the order reversed: AES first, then DES as the
                // fallback, and a DES call that does not throw switches the stored mode to "DES".
                var keysList: String? = ""
                var isSuccess = true
                if (!TextUtils.isEmpty(dataString)) {
                    try {
                        val decryptKey = "isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4="
                        keysList = AESEncrypt.decrypt(decryptKey, dataString)
                    } catch (ex: Exception) {
                        isSuccess = false
                        ex.toString()
                    }
                    if (TextUtils.isEmpty(keysList)) {
                        isSuccess = false
                    }
                    if (!isSuccess) {
                        try {
                            keysList = SecurityHelper.desDecrypt(dataString, getCipherKey())
                            decryptMode = "DES"
                            val preferences = PushConfig.store.getPreferences()
                            if (preferences != null) {
                                preferences.edit().putString("decryptTag", decryptMode).commit()
                            }
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                    }
                }
                return keysList
            }
        }

        /**
         * Strips every leading slash and adds exactly one, e.g. "//a/b" gives "/a/b", while both
         * "" and "///" give "/".
         */
        fun ensureLeadingSlash(value: String): String {
            var skipSlashCount = 0
            if (value.length > 0) {
                while (skipSlashCount < value.length && value[skipSlashCount] == '/') {
                    skipSlashCount++
                }
            }
            return "/" + value.substring(skipSlashCount)
        }

        /**
         * 构建 BCP 编辑快照：复制消息并拷贝勾选状态与标题列表
         */
        fun buildMessageBundle(
            messages: List<BcpMessage>,
            checkedStates: List<Boolean>,
            titles: List<String>,
            shortTitle: String,
        ): BcpEditSnapshot {
            // The snapshot gets new lists and a copy() of each message, so later changes to the
            // caller's lists do not reach it.
            val copiedMessages = messages.map { it.copy() }
            return BcpEditSnapshot(
                ArrayList(copiedMessages),
                checkedStates.toList(),
                titles.toList(),
                shortTitle,
            )
        }

        /**
         * Null input returns null.
         */
        fun stringToUtf8Bytes(str: String?): ByteArray? {
            try {
                return str?.toByteArray(charset("UTF-8"))
            } catch (cause: UnsupportedEncodingException) {
                throw IllegalStateException("UTF-8: $cause") // cannot happen
            }
        }

        /**
         * 获取 EdgeEffect 拖动距离
         */
        fun edgeEffectGetDistance(effect: EdgeEffect): Float {
            // Below API 31 EdgeEffect does not expose a distance, so 0 is returned.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                effect.distance
            } else {
                0f // Android 12 以下版本总是返回 0
            }
        }

        // 计算从 start 到 end、步长为 step 的数列中实际的最后一个元素
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // Moves end back to the last value the progression reaches. For example, start 0, end
            // 10, step 3 gives endMod 1, startMod 0, diff 1 and last 9 (0, 3, 6, 9); start 1 gives
            // diff 0 and last 10. If start is not below end, end comes back unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val startMod = if (startRemainder < 0) startRemainder + step else startRemainder
                    val diff = (endMod - startMod) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // This branch is reached only when step is 0 or less, so the check rejects exactly
                // zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For a negative step, end moves up instead: start 10, end 0, step -3 gives
                // modulus 3, startMod 1, endMod 0, diff 1 and last 1 (10, 7, 4, 1).
                if (start > end) {
                    val modulus = -step
                    val startRemainder = start % modulus
                    val startMod = if (startRemainder < 0) startRemainder + modulus else startRemainder
                    val endRemainder = end % modulus
                    val endMod = if (endRemainder < 0) endRemainder + modulus else endRemainder
                    val diff = (startMod - endMod) % modulus
                    last += if (diff < 0) diff + modulus else diff
                }
            }
            return last
        }

        // 优先读取缓存的 OPPO 推送 regId，否则通过反射向 SDK 查询
        fun getOppoRegisterId(context: Context): String? {
            val sharedPreferences = context.getSharedPreferences("OppoPushPrefs", Context.MODE_PRIVATE)
            // A blank saved id counts as absent; the SDK's static getRegisterId is then called by
            // reflection, and a non-String result or any exception yields null.
            val savedId = sharedPreferences.getString("oppo_push_regid", null)?.takeUnless { it.isBlank() }
            if (!savedId.isNullOrBlank()) {
                return savedId
            }
            return try {
                Class.forName("com.heytap.msp.HeytapPushManager").getMethod("getRegisterId").invoke(null) as? String
            } catch (e: Exception) {
                null
            }
        }

        fun resolveRegionServer(
            country: String?,
            baseUrl: String?,
        ): RoutePolicy {
            // An explicit country code wins. The base URL is consulted only when country is null,
            // and an unrecognised non-null country gives UNKNOWN even if the URL would match.
            return when (country) {
                "CN" -> RoutePolicy.CHINA
                "RU" -> RoutePolicy.RUSSIA
                "DE" -> RoutePolicy.GERMANY
                "SG" -> RoutePolicy.SINGAPORE
                null -> {
                    when {
                        // Each check is a plain substring test and the first match wins; a null or
                        // unmatched URL gives UNKNOWN.
                        baseUrl?.contains("connect-drcn") == true -> RoutePolicy.CHINA
                        baseUrl?.contains("connect-dre") == true -> RoutePolicy.GERMANY
                        baseUrl?.contains("connect-drru") == true -> RoutePolicy.RUSSIA
                        baseUrl?.contains("connect-dra") == true -> RoutePolicy.SINGAPORE
                        else -> RoutePolicy.UNKNOWN
                    }
                }
                else -> RoutePolicy.UNKNOWN
            }
        }

        /**
         * Only the image-only type maps to a MIME filter; every other media type gives null.
         */
        fun mimeTypeFor(file: PickVisualMedia.VisualMediaType): String? = when (file) {
            is PickVisualMedia.ImageOnly -> "image/*"
            else -> null
        }

        fun shouldShowInterestPreview(context: Context): Boolean {
            // Requires both a non-blank user id and a non-blank college id, though only the user
            // id is part of the key; it reads the same "pending" flag as
            // showInterestPreviewIfPending but skips the fragment and caller checks.
            val accountId = AppUtils.getUserId(context)?.takeUnless { it.isBlank() } ?: return false
            val collegeId = AppUtils.getCollegeId(context)?.takeUnless { it.isBlank() } ?: return false
            val interestPreferences = context.getSharedPreferences("interest-preview", Context.MODE_PRIVATE)
            return interestPreferences.getString("interest.selection.onboarding.v1.$accountId", null) == "pending"
        }
    }

    /**
     * Each abstract lookup takes a view class, and findMethodForField also receives one of that
     * class's fields.
     */
    abstract fun supportsClass(className: Class<*>): Boolean

    abstract fun findMethodForField(viewClass: Class<*>, field: Field): Method

    abstract fun findConstructor(viewClass: Class<*>): Constructor<*>

    abstract fun getDeclaredNames(viewClass: Class<*>): Array<String>
}
