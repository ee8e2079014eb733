/*
 * Builds and shows the campus invite red-packet dialogs: the envelope dialog, a rules dialog, and
 * entry points that decide whether to show a packet, ask the server for one or claim one. The
 * static requesting flag and activeDialog are shared by every entry point. While a request is
 * outstanding, or while a tracked dialog is on screen, no second packet dialog or request is
 * started. presentRedPacket either shows the locally known pending packet, for config schema
 * versions below 2, or requests pending packets; openRewardPacket sends a claim; both hand the
 * reply to RedPacketResponseHandler. showPacketDialog builds the claimed-style envelope, tracks it
 * in activeDialog and updates DialogNoticeManager's per-visit notice state, and showPreviewPacket
 * drives it from configuration values for preview.
 */
package app.campus;

import app.bcp.DefaultValueProvider;
import app.bcp.DialogClickListener;
import actions.PreviewRetryTask;
import java.util.Map;
import app.collections.MapUtils;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.text.DataSourceHelper;
import app.json.JsonObject;
import app.state.AppState;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.util.HashUtils;
import java.util.Collections;
import kotlin.Triple;
import app.ui3.ViewClickHandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static state and helpers, plus the instance methods openRewardPacket and
 * showPreviewPacket, which are reached through INSTANCE or a passed instance.
 */
public final class RedPacketDialogs {
    public static String pendingKey;
    public static int pendingCount;
    public static volatile boolean dismissing;
    /**
     * The packet dialog last shown by showPacketDialog; its dismiss listener clears it, but only
     * while it still points at that dialog. A non-null value that is still showing blocks
     * showPacketDialog and presentRedPacket.
     */
    public static volatile Dialog activeDialog;
    /**
     * Set to true just before each server request made in this class. While it is true,
     * showPacketDialog returns false and openRewardPacket does nothing. presentRedPacket only runs
     * its completion action.
     */
    public static boolean requesting;
    // Set while an invite activity alert check has claimed the dialog slot; its result clears it.
    public static volatile boolean presenting;

    /**
     * Used by the static presentRedPacket lambda to call the instance method openRewardPacket.
     */
    public static final RedPacketDialogs INSTANCE = new RedPacketDialogs();
    public static final LinkedHashSet shownKeys = new LinkedHashSet<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ArrayList queue = new ArrayList<>();

