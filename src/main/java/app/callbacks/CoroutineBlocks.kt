@file:JvmName("CoroutineBlocks")

package app.callbacks

import android.graphics.Bitmap
import app.bcp.upload
import app.campus.loadAlbums
import app.settings.uploadNtCoverBg
import com.lordetor.qlb.pages.Bcp.BcptalkController
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController
import com.lordetor.qlb.utils.AppPhotoPickerActivity
import kotlinx.coroutines.CoroutineScope

/*
 * The suspend bodies ResultDispatcher starts through BuildersKt.launch, which takes them as a
 * Function2 (scope, continuation), as Kotlin compiles a suspend lambda.
 */

/** Uploads the picked discussion background (BcptalkController.upload). */
fun bcpBackgroundUpload(bitmap: Bitmap, controller: BcptalkController): suspend CoroutineScope.() -> Unit =
    { controller.upload(bitmap) }

/** Uploads the picked topic cover background (EditNtCoverBgViewController.uploadNtCoverBg). */
fun ntCoverBgUpload(bitmap: Bitmap, controller: EditNtCoverBgViewController): suspend CoroutineScope.() -> Unit =
    { controller.uploadNtCoverBg(bitmap) }

/** Loads the photo picker's albums once read access is granted. */
fun albumLoad(activity: AppPhotoPickerActivity): suspend CoroutineScope.() -> Unit = { loadAlbums(activity) }
