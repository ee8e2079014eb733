/*
 * Exposes a Chip to accessibility services as at most two virtual views, id 0 for the chip body
 * and id 1 for its close icon. addVisibleVirtualViews always lists 0. It lists 1 only when
 * chip.c() is true, the chip's ChipShapeDrawable exists with closeIconShown set, and chip.d is
 * non-null. populateVirtualNode gives id 1 a description, bounds from Chip.a(chip), a click action
 * and the chip's enabled state. Any other id gets an empty description and Chip.s as bounds.
 */
package app.ui2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.lordetor.qlb.R;

import java.util.ArrayList;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfo;

import touchhelper.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip hostChip) {
        super(hostChip);
        this.chip = chip;
    }

    @Override
    public final void addVisibleVirtualViews(ArrayList arrayList) {
        boolean closeIconAvailable = false;
        arrayList.add(0);
        Rect rect = Chip.s;
        Chip chip = this.chip;
        // All three conditions must hold; a missing drawable alone keeps id 1 out of the list.
        if (chip.c()) {
            ChipShapeDrawable drawable = chip.a;
            if (drawable != null && drawable.closeIconShown) {
                closeIconAvailable = true;
            }
            if (closeIconAvailable && chip.d != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateVirtualNode(int i, NodeInfo nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                // With no close-icon description set, the string resource is formatted with the
                // chip's text, or with an empty string when the text is empty, and then trimmed.
                accessibilityNodeInfo.setContentDescription(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, TextUtils.isEmpty(text) ? "" : text).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            nodeInfo.addAction(NodeAction.CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        accessibilityNodeInfo.setContentDescription("");
        accessibilityNodeInfo.setBoundsInParent(Chip.s);
    }
}
