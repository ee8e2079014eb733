/*
 * Runnable that forwards its message string to CampusOnsiteActivity.Bridge.dispatch for kind 0.
 * For any other kind it answers the activity with a failure result built here.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import app.json.JsonObject;

public final class BridgeRequestTask implements Runnable {
    public final int kind;
    public final CampusOnsiteActivity activity;
    public final String message;

    public BridgeRequestTask(CampusOnsiteActivity campusOnsiteActivity, String str, int i2) {
        this.kind = i2;
        this.activity = campusOnsiteActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        String str = this.message;
        CampusOnsiteActivity campusOnsiteActivity = this.activity;
        switch (this.kind) {
            case 0:
                CampusOnsiteActivity.Bridge.dispatch(campusOnsiteActivity, str);
                return;
            default:
                // Report a connection failure back to the page.
                int i2 = CampusOnsiteActivity.defaultCode;
                // The reply carries code 0 and a fixed message. The task's string is not placed in
                // the JSON; it is passed unchanged as the second argument of deliverResult.
                JsonObject jsonObject = new JsonObject();
                jsonObject.put("code", 0);
                jsonObject.put("msg", "连接失败，请重新查询确认结果后再操作");
                campusOnsiteActivity.deliverResult(jsonObject, str);
                return;
        }
    }
}
