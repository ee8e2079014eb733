/*
 * Robolectric tests that drive the profile screen through its header, menu and result callbacks.
 * The open helper signs in as user 101 and starts ProfileViewController, either as the own profile
 * or with a uid extra for another user. It then awaits the /app1/newaboutta request, checks its ta
 * and token, and answers with the PROFILE template, so each test starts from a loaded header.
 * Tests click views and check either the next started activity, through Robolectric's activity
 * shadow, or the path and body of the next request. Results from settings, the cover editor, the
 * photo picker and the cropper are fed back with receiveResult, using a small PNG in the cache
 * directory.
 */
package com.lordetor.qlb.pages.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import app.comment.ui.ReportView;
import app.ui.ProfileMenuView;
import app.ui3.ProfileHeaderView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.QlbApplication;
import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.utils.CircularImageCropper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job H1: the profile page loads /app1/newaboutta, shows the user, and its buttons act. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewControllerTest {
    /**
     * Runs after every test so that calls held in one test do not carry into the next.
     */
    @After
    public void tearDown() {
        // The voucher HTTP client is passed to drop separately because the wallet test holds it
        // apart from the default client.
        ApiCalls.drop(app.voucher.VoucherRequests.httpClient);
        ApiCalls.release();
    }

    /**
     * Format template with two placeholders: ta goes in unquoted, so it is a JSON number, and the
     * name is quoted. For example, open("202") yields ta 202 and name "Name202". The counts
     * msgcollectcount 1 and topiccollectcount 2 are the values the collection test expects as
     * extras. The follow test swaps "\"gzinfo\":0" for 1, and because the closing quote is part of
     * the match, gzinfo1 is left alone.
     */
    private static final String PROFILE = "{\"code\":0,\"param\":{\"ta\":%s,\"gzinfo\":0,\"gzinfo1\":0},"
            + "\"user\":{\"name\":\"%s\",\"school\":\"S\",\"gzshu\":3,\"fsshu\":4,\"collectcount\":3,\"msgcollectcount\":1,"
            + "\"topiccollectcount\":2},\"usershezhi\":{}}";

    /**
     * Opens the profile for uid, or the own profile when uid is null, and answers its first load.
     * The request checks fail unless the page asks for ta equal to that uid, or 101, with token
     * t1.
     */
    static ProfileViewController open(String uid) throws Exception {
        // Fixes the signed-in uid and token that the request body checks below expect.
        ApiCalls.signIn("101", "t1");
        // A signed-in user has accepted the privacy policy, so the app has started its SDKs.
        QlbApplication.privacyManager.start((QlbApplication) RuntimeEnvironment.getApplication());
        // Must come before the activity is built, so the profile request started during setup
        // waits here to be awaited and answered.
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileViewController.class);
        // With no uid, no extras are set and the screen falls back to the signed-in user.
        if (uid != null) {
            intent.putExtra("uid", uid).putExtra("pushed_from_content", true);
        }
        // setup() takes the activity through create, start and resume, so the header views exist
        // once it returns.
        ProfileViewController activity = Robolectric.buildActivity(ProfileViewController.class, intent).setup().get();
        Call call = ApiCalls.await("/app1/newaboutta");
        JSONObject body = ApiCalls.body(call);
        // A null uid means the own profile, so the expected ta is the signed-in 101.
        String ta = uid == null ? "101" : uid;
        assertEquals(ta, body.getString("ta"));
        assertEquals("t1", body.getString("token"));
        // Answering here fills the header. For the own profile the nickname becomes "Name101", as
        // the first test checks.
        ApiCalls.answer(call, String.format(PROFILE, ta, "Name" + ta));
        return activity;
    }

    /** A small image file, as a crop screen leaves it. */
    static Uri croppedImage(Activity activity) throws Exception {
        // The name is fixed, so each call overwrites the same cache file and returns the same Uri.
        File file = new File(activity.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap written as PNG gives a real, decodable image for the upload path.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** What a stat of the own profile's header (关注, 关注者, 获赞, 收藏) opens. */
    public static Intent statOpens(String label) throws Exception {
        // Each call opens a fresh own profile, so the stats tested one after another do not share
        // an activity.
        ProfileViewController activity = open(null);
        ((View) withText(activity.profileAdapter.headerView.statsContainer, label).getParent()).performClick();
        // Returns null when the click started nothing, and the caller's getComponent then throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the own nickname, then that a cover returned from settings is uploaded under the
     * profile-cover prefix.
     */
    @Test
    public void ownProfileShowsTheUserAndItsSettingsAnswerACoverToTheUpload() throws Exception {
        ProfileViewController activity = open(null);
        ProfileHeaderView header = activity.profileAdapter.headerView;
        assertEquals("Name101", header.nicknameText.getText().toString());
        header.settingsButton.performClick();
        // Settings is opened for its result: a cover picked in its 背景 row comes back and is uploaded.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsViewController.class.getName(), settings.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK,
                new Intent().putExtra("cropped_bitmap_uri", croppedImage(activity)));
        assertEquals("upload/user/profilecover/", ApiCalls.body(ApiCalls.await("/app1/upload_img_v2")).getString("prefix"));
    }

    /**
     * On the own profile, a cover click opens the editor for result and its image is uploaded; on
     * user 202's profile, the click opens no activity and shows a dialog instead.
     */
    @Test
    public void theOwnCoverIsEditedAndUploadedAnotherUsersCoverIsOnlyShown() throws Exception {
        ProfileViewController activity = open(null);
        activity.profileAdapter.headerView.coverContainer.performClick();
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProfileCoverEditor.class.getName(), editor.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("cropped_bitmap_uri", croppedImage(activity)));
        assertEquals("upload/user/profilecover/", ApiCalls.body(ApiCalls.await("/app1/upload_img_v2")).getString("prefix"));

        // A second open in the same test signs in and holds again, then loads another user's
        // profile on a new activity.
        ProfileViewController other = open("202");
        other.profileAdapter.headerView.coverContainer.performClick();
        assertNull(shadowOf(other).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theHeaderCountsOpenFollowersLikesAndCollections() throws Exception {
        // getIntExtra defaults to 0, so the check for 1 fails if the followers screen is opened
        // without its initial segment.
        Intent followers = statOpens("关注者");
        assertEquals(FollowersViewController.class.getName(), followers.getComponent().getClassName());
        assertEquals(1, followers.getIntExtra("initial_segment", 0));
        assertEquals(LikesReceivedViewController.class.getName(), statOpens("获赞").getComponent().getClassName());
        Intent collected = statOpens("收藏");
        assertEquals(CollectedTopicsViewController.class.getName(), collected.getComponent().getClassName());
        // These are the msgcollectcount and topiccollectcount values from the PROFILE template,
        // passed on to the collected topics screen.
        assertEquals(1, collected.getIntExtra("msg_collect_count", 0));
        assertEquals(2, collected.getIntExtra("topic_collect_count", 0));
    }

    /**
     * The button reads 关注 because the template's gzinfo is 0. After a follow with state 0, the
     * page reloads, and a reload with gzinfo 1 turns the button into 已关注.
     */
    @Test
    public void followOnAnotherUsersProfileSendsGuanzhuAndShowsTheNewState() throws Exception {
        ProfileViewController activity = open("202");
        ProfileHeaderView header = activity.profileAdapter.headerView;
        assertEquals("关注", header.guanzhuButton.getText().toString());
        header.guanzhuButton.performClick();
        Call follow = ApiCalls.await("/app1/guanzhu");
        assertEquals(202, ApiCalls.body(follow).getInt("guanzhu_uid"));
        assertEquals(0, ApiCalls.body(follow).getInt("state"));
        ApiCalls.answer(follow, "{\"code\":0,\"alert\":0}");
        // An accepted follow triggers a second profile load for the same user, which is answered
        // below with the followed state.
        Call reload = ApiCalls.await("/app1/newaboutta");
        assertEquals(202, ApiCalls.body(reload).getInt("ta"));
        ApiCalls.answer(reload, String.format(PROFILE, "202", "Name202").replace("\"gzinfo\":0", "\"gzinfo\":1"));
        assertEquals("已关注", activity.profileAdapter.headerView.guanzhuButton.getText().toString());
        // Tapping 已关注 unfollows.
        activity.profileAdapter.headerView.guanzhuButton.performClick();
        assertEquals(1, ApiCalls.body(ApiCalls.await("/app1/guanzhu")).getInt("state"));
    }

    /** A new user's first visit (no campus status cached yet) shows the page once the status arrives. */
    @Test
    public void theOwnProfileShowsOnTheFirstVisitOnceTheCampusStatusArrives() throws Exception {
        // Clears the stored state so that no campus status is cached before the page opens.
        FreshCalls.freshStore();
        ProfileViewController activity = open(null);
        // Answers the campus status request with only code 0, which is enough for the page to
        // leave its loading state.
        ApiCalls.answer(ApiCalls.await("/app/rewarduiconfig"), "{\"code\":0}");
        // Runs main-looper tasks posted within 100 ms, so the work scheduled by the answer takes
        // effect before the visibility check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.profileLoadingView.getVisibility());
    }

    @Test
    public void aParticipatedTopicIsLaidOutInsideTheList() throws Exception {
        // The other user's profile asks for participated topics; the answer carries code 1 and one
        // topic.
        ProfileViewController activity = open("202");
        ApiCalls.answer(ApiCalls.await("/lanvivik/profileparticipatedtopics"),
                "{\"code\":1,\"alert\":0,\"list\":[{\"cuid\":7,\"title\":\"深夜食堂\"}]}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View list = activity.profileAdapter.topicsView.topicsList;
        View card = ((android.view.ViewGroup) list).getChildAt(0);
        // A height above zero and a bottom inside the list mean the first card was measured and
        // placed within the list, not clipped or left empty.
        assertTrue(card.getHeight() > 0 && list.getHeight() >= card.getBottom());
    }

    /** The own profile's 收藏 tab lays out the collected topics it loads. */
    @Test
    public void aCollectedTopicIsLaidOutInTheCollectedTab() throws Exception {
        ProfileViewController activity = open(null);
        app.ui3.LanviVikTabView tabView = activity.profileAdapter.topicsView;
        ((View) tabView.tabTitleViews.get(1)).performClick();
        ApiCalls.answer(ApiCalls.await("/lanvivik/collectedtopics2"),
                "{\"code\":1,\"alert\":0,\"list\":[{\"cuid\":7,\"title\":\"深夜食堂\"},{\"cuid\":8,\"title\":\"早八\"}]}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Two items are sent, so an adapter count of 2 shows that both entries were parsed.
        assertEquals(2, tabView.collectedTopicsList.getAdapter().getItemCount());
        assertTrue(tabView.collectedTopicsList.getHeight() > 0);
    }

    /** A verified user holding a voucher: the own header's 券 and 钱包 have a size and open their pages. */
    @Test
    public void theOwnHeadersVoucherAndWalletOpenTheirPages() throws Exception {
        FreshCalls.freshStore();
        // Voucher requests go through their own client, so it is held separately to make
        // /voucher/listing awaitable.
        ApiCalls.hold(app.voucher.VoucherRequests.httpClient);
        ProfileViewController activity = open(null);
        // campus_verified 1 makes the user verified, which together with the one available voucher
        // below is the state in which the header shows 券 and 钱包.
        ApiCalls.answer(ApiCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        ApiCalls.answer(app.voucher.VoucherRequests.httpClient, ApiCalls.await(app.voucher.VoucherRequests.httpClient, "/voucher/listing"),
                "{\"items\":[{\"id\":\"v1\",\"status\":\"available\",\"title\":\"奶茶券\",\"scan_code\":\"QLBV-1\",\"ends_at\":4102444800}]}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ProfileHeaderView header = activity.profileAdapter.headerView;
        // A width above zero shows that both layouts were laid out and not collapsed.
        assertTrue(header.voucherLayout.getWidth() > 0 && header.walletLayout.getWidth() > 0);
        header.voucherLayout.performClick();
        assertEquals(com.lordetor.qlb.pages.User.Voucher.VoucherActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        header.walletLayout.performClick();
        assertEquals(com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On another user's profile, menu item 1 blocks after a confirming dialog, and item 0 opens a
     * report view whose last child sends the complaint.
     */
    @Test
    public void theMenuOnAnotherUsersProfileBlocksAndReports() throws Exception {
        ProfileViewController activity = open("202");
        // The header's top-right button is shown there as 更多 and opens the menu.
        assertEquals(View.VISIBLE, activity.profileAdapter.headerView.settingsButton.getVisibility());
        assertEquals("更多", activity.profileAdapter.headerView.settingsButton.getText().toString());
        activity.profileAdapter.headerView.settingsButton.performClick();
        ProfileMenuView menu = activity.profileBottomActionView;
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.contentLayout.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call block = ApiCalls.await("/app1/lahei");
        assertEquals("202", ApiCalls.body(block).getString("uid"));
        assertEquals(1, ApiCalls.body(block).getInt("lahei"));

        // The menu is shown again by hand so that its first item, report, can be tapped.
        menu.setVisibility(View.VISIBLE);
        menu.contentLayout.getChildAt(0).performClick();
        ReportView report = null;
        // Scans every child of the root layout and keeps the last ReportView found. If none is
        // found, report stays null and the next line throws.
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            if (activity.rootLayout.getChildAt(i) instanceof ReportView) {
                report = (ReportView) activity.rootLayout.getChildAt(i);
            }
        }
        report.input.setText("spam account");
        // The container's last child is the control that submits the typed text as
        // complain_content.
        report.container.getChildAt(report.container.getChildCount() - 1).performClick();
        JSONObject complaint = ApiCalls.body(ApiCalls.await("/app1/complainuserajax"));
        assertEquals("spam account", complaint.getString("complain_content"));
        assertEquals(202, complaint.getInt("id"));
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals the given string.
     * contentEquals also matches styled CharSequence text. Returns null when nothing in the tree
     * matches.
     */
    static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changingTheAvatarAsksTheServerThenOpensThePhotoPicker() throws Exception {
        ProfileViewController activity = open(null);
        activity.profileAdapter.headerView.avatarView.performClick();
        // The avatar click shows a dialog; its option is found by text inside the dialog's window,
        // not the activity's.
        View change = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "换头像");
        change.performClick();
        Call check = ApiCalls.await("/app1/checkchangeavatar");
        // The picker opens only after the server has answered the avatar-change check with code 0.
        ApiCalls.answer(check, "{\"code\":0,\"alert\":0}");
        // The picked image comes back through data, and the cropped one through the
        // cropped_bitmap_uri extra; the upload prefix then shows it is handled as a portrait.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        // The picked photo is cropped round, then uploaded as the portrait.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(croppedImage(activity)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CircularImageCropper.class.getName(), crop.getComponent().getClassName());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropped_bitmap_uri", croppedImage(activity)));
        assertEquals("upload/user/portrait/", ApiCalls.body(ApiCalls.await("/app1/upload_img_v2")).getString("prefix"));
    }

    /** Listeners (the profile's settings listener) told of a reset see the cleared campus state. */
    @Test
    public void aResetTellsCampusListenersTheClearedState() {
        // Sets verified campus state first, so the reset has something to clear.
        app.campus.CampusActivityStore.canReply = true;
        app.campus.CampusActivityStore.campusConfig.put("campus_verified", 1);
        // A one-element array lets the lambda write its result. It starts true, so a listener that
        // is never called also fails the assertion.
        boolean[] verified = {true};
        kotlin.jvm.functions.Function0<kotlin.Unit> listener = () -> {
            verified[0] = app.campus.CampusActivityStore.isVerified();
            return kotlin.Unit.INSTANCE;
        };
        app.campus.CampusActivityStore.pendingCallbacks.add(listener);
        app.campus.CampusActivityStore.reset();
        // Removing the listener keeps the static callback list from carrying it into later tests.
        app.campus.CampusActivityStore.pendingCallbacks.remove(listener);
        assertFalse(verified[0]);
    }
}
