/*
 * Takes one incoming socket message and applies it to the activity given at construction; kind
 * picks which controller class the activity is cast to and which branch runs. Kinds 0, 1 and 3
 * read the already parsed jsonObject, kind 2 forwards the raw text, and kind 4 and the default
 * parse that text themselves, so callers must supply both forms. Each branch checks a type field
 * (kind 4 also an action field) and then posts work through runOnUiThread, calls a controller
 * method, or edits the controller's message lists directly and refreshes its RecyclerView adapter.
 * Kinds 0 and 3 share minimumState; kinds 4 and the default catch and drop every exception, while
 * the others let failures propagate.
 */
package app.bcp;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.UrlUtils;
import app.emoji.BackgroundTask;
import app.lanvivik.ImageUrlUtils;
import app.lanvivik.LanvivikImageItem;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.LanvivikScrollTask;
import app.lanvivik.LanvivikTask3;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import app.ui3.ProfileUiRunnable;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import okhttp3.OkHttpClient;
import app.util.HashUtils;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import app.collections.MapUtils;
import kotlin.Pair;
import kotlin.text.StringsKt;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcpEditImageItem;
import com.lordetor.qlb.pages.Bcp.BcpMessage;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CommentViewHolder;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes a server JSON message to the screen that owns it; {@code kind} selects the screen.
 */
public final class MessageDispatcher {
    /**
     * Cast in handleMessage to the controller class matching kind, so an activity of the wrong
     * class throws ClassCastException on the first message rather than at construction.
     */
    public final AppCompatActivity activity;
    /**
     * 0 Bcp0Controller, 1 BcpeditController, 2 BcptalkController, 3
     * MessageReplyPeekViewController, 4 LanvivikViewController; every other value selects
     * ProfileViewController.
     */
    public final int kind;

    /**
     * jsonObject is read by kinds 0, 1 and 3, value by kinds 2, 4 and the default; a branch that
     * returns early leaves the controller untouched.
     */
    public final void handleMessage(JsonObject jsonObject, String value) {
        // Used by kinds 3 and 4: an ntreview message is applied only while the activity's
        // lifecycle is at least RESUMED, i.e. exactly RESUMED, so reviews arriving while paused or
        // stopped are dropped.
        final Lifecycle.State minimumState = Lifecycle.State.RESUMED;
        final AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = Bcp0Controller.DEFAULT_INDEX;
                Bcp0Controller this_ = (Bcp0Controller) activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                final JsonObject json = jsonObject;
                String type = json.optString("type", "");
                Intrinsics.checkNotNullExpressionValue(type, "optString(...)");
                // Locale.ROOT lowercasing lets "UpdateBCP" or "BCP_COUNTS" match the lowercase
                // literals below regardless of the device locale.
                String trimmed = type.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(trimmed, "toLowerCase(...)");
                // The hashCode switch only narrows the candidates; the equals inside each case
                // confirms the text, so a different type sharing a hash does nothing, and
                // unmatched types fall out of the switch and are ignored.
                switch (trimmed.hashCode()) {
                    case -1949195546:
                        if (trimmed.equals("updatebcp")) {
                            JsonObject bcp = json.optJsonObject("bcp");
                            boolean refillEmpty = false;
                            // When bcp is missing the left side is null, which never equals
                            // "bcpuserrefill", so refillEmpty stays false; it becomes true only
                            // for source "bcpuserrefill" with assignment_state "empty".
                            if (Intrinsics.areEqual(bcp != null ? bcp.optString("source", "") : null, "bcpuserrefill")) {
                                String assignmentState = bcp.optString("assignment_state", "");
                                if (Intrinsics.areEqual(assignmentState, "empty")) {
                                    refillEmpty = true;
                                }
                            }
                            // runOnUiThread runs at once on the main thread and posts otherwise,
                            // so UI work is safe whichever thread delivers the message.
                            // The list is fetched again; an empty refill also rebuilds the cards.
                            final boolean rebuild = refillEmpty;
                            this_.runOnUiThread(() -> this_.refreshList(rebuild, false));
                        }
                        break;
                    case -1647662284:
                        if (trimmed.equals("bcp_counts")) {
                            // The whole message goes to the runnable; the third argument selects
                            // its work, 1 for counts here and 2 for a started event below.
                            this_.runOnUiThread(new ControllerRunnable(this_, json, 1));
                        }
                        break;
                    case -603775662:
                        if (trimmed.equals("bcpstarted")) {
                            this_.runOnUiThread(new ControllerRunnable(this_, json, 2));
                        }
                        break;
                }
                return;
            }

