/*
 * Delayed runnable that asks the input method manager to show the soft keyboard for one EditText,
 * and does nothing when no manager was obtained.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable
{
	final InputMethodManager inputMethodManager;
	final EditText editText;
	
	/**
	 * The adapter argument is not kept.
	 */
	ShowKeyboardTask(LDBitAdapter adapter, InputMethodManager manager, EditText editText)
	{
		this.inputMethodManager = manager;
		this.editText = editText;
	}

	@Override
	public void run()
	{
		if (inputMethodManager != null)
		{
			inputMethodManager.showSoftInput(editText, 0);
		}
	}
}
