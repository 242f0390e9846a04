/*
 * Callback that ExitClickListener invokes after logging out when the exit button is pressed.
 */
package com.ld.sdk.ui.dialog;

public interface ExitListener {

    public void onExit();

}
