package com.lordetor.qlb.pages.Bcp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import app.campus.ApiClient;
import app.campus.AppWebSocket;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test helpers of the Bcp screens. */
final class BcpCalls {
    private BcpCalls() {
    }

    static Call await(String pathEnd) throws Exception {
        return ApiCalls.await(pathEnd);
    }

    /** The discussion tab, signed in, with its task list answered by list. */
    static Bcp0Controller hub(String list) throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bcp0Controller.class);
        intent.putExtra("tab_root", true);
        Bcp0Controller hub = Robolectric.buildActivity(Bcp0Controller.class, intent).setup().windowFocusChanged(true).get();
        answerAll("/bcp/enterbcp", list);
        return hub;
    }

    /** Taps the hub's view showing text and gives the screen that the tap opens. */
    static Intent open(Bcp0Controller hub, String text) {
        touchable(findText(hub.getWindow().getDecorView(), text), false).performClick();
        return Shadows.shadowOf(hub).getNextStartedActivity();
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
