/*
 * Checks DraftManager through its shared instance. Reply drafts are kept one per post id, and a
 * later save replaces an earlier one. cleanExpiredDrafts(7) must remove old reply drafts while
 * keeping a fresh reply and an old-dated text-post draft. Because the instance is process-wide,
 * counts are compared against what was stored before each step, not against fixed totals.
 */
package com.lordetor.qlb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {
    @Test
    public void replyDraftIsKeptPerPostUntilDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DraftManager drafts = DraftManager.Companion.getInstance(context);
        // The manager is a process-wide singleton, so drafts of other tests may already be there.
        int before = drafts.getAllReplyDrafts().size();
        drafts.saveReplyDraft("p1", "first");
        drafts.saveReplyDraft("p2", "second");
        // This second save for p1 replaces the first, so three saves add only two drafts.
        drafts.saveReplyDraft("p1", "changed");

        assertEquals("changed", drafts.loadReplyDraft("p1").getContent());
        assertEquals(before + 2, drafts.getAllReplyDrafts().size());
        drafts.deleteReplyDraft("p1");
        assertNull(drafts.loadReplyDraft("p1"));
        assertEquals(before + 1, drafts.getAllReplyDrafts().size());
    }

    @Test
    public void cleaningExpiredDraftsRemovesOnlyOldReplies() {
        DraftManager drafts = DraftManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Ten days back, past the seven-day limit used below: 10L * 24 * 3600 * 1000 = 864,000,000
        // ms, with 10L keeping the product a long.
        java.util.Date old = new java.util.Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
        drafts.saveDraft(new ReplyDraft("r1", old, "old", "x"), "ReplyDraft_old");
        drafts.saveReplyDraft("fresh", "y");
        drafts.saveDraft(new TextPostDraft("t1", old, "title", "", "body"), null);

        // Counting before and after adding one more old reply makes the check independent of
        // drafts left by other tests.
        int expiredBefore = drafts.getExpiredDrafts(7).size();
        drafts.saveDraft(new ReplyDraft("r2", old, "old2", "x"), "ReplyDraft_old2");
        assertEquals(expiredBefore + 1, drafts.getExpiredDrafts(7).size());
        drafts.cleanExpiredDrafts(7);
        assertNull(drafts.loadReplyDraft("old"));
        assertNotNull(drafts.loadReplyDraft("fresh"));
        // The text-post draft, though dated ten days back, is still loadable after cleaning.
        assertNotNull(drafts.loadDraft(TextPostDraft.class, null));
    }
}
