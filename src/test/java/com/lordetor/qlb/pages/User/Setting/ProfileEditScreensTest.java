/*
 * Robolectric tests for small profile edit screens: personal tags, phone info, private-message
 * setting, college and cover. Each test signs in, usually holds calls, and launches a screen from
 * an intent carrying its current value. It then taps views found by their visible text, awaits the
 * request the screen sends, checks its JSON body and answers it. After a code 0 answer the tests
 * read the newest app-wide broadcast for the new value and check that the screen is finishing. Two
 * recursive helpers search the view tree.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import okhttp3.Call;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs H10 and H13: the small profile edit screens whose code paths differ from the nickname one. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditScreensTest {
    /**
     * Runs after every test, pass or fail, so ApiCalls is released even when an assertion stops a
     * test before its held calls are answered.
     */
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** The first view on the screen showing text. */
    private static TextView withText(View view, String text) {
        // Depth-first: the view is checked before its children, and children in index order, so
        // the first match in that order wins. contentEquals compares characters, so styled text
        // matches its plain string, and a Button counts because it extends TextView. Returns null
        // when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Two saves are tried. The first input splits into only two tags, under the three-tag minimum
     * in the test name, so it must send nothing. The second mixes '#', space, comma, '、' and a
     * repeated 跑步, and must come out as three distinct tags in first-seen order.
     */
    @Test
    public void personalTagsNeedThreeToTenAndAreSavedThroughChangeusertag() throws Exception {
        ApiCalls.signIn("101", "t1");
        // Holding calls makes the save request wait until the test awaits and answers it.
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonalTagsViewController.class)
                .putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("读书")));
        AddPersonalTagsViewController activity = Robolectric.buildActivity(AddPersonalTagsViewController.class, intent).setup().get();
        activity.tagInput.setText("读书 跑步");
        withText(activity, "保存").performClick();
        activity.tagInput.setText("#读书 跑步,电影、跑步");
        withText(activity, "保存").performClick();
        Call call = ApiCalls.await("/app1/changeusertag");
        // Exactly one changeusertag path among all requested paths proves the earlier two-tag save
        // sent nothing.
        assertEquals(1, Collections.frequency(ApiCalls.paths(), call.request().url().encodedPath()));
        JSONArray tags = ApiCalls.body(call).getJSONArray("tags");
        assertEquals("[\"读书\",\"跑步\",\"电影\"]", tags.toString());
        ApiCalls.answer(call, "{\"code\":0}");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // getBroadcastIntents keeps every broadcast sent during the test, so the newest one is the
        // last element.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("UserInfoUpdatedNotification", update.getAction());
        assertEquals(Arrays.asList("读书", "跑步", "电影"), update.getStringArrayListExtra("tags"));
        assertTrue(activity.isFinishing());
    }

    /** With ten tags chosen, a tap on a chosen chip still takes it off. */
    @Test
    public void aChosenTagIsTakenOffAtTheTenTagLimit() {
        // Ten preselected tags fill the limit. Tapping tag3 must still remove it, so the selection
        // drops to nine and the '#tag3 ' form leaves the input text.
        ArrayList<String> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ten.add("tag" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonalTagsViewController.class)
                .putStringArrayListExtra("tags", ten);
        AddPersonalTagsViewController activity = Robolectric.buildActivity(AddPersonalTagsViewController.class, intent).setup().get();
        withText(activity, "tag3").performClick();
        assertEquals(9, activity.selectedTags.size());
        assertEquals(-1, activity.tagInput.getText().toString().indexOf("#tag3 "));
    }

    /**
     * A masked phone extra must appear unchanged, and the customer-service text must start
     * EnterpriseWeChatContactViewController, as recorded by the activity's shadow.
     */
    @Test
    public void phoneInfoShowsThePhoneAndOpensCustomerService() {
        ApiCalls.signIn("101", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneInfoViewController.class).putExtra("phone", "138****0000");
        PhoneInfoViewController activity = Robolectric.buildActivity(PhoneInfoViewController.class, intent).setup().get();
        assertTrue(withText(activity, "138****0000") != null);
        withText(activity, "联系企业微信客服").performClick();
        assertEquals(EnterpriseWeChatContactViewController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The screen starts from sixin 1. The row reading 我关注的人 is tapped, and both the saved and the
     * broadcast sixin must be 2, the one-based value the test name refers to.
     */
    @Test
    public void theChosenPrivateMessageSettingIsSavedOneBased() throws Exception {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSettingsViewController.class).putExtra("sixin", 1);
        MessageSettingsViewController activity = Robolectric.buildActivity(MessageSettingsViewController.class, intent).setup().get();
        ListView list = findList(activity.getWindow().getDecorView());
        int row = -1;
        // Rows are built through the adapter with no convert view, which needs no layout. The loop
        // has no break, so the last matching row is the one used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (withText(item, "我关注的人") != null) {
                row = i;
            }
        }
        // performItemClick fires the list's item click listener with the row's view, position and
        // id, as a tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        withText(activity, "保存").performClick();
        Call call = ApiCalls.await("/app1/changeuserinfo");
        assertEquals(2, ApiCalls.body(call).getInt("sixin"));
        ApiCalls.answer(call, "{\"code\":0}");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("sixin", 0));
        assertTrue(activity.isFinishing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The college list arrives as a JSON object keyed a and b, not an array, and each entry has a
     * school name and a string id. Tapping 理学院 must save its id 8 as zhuanye and broadcast its
     * name as school.
     */
    @Test
    public void theCollegeListLoadsAndTheTappedCollegeIsSaved() throws Exception {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCollegeViewController.class).putExtra("currentCollege", "文学院");
        SelectCollegeViewController activity = Robolectric.buildActivity(SelectCollegeViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/app/getxueyuan"),
                "{\"code\":0,\"list\":{\"a\":{\"school\":\"文学院\",\"id\":\"7\"},\"b\":{\"school\":\"理学院\",\"id\":\"8\"}}}");
        ListView list = findList(activity.getWindow().getDecorView());
        // A ListView creates row views only during layout. Without this measure and layout at 1080
        // by 1920 it would have no children, and the text search below could not reach a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two answered entries give two rows. The next line clicks the label's parent, which is
        // the row view, not the label.
        assertEquals(2, list.getChildCount());
        ((View) withText(list, "理学院").getParent()).performClick();
        withText(activity, "保存").performClick();
        Call call = ApiCalls.await("/app1/changeuserinfo");
        assertEquals("8", ApiCalls.body(call).getString("zhuanye"));
        ApiCalls.answer(call, "{\"code\":0}");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("理学院", sent.get(sent.size() - 1).getStringExtra("school"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The cover load is answered with zero alert and pending flags. The button must then read 换背景,
     * be enabled, and ask for a result with MediaStore.ACTION_PICK_IMAGES.
     */
    @Test
    public void theCoverEditorShowsTheCoverStateAndOpensThePicker() throws Exception {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileCoverEditor.class);
        ProfileCoverEditor activity = Robolectric.buildActivity(ProfileCoverEditor.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/app1/getprofilecover"), "{\"code\":0,\"alert\":0,\"pending\":0,\"url\":\"\"}");
        assertEquals("换背景", activity.changeButton.getText().toString());
        assertTrue(activity.changeButton.isEnabled());
        activity.changeButton.performClick();
        assertEquals(android.provider.MediaStore.ACTION_PICK_IMAGES,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
