/*
 * Builds a phone verification screen entirely in code, with a phone field, a code field beside a
 * send button, and a next button. Tapping send validates the number, disables the button, starts a
 * 60-second countdown shown on the button, and posts the phone with the stored user id to
 * sendSms1; the reply either keeps the button disabled or resets it. Tapping next validates both
 * fields and posts code and phone to addphone through Utils.direct. When the reply's alert is 0,
 * the navigation stack is cleared toward a screen picked by nextstep and this one finishes. The
 * countdown timer is shared by the send path, its reply handler and onDestroy.
 */
package com.lordetor.qlb.pages.reg

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.Utils
import com.lordetor.qlb.utils.showCustomToasty
import org.json.JSONObject

class RegisterSecondViewController : AppCompatActivity() {

    /**
     * Decides where a successful addphone leads: 0 goes to LanvivikViewController, 1 to
     * RegisterThirdViewController.
     */
    var nextstep: Int = 0
    private lateinit var phoneNumberTextField: EditText
    private lateinit var phoneVerificationTextField: EditText
    private lateinit var getVerificationCodeButton: Button
    /**
     * Drives the button label only: set to 60 when a countdown starts and decremented once per
     * tick, independent of millisUntilFinished, so after n ticks the label reads 60 - n, for
     * example 59 after the first.
     */
    private var remainingSeconds = 0
    /**
     * Null until the first countdown and replaced on each new one; both
     * resetVerificationCodeButton and onDestroy cancel whatever timer it holds.
     */
    private var verificationCodeTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupUI assigns the lateinit views and sets the content view, so it must run before
        // anything reads those fields.
        setupUI()
        setupNavigationBar()
    }

    private fun setupNavigationBar() {
        supportActionBar?.apply {
            title = "手机号验证"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Lays out a vertical column: phone field, then a horizontal row with the code field and send
     * button, then the next button. Every size goes through ScreenUtils.rpxToPx and is truncated
     * with toInt.
     */
    private fun setupUI() {
        // 主布局
        val mainLayout = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            // Only top padding is set; horizontal spacing comes from each child's own margins.
            setPadding(0, ScreenUtils.rpxToPx(this@RegisterSecondViewController, 160f).toInt(), 0, 0)
            setBackgroundColor(Color.parseColor("#ECF9FF"))
        }

        // 手机号输入框
        phoneNumberTextField = EditText(this).apply {
            hint = "请输入手机号"
            // The numeric input type only limits the keyboard; the format is still checked by
            // regex when a button is tapped.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(this@RegisterSecondViewController, 100f).toInt()
            ).apply {
                marginStart = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
                marginEnd = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
                bottomMargin = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
            }
        }

        // 验证码输入框和按钮
        val phoneVerificationLayout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
                marginEnd = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
                bottomMargin = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 60f).toInt()
            }
        }

        phoneVerificationTextField = EditText(this).apply {
            hint = "请输入验证码"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            textSize = ScreenUtils.rpxToSp(this@RegisterSecondViewController, 32f)
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(this@RegisterSecondViewController, 220f).toInt(),
                ScreenUtils.rpxToPx(this@RegisterSecondViewController, 100f).toInt()
            )
        }

        getVerificationCodeButton = Button(this).apply {
            text = "获取验证码"
            setTextColor(Color.parseColor("#007AFF"))
            // Clearing the background leaves just the blue text, so the button reads like a link.
            background = null
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 150f).toInt()
            }
        }

        phoneVerificationLayout.addView(phoneVerificationTextField)
        phoneVerificationLayout.addView(getVerificationCodeButton)

        // 下一步按钮
        val nextStepButton = Button(this).apply {
            text = "下一步"
            setBackgroundColor(Color.parseColor("#007AFF"))
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(this@RegisterSecondViewController, 100f).toInt()
            ).apply {
                marginStart = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
                marginEnd = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
                topMargin = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 60f).toInt()
                bottomMargin = ScreenUtils.rpxToPx(this@RegisterSecondViewController, 40f).toInt()
            }
            setOnClickListener { nextButtonTapped() }
        }

        mainLayout.addView(phoneNumberTextField)
        mainLayout.addView(phoneVerificationLayout)
        mainLayout.addView(nextStepButton)

        // Called after all children are attached; the listener below is set afterwards, but the
        // button field is already assigned, so the order does not matter.
        setContentView(mainLayout)

        getVerificationCodeButton.setOnClickListener {
            getVerificationCode()
        }
    }

    private fun getVerificationCode() {
        val phone = phoneNumberTextField.text.toString().trim()
        if (phone.isEmpty()) {
            showCustomToasty(this, "请输入手机号", 700L, ToastType.INFO)
            return
        }

        // Accepts exactly 11 digits starting with 1 and then 3 to 9: "13812345678" passes,
        // "12812345678" fails on the second digit, and a 10-digit number fails on length.
        val phonePattern = "^1[3-9]\\d{9}$".toRegex()
        if (!phonePattern.matches(phone)) {
            showCustomToasty(this, "请输入正确的手机号", 700L, ToastType.INFO)
            return
        }

        // The button is disabled and the countdown started before the request returns, so repeated
        // taps cannot send twice; on a failed reply the reset cancels the running timer.
        getVerificationCodeButton.isEnabled = false
        startVerificationCodeCountdown()
        sendVerificationCodeRequest(phone)
    }

    private fun sendVerificationCodeRequest(phone: String) {
        val prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
        // A missing user_id becomes an empty string, so the request is still sent with uid empty.
        val uid = prefs.getString("user_id", "") ?: ""
        val params = mapOf(
            "phone" to phone,
            "uid" to uid
        )

        Utils.request(
            url = "https://www.app-server.example/app/sendSms1",
            parameters = params,
            completion = { result ->
                runOnUiThread {
                    try {
                        // getOrNull gives null for a failed result, which takes the
                        // network-failure branch; a non-null value that is not a JSONObject throws
                        // and lands in the catch.
                        val jsonResult = result.getOrNull() as JSONObject?
                        if (jsonResult != null) {
                            val code = jsonResult.optInt("code", -1)
                            val msg = jsonResult.optString("msg", "未知错误")
                            showCustomToasty(this, msg, 700L, ToastType.INFO)

                            // Only code 1 keeps the button disabled and leaves the countdown
                            // running; any other code, including a missing one read as -1, resets
                            // it. The server's msg is shown in both cases.
                            if (code == 1) {
                                getVerificationCodeButton.isEnabled = false
                            } else {
                                resetVerificationCodeButton()
                            }
                        } else {
                            showCustomToasty(this, "网络请求失败", 700L, ToastType.INFO)
                            resetVerificationCodeButton()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showCustomToasty(this, "发生未知错误", 700L, ToastType.INFO)
                        resetVerificationCodeButton()
                    }
                }
            }
        )
    }

    private fun startVerificationCodeCountdown() {
        remainingSeconds = 60
        // Runs for 60000 ms with a tick every 1000 ms, matching the 60 stored in remainingSeconds.
        verificationCodeTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingSeconds--
                getVerificationCodeButton.text = remainingSeconds.toString()
            }

            override fun onFinish() {
                resetVerificationCodeButton()
            }
        }.start()
    }

    /**
     * Cancelling first stops pending ticks, so a later tick cannot overwrite the restored label
     * with a number.
     */
    private fun resetVerificationCodeButton() {
        verificationCodeTimer?.cancel()
        getVerificationCodeButton.text = "获取验证码"
        getVerificationCodeButton.isEnabled = true
    }

    /**
     * Submitting does not require that a code was requested on this screen; it checks only the
     * fields, in the order phone empty, phone format, code empty, code length.
     */
    private fun nextButtonTapped() {
        val phone = phoneNumberTextField.text.toString().trim()
        if (phone.isEmpty()) {
            showCustomToasty(this, "请输入手机号", 700L, ToastType.INFO)
            return
        }

        val phonePattern = "^1[3-9]\\d{9}$".toRegex()
        if (!phonePattern.matches(phone)) {
            showCustomToasty(this, "请输入正确的手机号", 700L, ToastType.INFO)
            return
        }

        val verificationCode = phoneVerificationTextField.text.toString().trim()
        if (verificationCode.isEmpty()) {
            showCustomToasty(this, "请输入验证码", 700L, ToastType.INFO)
            return
        }

        // Only the length is checked here; "12345" is rejected, while digits-only input relies on
        // the field's input type.
        if (verificationCode.length != 6) {
            showCustomToasty(this, "验证码应为6位数字", 700L, ToastType.INFO)
            return
        }

        val params = mapOf(
            "yzm" to verificationCode,
            "phone" to phone
        )

        Utils.direct(
            url = "https://www.app-server.example/app/addphone",
            data = params,
            context = this,
            completion = { result ->
                runOnUiThread {
                    try {
                        if (result.isSuccess) {
                            // A successful result holding null or a non-JSONObject value makes
                            // this cast throw, which the catch reports as an unknown error.
                            val jsonResult = result.getOrNull() as JSONObject
                            // The decision key here is alert, not code: 0 means proceed, and any
                            // other value, including a missing one read as -1, shows msg.
                            val code = jsonResult.optInt("alert", -1)

                            if (code == 0) {
                                // A nextstep other than 0 or 1 yields null, so nothing navigates
                                // and this screen stays open.
                                val nextViewControllerIntent = when (nextstep) {
                                    0 -> {
                                        Intent(this, LanvivikViewController::class.java)
                                    }
                                    1 -> {
                                        Intent(this, RegisterThirdViewController::class.java)
                                    }
                                    else -> null
                                }
                                nextViewControllerIntent?.let {
                                    // The target class is resolved from the intent's component
                                    // name; if the component were missing, return@let would skip
                                    // both the stack clear and finish.
                                    Utils.clearNavigationStack(
                                        this,
                                        it.component?.className?.let { Class.forName(it) } ?: return@let
                                    )
                                    finish()
                                }
                            } else {
                                val message = jsonResult.optString("msg", "提交失败")
                                showCustomToasty(this, message, 700L, ToastType.INFO)
                            }
                        }
                        // Handled apart from the success branch: a failed result shows its
                        // exception message, and a successful one has no exception, so nothing
                        // more is shown.
                        result.exceptionOrNull()?.let { exception ->
                            showCustomToasty(
                                this,
                                "网络请求失败：${exception.message}",
                                700L,
                                ToastType.INFO
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showCustomToasty(this, "发生未知错误", 700L, ToastType.INFO)
                    }
                }
            }
        )
    }

    /**
     * Cancelling here stops ticks from updating the button once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        verificationCodeTimer?.cancel()
    }

    /**
     * The action bar's up arrow, enabled in setupNavigationBar, behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
