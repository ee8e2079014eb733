package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.reg.AddCollegeViewController;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * App-internal broadcast receivers, chosen by id. 8: "SchoolsUpdatedNotification" on the add-college
 * screen takes the new school list from the "schools" extra and shows it.
 */
public final class BroadcastDispatcher extends BroadcastReceiver {
    public final int id;
    public final Object owner;

    public BroadcastDispatcher(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AddCollegeViewController controller = (AddCollegeViewController) owner;
        Serializable schools = intent.getSerializableExtra("schools");
        // A broadcast without a list leaves the shown schools as they are.
        if (!(schools instanceof ArrayList)) {
            return;
        }
        controller.schools = (ArrayList) schools;
        if (controller.schoolAdapter != null) {
            controller.schoolAdapter.setItems(controller.schools);
            controller.schoolAdapter.notifyDataSetChanged();
        }
    }
}
