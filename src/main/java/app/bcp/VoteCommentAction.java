/*
 * Callback that updates one topic's vote or comment in the controller's in-memory vote cache and
 * saves it through the adapter's TopicStateStore. The cache maps a topic id to a (vote, comment)
 * pair, and each update keeps the half it does not change. Kind 0 takes (id, Integer vote); every
 * other kind takes (id, String comment).
 */
package app.bcp;

import android.content.SharedPreferences;

import com.lordetor.qlb.pages.Bcp.TopicStateStore;

import com.lordetor.qlb.pages.Bcp.YzbcpController;

public final class VoteCommentAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final TopicPagerAdapter presenter;

    public VoteCommentAction(TopicPagerAdapter topicPagerAdapter, int kind) {
        this.kind = kind;
        this.presenter = topicPagerAdapter;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        // The id arrives boxed and is unboxed below, so a null id throws NullPointerException.
        Long key = (Long)first;
        switch (kind) {
            default: {
                long id = key;
                String commentText = (String)second;
                TopicPagerAdapter presenter = this.presenter;
                YzbcpController activity = presenter.activity;
                kotlin.Pair entry = (kotlin.Pair)activity.getVoteCache().get(key);
                // keep the stored vote, replace the comment
                int vote = entry != null ? ((Number)entry.getFirst()).intValue() : 0;
                activity.getVoteCache().put(key, new kotlin.Pair(vote, commentText));
                presenter.stateStore.saveComment(id, commentText);
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                long id = key;
                Integer vote = (Integer)second;
                int voteValue = vote;
                TopicPagerAdapter presenter = this.presenter;
                YzbcpController activity = presenter.activity;
                kotlin.Pair entry = (kotlin.Pair)activity.getVoteCache().get(key);
                // keep the stored comment, replace the vote
                String comment;
                // A missing entry or a null comment becomes "". Kind 0 then saves both values: for
                // example, (2, "ok") with vote 4 stores vote 4 and comment "ok".
                if (entry == null || (comment = (String)entry.getSecond()) == null) {
                    comment = "";
                }
                activity.getVoteCache().put(key, new kotlin.Pair(vote, comment));
                TopicStateStore topicStateStore = presenter.stateStore;
                topicStateStore.saveVote(id, voteValue);
                topicStateStore.saveComment(id, comment);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
