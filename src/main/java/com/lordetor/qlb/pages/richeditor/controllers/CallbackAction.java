/*
 * Handles both editor buttons with one listener chosen by kind, and any kind other than 0 takes
 * the restore path. Both paths use the same private preferences file and key, so the JSON that
 * submit stores is exactly what restore later reads back.
 */
package com.lordetor.qlb.pages.richeditor.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lordetor.qlb.pages.richeditor.views.PostViewController;

import app.campus.AppUtils;
import app.campus.MessageType;

/**
 * The editor screen's two buttons. Kind 0 (submit) keeps the document and opens its preview; kind 1
 * (restore) puts the last kept document back into the editor.
 */
public final class CallbackAction implements View.OnClickListener {
    private static final String PREFS = "RichEditor";
    private static final String KEY_CONTENT = "content";

    public final RichEditorViewController controller;
    public final int kind;

    public CallbackAction(RichEditorViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = controller.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (kind == 0) {
            String json = controller.richEditorView.getContentAsJSON();
            // apply() writes asynchronously, and each submit overwrites the previous copy, so
            // restore only ever has the latest one.
            prefs.edit().putString(KEY_CONTENT, json).apply();
            Intent intent = new Intent(controller, PostViewController.class);
            // The preview screen gets the same JSON string under the richContent extra.
            intent.putExtra("richContent", json);
            controller.startActivity(intent);
            return;
        }
        String saved = prefs.getString(KEY_CONTENT, null);
        // A missing key (nothing submitted yet) and an empty saved string both end in an info
        // toast, leaving the editor unchanged.
        if (saved == null || saved.isEmpty()) {
            AppUtils.showToast(controller, "没有可恢复的内容", 700L, MessageType.INFO);
            return;
        }
        controller.richEditorView.setContentFromJSON(saved);
    }
}
