/*
 * Runs one of several unrelated background jobs, chosen by the integer kind, on whatever thread or
 * handler it is posted to. The two untyped slots first and second carry that job's inputs, and
 * their types change from kind to kind, so each case casts them to what it expects. The kinds
 * cover tiny-data files, account and push-token resync, report uploads, font and task callbacks,
 * and view animations. Kinds 12 and 23 post this same instance again until their view work
 * settles. Kinds 16 and 20 share the ClickGuard.lock monitor and the tiny_data.lock file so they
 * never touch the tiny-data file at the same time.
 */
package app.push.task;

import androidx.core.content.res.ResourcesCompat;

import app.text.match.IntParser;

import app.fonts.FontResultTask;

import app.comment.CommentPanel;

import app.feed.FeedItem;

import app.callback.DeliveryCallback;

import app.http.HttpResult;
import app.http.LoginState;

import app.config.PushConfig;

import app.atta.AttaQueue;
import app.atta.AttaRecord;

import app.view.AnimationPoster;

import app.sdklog.SdkLog;

import app.open.BcpUpdate;
import app.open.DelayedFocusTask;
import app.open.OpenGlobals;

import app.drag.DragSettler;

import app.logging.Logger2;

import app.clientreport.ClientReport;

import app.reporting.ReportUploader;
import app.reporting.ReportWriter;

import app.codec.TinyDataFlags;
import app.codec.ServiceStarter;
import app.codec.EventType;
import app.codec.SystemUtils;
import app.codec.TouchSlopListener;
import app.codec.PrimitiveSet;
import app.codec.ClickListener;
import app.codec.BcpDialogClickListener;
import app.codec.CampusHandlers;
import app.codec.ClientInfoNotification;
import app.codec.MessageBase;
import com.lordetor.qlb.pages.Bcp.TopicStateStore;
import app.codec.Task;
import app.codec.TaskExecutor;
import app.codec.PushConditions;
import app.codec.DismissListener;
import app.codec.DataHolder;
import app.codec.ProtocolUtils;

import app.posting.PostDispatcher;
import app.posting.QueuedPost;

import app.push.AccountChangeListener;
import app.push.DispatchHolderInternals;
import app.push.MiAccountSync;
import app.push.PushCallbackInternals;
import app.push.UploadTarget;
import app.push.ClickGuard;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.ScrollListener;
import androidx.recyclerview.widget.RecyclerView;
import app.recycler.BaseViewHolder;
import app.recycler.SwipeHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.I_2;
import com.tencent.bugly.proguard.ai;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.aq;
import com.tencent.bugly.proguard.ay;
import com.tencent.bugly.proguard.s_2;
import com.xiaomi.mipush.sdk.COSPushHelper;
import com.xiaomi.mipush.sdk.HWPushHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.ap;
import com.xiaomi.mipush.sdk.az;
import com.xiaomi.mipush.sdk.be;
import com.xiaomi.push.service.XMPushService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.campus.AppUtils;
import app.campus.MessageType;

/**
 * A single class for many job types, so a caller only has to create it with the right kind and
 * slots and then post or run it.
 */
public final class PushTaskRunner implements Runnable {
    /**
     * Selects the branch in run(); it is final, so one instance always does the same job, even
     * when it is posted again.
     */
    public final int kind;
    /**
     * Main input of the job. Its type depends on kind, for example a Context for kind 20 or a
     * TextView for the default branch.
     */
    public Object first;
    /**
     * Second input of the job, cast by kind in the same way as first; in several kinds it is the
     * object that owns the lock or the callback.
     */
    public Object second;

