/*
 * Shows a white screen with a cancel/confirm header and a ListView of schools passed in through
 * the launching intent, and requests a college list from the server. onCreate reads the current
 * college and the school list from the intent, builds the views and hands the list to a
 * CollegeAdapter. It then registers a receiver for school updates and posts the request; onDestroy
 * unregisters that receiver. The click listeners, the receiver and the request callback are each
 * built with this activity, which gives them a reference to its fields such as schools,
 * schoolAdapter and listView.
 */
package com.lordetor.qlb.pages.reg;

import app.util.HashUtils;

import okhttp3.OkHttpClient;
import receivers.BroadcastDispatcher;

import app.school.AddCollegeClickListener;
import app.school.School;

import app.campus.ApiClient;
import app.campus.ShareUtils;

import app.bcp.LambdaDispatcher;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.auth.compat.ReceiverCompat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.settings.CollegeAdapter;

public final class AddCollegeViewController extends AppCompatActivity {
    /**
     * Replaced in onCreate by the list from the intent. After that step it is never null, because
     * every failing path falls back to an empty list.
     */
    public ArrayList schools = new ArrayList();
    public CollegeAdapter schoolAdapter;
    /**
     * Empty string when the intent has no currentCollege extra, so readers need not check for
     * null.
     */
    public String currentCollege = "";
    public ListView listView;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public final BroadcastDispatcher schoolsReceiver = new BroadcastDispatcher(8, this);

    public AddCollegeViewController() {
        new LinkedHashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle extras = this.getIntent().getExtras();
        Objects.toString(extras);
        if (extras != null) {
            for (String key : extras.keySet()) {
                Objects.toString(extras.get(key));
            }
        }
        // 获取当前学校
        this.currentCollege = this.getIntent().getStringExtra("currentCollege");
        if (this.currentCollege == null) {
            this.currentCollege = "";
        }

        // 获取学校列表 - 尝试不同的方法
        try {
            // 首先尝试作为 ArrayList<School> 获取
            this.schools = this.getIntent().getParcelableArrayListExtra("schools");
            // Two sources are tried: a parcelable list first, then a serializable ArrayList.
            // Anything else, or no extra at all, ends as an empty list.
            if (this.schools == null) {
                // 然后尝试作为 Serializable 获取
                Serializable serializable = this.getIntent().getSerializableExtra("schools");
                if (serializable instanceof ArrayList) {
                    this.schools = (ArrayList) serializable;
                } else {
                    this.schools = null;
                }
                if (this.schools == null) {
                    this.schools = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extra is logged and also leaves an empty list, so the
            // adapter below always receives a list.
            Log.e("SelectCollegeViewController", "Error getting schools", e);
            this.schools = new ArrayList();
        }

        Serializable rawJieshao = this.getIntent().getSerializableExtra("jieshao");

        HashMap castMap = null;
        if (rawJieshao instanceof HashMap) {
            castMap = (HashMap) rawJieshao;
        }

        if (castMap == null) {
            castMap = new HashMap();
        }

        this.schools.size();
        int currentCount = 0;
        Iterator iterator = this.schools.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int index = currentCount + 1;
            if (currentCount < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            School school = (School)next;
            String schoolName = school.name;
            currentCount = index;
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);

        // --- 标题栏 ---
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        int headerPadding = (int) ShareUtils.designToPx(this, 40.0F);
        // The bottom padding is a raw 16 px, while the other three sides use the scaled 40 design
        // units.
        headerLayout.setPadding(headerPadding, headerPadding, headerPadding, 16);

        // 取消按钮
        TextView cancelButton = new TextView(this);
        cancelButton.setText("取消");
        cancelButton.setTextColor(Color.parseColor("#007AFF"));
        cancelButton.setTextSize(16.0F);
        cancelButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.gravity = Gravity.START;
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setOnClickListener(new AddCollegeClickListener(this, 0));

        // 确定按钮
        TextView confirmButton = new TextView(this);
        confirmButton.setText("确定");
        confirmButton.setTextColor(Color.parseColor("#007AFF"));
        confirmButton.setTextSize(16.0F);
        confirmButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setOnClickListener(new AddCollegeClickListener(this, 1));

        headerLayout.addView(cancelButton);
        // 补齐间隙视图
        View spacerView = new View(this);
        // The spacer between the two buttons gets weight 1.0, so the free width of the row falls
        // between cancel and confirm.
        HashUtils.setWeightedParams(0, 0, 1.0F, spacerView);
        headerLayout.addView(spacerView);
        headerLayout.addView(confirmButton);

        linearLayout.addView(headerLayout);

        // --- ListView ---
        this.schoolAdapter = new CollegeAdapter(this, this);

        // 创建列表
        ListView collegeListView = new ListView(this);
        collegeListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        collegeListView.setDivider(null);
        collegeListView.setAdapter(this.schoolAdapter);
        collegeListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        collegeListView.setVerticalScrollBarEnabled(false);

        // List insets in design units are 40 on both sides, 50 on top and 100 at the bottom.
        int listPadding = (int) ShareUtils.designToPx(this, 40.0F);
        int listTopPadding = (int) ShareUtils.designToPx(this, 50.0F);
        int listBottomPadding = (int) ShareUtils.designToPx(this, 100.0F);
        collegeListView.setPadding(listPadding, listTopPadding, listPadding, listBottomPadding);
        this.listView = collegeListView;

        // The adapter receives the school list read from the intent. It is then told its data
        // changed so the list draws the new rows.
        this.schoolAdapter.setItems(this.schools);
        this.schools.size();
        this.schoolAdapter.notifyDataSetChanged();

        linearLayout.addView(this.listView);
        this.setContentView(linearLayout);

        // 监听器注册
        IntentFilter filter = new IntentFilter("SchoolsUpdatedNotification");
        // Broadcasts with the action SchoolsUpdatedNotification reach schoolsReceiver from here
        // until onDestroy.
        ReceiverCompat.register(this, this.schoolsReceiver, filter);

        this.schoolAdapter.getCount();

        // 请求学院列表
        OkHttpClient httpClient = ApiClient.client;
        String url = "https://app-server.example/app/getxueyuan";
        // Posts with an empty parameter map; the reply goes to the dispatcher built with this
        // activity.
        ApiClient.postJson(url, MapsKt.emptyMap(), new LambdaDispatcher(29, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.schoolsReceiver);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow just finishes this activity, and returning true marks the event as handled.
        this.finish();
        return true;
    }

}
