package app.bcp;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

import app.campus.ApiClient;
import app.collections.MapUtils;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Callbacks of the topic pool vote screen, chosen by kind. */
public final class TopicPoolVoteLambda implements Function1<Object, Object> {
    public final int kind;
    public final TopicPoolVoteController target;

    public TopicPoolVoteLambda(TopicPoolVoteController target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 and default build TopicPoolLoadRunnable through constructors with swapped argument
     * order, so keep each kind with its own constructor.
     */
    @Override
    public Object invoke(Object p0) {
        TopicPoolVoteController target = this.target;
        switch (this.kind) {
            case 0: {
                Result result = (Result) p0;
                // The result is handled through runOnUiThread, so the runnable runs on the UI
                // thread.
                target.runOnUiThread(new TopicPoolLoadRunnable(result, target));
                return Unit.INSTANCE;
            }
            case 1: {
                Integer candidateId = (Integer) p0;
                // For kind 1, p0 is the candidate id and is sent as candidate_id.
                // Only a report: the reply is not used.
                ApiClient.request("https://campus.example/topicpool/visible", MapUtils.of("candidate_id", candidateId),
                        null, target, null, (Function1<Object, Object>) reply -> Unit.INSTANCE, 20);
                return Unit.INSTANCE;
            }
            default: {
                Result result = (Result) p0;
                target.runOnUiThread(new TopicPoolLoadRunnable(target, result));
                return Unit.INSTANCE;
            }
        }
    }
}
