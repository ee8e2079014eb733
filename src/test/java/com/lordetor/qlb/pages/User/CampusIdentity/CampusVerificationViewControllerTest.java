/*
 * Robolectric tests drive the campus verification screen from loading to submit. Each test builds
 * the activity, then answers its config request and then its status request through
 * FreshCalls.await and ApiCalls.answer; await hands out each queued call only once, so a reload is
 * answered on its new call. The find helper locates views by their visible text, and pick fakes
 * the gallery round trip with a small JPEG. Assertions read the controller's photoUris,
 * currentStep, submitting and root fields directly.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job I1: the campus verification page loads its config and status, takes a photo from the album and submits it. */
@RunWith(RobolectricTestRunner.class)
public class CampusVerificationViewControllerTest {
    /**
     * Code 1 with one option whose id is card, action album and maxImages 2. The camera test swaps
     * album for take_photo with String.replace, which only touches that action because album
     * appears nowhere else in this string.
     */
    static final String CONFIG = "{\"code\":1,\"config\":{\"title\":\"认证校园身份\",\"submitText\":\"提交认证\","
            + "\"retakeText\":\"重拍\",\"confirmPhotoText\":\"确认\",\"deletePhotoText\":\"删除\","
            + "\"options\":[{\"id\":\"card\",\"title\":\"校园卡\",\"action\":\"album\",\"maxImages\":2}]}}";

    @After
    public void tearDown() {
        // forgetSession is documented to run once the clients are released, so it stays after
        // release. It then polls for up to 200 rounds of 5 ms until no call is running or queued,
        // idles the main looper so late callbacks reach this test's screens, and clears
        // AppUtils.sessionLoaded.
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    /**
     * Depth-first search in child index order: the first TextView whose current text equals text
     * exactly wins, or the result is null, which the tests check with assertNotNull. Buttons are
     * TextView subclasses, so labelled buttons are found and clicked through this too.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the page from the Settings row 校园身份, as a user does. */
    static CampusVerificationViewController open(String userId, String status) throws Exception {
        // The intent comes from the Settings test's openRow, so the page is reached the way the
        // Settings row 校园身份 starts it, with the given user id and status.
        Intent intent = com.lordetor.qlb.pages.User.Setting.SettingsViewControllerTest.openRow(userId, status, false, "校园身份");
        // setup() runs create, start and resume, so the page has queued its requests by the time
        // the next two lines await them.
        CampusVerificationViewController activity = Robolectric.buildActivity(CampusVerificationViewController.class, intent).setup().get();
        ApiCalls.answer(FreshCalls.await("/schoolverify/config"), CONFIG);
        ApiCalls.answer(FreshCalls.await("/schoolverify/status"), status);
        return activity;
    }

    /** Taps "from the album" and answers the gallery with a small JPEG. */
    private static void pick(CampusVerificationViewController activity) throws Exception {
        // The album entry is found by its label 从相册选择; the click must start an ACTION_GET_CONTENT
        // intent, read back as the next started activity.
        find(activity.getWindow().getDecorView(), "从相册选择").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(activity.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 20 by 10 bitmap compressed to JPEG at quality 90 gives the page a decodable
            // image file rather than empty bytes.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with a file Uri as data is delivered to the activity that started the pick
        // intent, as a gallery app would answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void aPickedPhotoIsSubmittedWithItsOption() throws Exception {
        CampusVerificationViewController activity = open("u1", "{\"code\":1,\"data\":{\"status\":\"none\"}}");
        View root = activity.getWindow().getDecorView();
        pick(activity);
        // One pick adds one Uri, and the current step is the only configured option, card.
        assertEquals(1, activity.controller.photoUris.size());
        assertEquals("card", activity.controller.currentStep.optionId);

        find(root, "提交认证").performClick();
        Call submit = FreshCalls.await("/schoolverify/submit");
        JSONObject body = ApiCalls.body(submit);
        assertEquals("card", body.getString("option_id"));
        // The submit body carries the option id, one image for the one photo, and user_id u1 from
        // open.
        assertEquals(1, body.getJSONArray("images").length());
        assertEquals("u1", body.getString("user_id"));
        ApiCalls.answer(submit, "{\"code\":1,\"msg\":\"已提交\"}");
        // A code 1 answer empties the photo list.
        assertEquals(0, activity.controller.photoUris.size());
        // The page reloads and then shows the review status (Settings behind it reloads its row too).
        ApiCalls.answer(FreshCalls.await("/schoolverify/config"), CONFIG);
        for (int i = 0; i < 2; i++) {
            // Two status requests come after the config reload; each await takes the next one not
            // yet handed out, so both are answered in queue order.
            ApiCalls.answer(FreshCalls.await("/schoolverify/status"), "{\"code\":1,\"data\":{\"status\":\"pending\"}}");
        }
        assertNotNull(find(activity.getWindow().getDecorView(), "校园身份审核中"));
        // From there classmates can be invited.
        find(activity.getWindow().getDecorView(), "邀请同学一起认证").performClick();
        // The invite button must start InviteFriendViewController.
        assertEquals(com.lordetor.qlb.pages.User.Invite.InviteFriendViewController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoCanBeDeletedAndAnUsedUpQuotaStopsTheSubmit() throws Exception {
        // A rejected status with remaining 0 and can_submit_new false; quota_hint is the text the
        // page must show when the submit is refused.
        CampusVerificationViewController activity = open("u1", "{\"code\":1,\"data\":{\"status\":\"rejected\","
                + "\"quota_hint\":\"今天已提交3次\",\"submit_quota\":{\"remaining\":0,\"can_submit_new\":false}}}");
        View root = activity.getWindow().getDecorView();
        pick(activity);
        // The × on the photo tile deletes the photo, leaving room for the second pick below.
        find(root, "×").performClick();
        assertEquals(0, activity.controller.photoUris.size());
        pick(activity);
        find(root, "提交认证").performClick();
        // Idling the main looper runs any work the click posted before the checks that no submit
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(false, activity.controller.submitting);
        assertNotNull(find(root, "今天已提交3次"));
        // pending looks only at calls not handed out yet; no submit was ever awaited in this test,
        // so false means no submit request was queued at all.
        assertEquals(false, FreshCalls.pending(app.campus.ApiClient.client, "/schoolverify/submit"));
    }

    @Test
    public void anUnusableConfigFallsBackAndARefusedSubmitKeepsThePhotos() throws Exception {
        // A config answer that is not code 1 gives the built-in page.
        ApiCalls.signIn("u1", "t1");
        // Without open, the user is signed in and calls are held before the activity is built from
        // a plain intent.
        ApiCalls.hold();
        CampusVerificationViewController activity = Robolectric.buildActivity(CampusVerificationViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), CampusVerificationViewController.class)).setup().get();
        // A code 0 config makes the page fall back to its built-in setup, seen below as the title
        // 认证校园身份 and a maximum of 3 photos instead of CONFIG's 2.
        ApiCalls.answer(FreshCalls.await("/schoolverify/config"), "{\"code\":0}");
        ApiCalls.answer(FreshCalls.await("/schoolverify/status"), "{\"code\":1,\"data\":{\"status\":\"none\"}}");
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "认证校园身份"));
        assertEquals(3, activity.controller.getMaxPhotoCount());

        pick(activity);
        find(root, "提交认证").performClick();
        Call submit = FreshCalls.await("/schoolverify/submit");
        // The built-in option id is option_1.
        assertEquals("option_1", ApiCalls.body(submit).getString("option_id"));
        // A code 0 answer keeps the photo, clears submitting and shows the answer's msg on the
        // page.
        ApiCalls.answer(submit, "{\"code\":0,\"msg\":\"照片不清晰\"}");
        assertEquals(1, activity.controller.photoUris.size());
        assertEquals(false, activity.controller.submitting);
        assertNotNull(find(root, "照片不清晰"));
        // Awaiting also asserts that the page asks for its status again after the refusal; await
        // fails the test if none comes within about 5 s.
        FreshCalls.await("/schoolverify/status");
    }

