/*
 * Shows a searchable list of schools passed in through the launching intent. onCreate copies the
 * intent list into schools and displayedSchools, then builds a title row, a search field and a
 * RecyclerView. It binds a MultiTypeAdapter2 to displayedSchools, along with a CallbackHandler
 * built with this activity. A text watcher, also built with this activity, is attached to the
 * search field.
 */
package com.lordetor.qlb.pages.reg;

import app.util.HashUtils;

import app.emoji.SearchTextWatcher;

import app.bcp.MultiTypeAdapter2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.interest.ViewActionRunner;

import java.util.ArrayList;

import app.school.CallbackHandler;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.ShareUtils;

public final class SchoolSelectionViewController extends AppCompatActivity {
    /**
     * Full list from the intent; displayedSchools holds what the list shows.
     */
    public ArrayList schools;
    public RecyclerView recyclerView;
    public EditText searchEditText;

    // 显示的学校列表
    public final ArrayList displayedSchools = new ArrayList();

    public SchoolSelectionViewController() {
        super();
        this.schools = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取学校数据
        ArrayList schoolsList = this.getIntent().getParcelableArrayListExtra("schools");
        // A missing extra becomes an empty list, so the copy below and the adapter never see null.
        if (schoolsList == null) {
            schoolsList = new ArrayList();
        }
        this.schools = schoolsList;

        // 初始化显示列表
        this.displayedSchools.clear();
        // displayedSchools is final and is handed to the adapter below, so it is refilled with
        // clear and addAll instead of being replaced. At start it holds every school, for example
        // 12 entries when the intent carries 12.
        this.displayedSchools.addAll(this.schools);

        // 创建主布局
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.WHITE);

        // --- 标题栏 ---//
        final String left = "选择学校";
        final ViewActionRunner right = new ViewActionRunner(17, this);
        View navBar = Navigator.createTitleRow(this, left, right, 248);
        mainLayout.addView(navBar);

        // --- 搜索框 ---
        EditText searchEditText = new EditText(this);
        searchEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchEditText.setHint("搜索学校，持续添加中");
        AppUtils.applyPlaceholderColors(searchEditText);
        searchEditText.setBackgroundColor(Color.WHITE);
        Context context = searchEditText.getContext();
        // The left padding is 30 design units. The other three sides go through HashUtils with the
        // field itself, using 20, 30 and 20.
        searchEditText.setPadding((int) ShareUtils.designToPx(context, 30.0F),
                (int) HashUtils.scaleForView(searchEditText, "getContext(...)", 20.0F),
                (int) HashUtils.scaleForView(searchEditText, "getContext(...)", 30.0F),
                (int) HashUtils.scaleForView(searchEditText, "getContext(...)", 20.0F));
        this.searchEditText = searchEditText;
        mainLayout.addView(this.searchEditText);

        // --- RecyclerView 列表 ---
        RecyclerView recyclerView = new RecyclerView(this, null);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView = recyclerView;
        mainLayout.addView(this.recyclerView);

        this.setContentView(mainLayout);

        // 设置列表 Adapter
        RecyclerView rv = this.recyclerView;
        CallbackHandler callbackHandler = new CallbackHandler(0, this);
        MultiTypeAdapter2 multiTypeAdapter2 = new MultiTypeAdapter2(this.displayedSchools, callbackHandler);
        rv.setAdapter(multiTypeAdapter2);
        // The watcher is attached last, once displayedSchools, recyclerView and the adapter are
        // all set.
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this, 9));

    }
}
