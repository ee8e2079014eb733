package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.campus.ApiClient;
import com.lordetor.qlb.ApiCalls;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import okhttp3.Call;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helpers of the Bcp screens. An answered call stays in the client's queue, so waiting for a
 * later request to the same path skips the calls these helpers have already answered.
 */
final class BcpCalls {
    private static final Set<Call> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    private BcpCalls() {
    }

    /** Waits up to 5 s for a request to pathEnd that has not been answered yet. */
    static Call await(String pathEnd) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Call call : ApiClient.client.dispatcher().queuedCalls()) {
                if (!answered.contains(call) && call.request().url().encodedPath().endsWith(pathEnd)) {
                    return call;
                }
            }
            Thread.sleep(10);
        }
        fail("no new request to " + pathEnd + " in " + ApiCalls.paths());
        return null;
    }

    static void answer(Call call, String json) throws Exception {
        answered.add(call);
        ApiCalls.answer(call, json);
    }

    /** Answers every unanswered request to pathEnd; the screen applies only its newest list load. */
    static void answerAll(String pathEnd, String json) throws Exception {
        for (Call call : ApiClient.client.dispatcher().queuedCalls()) {
            if (!answered.contains(call) && call.request().url().encodedPath().endsWith(pathEnd)) {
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
