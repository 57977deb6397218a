// Stand-in for the dialog library com.dou361.dialogui (config.BuildBean); not the real library.
package com.dou361.dialogui.config;

import android.app.Dialog;

/**
 * A built dialog, not shown yet.
 */
public class BuildBean {

    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows the dialog and returns it.
     */
    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
