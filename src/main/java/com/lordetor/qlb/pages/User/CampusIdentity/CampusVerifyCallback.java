/*
 * Handles the server reply to a campus identity submission and reports the outcome to an
 * ActionHandler as a success flag plus a message. A reply whose code is 1 counts as success and
 * also sends the in-app verification-changed broadcast, while a value the shim reports an
 * exception for gets the network-error message.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import app.bcp.ActionHandler;

import app.util.Intrinsics;

import app.json.JsonObject;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public final class CampusVerifyCallback implements Function1 {
    public final AppCompatActivity activity;
    public final ActionHandler callback;

    public CampusVerifyCallback(AppCompatActivity appCompatActivity, ActionHandler handler) {
        this.activity = appCompatActivity;
        this.callback = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        Object response = d4.ResultShim.unbox(obj);
        ActionHandler handler = this.callback;
        if (!(response instanceof Failure)) {
            JsonObject response2 = (JsonObject) response;
            boolean success = false;
            // Only code 1 is success; any other value, such as 0 or 2, counts as a failed
            // submission.
            if (response2.getInt(0, "code") == 1) {
                success = true;
            }
            // The fallback text follows the outcome: a reply of {code:1} with no msg yields the
            // submitted text, and any other code yields the failure text.
            String msg = response2.getString("msg", success ? "已提交" : "提交失败");
            if (success) {
                // Notify in-app listeners that the campus verification state changed
                Intent intent = new Intent("CampusVerificationStatusDidChange");
                Context context = this.activity;
                // setPackage keeps the broadcast inside this app's own package.
                context.sendBroadcast(intent.setPackage(context.getPackageName()));
            }
            Boolean valueOf = Boolean.valueOf(success);
            Intrinsics.checkNotNull(msg);
            handler.invoke(valueOf, msg);
        }
        if (d4.ResultShim.exceptionOrNull(response) != null) {
            handler.invoke(Boolean.valueOf(false), "网络错误");
        }
        return Unit.INSTANCE;
    }
}
