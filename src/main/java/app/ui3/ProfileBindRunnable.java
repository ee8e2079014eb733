package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;

import kotlin.jvm.internal.Ref;

/**
 * Posted on the UI thread by each of the three reward-banner callbacks. It hands its flags and
 * lists to ProfileViewController.refreshBanner, which builds the banner only once all three
 * requests are in. Each caller passes the flags in the order that matches its kind.
 */
public final class ProfileBindRunnable implements Runnable {
    public final Ref.BooleanRef first;
    public final Ref.BooleanRef second;
    public final Ref.BooleanRef third;
    public final ProfileViewController controller;
    public final Ref.BooleanRef fourth;
    public final Ref.ObjectRef firstList;
    public final Ref.ObjectRef secondList;
    public final int kind;

    public ProfileBindRunnable(Ref.BooleanRef first, Ref.BooleanRef second, Ref.BooleanRef third, ProfileViewController controller, Ref.BooleanRef fourth, Ref.ObjectRef firstList, Ref.ObjectRef secondList, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.controller = controller;
        this.fourth = fourth;
        this.firstList = firstList;
        this.secondList = secondList;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ProfileViewController.refreshBanner(first, second, controller, third, fourth, firstList, secondList);
    }
}
