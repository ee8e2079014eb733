/*
 * Handles a tap on one row of the joined-task list held by Bcp0Controller, choosing an action by
 * the runtime type of the stored action object. Each branch requires the controller to allow
 * interaction, cancels any pending entry, looks up this row's task in getJoinList and resolves its
 * numeric id. One type either exits the row or asks the controller to enter the talk; the other
 * two mark an action in progress and post the task id to a service endpoint, handing the result to
 * a MoreClickListener.
 */
package app.bcp;

import android.view.View;

import app.campus.ApiClient;
import okhttp3.OkHttpClient;
import app.util.HashUtils;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageClickListener3 implements View.OnClickListener {
    /**
     * All four fields are fixed at construction; position picks the row's task key through
     * taskKeyAt.
     */
    public final Bcp0Controller controller;
    public final com.bumptech.glide.b_2 action;
    public final LanvivikBcpSemiContent item;
    public final int position;

    public MessageClickListener3(Bcp0Controller bcp0Controller, com.bumptech.glide.b_2 action, LanvivikBcpSemiContent lanvivikBcpSemiContent, int position) {
        this.controller = bcp0Controller;
        this.action = action;
        this.item = lanvivikBcpSemiContent;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int staticState = Bcp0Controller.staticState;
        Bcp0Controller owner = this.controller;
        // Throws when no controller was given, before any branch runs.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        com.bumptech.glide.b_2 clickAction = this.action;
        LanvivikBcpSemiContent content = this.item;
        // Nothing happens while the controller disallows interaction; each branch checks again
        // after this point.
        if (owner.canInteract()) {
            owner.cancelPendingEntry();
            // Only three action types do anything; any other leaves the click with no effect
            // beyond cancelling the pending entry.
            boolean isCampusHandlers = clickAction instanceof OneCenteredItem;
            LinkedHashMap tasks = owner.getJoinList();
            int index = this.position;
            if (isCampusHandlers) {
                // An exit row calls exitAt without the action-in-progress check that the other
                // paths apply.
                if (content.primaryActionIsExit) {
                    owner.exitAt(index);
                } else if (owner.canInteract()) {
                    owner.cancelPendingEntry();
                    // A running action blocks a new entry, but this path does not set the flag
                    // itself, unlike the two request paths.
                    if (!owner.getActionInProgress()) {
                        // The row's key is the fallback task id; a null key or no map entry for it
                        // ends the click with no effect.
                        Integer key = owner.taskKeyAt(index);
                        if (key != null) {
                            int taskId = key.intValue();
                            Map task = (Map) tasks.get(key);
                            if (task != null) {
                                // the "id" entry may be a number, a numeric string or a boolean
                                Object idValue = task.get("id");
                                // With key 7: an id of 42 or "42" gives 42, "abc" keeps 7, true
                                // gives 1, a Double 3.9 gives 3, and any other type keeps 7.
                                if (idValue != null) {
                                    if (idValue instanceof Number) {
                                        taskId = ((Number) idValue).intValue();
                                    } else if (idValue instanceof String) {
                                        Integer parsed = StringsKt.toIntOrNull((String) idValue);
                                        if (parsed != null) {
                                            taskId = parsed.intValue();
                                        }
                                    } else if (idValue instanceof Boolean) {
                                        taskId = ((Boolean) idValue).booleanValue() ? 1 : 0;
                                    }
                                }
                                owner.requestEnterTalk(taskId, null, null, null);
                            }
                        }
                    }
                }
            } else if (clickAction instanceof OneButtonDialogState) {
                if (owner.canInteract()) {
                    owner.cancelPendingEntry();
                    if (!owner.getActionInProgress()) {
                        Integer key2 = owner.taskKeyAt(index);
                        if (key2 != null) {
                            int taskId2 = key2.intValue();
                            Map task2 = (Map) tasks.get(key2);
                            if (task2 != null) {
                                // Set before the request so the guarded paths refuse new clicks
                                // until the flag is cleared.
                                owner.setActionInProgress(true);
                                // Same id resolution as the first branch, falling back to the row
                                // key.
                                Object idValue2 = task2.get("id");
                                if (idValue2 != null) {
                                    if (idValue2 instanceof Number) {
                                        taskId2 = ((Number) idValue2).intValue();
                                    } else if (idValue2 instanceof String) {
                                        Integer parsed2 = StringsKt.toIntOrNull((String) idValue2);
                                        if (parsed2 != null) {
                                            taskId2 = parsed2.intValue();
                                        }
                                    } else if (idValue2 instanceof Boolean) {
                                        taskId2 = ((Boolean) idValue2).booleanValue() ? 1 : 0;
                                    }
                                }
                                OkHttpClient httpClient = ApiClient.client;
                                // Sends task_id to the first endpoint and hands the response to a
                                // MoreClickListener built with this task id and 3.
                                ApiClient.requestDefaults("https://bcp-service.example/bcp/loadgxbcpeditorqualify", HashUtils.mapOf("task_id", Integer.valueOf(taskId2)), null, owner, null, new MoreClickListener(owner, taskId2, 3), 20);
                            }
                        }
                    }
                }
            } else if ((clickAction instanceof OneCenteredEditStartItem) && owner.canInteract()) {
                owner.cancelPendingEntry();
                if (!owner.getActionInProgress()) {
                    Integer key3 = owner.taskKeyAt(index);
                    if (key3 != null) {
                        int taskId3 = key3.intValue();
                        Map task3 = (Map) tasks.get(key3);
                        if (task3 != null) {
                            // Set before the request, as in the dialog branch, so the guarded
                            // paths refuse new clicks meanwhile.
                            owner.setActionInProgress(true);
                            Object idValue3 = task3.get("id");
                            if (idValue3 != null) {
                                if (idValue3 instanceof Number) {
                                    taskId3 = ((Number) idValue3).intValue();
                                } else if (idValue3 instanceof String) {
                                    Integer parsed3 = StringsKt.toIntOrNull((String) idValue3);
                                    if (parsed3 != null) {
                                        taskId3 = parsed3.intValue();
                                    }
                                } else if (idValue3 instanceof Boolean) {
                                    taskId3 = ((Boolean) idValue3).booleanValue() ? 1 : 0;
                                }
                            }
                            OkHttpClient httpClient3 = ApiClient.client;
                            // Same pattern as the dialog branch, but with the second endpoint and
                            // 1 passed to the MoreClickListener.
                            ApiClient.requestDefaults("https://bcp-service.example/bcp/enterbcpeditroomqualify", HashUtils.mapOf("task_id", Integer.valueOf(taskId3)), null, owner, null, new MoreClickListener(owner, taskId3, 1), 20);
                        }
                    }
                }
            }
        }
    }
}
