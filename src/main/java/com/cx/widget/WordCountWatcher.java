/*
 * TextWatcher that ShareInputView attaches to its input to keep the remaining-character counter
 * current.
 */
package com.cx.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class WordCountWatcher implements TextWatcher {
	
	private ShareInputView owner;

	WordCountWatcher(ShareInputView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Reads the owner's input rather than the editable argument and counts String.length, so
		// 12 characters gives 80 - 12 = 68.
		String text = this.owner.contentInput.getText().toString();
		int length = text.length();
		int wordsLeft = this.owner.maxLength - length;
		this.owner.wordCountView.setText(wordsLeft + "");
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}

}
