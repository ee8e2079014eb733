/*
 * Tells whether a time value is more than 20 units older than the currentTime captured at
 * construction; e.g. currentTime 100 and value 75 give 25 > 20, true, while a gap of exactly 20
 * gives false.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class TimeoutCheckLambda implements kotlin.jvm.functions.Function1 {
    public final double currentTime;

    public TimeoutCheckLambda(double d) {
        this.currentTime = d;
    }

    @Override
    public final Object invoke(Object obj) {
        // Expects a Long; any other argument type throws ClassCastException.
        long value = ((Long) obj).longValue();
        int i = LanvivikViewController.PAGE_SIZE;
        return Boolean.valueOf(this.currentTime - ((double) value) > 20.0d);
    }
}
