/*
 * PushJob wraps one of three push-service tasks as a ServiceJob: handling a received blob, sending
 * a blob, or binding a client channel. The kind field picks the branch in both getDescription and
 * execute, and payload holds either the Blob or the ClientInfo that branch casts it to, so kind
 * and payload type have to match. The Blob constructor takes kind from its caller, while the
 * ClientInfo constructor fixes kind 2.
 */
package app.push;

import app.codec.PushDispatcher;
import app.codec.Blob;
import app.codec.SlimConnection;
import app.codec.ConnectionException;
import app.codec.MessageBase;
import app.codec.TrafficRecorder;
import app.codec.BlobHeader;
import app.codec.ProtocolUtils;
import app.log.Logger2;

import android.text.TextUtils;

import com.xiaomi.push.service.XMPushService;

public final class PushJob extends ServiceJob {
    public final int kind;
    public final XMPushService service;
    public final Object payload;

    // Kind 1 sends the blob, any other kind handles a received one.
    public PushJob(XMPushService xMPushService, Blob blob, int kind) {
        // Sending passes 4 to ServiceJob and every other kind passes 8; the ClientInfo constructor
        // below passes 9.
        super(kind == 1 ? 4 : 8);
        this.kind = kind;
        this.service = xMPushService;
        this.payload = blob;
    }

    @Override
    public final String getDescription() {
        switch (this.kind) {
            case 0: {
                return "receive a message.";
            }
            case 1: {
                return "send a message.";
            }
        }
        // Reached for any kind other than 0 and 1, and the payload is cast to ClientInfo, which
        // only the second constructor stores.
        ClientInfo client = (ClientInfo) this.payload;
        return new StringBuilder()
                .append("bind the client. ")
                .append(client.channelId)
                .toString();
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                PushDispatcher dispatcher = this.service.j;
                Blob blob = (Blob) this.payload;
                BlobHeader header = blob.header;
                // Channel 5 skips traffic recording. For any other channel, the blob size is
                // recorded under the package of the client registered for this channel and user,
                // but only when the user id is non-empty and a client is found.
                if (5 != header.channelId) {
                    String userId = blob.getUserId();
                    String channelId = Integer.toString(header.channelId);
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
                        ClientInfo client = ClientRegistry.getInstance().find(channelId, userId);
                        if (client != null) {
                            String packageName = client.packageName;
                            long size = blob.getSize();
                            long currentTimeMillis = System.currentTimeMillis();
                            TrafficRecorder.record((XMPushService) dispatcher.value, packageName, size, true, true,
                                    currentTimeMillis);
                        }
                    }
                }
                // A dispatch failure is logged with channel, command and packet id rather than
                // rethrown, so execute returns normally.
                try {
                    dispatcher.dispatchPacket(blob);
                } catch (Exception exception) {
                    Logger2.logFailure("handle Blob chid = " + header.channelId + " cmd = " + header.command
                            + " packetid = " + blob.getPacketId() + " failure ", exception);
                }
                return;
            }
            case 1: {
                XMPushService service = this.service;
                try {
                    Blob blob = (Blob) this.payload;
                    SlimConnection connection = service.h;
                    // A missing connection is raised as a ConnectionException so it takes the same
                    // logging and service.g(10, …) path as a failed send.
                    if (connection == null) {
                        throw new ConnectionException("try send msg while connection is null.");
                    }
                    connection.sendPacket(blob);
                } catch (ConnectionException connectionException) {
                    Logger2.logError(connectionException);
                    service.g(10, connectionException);
                }
                return;
            }
            default: {
                ClientInfo client = (ClientInfo) this.payload;
                XMPushService service = this.service;
                try {
                    // When service.s() returns false, the bind is dropped with only a log entry.
                    if (!service.s()) {
                        Logger2.log(4, "trying bind while the connection is not created, quit!");
                    } else {
                        // The client is looked up again by channel and user, so a channel removed
                        // since the job was created is logged and ignored.
                        ClientInfo current = ClientRegistry.getInstance().find(client.channelId, client.userId);
                        String message;
                        if (current == null) {
                            message = "ignore bind because the channel " + client.channelId + " is removed ";
                        } else {
                            // Only an unbind client is moved to binding before its bind message is
                            // built; a later job for the same channel then finds it in binding and
                            // logs a duplicate instead.
                            if (current.status == ClientStatus.unbind) {
                                current.setStatus(ClientStatus.binding, 0, 0, null, null);
                                SlimConnection connection = service.h;
                                // Building the bind holds the connection's monitor, which orders
                                // it against other code synchronized on the same connection.
                                synchronized (connection) {
                                    MessageBase.bind(current, connection.config, connection);
                                }
                                ProtocolUtils.onBinding(service, current);
                                return;
                            }
                            message = "trying duplicate bind, ingore! " + current.status;
                        }
                        Logger2.logInfo(message);
                    }
                } catch (Exception exception) {
                    Logger2.logError(exception);
                    service.g(10, exception);
                } catch (Throwable throwable) {
                }
                return;
            }
        }
    }

    /**
     * Bind jobs always use kind 2 and pass 9 to ServiceJob.
     */
    public PushJob(XMPushService xMPushService, ClientInfo client) {
        super(9);
        this.kind = 2;
        this.service = xMPushService;
        this.payload = client;
    }
}
