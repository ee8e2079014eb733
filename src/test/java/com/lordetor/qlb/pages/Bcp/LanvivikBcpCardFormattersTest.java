/*
 * Checks the Bcp card formatter's day-relative deadline labels against calendars built from the
 * current time, so the expected labels hold whatever day the tests run.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Test;

public class LanvivikBcpCardFormattersTest {
    private static final LanvivikBcpCardFormatters F = LanvivikBcpCardFormatters.INSTANCE;

    /**
     * Builds a calendar the given number of days from today at hour:minute, with seconds and
     * milliseconds zeroed so the formatted minute matches exactly.
     */
    private static Calendar daysFromNowAt(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void deadlineIsLabelledByCalendarDayInSecondsOrMilliseconds() {
        long tomorrowMs = daysFromNowAt(1, 9, 5).getTimeInMillis();
        assertEquals("明天09:05", F.formatDeadlineMonthDayTime(tomorrowMs));
        // The same instant divided by 1000 must give the same label, so the formatter accepts a
        // value in seconds as well as in milliseconds.
        assertEquals("明天09:05", F.formatDeadlineMonthDayTime(tomorrowMs / 1000));
        assertEquals("大后天09:05", F.formatDeadlineMonthDayTime(daysFromNowAt(3, 9, 5).getTimeInMillis()));
        // Five days out the label drops the time of day and shows only the day count.
        assertEquals("5天后", F.formatDeadlineMonthDayTime(daysFromNowAt(5, 9, 5).getTimeInMillis()));
    }

    @Test
    public void midnightTopicDeadlineShowsAsTheDayBeforeAt24() {
        Calendar midnight = daysFromNowAt(2, 0, 0);
        String text = F.formatTopicDeadline(midnight.getTime());
        // Noon on day one is built only to read that day's date: midnight at the start of day two
        // must be shown as hour 24 of day one.
        Calendar dayBefore = daysFromNowAt(1, 12, 0);
        String expectedDate = String.format("%04d-%02d-%02d", dayBefore.get(Calendar.YEAR),
                dayBefore.get(Calendar.MONTH) + 1, dayBefore.get(Calendar.DAY_OF_MONTH));
        assertEquals(expectedDate + " 24时", text);
        assertTrue(F.formatTopicDeadline(daysFromNowAt(2, 18, 0).getTime()).endsWith(" 18时"));
    }
}
