/*
 * Builds and shows a fresh bottom sheet on each share call, after dismissing the previous one. The
 * sheet holds one equal-width button for every ShareTarget2 value, labelled by its ordinal. dialog
 * always points to the newest sheet, and that sheet's dismiss listener clears it.
 */
package app.message;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.campus.ShareTarget2;
import app.campus.ShareUtils;
import app.lanvivik.Payload;
import kotlin.jvm.functions.Function2;

/**
 * The reply peek's share sheet: one button per channel; a tap closes the sheet and hands the
 * channel and the payload to onChannel. dialog is the sheet while it is open.
 */
public final class SharePresenter {
    /**
     * Read by ShareTarget2 ordinal, so the order must follow that enum's declaration, and a sixth
     * enum value would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] LABELS = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "复制链接"};

    public final AppCompatActivity activity;
    public final Function2 onChannel;
    /**
     * Declared as Object and cast back to BottomSheetDialog in share; it is null when no sheet is
     * open.
     */
    public Object dialog;

    public SharePresenter(AppCompatActivity activity, Function2 onChannel) {
        this.activity = activity;
        this.onChannel = onChannel;
    }

    public void share(Payload payload) {
        BottomSheetDialog old = (BottomSheetDialog) dialog;
        if (old != null) {
            old.dismiss();
        }
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) ShareUtils.designToPx(activity, 32.0f);
        row.setPadding(padding, padding, padding, padding);
        int iconSize = (int) ShareUtils.designToPx(activity, 96.0f);
        for (ShareTarget2 channel : ShareTarget2.values()) {
            TextView button = new TextView(activity);
            button.setText(LABELS[channel.ordinal()]);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            Drawable icon = ShareUtils.createChannelIcon(activity, channel, iconSize);
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            // Each lambda captures its own channel and this call's payload. The sheet is closed
            // before onChannel runs.
            button.setOnClickListener(v -> {
                sheet.dismiss();
                onChannel.invoke(channel, payload);
            });
            // A width of 0 with weight 1 splits the row equally; for example, five channels each
            // get a fifth of the width.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        sheet.setContentView(row);
        sheet.setOnDismissListener(d -> {
            // This check keeps an older sheet's dismiss callback from clearing the reference to a
            // newer sheet.
            if (dialog == sheet) {
                dialog = null;
            }
        });
        // Assigned before show, so the reference exists whenever the sheet is on screen.
        dialog = sheet;
        sheet.show();
    }
}
