/*
 * Waits for background image uploads to finish before submitting a post, on one of four publish or
 * edit screens chosen by kind. Each run checks the screen's image list for entries whose "addr" is
 * still empty, then either times out, submits, or posts itself to the handler again one second
 * later. The same instance is reposted each time, so startTime stays fixed and the timeout counts
 * from the first scheduling. The progress dialog is dismissed on both timeout and success, but
 * left showing while polling continues.
 */
package app.comment.actions;

import android.app.ProgressDialog;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import java.util.ArrayList;
import java.util.Map;

public final class ImageUploadWaiter implements Runnable {
    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Wall-clock millisecond time at which waiting began, compared with System.currentTimeMillis
     * on every pass.
     */
    public final long startTime;
    public final ProgressDialog progressDialog;
    /**
     * Handler used to reschedule this runnable; the next check runs on that handler's thread.
     */
    public final Handler handler;

    public ImageUploadWaiter(AppCompatActivity appCompatActivity, long j, ProgressDialog progressDialog, Handler handler, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
        this.startTime = j;
        this.progressDialog = progressDialog;
        this.handler = handler;
    }

    // Polls until every image has an uploaded address, giving up after 15 seconds
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CysaLorPEditViewController cysaLorPEditViewController = (CysaLorPEditViewController) this.activity;
                ArrayList arrayList = cysaLorPEditViewController.imageList;
                ArrayList arrayList2 = new ArrayList();
                // An image counts as pending when "addr" is missing, not a string, or empty. Any
                // non-empty string counts as uploaded.
                for (Object obj4 : arrayList) {
                    Object obj6 = ((Map) obj4).get("addr");
                    String str;
                    if (obj6 instanceof String) {
                        str = (String) obj6;
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        str = "";
                    }
                    if (str.length() == 0) {
                        arrayList2.add(obj4);
                    }
                }
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                ProgressDialog progressDialog = this.progressDialog;
                // The timeout is checked before the pending list, so a pass after more than 15000
                // ms shows the timeout toast even if every upload has finished. For example, a
                // pass at 15200 ms gives up, while one at 14900 ms with no pending images submits.
                if (currentTimeMillis > 15000) {
                    progressDialog.dismiss();
                    AppUtils.showToast(cysaLorPEditViewController, "图片上传超时", 700L, MessageType.INFO);
                    return;
                } else if (arrayList2.isEmpty()) {
                    progressDialog.dismiss();
                    cysaLorPEditViewController.submitPost();
                    return;
                } else {
                    // Waits one second and checks again, so a slow upload is seen on the next
                    // pass, up to about 15 passes before the timeout.
                    this.handler.postDelayed(this, 1000L);
                    return;
                }
            case 1:
                CourseppublishViewController courseppublishViewController = (CourseppublishViewController) this.activity;
                // Same loop as case 0, reading this screen's images list and finishing with
                // submitArticle.
                ArrayList arrayList3 = courseppublishViewController.images;
                ArrayList arrayList4 = new ArrayList();
                for (Object obj11 : arrayList3) {
                    Object obj13 = ((Map) obj11).get("addr");
                    String str2;
                    if (obj13 instanceof String) {
                        str2 = (String) obj13;
                    } else {
                        str2 = null;
                    }
                    if (str2 == null) {
                        str2 = "";
                    }
                    if (str2.length() == 0) {
                        arrayList4.add(obj11);
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis() - this.startTime;
                ProgressDialog progressDialog2 = this.progressDialog;
                if (currentTimeMillis2 > 15000) {
                    progressDialog2.dismiss();
                    AppUtils.showToast(courseppublishViewController, "图片上传超时", 700L, MessageType.INFO);
                    return;
                } else if (arrayList4.isEmpty()) {
                    progressDialog2.dismiss();
                    courseppublishViewController.submitArticle();
                    return;
                } else {
                    this.handler.postDelayed(this, 1000L);
                    return;
                }
            case 2:
                DongtaiPEditViewController dongtaiPEditViewController = (DongtaiPEditViewController) this.activity;
                // Same loop over selectedImages, finishing with submitPost.
                ArrayList arrayList5 = dongtaiPEditViewController.selectedImages;
                ArrayList arrayList6 = new ArrayList();
                for (Object obj18 : arrayList5) {
                    Object obj20 = ((Map) obj18).get("addr");
                    String str3;
                    if (obj20 instanceof String) {
                        str3 = (String) obj20;
                    } else {
                        str3 = null;
                    }
                    if (str3 == null) {
                        str3 = "";
                    }
                    if (str3.length() == 0) {
                        arrayList6.add(obj18);
                    }
                }
                long currentTimeMillis3 = System.currentTimeMillis() - this.startTime;
                ProgressDialog progressDialog3 = this.progressDialog;
                if (currentTimeMillis3 > 15000) {
                    progressDialog3.dismiss();
                    AppUtils.showToast(dongtaiPEditViewController, "图片上传超时", 700L, MessageType.INFO);
                    return;
                } else if (arrayList6.isEmpty()) {
                    progressDialog3.dismiss();
                    dongtaiPEditViewController.submitPost();
                    return;
                } else {
                    this.handler.postDelayed(this, 1000L);
                    return;
                }
            // Any kind other than 0 to 2 lands here and needs the activity to be the publish
            // screen this branch casts to.
            default:
                DongtaippublishViewController dongtaippublishViewController = (DongtaippublishViewController) this.activity;
                ArrayList arrayList7 = dongtaippublishViewController.images;
                ArrayList arrayList8 = new ArrayList();
                for (Object obj25 : arrayList7) {
                    Object obj27 = ((Map) obj25).get("addr");
                    String str4;
                    if (obj27 instanceof String) {
                        str4 = (String) obj27;
                    } else {
                        str4 = null;
                    }
                    if (str4 == null) {
                        str4 = "";
                    }
                    if (str4.length() == 0) {
                        arrayList8.add(obj25);
                    }
                }
                long currentTimeMillis4 = System.currentTimeMillis() - this.startTime;
                ProgressDialog progressDialog4 = this.progressDialog;
                if (currentTimeMillis4 > 15000) {
                    progressDialog4.dismiss();
                    AppUtils.showToast(dongtaippublishViewController, "图片上传超时", 700L, MessageType.INFO);
                    return;
                } else if (arrayList8.isEmpty()) {
                    progressDialog4.dismiss();
                    // This screen's finishing step is publishPost instead of a submit method.
                    dongtaippublishViewController.publishPost();
                    return;
                } else {
                    this.handler.postDelayed(this, 1000L);
                    return;
                }
        }
    }
}
