/*
 * Per-draft record of how the composer's text was entered, filled in by InputStatsWatcher and
 * PasteAwareEditText. inputSource condenses the typed, pasted and prefilled flags into one label.
 * resetSession starts a new draft with fresh ids and zeroed counts, and it carries session totals
 * over only inside a time window.
 */
package app.composer;

import java.util.UUID;

public final class TypingStats {
    public boolean typed;
    public boolean pasted;
    public boolean prefilled;
    public String draftId;
    public String sessionId;
    public long resetTime;
    public long firstInputTime;
    public long lastPasteTime;
    public long sessionStart;
    public long pauseTime;
    public int sessionCount;
    public long previousDuration;
    public long previousTotal;
    public int pasteCount;
    public int pastedChars;
    public int maxChars;
    public int typedChars;
    public int deletedChars;
    public int charsAfterPaste;
    public boolean submitted;
    public Long firstPasteDelay;
    public boolean pastePending;

    /**
     * Returns prefilled only when nothing was typed or pasted, and mixed when both happened.
     * Otherwise it returns paste or typed, so an untouched draft reads as typed.
     */
    public final String inputSource() {
        if (this.prefilled && !this.pasted && !this.typed) {
            return "prefilled";
        }
        if (this.pasted && this.typed) {
            return "mixed";
        }
        return this.pasted ? "paste" : "typed";
    }

    public final void resetSession(boolean sameSessionContinue) {
        long now = System.currentTimeMillis();
        // Session counters carry over only within 10 minutes of the session start.
        boolean isWindowActive = this.sessionCount > 0 && this.sessionStart > 0L && now >= this.sessionStart && now - this.sessionStart <= 600000L;
        // For example, with sessionStart 5 minutes ago, sessionCount 2 and continuation requested,
        // the count and start are kept. At 11 minutes, or with a sessionCount of 0, the count
        // resets to 0 and the start to now.
        boolean doSameSession = sameSessionContinue && isWindowActive;
        int cnt = doSameSession ? this.sessionCount : 0;
        long prevDur = doSameSession ? this.previousDuration : 0L;
        long prevTotal = doSameSession ? this.previousTotal : 0L;
        long start = doSameSession ? this.sessionStart : now;
        this.typed = false;
        this.pasted = false;
        this.prefilled = false;
        // New draftId and sessionId on every reset, even when the session continues.
        this.draftId = UUID.randomUUID().toString();
        this.sessionId = UUID.randomUUID().toString();
        this.resetTime = now;
        this.firstInputTime = 0L;
        this.lastPasteTime = 0L;
        this.sessionStart = start;
        this.pauseTime = 0L;
        this.sessionCount = cnt;
        this.previousDuration = prevDur;
        this.previousTotal = prevTotal;
        this.pasteCount = 0;
        this.pastedChars = 0;
        this.maxChars = 0;
        this.typedChars = 0;
        this.deletedChars = 0;
        this.charsAfterPaste = 0;
        this.submitted = false;
        this.firstPasteDelay = null;
        this.pastePending = false;
    }
}
