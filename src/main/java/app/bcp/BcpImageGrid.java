/*
 * Builds a row of at most three square image thumbnails for a message inside a given LinearLayout.
 * collectImageUrls picks the URLs, preferring revealed items, then images not under review, then
 * the message's single imageURL. fillImageGrid sizes the cells from the screen width, loads each
 * one with Glide and attaches a preview click. When more than three images exist, the third cell
 * carries a dimmed overlay with the total count.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetor.qlb.pages.Bcp.BcpEditImageItem;
import com.lordetor.qlb.pages.Bcp.BcpMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.campus.AppUtils;
import app.campus.ViewAttachHelper;
import app.emoji.ActionClickListener;
import app.support.CommonUtils;
import app.util.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class BcpImageGrid {
    /**
     * The container is cleared first, so calling this again for the same layout replaces the old
     * thumbnails instead of appending to them.
     */
    public static void fillImageGrid(Context context, LinearLayout layout, BcpMessage message) {
        Context fallback = context;
        Intrinsics.checkNotNullParameter(layout, "container");
        layout.removeAllViews();
        layout.setClickable(false);
        ArrayList urls = (ArrayList) CollectionsKt.toMutableList((Collection) collectImageUrls(message));
        ArrayList copied = (ArrayList) CollectionsKt.toMutableList(urls);
        List resolved = copied;
        // When nothing was collected, the grid falls back to the message's own imageURL, made
        // absolute when possible, but urls, which the click action receives, stays empty.
        if (resolved.isEmpty()) {
            String imageURL = message.getImageURL();
            if (imageURL != null) {
                if (imageURL.length() <= 0 || CommonUtils.isUnderReviewUrl(imageURL)) {
                    imageURL = null;
                }
                if (imageURL != null) {
                    String absolute = CommonUtils.toAbsoluteUrl(imageURL);
                    resolved = CollectionsKt.arrayListOf(new String[]{absolute != null ? absolute : imageURL});
                }
            }
        }
        List<BcpEditImageItem> revealedImageItems = message.getRevealedImageItems();
        Integer imageCount = message.getImageCount();
        // The total is the largest of imageCount (0 when null), the number of revealed items and
        // the number of resolved URLs, so the count shown can exceed the URLs actually available.
        int totalCount = Math.max(imageCount != null ? imageCount.intValue() : 0,
                Math.max(revealedImageItems.size(), resolved.size()));
        // Sizes are scaled from a 750px-wide design.
        int cellSize = ((int) (500.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F)
                - (int) (context.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F) * 2) / 3;
        // Example on a 1080px-wide screen: cellSize is (720 - 2*11)/3 = 232 and maxCellSize is
        // 168*1080/750 = 241, so size is 232; both are raised to at least 1 before taking the
        // smaller.
        int maxCellSize = (int) (168.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        int size = Math.min(cellSize < 1 ? 1 : cellSize, maxCellSize < 1 ? 1 : maxCellSize);
        int gap = (int) (8.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        // Example: with one resolved URL and imageCount 5, shownCount is max(1, 3) = 3, so three
        // cells are attempted and the later two fall back to imageURL; with no URLs and a total of
        // 0, visibleCount is still 1.
        int shownCount = Math.max(resolved.size(), Math.min(totalCount, 3));
        int visibleCount = Math.min(3, shownCount < 1 ? 1 : shownCount);
        Activity activity = AppUtils.findActivity(context);
        Context host = activity != null ? activity : fallback;
        for (int index = 0; index < visibleCount; index++) {
            String url = (String) CollectionsKt.getOrNull(resolved, index);
            // A cell is skipped entirely when neither a resolved URL nor a usable imageURL exists,
            // so fewer than visibleCount cells may be added.
            if (url == null) {
                url = message.getImageURL();
                if (url != null && url.length() > 0 && !CommonUtils.isUnderReviewUrl(url)) {
                    String absolute = CommonUtils.toAbsoluteUrl(url);
                    if (absolute != null) {
                        url = absolute;
                    }
                } else {
                    url = null;
                }
                if (url == null) {
                    continue;
                }
            }
            FrameLayout cell = new FrameLayout(context);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (index > 0) {
                params.setMarginStart(gap);
            }
            cell.setLayoutParams(params);
            cell.setClickable(true);
            cell.setFocusable(true);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setClickable(false);
            imageView.setFocusable(false);
            // The image view fills the cell, and Glide decodes the image at size by size with a
            // center crop, so the bitmap matches the cell rather than the source resolution.
            cell.addView(imageView);
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(url)
                    .override(size, size)).centerCrop()).into(imageView);
            ViewAttachHelper.bindText(imageView, url);
            int index2;
            // The click action receives urls, this cell's URL and index, and host, which is the
            // enclosing Activity when one is found and otherwise the given context.
            ImagePreviewAction listener = new ImagePreviewAction(urls, url, index2 = index, null, host);
            cell.setOnClickListener(new ActionClickListener2(1, listener));
            index = index2;
            // The last visible cell shows the total count when more images exist.
            if (index == 2 && totalCount > 3) {
                View overlay = new View(context);
                overlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // An alpha of 115 out of 255 darkens the thumbnail by about 45 percent so the
                // white count label stays readable.
                overlay.setBackgroundColor(Color.argb(115, 0, 0, 0));
                overlay.setClickable(false);
                overlay.setFocusable(false);
                TextView countLabel = new TextView(context);
                countLabel.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
                countLabel.setText("\u5171" + totalCount + "\u5f20");
                countLabel.setTextColor(-1);
                // The text size is 24 design px scaled to the screen width, then divided by
                // scaledDensity because setTextSize takes sp; on a 1080px screen with
                // scaledDensity 3 that is 34.56 px, or 11.52 sp.
                countLabel.setTextSize(24.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F
                        / context.getResources().getDisplayMetrics().scaledDensity);
                countLabel.setClickable(false);
                countLabel.setFocusable(false);
                cell.addView(overlay);
                cell.addView(countLabel);
            }
            layout.addView(cell);
        }
    }

    /**
     * Resolution order is revealed image items first; if there are none, the message's images
     * whose URL is not under review; if neither gives a usable URL, the single imageURL. Returns
     * an empty list when nothing qualifies.
     */
    public static List collectImageUrls(BcpMessage message) {
        List revealedImageItems = message.getRevealedImageItems();
        boolean empty = revealedImageItems.isEmpty();
        EmptyList emptyList = EmptyList.INSTANCE;
        if (empty) {
            List<BcpEditImageItem> images = message.getImages();
            Iterable iterable = (Iterable) (images == null ? emptyList : images);
            ArrayList list = new ArrayList<>();
            for (Object element : iterable) {
                Object item;
                Object copy = item = element;
                if (!CommonUtils.isUnderReviewUrl(((BcpEditImageItem) item).getUrl())) {
                    list.add(copy);
                }
            }
            if (!list.isEmpty()) {
                // The filtered images replace the revealed list only when at least one survives;
                // otherwise the empty list is iterated and the method moves on to imageURL.
                revealedImageItems = list;
            }
        }
        Iterable iterable = (Iterable) revealedImageItems;
        ArrayList list = new ArrayList<>();
        Iterator iterator = iterable.iterator();
        String url1;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // url1 is reset on every pass, so an item that resolves to nothing does not reuse the
            // previous item's URL.
            url1 = null;
            if (!hasNext) {
                break;
            }
            BcpEditImageItem item = (BcpEditImageItem) iterator.next();
            String absolute = CommonUtils.toAbsoluteUrl(item.getUrl());
            resolved: {
                if (absolute != null) {
                    if (absolute.length() <= 0) {
                        absolute = null;
                    }
                    if (absolute != null) {
                        url1 = absolute;
                        break resolved;
                    }
                }
                String url = item.getUrl();
                // An item whose URL does not resolve to a non-empty absolute URL is kept only if
                // its raw URL starts with "http", matched case-sensitively; otherwise it is
                // dropped.
                if (StringsKt.startsWith(url, "http", false)) {
                    url1 = url;
                }
            }
            if (url1 != null) {
                list.add(url1);
            }
        }
        if (!list.isEmpty()) {
            return list;
        }
        String imageURL = message.getImageURL();
        if (imageURL != null) {
            if (imageURL.length() <= 0 || CommonUtils.isUnderReviewUrl(imageURL)) {
                imageURL = null;
            }
            if (imageURL != null) {
                String absolute = CommonUtils.toAbsoluteUrl(imageURL);
                if (absolute == null) {
                    if (StringsKt.startsWith(imageURL, "http", false)) {
                        url1 = imageURL;
                    }
                } else {
                    url1 = absolute;
                }
                // listOfNotNull gives an empty list when imageURL neither resolves to an absolute
                // URL nor starts with "http".
                return CollectionsKt.listOfNotNull(url1);
            }
        }
        return emptyList;
    }
}
