/*
 * Manages one TCP connection to a push server and the traffic over it. connect tries candidate
 * hosts from a bucket one by one until a socket opens, then builds a blob reader and writer and
 * starts a reader thread. Received blobs pass through onBlobReceived to the packet listeners, and
 * outgoing blobs go through sendPacket to the send listeners. sendPing builds a ping with optional
 * stats and schedules a timeout check. updateStatus tracks the 0/1/2 state and notifies
 * TaskCallback listeners, and disconnect tears the connection down. sendPacket and sendPing throw
 * until connect has set up the writer.
 */
package app.codec;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.log.Logger2;
import app.push.EventBuffer;
import app.push.KeySeed;
import app.push.PushServerConfig;
import app.push.ReasonCodes;
import app.codec.Transport;
import app.scan.Rc4Cipher;

import com.xiaomi.push.service.XMPushService;

import java.io.BufferedOutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SlimConnection {
   /**
    * Shared by all instances; each constructor takes the next value, so ids run 0, 1, 2 within a
    * process and show up in the reader thread's name.
    */
   public static final AtomicInteger connectionCounter = new AtomicInteger(0);
   public int connectAttempts = 0;
   public long connectDuration = -1L;
   public volatile long connectedAtMillis;
   public final int connectionId;
   /**
    * Per the labels in updateStatus, 0 means connecting, 1 connected and 2 disconnected; a new
    * connection starts at 2.
    */
   public int connectionStatus;
   /**
    * Holds the TaskCallback objects that updateStatus notifies; copy-on-write lets those loops run
    * while listeners are added or removed.
    */
   public final CopyOnWriteArrayList connectionListeners;
   public final PushServerConfig connectionConfig;
   public SlimDebugger debugger = null;
   public BlobReader blobReader;
   public long lastReadTime;
   public long lastSendTime;
   public Exception lastException;
   public BlobWriter blobWriter;
   public String host;
   public String token = "";
   public byte[] secretKey;
   /**
    * Keyed by Transport with a TransportHolder as value; every received blob goes to each holder's
    * transport.
    */
   public final ConcurrentHashMap packetListeners;
   /**
    * Same layout as packetListeners, but fed each blob after sendPacket has written it.
    */
   public final ConcurrentHashMap sendListeners;
   public Socket socket;
   /**
    * Holds (status, wall-clock millis) pairs for transitions other than connected; it keeps at
    * most six entries and is cleared on connect.
    */
   public final LinkedList statusHistory;
   /**
    * Counts connections that were lost with an error within five minutes; disconnect demotes the
    * host when the count reaches 2.
    */
   public int shortConnCount;
   public XMPushService service;
   public final XMPushService pushService;

   static {
      try {
         Boolean.getBoolean("smack.debugEnabled");
      } catch (Exception e) {
      }

      // touching the field makes sure SlimSettings is loaded
      int settingsValue = SlimSettings.initValue;
   }

   /**
    * Starts disconnected and takes a fresh id. When config.enabled is set, it installs a debugger:
    * the class named by the smack.debuggerClass property, built through its (SlimConnection,
    * Writer, Reader) constructor, or else a default whose read and send transports are registered
    * as listeners.
    */
   public SlimConnection(XMPushService xmService, PushServerConfig config) {
      Class debuggerClass = null;
      this.connectionStatus = 2;
      this.connectionId = connectionCounter.getAndIncrement();
      this.lastReadTime = 0L;
      this.lastSendTime = 0L;
      this.statusHistory = new LinkedList();
      this.connectionListeners = new CopyOnWriteArrayList();
      this.packetListeners = new ConcurrentHashMap();
      this.sendListeners = new ConcurrentHashMap();
      this.connectionConfig = config;
      this.pushService = xmService;

      if (config.enabled && this.debugger == null) {
         String className = null;
         try {
            // Any Throwable from reading the property is swallowed, which leaves className null
            // and selects the default debugger.
            className = System.getProperty("smack.debuggerClass");
         } catch (Throwable e) {
         }

         if (className != null) {
            try {
               debuggerClass = Class.forName(className);
            } catch (Exception e) {
            }
         }

         // An unset property and a class that fails to load both end up here.
         if (debuggerClass == null) {
            BaseViewHolder defaultDebugger = new BaseViewHolder();
            defaultDebugger.dateFormat = new SimpleDateFormat("hh:mm:ss aaa");
            Transport readListener = new Transport(defaultDebugger, true);
            defaultDebugger.sendListener = new Transport(defaultDebugger, false);
            // Registering the read transport as a packet listener makes it see every blob that
            // onBlobReceived handles.
            this.packetListeners.put(readListener, new TransportHolder(readListener, readListener));
            Transport sendListener = defaultDebugger.sendListener;
            if (sendListener == null) {
               throw new NullPointerException("Packet listener is null.");
            }

            this.sendListeners.put(sendListener, new TransportHolder(sendListener, sendListener));
            this.debugger = defaultDebugger;
         } else {
            try {
               // A configured debugger that cannot be built makes the constructor fail instead of
               // running without one.
               this.debugger = (SlimDebugger) debuggerClass.getConstructor(SlimConnection.class, Writer.class, Reader.class).newInstance(this, (Writer) null, (Reader) null);
            } catch (Exception e) {
               throw new IllegalArgumentException("Can't initialize the configured debugger!", e);
            }
         }
      }
   }

   /**
    * Logs the change only when the status differs, records history, then notifies by target
    * status. Example: 0 to 2 with a null error calls onConnectFailed with a CancellationException;
    * 1 to 2 calls onDisconnected with the reason; 2 to 2 notifies nobody.
    */
   public final void updateStatus(int status, int reason, Exception error) {
      int previousStatus = this.connectionStatus;
      if (status != previousStatus) {
         String fromStatus;
         if (previousStatus == 1) {
            fromStatus = "connected";
         } else if (previousStatus == 0) {
            fromStatus = "connecting";
         } else if (previousStatus == 2) {
            fromStatus = "disconnected";
         } else {
            fromStatus = "unknown";
         }

         String toStatus;
         if (status == 1) {
            toStatus = "connected";
         } else if (status == 0) {
            toStatus = "connecting";
         } else if (status == 2) {
            toStatus = "disconnected";
         } else {
            toStatus = "unknown";
         }

         Logger2.info(String.format("update the connection status. %1$s -> %2$s : %3$s ", fromStatus, toStatus, ReasonCodes.describe(reason)));
      }

      // History is only kept while CommentSubmitListener.isConnected reports true for pushService.
      if (CommentSubmitListener.isConnected(this.pushService)) {
         synchronized (this.statusHistory) {
            if (status == 1) {
               this.statusHistory.clear();
            } else {
               this.statusHistory.add(new Pair(Integer.valueOf(status), Long.valueOf(System.currentTimeMillis())));
               // Drops the oldest entry, so the seventh non-connected transition evicts the first.
               if (this.statusHistory.size() > 6) {
                  this.statusHistory.remove(0);
               }
            }
         }
      }

      if (status == 1) {
         this.pushService.f(10);
         // Out-of-order transitions are only logged; the status is still set and listeners still
         // run.
         if (this.connectionStatus != 0) {
            Logger2.info("try set connected while not connecting.");
         }

         this.connectionStatus = status;
         Iterator iterator = this.connectionListeners.iterator();

         while (iterator.hasNext()) {
            TaskCallback callback = (TaskCallback) iterator.next();
            callback.onConnected(this);
         }
      } else if (status == 0) {
         if (this.connectionStatus != 2) {
            Logger2.info("try set connecting while not disconnected.");
         }

         this.connectionStatus = status;
         Iterator iterator = this.connectionListeners.iterator();

         while (iterator.hasNext()) {
            TaskCallback callback = (TaskCallback) iterator.next();
            callback.onConnecting(this);
         }
      } else if (status == 2) {
         this.pushService.f(10);
         // Which listener method runs depends on the state before this call, which is why the new
         // status is assigned only after the loops.
         int currentStatus = this.connectionStatus;
         if (currentStatus == 0) {
            Iterator iterator = this.connectionListeners.iterator();

            while (iterator.hasNext()) {
               TaskCallback callback = (TaskCallback) iterator.next();
               callback.onConnectFailed(this, error == null ? new CancellationException("disconnect while connecting") : error);
            }
         } else if (currentStatus == 1) {
            Iterator iterator = this.connectionListeners.iterator();

            while (iterator.hasNext()) {
               TaskCallback callback = (TaskCallback) iterator.next();
               callback.onDisconnected(this, reason, error);
            }
         }

         this.connectionStatus = status;
      }
   }

   /**
    * Logs error headers and handles control commands on channel 0, then passes every blob, PING
    * and CLOSE included, to all packet listeners.
    */
   public final void onBlobReceived(Blob blob) {
      CommentAdapter2 header = blob.header;
      if (header.hasError) {
         StringBuilder message = new StringBuilder("[Slim] RCV blob chid=");
         message.append(header.channelId);
         message.append("; id=");
         message.append(blob.getPacketId());
         message.append("; errCode=");
         message.append(header.errorCode);
         message.append("; err=");
         message.append(header.errorMessage);
         Logger2.info(message.toString());
      }

      if (header.channelId == 0) {
         if ("PING".equals(header.command)) {
            StringBuilder message = new StringBuilder("[Slim] RCV ping id=");
            message.append(blob.getPacketId());
            Logger2.info(message.toString());
            SystemClock.elapsedRealtime();
         } else if ("CLOSE".equals(header.command)) {
            // A server CLOSE is queued as a DisconnectTask with reason 13 through service.i
            // instead of calling disconnect directly.
            DisconnectTask task = new DisconnectTask(this, 13, (Exception) null);
            this.service.i(task);
         }
      }

      Iterator iterator = this.packetListeners.values().iterator();

      while (iterator.hasNext()) {
         TransportHolder holder = (TransportHolder) iterator.next();
         holder.transport.process(blob);
      }
   }

   /**
    * Tries each candidate with an 8-second TCP timeout and stops at the first success. If every
    * host fails, it throws a ConnectionException that lists each host, the port and the exception
    * type.
    */
   public final void connect(PushServerConfig connectionConfig) throws ConnectionException {
      // The default host is written back into the config, so later calls reuse it.
      if (connectionConfig.hostName == null) {
         connectionConfig.hostName = PushServerConfig.getDefaultHost();
      }

      String hostName = connectionConfig.hostName;
      int port = connectionConfig.portNumber;
      this.lastException = null;
      new ArrayList();
      new StringBuilder("get bucket for host : ").append(hostName);
      ResetUploadInfoCoroutine manager = ResetUploadInfoCoroutine.getInstance();
      boolean connected = false;
      CampusNotice bucket = manager.getBucket(hostName, false);
      // A bucket that is not fresh triggers a background refresh, but this attempt still uses the
      // hosts it has now.
      if (!bucket.isFresh()) {
         CampusVerification verification = new CampusVerification(hostName);
         TopicType task = new TopicType(1, verification);
         TaskExecutor.instance.submit(task);
      }

      ArrayList hosts = bucket.getHosts(true);
      // An empty candidate list falls back to the configured host, so at least one attempt is
      // made.
      if (hosts.isEmpty()) {
         hosts.add(hostName);
      }

      // Cleared here so that, if this connect fails, disconnect will not count a short connection.
      this.connectedAtMillis = 0L;
      // Captured before the loop; after each failure it is compared with the current network name.
      String networkBefore = CommentSubmitListener.networkName(this.service);
      StringBuilder failures = new StringBuilder();
      Iterator iterator = hosts.iterator();

      while (iterator.hasNext()) {
         String candidate = (String) iterator.next();
         long startMillis = System.currentTimeMillis();
         // Counts attempts across all calls; nothing here resets it.
         ++this.connectAttempts;

         try {
            Logger2.info("begin to connect to " + candidate);
            this.socket = new Socket();
            SetCommentImageCoroutine address = SetCommentImageCoroutine.parse(port, candidate);
            InetSocketAddress socketAddress = new InetSocketAddress(address.host, address.port);
            this.socket.connect(socketAddress, 8000);
            Logger2.info("tcp connected");
            this.socket.setTcpNoDelay(true);
            this.host = candidate;
            // Runs under the same lock as disconnect, so a disconnect cannot clear the reader and
            // writer while they are being set up.
            synchronized (this) {
               this.initStreams();
               this.blobWriter.openStream();
            }

            connected = true;
            this.connectDuration = System.currentTimeMillis() - startMillis;
            // Success is recorded with code 0 and the elapsed millis; failures are recorded in the
            // finally block with -1.
            bucket.recordResult(candidate, 0, this.connectDuration, 0L, (Exception) null);
            this.connectedAtMillis = SystemClock.elapsedRealtime();
            StringBuilder message = new StringBuilder("connected to ");
            message.append(candidate);
            message.append(" in ");
            message.append(this.connectDuration);
            Logger2.info(message.toString());
            break;
         } catch (Exception e) {
            this.lastException = e;
         } catch (Throwable e) {
            // A Throwable that is not an Exception is wrapped, so lastException is an Exception
            // whenever the failure report reads it.
            this.lastException = new Exception("abnormal exception", e);
            Logger2.logException(e);
         } finally {
            // a failed attempt is recorded; once the network has changed no further host is tried
            if (!connected) {
               Logger2.log(4, "SMACK: Could not connect to:" + candidate);
               failures.append("SMACK: Could not connect to ");
               failures.append(candidate);
               failures.append(" port:");
               failures.append(port);
               failures.append(" err:");
               failures.append(this.lastException.getClass().getSimpleName());
               failures.append("\n");
               ConnectionStats.onConnectFailed(candidate, this.lastException);
               bucket.recordResult(candidate, -1, System.currentTimeMillis() - startMillis, 0L, this.lastException);
               // With hosts [a, b, c], if a fails and the network has changed, b and c are skipped
               // and the exception is thrown.
               if (!TextUtils.equals(networkBefore, CommentSubmitListener.networkName(this.service))) {
                  break;
               }
            }
         }
      }

      // The host results are saved whether or not a host connected.
      ResetUploadInfoCoroutine.getInstance().save();
      if (!connected) {
         throw new ConnectionException(failures.toString());
      }
   }

   /**
    * Derives the key once per token and caches it until disconnect clears it; returns null while
    * the token is empty and nothing is cached.
    */
   public final synchronized byte[] getSecretKey() {
      if (this.secretKey == null && !TextUtils.isEmpty(this.token)) {
         String seed = KeySeed.value();
         StringBuilder keyBuilder = new StringBuilder();
         String currentToken = this.token;
         // Takes the second half by substring(length/2): a 10-character token gives characters 5
         // to 9, and a 7-character one gives characters 3 to 6.
         keyBuilder.append(currentToken.substring(currentToken.length() / 2));
         keyBuilder.append(seed.substring(seed.length() / 2));
         String key = keyBuilder.toString();
         this.secretKey = Rc4Cipher.rc4Transform(this.token.getBytes(), key.getBytes());
      }

      return this.secretKey;
   }

   /**
    * Stops the reader, sends CLOSE and closes the writer's stream, then clears the key; only if
    * the status was not already 2 does it report the status, clear the token and close the socket.
    * Afterwards it does the short-connection bookkeeping.
    */
   public final void disconnect(int reason, Exception finalMsg) {
      synchronized (this) {
         BlobReader reader = this.blobReader;
         if (reader != null) {
            // Sets the reader's closed flag and drops the reference, so the next connect builds a
            // fresh reader.
            reader.closed = true;
            this.blobReader = null;
         }

         BlobWriter writer = this.blobWriter;
         if (writer != null) {
            try {
               Blob closeBlob = new Blob();
               closeBlob.setCommand("CLOSE", (String) null);
               writer.write(closeBlob);
               ((BufferedOutputStream) writer.out).close();
            } catch (Exception e) {
               // A failure to send CLOSE or close the stream is only logged; teardown continues
               // and the writer is still dropped.
               Logger2.logException(e);
            }

            this.blobWriter = null;
         }

         // Cleared so that the next getSecretKey derives the key from whatever token is set next.
         this.secretKey = null;
         synchronized (this) {
            // A repeated disconnect finds status 2 and skips the notification, token reset and
            // socket close.
            if (this.connectionStatus != 2) {
               this.updateStatus(2, reason, finalMsg);
               this.token = "";
               try {
                  this.socket.close();
               } catch (Throwable e) {
               }
            }
         }
      }

      // Only drops with an error or reason 18 count, and a connectedAtMillis of 0 means this
      // connection never came up.
      if ((finalMsg != null || reason == 18) && this.connectedAtMillis != 0L) {
         // a connection lost within five minutes counts as a short one
         if (SystemClock.elapsedRealtime() - this.connectedAtMillis < 300000L) {
            // While isConnected is true, the first short drop makes the count 1 and returns; the
            // second makes it 2, demotes the host and resets the count. While isConnected is
            // false, it returns without counting.
            if (!CommentSubmitListener.isConnected(this.service) || ++this.shortConnCount < 2) {
               return;
            }

            String currentHost = this.host;
            Logger2.info("max short conn time reached, sink down current host:" + currentHost);
            String defaultHost = PushServerConfig.getDefaultHost();
            // Records the current host as failed (-1) in the default host's bucket, which lowers
            // its standing for later connects.
            ResetUploadInfoCoroutine.getInstance().getBucket(defaultHost, false).recordResult(currentHost, -1, 0L, 0L, finalMsg);
            ResetUploadInfoCoroutine.getInstance().save();
         }

         // Also reached when the connection lasted five minutes or more, so a long-lived
         // connection resets the count.
         this.shortConnCount = 0;
      }
   }

   /**
    * Writes the blob, stamps lastSendTime, records traffic for blobs that carry a package name,
    * then feeds the send listeners. Any exception along the way, a listener's included, is thrown
    * as a ConnectionException.
    */
   public final void sendPacket(Blob blob) throws ConnectionException {
      BlobWriter writer = this.blobWriter;
      if (writer == null) {
         throw new ConnectionException("the writer is null.");
      }

      try {
         int size = writer.write(blob);
         this.lastSendTime = System.currentTimeMillis();
         String pkgName = blob.pkgName;
         if (!TextUtils.isEmpty(pkgName)) {
            // size is the byte count that write returned.
            TrafficRecorder.record(this.pushService, pkgName, size, false, true, System.currentTimeMillis());
         }

         Iterator iterator = this.sendListeners.values().iterator();

         while (iterator.hasNext()) {
            TransportHolder holder = (TransportHolder) iterator.next();
            holder.transport.process(blob);
         }
      } catch (Exception e) {
         throw new ConnectionException(e);
      }
   }

   /**
    * With skipTimeoutCheck set, the ping carries the extra flag "1" and no timeout task is
    * scheduled.
    */
   public final void sendPing(boolean skipTimeoutCheck) throws ConnectionException {
      long startMillis = System.currentTimeMillis();
      if (this.blobWriter == null) {
         throw new ConnectionException("The BlobWriter is null.");
      }

      Blob ping = new PingBlob();
      if (skipTimeoutCheck) {
         ping.setExtraFlag("1");
      }

      StatsCollector collector = StatsHolder.collector;
      StatsPacket stats;
      synchronized (collector) {
         // A collection window that has passed its duration switches collection off before the
         // check below.
         if (collector.enabled && System.currentTimeMillis() - collector.startTime > collector.duration) {
            collector.enabled = false;
            collector.startTime = 0L;
         }

         if (collector.enabled) {
            EventBuffer events = collector.events;
            int size;
            synchronized (events) {
               // The size is read under the event buffer's own lock.
               size = ((LinkedList) events.items).size();
            }

            if (size > 0) {
               // collect is given 750 on Wi-Fi and 375 otherwise, and it is only called when
               // events are pending.
               stats = collector.collect(!CommentSubmitListener.isWifi(collector.owner.context) ? 375 : 750);
            } else {
               stats = null;
            }
         } else {
            stats = null;
         }
      }

      byte[] encoded;
      if (stats != null) {
         encoded = PacketEncoder.encode(stats);
      } else {
         encoded = null;
      }

      if (encoded != null) {
         PingExtra extra = new PingExtra();
         int length = encoded.length;
         // The encoded bytes are copied into a new array before being wrapped in Bytes.
         byte[] copy = new byte[length];
         System.arraycopy(encoded, 0, copy, 0, length);
         Bytes bytes = new Bytes(copy);
         extra.hasStats = true;
         extra.stats = bytes;
         ping.setPayload((String) null, extra.toByteArray());
      }

      StringBuilder message = new StringBuilder("[Slim] SND ping id=");
      message.append(ping.getPacketId());
      Logger2.info(message.toString());
      this.sendPacket(ping);
      SystemClock.elapsedRealtime();
      if (!skipTimeoutCheck) {
         // A PingTimeoutTask holding the send start time runs 10000 ms later through service.j.
         this.service.j(new PingTimeoutTask(this, startMillis), 10000L);
      }
   }

   /**
    * Wraps the socket's streams and starts a reader thread named with the connection id. Failures
    * become a ConnectionException thrown without a declaration, and connect catches it as an
    * ordinary Exception.
    */
   public final void initStreams() {
      try {
         this.blobReader = new BlobReader(this.socket.getInputStream(), this);
         this.blobWriter = new BlobWriter(this.socket.getOutputStream(), this);
         ReaderThread readerThread = new ReaderThread(this, "Blob Reader (" + this.connectionId + ")");
         readerThread.start();
      } catch (Exception e) {
         ConnectionException wrapped = new ConnectionException("Error to init reader and writer", 0);
         wrapped.nestedException = e;
         throw rethrowUnchecked(wrapped);
      }
   }

   // throws a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased and never checked at run time; the method never returns, and the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
