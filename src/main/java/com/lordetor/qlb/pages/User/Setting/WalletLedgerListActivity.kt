/*
 * Screen that lists the wallet ledger entries for one month, with every view built in code.
 * onCreate assembles a title row holding a month button, adds a scrolling list, and then calls
 * loadMonthLedger. That method formats calendar as a month, posts it through ApiClient via
 * fetchJson, and turns each returned entry into a card with buildLedgerItem. Each load takes a
 * fresh requestId ticket, and a reply whose ticket is no longer current is dropped, so only the
 * newest request writes to list. showMessage swaps the list for one centered line, used for the
 * loading, error and empty states.
 */
package com.lordetor.qlb.pages.User.Setting

import app.campus.ApiClient
import app.campus.Navigator
import app.util.HashUtils

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class WalletLedgerListActivity : AppCompatActivity() {

    private lateinit var monthButton: Button
    lateinit var list: LinearLayout
    @JvmField
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Holds the ticket of the newest load, which each reply compares against the ticket it
     * captured.
     */
    @JvmField
    var requestId = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        // This is the ratio of screen width to the 750-unit design width, so 40 design units
        // become 40 * scale pixels. On a 1080-pixel-wide screen scale is 1.44, and 40 units become
        // 57 pixels after toInt.
        val scale = resources.displayMetrics.widthPixels / DESIGN_WIDTH

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        root.addView(Navigator.createTitleRow(this, "余额明细", { finish() }, 0))

        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        // Child 0 is the row from Navigator.createTitleRow, and the cast throws if it is not a
        // FrameLayout. Child 1 is content, so body and content are the same view.
        val titleRow = root.getChildAt(0) as FrameLayout
        val body = root.getChildAt(1) as LinearLayout

        // Setting both minimum widths to zero lets the button shrink to its text, and a click runs
        // loadMonthLedger again.
        monthButton = Button(this).apply {
            textSize = 14f
            isAllCaps = false
            minWidth = 0
            minimumWidth = 0
            setTextColor(Color.parseColor("#4285F4"))
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { loadMonthLedger() }
        }
        titleRow.addView(monthButton, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL })

        val scroll = ScrollView(this)
        list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((40 * scale).toInt(), 0, (40 * scale).toInt(), (40 * scale).toInt())
        }
        scroll.addView(list)
        // A height of 0 with weight 1 gives the scroll view all the height left under the title
        // row.
        body.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        setContentView(root)
        // This must run after monthButton and list are assigned, because loadMonthLedger writes to
        // both lateinit fields.
        loadMonthLedger()
    }

    fun loadMonthLedger() {
        // The pattern gives a four-digit year, a dash and a two-digit month, and this same string
        // is both shown on the button and sent as the month parameter.
        val month = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.time)
        monthButton.text = "$month ▾"
        val ticket = UUID.randomUUID().toString()
        requestId = ticket
        // Replaces any earlier cards with the loading line until the reply arrives.
        showMessage("正在加载余额明细…")
        fetchJson(
            "https://backend.example/app/invitewalletledger",
            HashUtils.params("month", month),
            activity = this,
            callback = { result ->
                // Ignore responses of an older request
                if (requestId != ticket) return@fetchJson
                if (!result.success) {
                    // A failure shows result.error, and a null error prints as the text null
                    // inside the template.
                    showMessage("获取失败：${result.error}")
                    return@fetchJson
                }
                val entries = result.body
                    .optJSONObject("data")
                    ?.optJSONArray("bingo")
                    ?: result.body.optJSONArray("data")
                if (entries == null || entries.length() == 0) {
                    // Reached when neither data.bingo nor a top-level data array exists, or when
                    // the array found has no elements.
                    showMessage("暂无余额明细")
                    return@fetchJson
                }
                list.removeAllViews()
                repeat(entries.length()) { index ->
                    val item = entries.optJSONObject(index) ?: return@repeat
                    // Elements that are not objects are skipped, so there can be fewer cards than
                    // entries.length(). The list was cleared just above, which removes the loading
                    // line.
                    list.addView(buildLedgerItem(item))
                }
            }
        )
    }

    /** A ledger reply: success with its JSON body, or the error text. */
    private class LedgerResult(val success: Boolean, val error: String?, val body: JSONObject)

    // Posts through ApiClient and hands the reply over as org.json, which buildLedgerItem reads.
    private fun fetchJson(url: String, params: Map<String, Any?>, activity: AppCompatActivity, callback: (LedgerResult) -> Unit) {
        /**
         * The success value is re-parsed with JSONObject(toString()), so it must print as a JSON
         * object or the constructor throws JSONException. A failure carries its message and an
         * empty JSONObject, so body is never null.
         */
        ApiClient.requestDefaults(url, params, null, activity, null, { result: kotlin.Result<Any?> ->
            callback(result.fold(
                { LedgerResult(true, null, JSONObject(it.toString())) },
                { LedgerResult(false, it.message, JSONObject()) }
            ))
        }, 20)
    }

    /**
     * Builds one card with the title and signed amount on a row and the time below it. The opt*
     * reads supply a default for each missing field.
     */
    private fun buildLedgerItem(item: JSONObject): LinearLayout {
        val scale = resources.displayMetrics.widthPixels / DESIGN_WIDTH
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#F5F8FF"))
            setPadding((40 * scale).toInt(), (30 * scale).toInt(), (40 * scale).toInt(), (30 * scale).toInt())
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, (30 * scale).toInt(), 0, 0) }

            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(TextView(context).apply {
                    text = item.optString("title", "余额变动")
                    textSize = 14f
                    setTextColor(Color.parseColor("#4285F4"))
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                })
                addView(TextView(context).apply {
                    // A missing or non-numeric jine reads as 0.0, which takes the non-positive
                    // branch: no plus sign and the second color.
                    val amount = item.optDouble("jine", 0.0)
                    // A value of 12.0 shows as "+12", while -3.5 shows as "-3.5" with no added
                    // sign.
                    text = if (amount > 0) "+${money(amount)}" else money(amount)
                    textSize = 18f
                    setTextColor(
                        if (amount > 0) {
                            Color.parseColor("#FF6723")
                        } else {
                            Color.parseColor("#23D15F")
                        }
                    )
                })
            })

            addView(TextView(context).apply {
                // optString without a default yields an empty string, so a missing time leaves
                // just the label.
                text = "发生时间：${item.optString("created_at")}"
                textSize = 13f
                setTextColor(Color.GRAY)
                setPadding(0, (16 * scale).toInt(), 0, 0)
            })
        }
    }

    /**
     * Clears the cards before adding the line, so a message never appears alongside entries. Its
     * 80-pixel padding is not multiplied by scale.
     */
    fun showMessage(message: String) {
        list.removeAllViews()
        list.addView(TextView(this).apply {
            text = message
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            setPadding(0, 80, 0, 80)
        })
    }

    /**
     * Whole values print without decimals through toInt: 5.0 gives "5", -2.0 gives "-2", and 5.25
     * stays "5.25".
     */
    private fun money(value: Double): String =
        if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()

    private companion object {
        // The layout width in design units that the screen width is divided by to get scale.
        const val DESIGN_WIDTH = 750f
    }
}
