package com.lordetor.qlb.pages.Dongtailist

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campus.ApiClient
import app.campus.PublishModeModal
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Bcp.Bcp0Controller
import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController
import com.lordetor.qlb.utils.BottomNavBar
import org.json.JSONArray
import org.json.JSONObject
import app.comment.actions.ListPageAdapter
import app.comment.actions.RecyclerClickListener
import app.bcp.ActionHandler

class DongtaiListViewController : AppCompatActivity() {

    val dongtaiList = mutableListOf<Map<String, Any?>>()
    var page = 1
    var loading = false
    var hasMore = true

    lateinit var recyclerView: RecyclerView

    lateinit var bottomNavBar: BottomNavBar

    // 发布模态框
    private lateinit var publishModal: PublishModeModal

    companion object {
        const val DEFAULT_INT: Int = 0
    }

    fun loadDongtaiList() {
        // onScrolled keeps firing while the list sits at the bottom, so this guard allows only one
        // request at a time and none after the end is reached.
        if (loading || !hasMore) return
        loading = true

        val start = if (page == 1) {
            0
        } else {
            // Later pages start after the 20 rows of page one and step by 10: page 2 starts at 20,
            // page 3 at 30, page 4 at 40. DEFAULT_INT is 0 and adds nothing.
            DEFAULT_INT + 20 + (page - 2) * 10
        }
        val limit = if (page == 1) {
            20
        } else {
            10
        }

        // 构建请求参数
        val params = mapOf("start" to start, "limit" to limit)

        // 发送请求
        ApiClient.requestDefaults("https://backend.example/app1/dongtai", params, null, this, null, { result: Result<Any?> ->
            // A failed request only ends the loading state, so the next scroll retries.
            val data = result.getOrNull()?.let { JSONObject(it.toString()).optJSONArray("data") ?: JSONArray() }
            runOnUiThread {
                if (data != null) {
                    // 请求成功的处理逻辑
                    val resultList = (0 until data.length()).map { toMap(data.getJSONObject(it)) }
                    if (resultList.isEmpty()) {
                        // An empty page marks the end; page is not advanced, so no later offset
                        // is skipped.
                        hasMore = false
                    } else {
                        dongtaiList.addAll(resultList)
                        // The page number advances only after rows arrive, keeping start and
                        // limit in step with what is already loaded.
                        page++
                    }
                }
                loading = false
                // 通知列表更新
                recyclerView.adapter!!.notifyDataSetChanged()
            }
        }, 20)
    }

    /** The cells read posts as maps, with nested objects (such as "user") as maps too. */
    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key ->
            json.opt(key).let { if (it is JSONObject) toMap(it) else if (it == JSONObject.NULL) null else it }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 读取当前所有任务的信息
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (task in am.appTasks) {
            val taskInfo = task.taskInfo
            val baseActivity = taskInfo.baseIntent
            val topActivity = taskInfo.baseActivity
            val className = taskInfo.baseIntent.component?.className
        }

        // 4. 主布局
        val rootLayout = ConstraintLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 5. 初始化 RecyclerView
        recyclerView = RecyclerView(this).apply {
            id = View.generateViewId()
            layoutManager = LinearLayoutManager(this@DongtaiListViewController)
            // The adapter must exist before the first load, because the success callback
            // dereferences it with !!.
            adapter = ListPageAdapter(1, this@DongtaiListViewController)
            setHasFixedSize(true)
            // 滚动底部加载更多
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(1) is false once the list cannot move further down, that
                    // is, at the bottom.
                    if (!recyclerView.canScrollVertically(1) && !loading && hasMore) {
                        loadDongtaiList()
                    }
                }
            })
            // 点击事件
            // A tapped post opens its detail (ActionHandler case 8).
            addOnItemTouchListener(RecyclerClickListener(context, ActionHandler(8, this@DongtaiListViewController)))
        }
        rootLayout.addView(recyclerView)

        // 动态手动设置 RecyclerView 的布局参数
        val recyclerViewParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Pinning all four edges makes the list fill the screen. The nav bar below is pinned
            // only to the bottom and overlays it.
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        recyclerView.layoutParams = recyclerViewParams

        // 6. 创建底部导航栏
        bottomNavBar = BottomNavBar(this, 2)
        // 设置底部导航栏的布局参数，使其固定在底部
        val bottomNavBarLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        rootLayout.addView(bottomNavBar, bottomNavBarLayoutParams)

        // 创建发布模态框
        publishModal = PublishModeModal(this)
        // The modal stays hidden until shown; onCloseModal hides it again.
        publishModal.visibility = View.GONE  // 默认隐藏

        // 设置模态框的elevation以确保它显示在最上层（按 750 设计稿宽度和字体缩放换算）
        val displayMetrics = resources.displayMetrics
        // The elevation is in pixels. Example: width 1080, densityDpi 480 and fontScale 1 give 20
        // × 1.44 / 3 = 9.6.
        publishModal.elevation = 20f * (displayMetrics.widthPixels / 750f) /
            (resources.configuration.fontScale * (resources.displayMetrics.densityDpi / 160f))

        // 创建模态框布局参数（只需要设置宽高，使其覆盖整个屏幕）
        val modalLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The modal is added after the list and nav bar, so it also draws above them in child
        // order.
        rootLayout.addView(publishModal, modalLayoutParams)

        // 设置按钮事件监听器
        publishModal.onImageModeSelected = {
            startActivity(Intent(this, DongtaippublishViewController::class.java))
        }

        publishModal.onTextModeSelected = {
            startActivity(Intent(this, DongtaiTPublishViewcontroller::class.java))
        }

        publishModal.onCloseModal = {
            // 关闭模态框时隐藏它
            publishModal.visibility = View.GONE
        }

        // 7. 设置内容视图
        setContentView(rootLayout)

        // 8. 绑定底部导航栏事件
        bottomNavBar.onVerifyButtonTapped = {
            val intent = Intent(this, Bcp0Controller::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.a1_in_from_right, R.anim.a1_out_to_left)
        }

        bottomNavBar.onMessageButtonTapped = {
            val intent = Intent(this, MessageController::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.a1_in_from_right, R.anim.a1_out_to_left)
        }

        bottomNavBar.onProfileButtonTapped = {
            val intent = Intent(this, ProfileViewController::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.a1_in_from_right, R.anim.a1_out_to_left)
        }

        // 9. 初始加载数据
        loadDongtaiList()
    }
}
