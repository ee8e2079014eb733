package com.lordetor.qlb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DraftManagerTest {
    @Test
    public void replyDraftIsKeptPerPostUntilDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DraftManager drafts = DraftManager.Companion.getInstance(context);
        drafts.saveReplyDraft("p1", "first");
        drafts.saveReplyDraft("p2", "second");
        drafts.saveReplyDraft("p1", "changed");

        assertEquals("changed", drafts.loadReplyDraft("p1").getContent());
        assertEquals(2, drafts.getAllReplyDrafts().size());
        drafts.deleteReplyDraft("p1");
        assertNull(drafts.loadReplyDraft("p1"));
        assertEquals(1, drafts.getAllReplyDrafts().size());
    }
}
