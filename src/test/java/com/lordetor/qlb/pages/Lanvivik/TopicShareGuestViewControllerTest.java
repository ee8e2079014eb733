/*
 * Drives the guest preview of a shared topic and its phone login sheet under Robolectric, with
 * requests held through ApiCalls. Each test awaits a request by its path, checks its JSON body and
 * answers it. Each test starts from a cleared session in asGuest and ends with the hold undone.
 * The login steps are shared through logIn: open the sheet if needed, answer its config, fill the
 * phone, request an SMS code, fill the code, tick the agreement, submit, then read the next
 * started activity. The static finders walk the view tree depth-first and return the first match,
 * so child order decides which view is found.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Intent;
import app.campus.AppUtils;
import app.interest.InterestSelectionFragment;
import com.lordetor.qlb.pages.Onboarding.InterestSelectionActivity;
import com.lordetor.qlb.pages.login.LoginViewController;
import com.lordetor.qlb.pages.reg.RegisterFirstViewController;
import java.util.concurrent.TimeUnit;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job B1: the guest preview of a shared topic and its phone / SMS login sheet. */
@RunWith(RobolectricTestRunner.class)
public class TopicShareGuestViewControllerTest {
    @Before
    public void asGuest() throws InterruptedException {
        // Clears both auth preference files, the session fields cached in AppUtils and AppPrefs,
        // so no user id or token from an earlier test remains for the screen or
        // AppUtils.getUserId.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("qlb_auth_session", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE).edit().clear().commit();
        AppUtils.sessionLoaded = false;
        AppUtils.userId = null;
        AppUtils.token = null;
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        // The hold is set before any activity is built, so each request the screen sends waits for
        // the test to answer it.
        ApiCalls.hold();
        // calls left from an earlier test (cancelled) drain before this one starts
        for (int i = 0; i < 100 && !ApiCalls.paths().isEmpty(); i++) {
            // The wait is at most 100 rounds of 10 ms, about 1 s; if calls are still pending after
            // that, the test goes on anyway.
            Thread.sleep(10);
        }
    }

