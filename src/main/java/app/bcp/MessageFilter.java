/*
 * Rewrites a chat message whose image was still under review once an approval arrives.
 * ApprovedResult is the only subclass that does anything; every other subclass returns null. The
 * approved result's url, images, count and time replace the message's values, each falling back to
 * the message's own value when the result lacks it.
 */
package app.bcp;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public abstract class MessageFilter {
    public final BcpTalkMessage filterMessage(BcpTalkMessage bcpTalkMessage) {
        Intrinsics.checkNotNullParameter(bcpTalkMessage, "message");
        if (!(this instanceof ApprovedResult)) {
            return null;
        }
        Integer num = bcpTalkMessage.review;
        // A message with review 1 is returned untouched, before any URL is inspected.
        if (num != null && num.intValue() == 1) {
            return bcpTalkMessage;
        }
        List list = bcpTalkMessage.images;
        String str = bcpTalkMessage.imageURL;
        boolean z3 = false;
        // Leaves the block when the image or one of the images is still under review
        underReview:
        {
            // The match ignores case, so a URL containing either "UnderReview" or "underreview"
            // triggers the rewrite.
            if (str != null && str.length() != 0) {
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (StringsKt.contains(lowerCase, "underreview", false)) {
                    break underReview;
                }
            }
            if (bcpTalkMessage.isMultiImageMessage()) {
                // Multi-image messages are scanned too; a null image list counts as empty and so
                // never triggers the rewrite.
                Iterable iterable = (Iterable) (list != null ? list : EmptyList.INSTANCE);
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (Object item : iterable) {
                        String str2 = ((BcpTalkImageItem) item).url;
                        Intrinsics.checkNotNullParameter(str2, "url");
                        String lowerCase2 = str2.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                        if (StringsKt.contains(lowerCase2, "underreview", false)) {
                            break underReview;
                        }
                    }
                }
            }
            // Reached only when no URL contains underreview. A review of null, or of anything but
            // 0, keeps the message, while review 0 is still rewritten.
            Integer num2 = bcpTalkMessage.review;
            if (num2 == null || num2.intValue() != 0) {
                return bcpTalkMessage;
            }
        }
        ApprovedResult approvedResult = (ApprovedResult) this;
        // The result is a multi-image message if either the approval or the original message is
        // one.
        if (approvedResult.multi || bcpTalkMessage.isMultiImageMessage()) {
            z3 = true;
        }
        String str4 = z3 ? "multi_image" : "image";
        List list2 = approvedResult.images;
        String str5 = approvedResult.originalUrl;
        String str6 = approvedResult.url;
        // URL order: the result's url, then its first image's url, then its originalUrl, then the
        // message's imageURL.
        if (str6 == null) {
            BcpTalkImageItem firstImage = (BcpTalkImageItem) CollectionsKt.firstOrNull(list2);
            if (firstImage != null) {
                str6 = firstImage.url;
            } else {
                str6 = null;
            }
            if (str6 == null) {
                if (str5 == null) {
                    str6 = str;
                } else {
                    str6 = str5;
                }
            }
        }
        String str7 = null;
        // A single image keeps an original URL and the message's own image list. A multi-image
        // result keeps no original URL and takes the approval's images.
        if (!z3) {
            if (str5 == null) {
                str7 = bcpTalkMessage.originalImageURL;
            } else {
                str7 = str5;
            }
        }
        if (!z3) {
            list2 = list;
        }
        int i;
        Integer imageCount;
        // For a multi-image result, the approval's count is used only when positive; a count of 0
        // keeps the message's imageCount.
        if (z3 && (i = approvedResult.count) > 0) {
            imageCount = Integer.valueOf(i);
        } else {
            imageCount = bcpTalkMessage.imageCount;
        }
        Integer num3 = approvedResult.time;
        Integer imageTime = num3 == null ? bcpTalkMessage.sentTime : num3;
        return BcpTalkMessage.copy(bcpTalkMessage, null, str6, 1, str4, str7, imageTime, list2, imageCount, null, 15745015);
    }
}
