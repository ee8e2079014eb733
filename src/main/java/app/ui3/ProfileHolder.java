/*
 * Holds one final ProfileViewController reference and has no behavior of its own.
 */
package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;

public final class ProfileHolder {
    public final ProfileViewController controller;

    public ProfileHolder(ProfileViewController controller) { this.controller = controller; }
}
