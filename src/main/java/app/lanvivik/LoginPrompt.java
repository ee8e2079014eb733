package app.lanvivik;

/**
 * Shows the login sheet for a guest; set in AppUtils.loginPrompt by the screen that hosts the sheet.
 */
public interface LoginPrompt {
    void show();
}
