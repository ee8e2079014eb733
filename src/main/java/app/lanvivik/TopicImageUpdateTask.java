/*
 * Waits for each message's image download, keeps the absolute path of every file that arrived and
 * exists, and clears every Glide target afterwards, also when an error is rethrown. If any path
 * was found, it holds CommentListUtils.lock and checks that the ticket still matches the current
 * grid generation and user. Only then does it copy the matching messages with their new paths and
 * save the grid. Because get blocks, invoke blocks its calling thread until all downloads settle.
 */
package app.lanvivik;

import android.content.Context;

import app.bcp.TimestampHolder;
import app.campus.AppUtils;
import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import kotlin.jvm.functions.Function0;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Unit;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TopicImageUpdateTask implements Function0 {

    /**
     * Pairs of message id and Glide FutureTarget, each cleared by this task once it has been read.
     */
    public final ArrayList futures;

    public final Context context;

    public final Ticket ticket;

    public final List messages;

    public final long time;

    public TopicImageUpdateTask(ArrayList futures, Context context, Ticket ticket, List messages, long time) {
        this.futures = futures;
        this.context = context;
        this.ticket = ticket;
        this.messages = messages;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        Iterable<Pair> iterable = this.futures;
        Context context = this.context;
        Ticket ticket = this.ticket;
        List list = this.messages;
        long time = this.time;
        Intrinsics.checkNotNullParameter(ticket, "$ticket");
        ArrayList arrayList = new ArrayList();
        for (Pair pair : iterable) {
            int messageId = ((Number) pair.getFirst()).intValue();
            Object second = pair.getSecond();
            Intrinsics.checkNotNullExpressionValue(second, "component2(...)");
            com.bumptech.glide.request.FutureTarget future = (com.bumptech.glide.request.FutureTarget) second;
            Object result;
            try {
                // Blocks until the download finishes or fails.
                result = (File) future.get();
            } catch (Throwable throwable) {
                try {
                    // A thrown error is turned into a value here. If that call throws too, the
                    // target is cleared before rethrowing.
                    result = com.bumptech.glide.c_2.n(throwable);
                } catch (Throwable failure) {
                    com.bumptech.glide.Glide.with(context).clear(future);
                    throw failure;
                }
            }
            Pair entry;
            try {
                entry = null;
                // A Failure value counts as no file, so that message gets no entry.
                if (result instanceof Failure) {
                    result = null;
                }
                File file = (File) result;
                if (file != null) {
                    // A file that no longer exists on disk gives no entry either.
                    if (!file.exists()) {
                        file = null;
                    }
                    if (file != null) {
                        String absolutePath = file.getAbsolutePath();
                        if (absolutePath != null) {
                            entry = new Pair(Integer.valueOf(messageId), absolutePath);
                        }
                    }
                }
            } catch (Throwable throwable) {
                com.bumptech.glide.Glide.with(context).clear(future);
                throw throwable;
            }
            // Normal-path clear. Each throwing path clears before rethrowing, so every target is
            // cleared once.
            com.bumptech.glide.Glide.with(context).clear(future);
            if (entry != null) {
                arrayList.add(entry);
            }
        }
        Map pathById = MapUtils.toMap(arrayList);
        // Nothing downloaded, so the lock is not taken and nothing is saved.
        if (pathById.isEmpty()) {
            return Unit.INSTANCE;
        }
        // Keeping the generation check and the save under one lock stops other holders of the same
        // lock from running between them.
        synchronized (CommentListUtils.lock) {
            TimestampHolder timestampHolder = CommentListUtils.GRID_GENERATION;
            Intrinsics.checkNotNull(context);
            String userId = AppUtils.getUserId(context);
            // Only save when the ticket still belongs to the current user and timestamp.
            boolean isCurrent = ticket.revision == timestampHolder.timestamp && userId != null && !StringUtils.isBlank(userId) && ticket.owner.equals(userId);
            if (isCurrent) {
                Iterable iterable2 = list;
                // Sized from the list when its size is known, otherwise 10.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it = iterable2.iterator();
                while (it.hasNext()) {
                    TopicItem chatMessage = (TopicItem) it.next();
                    String path = (String) pathById.get(Integer.valueOf(chatMessage.id));
                    if (path != null) {
                        // Only messages with a downloaded path are replaced, so the saved list
                        // keeps the original order and length.
                        chatMessage = TopicItem.copy(chatMessage, path, 0.0f, 32639);
                    }
                    arrayList2.add(chatMessage);
                }
                // Saved under ticket.owner, which the check above has just confirmed equals the
                // current user id.
                CommentListUtils.saveRecommendGrid(context, arrayList2, ticket.owner, time);
            }
        }
        return Unit.INSTANCE;
    }
}
