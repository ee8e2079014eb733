/*
 * RecyclerView adapter that shows grouped settings rows as one flat list. items holds pairs whose
 * second element is a list of SettingItem. getItemCount sums those lists, and onBindViewHolder
 * walks the same pairs to find the row for a position, so both must see the same items. Every row
 * shares one view type, is built in code as a horizontal title, detail and chevron, and its holder
 * receives the click callback.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetor.qlb.R;

import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;

import app.campus.ShareUtils;
import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsSectionAdapter extends RecyclerView.Adapter {
    public final SettingsClickHandler callback;

    public final int viewType;

    /**
     * Each element is a kotlin.Pair; this adapter reads only its second value, a List of
     * SettingItem.
     */
    public ArrayList items;

    public SettingsSectionAdapter(ArrayList arrayList, SettingsClickHandler settingsViewController) {
        this.items = arrayList;
        this.callback = settingsViewController;
        this.viewType = 1;
    }

    @Override
    public final int getItemCount() {
        // Example: sections of 3 and 2 rows give a count of 5; an empty items list gives 0.
        Iterable<kotlin.Pair> iterable = this.items;
        int i = 0;
        for (kotlin.Pair pair : iterable) {
            i += ((List) pair.getSecond()).size();
        }
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        return this.viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Map the flat position onto the item list of the section that holds it.
        Iterator it = this.items.iterator();
        int i3 = 0;
        while (it.hasNext()) {
            kotlin.Pair pair = (kotlin.Pair) it.next();
            List list2 = (List) pair.getSecond();
            // i3 is the flat index of the section's first row. With sections of 3 and 2 rows,
            // position 4 fails 4 < 3 and moves i3 to 3, then passes 4 < 5 and binds element 1 of
            // the second section. A position past the end binds nothing.
            if (i < list2.size() + i3) {
                ClickableItemHolder clickableItemHolder = (ClickableItemHolder) holder;
                SettingItem settingItem = (SettingItem) list2.get(i - i3);
                clickableItemHolder.item = settingItem;
                clickableItemHolder.title.setText(settingItem.title);
                TextView subtitle = clickableItemHolder.subtitle;
                subtitle.setText(settingItem.detail);
                // Growth rows get two detail lines; every other row gets one.
                subtitle.setMaxLines(Intrinsics.areEqual(settingItem.action, "growth") ? 2 : 1);
                View view = clickableItemHolder.itemView;
                view.setEnabled(settingItem.enabled);
                view.setClickable(settingItem.enabled);
                // 0 and 8 are View.VISIBLE and View.GONE, so rows without disclosure also give up
                // the chevron's space.
                clickableItemHolder.icon.setVisibility(settingItem.showsDisclosure ? 0 : 8);
                // Alpha is set to 1 on every bind regardless of enabled, so disabled rows are not
                // dimmed.
                view.setAlpha(1.0f);
                return;
            }
            i3 += list2.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType always returns viewType, so this throw only fires when a caller asks for
        // another type directly.
        if (i != this.viewType) {
            throw new IllegalArgumentException("Invalid view type");
        }
        LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
        // -1 is MATCH_PARENT, so the row spans the parent's width at a height of 88 dp converted
        // to pixels; orientation 0 is horizontal and gravity 16 centres the children vertically.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, (int) HashUtils.dpToPx(linearLayout, "getContext(...)", 88.0f));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        Context context = linearLayout.getContext();
        float scaleWidth = ShareUtils.designToPx(context, 40.0f);
        linearLayout.setPadding((int) scaleWidth, 0, (int) HashUtils.dpToPx(linearLayout, "getContext(...)", 40.0f), 0);
        TextView textView2 = new TextView(viewGroup.getContext());
        float f = textView2.getContext().getResources().getDisplayMetrics().density;
        // The title column is 108 dp computed by hand from display density, for example 216 px at
        // density 2.0; -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (108.0f * f), -2);
        textView2.setLayoutParams(layoutParams2);
        textView2.setMaxLines(1);
        textView2.setTextColor(Color.rgb(140, 140, 140));
        Context context2 = textView2.getContext();
        textView2.setTextSize(ShareUtils.designToSp(context2, 32.0f));
        TextView textView3 = new TextView(viewGroup.getContext());
        // Width 0 with weight 1 lets the detail text take all the space left between the
        // fixed-width title and the icon, ellipsized at the end when it overflows.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        textView3.setLayoutParams(layoutParams3);
        textView3.setMaxLines(1);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setTextColor(Color.rgb(41, 41, 41));
        Context context3 = textView3.getContext();
        textView3.setTextSize(ShareUtils.designToSp(context3, 28.0f));
        ImageView imageView = new ImageView(viewGroup.getContext());
        Context context4 = imageView.getContext();
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) ShareUtils.designToPx(context4, 36.0f), (int) ShareUtils.designToPx(imageView.getContext(), 36.0f));
        imageView.setLayoutParams(layoutParams4);
        imageView.setImageResource(R.drawable.ic_chevron_right);
        imageView.setImageTintList(ColorStateList.valueOf(Color.rgb(142, 142, 147)));
        imageView.setContentDescription(null);
        linearLayout.addView(textView2);
        linearLayout.addView(textView3);
        linearLayout.addView(imageView);
        // The holder keeps the three child views so binding can set them directly, and it receives
        // the shared callback.
        return new ClickableItemHolder(linearLayout, textView2, textView3, imageView, this.callback);
    }
}
