package com.belnetra.essentials.jobOps;

import com.belnetra.essentials.baseview.IMenuDismissListener;

/** IJobMenuListener interface */
public interface IJobMenuListener extends IMenuDismissListener {
    /** processes the new menu items */
    void onNew();

    /** processes the open menu items */
    void onOpen();

    /** processes the save menu items */
    void onSave();

    /** processes the save as menu items */
    void onSaveAs();

    /** processes the user manager menu items */
    void onUserManagerMenu();

    /** processes the print menu items */
    void onPrint();

    /** processes the data options menu items */
    void onDataOptions();

    /** processes the log off menu items */
    void onLogOff();

    /** processes the preferences menu items */
    void onPreferences();

    /** processes the about menu items */
    void onAbout();

    /** processes the help menu items */
    void onHelp();

}
