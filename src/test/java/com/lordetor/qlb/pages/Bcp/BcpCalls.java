package com.lordetor.qlb.pages.Bcp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.campus.ApiClient;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;

/** Test helpers of the Bcp screens. */
final class BcpCalls {
    private BcpCalls() {
    }

    static Call await(String pathEnd) throws Exception {
        return ApiCalls.await(pathEnd);
    }

    static void answer(Call call, String json) throws Exception {
        ApiCalls.answer(call, json);
    }

    /** Answers every request to pathEnd still queued; the screen applies only its newest list load. */
    static void answerAll(String pathEnd, String json) throws Exception {
        for (Call call : ApiClient.client.dispatcher().queuedCalls()) {
            if (call.request().url().encodedPath().endsWith(pathEnd)) {
                answer(call, json);
            }
        }
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view from view up that takes a click (or a long click), as a finger finds it. */
    static View touchable(View view, boolean longPress) {
        while (!(longPress ? view.isLongClickable() : view.isClickable())) {
            view = (View) view.getParent();
        }
        return view;
    }
}
