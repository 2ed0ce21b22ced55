/*
 * Sends the typed contact message only when it has at least two characters. Null or shorter text
 * does nothing, so "a" is ignored while "ok" is sent.
 */
package com.app.transaction;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

class MessageSendClickListener implements View.OnClickListener {
  final ContactUsActivity activity;
  final TextInputEditText messageInput;

	MessageSendClickListener(ContactUsActivity activity, TextInputEditText messageInput) {
    this.activity = activity;
    this.messageInput = messageInput;
	}

	@Override
	public void onClick(View v) {
		if (this.messageInput.getText() != null && this.messageInput.getText().toString().length() > 1) {
			this.activity.sendFeedback(this.messageInput.getText().toString());
		}
	}
}