            case 1: {
                int i = BcpeditController.DEFAULT_INDEX;
                BcpeditController this_ = (BcpeditController) activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                final JsonObject json = jsonObject;
                String type = json.optString("type", "");
                Intrinsics.checkNotNullExpressionValue(type, "optString(...)");
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                // Kind 1 lowercases with Locale.US, giving the same result as Locale.ROOT for
                // these ASCII type names.
                String trimmed = type.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(trimmed, "toLowerCase(...)");
                // Review results are dropped entirely while the editor is paused, and any other
                // type is ignored.
                if (this_.isPaused() || !trimmed.equals("bcpeditreview")) {
                    return;
                }
                String reviewRaw = json.optString("review", "");
                Intrinsics.checkNotNullExpressionValue(reviewRaw, "optString(...)");
                // Trimming before lowercasing lets " PASS " compare equal to "pass".
                String review = StringUtils.trim(reviewRaw).toString().toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(review, "toLowerCase(...)");
                BcpeditController.optId(json);
                json.get("id");
                if (review.equals("pass")) {
                    // optId returns null when no id can be read; the keys are logged so the
                    // malformed message can be identified, and nothing changes.
                    String messageId = BcpeditController.optId(json);
                    if (messageId == null) {
                        Iterator keys = json.keys();
                        Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                        Log.w("BcpeditWS", "pass: 无法解析 id，json keys=" + CollectionsKt.joinToString(SequencesKt.toList(SequencesKt.asSequence(keys)), ", ", "", "", -1, "...", null));
                        return;
                    }
                    // Linear search for the first message whose messageId equals the reviewed id,
                    // e.g. ids [a, b, c] with id "b" give index 1; no match leaves -1 and the
                    // message is only logged.
                    int index = -1;
                    ArrayList<BcpMessage> messages = this_.getMessages();
                    Iterator<BcpMessage> it = messages.iterator();
                    int position = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (Intrinsics.areEqual(it.next().getMessageId(), messageId)) {
                            index = position;
                            break;
                        }
                        position++;
                    }
                    if (index < 0) {
                        Log.w("BcpeditWS", "pass: 本地无此 messageId=" + messageId);
                        return;
                    }
                    // The stored width and height are passed in alongside the message; a null
                    // result aborts the update before any field is written.
                    BcpEditParsedDataImage parsedImage = BcpeditController.parseImage(messages.get(index).getImageWidth(), json, messages.get(index).getImageHeight());
                    if (parsedImage == null) {
                        return;
                    }
                    // The gallery is built only from an images array of two or more entries, and
                    // kept only if at least two entries have a non-empty url; otherwise imageItems
                    // stays null and the message becomes a single image.
                    JsonArray imagesArray = json.optJsonArray("images");
                    ArrayList imageItems = null;
                    if (imagesArray != null) {
                        ArrayList values = imagesArray.values;
                        if (values.size() >= 2) {
                            ArrayList collected = new ArrayList();
                            int size = values.size();
                            for (int imageIndex = 0; imageIndex < size; imageIndex++) {
                                JsonObject imageJson = imagesArray.getObjectOrNull(imageIndex);
                                if (imageJson != null) {
                                    String imageUrl = HashUtils.getString(imageJson, "url", "", "optString(...)");
                                    if (imageUrl.length() != 0) {
                                        if (!StringsKt.startsWith(imageUrl, "http", false)) {
                                            // A relative url has escaped slashes "\/" turned into
                                            // "/" and gets the CDN base prefixed, so "img\/a.png"
                                            // becomes the base followed by "img/a.png"; values
                                            // already starting with "http" are kept as they are.
                                            imageUrl = "https://cdn.campus.example/".concat(StringsKt.replace(imageUrl, "\\/", "/", false));
                                        }
                                        // Missing width or height become 0, and a missing rank
                                        // falls back to the entry's position in the array.
                                        collected.add(new BcpEditImageItem(imageUrl, Navigator.toInt(imageJson.get("width"), 0), Navigator.toInt(imageJson.get("height"), 0), Navigator.toInt(imageJson.get("rank"), imageIndex)));
                                    }
                                }
                            }
                            // Example: three entries of which two have an empty url leave one
                            // collected item, below two, so the message is stored as a single
                            // "image" with no gallery.
                            if (collected.size() >= 2) {
                                imageItems = collected;
                            }
                        }
                    }
                    ArrayList images = imageItems;
                    if (images != null) {
                        images.size();
                    }
                    json.optInt(0, "partial");
                    // The parsed main image replaces the stored url, size and original url in both
                    // the single and multi-image cases.
                    messages.get(index).setImageURL(parsedImage.url);
                    messages.get(index).setImageWidth(parsedImage.width);
                    messages.get(index).setImageHeight(parsedImage.height);
                    messages.get(index).setOriginalImageURL(parsedImage.originalUrl);
                    // type1 follows the gallery size: fewer than two items clears images and
                    // imageCount, otherwise both are set and imageCount equals the list size.
                    if (images == null || images.size() < 2) {
                        messages.get(index).setType1("image");
                        messages.get(index).setImages(null);
                        messages.get(index).setImageCount(null);
                    } else {
                        messages.get(index).setType1("multi_image");
                        messages.get(index).setImages(images);
                        messages.get(index).setImageCount(Integer.valueOf(images.size()));
                    }
                    // optInt takes the default first; only an explicit partial value of 1 shows
                    // the toast telling the user some images were rejected.
                    if (json.optInt(0, "partial") == 1) {
                        AppUtils.showToast(this_, "部分图片未通过，已保留通过的图片", 1000L, MessageType.INFO);
                    }
                    // Order matters: the edited list is saved, references and the current snapshot
                    // are rebuilt from it, and only then is the adapter told to redraw everything.
                    this_.saveMessages();
                    this_.refreshReferences();
                    this_.replaceCurrentSnapshot();
                    RecyclerView.Adapter baseAdapter = this_.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // An adapter not yet assigned throws UninitializedPropertyAccessException
                        // here, after the changes were already saved.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                // Review values other than pass and notpass are logged and leave the messages
                // untouched.
                if (!review.equals("notpass")) {
                    Log.w("BcpeditWS", "bcpeditreview 未知 review=" + review + "（仅处理 pass/notpass）");
                    return;
                }
                String notPassId = BcpeditController.optId(json);
                if (notPassId == null) {
                    Log.w("BcpeditWS", "notpass: 无法解析 id");
                    return;
                }
                // Same first-match search as the pass path; a missing id is logged and ignored.
                int notPassIndex = -1;
                ArrayList<BcpMessage> notPassMessages = this_.getMessages();
                Iterator<BcpMessage> notPassIt = notPassMessages.iterator();
                int notPassPosition = 0;
                while (true) {
                    if (!notPassIt.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(notPassIt.next().getMessageId(), notPassId)) {
                        notPassIndex = notPassPosition;
                        break;
                    }
                    notPassPosition += 1;
                }
                if (notPassIndex < 0) {
                    Log.w("BcpeditWS", "notpass: 本地无此 messageId=" + notPassId);
                    return;
                }
                // A rejected image is removed completely: url, size, original url, type1 and
                // gallery are all reset so the message no longer renders as an image.
                notPassMessages.get(notPassIndex).setImageURL(null);
                notPassMessages.get(notPassIndex).setImageWidth(0);
                notPassMessages.get(notPassIndex).setImageHeight(0);
                notPassMessages.get(notPassIndex).setOriginalImageURL(null);
                notPassMessages.get(notPassIndex).setType1(null);
                notPassMessages.get(notPassIndex).setImages(null);
                notPassMessages.get(notPassIndex).setImageCount(null);
                // Same save, rebuild and full-redraw sequence as the pass path.
                this_.saveMessages();
                this_.refreshReferences();
                this_.replaceCurrentSnapshot();
                RecyclerView.Adapter notPassAdapter = this_.adapter;
                if (notPassAdapter != null) {
                    notPassAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }

            case 2: {
                int i = BcptalkController.DEFAULT_INDEX;
                BcptalkController this_ = (BcptalkController) activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Kind 2 ignores jsonObject and leaves all parsing and filtering to the talk
                // controller.
                this_.handleSocketMessage(value);
                return;
            }

            case 3: {
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController this_ = (MessageReplyPeekViewController) activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Unlike kind 0, the type is compared case-sensitively, so only exactly "ntreview"
                // is handled.
                if (((LifecycleRegistry) this_.getLifecycle()).getCurrentState().compareTo(minimumState) >= 0 && Intrinsics.areEqual(jsonObject.optString("type", ""), "ntreview")) {
                    String id = HashUtils.getString(jsonObject, "id", "", "optString(...)");
                    String review = HashUtils.getString(jsonObject, "review", "", "optString(...)");
                    String trimmed = review.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(trimmed, "toLowerCase(...)");
                    // Missing id or review, or an id not present in the local list, ends handling
                    // before anything changes.
                    if (id.length() == 0) return;
                    if (trimmed.length() == 0) return;
                    if (!this_.hasMessage(id)) return;
                    // A review other than notpass goes into this block; anything that is not pass
                    // either reaches the return at its end with no effect.
                    if (!trimmed.equals("notpass")) {
                        if (trimmed.equals("pass")) {
                            // A pass without a url in the message is ignored.
                            final String rawUrl = HashUtils.getString(jsonObject, "url", "", "optString(...)");
                            if (rawUrl.length() == 0) return;
                            LanvivikItem message = this_.findMessage(id);
                            if (message == null) return;
                            // Trimmed absolute http or https urls (checked case-insensitively) go
                            // through UrlUtils.normalizeUrl; anything else loses leading "/"
                            // characters and gets the CDN base, e.g. "/a.jpg" becomes the base
                            // followed by "a.jpg".
                            String url = StringUtils.trim(rawUrl).toString();
                            if (url.length() != 0) {
                                if (!StringsKt.startsWith(url, "http://", true) && !StringsKt.startsWith(url, "https://", true)) {
                                    url = "https://cdn.campus.example/".concat(StringUtils.trimLeadingChar(url, "/"));
                                } else {
                                    url = UrlUtils.normalizeUrl(url);
                                }
                            }
                            // A url made only of spaces trims to empty, so the item's stored url
                            // is used instead; if that is also missing the update is dropped.
                            if (url.length() == 0) {
                                String storedUrl = message.url;
                                url = storedUrl != null ? storedUrl : "";
                            }
                            if (url.length() == 0) return;

                            String type1 = jsonObject.optString("type1", "");
                            // When neither the incoming type1 nor the stored itemType is
                            // "multi_image", the item is copied with the new url and no gallery.
                            if (!Intrinsics.areEqual(type1, "multi_image")) {
                                String storedType1 = message.itemType;

                                if (!Intrinsics.areEqual(storedType1, "multi_image")) {
                                    LanvivikItem copy = MessageReplyPeekViewController.copyWithImages(message, url, null, null);
                                    this_.replaceMessage(copy, id);
                                    return;
                                }
                            }
                            Regex pattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                            // Only images whose url is not flagged as under review are kept for
                            // the updated item.
                            List<LanvivikImageItem> parsedImages = ImageUrlUtils.parseImageList(jsonObject, "images");
                            Iterable imageList = parsedImages;
                            ArrayList approvedImages = new ArrayList();
                            Iterator imageIterator = imageList.iterator();
                            while (imageIterator.hasNext()) {
                                Object element = imageIterator.next();
                                LanvivikImageItem imageItem = (LanvivikImageItem) element;
                                Regex rule = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                                if (!ImageUrlUtils.isUnderReview(imageItem.url)) {
                                    approvedImages.add(element);
                                }
                            }
                            // image_count is read from any JSON form: a Number by intValue, a
                            // String by parsing (unparseable gives 0), true gives 1, and null or
                            // anything else gives 0.
                            Object imageCountValue = jsonObject.get("image_count");
                            int imageCount = 0;
                            if (imageCountValue != null) {
                                if (imageCountValue instanceof Number) {
                                    imageCount = ((Number) imageCountValue).intValue();
                                } else {
                                    if (imageCountValue instanceof String) {
                                        Integer parsed = IntParser.parseIntOrNull((String) imageCountValue);
                                        if (parsed != null) {
                                            imageCount = parsed.intValue();
                                        }
                                    } else {
                                        if (imageCountValue instanceof Boolean && ((Boolean) imageCountValue).booleanValue() == true) {
                                            imageCount = 1;
                                        }
                                    }
                                }
                            }

                            // With two or more approved images the count is image_count when
                            // positive, else the approved size, e.g. 3 approved and image_count
                            // "5" give 5, while an absent image_count gives 3.
                            if (approvedImages.size() >= 2) {
                                int newCount = (imageCount > 0) ? imageCount : approvedImages.size();
                                LanvivikItem newMessage = MessageReplyPeekViewController.copyWithImages(message, url, approvedImages, Integer.valueOf(newCount));
                                this_.replaceMessage(newMessage, id);
                                return;
                            }
                            // A single approved image is stored with a count of 1 whatever
                            // image_count says.
                            if (approvedImages.size() == 1) {
                                LanvivikItem singleImageMessage = MessageReplyPeekViewController.copyWithImages(message, url, approvedImages, Integer.valueOf(1));
                                this_.replaceMessage(singleImageMessage, id);
                                return;
                            }
                            // With no approved images the item is copied without a gallery and
                            // re-read; if it still reports at least two images and type
                            // "multi_image", its topic is fetched again below.
                            LanvivikItem plainMessage = MessageReplyPeekViewController.copyWithImages(message, url, null, null);
                            this_.replaceMessage(plainMessage, id);
                            LanvivikItem updated = this_.findMessage(id);
                            if (updated == null) return;
                            Integer storedCount = updated.imageCount;
                            if ((storedCount != null ? storedCount.intValue() : 0) >= 2) {
                                Object updatedType1 = updated.itemType;
                                if (Intrinsics.areEqual(updatedType1, "multi_image")) {
                                    int topicId;
                                    // The item's own dialogId is preferred; a non-positive one
                                    // falls back to the controller's currentTopicId, and if that
                                    // is also not positive nothing is requested.
                                    if (updated.dialogId <= 0) {
                                        topicId = this_.currentTopicId;
                                    } else {
                                        topicId = updated.dialogId;
                                    }
                                    if (topicId <= 0) return;
                                    // Reload the topic to recover the images of a multi-image message
                                    String endpoint = "https://campus.example/lanvivik/pullbottom2";
                                    OkHttpClient client = ApiClient.client;
                                    // Requests up to 400 items of the topic with peek_topic set;
                                    // CommentViewHolder receives the topic id, message id and
                                    // resolved url to apply the result.
                                    Pair cuidPair = new Pair("cuid", topicId);
                                    Pair limitPair = new Pair("limit", 400);
                                    Pair peekPair = new Pair("peek_topic", 1);
                                    Map params = MapUtils.mapOf(cuidPair, limitPair, peekPair);
                                    ApiClient.requestDefaults(endpoint, params, null, this_, null, new CommentViewHolder(this_, topicId, id, url, 1), 20);
                                }
                            }
                        }
                        return;
                    }
                    // notpass removes the message and everything cached for it from this screen.
                    if (!this_.hasMessage(id)) return;
                    // Every item with this id is removed: the kept items are gathered into a new
                    // list whose contents then replace messageList's (messages names the same list).
                    Iterable items = (Iterable) this_.messageList;
                    ArrayList kept = new ArrayList<>();
                    for (Object item : items) {
                        if (!Intrinsics.areEqual(((LanvivikItem) item).id, id)) {
                            kept.add(item);
                        }
                    }
                    this_.messageList.clear();
                    this_.messageList.addAll(kept);
                    // The removed id's entries are dropped from all four reply caches so the
                    // adapter holds no results for a message that is gone.
                    Map map = this_.replyCacheA;
                    map.remove(id);
                    Map mapB = this_.replyCacheB;
                    mapB.remove(id);
                    Map mapC = this_.replyCacheC;
                    mapC.remove(id);
                    Map mapD = this_.replyCacheD;
                    mapD.remove(id);
                    // displayedMessages is rebuilt as a copy of the filtered list rather than
                    // filtered separately, so both lists end with the same items.
                    ArrayList displayed = this_.displayedMessages;
                    displayed.clear();
                    displayed.addAll((Collection) this_.messageList);
                    // Each adapter access checks the late-initialised field and throws
                    // UninitializedPropertyAccessException if the adapter was never created, after
                    // the list and caches were already changed.
                    LanvivikMessageAdapter adapterA = this_.lanvivikAdapter;
                    if (adapterA == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                        throw null;
                    }
                    // Each cache is handed to the adapter before notifyChanged, and
                    // removeByReference (a redraw of the rows quoting the removed message) comes last, after the full refresh.
                    adapterA.setLikeResults(map);
                    LanvivikMessageAdapter adapterB = this_.lanvivikAdapter;
                    if (adapterB == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                        throw null;
                    }
                    adapterB.setExpandResults(mapB);
                    LanvivikMessageAdapter adapterC = this_.lanvivikAdapter;
                    if (adapterC == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                        throw null;
                    }
                    adapterC.setCollectResults(mapC);
                    LanvivikMessageAdapter adapterD = this_.lanvivikAdapter;
                    if (adapterD == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                        throw null;
                    }
                    adapterD.setHateResults(mapD);

                    RecyclerView.Adapter baseAdapter = this_.lanvivikAdapter;
                    if (baseAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                        throw null;
                    }
                    baseAdapter.notifyDataSetChanged();

                    LanvivikMessageAdapter removalAdapter = this_.lanvivikAdapter;
                    if (removalAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                        throw null;
                    }
                    removalAdapter.removeByReference(id);
                }
                return;
            }

            case 4: {
                int i = LanvivikViewController.iconTintColor;
                LanvivikViewController this_ = (LanvivikViewController) activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Any failure while parsing or handling, including malformed JSON, is caught and
                // the message is dropped silently.
                try {
                    JsonObject json = new JsonObject(value);
                    String action = json.optString("action", "");
                    // Messages with action "like" are handled only here and never reach the type
                    // switch below.
                    if (Intrinsics.areEqual(action, "like")) {
                        String toFakeId = json.optString("toFakeid", "");
                        Intrinsics.checkNotNull(toFakeId);
                        if (toFakeId.length() != 0) {
                            String id = this_.getStoredId();
                            // Counters update only when the message targets this screen's stored
                            // id.
                            if (toFakeId.equals(id)) {
                                int newLikes = Navigator.toInt(json.get("newlikes"), 0);
                                // Negative counts are clamped to 0, and nothing is posted when
                                // both end up 0; e.g. newlikes -3 and newreplies 2 post replies 2
                                // and likes 0, in the runnable's (replies, likes) argument order.
                                if (newLikes < 0) {
                                    newLikes = 0;
                                }
                                Object newRepliesValue = json.get("newreplies");
                                int newReplies = Navigator.toInt(newRepliesValue, 0);
                                if (newReplies < 0) {
                                    newReplies = 0;
                                }
                                if (newLikes != 0 || newReplies != 0) {
                                    this_.runOnUiThread(new LanvivikScrollTask(this_, newReplies, newLikes, 0));
                                }
                            }
                        }
                    } else {
                        String type = json.optString("type", "");
                        if (type != null) {
                            switch (type.hashCode()) {
                                case -1208544034: {
                                    if (type.equals("guanlirevoke")) {
                                        String idRaw = json.optString("id", "");
                                        Intrinsics.checkNotNullExpressionValue(idRaw, "optString(...)");
                                        String revokedId = StringUtils.trim(idRaw).toString();
                                        String fakeId = json.optString("fakeid", "");
                                        // An admin revoke is applied only for a non-empty trimmed
                                        // id and when fakeid differs from the stored id;
                                        // LanvivikTask3 receives flag 1, unlike the plain revoke
                                        // below.
                                        if (revokedId.length() > 0 && !Intrinsics.areEqual(fakeId, this_.getStoredId())) {
                                            this_.runOnUiThread(new LanvivikTask3(this_, revokedId, 1));
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case -934343034: {
                                    if (type.equals("revoke")) {
                                        String idRaw = json.optString("id", "");
                                        Intrinsics.checkNotNullExpressionValue(idRaw, "optString(...)");
                                        String revokedId = StringUtils.trim(idRaw).toString();
                                        // A plain revoke needs only a non-empty trimmed id and
                                        // passes flag 0, with no fakeid check.
                                        if (revokedId.length() > 0)
                                            this_.runOnUiThread(new LanvivikTask3(this_, revokedId, 0));
                                    }
                                    break;
                                }
                                case 3446776: {
                                    // "pong" is recognised but triggers no work.
                                    type.equals("pong");
                                    break;
                                }
                                case 1667438750: {
                                    // Review results are applied only while the screen is RESUMED;
                                    // the id and review are trimmed and the review lowercased
                                    // before use.
                                    if (!type.equals("ntreview") || ((LifecycleRegistry) this_.getLifecycle()).getCurrentState().compareTo(minimumState) < 0) {
                                        break;
                                    }
                                    String idRaw = json.optString("id", "");
                                    Intrinsics.checkNotNullExpressionValue(idRaw, "optString(...)");
                                    final String reviewedId = StringUtils.trim(idRaw).toString();
                                    String reviewRaw = json.optString("review", "");
                                    Intrinsics.checkNotNullExpressionValue(reviewRaw, "optString(...)");
                                    final String reviewStr = StringUtils.trim(reviewRaw).toString().toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(reviewStr, "toLowerCase(...)");
                                    if (reviewedId.length() > 0) {
                                        // updateMessageStatus is called directly on the thread
                                        // delivering the message, not through runOnUiThread as the
                                        // other branches are.
                                        this_.updateMessageStatus(json, reviewedId, reviewStr);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }

            default: {
                int i = ProfileViewController.DEFAULT_INDEX;
                ProfileViewController this_ = (ProfileViewController) activity;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                try {
                    JsonObject json = new JsonObject(value);
                    String type = json.optString("type", "");
                    // Only avatarreview and wechatpayoutpending are handled; any other type, or a
                    // parse failure, falls through to the return with no effect.
                    if (Intrinsics.areEqual(type, "avatarreview") || Intrinsics.areEqual(type, "wechatpayoutpending")) {
                        if (Intrinsics.areEqual(type, "wechatpayoutpending")) {
                            // A pending payout posts ProfileUiRunnable with selector 3 and carries
                            // none of the message fields.
                            this_.runOnUiThread(new ProfileUiRunnable(this_, 3));
                            return;
                        } else {
                            String review = json.optString("review", "");
                            String urlRaw = json.optString("url", "");
                            Intrinsics.checkNotNullExpressionValue(urlRaw, "optString(...)");
                            String url = StringUtils.trim(urlRaw).toString();
                            // The review value is passed as received while the url is trimmed
                            // first; selector 29 picks the BackgroundTask branch that handles
                            // avatar review results.
                            this_.runOnUiThread(new BackgroundTask(this_, review, url, 29));
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }
        }
    }

    /**
     * Neither argument is checked here; a kind that does not match the activity's class only fails
     * when the first message arrives.
     */
    public MessageDispatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
