package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.List;

/**
 * Receives the profile items list and ignores the Integer argument. The list is stored and the
 * loaded flag set before the bind is posted.
 */
public final class ProfileItemsCallback implements r4.p_2 {

    public final s4.q_2 itemsRef;

    public final s4.m_2 itemsLoaded;

    public final ProfileViewController controller;

    public final s4.m_2 claimsLoaded;

    public final s4.m_2 statusLoaded;

    public final s4.m_2 statusValue;

    public final s4.q_2 claimsRef;

    public ProfileItemsCallback(s4.q_2 itemsRef, s4.m_2 itemsLoaded, ProfileViewController profileViewController, s4.m_2 claimsLoaded, s4.m_2 statusLoaded, s4.m_2 statusValue, s4.q_2 claimsRef) {
        this.itemsRef = itemsRef;
        this.itemsLoaded = itemsLoaded;
        this.controller = profileViewController;
        this.claimsLoaded = claimsLoaded;
        this.statusLoaded = statusLoaded;
        this.statusValue = statusValue;
        this.claimsRef = claimsRef;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        ((Integer) obj).intValue();
        List items = (List) obj2;
        int initialValue = ProfileViewController.initialValue;
        s4.j_2.e(this.controller, "this$0");
        s4.j_2.e(items, "items");
        // Written before the loaded flag and before posting, so the UI-thread bind never sees the
        // flag set without the list.
        this.itemsRef.a = items;
        this.itemsLoaded.a = true;
        this.controller.runOnUiThread(new ProfileBindRunnable(this.itemsLoaded, this.claimsLoaded, this.statusLoaded, this.controller, this.statusValue, this.claimsRef, this.itemsRef, 2));
        return d4.f_2.c;
    }
}