    @Test
    public void aGuestLogsInWithPhoneAndSmsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicShareGuestViewController.class);
        intent.putExtra("preview_interest_after_launch", true);
        TopicShareGuestViewController activity = Robolectric.buildActivity(TopicShareGuestViewController.class, intent).setup().get();
        // shown polls until 登录 / 注册 appears, since the page fills in from a worker thread;
        // clicking it opens the sheet kept in loginDialog.
        shown(activity, "登录 / 注册").performClick();
        Dialog sheet = activity.loginDialog;
        // The sheet's copy comes from /login/phoneauthconfig, and that answer supplies the
        // placeholders and the 登录 label that the later lookups search for.
        answerConfig();

        // the agreement links open the viewer on their section
        TextView terms = find(sheet.getWindow().getDecorView(), "《隐私政策》");
        Spanned text = (Spanned) terms.getText();
        int at = text.toString().indexOf("《隐私政策》");
        // The span under the first character of 《隐私政策》 is clicked directly, as a tap there would;
        // the viewer must then open on the PRIVACY_POLICY section.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreeAndPrivacyViewController.class.getName(), viewer.getComponent().getClassName());
        assertEquals("PRIVACY_POLICY", viewer.getStringExtra("initial_section"));

        // form is the sheet's root view, and every field and button below is searched under it.
        View form = sheet.getWindow().getDecorView();
        ((EditText) findHint(form, "请输入手机号")).setText("13800000000");
        // An 11-digit phone passes the local check, so 获取验证码 sends /login/sendsmsauth with the
        // phone in its body.
        find(form, "获取验证码").performClick();
        Call sms = ApiCalls.await("/login/sendsmsauth");
        assertEquals("13800000000", ApiCalls.body(sms).getString("phone"));
        // After an answer with code 1, the sheet must show 验证码已发送.
        ApiCalls.answer(sms, "{\"code\":1}");
        assertNotNull(find(form, "验证码已发送"));

        ((EditText) findHint(form, "请输入验证码")).setText("123456");
        ((CheckBox) findClass(form, CheckBox.class, null)).setChecked(true);
        ((Button) findClass(form, Button.class, "登录")).performClick();
        // With the box ticked, submitting sends /app/phoneauth with phone, sms and agree, and
        // agree is the string "1".
        Call auth = ApiCalls.await("/app/phoneauth");
        JSONObject body = ApiCalls.body(auth);
        assertEquals("13800000000", body.getString("phone"));
        assertEquals("123456", body.getString("sms"));
        assertEquals("1", body.getString("agree"));
        // A successful answer carries id and check. Since is_new_user is false, the following
        // checks expect LanvivikViewController with cold_start_via login, user id 42 stored, and
        // this screen finishing.
        ApiCalls.answer(auth, "{\"code\":1,\"id\":\"42\",\"check\":\"tok\",\"is_new_user\":false}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanvivikViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("cold_start_via"));
        assertEquals("42", AppUtils.getUserId(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badInputAndARefusedLoginKeepTheGuestOnTheSheet() throws Exception {
        TopicShareGuestViewController activity = Robolectric.buildActivity(TopicShareGuestViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicShareGuestViewController.class)).setup().get();
        // The sheet is opened by calling handleBottomAction directly; answerConfig then supplies
        // the copy the field lookups need.
        activity.handleBottomAction();
        View form = activity.loginDialog.getWindow().getDecorView();
        answerConfig();
        EditText phone = (EditText) findHint(form, "请输入手机号");
        // Ten digits fail the phone check: 请输入11位手机号 appears and no SMS request is sent.
        phone.setText("1380000000");
        find(form, "获取验证码").performClick();
        assertNotNull(find(form, "请输入11位手机号"));
        assertFalse(ApiCalls.paths().contains("/login/sendsmsauth"));

        phone.setText("13800000000");
        ((EditText) findHint(form, "请输入验证码")).setText("123456");
        Button submit = (Button) findClass(form, Button.class, "登录");
        // The agreement box is still unticked here, so the sheet shows its required message and
        // sends nothing.
        submit.performClick();
        assertFalse("the agreement must be accepted first", ApiCalls.paths().contains("/app/phoneauth"));
        assertNotNull(find(form, "请先阅读并同意协议"));
        ((CheckBox) findClass(form, CheckBox.class, null)).setChecked(true);
        submit.performClick();
        // An answer with code 0 and a msg puts that server message on the sheet.
        ApiCalls.answer(ApiCalls.await("/app/phoneauth"), "{\"code\":0,\"msg\":\"验证码错误\"}");

        assertNotNull(find(form, "验证码错误"));
        // After the refusal the submit button shows its label again and is enabled, no activity
        // was started and no user id was stored, so the guest can retry.
        assertEquals("登录", submit.getText().toString());
        assertTrue(submit.isEnabled());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, AppUtils.getUserId(activity));
    }

    @Test
    public void aRefusedLoginWithoutAMessageShowsTheRetryPrompt() throws Exception {
        TopicShareGuestViewController activity = Robolectric.buildActivity(TopicShareGuestViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicShareGuestViewController.class)).setup().get();
        // With code 0 and no msg the sheet falls back to its retry prompt; logIn returns null
        // because no activity was started.
        assertEquals(null, logIn(activity, "{\"code\":0}"));
        assertNotNull(find(activity.loginDialog.getWindow().getDecorView(), "网络请求失败，请重试"));
    }

    static View findHint(View view, String hint) {
        // String.valueOf turns a null hint into the text "null", so a view without a hint never
        // matches these placeholders.
        if (view instanceof TextView && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findClass(View view, Class<?> type, String text) {
        // With text null the first instance of type is returned, which is how the lone agreement
        // CheckBox is found; with text given the view is cast to TextView, so type must then be a
        // TextView subclass.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClass(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible TextView whose text contains text, waiting up to 2 s for the page's worker thread. */
    static TextView shown(Activity activity, String text) throws InterruptedException {
        // 200 rounds of 10 ms give the 2 s limit; each round first runs queued main-thread work,
        // so results posted by the worker thread reach the views.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            TextView found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    static TextView find(View view, String text) {
        // A hidden view hides its whole subtree, so text under a GONE or INVISIBLE parent is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by substring, so "登录" would also match a view showing "登录 / 注册"; the first
        // visible match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        // Undoes the hold so calls still open from this test do not reach the next one.
        ApiCalls.release();
    }

    @Test
    public void aGuestOpeningASharedTopicLinkSeesItAndKeepsItAcrossTheLogin() throws Exception {
        // the program starts with the link; MainActivity sends the guest to this screen
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("lordetor://lanvivik/topic/42?message_id=m7"));
        // MainActivity, created with the deep link, starts the guest screen; that intent is used
        // as it is, so topic 42 and message_id m7 must reach the guest screen through its extras.
        Intent intent = shadowOf(Robolectric.buildActivity(com.lordetor.qlb.MainActivity.class, link).create().get()).getNextStartedActivity();
        TopicShareGuestViewController activity = Robolectric.buildActivity(TopicShareGuestViewController.class, intent).setup().get();
        Call feed = ApiCalls.await("/lanvivik/feedbrowse");
        // The guest feed is requested with feed_type guest and the link's topic as
        // anchor_topic_id.
        assertEquals("guest", ApiCalls.body(feed).getString("feed_type"));
        assertEquals(42, ApiCalls.body(feed).getInt("anchor_topic_id"));
        ApiCalls.answer(feed, "{\"code\":1,\"data\":{\"feed_type\":\"guest\",\"anchor_topic_id\":42,"
                + "\"items\":[{\"cuid\":42,\"title\":\"食堂新菜\"},{\"cuid\":43,\"title\":\"图书馆\"}]}}");
        // After the feed answer, the page asks /lanvivik/pullbottom2guest for the anchor topic
        // (cuid 42) with the shared message id m7 as msg_id.
        Call page = ApiCalls.await("/lanvivik/pullbottom2guest");
        JSONObject asked = ApiCalls.body(page);
        assertEquals(42, asked.getInt("cuid"));
        assertEquals("m7", asked.getString("msg_id"));
        ApiCalls.answer(page, "{\"code\":1,\"list\":[{\"id\":\"m7\",\"name\":\"小明\",\"text\":\"今天的新菜不错\",\"time\":1700000000}]}");
        assertNotNull("the shared message is shown", shown(activity, "今天的新菜不错"));
        assertEquals("the opened page's title keeps its own colour", 0xFF222222, ((TextView) activity.findViewById(com.lordetor.qlb.R.id.cv_nickname)).getCurrentTextColor());

        // the shared topic is kept across the login
        Intent next = logIn(activity, "{\"code\":1,\"id\":\"42\",\"check\":\"tok\",\"is_new_user\":false}");
        // After the login, the link's topic and message must come back on the next intent as
        // share_topic_cuid 42 and share_message_id m7.
        assertEquals(LanvivikViewController.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("share_topic_cuid", 0));
        assertEquals("m7", next.getStringExtra("share_message_id"));
    }

    @Test
    public void aNewPhoneSeesTheInterestPreviewRegistersAndGoesToOnboarding() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicShareGuestViewController.class)
                .putExtra("preview_interest_after_launch", true);
        // opened advances the main looper by 5 s, so the page's load fallback has fired before the
        // catalog request is awaited.
        TopicShareGuestViewController activity = opened(intent);
        // a guest's preview asks for the catalog without an account; skipping it leaves the guest on the page
        ApiCalls.answer(ApiCalls.await("/app/interestcatalog"), "{\"code\":1,\"catalog\":{\"version\":\"v1\",\"enabled\":true,"
                + "\"max_selected\":3,\"items\":[{\"id\":\"food\",\"title\":\"美食\",\"symbol\":\"fork\",\"selectable\":true}],"
                + "\"copy\":{\"settings_entry\":\"兴趣\",\"title\":\"选择兴趣\",\"count\":\"{count}/{max}\",\"limit\":\"最多{max}个\","
                + "\"continue\":\"继续\",\"skip\":\"跳过\",\"saving\":\"保存中\",\"retired_title\":\"下架\",\"retired_hint\":\"已下架\","
                + "\"retired_item\":\"已下架\",\"changed\":\"兴趣已变化\"}}}");
        // The preview is a dialog fragment found by its tag. The looper runs before the 跳过 tap so
        // the dialog is shown, and after it so the fragment is removed.
        InterestSelectionFragment preview = (InterestSelectionFragment) activity.getSupportFragmentManager().findFragmentByTag("interest-selection-preview");
        ShadowLooper.idleMainLooper();
        find(preview.getDialog().getWindow().getDecorView(), "跳过").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("interest-selection-preview"));

        // is_new_user true sends the user to InterestSelectionActivity with cold_start_via
        // register, and the college_id and token from the answer must be stored.
        Intent next = logIn(activity, "{\"code\":1,\"id\":\"43\",\"check\":\"tok\",\"is_new_user\":true,\"college_id\":\"11\"}");
        assertEquals(InterestSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("register", next.getStringExtra("cold_start_via"));
        // the onboarding check reads the college, the older screens the account, from AppPrefs
        assertEquals("11", AppUtils.getCollegeId(activity));
        assertEquals("tok", activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void theOlderEntriesAndASessionExpiryOpenTheSheetByItself() throws Exception {
        // LoginViewController starts another activity as soon as it is set up; opening that intent
        // gives a guest screen whose sheet already shows 手机号登录.
        Intent fromLogin = shadowOf(Robolectric.buildActivity(LoginViewController.class).setup().get()).getNextStartedActivity();
        assertNotNull(find(opened(fromLogin).loginDialog.getWindow().getDecorView(), "手机号登录"));

        Intent fromRegister = shadowOf(Robolectric.buildActivity(RegisterFirstViewController.class).setup().get()).getNextStartedActivity();
        // From the register entry, the sheet's submit button reads 注册 instead of 登录.
        assertNotNull(findClass(opened(fromRegister).loginDialog.getWindow().getDecorView(), Button.class, "注册"));

        // requestLogin starts the guest screen from the application context, so the intent is read
        // from the application's shadow rather than an activity's.
        AppUtils.requestLogin(RuntimeEnvironment.getApplication());
        Intent expired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicShareGuestViewController guest = opened(expired);
        // Opened this way, the sheet exists without any tap.
        assertNotNull(guest.loginDialog);
        // the guest's privacy consent records the version
        find(ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView(), "我知晓并同意").performClick();
        // getShownDialogs().get(0) relies on the privacy dialog being the first dialog shown in
        // this test; accepting it stores privacyversion "1" in LaunchPrivacyPrefs.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("LaunchPrivacyPrefs", 0).getString("privacyversion", null));
    }

    /** The guest screen opened by intent, once its page is up (the load's 5 s fallback passed) and an open sheet has its copy. */
    static TopicShareGuestViewController opened(Intent intent) throws Exception {
        TopicShareGuestViewController activity = Robolectric.buildActivity(TopicShareGuestViewController.class, intent).setup().get();
        // Runs main-thread tasks due within the next 5 s, so the load fallback fires without a
        // real wait.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Answers the config request only if an open sheet has already sent it.
        answerConfig();
        return activity;
    }

    static void answerConfig() throws Exception {
        // Checking paths first avoids waiting on a config request that was never sent. The answer
        // supplies the agreement hint with both linked titles, the required-agreement text, the 登录
        // label and the two placeholders.
        if (ApiCalls.paths().contains("/login/phoneauthconfig")) {
            ApiCalls.answer(ApiCalls.await("/login/phoneauthconfig"), "{\"code\":1,\"copy\":{\"agreement_hint\":\"我已阅读并同意《用户协议》和《隐私政策》\","
                    + "\"agreement_required\":\"请先阅读并同意协议\",\"submit\":\"登录\",\"phone_placeholder\":\"请输入手机号\",\"code_placeholder\":\"请输入验证码\"}}");
        }
    }

    /** Signs in on the sheet with a phone and its code; the server's answer to /app/phoneauth is given. */
    static Intent logIn(TopicShareGuestViewController activity, String answer) throws Exception {
        // The sheet is opened only if none exists yet, so logIn works on a page that opened the
        // sheet by itself as well as on one that did not.
        if (activity.loginDialog == null) {
            activity.handleBottomAction();
        }
        // Runs again in case the sheet opened just above has sent its config request.
        answerConfig();
        View form = activity.loginDialog.getWindow().getDecorView();
        ((EditText) findHint(form, "请输入手机号")).setText("13800000000");
        find(form, "获取验证码").performClick();
        // The SMS step is always answered with success here; only the /app/phoneauth answer varies
        // between callers.
        ApiCalls.answer(ApiCalls.await("/login/sendsmsauth"), "{\"code\":1}");
        ((EditText) findHint(form, "请输入验证码")).setText("123456");
        ((CheckBox) findClass(form, CheckBox.class, null)).setChecked(true);
        ((Button) findClass(form, Button.class, "登录")).performClick();
        ApiCalls.answer(ApiCalls.await("/app/phoneauth"), answer);
        // Null when the answer led to no other screen, which is how a refused login is detected.
        return shadowOf(activity).getNextStartedActivity();
    }
}