    public PushTaskRunner(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 20: holds the in-process monitor and then an exclusive OS file lock while
     * ClickGuard.persist writes the item in second. Kind 16 takes the same two locks before it
     * moves the data file, so a write never overlaps a move. Any failure is logged and the write
     * is skipped.
     */
    private final void lockAndSyncTinyData() {
        synchronized (ClickGuard.lock) {
            FileLock fileLock = null;
            RandomAccessFile randomAccessFile = null;
            try {
                // The lock file only guards access between processes and carries no data.
                // prepareFile is called before it is opened, because RandomAccessFile in "rw" mode
                // needs a path it can create.
                File file = new File(((Context) this.first).getFilesDir(), "tiny_data.lock");
                MessageBase.prepareFile(file);
                randomAccessFile = new RandomAccessFile(file, "rw");
                // lock() blocks until no other process holds the file, so this runner may wait
                // here while it still holds ClickGuard.lock.
                fileLock = randomAccessFile.getChannel().lock();
                ClickGuard.persist((Context) this.first, (TouchSlopListener) this.second);
            } catch (Exception e) {
                Logger2.error(e);
            } finally {
                // The lock is released only if it was actually taken and is still valid, because
                // lock() may have thrown before fileLock was set.
                if (fileLock != null && fileLock.isValid()) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        Logger2.error(e);
                    }
                }
                // Closing the file also closes its channel, so this runs even after the release
                // fails.
                MessageBase.closeQuietly(randomAccessFile);
            }
        }
    }

    /**
     * Kind 21: brings the stored account id ("miid", stored value "0" meaning none) in line with
     * the accounts in first, and calls onMiidChanged only when the stored value actually changes.
     * A null or empty array leaves everything as it is.
     */
    private final void syncMiuiAccountId() {
        MiAccountSync accountSync = ((AccountChangeListener) this.second).sync;
        Account[] accountArr = (Account[]) this.first;
        if (accountArr != null && accountArr.length > 0) {
            boolean changed = false;
            Account account = null;
            int index = 0;
            // Linear scan that keeps the first non-null account with the wanted type; later
            // matches are ignored.
            while (true) {
                if (index >= accountArr.length) {
                    break;
                }
                Account candidate = accountArr[index];
                if (candidate != null && TextUtils.equals("com.xiaomi", candidate.type)) {
                    account = candidate;
                    break;
                }
                index++;
            }
            // An account only counts if it has a non-empty name, so a matching account with a
            // blank name is treated like no account at all.
            boolean hasAccount = (account == null || TextUtils.isEmpty(account.name)) ? false : true;
            PushCallbackInternals handler = PushCallbackInternals.getInstance((Context) accountSync.context);
            boolean equals;
            // The preferences are read while holding the handler's monitor, the same object the
            // remove branch below locks when it edits them.
            synchronized (handler) {
                equals = TextUtils.equals("0", ((SharedPreferences) handler.preferences).getString("miid", "0"));
            }
            // Four cases: an account and a stored "0" save the name; no account and a stored id
            // remove the key and report "0"; an account and a different stored id overwrite it; no
            // account and a stored "0" do nothing.
            if (!hasAccount || !equals) {
                // This is reached only when the account presence and the stored "0" disagree, or
                // both say an id exists.
                if (hasAccount || equals) {
                    if (hasAccount && !equals) {
                        PushCallbackInternals current = PushCallbackInternals.getInstance((Context) accountSync.context);
                        String stored;
                        synchronized (current) {
                            stored = ((SharedPreferences) current.preferences).getString("miid", "0");
                        }
                        // The stored value is read again here so the name is saved only when it
                        // differs. For example, stored "123" and account "123" cause no write and
                        // no callback.
                        if (!TextUtils.equals(stored, account.name)) {
                            PushCallbackInternals.getInstance((Context) accountSync.context).saveMiid(account.name);
                            changed = true;
                        }
                    }
                } else {
                    // No account is present but an id is stored, so the key is removed, and
                    // account is set to null so the callback below receives "0".
                    PushCallbackInternals cleared = PushCallbackInternals.getInstance((Context) accountSync.context);
                    synchronized (cleared) {
                        SharedPreferences.Editor edit = ((SharedPreferences) cleared.preferences).edit();
                        edit.remove("miid");
                        edit.commit();
                    }
                    changed = true;
                    account = null;
                }
            } else {
                // The stored value is still the default "0", so the found account name is saved
                // right away.
                PushCallbackInternals.getInstance((Context) accountSync.context).saveMiid(account.name);
                changed = true;
            }
            // The callback gets the new name, or "0" once the key has been removed.
            if (changed) {
                accountSync.onMiidChanged(account != null ? account.name : "0");
            }
        }
    }

    /**
     * Kind 22: after a network change, tells the push service about it and then replays each push
     * operation whose saved state is still "syncing".
     */
    private final void resyncPushServices() {
        Context context = (Context) this.first;
        // The network-status intent is sent only when all three SDK state checks in this condition
        // pass; a failure to start the service is logged and the rest still runs.
        if (!az.a(context).a_12() && com.xiaomi.mipush.sdk.d_2.a_5(context).c_4() && !com.xiaomi.mipush.sdk.d_2.a_5(context).e_4()) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, "com.xiaomi.push.service.XMPushService"));
                intent.setAction("com.xiaomi.push.network_status_changed");
                ServiceStarter.getInstance(context).startService(intent);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        // This pending step and each replay below also need PushConditions.canSync; without it the
        // method does nothing more.
        if (PushConditions.canSync(context) && az.a(context).b_5()) {
            az.a(context).c_3();
        }
        if (PushConditions.canSync(context)) {
            // Each operation is replayed only while its stored state reads "syncing", so steps
            // that already finished are not sent twice.
            if ("syncing".equals(ap.a(context).a(be.DISABLE_PUSH))) {
                MiPushClient.disablePush(context);
            }
            if ("syncing".equals(ap.a(context).a(be.ENABLE_PUSH))) {
                MiPushClient.enablePush(context);
            }
            if ("syncing".equals(ap.a(context).a(be.UPLOAD_HUAWEI_TOKEN))) {
                MiPushClient.syncAssemblePushToken(context);
            }
            if ("syncing".equals(ap.a(context).a(be.UPLOAD_FCM_TOKEN))) {
                MiPushClient.syncAssembleFCMPushToken(context);
            }
            if ("syncing".equals(ap.a(context).a(be.UPLOAD_COS_TOKEN))) {
                MiPushClient.syncAssembleCOSPushToken(context);
            }
            // The platform helper first records the connect time and only then registers, so its
            // shouldTryConnect check can rate-limit the next attempts.
            if (HWPushHelper.needConnect() && HWPushHelper.shouldTryConnect(context)) {
                HWPushHelper.setConnectTime(context);
                HWPushHelper.registerHuaWeiAssemblePush(context);
            }
            // The COS helper runs on every network change that passes canSync, whatever the saved
            // states are.
            COSPushHelper.doInNetworkChange(context);
        }
    }

    /**
     * Kind 25: registers the Bugly broadcast receiver with its permission string while holding the
     * monitor of first. Any Throwable, including a SecurityException, is swallowed, so a failed
     * registration never reaches the caller.
     */
    private final void registerBuglyReceiver() {
        try {
            al.a(aq.b().getClass(), "Register broadcast receiver of Bugly.");
            synchronized ((aq) this.first) {
                aq aqVar = (aq) this.second;
                aq.b(aqVar).registerReceiver(aq.b(), aq.a(aqVar), "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
            }
        } catch (Throwable th) {
            // registration failures are ignored
        }
    }

    /**
     * Kind 26: reads the creation time of the first dump in the trace file at path first and
     * passes it with the path to the tracker from second, unless the tracker rejects that time.
     */
    private final void handleAnrTrace() {
        ay tracker = ((I_2) this.second).b;
        String str = (String) this.first;
        // The whole trace handling runs only when tracker.a(true) returns true.
        if (tracker.a(true)) {
            try {
                al.c("read trace first dump for create time!");
                // A null result means the dump header could not be parsed, and that is mapped to
                // the -1 sentinel below.
                TraceFileHelper.a_2 dumpInfo = TraceFileHelper.readFirstDumpInfo(str, false);
                long time;
                if (dumpInfo != null) {
                    time = dumpInfo.c;
                } else {
                    time = -1L;
                }
                // When no time is found, the current clock is used instead, so the tracker always
                // gets a real timestamp and never -1.
                if (time == -1L) {
                    al.d("trace dump fail could not get time!");
                    time = System.currentTimeMillis();
                }
                // If tracker.a(time) returns true, the function returns before the path is passed
                // on.
                if (tracker.a(time)) {
                    return;
                }
                tracker.a(time, str);
            } catch (Throwable th) {
                al.a(th);
                al.e("handle anr error %s", th.getClass().toString());
            }
        }
    }

    /**
     * Kind 28: asks the controller in first to refresh, with the tag in second plus the
     * "-grid-laid-out" suffix as the reason; tag "home" gives "home-grid-laid-out".
     */
    private final void notifyGridLaidOut() {
        String tag = (String) this.second;
        ((LanvivikViewController) this.first).requestFeedRefresh(tag + "-grid-laid-out");
    }

    /**
     * Runs the branch picked by kind. Each case returns right after its work, so no case falls
     * through into the next one.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 2 hold the listener holder's lock, so that completion, result and
            // exception delivery are serialized with whatever else that holder guards.
            case 0:
                synchronized (((GlobalLayoutListener) this.second).lock) {
                    ((A2.b_2) ((GlobalLayoutListener) this.second).listener).onComplete((MoreClickListener) this.first);
                }
                return;
            // The result is fetched only for its side effects; the latch count-down then releases
            // a thread that waits for the store.
            case 1:
                synchronized (((GlobalLayoutListener) this.second).lock) {
                    TopicStateStore resultStore = (TopicStateStore) ((GlobalLayoutListener) this.second).listener;
                    ((MoreClickListener) this.first).getResult();
                    ((CountDownLatch) resultStore.latch).countDown();
                }
                return;
            // Same as kind 1, except that the failure is read; waiters are released either way.
            case 2:
                synchronized (((GlobalLayoutListener) this.second).lock) {
                    TopicStateStore exceptionStore = (TopicStateStore) ((GlobalLayoutListener) this.second).listener;
                    ((MoreClickListener) this.first).getException();
                    ((CountDownLatch) exceptionStore.latch).countDown();
                }
                return;
            // Kind 3: runs the Callable in second and passes its value to b on the object in
            // first, or passes any checked or runtime exception to a; nothing escapes run().
            case 3:
                A2.d_2 taskCompletionSource = (A2.d_2) this.first;
                try {
                    taskCompletionSource.b(((Callable) this.second).call());
                } catch (Exception exc) {
                    taskCompletionSource.a(exc);
                }
                return;
            // Kind 4: binds the feed item to the comment panel, so it must run on the thread that
            // owns that view.
            case 4:
                ((CommentPanel) this.first).bind((FeedItem) this.second);
                return;
            // Kind 5: delivers the loaded Typeface to the font callback when one was set; a null
            // listener means the result is dropped.
            case 5:
                ResourcesCompat.FontCallback fontRetrievalListener = (ResourcesCompat.FontCallback) ((FontResultTask) this.first).listener;
                if (fontRetrievalListener != null) {
                    fontRetrievalListener.onFontRetrieved((Typeface) this.second);
                }
                return;
            // Kind 6: passes second, untyped, to the delivery callback.
            case 6:
                ((DeliveryCallback) this.first).deliver(this.second);
                return;
            // Kind 7: queues the report record first, then tries to send the queue only when the
            // network is up.
            case 7:
                AttaQueue attaQueue = (AttaQueue) this.second;
                AttaRecord record = (AttaRecord) this.first;
                // The record is added before the connectivity check, so while offline it stays in
                // pending and is sent by a later flush.
                attaQueue.pending.add(record);
                Context context = OpenGlobals.appContext;
                // Flush exceptions are logged and not rethrown; the record stays queued only if
                // flush did not remove it.
                if (OpenGlobals.isNetworkConnected(context == null ? null : context)) {
                    try {
                        AttaQueue.flush(attaQueue);
                        return;
                    } catch (Exception e) {
                        SdkLog.error("AttaReporter", "Exception", e);
                        return;
                    }
                }
                // Offline case: only a log line; the record waits in the queue.
                SdkLog.info("AttaReporter", "attaReport net disconnect, " + record);
                return;
            // Kind 8: posts the map in second to the URL in first, retrying only on socket
            // timeouts and at most retryCount times in total.
            case 8:
                try {
                    Context appContext = OpenGlobals.appContext;
                    // The retry count comes from remote config; the value 0, which also covers a
                    // missing key, becomes 2.
                    int retryCount = BcpUpdate.getInstance(appContext != null ? appContext : null, null).getInt("Common_HttpRetryCount");
                    if (retryCount == 0) {
                        retryCount = 2;
                    }
                    if (retryCount == 0) {
                        retryCount = 3;
                    }
                    SdkLog.debug("openSDK_LOG.ReportManager", "-->httpRequest, retryCount: " + retryCount);
                    // Trace for retryCount 2: nextAttempt 1 times out and 1 < 2, so it loops;
                    // nextAttempt 2 times out and 2 >= 2, so it stops after two requests. Any
                    // other exception, or any response, ends the loop at once.
                    int attempt = 0;
                    while (true) {
                        int nextAttempt = attempt + 1;
                        try {
                            SdkLog.info("openSDK_LOG.ReportManager", "-->httpRequest, statusCode: " + LoginState.getInstance().request((String) this.first, (HashMap) this.second).statusCode);
                            return;
                        } catch (SocketTimeoutException e) {
                            SdkLog.error("openSDK_LOG.ReportManager", "-->ReportCenter httpRequest SocketTimeoutException:", e);
                            // A config value of 1 or below stops after the first timeout, so
                            // exactly one request is made.
                            if (nextAttempt >= retryCount) {
                                return;
                            }
                            attempt = nextAttempt;
                        } catch (Exception e) {
                            SdkLog.error("openSDK_LOG.ReportManager", "-->ReportCenter httpRequest Exception:", e);
                            return;
                        }
                    }
                } catch (Exception e) {
                    SdkLog.error("openSDK_LOG.ReportManager", "-->httpRequest, exception in serial executor:", e);
                    return;
                }
            // Kind 9: fetches the remote policy configuration with the parameters in first and
            // applies the parsed JSON to the update object in second.
            case 9:
                BcpUpdate bcpUpdate = (BcpUpdate) this.second;
                try {
                    HttpResult response = LoginState.getInstance().request("https://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", (HashMap) this.first);
                    String body = response.body();
                    SdkLog.info("openSDK_LOG.OpenConfig", "update: get config statusCode " + response.statusCode);
                    BcpUpdate.applyConfig(bcpUpdate, OpenGlobals.parseJson(body));
                } catch (Exception e) {
                    SdkLog.error("openSDK_LOG.OpenConfig", "get config error ", e);
                }
                // The update state is reset on success and on failure, so a later update can start
                // again.
                bcpUpdate.updateState = 0;
                return;
            // Kind 10: runs the wrapped Runnable and then always calls finish, even when it
            // throws, so the delayed task is never left unfinished.
            case 10:
                DelayedFocusTask delayedFocusTask = (DelayedFocusTask) this.second;
                try {
                    ((Runnable) this.first).run();
                    return;
                } finally {
                    delayedFocusTask.finish();
                }
            // Kind 11: builds and runs a result task for the controller at once, on the current
            // thread.
            case 11:
                new app.bcp.BcptalkResultTask((BcptalkController) this.first, this.second).run();
                return;
            // Kind 12: one animation frame of a swipe-dismiss settle.
            case 12:
                DragSettler settler = ((SwipeDismissBehavior) this.second).a;
                // While the drag helper is still settling, the same runnable is posted for the
                // next animation frame on the view; once it stops, or when there is no helper, the
                // chain ends.
                if (settler != null && settler.continueSettling()) {
                    AnimationPoster.postOnAnimation((View) this.first, this);
                    return;
                }
                return;
            // Kind 13: hands the task in first to the executor in second.
            case 13:
                ((TaskExecutor) this.second).execute((Task) this.first);
                return;
            // Kind 14: writes the client report only when a writer is set.
            case 14:
                Object writer = this.second;
                if (writer != null) {
                    ((ReportWriter) writer).write((ClientReport) this.first);
                    return;
                }
                return;
            // Kind 15: runs the uploader and then stores the upload time under a key chosen by the
            // runtime type of first.
            case 15:
                try {
                    Object uploader = this.first;
                    if (uploader != null) {
                        ((ReportUploader) uploader).upload();
                    }
                    Logger2.info("begin read and send perf / event");
                    // The type check uses first, the object that was just uploaded. ClickListener
                    // marks an event upload, BcpDialogClickListener a perf upload, and any other
                    // type stores nothing.
                    Object source = this.first;
                    // The timestamp is written even when upload() ran with no error but sent
                    // nothing, because only an exception skips this step.
                    if (source instanceof ClickListener) {
                        DismissListener.getInstance((Context) this.second).putLong("event_last_upload_time", System.currentTimeMillis());
                        return;
                    } else if (source instanceof BcpDialogClickListener) {
                        DismissListener.getInstance((Context) this.second).putLong("perf_last_upload_time", System.currentTimeMillis());
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                    return;
                }
            // Kind 16: moves the encrypted tiny-data file aside under both locks, reads it back
            // record by record, and uploads the decoded items in batches.
            case 16:
                // The static flag makes a second call return at once while an extraction is under
                // way; every exit below resets it.
                if (!ProtocolUtils.extracting) {
                    ProtocolUtils.extracting = true;
                    XMPushService service = (XMPushService) this.first;
                    // No data file means nothing to do; the flag is reset at the bottom and "no
                    // ready file" is logged.
                    File dataFile = new File(service.getFilesDir(), "tiny_data.data");
                    if (dataFile.exists()) {
                        File tempDir = new File(service.getFilesDir() + "/tdReadTemp");
                        if (!tempDir.exists()) {
                            tempDir.mkdirs();
                        }
                        // The key is loaded before the lock is taken, so the time the lock is held
                        // covers only the rename.
                        byte[] key = ClickGuard.loadKey(service);
                        FileLock fileLock = null;
                        RandomAccessFile randomAccessFile = null;
                        // The same monitor and lock file as kind 20, so the move never splits a
                        // write in progress.
                        synchronized (ClickGuard.lock) {
                        try {
                            File lockFile = new File(service.getFilesDir(), "tiny_data.lock");
                            MessageBase.prepareFile(lockFile);
                            randomAccessFile = new RandomAccessFile(lockFile, "rw");
                            fileLock = randomAccessFile.getChannel().lock();
                            // Renaming hands the file over to the reader: new writes start a fresh
                            // tiny_data.data while this copy is read without the lock. A failed
                            // rename leaves the temp file missing and ends in the "no ready file"
                            // path.
                            dataFile.renameTo(new File(service.getFilesDir() + "/tdReadTemp/tiny_data.data"));
                        } catch (Exception e) {
                            Logger2.error(e);
                        } finally {
                            if (fileLock != null && fileLock.isValid()) {
                                try {
                                    fileLock.release();
                                } catch (IOException e) {
                                    Logger2.error(e);
                                }
                            }
                            MessageBase.closeQuietly(randomAccessFile);
                        }
                        }
                        // The temp path is checked again, because it also picks up a file left
                        // over from an earlier run that did not delete it.
                        File tempFile = new File(service.getFilesDir() + "/tdReadTemp/tiny_data.data");
                        if (tempFile.exists()) {
                            ArrayList<TouchSlopListener> items = new ArrayList<>();
                            BufferedInputStream stream = null;
                            // Each record starts with a 4-byte length prefix, which
                            // MessageBase.bytesToInt turns into the payload size.
                            byte[] lengthBuffer = new byte[4];
                            try {
                                stream = new BufferedInputStream(new FileInputStream(tempFile));
                                int byteCount = 0;
                                int itemCount = 0;
                                while (true) {
                                    // A read of -1 is end of file and goes straight to the final
                                    // upload; any short read is logged first.
                                    int read = stream.read(lengthBuffer);
                                    UploadTarget target = (UploadTarget) this.second;
                                    if (read != -1) {
                                        if (read != 4) {
                                            Logger2.log(4, "TinyData read from cache file failed cause lengthBuffer error. size:" + read);
                                        } else {
                                            // Only lengths from 1 to 10240 bytes are accepted; a
                                            // bad prefix stops reading, and the rest of the file
                                            // is dropped together with the temp file.
                                            int length = MessageBase.bytesToInt(lengthBuffer);
                                            if (length < 1 || length > 10240) {
                                                Logger2.log(4, "TinyData read from cache file failed cause lengthBuffer < 1 || too big. length:" + length);
                                            } else {
                                                byte[] data = new byte[length];
                                                int dataRead = stream.read(data);
                                                // A payload shorter than its prefix, for example a
                                                // truncated last record, ends the loop in the same
                                                // way as a bad prefix.
                                                if (dataRead == length) {
                                                    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                                                    IvParameterSpec ivParameterSpec = new IvParameterSpec(MessageBase.iv);
                                                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                                                    // Mode 2 is Cipher.DECRYPT_MODE; a padding error
                                                    // throws and falls to the catch, so nothing from
                                                    // that point on is uploaded.
                                                    cipher.init(2, secretKeySpec, ivParameterSpec);
                                                    byte[] decrypted = cipher.doFinal(data);
                                                    // An empty result is logged and skipped, but the
                                                    // loop goes on with the next record.
                                                    if (decrypted == null || decrypted.length == 0) {
                                                        Logger2.log(4, "TinyData read from cache file failed cause decrypt fail");
                                                    } else {
                                                        TouchSlopListener item = new TouchSlopListener();
                                                        SystemUtils.fromBytes(item, decrypted);
                                                        items.add(item);
                                                        int newCount = itemCount + 1;
                                                        int newBytes = decrypted.length + byteCount;
                                                        // A batch is sent after 8 items or 10240 decrypted
                                                        // bytes. For example, records of 2000 bytes reach
                                                        // 12000 bytes with the sixth item, so six items are
                                                        // sent and both counters go back to zero.
                                                        if (newCount >= 8 || newBytes >= 10240) {
                                                            Logger2.debug("TinyData readTinyDataFromFile upload tiny data by part. items:" + items.size() + " ts:" + System.currentTimeMillis());
                                                            CampusHandlers.uploadTinyData(service, target, items);
                                                            items = new ArrayList<>();
                                                            itemCount = 0;
                                                            byteCount = 0;
                                                        } else {
                                                            itemCount = newCount;
                                                            byteCount = newBytes;
                                                        }
                                                    }
                                                    // Only a fully read record returns to the top of the
                                                    // loop; every other path falls to the final upload
                                                    // below.
                                                    continue;
                                                }
                                                // Logs the size mismatch; the code after the nested
                                                // blocks then uploads what was read and stops.
                                                Logger2.log(4, "TinyData read from cache file failed cause buffer size not equal length. size:" + dataRead + "__length:" + length);
                                            }
                                        }
                                    }
                                    // end of file or a malformed record: upload what was read and stop
                                    CampusHandlers.uploadTinyData(service, target, items);
                                    // The final batch can be empty, for example when the last
                                    // batch was just sent at the limit.
                                    Logger2.debug("TinyData readTinyDataFromFile upload tiny data at last. items:" + items.size() + " ts:" + System.currentTimeMillis());
                                    // The temp file is deleted after the final upload, whatever
                                    // its outcome; a failed delete is only logged, and the next
                                    // run reads the file again.
                                    if (tempFile.exists() && !tempFile.delete()) {
                                        Logger2.debug("TinyData delete reading temp file failed");
                                    }
                                    break;
                                }
                            } catch (Exception e) {
                                Logger2.error(e);
                            } finally {
                                MessageBase.closeQuietly(stream);
                            }
                            // These resets run after any exception in the read loop as well,
                            // because the catch only logs.
                            TinyDataFlags.uploadScheduled = false;
                            // Mode 4 is MODE_MULTI_PROCESS; the timestamp is saved in seconds, not
                            // milliseconds.
                            SharedPreferences preferences = service.getSharedPreferences("mipush_extra", 4);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putLong("last_tiny_data_upload_timestamp", System.currentTimeMillis() / 1000);
                            edit.commit();
                            // Cleared only after the timestamp commit, so a new extraction cannot
                            // start before this one has recorded its time.
                            ProtocolUtils.extracting = false;
                            return;
                        }
                    }
                    // Reached when there was no data file or the rename left no temp file.
                    ProtocolUtils.extracting = false;
                    Logger2.debug("TinyData no ready file to get data.");
                    return;
                }
                Logger2.debug("TinyData extractTinyData is running");
                return;
            // Kind 17: saves the key string in first under "td_key" in the multi-process "mipush"
            // preferences, with a synchronous commit.
            case 17:
                SharedPreferences pushPreferences = ((Context) ((PrimitiveSet) this.second).context).getSharedPreferences("mipush", 4);
                pushPreferences.edit().putString("td_key", (String) this.first).commit();
                return;
            // Kind 18: takes the next queued post from the holder and delivers it.
            case 18:
                QueuedPost post = ((DataHolder) this.first).poll();
                // An empty queue is treated as a broken precondition and throws instead of doing
                // nothing, so a post must be queued before this runner runs.
                if (post == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((PostDispatcher) this.second).deliver(post);
                return;
            // Kind 19: reports a changed advertising id to the push service, at most once per
            // window and only when the holder exists and reporting is allowed.
            case 19:
                if (DispatchHolderInternals.instance != null) {
                    if (PushConditions.canReportGaid((Context) DispatchHolderInternals.instance.secondary)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The window is 172800 * 1000 ms, 48 hours. A first run reads 0 and
                        // passes, and a run 47 hours after the last report returns here.
                        if (currentTimeMillis - ((SharedPreferences) DispatchHolderInternals.instance.primary).getLong(":ts-GAID", 0L) <= 172800 * 1000L) {
                            return;
                        }
                        ((SharedPreferences) DispatchHolderInternals.instance.primary).edit().putLong(":ts-GAID", currentTimeMillis).apply();
                        DispatchHolderInternals holder = DispatchHolderInternals.instance;
                        // The timestamp is saved before the id is fetched, so an empty or failed
                        // fetch also waits for the next window.
                        String storedGaid = ((SharedPreferences) holder.primary).getString("GAID:gaid", "");
                        // The fetch runs on this thread with the service as context.
                        String gaid = CampusHandlers.fetchGaid((XMPushService) this.first);
                        Logger2.info("gaid :" + gaid);
                        // A message is built and sent only for a non-empty id that differs from
                        // the stored one; the new id is stored first, so the same id is never sent
                        // twice.
                        if (!TextUtils.isEmpty(gaid) && !TextUtils.equals(storedGaid, gaid)) {
                            ((SharedPreferences) DispatchHolderInternals.instance.primary).edit().putString("GAID:gaid", gaid).apply();
                            // The notification carries the app id, a fresh id from ClickGuard and
                            // the gaid in its extra map, and is then wrapped and serialized into
                            // bytes for the service.
                            ClientInfoNotification notification = new ClientInfoNotification();
                            notification.appId = (String) ((PushConfig) this.second).appId;
                            notification.type = "client_info_update";
                            notification.id = ClickGuard.nextId();
                            notification.extra = new HashMap<>();
                            notification.extra.put("gaid", gaid);
                            byte[] message = SystemUtils.toBytes(ClickGuard.buildContainer(((XMPushService) this.first).getPackageName(),
                                    (String) ((PushConfig) this.second).appId, notification, EventType.Notification));
                            XMPushService pushService = (XMPushService) this.first;
                            pushService.l(pushService.getPackageName(), message, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Kinds 20 to 22 and 25, 26 and 28 call the private helpers above, which read first
            // and second themselves.
            case 20:
                lockAndSyncTinyData();
                return;
            case 21:
                syncMiuiAccountId();
                return;
            case 22:
                resyncPushServices();
                return;
            // Kind 23: keeps posting itself to the RecyclerView until no animation would conflict,
            // and then stops without doing anything more.
            case 23:
                SwipeHelper swipeHelper = (SwipeHelper) this.second;
                RecyclerView recyclerView = swipeHelper.recyclerView;
                // A null RecyclerView or a false q ends the chain.
                if (recyclerView != null && recyclerView.q) {
                    BaseViewHolder viewHolder = (BaseViewHolder) this.first;
                    // A holder marked overridden ends the chain for good.
                    if (!viewHolder.overridden) {
                        RecyclerView.ViewHolder holder = viewHolder.viewHolder;
                        // A holder that is no longer bound to an adapter position has left the
                        // list, so the chain stops.
                        if (holder.getAdapterPosition() == -1) {
                            return;
                        }
                        ScrollListener itemAnimator = swipeHelper.recyclerView.getItemAnimator();
                        // A running item animator skips the scan and goes straight to posting
                        // again.
                        if (itemAnimator == null || !itemAnimator.isRunning()) {
                            // Scans the recover animations and stops at the first one that has not
                            // ended. Any such animation means this runner is posted again; if all
                            // have ended, nothing more happens.
                            ArrayList<BaseViewHolder> animations = swipeHelper.recoverAnimations;
                            int size = animations.size();
                            boolean running = false;
                            int index = 0;
                            while (true) {
                                if (index < size) {
                                    if (!animations.get(index).ended) {
                                        running = true;
                                        break;
                                    }
                                    index++;
                                } else {
                                    break;
                                }
                            }
                            if (!running) {
                                // no recover animation is running, so nothing is posted again
                                return;
                            }
                        }
                        // Reached while the item animator runs or a recover animation is still
                        // going, and retries on the next message-loop pass.
                        swipeHelper.recyclerView.post(this);
                        return;
                    }
                    return;
                }
                return;
            case 24:
                ((Runnable) this.first).run();
                // Kind 24: after running the Runnable, calls ai.b on second while holding the
                // monitor returned by ai.a.
                synchronized (ai.a((ai) this.second)) {
                    ai.b((ai) this.second);
                }
                return;
            // Kinds 25 to 27 are for the crash reporting library; kind 27 passes the context and
            // strategy to s_2.b.
            case 25:
                registerBuglyReceiver();
                return;
            case 26:
                handleAnrTrace();
                return;
            case 27:
                s_2.b((Context) this.first, (BuglyStrategy) this.second);
                return;
            case 28:
                notifyGridLaidOut();
                return;
            // Kinds 29 and up move the visible TextView vertically so that its center lines up
            // with the vertical center of the screen.
            default:
                TextView textView = (TextView) this.first;
                if (textView.isShown()) {
                    LanvivikViewController controller = (LanvivikViewController) this.second;
                    float height;
                    // API 30 and later take the center of the current window bounds; older
                    // versions use half the real display height, status and navigation bars
                    // included.
                    if (Build.VERSION.SDK_INT >= 30) {
                        height = controller.getWindowManager().getCurrentWindowMetrics().getBounds().exactCenterY();
                    } else {
                        DisplayMetrics metrics = new DisplayMetrics();
                        controller.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                        // Half of heightPixels, for example 2400 / 2.0 = 1200.
                        height = metrics.heightPixels / 2.0f;
                    }
                    int[] location = new int[2];
                    ViewParent parent = textView.getParent();
                    View view = null;
                    if (parent instanceof View) {
                        view = (View) parent;
                    }
                    if (view != null) {
                        view.getLocationOnScreen(location);
                        // The view's screen center is the parent's screen top plus getTop plus
                        // half the height. With center 1200, parent at 300, top 100 and height
                        // 200: 1200 - (300 + 100 + 100) = 700. Without a View parent, nothing is
                        // moved.
                        textView.setTranslationY(height - (location[1] + textView.getTop() + (textView.getHeight() / 2.0f)));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * General constructor; the boolean only tells it apart from the other overloads and is not
     * stored.
     */
    public PushTaskRunner(int kind, Object first, Object second, boolean z) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The view is not stored: the callback goes into first and the extra object into second.
     */
    public PushTaskRunner(View view, KeyEvent.Callback callback, Object second, int kind) {
        this.kind = kind;
        this.first = callback;
        this.second = second;
    }

    /**
     * Note the argument order: second comes before kind, and first comes last.
     */
    public PushTaskRunner(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 18 with a new holder of capacity 4, so the first run throws unless a post is queued
     * before it.
     */
    public PushTaskRunner(PostDispatcher dispatcher) {
        this.kind = 18;
        this.second = dispatcher;
        this.first = new DataHolder(4);
    }

    /**
     * Kind 12: the behavior goes into second and the view into first, matching the casts in run().
     */
    public PushTaskRunner(SwipeDismissBehavior behavior, View view, boolean z) {
        this.kind = 12;
        this.second = behavior;
        this.first = view;
    }

    /**
     * Kind 23: the int argument is ignored and only picks this overload.
     */
    public PushTaskRunner(SwipeHelper target, BaseViewHolder holder, int unused) {
        this.kind = 23;
        this.second = target;
        this.first = holder;
    }
}
