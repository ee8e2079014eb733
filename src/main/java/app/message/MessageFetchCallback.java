package app.message;

import android.content.Intent;
import android.widget.Toast;

import app.lanvivik.GuestFeedController;
import app.settings.UserGrowthProgress;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.CommentSettingsViewController;

import kotlin.jvm.functions.Function1;

/**
 * One result callback for four requests, chosen by id:
 * 1 a topic page of TopicParser.requestTopicPage (handed on to the caller's callback);
 * 2 the page fetched after a tap on a guest cover (the cover opens once its page is in);
 * 3 the growth state of the viewer's own profile (kept when the profile request is still current);
 * 4 the saved comment settings (the screen closes with the new values, or a toast on failure).
 */
public final class MessageFetchCallback implements Function1 {
    public final Object target;
    public final int first;
    public final int second;
    public final int id;

    public MessageFetchCallback(Object target, int first, int second, int id) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.id = id;
    }

    /** Id 3: (requestSeq, controller, targetUid). */
    public MessageFetchCallback(int requestSeq, ProfileViewController controller, int targetUid, int id) {
        this(controller, requestSeq, targetUid, id);
    }

    @Override
    public Object invoke(Object value) {
        switch (id) {
            case 1:
                // first is the request count of the topic at send time, second its cuid.
                ((Function1) target).invoke(value);
                break;
            case 2: {
                GuestFeedController controller = (GuestFeedController) target;
                if (value != null) {
                    controller.openCover(first);
                }
                break;
            }
            case 3: {
                ProfileViewController controller = (ProfileViewController) target;
                controller.runOnUiThread(() -> {
                    if (first == controller.requestSeq && second == controller.targetUid && value != null) {
                        controller.profileCard = (UserGrowthProgress) value;
                        if (controller.profileAdapter != null) {
                            controller.profileAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            default: {
                CommentSettingsViewController controller = (CommentSettingsViewController) target;
                boolean failed = d4.ResultShim.exceptionOrNull(value) != null;
                controller.runOnUiThread(() -> {
                    if (failed) {
                        Toast.makeText(controller, "\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("liuyan", first);
                    data.putExtra("anonymity", second);
                    controller.setResult(android.app.Activity.RESULT_OK, data);
                    controller.finish();
                });
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
