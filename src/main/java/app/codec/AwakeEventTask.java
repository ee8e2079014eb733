/*
 * Packs one awake report (the info string, the numeric event type and the description) into a
 * string map and passes it to the callback held by the AwakeInfoManager singleton. That manager's
 * awakeMode decides which callback methods run, and c() runs after them. Nothing happens when the
 * context is null or the info string is empty. An Exception thrown while building or dispatching
 * the map is logged and not rethrown.
 */
package app.codec;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import app.log.Logger2;

public final class AwakeEventTask implements Runnable {

    public final String awakeInfo;
    public final String description;
    public final int eventType;
    public final Context context;

    public AwakeEventTask(Context context, String awakeInfo, int eventType, String description) {
        this.context = context;
        this.awakeInfo = awakeInfo;
        this.eventType = eventType;
        this.description = description;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int eventType = this.eventType;
        String description = this.description;
        // Both guards must pass before any map is built, so a task created without info gives no
        // callback at all.
        if (context != null && !TextUtils.isEmpty(this.awakeInfo)) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("awake_info", this.awakeInfo);
                // The map holds strings only, so the type goes in as its decimal text: event type
                // 5 becomes "5".
                hashMap.put("event_type", String.valueOf(eventType));
                // Description is not checked, so it may be stored as null, which HashMap accepts.
                hashMap.put("description", description);
                // Mode 1 dispatches to a(), 2 to b(), 3 to both
                int mode = AwakeInfoManager.getInstance(context).awakeMode;
                if (mode != 1) {
                    if (mode == 2) {
                        com.xiaomi.mipush.sdk.e serviceCallback = AwakeInfoManager.getInstance(context).awakeCallback;
                        if (serviceCallback != null) {
                            serviceCallback.b(context, hashMap);
                        }
                    } else if (mode == 3) {
                        // Each call fetches the callback from the manager again and checks it for
                        // null, so a missing callback skips only that one call.
                        com.xiaomi.mipush.sdk.e bothCallback = AwakeInfoManager.getInstance(context).awakeCallback;
                        if (bothCallback != null) {
                            bothCallback.a(context, hashMap);
                        }
                        bothCallback = AwakeInfoManager.getInstance(context).awakeCallback;
                        if (bothCallback != null) {
                            bothCallback.b(context, hashMap);
                        }
                    }
                } else {
                    com.xiaomi.mipush.sdk.e activityCallback = AwakeInfoManager.getInstance(context).awakeCallback;
                    if (activityCallback != null) {
                        activityCallback.a(context, hashMap);
                    }
                }
                // This runs after the mode branch for every mode, including values other than 1 to
                // 3. With mode 0, for example, c() is the only method called.
                com.xiaomi.mipush.sdk.e callback = AwakeInfoManager.getInstance(context).awakeCallback;
                if (callback != null) {
                    callback.c(context, hashMap);
                }
            } catch (Exception e) {
                Logger2.trace(e);
            }
        }
    }
}
