/*
 * Pairs a type tag with an untyped value that each constructor fills, and each interface method
 * casts value to the one type it needs, so a method only works on an instance built by the
 * matching constructor. getInstance keeps one lazily created instance whose HashMap value serves
 * as the uploader table read during PING handling. dispatchPacket takes a server packet, routes it
 * by channel id and command, and uses value as the push service. Along the way it updates channel
 * state, delivers messages to the owning packages, queues service tasks and sends
 * acknowledgements.
 */
package app.codec;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.xiaomi.push.service.XMPushService;

import app.accessibility.ViewCommand;
import app.callbacks.ContentUriInfo;
import app.construct.ReplyCallback;
import app.layout.SizeLayoutParams;
import app.log.Logger2;
import app.message.MessageHandler;
import app.lanvivik.FrameListener;
import app.lanvivik.LanvivikItem;
import app.push.BindState;
import app.push.ChannelInfo;
import app.push.ChannelRegistry;
import app.push.PushBridgeInternals;
import app.push.PushJob;
import app.push.ServerConfig;
import app.push.ServiceCheckTask;
import app.push.ServiceTask;
import app.push.TinyDataUploader;
import app.reflect.ReflectionUtil;
import app.resource.KeyUpdater;
import app.task.DeferredTask;
import app.util.ObjectUtil;
import app.view.ContentInfoSource;
import app.view.InsetsImpl;
import app.view.ViewCallback;
import app.view.ViewCompat;
import app.view.ViewInsetsApi;
import app.view.ViewLayoutApi;
import app.view.WindowInsetsWrapper;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PushDispatcher implements KeyUpdater, ReplyCallback, ContentInfoSource, ViewCommand, FrameListener, ViewCallback {
    /**
     * Records which constructor built the object: 0 for the HashMap, 1 for the 8-byte ByteBuffer,
     * 3 for ContentInfo, 4 for the content URI holder, 7 for Serializable and 8 for the
     * unmodifiable map. Only toString reads it.
     */
    public final int type ;
    public static final int defaultType=0;

    public Object value;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile PushDispatcher instance;

    @Override
    public boolean dismissView(View view) {
        // value must be a SwipeDismissBehavior. Only when behavior.r(view) returns true is the
        // view moved one full width sideways and made fully transparent.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) value;
        if (behavior.r(view)) {
            boolean flag = true;
            WeakHashMap weakhashmap = ViewCompat.viewMap;
            // flag is true only for layout direction 1, which is right-to-left.
            if (ViewLayoutApi.getLayoutDirection(view) != 1) {
                flag = false;
            }
            int offset = 1;
            // The sign becomes -1 when behavior.d is 0 in a right-to-left layout or 1 in a
            // left-to-right one. For example, a 300-pixel-wide view moves by -300 in those cases
            // and by +300 otherwise.
            if ((behavior.d == 0 && flag) || (behavior.d == 1 && !flag)) {
                offset = -1;
            }
            view.offsetLeftAndRight((view.getWidth() * offset));
            view.setAlpha(0.0F);
            return true;
        }   
        return false;
    }

    public PushDispatcher (int type){
        this.type=type;
    }

    public PushDispatcher(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * context is not stored. The map starts empty and is later looked up by name as the uploader
     * table in the PING branch of dispatchPacket.
     */
    public PushDispatcher(Context context) {
        this.type = 0;
        this.value = new HashMap<>();
    }

    public PushDispatcher(MapBuilder builder) {
        this.type = 8;
        // The builder's values are copied into a new HashMap, so later changes to the builder
        // never reach this map, and the wrapper rejects any modification.
        this.value = Collections.unmodifiableMap(new HashMap<>((HashMap) builder.values));
    }

    public PushDispatcher(Serializable serializable) {
        this.type = 7;
        this.value = serializable;
    }

    public PushDispatcher() {
        this.type = 1;
        // Eight bytes hold exactly one long, as update needs.
        this.value = ByteBuffer.allocate(8);
    }

    public static PushDispatcher getInstance(Context context) {
        // A null context returns null and creates nothing. Otherwise the first call builds the
        // single instance, and the contexts of later calls are ignored.
        if (context == null) {
            Logger2.log(4,"[TinyDataManager]:mContext is null, TinyDataManager.getInstance(Context) failed.");
            return null;
        }
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher(context);
                }
            }
        }
        return instance;
    }


    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    public PushDispatcher(ContentInfo info){
        this.type=3;
        // Rejecting null here means getClip2, getSource2 and getFlags2 always have an object to
        // call into.
        this.value=(ContentInfo) Objects.requireNonNull(info);
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) value).getFlags();
    }

    public PushDispatcher (Uri contentUri, ClipDescription description, Uri linkUri) {
        this.type=4;
        // On API 25 and later the three URIs go into ContentUriInfo. Older versions use
        // ContentUriHolder with the extra argument 6.
        if (Build.VERSION.SDK_INT >= 25) {
            value = new ContentUriInfo(contentUri,description,linkUri);
        } else {
            value = new ContentUriHolder(contentUri,description,linkUri,6);
        }
    }

    @Override
    public void update(byte[] message, Object key, MessageDigest messageDigest) {
        Long longKey = (Long) key;
        // The message is digested first and the key second, and key must be a Long. For example,
        // key 1 adds seven zero bytes followed by a 1, because ByteBuffer is big-endian by
        // default.
        messageDigest.update(message);
        ByteBuffer byteBuffer = (ByteBuffer) value;
        // Locking the shared buffer keeps concurrent calls from interleaving their putLong writes.
        // Resetting position to 0 matters because a second putLong at position 8 would overflow
        // the 8-byte buffer.
        synchronized (byteBuffer) {
            ((Buffer) (ByteBuffer) value).position(0);
            messageDigest.update(((ByteBuffer) value).putLong((long) longKey).array());
            return;
        }
    }

    @Override
    public Object construct() {
        Constructor constructor = (Constructor) value;
        try {
            // value must be a no-argument Constructor, and the null varargs array means no
            // arguments. For InvocationTargetException the rethrown RuntimeException carries the
            // exception the constructor itself threw.
            return constructor.newInstance(null);
        } catch (InstantiationException instantiationException) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args", instantiationException);
        } catch (InvocationTargetException throwable) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args", throwable.getCause());
        } catch (IllegalAccessException illegalAccessException) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", illegalAccessException);
        }
    }

    @Override
    public void onFrame(LanvivikItem message) {
        // value must be a LanvivikViewController. It opens the comment input for the given item
        // with no further arguments.
        int tintColor = LanvivikViewController.iconTintColor;
        ((LanvivikViewController) value).openCommentInput(message, null, null);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) value;
        // Nothing happens when the insets equal those already stored, so repeated identical
        // dispatches cause no relayout.
        if (!ObjectUtil.equal(((CoordinatorLayout) value).n, windowInsets)) {
            ((CoordinatorLayout) value).n = windowInsets;
            boolean flag = windowInsets.getTopInset() > 0;
            ((CoordinatorLayout) value).o = flag;
            ((CoordinatorLayout) value).setWillNotDraw(!flag && ((CoordinatorLayout) value).getBackground() == null);
            InsetsImpl impl = windowInsets.impl;
            if (!impl.isConsumed()) {
                int childCount = ((CoordinatorLayout) value).getChildCount();
                // The loop stops early once a child that fits system windows and has a behavior
                // sees the insets as consumed. It never changes the insets itself.
                for (int j = 0; j < childCount; j++) {
                    View child = ((CoordinatorLayout) value).getChildAt(j);
                    WeakHashMap weakhashmap = ViewCompat.viewMap;
                    if (ViewInsetsApi.getFitsSystemWindows(child)) {
                        Object behavior = ((SizeLayoutParams) child.getLayoutParams()).behavior;
                        if (behavior != null && impl.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            ((CoordinatorLayout) value).requestLayout();
        }
        // The same insets object is returned whether or not anything changed.
        return windowInsets;
    }

    @Override
    public String toString() {
        // Only the ContentInfo form of type 3 gets a custom text. Every other type uses the
        // default Object form.
        switch (this.type) {
            case 3:
                return "ContentInfoCompat{" + (ContentInfo) value + "}";
            default:
                return super.toString();
        }
    }

    //按命令分发服务器下发的数据包
    public void dispatchPacket(Packet packet) {
        // A non-zero channel id carries SECMSG, BIND or KICK, and channel 0 carries PING, SYNC or
        // NOTIFY. Branches that fall through set builder and detail, or text, so a single log line
        // is written at the end. Branches that return early log for themselves or not at all.
        PacketHeader header = packet.header;
        String command = header.command;
        int channelId = header.channelId;
        XMPushService service = (XMPushService) value;
        StringBuilder builder;
        String detail;
        String text;
        if (channelId != 0) {
            String chid = Integer.toString(channelId);
            //处理加密消息
            if ("SECMSG".equals(header.command)) {
                if (!header.hasError) {
                    // An empty collection leaves channel null, and the method ends with an error
                    // log.
                    Collection collection = ChannelRegistry.getInstance().getChannels(Integer.toString(header.channelId));
                    ChannelInfo channel = null;
                    if (!collection.isEmpty()) {
                        Iterator iterator = collection.iterator();
                        // A single registered channel is used without checking the sender. With
                        // several, the first whose userId equals the packet's sender is chosen,
                        // and if none matches, channel is null.
                        if (collection.size() == 1) {
                            channel = (ChannelInfo) iterator.next();
                        } else {
                            //多个通道时按用户匹配
                            String from = packet.getFrom();
                            do {
                                if (!iterator.hasNext()) {
                                    channel = null;
                                    break;
                                }
                                channel = (ChannelInfo) iterator.next();
                            } while (!TextUtils.equals(from, channel.userId));
                        }
                    }
                    if (channel == null) {
                        Logger2.log(4, "error while notify channel closed! channel " + chid + " not registered");
                        return;
                    }
                    // Channel 5 is handled in process by MessageHandler rather than forwarded. An
                    // IllegalArgumentException while doing so is logged and the packet is dropped.
                    if ("5".equalsIgnoreCase(chid)) {
                        try {
                            MessageHandler.handleRawMessage(service, packet.getRawPacket(channel.security), packet.getExtra());
                            return;
                        } catch (IllegalArgumentException e) {
                            Logger2.error(e);
                            return;
                        }
                    }
                    // For other channels the raw packet, built with the channel's security value,
                    // is forwarded in an intent to the package that owns the channel.
                    String packageName = channel.packageName;
                    Intent intent = new Intent();
                    intent.setAction("com.xiaomi.push.new_msg");
                    intent.setPackage(packageName);
                    intent.putExtra("ext_chid", chid);
                    intent.putExtra("ext_raw_packet", packet.getRawPacket(channel.security));
                    intent.putExtra("ext_session", (String) null);
                    intent.putExtra("ext_security", channel.security);
                    // A live messenger receives the intent as message what 17, and the method
                    // returns. If sending fails, the messenger is cleared so later packets skip
                    // it, and this packet falls through to the broadcast below.
                    if (channel.messenger != null) {
                        Message message = Message.obtain(null, 17, intent);
                        try {
                            channel.messenger.send(message);
                            return;
                        } catch (RemoteException e) {
                            channel.messenger = null;
                            String userId = channel.userId;
                            Logger2.info("peer may died: " + userId.substring(userId.lastIndexOf(64)));
                        }
                    }
                    // The broadcast is skipped only for the one fixed package name compared here.
                    if (!"com.xiaomi.xmsf".equals(packageName)) {
                        PushBridgeInternals.sendBroadcast(service, intent, channel);
                    }
                    return;
                }
                // A SECMSG with hasError set is never delivered. Its error code and message are
                // logged at the end.
                builder = new StringBuilder("Recv SECMSG errCode = ");
                builder.append(header.errorCode);
                builder.append(" errStr = ");
                detail = header.errorMessage;
            } else if ("BIND".equals(command)) {
                //绑定消息
                byte[] bindBytes = packet.payload;
                FlagMessage bindResult = new FlagMessage();
                // Defaults are set before mergeFrom, so fields missing from the payload read as
                // false or empty.
                bindResult.flag = false;
                bindResult.first = "";
                bindResult.second = "";
                bindResult.third = "";
                bindResult.cachedSize = -1;
                bindResult.mergeFrom(bindBytes, 0, bindBytes.length);
                String from = packet.getFrom();
                ChannelInfo binder = ChannelRegistry.getInstance().getChannel(chid, from);
                // A bind reply for a channel not registered under this chid and sender is ignored
                // without logging.
                if (binder == null) {
                    return;
                }
                if (bindResult.flag) {
                    Logger2.info("SMACK: channel bind succeeded, chid=" + header.channelId);
                    binder.setState(BindState.binded, 1, 0, null, null);
                    return;
                }
                // An auth error marks the channel unbound with code 5 and removes it, and
                // invalid-sig is also reported to PushStats. A cancel error marks it unbound with
                // code 7 and removes it. A wait error passes it to service.k, then marks it
                // unbound with code 7 but keeps it registered. Any other type changes no state,
                // and every failure is logged with its reason.
                String errorType = bindResult.first;
                if ("auth".equals(errorType)) {
                    if ("invalid-sig".equals(bindResult.second)) {
                        Logger2.info("SMACK: bind error invalid-sig");
                        PushStats.reportError(30502, 0, null);
                    }
                    binder.setState(BindState.unbind, 1, 5, bindResult.second, errorType);
                    ChannelRegistry.getInstance().removeChannel(chid, from);
                } else if (!"cancel".equals(errorType)) {
                    if ("wait".equals(errorType)) {
                        service.k(binder);
                        binder.setState(BindState.unbind, 1, 7, bindResult.second, errorType);
                    }
                } else {
                    binder.setState(BindState.unbind, 1, 7, bindResult.second, errorType);
                    ChannelRegistry.getInstance().removeChannel(chid, from);
                }
                builder = androidx.activity.result.d_2.u("SMACK: channel bind failed, chid=", chid, " reason=");
                detail = bindResult.second;
            } else {
                //被服务器踢下线
                if ("KICK".equals(command)) {
                    byte[] kickBytes = packet.payload;
                    KickMessage kick = new KickMessage(1);
                    // Defaults are set before mergeFrom, so fields missing from the kick payload
                    // read as empty strings.
                    kick.type = "";
                    kick.reason = "";
                    kick.detail = "";
                    kick.cachedSize = -1;
                    kick.mergeFrom(kickBytes, 0, kickBytes.length);
                    String from = packet.getFrom();
                    String kickType = kick.type;
                    String reason = kick.reason;
                    StringBuilder kickLog = androidx.activity.result.d_2.u("kicked by server, chid=", chid, " res= ");
                    // resource is the text after the last slash of the sender. For example,
                    // "a@b/phone" gives "phone", and it stays empty when there is no sender or no
                    // slash.
                    String resource = "";
                    if (!TextUtils.isEmpty(from)) {
                        int lastIndexOf = from.lastIndexOf("/");
                        if (lastIndexOf != -1) {
                            resource = from.substring(lastIndexOf + 1);
                        }
                    }
                    Logger2.info(kickLog.append(resource).append(" type=").append(kickType).append(" reason=").append(reason).toString());
                    // A wait kick keeps the channel registered: it is passed to service.k and
                    // marked unbound with code 3. An unknown channel simply returns. Any other
                    // kick type goes to service.h and removes the channel.
                    if ("wait".equals(kickType)) {
                        ChannelInfo kicked = ChannelRegistry.getInstance().getChannel(chid, from);
                        if (kicked != null) {
                            service.k(kicked);
                            kicked.setState(BindState.unbind, 3, 0, reason, kickType);
                        }
                        return;
                    }
                    ((XMPushService) value).h(3, chid, from, reason, kickType);
                    ChannelRegistry.getInstance().removeChannel(chid, from);
                }
                // Unknown commands on a non-zero channel also end here, without logging.
                return;
            }
            text = builder.append(detail).toString();
        } else {
            if ("PING".equals(command)) {
                //收到ping的处理！
                byte[] pingBytes = packet.payload;
                // A non-empty PING payload may carry server config, which is applied only when
                // hasConfig is set.
                if (pingBytes != null && pingBytes.length > 0) {
                    PingMessage ping = new PingMessage();
                    ping.mergeFrom(pingBytes, 0, pingBytes.length);
                    if (ping.hasConfig) {
                        ServerConfig.instance.update(ping.config);
                    }
                }
                // This check runs only outside the fixed package, only with a network, and only
                // when at least PingSettings.interval has passed since service.e. service.e is
                // moved to now before anything else happens.
                if (!"com.xiaomi.xmsf".equals(service.getPackageName()) && System.currentTimeMillis() - service.e >= PingSettings.interval
                        && NetworkHelper.isNetworkConnected(service)) {
                    service.e = System.currentTimeMillis();
                    if (!service.s()) {
                        service.m(true);
                    } else {
                        ServerConnection connection = service.h;
                        int interval;
                        boolean recentReceive;
                        synchronized (connection) {
                            // Timestamps are read under the connection's own lock. A receive is
                            // recent within one interval, and a send within two.
                            long elapsed = System.currentTimeMillis() - connection.lastReceiveTime;
                            interval = PingSettings.interval;
                            recentReceive = elapsed < interval;
                        }
                        //长时间无收发时重新连接
                        boolean reconnect = false;
                        if (!recentReceive) {
                            ServerConnection sendConnection = service.h;
                            boolean recentSend;
                            synchronized (sendConnection) {
                                recentSend = System.currentTimeMillis() - sendConnection.lastSendTime < interval << 1;
                            }
                            // For example, with an interval of 60000 ms, 70000 ms without
                            // receiving and 130000 ms without sending on an unrestricted network,
                            // the connection is reconnected.
                            reconnect = !recentSend && !NetworkHelper.isNetworkRestricted(service);
                        }
                        if (reconnect) {
                            // A reconnect queues ServiceTask 17 and then calls service.m(true).
                            // Otherwise only a ServiceCheckTask is queued.
                            service.q(new ServiceTask(service, 17));
                            service.m(true);
                        } else {
                            service.q(new ServiceCheckTask(service, true));
                        }
                    }
                }
                // A packet id of "1" is only logged. Any other id is reported to PushStats.
                if ("1".equals(packet.getPacketId())) {
                    Logger2.info("received a server ping");
                } else {
                    PushStats.reportPing(3, -1, null);
                }
                // Iterating over a copy keeps changes to the processor list during the loop from
                // breaking the iteration.
                for (TinyDataProcessor processor : new ArrayList<TinyDataProcessor>(service.m)) {
                    Context context = processor.context;
                    processor.enabled = PushBridgeInternals.config(context).getBoolean(63, true);
                    // The interval comes from getInt(64, 7200) and has a floor of 60. For example,
                    // a configured 30 becomes 60, and it is compared with a difference in seconds.
                    processor.uploadInterval = Math.max(60, processor.uploadInterval = PushBridgeInternals.config(context).getInt(64, 7200));
                    if (processor.enabled) {
                        long lastUpload = context.getSharedPreferences("mipush_extra", 4)
                                .getLong("last_tiny_data_upload_timestamp", -1L);
                        // Math.abs also allows an upload when the stored timestamp lies more than
                        // one interval in the future. A missing timestamp, stored as -1, counts as
                        // long ago.
                        if (Math.abs(System.currentTimeMillis() / 1000L - lastUpload) > processor.uploadInterval) {
                            Logger2.info("TinyData TinyDataCacheProcessor.pingFollowUpAction ts:"
                                    + System.currentTimeMillis());
                            HashMap uploaders = (HashMap) getInstance(context).value;
                            // The push-channel uploader is preferred, and the HTTP one is the
                            // fallback.
                            TinyDataUploader uploader = (TinyDataUploader) uploaders.get("UPLOADER_PUSH_CHANNEL");
                            if (uploader == null) {
                                uploader = (TinyDataUploader) uploaders.get("UPLOADER_HTTP");
                            }
                            if (NetworkHelper.canUseNetwork(context) && uploader != null) {
                                String packageName = context.getPackageName();
                                // An upload needs a usable network, an uploader, a non-empty
                                // stored value for the package, an existing tiny_data.data file
                                // and no upload already running. The fixed package skips the
                                // preference lookup and uses a constant string instead.
                                if (!TextUtils.isEmpty("com.xiaomi.xmsf".equals(packageName) ? "YOUR_APP_ID"
                                        : context.getSharedPreferences("pref_registered_pkg_names", 0)
                                        .getString(packageName, null))
                                        && (new File(context.getFilesDir(), "tiny_data.data").exists() && !TinyDataProcessor.uploading)) {
                                    // The flag is set before scheduling so that a following ping
                                    // does not queue a second upload. Once an upload is scheduled,
                                    // the log line below is skipped.
                                    TinyDataProcessor.uploading = true;
                                    TaskExecutor executor = TaskExecutor.getInstance(context);
                                    DeferredTask task = new DeferredTask(16);
                                    task.target = uploader;
                                    task.context = context;
                                    executor.schedule(task, 0);
                                    continue;
                                }
                            }
                            Logger2.info("TinyData TinyDataCacheProcessor.pingFollowUpAction !canUpload(uploader) ts:"
                                    + System.currentTimeMillis());
                        }
                    }
                }
                return;
            }
            if ("SYNC".equals(command)) {
                // CONF replaces the server config with the payload and sends no acknowledgement.
                if ("CONF".equals(header.subCommand)) {
                    //同步配置
                    byte[] confBytes = packet.payload;
                    ParticipantList config = new ParticipantList();
                    config.mergeFrom(confBytes, 0, confBytes.length);
                    ServerConfig.instance.update(config);
                    return;
                }
                if (TextUtils.equals("U", header.subCommand)) {
                    byte[] uploadBytes = packet.payload;
                    LogUploadCommand upload = new LogUploadCommand();
                    upload.url = "";
                    upload.token = "";
                    upload.fromTime = 0L;
                    upload.toTime = 0L;
                    upload.force = false;
                    upload.maxSizeKb = 0;
                    upload.cachedSize = -1;
                    upload.mergeFrom(uploadBytes, 0, uploadBytes.length);
                    // The guard singleton is created once under the class lock. It is seeded with
                    // a ViewRunnable and scheduled at once, and later U commands reuse it.
                    if (ClickGuard.instance == null) {
                        synchronized (ClickGuard.class) {
                            if (ClickGuard.instance == null) {
                                ClickGuard clickguard = new ClickGuard();
                                ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue<>();
                                clickguard.queue = queue;
                                clickguard.service = service;
                                queue.add(new ViewRunnable(clickguard));
                                clickguard.scheduleNext(0L);
                                ClickGuard.instance = clickguard;
                            }
                        }
                    }
                    // Each U command points the guard at the current service before queuing work.
                    ClickGuard.instance.service = service;
                    ClickGuard guard = ClickGuard.instance;
                    {
                        String url = upload.url;
                        String token = upload.token;
                        Date date = new Date(upload.fromTime);
                        Date date1 = new Date(upload.toTime);
                        // The size limit is converted from kilobytes to bytes. For example, 512
                        // becomes 524288.
                        int maxSize = upload.maxSizeKb * 1024;
                        boolean force = upload.force;
                        ((ConcurrentLinkedQueue) guard.queue).add(new LogUploadTask(guard, maxSize, date, date1, url, token, force));
                        guard.scheduleNext(0L);
                    }

                    // The acknowledgement goes out on channel 0 with subcommand UCA and echoes the
                    // request's packet id.
                    Packet ackPacket = new Packet();
                    ackPacket.setChannelId(0);
                    ackPacket.setCommand(header.command, "UCA");
                    ackPacket.setPacketId(packet.getPacketId());
                    service.i(new PushJob(service, ackPacket, 1));
                    return;
                }
                // Only P is handled past this point. Any other SYNC subcommand is dropped
                // silently.
                if (!TextUtils.equals("P", header.subCommand)) {
                    return;
                }

                byte[] ackBytes = packet.payload;
                MessageAck received = new MessageAck();
                received.mergeFrom(ackBytes, 0, ackBytes.length);
                Packet ackPacket = new Packet();
                ackPacket.setChannelId(0);
                ackPacket.setCommand(header.command, "PCA");
                ackPacket.setPacketId(packet.getPacketId());
                MessageAck reply = new MessageAck();
                // The reply copies the received id only when hasId is set, so an id-less request
                // gets an empty reply under subcommand PCA.
                if (received.hasId) {
                    CallbackAction id = received.id;
                    reply.hasId = true;
                    reply.id = id;
                }
                ackPacket.setPayload(null, reply.toByteArray());
                service.i(new PushJob(service, ackPacket, 1));
                text = "ACK msgP: id = " + packet.getPacketId();
            } else {
                // Any channel-0 command other than NOTIFY is ignored. NOTIFY only logs the
                // server's error code and description.
                if (!"NOTIFY".equals(header.command)) {
                    return;
                }
                byte[] notifyBytes = packet.payload;
                NotifyMessage notify = new NotifyMessage();
                notify.errorCode = 0;
                notify.description = "";
                notify.cachedSize = -1;
                notify.mergeFrom(notifyBytes, 0, notifyBytes.length);
                builder = new StringBuilder("notify by server err = ");
                builder.append(notify.errorCode);
                builder.append(" desc = ");
                detail = notify.description;
                text = builder.append(detail).toString();
            }
        }
        // This single log line covers the fall-through cases: SECMSG errors, bind failures, SYNC P
        // acknowledgements and NOTIFY.
        Logger2.info(text);
    }

}
