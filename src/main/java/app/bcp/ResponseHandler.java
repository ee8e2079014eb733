/*
 * Turns a kotlin.Result holding a JSON response into a result for a caller callback, in one of two
 * modes. Both modes first turn the response into a failure if the signed-in user differs from the
 * accountId captured with the request, and on success store a summary in PoolStatusCache under
 * token. Mode 0 reports the count. The other mode builds a Batch of candidate items and vote
 * options, and needs context to be a TopicPoolVoteController and callback a TopicPoolVoteLambda.
 * Server-side failures and errors carried in the Result both go to the same callback.
 */
package app.bcp;

import android.content.Context;

import app.campus.AppUtils;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

import app.util.HashUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResponseHandler implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final Context context;
    /**
     * The account the request was made for; it is compared with the current user when the response
     * arrives.
     */
    public final String accountId;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Key under which PoolStatusCache.storeSummary files the stored data.
     */
    public final long token;

    /**
     * Mode 0 takes any Context and Function1; any other mode casts context and callback to the
     * vote controller and lambda types inside invoke.
     */
    public ResponseHandler(Context context, String accountId, kotlin.jvm.functions.Function1 callback, long token, int mode) {
        this.mode = mode;
        this.context = context;
        this.accountId = accountId;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                Context context = this.context;
                kotlin.jvm.functions.Function1 resultCallback = this.callback;
                Object value = d4.ResultShim.unbox(result);
                // A kotlin.Result.Failure payload skips parsing. It is passed on by the error check after this
                // block.
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    String userId = AppUtils.getUserId(context);
                    String accountId = this.accountId;
                    kotlin.Result.Failure failure;
                    // A switched account turns an otherwise good response into a failure, so its
                    // data is not cached or passed on.
                    if (!Intrinsics.areEqual(userId, accountId)) {
                        failure = com.bumptech.glide.c_2.n(new Exception("账号已切换，请重新加载"));
                        HashUtils.deliver(failure, resultCallback);
                    } else if (jsonObject.q(0, "code") == 1) {
                        PoolStatusCache poolStatusCache = PoolStatusCache.INSTANCE;
                        int batchSize = jsonObject.q(0, "batch_size");
                        // maxEntries follows batch_size, capped at 10, and is left unchanged for 0
                        // or less; for example, 25 gives 10 and 4 gives 4. In mode 0 this only
                        // happens on success.
                        if (batchSize > 0) {
                            PoolStatusCache.maxEntries = Math.min(10, batchSize);
                        }
                        poolStatusCache.storeSummary(this.token, jsonObject, accountId);
                        Integer num = jsonObject.q(0, "count");
                        resultCallback.invoke(d4.ResultShim.box(num));
                    } else {
                        String string = jsonObject.w("msg", "加载失败");
                        failure = com.bumptech.glide.c_2.n(new Exception(string));
                        HashUtils.deliver(failure, resultCallback);
                    }
                }
                // Also runs after the success path; any error carried in the Result is delivered
                // to the same callback.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    HashUtils.deliver(com.bumptech.glide.c_2.n(error), resultCallback);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.Result result2 = (kotlin.Result) obj;
                TopicPoolVoteController topicPoolVoteController = (TopicPoolVoteController) this.context;
                TopicPoolVoteLambda topicPoolVoteLambda = (TopicPoolVoteLambda) this.callback;
                Object value = d4.ResultShim.unbox(result2);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject3 = (app.json.JsonObject) value;
                    String userId = AppUtils.getUserId(topicPoolVoteController);
                    String accountId = this.accountId;
                    if (!Intrinsics.areEqual(userId, accountId)) {
                        kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(new Exception("账号已切换，请重新加载"));
                        topicPoolVoteLambda.invoke(d4.ResultShim.box(failure));
                    } else {
                        app.json.JsonObject data = jsonObject3.s("data");
                        PoolStatusCache poolStatusCache = PoolStatusCache.INSTANCE;
                        // batch_size comes from data when data is present, otherwise from the top
                        // level, and it is applied here even when code is not 1.
                        int batchSize = (data == null ? jsonObject3 : data).q(0, "batch_size");
                        if (batchSize > 0) {
                            PoolStatusCache.maxEntries = Math.min(10, batchSize);
                        }
                        Batch batch;
                        // A Batch is built only for code 1 with a data object; every other case
                        // leaves batch null and falls through to the msg failure.
                        if (jsonObject3.q(0, "code") == 1) {
                            app.json.JsonObject jsonObject4 = jsonObject3.s("data");
                            if (jsonObject4 != null) {
                                String userRole = jsonObject4.w("user_role", "normal");
                                String userRoleLabel = jsonObject4.w("user_role_label", "");
                                Object promptValue = jsonObject4.n("prompt_text");
                                String prompt;
                                // prompt_text is used only if it is a String, and it is then
                                // trimmed; any other value gives an empty prompt.
                                if (promptValue instanceof String) {
                                    prompt = (String) promptValue;
                                } else {
                                    prompt = null;
                                }
                                String trimmedPrompt;
                                if (prompt != null) {
                                    trimmedPrompt = StringsKt.trim(prompt).toString();
                                } else {
                                    trimmedPrompt = null;
                                }
                                String promptText = trimmedPrompt == null ? "" : trimmedPrompt;
                                app.json.JsonArray items = jsonObject4.r("items");
                                // If the items or options arrays are absent, the lists stay
                                // kotlin.collections.EmptyList.INSTANCE.
                                List options = kotlin.collections.EmptyList.INSTANCE;
                                List candidateItems;
                                if (items == null) {
                                    candidateItems = options;
                                } else {
                                    ArrayList arrayList = new ArrayList<>();
                                    candidateItems = arrayList;
                                    int size = items.a.size();
                                    for (int i = 0; i < size; i++) {
                                        app.json.JsonObject item = items.n(i);
                                        if (item != null) {
                                            // The candidate_id string is parsed (unparsable gives
                                            // 0) and passed with the key to q; only a resulting id
                                            // above 0 is kept, so items without a valid id are
                                            // skipped.
                                            String rawId = item.w("candidate_id", "0");
                                            Intrinsics.checkNotNullExpressionValue(rawId, "optString(...)");
                                            Integer parsedId = StringsKt.toIntOrNull(rawId);
                                            int candidateId = item.q(parsedId != null ? parsedId.intValue() : 0, "candidate_id");
                                            if (candidateId > 0) {
                                                String title = item.w("title", "");
                                                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                                                String category = item.w("category", "");
                                                Intrinsics.checkNotNullExpressionValue(category, "optString(...)");
                                                String categoryLabel = item.w("category_label", "");
                                                Intrinsics.checkNotNullExpressionValue(categoryLabel, "optString(...)");
                                                String audienceType = item.w("audience_type", "all");
                                                Intrinsics.checkNotNullExpressionValue(audienceType, "optString(...)");
                                                String audienceTitlePrefix = item.w("audience_title_prefix", "");
                                                Intrinsics.checkNotNullExpressionValue(audienceTitlePrefix, "optString(...)");
                                                // i + 1 is the item's 1-based index, for example 3
                                                // for the third item.
                                                int position = item.q(i + 1, "position");
                                                arrayList.add(new CandidateItem(candidateId, title, category, categoryLabel, audienceType, audienceTitlePrefix, position));
                                            }
                                        }
                                    }
                                }
                                app.json.JsonArray optionArray = jsonObject4.r("options");
                                if (optionArray != null) {
                                    ArrayList arrayList2 = new ArrayList<>();
                                    int size = optionArray.a.size();
                                    for (int i = 0; i < size; i++) {
                                        app.json.JsonObject option = optionArray.n(i);
                                        if (option != null) {
                                            String key = HashUtils.optString(option, "key", "", "optString(...)");
                                            Object labelValue = option.n("label");
                                            String label;
                                            if (labelValue instanceof String) {
                                                label = (String) labelValue;
                                            } else {
                                                label = null;
                                            }
                                            // An option needs a non-empty key and a non-blank
                                            // String label; any other option is dropped without
                                            // error.
                                            if (label != null && key.length() != 0 && !StringsKt.isBlank(label)) {
                                                arrayList2.add(new VoteOption(key, label));
                                            }
                                        }
                                    }
                                    options = arrayList2;
                                }
                                // A batch with candidates but no vote options is rejected
                                if (candidateItems.isEmpty() || !options.isEmpty()) {
                                    // For example, 0 candidates and 0 options still build a Batch,
                                    // while 3 candidates and 0 options produce the msg failure.
                                    String batchId = jsonObject4.w("batch_id", "");
                                    Intrinsics.checkNotNullExpressionValue(batchId, "optString(...)");
                                    Intrinsics.checkNotNull(userRole);
                                    Intrinsics.checkNotNull(userRoleLabel);
                                    batch = new Batch(batchId, userRole, userRoleLabel, promptText, candidateItems, options);
                                } else {
                                    batch = null;
                                }
                            } else {
                                batch = null;
                            }
                        } else {
                            batch = null;
                        }
                        if (batch != null) {
                            // Stores data here, whereas mode 0 stores the top-level object.
                            poolStatusCache.storeSummary(this.token, data, accountId);
                            topicPoolVoteLambda.invoke(d4.ResultShim.box(batch));
                        } else {
                            String string = jsonObject3.w("msg", "加载失败");
                            kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(new Exception(string));
                            topicPoolVoteLambda.invoke(d4.ResultShim.box(failure));
                        }
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(error);
                    topicPoolVoteLambda.invoke(d4.ResultShim.box(failure));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
