/*
 * Works with the WeChat open SDK through one lazily registered, app-wide IWXAPI that is reused for
 * install checks, merchant-transfer launches and webpage shares. Each launcher checks in order
 * that the app id passes the wx prefix test, that registration produced an API and that WeChat is
 * installed. It returns the LaunchOutcome of the first failed check. shareWebpage also renders an
 * optional 120-pixel square JPEG thumbnail with an image-count badge, kept at 32 KB or less.
 */
package app.campus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.settings.WeChatRewardResultCallback;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class WeChatShare {
    /**
     * Null until registerWeChat succeeds; registerWeChat assigns it only while it is null.
     */
    public static IWXAPI wxApi;
    public static WeChatRewardResultCallback rewardResultCallback;
    public static kotlin.jvm.functions.Function1 resultCallback;

    public static boolean isWeChatInstalled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        registerWeChat(context);
        IWXAPI liveApi = wxApi;
        // True when the registered API reports WeChat installed. Failing that, or with no API, it
        // is true when the package manager has a launch intent for com.tencent.mm.
        return (liveApi != null && (!liveApi.isWXAppInstalled() ? null : liveApi) != null) || context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null;
    }

    public static void registerWeChat(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Registers only when the StringsKt.startsWith check on the app id and "wx" passes. A non-null wxApi
        // is kept, so repeated calls do nothing.
        if (!StringsKt.startsWith("YOUR_WECHAT_APP_ID", "wx", false) || wxApi != null) {
            return;
        }
        // Uses the application context because the API is kept in a static field and outlives the
        // caller.
        IWXAPI newApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        newApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi = newApi;
    }

    public static LaunchOutcome launchMerchantTransfer(Context context, String mchId, String appId, String packageInfo) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(mchId, "mchId");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(packageInfo, "packageInfo");
            if (!StringsKt.startsWith("YOUR_WECHAT_APP_ID", "wx", false)) {
                return LaunchOutcome.CONFIGURATION_MISSING;
            }
            registerWeChat(context);
            IWXAPI api = wxApi;
            // Registration can still leave wxApi null, which maps to CONFIGURATION_MISSING just
            // like a failed prefix check.
            if (api == null) {
                return LaunchOutcome.CONFIGURATION_MISSING;
            }
            if (!isWeChatInstalled(context)) {
                return LaunchOutcome.APP_NOT_INSTALLED;
            }
            // An installed app that reports an API level below this fixed minimum gets FAILED
            // without a launch attempt.
            if (api.getWXAppSupportAPI() < 671100211) {
                return LaunchOutcome.FAILED;
            }
            // All three values are trimmed, but only packageInfo is URL-encoded as UTF-8; mchId
            // and appId go into the query unencoded.
            String encodedPackage = URLEncoder.encode(StringsKt.trim(packageInfo).toString(), StandardCharsets.UTF_8.name());
            String query = "mchId=" + StringsKt.trim(mchId).toString() + "&appId=" + StringsKt.trim(appId).toString() + "&package=" + encodedPackage;
            WXOpenBusinessView.Req request = new WXOpenBusinessView.Req();
            request.businessType = "requestMerchantTransfer";
            request.query = query;
            return api.sendReq(request) ? LaunchOutcome.LAUNCHED : LaunchOutcome.FAILED;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only satisfies the compiler, and the
            // original throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static LaunchOutcome shareWebpage(Activity context, TopicShareContent content, int scene) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(content, "content");
        if (!StringsKt.startsWith("YOUR_WECHAT_APP_ID", "wx", false)) {
            return LaunchOutcome.CONFIGURATION_MISSING;
        }
        registerWeChat(context);
        IWXAPI api = wxApi;
        if (api == null) {
            return LaunchOutcome.CONFIGURATION_MISSING;
        }
        if (!isWeChatInstalled(context)) {
            return LaunchOutcome.APP_NOT_INSTALLED;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = content.getShareUrl();
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = StringsKt.trim(content.title).toString();
        message.description = content.summary;
        // Stays null when there is no preloaded bitmap, so the message is then sent without
        // thumbData.
        byte[] queryImages = null;
        Bitmap bmp = content.preloadedThumbnail;
        if (bmp != null) {
            int size = 120;
            Bitmap thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(thumb, "createBitmap(...)");
            Canvas canvas = new Canvas(thumb);
            // Flags 3 combine anti-aliasing and bitmap filtering for smoother scaling.
            Paint paint = new Paint(3);
            float width = bmp.getWidth();
            float height = bmp.getHeight();
            int imageCount = content.thumbnailImageCount;
            if (width > 0.0F && height > 0.0F) {
                // Scale to cover the square thumbnail and center the image
                float scale = Math.max(size / width, size / height);
                // Example: a 240x120 bitmap gives scale max(0.5, 1) = 1 and is drawn 240x120 at
                // left -60, top 0, so both sides are cropped equally.
                width *= scale;
                height *= scale;
                float left = (size - width) / 2.0F;
                float top = (size - height) / 2.0F;
                canvas.drawBitmap(bmp, null, new RectF(left, top, width + left, height + top), paint);
            } else {
                // A bitmap that reports zero width or height is stretched to the full square,
                // which avoids dividing by zero.
                canvas.drawBitmap(bmp, null, new RectF(0.0F, 0.0F, size, size), paint);
            }
            if (imageCount > 1) {
                // Image count badge in the bottom-right corner
                float sizeF = size;
                float unit = sizeF / 120.0F;
                float badgeHeight = 36.0f * unit;
                String label = String.valueOf(imageCount);
                Paint p = new Paint(1);
                p.setTextSize(26.0f * unit);
                p.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                p.setColor(-1);
                p.setTextAlign(Paint.Align.CENTER);
                float padding = 2.0f * unit * 8.0f;
                // With unit 1 this is the text width plus 16, and the next check widens it to at
                // least the 36-pixel height, so short labels still get a square badge.
                float badgeWidth = p.measureText(label) + padding;
                if (badgeHeight > badgeWidth) {
                    badgeWidth = badgeHeight;
                }
                float badgeLeft = sizeF - badgeWidth;
                float badgeTop = sizeF - badgeHeight;
                float badgeRight = sizeF;
                // The bottom edge reuses badgeRight, which equals sizeF, so the badge sits flush
                // in the bottom-right corner.
                RectF rect = new RectF(badgeLeft, badgeTop, badgeRight, badgeRight);
                Paint bk = new Paint(1);
                bk.setStyle(Paint.Style.FILL);
                bk.setColor(Color.argb(140, 0, 0, 0));
                canvas.drawRect(rect, bk);
                Paint.FontMetrics fm = p.getFontMetrics();
                // Subtracting the mean of ascent and descent from the rect's centre puts the
                // text's visual middle on the badge's centre line.
                canvas.drawText(label, rect.centerX(), rect.centerY() - ((fm.ascent + fm.descent) / 2.0f), p);
            }
            // Lower the JPEG quality until the thumbnail fits in 32 KB
            int quality = 85;
            while (true) {
                // Qualities tried are 85, 70, 55, 40 and 25. If 25 still exceeds 32 KB, quality
                // drops to 10, and this branch sends a quality-20 result whatever its size.
                if (quality < 20) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    queryImages = stream.toByteArray();
                    break;
                }
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, quality, stream2);
                byte[] bytes = stream2.toByteArray();
                if (bytes.length <= 32768) {
                    queryImages = bytes;
                    break;
                }
                quality -= 15;
            }
        }
        message.thumbData = queryImages;
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = message;
        request.scene = scene;
        // scene is passed through unchecked; LAUNCHED only means sendReq returned true.
        return api.sendReq(request) ? LaunchOutcome.LAUNCHED : LaunchOutcome.FAILED;
    }

    // Rethrows any throwable without declaring it, so the encoding exception need not be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
