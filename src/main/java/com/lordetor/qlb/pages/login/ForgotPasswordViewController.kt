/*
 * Builds a password-reset screen in code and drives a two-request email flow against a backend.
 * setupUI assembles the view tree and assigns the lateinit fields that the later setup steps and
 * click handlers read, so it must run first in onCreate. Tapping the code button checks the email,
 * locks the button behind a 60-second CountDownTimer and asks the server to send a code. Tapping
 * confirm validates all four fields and posts the reset, returning to LoginViewController on
 * success. Network callbacks switch to the UI thread before showing toasts or navigating, and
 * onDestroy cancels the shared timer.
 */
package com.lordetor.qlb.pages.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.Utils
import com.lordetor.qlb.utils.ViewUtils
import com.lordetor.qlb.utils.showCustomToasty

/**
 * The whole layout is created programmatically, so each view that is needed later is captured into
 * a field as it is built.
 */
class ForgotPasswordViewController : AppCompatActivity() {

    // 找回方式
    private enum class RecoveryType {
        PHONE, EMAIL
    }

    private var remainingSeconds = 0
    /**
     * Holds the running resend countdown so onDestroy can cancel it. A new timer is only created
     * after onFinish has re-enabled the button.
     */
    private var countdownTimer: CountDownTimer? = null

    // UI 组件
    private lateinit var verificationCodeTextField: EditText
    private lateinit var newPasswordTextField: EditText
    private lateinit var confirmPasswordTextField: EditText
    private lateinit var getVerificationCodeButton: Button
    private lateinit var confirmButton: Button
    private lateinit var phoneNumberTextField: EditText
    
    /**
     * Assigned by configureTextFields and read by both request paths and by setupHideKeyboard.
     */
    private lateinit var emailTextField: EditText
    private lateinit var emailNewPasswordTextField: EditText
    private lateinit var emailConfirmPasswordTextField: EditText
    /**
     * Assigned in setupUI from the code row rather than through createEditText, so it sits beside
     * the code button instead of in the main column.
     */
    private lateinit var emailVerificationCodeTextField: EditText
    /**
     * Disabled while the countdown runs, and shows the remaining seconds as its text during that
     * time.
     */
    private lateinit var getEmailVerificationCodeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupUI must run before setupHideKeyboard, because the latter reads the lateinit fields,
        // and reading any of them before assignment throws UninitializedPropertyAccessException.
        setupUI()
        setupCustomNavBar()
        setupHideKeyboard()
        
