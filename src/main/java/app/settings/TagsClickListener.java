/*
 * Handles clicks on the personal-tags page through one listener class whose action code picks the
 * behavior: closing the activity, or reading the tag input, checking how many tags it holds and
 * posting them. The tags come from the controller's parseTags, of whose result only the pair's
 * first element is used. An accepted list goes into the request body and is also handed, with the
 * controller, to a CallbackDispatcher passed to the same request call.
 */
package app.settings;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController;

import java.util.List;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.util.Intrinsics;

public final class TagsClickListener implements View.OnClickListener {
    public final AddPersonalTagsViewController controller;
    public final int action;

    public TagsClickListener(AddPersonalTagsViewController addPersonalTagsViewController, int i) {
        this.action = i;
        this.controller = addPersonalTagsViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = AddPersonalTagsViewController.defaultFlag;
        // Action 0 closes the page; any other action submits the entered tags.
        switch (this.action) {
            case 0:
                Activity activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                AddPersonalTagsViewController addPersonalTagsViewController = this.controller;
                Intrinsics.checkNotNullParameter(addPersonalTagsViewController, "this$0");
                EditText editText = addPersonalTagsViewController.tagInput;
                // tagInput must be set before a submit click; if it is null, an exception naming
                // the property is thrown, so the throw null line is never reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textView");
                    throw null;
                }
                List<String> list = (List) AddPersonalTagsViewController.parseTags(editText.getText().toString()).getFirst();
                // The accepted range is 3 to 10 tags inclusive: 3 or 10 tags pass, while 2 or 11
                // only show a short info toast and send nothing.
                if (list.size() < 3) {
                    AppUtils.showToast(addPersonalTagsViewController, "至少3个标签", 700L, MessageType.INFO);
                    return;
                } else if (list.size() > 10) {
                    AppUtils.showToast(addPersonalTagsViewController, "最多10个标签", 700L, MessageType.INFO);
                    return;
                } else {
                    // The tags go under the key tags as the parsed list, and that same list object
                    // is given to the CallbackDispatcher.
                    ApiClient.requestDefaults("https://api.example/app1/changeusertag", MapsKt.mapOf(new Pair("tags", list)), null, addPersonalTagsViewController, null, new CallbackDispatcher(addPersonalTagsViewController, 0, list), 20);
                    return;
                }
        }
    }
}