    /**
     * The message is set only when it is not blank. The negative button is added only for
     * non-null, non-blank text and has no listener, so pressing it just closes the alert. The
     * positive button runs onPositive through DialogClickListener.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String positiveText,
            String negativeText, Function0 onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131887208).setTitle(title);
        if (!StringsKt.isBlank(message)) {
            builder.setMessage(message);
        }
        AlertDialog.Builder withPositive = builder.setPositiveButton(positiveText, new DialogClickListener(1, onPositive));
        if (negativeText != null && !StringsKt.isBlank(negativeText)) {
            withPositive.setNegativeButton(negativeText, null);
        }
        return withPositive.create();
    }

    /**
     * Returns the dialog without showing it; the caller shows it and sizes its window. claimed
     * false gives the unopened invite layout: heading, invite title, maximum amount taken from the
     * description, and a rules link. claimed true with an amount gives the claimed layout. claimed
     * true without an amount gives the pending layout. titleOverride, when non-null, replaces the
     * title chosen from these cases.
     */
    public static Dialog buildPacketDialog(Activity activity, InviteActivityInfo inviteActivity, boolean claimed, String amount,
            String buttonText, Integer pendingTotal, Function0 onButton, String hint, String titleOverride, String footer) {
        // One accent colour is shared by the amount text, the button background and the footer.
        int accent = Color.rgb(244, 79, 51);
        Dialog dialog = new Dialog(activity, 2131887208);
        // Feature 1 is Window.FEATURE_NO_TITLE, so only the custom root view is drawn.
        dialog.requestWindowFeature(1);
        FrameLayout root = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(255, 251, 245));
        background.setCornerRadius(px(activity, 26));
        root.setBackground(background);
        // Clipping to the outline makes children follow the 26dp rounded corners of the
        // background.
        root.setClipToOutline(true);
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(1);
        content.setPadding(px(activity, 22), px(activity, 24), px(activity, 22), px(activity, 24));
        Map noArgs = Collections.emptyMap();
        // Defaults 24 include bit 0x10, so the heading gets the 14dp default margin and the 0
        // passed is ignored; label defaults 16 keep the given grey and a regular weight.
        if (!claimed) {
            addTextRow(content, activity,
                    label(activity, CampusActivityStore.getText("reward.packet.invite_heading", noArgs), 13.0F, -7829368,
                            false, 16),
                    0, 24);
        }
        String title;
        // Title choice when no override is given: pendingTotal 3 gives pending_title with count
        // "3". A total of 0, a negative total or a null total gives pending_title_unknown.
        if (titleOverride == null) {
            if (!claimed) {
                title = CampusActivityStore.getText("reward.packet.invite_title", noArgs);
            } else if (amount == null) {
                if (pendingTotal != null) {
                    Integer positiveTotal;
                    if (pendingTotal.intValue() > 0) {
                        positiveTotal = pendingTotal;
                    } else {
                        positiveTotal = null;
                    }
                    if (positiveTotal != null) {
                        String countText = String.valueOf(positiveTotal.intValue());
                        title = CampusActivityStore.getText("reward.packet.pending_title",
                                MapUtils.mapOf(new Pair("count", countText)));
                    } else {
                        title = CampusActivityStore.getText("reward.packet.pending_title_unknown", noArgs);
                    }
                } else {
                    title = CampusActivityStore.getText("reward.packet.pending_title_unknown", noArgs);
                }
            } else {
                title = CampusActivityStore.getText("reward.packet.claimed_title", noArgs);
            }
        } else {
            title = titleOverride;
        }
        // Label defaults 8 replace the 0 colour with the default dark text colour and keep the
        // title bold; addTextRow defaults 24 give a 14dp bottom margin.
        addTextRow(content, activity, label(activity, title, 27.0F, 0, true, 8), 0, 24);
        FrameLayout envelope = new FrameLayout(activity);
        ImageView envelopeImage = new ImageView(activity);
        envelopeImage.setImageResource(2131165376);
        envelopeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        envelope.addView(envelopeImage, new FrameLayout.LayoutParams(-1, -1));
        // Group 1 captures a number with an optional decimal part, such as 8 or 8.88, written
        // between two fixed phrases, with optional whitespace on either side.
        Pattern maxAmountPattern = Pattern.compile("\u6700\u9ad8\\s*([0-9]+(?:\\.[0-9]+)?)\\s*\u5143");
        String shownAmount;
        if (amount == null) {
            // Take the amount from the activity description when none was given
            String description = inviteActivity.description;
            Matcher matcher = maxAmountPattern.matcher(description);
            if (matcher.find()) {
                shownAmount = matcher.group(1);
            } else {
                shownAmount = null;
            }
        } else {
            shownAmount = amount;
        }
        LinearLayout amountBox = new LinearLayout(activity);
        amountBox.setOrientation(1);
        amountBox.setGravity(17);
        // With an amount, a caption line and a large amount line are shown; without one, only the
        // packet name is shown at 30sp.
        if (shownAmount != null) {
            String caption = claimed ? CampusActivityStore.getText("reward.packet.claimed_status", noArgs)
                    : CampusActivityStore.getText("reward.packet.maximum", noArgs);
            amountBox.addView(createLabel(activity, caption, 15.0F, accent, true));
            TextView amountView = createLabel(activity, "", 64.0F, accent, true);
            // The unit text from the store is appended after the number, so the number occupies
            // indexes 0 up to shownAmount.length().
            String amountText = shownAmount.concat(CampusActivityStore.getText("reward.packet.unit", noArgs));
            SpannableString spannable = new SpannableString(amountText);
            // For "12.50" plus the unit, the span covers index 5 to the end, shrinking only the
            // unit to 35% of 64sp so the number stays large.
            spannable.setSpan(new RelativeSizeSpan(0.35F), shownAmount.length(), spannable.length(), 0);
            amountView.setText(spannable);
            amountView.setMaxLines(1);
            com.bumptech.glide.c_2.I(amountView, 24, 64);
            // The amount line gets a fixed 80dp height and one line.
            int amountHeight = px(activity, 80);
            amountBox.addView(amountView, new LinearLayout.LayoutParams(-1, amountHeight));
        } else {
            amountBox.addView(createLabel(activity, CampusActivityStore.getText("reward.packet.name", noArgs), 30.0F,
                    accent, true));
        }
        int amountBoxWidth = px(activity, 180);
        // Gravity 49 is TOP | CENTER_HORIZONTAL: the 180dp-wide amount box sits centred, 28dp
        // below the top of the envelope.
        FrameLayout.LayoutParams amountParams = new FrameLayout.LayoutParams(amountBoxWidth, -2, 49);
        amountParams.topMargin = px(activity, 28);
        envelope.addView(amountBox, amountParams);
        String sealText;
        // Seal text: claimed without an amount uses seal_open, and claimed with an amount uses
        // claimed_status. Unopened uses seal_guaranteed when the description contains a fixed
        // phrase, otherwise seal_name.
        if (claimed) {
            sealText = amount == null ? CampusActivityStore.getText("reward.packet.seal_open", noArgs)
                    : CampusActivityStore.getText("reward.packet.claimed_status", noArgs);
        } else {
            String sealKey;
            if (StringsKt.contains(inviteActivity.description, "\u6bcf\u6b21\u5fc5\u5f97", false)) {
                sealKey = "reward.packet.seal_guaranteed";
            } else {
                sealKey = "reward.packet.seal_name";
            }
            sealText = CampusActivityStore.getText(sealKey, noArgs);
        }
        TextView seal = createLabel(activity, sealText, 13.0F, Color.rgb(145, 56, 26), true);
        int sealWidth = px(activity, 44);
        int sealHeight = px(activity, 40);
        FrameLayout.LayoutParams sealParams = new FrameLayout.LayoutParams(sealWidth, sealHeight, 49);
        // The 44x40dp seal is centred horizontally, 148dp below the top of the envelope image.
        sealParams.topMargin = px(activity, 148);
        envelope.addView(seal, sealParams);
        // Two variants of a fixed prefix, differing only in the last character, are removed from
        // the description text.
        String body = inviteActivity.description.replace("\u672c\u6821\u5f53\u524d\u6d3b\u52a8\uff1a", "")
                .replace("\u672c\u6821\u5f53\u524d\u6d3b\u52a8:", "");
        if (shownAmount != null) {
            // The amount is already shown on the envelope, so drop it from the text
            Pattern guaranteedPattern = Pattern.compile("[\uff0c,\u3002\\s]*\u6bcf\u6b21\u5fc5\u5f97[\uff0c,\u3002\\s]*");
            String withoutGuarantee = guaranteedPattern.matcher(body).replaceAll("");
            Pattern maxPattern = Pattern.compile(
                    "[\uff0c,\u3002\\s]*\u6700\u9ad8\\s*[0-9]+(?:\\.[0-9]+)?\\s*\u5143[\uff01!\u3002]?");
            body = maxPattern.matcher(withoutGuarantee).replaceAll("");
        }
        String hintText;
        // A null hint falls back to the pending_reward_hint config string; an explicit empty hint
        // is kept as given.
        if (hint == null) {
            hintText = CampusActivityStore.configString("pending_reward_hint");
        } else {
            hintText = hint;
        }
        // For claimed dialogs the description is replaced. Without an amount, hintText is used, or
        // pending_hint when it is empty. With an amount, the caller's hint is used, or
        // claimed_hint when none was passed. Unopened dialogs keep the stripped description.
        if (claimed) {
            if (amount == null) {
                if (hintText.length() == 0) {
                    hintText = CampusActivityStore.getText("reward.packet.pending_hint", noArgs);
                }
                body = hintText;
            } else if (hint != null) {
                body = hint;
            } else {
                hintText = CampusActivityStore.getText("reward.packet.claimed_hint", noArgs);
                body = hintText;
            }
        }
        // The envelope is 260dp tall; its bottom margin is 4dp when body text follows and 10dp
        // when the body is blank.
        addRow(content, activity, envelope, px(activity, 260), !StringsKt.isBlank(body) ? 4 : 10);
        if (!StringsKt.isBlank(body)) {
            // addTextRow defaults 8 lack bit 0x10, so the 24dp margin passed is used; label
            // defaults 16 give a regular weight.
            addTextRow(content, activity, label(activity, body, 14.0F, Color.rgb(70, 70, 75), false, 16), 24, 8);
        }
        // A Ref holder lets both click lambdas read and set the same flag.
        Ref.BooleanRef handled = new Ref.BooleanRef();
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setTextSize(19.0F);
        button.setTextColor(-1);
        button.setTypeface(button.getTypeface(), 1);
        button.setBackgroundTintList(null);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(accent);
        buttonBackground.setCornerRadius(px(activity, 25));
        button.setBackground(buttonBackground);
        button.setOnClickListener(
                v -> {
                    // One press only; the close button shares the flag.
                    if (handled.element) {
                        return;
                    }
                    handled.element = true;
                    // The dialog is dismissed before onButton runs; a null onButton just closes
                    // the dialog.
                    dialog.dismiss();
                    if (onButton != null) {
                        onButton.invoke();
                    }
                });
        // No bottom gap under the button for a claimed dialog without a footer; otherwise 6dp
        // before the footer or the rules link.
        addRow(content, activity, button, px(activity, 50),
                claimed && (footer == null || StringsKt.isBlank(footer)) ? 0 : 6);
        if (footer != null && !StringsKt.isBlank(footer)) {
            addTextRow(content, activity, label(activity, footer, 14.0F, accent, false, 16), 0, 24);
        }
        // Only the unopened invite shows the rules link, and it opens showInfoDialog with the full
        // description, before any stripping.
        if (!claimed) {
            TextView rules = label(activity, CampusActivityStore.getText("reward.packet.button.rules", noArgs), 13.0F,
                    -7829368, false, 16);
            rules.setOnClickListener(v -> showInfoDialog(activity, inviteActivity.description));
            addRow(content, activity, rules, px(activity, 36), 0);
        }
        scrollView.addView(content);
        root.addView(scrollView, new FrameLayout.LayoutParams(-1, -2));
        // The close mark is 44x44dp at gravity 8388661, which is TOP | END, laid over the scroll
        // view.
        TextView close = label(activity, "\u00d7", 28.0F, -7829368, false, 16);
        close.setContentDescription(CampusActivityStore.getText("reward.packet.button.close", noArgs));
        close.setOnClickListener(v -> {
            // Closing sets handled without calling onButton, so a press arriving afterwards does
            // nothing.
            handled.element = true;
            dialog.dismiss();
        });
        int closeWidth = px(activity, 44);
        int closeHeight = px(activity, 44);
        root.addView(close, new FrameLayout.LayoutParams(closeWidth, closeHeight, 8388661));
        // The content is measured at an exact width of min(86% of the screen width, 380dp) with
        // unbounded height. The scroll view is then given min(measured height, 86% of the screen
        // height). Example: on a 1080x2400 screen at density 3 the width is 928; the cap is 2064,
        // so 1500px of content shows whole and 2500px of content scrolls in 2064px.
        int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.86F);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86F);
        int maxWidth = px(activity, 380);
        content.measure(View.MeasureSpec.makeMeasureSpec(width > maxWidth ? maxWidth : width, 1073741824),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredHeight = content.getMeasuredHeight();
        int scrollHeight = measuredHeight <= maxHeight ? measuredHeight : maxHeight;
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, scrollHeight));
        dialog.setContentView(root);
        // A tap outside cancels the dialog without running onButton.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The height is already in pixels or a LayoutParams constant; only the bottom margin is
     * converted from dp.
     */
    public static final void addRow(LinearLayout layout, Activity activity, View view, int height, int bottomMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
        params.bottomMargin = px(activity, bottomMarginDp);
        layout.addView(view, params);
    }

    // Bit 0x10 of defaults selects the default bottom margin of 14dp
    public static void addTextRow(LinearLayout layout, Activity activity, TextView view, int bottomMarginDp, int defaults) {
        addRow(layout, activity, view, -2, (defaults & 0x10) != 0 ? 14 : bottomMarginDp);
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 26dp at density
     * 2.75 is 71.5 + 0.5 = 72px.
     */
    public static final int px(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Labels are centred (gravity 17) and drop the extra font padding, so a fixed row height such
     * as the 80dp amount line fits the text closely.
     */
    public static final TextView createLabel(Activity activity, String text, float size, int color, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(17);
        if (bold) {
            view.setTypeface(view.getTypeface(), 1);
        }
        view.setIncludeFontPadding(false);
        return view;
    }

    // Bit 8 of defaults selects the default text color, bit 0x10 a regular weight
    public static TextView label(Activity activity, String text, float size, int color, boolean bold, int defaults) {
        return createLabel(activity, text, size, (defaults & 8) != 0 ? Color.rgb(35, 35, 40) : color,
                (defaults & 0x10) != 0 ? false : bold);
    }

    /**
     * Returns (title, message, footer) strings, any of which may be null; showPreviewPacket passes
     * them on as title, hint and footer. A newcomer source gives a fixed title and invitation hint
     * whether or not it is claimed. Claimed sources get only a hint. Unclaimed sources get a
     * description chosen by category, plus a footer when the reminder text is not blank.
     */
    public static Triple buildSourceTexts(String sourceType, String sourceName, String description, boolean claimed) {
        boolean isNewcomer = sourceType.equals("invite_newcomer");
        Map noArgs = Collections.emptyMap();
        if (isNewcomer) {
            String title = CampusActivityStore.getText("reward.packet.newcomer_title", noArgs);
            String message = CampusActivityStore.getText("reward.packet.invitation_hint", noArgs);
            return new Triple(title, message, null);
        }
        // Sources fall into three groups: interaction, invite or onsite; any other type takes the
        // fallback branches below.
        boolean isInteraction = CollectionsKt.listOf(new String[]{"discussion", "reply", "like"}).contains(sourceType);
        boolean isInvite = CollectionsKt.listOf(new String[]{"invite_sender", "invite", "legacy_invite"})
                .contains(sourceType);
        // A claimed packet uses the category hint. For another type it uses the sourceName-based
        // hint, or null when sourceName is null or blank. Title and footer are always null here.
        if (claimed) {
            String hintKey;
            if (isInteraction) {
                hintKey = "reward.packet.claimed_hint.interaction";
            } else if (isInvite) {
                hintKey = "reward.packet.claimed_hint.invite";
            } else if (sourceType.equals("onsite")) {
                hintKey = "reward.packet.claimed_hint.onsite";
            } else {
                hintKey = null;
            }
            String hint;
            if (hintKey != null) {
                hint = CampusActivityStore.getText(hintKey, noArgs);
            } else if (sourceName != null) {
                if (StringsKt.isBlank(sourceName)) {
                    sourceName = null;
                }
                if (sourceName != null) {
                    hint = CampusActivityStore.getText("reward.packet.source_claimed_hint",
                            MapUtils.mapOf(new Pair("source", sourceName)));
                } else {
                    hint = null;
                }
            } else {
                hint = null;
            }
            return new Triple(null, hint, null);
        }
        // The category description replaces the one passed in; for other types a non-null
        // description is kept and null falls back to the ready text.
        if (isInteraction) {
            description = CampusActivityStore.getText("reward.packet.description.interaction", noArgs);
        } else if (isInvite) {
            description = CampusActivityStore.getText("reward.packet.description.invite", noArgs);
        } else if (sourceType.equals("onsite")) {
            description = CampusActivityStore.getText("reward.packet.description.onsite", noArgs);
        } else if (description == null) {
            description = CampusActivityStore.getText("reward.packet.description.ready", noArgs);
        }
        // Interaction sources always use the fixed interaction title instead of sourceName.
        if (isInteraction) {
            sourceName = CampusActivityStore.getText("reward.packet.interaction_title", noArgs);
        }
        String footerText = CampusActivityStore.getText("reward.packet.reminder_footer", noArgs);
        // A blank reminder text yields no footer, so buildPacketDialog adds no footer row.
        String footer = !StringsKt.isBlank(footerText) ? footerText : null;
        return new Triple(sourceName, description, footer);
    }

    /**
     * Returns an entry only when the id is above 0, visible equals 1, kind is "invite_cash"
     * ignoring case, and the title is not empty; otherwise returns null. Missing numbers default
     * to 0 and a missing description to "".
     */
    public static InviteActivityInfo parseInviteActivity(JsonObject json) {
        int id = json.optInt(0, "id");
        int revision = json.optInt(0, "revision");
        String title = HashUtils.optJsonString(json, "title", "", "optString(...)");
        String kind = json.optString("kind", "");
        // Lower-casing with Locale.ROOT keeps the comparison independent of the device language.
        String normalizedKind = kind.toLowerCase(Locale.ROOT);
        if (id > 0 && json.optInt(0, "visible") == 1 && normalizedKind.equals("invite_cash") && title.length() != 0) {
            String description = json.optString("description", "");
            return new InviteActivityInfo(id, title, revision, description);
        }
        return null;
    }

    /**
     * Does nothing for a finishing or destroyed activity. Shows a rounded white panel with a 60dp
     * header, made of a centred title and a close mark, and the message in a scroll view.
     */
    public static void showInfoDialog(Activity activity, String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, 2131887208);
        dialog.requestWindowFeature(1);
        // The panel width is min(86% of the screen width, 380dp), the same limit as the packet
        // dialog.
        int dialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86f);
        int maxWidth = dpToPx(activity, 380);
        if (dialogWidth > maxWidth) {
            dialogWidth = maxWidth;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        GradientDrawable dialogBg = new GradientDrawable();
        dialogBg.setColor(-1);
        dialogBg.setCornerRadius(dpToPx(activity, 22));
        layout.setBackground(dialogBg);
        layout.setClipToOutline(true);

        FrameLayout header = new FrameLayout(activity);
        TextView title = new TextView(activity);

        Map noArgs = Collections.emptyMap();
        title.setText(CampusActivityStore.getText("reward.packet.info_title", noArgs));
        title.setTextSize(18);
        title.setTextColor(Color.rgb(35, 35, 40));
        title.setTypeface(title.getTypeface(), 1);
        title.setGravity(17);
        header.addView(title, new FrameLayout.LayoutParams(-1, dpToPx(activity, 60)));

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(26);
        close.setTextColor(-7829368);
        close.setGravity(17);
        String closeDescription = CampusActivityStore.getText("reward.packet.button.close", noArgs);
        close.setContentDescription(closeDescription);
        ViewClickHandler closeHandler = new ViewClickHandler(28, dialog);
        close.setOnClickListener(closeHandler);
        // Gravity 8388629 is END | CENTER_VERTICAL, and the close mark sits 8dp in from the
        // header's end edge.
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(dpToPx(activity, 44), dpToPx(activity, 44), 8388629);
        closeLp.rightMargin = dpToPx(activity, 8);
        header.addView(close, closeLp);

        layout.addView(header);

        TextView content = new TextView(activity);
        content.setText(message);
        content.setTextSize(15);
        content.setTextColor(Color.rgb(90, 90, 95));
        content.setGravity(GravityCompat.START);
        // Adds 6dp between lines and keeps the normal line-height multiplier.
        content.setLineSpacing(dpToPx(activity, 6), 1);
        content.setPadding(
                dpToPx(activity, 24),
                0,
                dpToPx(activity, 24),
                dpToPx(activity, 28));
        NestedScrollView scrollView = new NestedScrollView(activity);
        scrollView.addView(content);

        // The message is measured at the panel width so its natural height is known before the
        // scroll view is sized.
        content.measure(
                View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The scroll height is at most 67% of the screen height minus the 60dp header, but never
        // below 60dp, and it shrinks to the content when that is shorter. Example: at 2400px
        // height and density 3, 1608 - 180 = 1428; 600px of text gets 600, and 3000px of text gets
        // 1428 and scrolls.
        int maxScrollHeight = (int)(0.67f * activity.getResources().getDisplayMetrics().heightPixels) - dpToPx(activity, 60);
        int minHeight = dpToPx(activity, 60);
        int contentHeight = content.getMeasuredHeight();
        int scrollHeight = maxScrollHeight < minHeight ? minHeight : maxScrollHeight;
        if (contentHeight <= scrollHeight) {
            scrollHeight = contentHeight;
        }
        layout.addView(scrollView, new LinearLayout.LayoutParams(-1, scrollHeight));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        DialogNoticeManager.showDialogSafely(dialog, activity);

        // The window is set up after showing; the transparent background lets the rounded panel
        // corners show, and the layout fixes the width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(17);
            window.setLayout(dialogWidth, -2);
            window.setDimAmount(0.42f);
        }
    }

    /**
     * Uses the same round-to-nearest formula as px.
     */
    public static final int dpToPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    // Bits in defaults select default values for the omitted arguments
    public static boolean showPacketDialog(RedPacketDialogs dialogs, Activity activity, String amount, String buttonText,
            String hint, String title, String footer, boolean preview, Function0 retryTask, Function0 onButton,
            int defaults) {
        String shownAmount;
        if ((defaults & 2) != 0) {
            shownAmount = null;
        } else {
            shownAmount = amount;
        }
        String shownHint = (defaults & 0x10) != 0 ? null : hint;
        String shownTitle = (defaults & 0x20) != 0 ? null : title;
        String shownFooter = (defaults & 0x40) != 0 ? null : footer;
        boolean shown = false;
        boolean isPreview = (defaults & 0x80) != 0 ? false : preview;
        Function0 retry = (defaults & 0x100) != 0 ? null : retryTask;
        // A dialog is built only when no request is pending, no tracked dialog is showing, the
        // activity is alive and a user id exists; otherwise false is returned at once.
        if (!requesting) {
            Dialog current = activeDialog;
            if ((current == null || !current.isShowing()) && !activity.isFinishing() && !activity.isDestroyed()) {
                String userKey = AppUtils.getUserId(activity);
                if (userKey != null) {
                    // The dialog is always claimed-style, with an empty placeholder activity, so
                    // the invite heading, rules link and description text never appear. With no
                    // amount, the empty description matches nothing and the packet name is shown.
                    Dialog dialog = buildPacketDialog(activity, new InviteActivityInfo(0, "", 0, ""), true, shownAmount,
                            buttonText, null, () -> {
                                // The packet opens only for the user it was shown to.
                                if (Objects.equals(AppUtils.getUserId(activity), userKey) && onButton != null) {
                                    onButton.invoke();
                                }
                                return kotlin.Unit.INSTANCE;
                            }, shownHint, shownTitle,
                            shownFooter);
                    // activeDialog is set before showing, so other entry points see the slot as
                    // taken from this point.
                    activeDialog = dialog;
                    // The identity check keeps a newer dialog from being cleared by an older one's
                    // dismissal. retry runs on every dismissal, including the close mark and an
                    // outside tap.
                    dialog.setOnDismissListener(d -> {
                        if (activeDialog == dialog) {
                            activeDialog = null;
                        }
                        if (retry != null) {
                            retry.invoke();
                        }
                    });
                    DialogNoticeManager.showDialogSafely(dialog, activity);
                    // Only a real pending packet, meaning not a preview and no amount, that
                    // actually appeared updates the notice bookkeeping below.
                    if (!isPreview && shownAmount == null && dialog.isShowing()) {
                        String currentUser = AppUtils.getUserId(activity);
                        if (currentUser != null) {
                            if (StringsKt.isBlank(currentUser)) {
                                currentUser = null;
                            }
                            if (currentUser != null) {
                                int pending = CampusActivityStore.campusConfig.optInt(0, "pending_red_packet_count");
                                int firstId = CampusActivityStore.campusConfig.optInt(0, "pending_red_packet_first_id");
                                String firstRewardKey = CampusActivityStore.configString("first_reward_key");
                                // With a blank first_reward_key the key is the user id, ":" and
                                // the first id, or the count when no positive id exists. Example:
                                // user "u1", first id 0 and count 3 give "u1:3"; first id 42 gives
                                // "u1:42". Nothing is added when the count is 0 or less.
                                if (pending > 0) {
                                    DialogNoticeManager.pendingRewardKeys.add(StringsKt.isBlank(firstRewardKey)
                                            ? currentUser + ":" + (firstId > 0 ? firstId : pending)
                                            : androidx.activity.result.d_2.n(currentUser, ":", firstRewardKey));
                                }
                                LanvivikViewController controller;
                                if (activity instanceof LanvivikViewController) {
                                    controller = (LanvivikViewController) activity;
                                } else {
                                    controller = null;
                                }
                                // Visit counting applies only when the activity is a
                                // LanvivikViewController whose page is active.
                                if (controller != null && controller.isPageActive()) {
                                    boolean sameUser = Objects.equals(DialogNoticeManager.currentUserKey, currentUser);
                                    AppState state = DialogNoticeManager.noticeState;
                                    // A change of user starts fresh: the visit is treated as not
                                    // yet counted and lastShownCount is reset to -1.
                                    if (!sameUser) {
                                        DialogNoticeManager.currentUserKey = currentUser;
                                        state.visitCounted = false;
                                        DialogNoticeManager.lastShownCount = -1;
                                    }
                                    // The first notice in a visit increments visitId, for example
                                    // 4 to 5, and clears noticeShownInVisit, so lastShownCount
                                    // then becomes 5.
                                    if (!state.visitCounted) {
                                        state.visitCounted = true;
                                        state.visitId++;
                                        state.noticeShownInVisit = false;
                                    }
                                    if (state.shownDialogId == null && state.isNoticeAllowed()) {
                                        state.noticeShownInVisit = true;
                                    }
                                    DialogNoticeManager.lastShownCount = state.visitId;
                                }
                            }
                        }
                    }
                    // Width is min(86% of the screen width, 380dp) with wrap-content height, and
                    // the transparent background lets the rounded root corners show.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86F);
                        int maxWidth = (int) (380 * activity.getResources().getDisplayMetrics().density);
                        window.setLayout(width > maxWidth ? maxWidth : width, -2);
                        window.setDimAmount(0.42F);
                    }
                    shown = dialog.isShowing();
                }
            }
        }
        return shown;
    }

    /**
     * Forwards every argument unchanged; the bits in defaults are resolved inside
     * showPacketDialog.
     */
    public static boolean showPacketDialog$default(RedPacketDialogs dialogs, Activity activity, String amount, String buttonText,
            String hint, String title, String footer, boolean preview, Function0 retryTask, Function0 onButton, int defaults) {
        return showPacketDialog(dialogs, activity, amount, buttonText, hint, title, footer, preview, retryTask, onButton, defaults);
    }

    // Bits in defaults select default values for the omitted arguments
    public static void presentRedPacket(RedPacketDialogs dialogs, Activity activity, boolean force, Function0 canPresent,
            Function0 completion, Function0 onRefresh, int defaults) {
        boolean forceRequest = (defaults & 2) != 0 ? false : force;
        Function0 canPresentCheck;
        if ((defaults & 4) != 0) {
            canPresentCheck = new DefaultValueProvider(14);
        } else {
            canPresentCheck = canPresent;
        }
        Function0 completionAction;
        if ((defaults & 8) != 0) {
            completionAction = new DefaultValueProvider(15);
        } else {
            completionAction = completion;
        }
        Function0 refreshAction;
        if ((defaults & 0x10) != 0) {
            refreshAction = new DefaultValueProvider(15);
        } else {
            refreshAction = onRefresh;
        }
        // canPresent is asked first and must return a Boolean, and its result must be true before
        // any other check is made.
        if ((Boolean) canPresentCheck.invoke() && !requesting && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog current = activeDialog;
            if (current == null || !current.isShowing()) {
                String userKey = AppUtils.getUserId(activity);
                if (userKey == null) {
                    completionAction.invoke();
                    return;
                }
                if (!forceRequest) {
                    // Older schema: show the locally known pending packet without a request
                    if (CampusActivityStore.campusConfig.optInt(0, "red_packet_schema_version") < 2) {
                        // With no pending packets the refresh action runs, then completion, and no
                        // dialog is shown.
                        if (CampusActivityStore.campusConfig.optInt(0, "pending_red_packet_count") <= 0) {
                            refreshAction.invoke();
                            completionAction.invoke();
                            return;
                        }
                        // Defaults 506 set bits 2, 0x10, 0x20, 0x40, 0x80 and 0x100, so the
                        // amount, hint, title, footer and retry are null and preview is false. The
                        // button text and opening action stay as passed. Opening claims with no
                        // reward key and an empty source type.
                        showPacketDialog(dialogs, activity, null,
                                CampusActivityStore.getText("reward.packet.button.open", Collections.emptyMap()), null, null,
                                null, false, null, () -> {
                                    INSTANCE.openRewardPacket(activity, null, "", refreshAction);
                                    return kotlin.Unit.INSTANCE;
                                }, 506);
                        // Completion runs right after the show attempt, whether or not the dialog
                        // appeared, not when it is dismissed.
                        completionAction.invoke();
                        return;
                    }
                }
                // The flag is set before the request; the handler receives canPresent again
                // together with the refresh and completion actions.
                requesting = true;
                ApiClient.request("https://campus.example/app/inviteredpackets",
                        CampusActivityStore.addTestSession(activity,
                                MapUtils.mapOf(new Pair("status", "pending"))),
                        null, activity, null,
                        new RedPacketResponseHandler(activity, userKey, canPresentCheck, refreshAction, completionAction, 1),
                        20);
                return;
            }
        }
        completionAction.invoke();
    }

    /**
     * Forwards every argument unchanged; the bits in defaults are resolved inside
     * presentRedPacket.
     */
    public static void presentRedPacket$default(RedPacketDialogs dialogs, Activity activity, boolean force, Function0 canPresent,
            Function0 completion, Function0 onRefresh, int defaults) {
        presentRedPacket(dialogs, activity, force, canPresent, completion, onRefresh, defaults);
    }

    // A record becomes an entry as parseInviteActivity reads it.
    public static InviteActivityInfo toPacketEntry(JsonObject record) {
        return parseInviteActivity(record);
    }

    /**
     * Gives the same result as alertShownKey for the same arguments.
     */
    public static String alertKey(InviteActivityInfo info, String userKey) {
        return alertShownKey(info, userKey);
    }

    public static String alertShownKey(InviteActivityInfo inviteActivity, String userKey) {
        return androidx.activity.result.d_2.v("campus_invite_activity_alert_shown_", userKey, "_", inviteActivity.id, "_")
                .append(inviteActivity.revision).toString();
    }

    /**
     * Reward keys starting with "preview:" are ignored. Nothing happens while a request is
     * pending, when the activity is finishing or destroyed, or when no user id exists.
     */
    public final void openRewardPacket(Activity activity, String rewardKey, String sourceType, Function0 onRefresh) {
        if (rewardKey != null && StringsKt.startsWith(rewardKey, "preview:", false)) {
            return;
        }
        if (!requesting && !activity.isFinishing() && !activity.isDestroyed()) {
            String userKey = AppUtils.getUserId(activity);
            if (userKey == null) {
                return;
            }
            if (rewardKey == null) {
                // With no key on schema 2 or later, this becomes a forced pending-packet request.
                // Defaults 12 replace only canPresent and completion, so force stays true and the
                // refresh action passes through.
                if (CampusActivityStore.campusConfig.optInt(0, "red_packet_schema_version") >= 2) {
                    presentRedPacket(this, activity, true, null, null, onRefresh, 12);
                    return;
                }
            }
            Map params;
            try {
                // Without a reward key, each call sends a new random request key. With a key, the
                // request key comes from getOrCreateClaimRequestId for this user and reward key,
                // and is sent together with reward_key.
                if (rewardKey == null) {
                    String requestKey = UUID.randomUUID().toString();
                    params = MapUtils.mapOf(new Pair("request_key", requestKey));
                } else {
                    Pair[] pairs = new Pair[2];
                    String requestKey = AppUtils.getOrCreateClaimRequestId(activity, userKey, rewardKey);
                    pairs[0] = new Pair("request_key", requestKey);
                    pairs[1] = new Pair("reward_key", rewardKey);
                    params = kotlin.collections.MapsKt.mapOf(pairs);
                }
            } catch (Exception e) {
                AppUtils.showToast(activity,
                        CampusActivityStore.getText("reward.packet.error.save_request", Collections.emptyMap()), 1000L,
                        MessageType.ERROR);
                return;
            }
            // The handler gets the reward key and source type, so the reply can be matched to the
            // packet that was opened.
            requesting = true;
            ApiClient.request("https://campus.example/app/openinviteredpacket",
                    CampusActivityStore.addTestSession(activity, params), null, activity, null,
                    new RedPacketResponseHandler(activity, userKey, onRefresh, rewardKey, sourceType, 0), 20);
        }
    }

    /**
     * Returns true only when a preview dialog appears. The user id must be in a fixed list, the
     * store verified, the preview flag equal to 1 and a notice allowed now. The configured
     * revision must not be blank, and it must equal requestedRevision when one is given.
     */
    public final boolean showPreviewPacket(Activity activity, int previewId, String requestedRevision) {
        String currentUserId = AppUtils.getUserId(activity);
        boolean claimed = false;
        if (currentUserId == null) {
            return false;
        }
        if (CollectionsKt.listOf(new String[]{"36258", "41650"}).contains(currentUserId)) {
            if (CampusActivityStore.isVerified()
                    && CampusActivityStore.campusConfig.optInt(0, "packet_style_preview_enabled") == 1) {
                if (DialogNoticeManager.canShowNoticeNow(activity, false)) {
                    String rev = CampusActivityStore.configString("packet_style_preview_revision");
                    String amount = CampusActivityStore.configString("packet_style_preview_amount");
                    if (!StringsKt.isBlank(rev) && (requestedRevision == null || requestedRevision.equals(rev))) {
                        // The amount must have 1 to 4 digits, a dot and exactly two decimals:
                        // "12.50" passes, while "12.5" and "12345.00" fail. previewId must be in
                        // the range 0 to 7.
                        if (Pattern.compile("^[0-9]{1,4}\\.[0-9]{2}$").matcher(amount).matches() && previewId >= 0 && previewId < 8) {
                            // Even ids preview the unopened packet, odd ids the claimed one
                            String sourceType = (String) ArraysKt.asList(new String[]{"invite_newcomer", "invite_sender",
                                    "discussion", "onsite"}).get(previewId / 2);
                            if (previewId % 2 == 1) {
                                claimed = true;
                            }
                            String sourceKey = DataSourceHelper.buildKey("reward.packet.source.", sourceType);
                            Map noArgs = Collections.emptyMap();
                            // For claimed previews the source text only supplies a hint. Unclaimed
                            // previews get the source name as title, the category description as
                            // hint and the reminder footer.
                            Triple packetInfo = buildSourceTexts(sourceType,
                                    CampusActivityStore.getText(sourceKey, noArgs), null, claimed);
                            // The retry task reaches the activity only through this weak
                            // reference, so it does not keep the activity reachable after
                            // dismissal.
                            WeakReference reference = new WeakReference<>(activity);
                            // Preview is true, so no notice bookkeeping runs. Defaults 8 set no
                            // bit that showPacketDialog reads, so every value passes through, and
                            // the retry task runs when the dialog is dismissed.
                            return showPacketDialog(this, activity, !claimed ? null : amount,
                                    CampusActivityStore.getText(
                                            claimed ? "reward.packet.button.wallet" : "reward.packet.button.open", noArgs),
                                    (String) packetInfo.getSecond(), (String) packetInfo.getFirst(), (String) packetInfo.getThird(),
                                    true, new PreviewRetryTask(previewId, reference, currentUserId, rev),
                                    new DefaultValueProvider(15), 8);
                        }
                    }
                }
            }
        }
        return false;
    }
}
