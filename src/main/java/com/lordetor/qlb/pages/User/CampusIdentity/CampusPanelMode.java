/*
 * Two panel modes, CAPTURE and STATUS, with no data attached.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

public enum CampusPanelMode {
    CAPTURE,
    STATUS;
}
