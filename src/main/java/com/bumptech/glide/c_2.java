package com.bumptech.glide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.resources.MaterialResources;
import com.lordetor.qlb.pages.Lanvivik.LanvivikProtocolAlertView;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Unrelated static helpers the optimiser merged under one name (not Glide): Kotlin result
 * helpers, UI helpers, push key helpers and some of the app's own steps.
 */
public final class c_2 {
    private c_2() {
    }

    /** kotlin.Result's failure value wrapping throwable. */
    public static kotlin.Result.Failure n(Throwable throwable) {
        return (kotlin.Result.Failure) kotlin.ResultKt.createFailure(throwable);
    }

    /** Throws the exception a failed kotlin.Result value holds; does nothing for a success. */
    public static void Q(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The sender's user level in a message, or null when the message carries none. */
    public static Integer T(app.json.JsonObject message) {
        if (!message.has("user_level") || message.isNull("user_level")) {
            return null;
        }
        return Integer.valueOf(message.optInt("user_level", 0));
    }

    /**
     * The glyph drawn for an interest's symbol name (the server sends SF Symbols names such as
     * "book" or "music.note"): the first word picks the glyph, anything unknown gets "#".
     */
    public static String h(String symbol) {
        String name = symbol == null ? "" : symbol.trim();
        int dot = name.indexOf('.');
        switch (dot < 0 ? name : name.substring(0, dot)) {
            case "book": case "books": return "📚";
            case "music": return "🎵";
            case "gamecontroller": return "🎮";
            case "sportscourt": case "figure": return "🏃";
            case "camera": case "photo": return "📷";
            case "film": case "tv": case "play": return "🎬";
            case "paintbrush": case "paintpalette": return "🎨";
            case "airplane": case "car": case "map": return "✈️";
            case "fork": case "cup": return "🍜";
            case "heart": return "❤️";
            case "star": case "sparkles": return "✨";
            case "laptopcomputer": case "desktopcomputer": case "cpu": return "💻";
            case "leaf": case "tree": return "🌿";
            case "pawprint": return "🐾";
            case "archivebox": return "🗃️";
            case "graduationcap": case "pencil": return "🎓";
            case "briefcase": return "💼";
            case "bubble": case "message": return "💬";
            default: return "#";
        }
    }

    /**
     * The sheet texts of a task, read from its card_display map: the status line, the description
     * and the titles of its buttons (card_display.buttons, by action name); null when the task has
     * no card_display texts.
     */
    public static app.bcp.TextContent H(Map map) {
        Object display = map.get("card_display");
        if (!(display instanceof Map)) {
            return null;
        }
        Map texts = (Map) display;
        Object status = texts.get("status");
        Object description = texts.get("description");
        LinkedHashMap<String, String> buttons = new LinkedHashMap<>();
        Object titles = texts.get("buttons");
        if (titles instanceof Map) {
            for (Object entry : ((Map<?, ?>) titles).entrySet()) {
                Map.Entry<?, ?> button = (Map.Entry<?, ?>) entry;
                if (button.getValue() instanceof String) {
                    buttons.put(String.valueOf(button.getKey()), (String) button.getValue());
                }
            }
        }
        return new app.bcp.TextContent(status instanceof String ? (String) status : "",
                description instanceof String ? (String) description : "", buttons);
    }

    /** dp to whole pixels. */
    public static int g(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static ColorStateList v(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /** The name trimmed of surrounding whitespace; a missing name counts as empty. */
    public static String N(String name) {
        return kotlin.text.StringsKt.trim((CharSequence) (name == null ? "" : name)).toString();
    }

    public static <T> Set<T> M(T element) {
        return Collections.singleton(element);
    }

    /** Lets the text shrink from maxSp down to minSp to fit its box. */
    public static void I(TextView view, int minSp, int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public static void L(TextView view, int lineHeightPx) {
        TextViewCompat.setLineHeight(view, lineHeightPx);
    }

    /**
     * After sign-in, sends every push token the vendor services saved while no one was signed in,
     * so the server can reach this device.
     */
    public static void S(Context context) {
        String huawei = token(context, "HuaweiPushPrefs", "huawei_push_token");
        if (huawei != null) {
            app.support.CommonUtils.registerHuaweiToken(context, huawei);
        }
        String honor = token(context, "HonorPushPrefs", "honor_push_token");
        if (honor != null) {
            d_2.b0(context, honor);
        }
        String xiaomi = token(context, "MiPushHelperPrefs", "xiaomi_reg_id");
        if (xiaomi != null) {
            app.data.AppUtils.registerXiaomiDevice(context, xiaomi);
        }
        String vivo = app.support.CommonUtils.getVivoRegId(context);
        if (vivo != null && !vivo.trim().isEmpty()) {
            d_2.c0(context, vivo);
        }
        String oppo = CommonUtils.Companion.getOppoRegisterId(context);
        if (oppo != null && !oppo.trim().isEmpty()) {
            app.data.AppUtils2.registerOppoDevice(context, oppo);
        }
    }

    private static String token(Context context, String prefs, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        String value = preferences.getString(key, null);
        return value == null || value.trim().isEmpty() ? null : value;
    }

    /**
     * Shows the privacy-terms notice that cannot be dismissed by tapping outside or going back.
     * Agree runs onAgree and closes it; disagree runs onDisagree; closing runs onDismiss.
     */
    public static Dialog O(Activity activity, Function0<Unit> onAgree, Function0<Unit> onDisagree, Function0<Unit> onDismiss) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        LanvivikProtocolAlertView view = new LanvivikProtocolAlertView(activity);
        view.setOnAgree(() -> {
            onAgree.invoke();
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        view.setOnDisagree(() -> {
            onDisagree.invoke();
            return Unit.INSTANCE;
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> onDismiss.invoke());
        dialog.show();
        return dialog;
    }

    /**
     * The root key of the push config: the three parts are XORed, and their hex text is stretched
     * with PBKDF2 over the salt into a 128-bit AES key.
     */
    public static SecretKeySpec c(byte[] part1, byte[] part2, byte[] part3, byte[] salt, int iterations)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        int length = Math.min(part1.length, Math.min(part2.length, part3.length));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < length; i++) {
            hex.append(String.format("%02x", (part1[i] ^ part2[i] ^ part3[i]) & 0xff));
        }
        PBEKeySpec spec = new PBEKeySpec(hex.toString().toCharArray(), salt, iterations, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /** AES-CBC decryption of data whose first 16 bytes are the IV. */
    public static byte[] e(SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        if (data.length <= 16) {
            throw new IllegalArgumentException("data too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
        return cipher.doFinal(data, 16, data.length - 16);
    }
}
