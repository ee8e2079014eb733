package u3;

import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.richeditor.controllers.RichEditorViewController;
import com.lordetor.qlb.pages.richeditor.views.PostViewController;
import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import app.settings.ResultDispatcher;

/**
 * The rich editor screen's two buttons; id 0 is submit (opens the preview with the content as
 * segment JSON), id 1 is restore (reloads the editor from its own JSON, so only what the JSON
 * keeps survives).
 */
public final class CallbackAction implements View.OnClickListener {
    public final RichEditorViewController controller;
    public final int id;

    public CallbackAction(RichEditorViewController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        RichEditorView editor = this.controller.richEditorView;
        String json = editor != null ? editor.getContentAsJSON() : null;
        // Empty content has no JSON: both buttons then only show a message.
        if (json == null) {
            this.controller.runOnUiThread(new ResultDispatcher(this.controller, 14, "内容为空"));
            return;
        }
        if (this.id == 0) {
            Intent intent = new Intent(this.controller, PostViewController.class);
            intent.putExtra("richContent", json);
            this.controller.startActivity(intent);
        } else {
            editor.setContentFromJSON(json);
        }
    }
}
