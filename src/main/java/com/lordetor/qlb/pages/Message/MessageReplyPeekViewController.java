package com.lordetor.qlb.pages.Message;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.data.AppUtils2;
import app.lanvivik.LanvivikItem;
import app.message.InteractionType;

import java.util.List;

/**
 * The peek of one topic (cuid) opened at an anchor message: from a reply (Messages type 5), a like,
 * or a collected message. Extras: cuid, anchor_id, mode (InteractionType name), collected_feed.
 */
public final class MessageReplyPeekViewController extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    public static final int DEFAULT_INT = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int FLAGS = 0;
    public static final int USER_ID = 0;
    public static final int INIT_MARKER = 0;

    public static void presentMessageReplyPeek(Context context, int cuid, String anchor, InteractionType mode) {
        AppUtils2.presentMessageReplyPeek(context, cuid, anchor, mode);
    }

    /** item with its image fields replaced: url, images and imageCount. */
    public static LanvivikItem copyWithImages(LanvivikItem item, String url, List images, Integer imageCount) {
        return new LanvivikItem(item.itemId, item.dialogId, item.likes, item.collects, item.shares, item.fakeId,
                item.threadNum, item.userName, item.avatarUrl, item.time, item.itemType, item.text, url,
                item.imageWidth, item.imageHeight, images, imageCount, item.referenceType, item.referenceId,
                item.referenceName, item.referenceThreadNum, item.referenceText, item.referenceUrl,
                item.referenceContentType, item.referenceImageWidth, item.referenceImageHeight, item.referenceImages,
                item.referenceImageCount, item.rootId, item.parentId, item.replyCount, item.replyPreview,
                item.transientReplyPreviewIds, item.review, item.userLevel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
