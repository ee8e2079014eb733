/*
 * Merges one fetched page of received likes into the controller's shared item list and refreshes
 * that screen's state. The list, page number and content are captured at construction, and run()
 * applies them in a fixed order. It first clears or appends to the list, then records the page and
 * works out from the response's "limit" whether another page can exist. It then shows or hides the
 * empty label and rebinds the adapter.
 */
package app.ui3;

import android.view.View;

import app.json.JsonObject;
import androidx.recyclerview.widget.RecyclerView;
import app.text.match.IntParser;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.User.LikesReceivedViewController;

import java.util.ArrayList;

public final class ApplyLikesResponseRunnable implements Runnable {
    public final boolean clear;
    public final LikesReceivedViewController controller;
    public final ArrayList items;
    public final JsonObject response;
    public final int page;

    public ApplyLikesResponseRunnable(boolean z, LikesReceivedViewController likesReceivedViewController, ArrayList arrayList, JsonObject jsonObject, int i) {
        this.clear = z;
        this.controller = likesReceivedViewController;
        this.items = arrayList;
        this.response = jsonObject;
        this.page = i;
    }

    @Override
    public final void run() {
        int i = LikesReceivedViewController.DEFAULT_PAGE;
        LikesReceivedViewController controller = this.controller;
        Intrinsics.e(controller, "this$0");
        ArrayList items = this.items;
        JsonObject response = this.response;
        Intrinsics.e(response, "$response");
        ArrayList arrayList = controller.items;
        // When clear is true the page replaces the list; when false it is appended after what is
        // already shown.
        if (this.clear) {
            arrayList.clear();
        }
        arrayList.addAll(items);
        Object n = response.opt("limit");
        // The default of 20 is kept when "limit" is absent, is a string that doesn't parse, or has
        // some other type; a Boolean gives 1 for true and 0 for false.
        int x = 20;
        if (n != null) {
            if (n instanceof Number) {
                x = ((Number) n).intValue();
            } else if (n instanceof String) {
                Integer x2 = IntParser.toIntOrNull((String) n);
                x = x2 != null ? x2.intValue() : 20;
            } else if (n instanceof Boolean) {
                x = ((Boolean) n).booleanValue() ? 1 : 0;
            }
        }
        controller.page = this.page;
        // This compares the size of this page, not the whole list: with limit 20, a page of 20
        // gives true and a page of 13 gives false.
        controller.hasMore = items.size() >= x;
        View view = controller.emptyLabel;
        if (view == null) {
            // By the time this throws, the list, page and hasMore have already been updated.
            Intrinsics.j("emptyLabel");
            throw null;
        }
        // 0 is VISIBLE and 8 is GONE, so the label shows only when the merged list is empty.
        view.setVisibility(arrayList.isEmpty() ? 0 : 8);
        RecyclerView.Adapter adapter = controller.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            Intrinsics.j("adapter");
            throw null;
        }
    }
}
