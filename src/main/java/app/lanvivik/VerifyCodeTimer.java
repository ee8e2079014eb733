/*
 * Runs a 60-second countdown on a button in one-second ticks, then enables the button and sets its
 * fixed label.
 */
package app.lanvivik;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码按钮计时器
 */
public final class VerifyCodeTimer extends CountDownTimer {
    public final Button button;

    public VerifyCodeTimer(Button button) {
        super(60_000L, 1_000L);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59400 ms shows "59".
        button.setText(String.valueOf(millisUntilFinished / 1000));
        BottomSheetUtils.applyButtonTextColor(button);
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
        BottomSheetUtils.applyButtonTextColor(button);
    }
}
