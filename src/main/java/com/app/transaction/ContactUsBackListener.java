/*
 * Handles the back control on the contact screen by running the activity's normal back-press
 * handling.
 */
package com.app.transaction;

import android.view.View;

class ContactUsBackListener implements View.OnClickListener {
  final ContactUsActivity activity;

  ContactUsBackListener(ContactUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.onBackPressed();
  }
}
