/*
 * Runs the avatar step of registration: the user picks a photo, crops it to a circle, and the
 * result is compressed, uploaded and saved to the profile before a done button lets them leave. A
 * tap on the avatar opens the gallery picker, the picker's result goes to the crop screen, and the
 * crop result shows a preview and starts uploadAvatar. uploadAvatar does its work in a background
 * coroutine: compress, read bytes, fetch an upload signature, upload the image, post the profile
 * change, then update flags and views on the main thread. doneButtonTapped reads the shared flags
 * hasSelectedAvatar, avatarUploadInProgress and avatarUploadSuccess, and avatarUploadGeneration
 * makes sure only the newest upload changes them. Both result launchers are registered while the
 * activity is created, before it starts, which the Activity Result API requires.
 */
package com.lordetor.qlb.pages.reg

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import com.lordetor.qlb.utils.CircularImageCropper
import com.lordetor.qlb.utils.CompressWebp
import com.lordetor.qlb.utils.ImageUploadManager
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.SocialNetworkManager
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.UploadSignature
import com.lordetor.qlb.utils.Utils
import com.lordetor.qlb.utils.showCustomToasty

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class RegisterThirdViewController: AppCompatActivity() {

    private lateinit var uploadLabel: TextView
    /**
     * Sent as the "realphoto" string with each upload, and when it was 1 at send time a successful
     * reply also shows the review toast; this class only ever assigns it 0.
     */
    internal var avatarConfirmationStatus: Int = 0
    /**
     * Set only when the server accepts the newest upload, and cleared each time a new upload
     * begins, so the done button never passes on an earlier image's success.
     */
    internal var avatarUploadSuccess = false
    /**
     * Set the first time a crop result arrives and never cleared, so it only proves an image was
     * chosen, not that it was uploaded.
     */
    private var hasSelectedAvatar = false
    internal lateinit var avatarImageView: CircleImageView
    /**
     * True from the start of uploadAvatar until that upload's outcome is handled on the main
     * thread; while it is true the done button refuses to continue.
     */
    internal var avatarUploadInProgress = false
    /**
     * Each upload takes the next value and compares it again before touching shared state; a
     * mismatch means a newer image has taken over.
     */
    private var avatarUploadGeneration = 0
    /**
     * A dark circle drawn over the avatar while an upload runs; it is hidden again on every
     * finishing path of the newest upload.
     */
    internal lateinit var uploadOverlayView: View
    internal lateinit var uploadActivityIndicator: ProgressBar
    /**
     * Assigned in onCreate; it cannot be used before that.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens here, before the activity starts, because registerForActivityResult
        // throws once the lifecycle has reached STARTED.
        super.onCreate(savedInstanceState)
        
        // 注册图片选择器回调
        imagePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // A cancelled pick or a result with no URI does nothing, so the current avatar and
                // all flags stay as they were.
                val imageUri = result.data?.data
                imageUri?.let { 
                    // 启动圆形裁剪页面
                    val intent = CircularImageCropper.createIntent(this, it)
                    // imageCropLauncher is a property initializer, so it is already registered by
                    // the time this callback can run.
                    imageCropLauncher.launch(intent)
                }
            }
        }

        setupUI()
    }

    /**
     * Builds the whole view tree in code, with every size converted from rpx units through
     * ScreenUtils so it scales with screen width.
     */
    private fun setupUI() {
        // 创建主布局
        val mainLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.parseColor("#ECF9FF"))
            setPadding(
                ScreenUtils.rpxToPx(this@RegisterThirdViewController, 60f).toInt(),
                ScreenUtils.rpxToPx(this@RegisterThirdViewController, 100f).toInt(),
                ScreenUtils.rpxToPx(this@RegisterThirdViewController, 60f).toInt(),
                0
            )
        }

        // 创建 uploadLabel（上传头像）
        uploadLabel = TextView(this).apply {
            text = "上传头像"
            gravity = Gravity.CENTER
            textSize = ScreenUtils.rpxToSp(context, 36f)
            setTextColor(Color.DKGRAY)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(this@RegisterThirdViewController, 50f).toInt()
            }
        }

        // 创建头像容器（包含头像、上传遮罩、加载动画）
        val avatarSize = ScreenUtils.rpxToPx(this, 300f).toInt()
        // The container fills the width but is only avatarSize tall, so the centred children sit
        // in the middle of a full-width band.
        val avatarContainer = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                avatarSize
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = ScreenUtils.rpxToPx(this@RegisterThirdViewController, 20f).toInt()
                bottomMargin = ScreenUtils.rpxToPx(this@RegisterThirdViewController, 40f).toInt()
            }
        }

        // 头像图片
        avatarImageView = CircleImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize).apply {
                gravity = Gravity.CENTER
            }
            borderWidth = 0
            // Shows the bundled grey placeholder until a cropped image replaces it.
            Glide.with(this@RegisterThirdViewController)
                .load(R.drawable.default_gray_avatar)
                .circleCrop()
                .into(this)
            // Tapping the avatar is the only way into the pick, crop and upload flow.
            setOnClickListener { changeAvatar() }
        }

        // 上传遮罩
        uploadOverlayView = View(this).apply {
            layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize).apply {
                gravity = Gravity.CENTER
            }
            background = GradientDrawable().apply {
                setColor(Color.argb(102, 0, 0, 0)) // 黑色透明度 40%
                shape = GradientDrawable.OVAL
            }
            // Starts hidden; uploadAvatar shows it and each finishing path of the newest upload
            // hides it.
            visibility = View.GONE
        }

        // 加载动画
        uploadActivityIndicator = ProgressBar(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            isIndeterminate = true
            visibility = View.GONE
        }

        // 添加子视图到容器
        avatarContainer.apply {
            // Children are added back to front, so the overlay covers the image and the spinner is
            // drawn on top of both.
            addView(avatarImageView)
            addView(uploadOverlayView)
            addView(uploadActivityIndicator)
        }

        // 创建完成按钮
        val doneButton = Button(this).apply {
            text = "完成"
            setBackgroundColor(Color.parseColor("#007AFF"))
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(this@RegisterThirdViewController, 100f).toInt()
            ).apply {
                topMargin = ScreenUtils.rpxToPx(this@RegisterThirdViewController, 60f).toInt()
            }
            // Leaving the page is gated by doneButtonTapped, not by the button's state.
            setOnClickListener { doneButtonTapped() }
        }

        // 组装视图层级
        mainLayout.apply {
            addView(uploadLabel)
            addView(avatarContainer)
            addView(doneButton)
        }

        setContentView(mainLayout)
    }

    /**
     * Builds a full-width label with the given text, colour and size and a 20rpx top margin; the
     * caller adds it to a layout.
     */
    private fun createDescriptionLabel(
        text: String,
        textColor: Int,
        textSize: Float
    ): TextView {
        return TextView(this).apply {
            this.text = text
            setTextColor(textColor)
            this.textSize = textSize
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenUtils.rpxToPx(this@RegisterThirdViewController, 20f).toInt()
            }
        }
    }

    /**
     * The picked image comes back to the callback registered in onCreate, which forwards it to the
     * crop screen.
     */
    private fun openImagePicker() {
        // 从系统相册选择图片
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        imagePickerLauncher.launch(intent)
    }

    // 处理选中的图片
    private fun processSelectedImage(uri: Uri) {
        // 启动圆形裁剪页面
        val intent = CircularImageCropper.createIntent(this, uri)
        // Does the same as the picker callback: it sends the image to the circular crop screen,
        // whose result goes to imageCropLauncher.
        imageCropLauncher.launch(intent)
    }

    // 图片裁剪结果回调
    private val imageCropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // The crop screen returns its output as a URI extra under this key; if it is missing,
            // nothing changes.
            val croppedBitmapUri = result.data?.getParcelableExtra<Uri>("cropped_bitmap_uri")
            croppedBitmapUri?.let { imageUrl ->
                Log.d("AvatarUpload", "裁剪后的图片 URI: $imageUrl")
                Log.d("AvatarUpload", "裁剪后的图片 URI 路径: ${imageUrl.path}")
                
                // 尝试检查文件是否存在
                try {
                    // These file checks only write logs; any exception is caught so the flow goes
                    // on.
                    val file = java.io.File(imageUrl.path ?: "")
                    Log.d("AvatarUpload", "文件是否存在: ${file.exists()}")
                    Log.d("AvatarUpload", "文件大小: ${file.length()} 字节")
                } catch (e: Exception) {
                    Log.e("AvatarUpload", "文件信息获取失败", e)
                }
                
                // 尝试使用 ContentResolver 读取图片
                try {
                    // If decoding fails, the old image stays in the preview but the upload below
                    // still starts with the same URI.
                    val bitmap = android.provider.MediaStore.Images.Media.getBitmap(contentResolver, imageUrl)
                    Log.d("AvatarUpload", "通过 ContentResolver 读取图片成功")
                    
                    // 使用 Glide 加载图片
                    Glide.with(this)
                        .load(bitmap)
                        .circleCrop()
                        .into(avatarImageView)
                } catch (e: Exception) {
                    Log.e("AvatarUpload", "通过 ContentResolver 读取图片失败", e)
                }
                
                // These steps run whether or not the preview loaded, so picking a new image always
                // starts a fresh upload.
                hasSelectedAvatar = true
                uploadLabel.visibility = View.GONE
                uploadAvatar(imageUrl)
            }
        }
    }

    /**
     * Resetting the status first means a newly picked image is sent with realphoto 0 unless other
     * code sets the field again before the upload reads it.
     */
    private fun changeAvatar() {
        avatarConfirmationStatus = 0
        openImagePicker()
    }

    private fun uploadAvatar(imageUrl: Uri) {
        // The flags are set on the main thread before the coroutine starts, so a tap on done is
        // refused at once. Clearing the success flag and the new generation stop an earlier upload
        // from passing for the new image.
        val generation = ++avatarUploadGeneration
        avatarUploadInProgress = true
        avatarUploadSuccess = false
        uploadOverlayView.visibility = View.VISIBLE
        uploadActivityIndicator.visibility = View.VISIBLE

        // The network and file work runs on the IO dispatcher; lifecycleScope ties the coroutine
        // to this activity's lifetime.
        lifecycleScope.launch(Dispatchers.IO) {
            // Held outside the try so the catch block can delete the compressed file if a later
            // step throws.
            var compressedTempFile: java.io.File? = null
            try {
                Log.d("AvatarUpload", "开始上传头像：$imageUrl")
                Log.d("AvatarUpload", "原始图片地址：$imageUrl")

                // 使用 CompressWebp 压缩图片
                val (compressedImageUrl, processInfo) = CompressWebp.processUri(this@RegisterThirdViewController, imageUrl)
                Log.d("AvatarUpload", "压缩后图片地址：$compressedImageUrl")

                // 获取圆形头像图片
                val circularAvatarImage = avatarImageView.drawable
                Log.d("AvatarUpload", "圆形头像地址：$circularAvatarImage")

                // On this failure the success flag stays false, so the done button keeps asking
                // for a new image.
                if (compressedImageUrl == null) {
                    withContext(Dispatchers.Main) {
                        avatarUploadInProgress = false
                        uploadOverlayView.visibility = View.GONE
                        uploadActivityIndicator.visibility = View.GONE
                        showCustomToasty(this@RegisterThirdViewController, "图片处理失败", 700L, ToastType.INFO)
                    }
                    return@launch
                }

                // 获取压缩后的文件
                val compressedPath = compressedImageUrl.path ?: return@launch
                // The compressed result is used as a file path so the temporary file can be
                // deleted after the upload.
                val compressedFile = java.io.File(compressedPath)
                compressedTempFile = compressedFile
                Log.d("AvatarUpload", "压缩文件路径：${compressedFile.absolutePath}")

                // 读取压缩后的图片数据
                val imageData = contentResolver.openInputStream(compressedImageUrl)?.use { it.readBytes() }
                Log.d("AvatarUpload", "图片数据大小：${imageData?.size ?: "null"}")

                if (imageData == null) {
                    withContext(Dispatchers.Main) {
                        avatarUploadInProgress = false
                        uploadOverlayView.visibility = View.GONE
                        uploadActivityIndicator.visibility = View.GONE
                        showCustomToasty(this@RegisterThirdViewController, "图片读取失败", 700L, ToastType.INFO)
                    }
                    return@launch
                }

                // 获取上传签名
                val uploadSignature = suspendCoroutine<UploadSignature> { continuation ->
                    SocialNetworkManager.getUploadSignature(this@RegisterThirdViewController) { result ->
                        result.onSuccess {
                            Log.d("AvatarUpload", "获取上传签名成功")
                            continuation.resume(it)
                        }
                        result.onFailure {
                            Log.e("AvatarUpload", "获取上传签名失败", it)
                            continuation.resumeWithException(it)
                        }
                    }
                }

                // 上传头像
                val uploadedImgUrls = ImageUploadManager.getInstance().uploadImages(listOf(imageData), uploadSignature, "upload/user/portrait/")
                Log.d("AvatarUpload", "上传图片结果：$uploadedImgUrls")

                // 准备上传参数
                val uploadParams = mutableMapOf(
                    "filetype" to "avatar",
                    "user_portrait" to "/${uploadedImgUrls.firstOrNull() ?: ""}",
                    "realphoto" to avatarConfirmationStatus.toString()
                )
                // user_portrait is the first returned path with a slash in front, so a returned x
                // is sent as /x and an empty list sends just "/"; realphoto is the status as text,
                // such as "0".
                Log.d("AvatarUpload", "上传参数：$uploadParams")

                // A newer avatar has replaced this one while it uploaded; only the newer one is saved.
                if (generation != avatarUploadGeneration) {
                    // The newer upload owns the overlay and flags, so only this one's temporary
                    // file is cleaned up.
                    compressedFile.delete()
                    return@launch
                }

                // 发送上传请求
                val currentAvatarConfirmationStatus = avatarConfirmationStatus
                avatarConfirmationStatus = 0

                // Bridges the profile-change request into the coroutine; any failure is thrown and
                // handled by the catch block.
                val response = suspendCoroutine<JSONObject> {
                    Utils.direct(
                        "https://backend.example/app1/changeiniinfo",
                        uploadParams,
                        context = this@RegisterThirdViewController
                    ) {
                        result ->
                        result.onSuccess { response ->
                            Log.d("AvatarUpload", "服务器响应：$response")
                            it.resume(response)
                        }
                        result.onFailure { throwable ->
                            Log.e("AvatarUpload", "服务器请求失败", throwable)
                            it.resumeWithException(throwable)
                        }
                    }
                }

                // Flags and views are changed on the main thread, where doneButtonTapped reads
                // them.
                withContext(Dispatchers.Main) {
                    // A newer avatar has replaced this one; only its upload updates the UI.
                    if (generation != avatarUploadGeneration) {
                        compressedFile.delete()
                        return@withContext
                    }
                    avatarUploadInProgress = false
                    uploadOverlayView.visibility = View.GONE
                    uploadActivityIndicator.visibility = View.GONE

                    // optInt returns 0 when "alert" is missing or not a number, so such a reply
                    // also counts as success.
                    if (response.optInt("alert") == 0) {
                        showCustomToasty(this@RegisterThirdViewController, "头像上传成功", 700L, ToastType.INFO)
                        if (currentAvatarConfirmationStatus == 1) {
                            showCustomToasty(this@RegisterThirdViewController, "真人头像审核中", 700L, ToastType.INFO)
                        }
                        // Only this line sets the flag that lets the done button go on.
                        avatarUploadSuccess = true
                    } else {
                        showCustomToasty(this@RegisterThirdViewController, "上传失败", 700L, ToastType.INFO)
                    }
                    
                    // 清理压缩后的临时文件
                    compressedFile.delete()
                }

            } catch (e: Exception) {
                // Null when the failure came before the compressed path was known, in which case
                // there is no file to delete.
                compressedTempFile?.delete()
                withContext(Dispatchers.Main) {
                    // An error from a replaced upload is dropped so it cannot hide the newer
                    // upload's spinner or clear its flag.
                    if (generation != avatarUploadGeneration) return@withContext
                    avatarUploadInProgress = false
                    uploadOverlayView.visibility = View.GONE
                    uploadActivityIndicator.visibility = View.GONE
                    // The toast shows the exception's own message, which may be null.
                    showCustomToasty(this@RegisterThirdViewController, "上传错误：${e.message}", 700L, ToastType.INFO)
                    Log.e("AvatarUpload", "上传错误", e)
                }
            }
        }
    }

    /**
     * The checks run in order: no image chosen, upload still running, then last upload failed;
     * only when all three pass does it go on.
     */
    private fun doneButtonTapped() {
        // 验证头像是否上传
        if (!hasSelectedAvatar) {
            showCustomToasty(this, "请先上传头像", 700L, ToastType.INFO)
            return
        }
        if (avatarUploadInProgress) {
            showCustomToasty(this, "请等待头像上传完成", 700L, ToastType.INFO)
            return
        }
        if (!avatarUploadSuccess) {
            showCustomToasty(this, "头像上传失败，请重新选择头像", 700L, ToastType.INFO)
            return
        }
        
        // 跳转到 LanvivikViewController
        val intent = Intent(this, LanvivikViewController::class.java).apply {
            // 清除所有之前的 activity，确保注册页面被清掉
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // NEW_TASK together with CLEAR_TASK removes every earlier activity in the task, so Back
        // cannot return to the registration pages; finish also closes this one.
        startActivity(intent)
        finish()
    }
}
