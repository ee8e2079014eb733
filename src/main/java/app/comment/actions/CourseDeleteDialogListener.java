/*
 * Button handler for the course post dialogs, choosing its behaviour by an action code. Code 0
 * sends a delete request for the current post. Code 1 closes the post action menu and the dialog.
 * Any other code restores the bottom bar and closes the dialog.
 */
package app.comment.actions;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import java.util.Map;

import app.campus.ApiClient;
import app.comment.ui.CommentActionsMenu;
import app.text.match.IntParser;
import app.util.Intrinsics;
import okhttp3.OkHttpClient;
import app.util.HashUtils;
public final class CourseDeleteDialogListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector for onClick, fixed at construction.
     */
    public final int action;
    public final CourseDetailTViewController controller;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Integer parseIntOrNull;
        switch (this.action) {
            case 0:
                int i2 = CourseDetailTViewController.x;
                CourseDetailTViewController courseDetailTViewController = this.controller;
                Intrinsics.e(courseDetailTViewController, "this$0");
                // A real id is sent only when postData.id is a String that parses to an int. A
                // missing id, a non-String value, or text such as "abc" all yield 0, while "57"
                // yields 57.
                Object obj = ((Map) courseDetailTViewController.postData).get("id");
                if (!(obj instanceof String)) {
                    obj = null;
                }
                String str = (String) obj;
                int intValue = (str == null || (parseIntOrNull = IntParser.parseIntOrNull(str)) == null) ? 0 : parseIntOrNull.intValue();
                OkHttpClient client = ApiClient.client;
                // The id goes out as its decimal string under the single key id, with this
                // controller as the request context. The reply is handled by
                // CourseDetailEventHandler with code 4.
                ApiClient.requestDefaults("https://coursehub.example/app1/deletecoursepost", HashUtils.singleEntry("id", String.valueOf(intValue)), (String) null, courseDetailTViewController, null, new CourseDetailEventHandler(courseDetailTViewController, 4), 20);
                return;
            case 1:
                int i3 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                CommentActionsMenu commentActionsMenu = this.controller.bottomPostActionView;
                if (commentActionsMenu != null) {
                    commentActionsMenu.hide();
                    dialogInterface.dismiss();
                    return;
                }
                Intrinsics.j("bottomPostActionView");
                throw null;
            default:
                int i4 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                this.controller.setupBottomBar();
                dialogInterface.dismiss();
                return;
        }
    }

    public CourseDeleteDialogListener(CourseDetailTViewController courseDetailTViewController, int i) {
        this.action = i;
        this.controller = courseDetailTViewController;
    }
}