    @Test
    public void aCameraPhotoIsPreviewedAndBackClosesThePreviewFirst() throws Exception {
        // CAMERA is granted to the application before the screen is built, and the test then
        // expects a capture intent as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CampusVerificationViewController activity = Robolectric.buildActivity(CampusVerificationViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), CampusVerificationViewController.class)).setup().get();
        ApiCalls.answer(FreshCalls.await("/schoolverify/config"), CONFIG.replace("album", "take_photo"));
        ApiCalls.answer(FreshCalls.await("/schoolverify/status"), "{\"code\":1,\"data\":{\"status\":\"none\"}}");
        View root = activity.getWindow().getDecorView();
        // The option is a photo taken with the camera; the empty tile starts it.
        find(root, "校园卡").performClick();
        ((View) find(root, "+").getParent()).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output Uri must use the app's FileProvider authority. The camera writes to it, so
        // the result intent carries no data and the photo stored in photoUris is this same output
        // Uri.
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lordetor.qlb.fileprovider", output.getAuthority());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(output, activity.controller.photoUris.get(0));

        // The × sits inside the photo tile, so its parent is the tile; clicking the tile must add
        // a preview overlay tagged campus_photo_overlay.
        View tile = ((ViewGroup) find(root, "×").getParent());
        tile.performClick();
        assertNotNull(activity.controller.root.findViewWithTag("campus_photo_overlay"));
        // The first back press removes only the overlay and the activity keeps running; the second
        // one finishes it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(activity.controller.root.findViewWithTag("campus_photo_overlay"));
        assertEquals(false, activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aRejectedResultNoticeOffersARetryOnceAndIsAcknowledged() throws Exception {
        CampusVerificationViewController activity = open("u1", "{\"code\":1,\"data\":{\"status\":\"rejected\"}}");
        java.util.List<Object> shown = new java.util.ArrayList<>();
        // Records each value the helper passes back: TRUE when the result notice was shown, FALSE
        // when it was not.
        kotlin.jvm.functions.Function1<Object, kotlin.Unit> onShown = value -> {
            shown.add(value);
            return kotlin.Unit.INSTANCE;
        };
        String notice = "{\"code\":1,\"has_notice\":true,\"notice\":{\"verify_id\":\"77\",\"status\":\"rejected\","
                + "\"title\":\"认证未通过\",\"description\":\"照片模糊\",\"retry_allowed\":true}}";
        // As the topic screen asks after a launch (cached registration not checked).
        CampusRegistrationHelper.checkRegistration(activity, false, onShown, 6);
        ApiCalls.answer(FreshCalls.await("/schoolverify/resultnotice"), notice);
        assertEquals(java.util.Arrays.asList(Boolean.TRUE), shown);
        // Showing the notice sends a second resultnotice request with action ack and the notice's
        // verify_id 77.
        JSONObject ack = ApiCalls.body(FreshCalls.await("/schoolverify/resultnotice"));
        assertEquals("ack", ack.getString("action"));
        assertEquals("77", ack.getString("verify_id"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "照片模糊"));
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is offered because retry_allowed is true; after the looper idles it
        // must have started the verification page again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(CampusVerificationViewController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same notice again is not shown a second time.
        CampusRegistrationHelper.checkRegistration(activity, false, onShown, 6);
        ApiCalls.answer(FreshCalls.await("/schoolverify/resultnotice"), notice);
        assertEquals(java.util.Arrays.asList(Boolean.TRUE, Boolean.FALSE), shown);
    }
}