        // 默认显示邮箱找回方式
        switchRecoveryType(RecoveryType.EMAIL)
    }

    override fun onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to the button of a destroyed activity.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

    private fun setupUI() {
        // 内容视图
        val contentLayout = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            // Applies 40 rpx left and right and 80 rpx top, each converted to pixels for this
            // device; the bottom stays 0.
            setPadding(
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 40f).toInt(),
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 80f).toInt(),
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 40f).toInt(),
                0
            )
            setBackgroundColor(Color.parseColor("#ECF9FF"))
        }

        // 导航栏按钮区域
        val navButtonArea = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(
                0, 0, 0, 
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 16f).toInt()
            )
        }

        // 返回按钮 - 使用绝对定位
        val backButton = ViewUtils.createAbsolutePositionBackButton(this) {
            onBackPressed()
        }
        // Gives the back button a fixed 50x40 rpx tap area inside the horizontal bar.
        backButton.layoutParams = LinearLayout.LayoutParams(
            ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 50f).toInt(),
            ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 40f).toInt()
        )
        navButtonArea.addView(backButton)

        // 占位符视图（填充剩余空间）
        val spacerView = View(this).apply {
            // Zero size with weight 1 makes the spacer absorb all remaining width, which keeps the
            // back button pinned to the start.
            layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
        }
        navButtonArea.addView(spacerView)

        contentLayout.addView(navButtonArea)

        // 标题
        val titleLabel = TextView(this).apply {
            text = "重置密码"
            textSize = ScreenUtils.rpxToSp(this@ForgotPasswordViewController, 48f)
            setTextColor(Color.BLACK)
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 60f).toInt()
            }
        }
        // The title is added before configureTextFields runs, so it sits above the email and
        // password fields that are appended next.
        contentLayout.addView(titleLabel)

        // 配置UI组件
        configureTextFields(contentLayout)

        // 验证码区域
        val verificationLayout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 60f).toInt()
            }
        }

        // 验证码输入框
        val codeField = EditText(this).apply {
            hint = "请输入验证码"
            textSize = ScreenUtils.rpxToSp(this@ForgotPasswordViewController, 32f)
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 220f).toInt(),
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 100f).toInt()
            )
        }
        // Stored so validateEmailRecovery and the keyboard listener can read the code field later.
        emailVerificationCodeTextField = codeField
        verificationLayout.addView(codeField)

        // 获取验证码按钮
        val getCodeButton = Button(this).apply {
            text = "获取验证码"
            setTextColor(Color.parseColor("#007AFF"))
            // A null background drops the default button drawable, so only the blue text shows.
            background = null // 设置为透明背景
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // A fixed 150 rpx start margin places the button after the 220 rpx code field
                // instead of sharing the row by weight.
                marginStart = ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 150f).toInt()
            }
            setOnClickListener {
                getEmailVerificationCode()
            }
        }
        getEmailVerificationCodeButton = getCodeButton
        verificationLayout.addView(getCodeButton)
        contentLayout.addView(verificationLayout)

        // 确认按钮
        val confirmBtn = Button(this).apply {
            text = "确认"
            setBackgroundColor(Color.parseColor("#007AFF"))
            setTextColor(Color.WHITE)
            textSize = ScreenUtils.rpxToSp(this@ForgotPasswordViewController, 40f)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 100f).toInt()
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 60f).toInt()
            }
            setOnClickListener {
                confirmTapped()
            }
        }
        confirmButton = confirmBtn
        contentLayout.addView(confirmBtn)

        // Called only after the whole tree is built, with contentLayout as the root view.
        setContentView(contentLayout)
    }

    /**
     * Fields are appended to contentLayout in call order, so this order is the on-screen order:
     * email, new password, confirm password.
     */
    private fun configureTextFields(contentLayout: LinearLayout) {
        // 邮箱输入框
        emailTextField = createEditText("请输入邮箱", contentLayout)

        // 新密码输入框
        emailNewPasswordTextField = createEditText("请输入新密码", contentLayout, true)

        // 确认密码输入框
        emailConfirmPasswordTextField = createEditText("确认新密码", contentLayout, true)
    }

    // 创建输入框并添加到容器中，isSecure 为 true 时按密码方式输入
    private fun createEditText(hint: String, rootLayout: LinearLayout, isSecure: Boolean = false): EditText {
        // Every field gets the same 32 rpx text, 100 rpx height and 40 rpx bottom gap; only the
        // input type varies.
        val editText = EditText(this).apply {
            this.hint = hint
            textSize = ScreenUtils.rpxToSp(this@ForgotPasswordViewController, 32f)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 100f).toInt()
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(this@ForgotPasswordViewController, 40f).toInt()
            }
            if (isSecure) {
                // The password variation masks typed characters, while non-secure fields keep the
                // EditText default input type.
                inputType = android.text.InputType.TYPE_CLASS_TEXT or 
                           android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        // The view is attached before it is returned, so callers only need to keep the reference.
        rootLayout.addView(editText)
        return editText
    }

    private fun switchRecoveryType(type: RecoveryType) {
        // 仅支持邮箱找回方式
        // 邮箱UI元素已经在configureTextFields中显示
    }

    /**
     * Validates the email, starts the resend lock and sends the code request. The countdown starts
     * before the server answers and runs its full 60 seconds whatever the response is.
     */
    private fun getEmailVerificationCode() {
        val email = emailTextField.text.toString().trim()
        
        if (email.isEmpty()) {
            showCustomToasty(this, "请输入邮箱", 700, ToastType.INFO)
            return
        }

        // 简单的邮箱格式验证
        if (!email.contains("@")) {
            // Only the presence of an '@' is checked, so input such as "a@" passes and is sent to
            // the server.
            showCustomToasty(this, "请输入正确的邮箱", 700, ToastType.INFO)
            return
        }

        // 开始倒计时
        getEmailVerificationCodeButton.isEnabled = false
        
        // 创建倒计时器
        countdownTimer = object : CountDownTimer(60000, 1000) {
            // The timer runs for 60000 ms and ticks every 1000 ms. Each tick writes the whole
            // seconds left, so 59400 ms becomes 59 by integer division and the label counts down
            // from about 59.
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                getEmailVerificationCodeButton.text = seconds.toString()
            }

            // Restores the label and re-enables the button; this is the only place where another
            // code request is unlocked.
            override fun onFinish() {
                getEmailVerificationCodeButton.text = "获取验证码"
                getEmailVerificationCodeButton.isEnabled = true
            }
        }.start()

        // 发送请求获取邮箱验证码
        Utils.request("https://www.app-backend.example/login/emailfindpasssms", mapOf(
            "phone" to email  // 邮箱作为 phone 参数
        )) { result ->
            if (result.isSuccess) {
                // If the result succeeds but carries null JSON, nothing is shown and only the
                // first log line runs.
                val jsonData = result.getOrNull()
                Log.d("ForgotPasswordVC", "验证码请求返回数据: $jsonData")
                
                // 打印 JSON 中的具体字段
                if (jsonData != null) {
                    Log.d("ForgotPasswordVC", "验证码请求返回数据详情:")
                    Log.d("ForgotPasswordVC", "code: ${jsonData.optInt("code")}")
                    Log.d("ForgotPasswordVC", "msg: ${jsonData.optString("msg")}")
                    
                    // Toasts are posted through runOnUiThread so they run on the main thread
                    // whichever thread delivers the callback. A code of 1 means success; a missing
                    // code becomes -1 and a missing msg becomes an empty string, and both take the
                    // error toast.
                    runOnUiThread {
                        val code = jsonData.optInt("code", -1)
                        val msg = jsonData.optString("msg", "")
                        if (code == 1) {
                            showCustomToasty(this, msg, 700, ToastType.SUCCESS)
                        } else {
                            showCustomToasty(this, msg, 700, ToastType.ERROR)
                        }
                    }
                }
            } else {
                // Any failed Result shows a generic network error. The countdown is not reset
                // here, so the button stays locked until onFinish.
                runOnUiThread {
                    showCustomToasty(this, "网络请求失败", 700, ToastType.ERROR)
                }
            }
        }
    }

    private fun confirmTapped() {
        // 只处理邮箱找回方式
        validateEmailRecovery()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown:
     * email, new password, confirmation, equality of the two, then code. Passwords are trimmed, so
     * "abc " and "abc" count as equal, and "abc" is the value sent.
     */
    private fun validateEmailRecovery() {
        val email = emailTextField.text.toString().trim()
        val newPassword = emailNewPasswordTextField.text.toString().trim()
        val confirmPassword = emailConfirmPasswordTextField.text.toString().trim()
        val verificationCode = emailVerificationCodeTextField.text.toString().trim()

        if (email.isEmpty()) {
            showCustomToasty(this, "请输入邮箱", 700, ToastType.INFO)
            return
        } else if (newPassword.isEmpty()) {
            showCustomToasty(this, "请输入新密码", 700, ToastType.INFO)
            return
        } else if (confirmPassword.isEmpty()) {
            showCustomToasty(this, "请确认新密码", 700, ToastType.INFO)
            return
        } else if (newPassword != confirmPassword) {
            showCustomToasty(this, "两次密码输入不一致", 700, ToastType.INFO)
            return
        } else if (verificationCode.isEmpty()) {
            showCustomToasty(this, "请输入验证码", 700, ToastType.INFO)
            return
        } else {
            // 所有验证通过，发起请求重置密码
            Utils.request("https://www.app-backend.example/app/emailresetpwd", mapOf(
                "phone" to email,  // 邮箱作为 phone 参数
                "password" to newPassword,
                "yanzhengma" to verificationCode
            )) { result ->
                if (result.isSuccess) {
                    // A success with null JSON falls through with no toast and no navigation.
                    val jsonData = result.getOrNull()
                    if (jsonData != null) {
                        // This endpoint reports status under alert, where 0 is success. A missing
                        // alert becomes -1 and takes the failure branch with the server's msg.
                        val code = jsonData.optInt("alert", -1)
                        val message = jsonData.optString("msg", "")
                        
                        runOnUiThread {
                            if (code == 0) {
                                // 成功
                                showCustomToasty(this, "密码修改成功", 700, ToastType.SUCCESS)
                                // 返回登录页面
                                val intent = Intent(this, LoginViewController::class.java)
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // pressing back on the login screen cannot return here; finish()
                                // also ends this activity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                                finish()
                            } else {
                                // 失败
                                showCustomToasty(this, message, 700, ToastType.ERROR)
                            }
                        }
                    }
                } else {
                    runOnUiThread {
                        showCustomToasty(this, "网络请求失败", 700, ToastType.ERROR)
                    }
                }
            }
        }
    }

    /**
     * supportActionBar is nullable, so with no action bar the title is simply not set.
     */
    private fun setupCustomNavBar() {
        // Android中通过ActionBar或自定义布局实现导航栏
        supportActionBar?.title = "找回密码"
    }

    private fun setupHideKeyboard() {
        val rootLayout = window.decorView.rootView as ViewGroup
        // Returning false marks the touch as not consumed by this listener.
        rootLayout.setOnTouchListener { _, event ->
            if (event.action == android.view.MotionEvent.ACTION_DOWN) {
                // The keyboard is hidden before focus is cleared, because hideSoftKeyboard() looks
                // up currentFocus and returns early once nothing has focus.
                hideSoftKeyboard()
                // 清除焦点
                currentFocus?.clearFocus()
            }
            false
        }

        // 为所有文本框添加完成编辑监听器
        val allEditTexts = listOf(
            emailTextField, 
            emailNewPasswordTextField, 
            emailConfirmPasswordTextField,
            emailVerificationCodeTextField
        )
        
        // When any of the four fields loses focus, including after the clearFocus above, the
        // keyboard is hidden using that field's window token.
        allEditTexts.forEach { editText ->
            editText.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    hideSoftKeyboard(view)
                }
            }
        }
    }

    private fun hideSoftKeyboard() {
        // A focused view is needed for its window token; with none, nothing is hidden.
        val view = currentFocus ?: return
        hideSoftKeyboard(view)
    }

    private fun hideSoftKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 add no HIDE_IMPLICIT_ONLY or HIDE_NOT_ALWAYS restriction to the hide request.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
