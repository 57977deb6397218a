// Stand-in for the dialog library com.dou361.dialogui (listener.DialogUIListener); not the real library.
package com.dou361.dialogui.listener;

/**
 * Buttons of an alert made by DialogUIUtils.showMdAlert.
 */
public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();
}
