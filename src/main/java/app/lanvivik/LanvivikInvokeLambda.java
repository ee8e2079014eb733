/*
 * Stores the twelve values of one topic request at construction. When the callback fires, invoke
 * casts its single argument to Result and passes all twelve values, plus that result as the last
 * argument, to the static LanvivikViewController.onTopicResult. It then returns Unit.
 */
package app.lanvivik;

import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.Unit;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;

/**
 * Holds every argument of one topic request and hands them, with the incoming result, to
 * LanvivikViewController.onTopicResult when the callback fires.
 */
public final class LanvivikInvokeLambda implements Function1 {

    public final LanvivikViewController controller;

    public final int position;

    public final long startTime;

    public final TopicTab2 topicType;

    public final String title;
    public final boolean flag;

    public final String cursor;

    /**
     * The caller's own callback, kept so onTopicResult gets it together with the result.
     */
    public final Function1 callback;
    public final long timestamp;

    public final String key;
    public final String extraKey;
    public final LinkedHashMap params;

    public LanvivikInvokeLambda(LanvivikViewController controller, int position, long startTime, TopicTab2 topicType, String title, boolean flag, String cursor, Function1 callback, long timestamp, String key, String extraKey, LinkedHashMap params) {
        this.controller = controller;
        this.position = position;
        this.startTime = startTime;
        this.topicType = topicType;
        this.title = title;
        this.flag = flag;
        this.cursor = cursor;
        this.callback = callback;
        this.timestamp = timestamp;
        this.key = key;
        this.extraKey = extraKey;
        this.params = params;
    }

    @Override
    public final Object invoke(Object p0) {
        // A plain Java cast, so an argument that is not a Result throws ClassCastException before
        // anything is forwarded.
        Result result = (Result) p0;
        String title = this.title;
        String cursor = this.cursor;
        Function1 callback = this.callback;
        String key = this.key;
        LinkedHashMap params = this.params;
        // Arguments go in constructor order, with the result appended last.
        LanvivikViewController.onTopicResult(this.controller, this.position, this.startTime, this.topicType, title, this.flag, cursor, callback, this.timestamp, key, this.extraKey, params, result);
        return Unit.INSTANCE;
    }
}
