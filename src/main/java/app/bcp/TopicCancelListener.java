/*
 * Cancel listener for the topic submit confirmation dialog; onCancel changes no state, so
 * cancelling only dismisses the dialog.
 */
package app.bcp;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;

public final class TopicCancelListener implements DialogInterface.OnCancelListener {
    public TopicCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int prefsMode = YzbcptopicController.PREFS_MODE;
    }
}
