/*
 * Applies the outcome of a pre-topic request to its PreTopicViewController. Mode 0 reads the
 * "list" array from a successful JSON result, rebuilds the controller's topics list and its
 * id-to-pref map from the valid entries, and asks the controller to render them; any other mode
 * only reports a failed submission. Both a parse exception and an error carried in the Result are
 * logged and shown as an error toast.
 */
package app.lanvivik;

import android.util.Log;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.AppUtils;
import com.lordetor.qlb.pages.Lanvivik.PreTopicViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class PreTopicLoadRunnable implements Runnable {
    public final int mode;
    public final kotlin.Result result;

    public final PreTopicViewController controller;

    public PreTopicLoadRunnable(kotlin.Result result, PreTopicViewController controller, int mode) {
        this.mode = mode;
        this.result = result;
        this.controller = controller;
    }

    @Override
    public final void run() {


        kotlin.Result result = this.result;
        PreTopicViewController controller = this.controller;

        int defaultValue = PreTopicViewController.DEFAULT_VALUE;


        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(controller, "this$0");

                Object value = d4.ResultShim.unbox(result);

                // Values of type kotlin.Result.Failure skip parsing and are left to the error check after this
                // block.
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    parse:
                    try {

                        // 1. 检查JSON有效性，没有 list 字段时不处理
                        if (!jsonObject.a.containsKey("list")) {
                            // Without a "list" key the labelled block is left before anything is
                            // cleared, so the controller keeps its current topics and renderTopics
                            // is not called.
                            break parse;
                        }

                        // 2. 解析标签数据
                        app.json.JsonArray tagsArray = jsonObject.r("list");

                        // 3. 清空数据并填充
                        ArrayList<PreTopic> localTopics = controller.topics;
                        // Both collections are cleared before the loop, so the new entries replace
                        // the old ones; an empty array leaves them empty and still triggers a
                        // render.
                        localTopics.clear();

                        LinkedHashMap<Integer, Integer> localPreferences = controller.preferences;

                        localPreferences.clear();

                        for (int i = 0, size = tagsArray.a.size(); i < size; i++) {

                            app.json.JsonObject item =  tagsArray.i(i);

                            // 使用自定义转换方法，安全地获取各个字段
                            int tid = AppUtils.toInt(0, item.a("id"));
                            String title = AppUtils.toStringOrDefault(item.a("title"), "");
                            String description = AppUtils.toStringOrDefault(item.a("description"), "");
                            int pref = AppUtils.toInt(0, item.a("pref"));

                            // 有效标签直接添加
                            if (tid != 0 && title.length() > 0 && description.length() > 0) {
                                PreTopic preTopic2 = new PreTopic(tid, title, pref, description);
                                localTopics.add(preTopic2);
                                // LinkedHashMap keeps first-insertion order; a repeated id adds a
                                // second PreTopic to the list but overwrites the map's pref with
                                // the later value.
                                localPreferences.put(tid, pref);
                            }
                        }

                        // 4. 渲染标签
                        controller.renderTopics();

                    } catch (Exception e) {
                        Log.e("LoadPreTopics", "解析预话题失败", e);
                        AppUtils.showToast(controller, "加载话题失败，请稍后重试", 700, MessageType.ERROR);
                    }
                }
                // Reached after either outcome; only a non-null error shows the toast, with the
                // same text as a parse failure.
                Throwable error = d4.ResultShim.exceptionOrNull(value);

               if (error != null) {
                   Log.e("LoadPreTopics", "网络请求失败", error);
                   AppUtils.showToast(controller, "加载话题失败，请稍后重试", 700, MessageType.ERROR);
               }
                break;
            }
            default: {

                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Mode 1 reads no payload and only surfaces an error from the Result, with a
                // shorter toast text.
                Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
                if (error != null) {
                    Log.e("PreTopicViewController", "话题兴趣提交失败", error);
                    AppUtils.showToast(controller, "操作失败", 700, MessageType.ERROR);
                }
                break;
            }
        }

    }


}
