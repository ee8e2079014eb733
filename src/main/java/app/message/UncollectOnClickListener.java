/*
 * Handles confirming removal of a topic from the collection. It records the topic as not collected
 * in collectedOverrides and collectedStates, and refreshes the collect button only when that topic
 * is the one on screen. It then sends the remove request with a kind-1 CollectTopicCallback.
 */
package app.message;

import android.content.DialogInterface;

import app.campus.ApiClient;
import app.collections.MapUtils;
import kotlin.Pair;
import okhttp3.OkHttpClient;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UncollectOnClickListener implements DialogInterface.OnClickListener {
    public final MessageReplyPeekViewController controller;
    public final int topicId;

    public UncollectOnClickListener(MessageReplyPeekViewController messageReplyPeekViewController, int i2) {
        this.controller = messageReplyPeekViewController;
        this.topicId = i2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i4 = MessageReplyPeekViewController.DEFAULT_ZERO;
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        Intrinsics.checkNotNullParameter(messageReplyPeekViewController,"this$0");
        int i5=this.topicId;
        if(i5 <= 0){ return;}
        LinkedHashMap<Integer,Boolean> states=messageReplyPeekViewController.collectedStates;

        int i6 = 1;
        Boolean value = states.get(Integer.valueOf(i5));
        // The prior state defaults to true when collectedStates has no entry, and this prior
        // value, not the new false, goes to the callback. Example: no entry gives true, and an
        // entry of false gives false.
        boolean booleanValue = true;
        if(value != null)
        {
            booleanValue=value.booleanValue();
        }
        Integer valueof=Integer.valueOf(i5);
        Map map=messageReplyPeekViewController.collectedOverrides;
        Boolean bool=Boolean.FALSE;
        map.put(valueof,bool);
        Integer integer=Integer.valueOf(i5);
        states.put(integer,bool);
        int i9 = this.topicId;
        if(i9==messageReplyPeekViewController.currentTopicId){
            messageReplyPeekViewController.updateCollectButton();
        }
        OkHttpClient httpClient = ApiClient.client;
        // Unlike the toggle in MessageReplyClickListener, the state sent is always "qx", whatever
        // the prior state.
        ApiClient.requestDefaults("https://api.example/lanvivik/collecttopic",
                MapUtils.mapOf(new Pair("cuid",Integer.valueOf(this.topicId)),new Pair("state","qx"))
                ,null,messageReplyPeekViewController,null,new CollectTopicCallback(messageReplyPeekViewController,i5,booleanValue,i6),20);


    }



}
