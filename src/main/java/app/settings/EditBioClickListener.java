package app.settings;

import android.view.View;
import android.widget.EditText;

import com.lordetor.qlb.pages.User.Setting.EditBioViewController;

import app.campus.ApiClient;
import app.util.HashUtils;

/**
 * Mode 0 closes the page. Any other mode submits the bio.
 */
public final class EditBioClickListener implements View.OnClickListener {
    public final int mode;
    public final EditBioViewController controller;

    public EditBioClickListener(EditBioViewController editBioViewController, int i) {
        this.mode = i;
        this.controller = editBioViewController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                controller.finish();
                return;
            default: {
                EditBioViewController controller = this.controller;
                EditText bioEditText = controller.bioEditText;
                String bio = HashUtils.getText(bioEditText);
                // The text is sent as typed in the "jieshao" field, even when empty.
                // CallbackDispatcher also receives it, so it has the submitted text when the reply
                // arrives.
                ApiClient.request("https://service.example/app1/changeuserinfo", HashUtils.mapOf("jieshao", bio), null,
                        controller, null, new CallbackDispatcher(controller, 3, bio), 20);
                return;
            }
        }
    }
}
