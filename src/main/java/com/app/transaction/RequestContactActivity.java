/*
 * Base activity that lets a subclass fill a phone field from a picked contact. The subclass sets
 * phoneInput and calls requestContactPermission, which opens the phone picker either directly or
 * after READ_CONTACTS is granted. The picked row is then looked up, normalized and written into
 * the field. One requestCode tags both the permission request and the picker result.
 */
package com.app.transaction;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

public class RequestContactActivity extends AppCompatActivity {
    protected TextInputEditText phoneInput;
    /**
     * Used for both the permission request and the picker; both result handlers ignore any other
     * code.
     */
    protected int requestCode = 1;

    private void pickContact() {
        // Picks from the phone-number table, so the returned URI points to a single phone row
        // rather than a whole contact.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), this.requestCode);
    }

    /**
     * number must not be null, and an empty string is returned as is. Every character other than
     * digits and dots is removed: "+62 812-345" becomes "62812345", and the 628 rule then gives
     * "0812345".
     */
    public String normalizePhone(String number) {
        if (!number.isEmpty()) {
            number = number.replaceAll("[^\\d.]", "");
            // Turns the international "62" prefix into the local "0" prefix
            if (number.length() >= 3 && number.substring(0, 3).equals("628")) {
                number = "08" + number.substring(3);
            }
        }
        return number;
    }

    public void setPhoneInput(TextInputEditText phoneInput) {
        this.phoneInput = phoneInput;
    }

    public void requestContactPermission() {
        // Before API 23 permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            // The answer arrives in onRequestPermissionsResult, which opens the picker only if the
            // first result is granted; a denial does nothing.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, this.requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, foreign codes, and a missing target field are ignored.
        if (resultCode != RESULT_OK || requestCode != this.requestCode || this.phoneInput == null) {
            return;
        }
        Uri contactUri = data.getData();
        if (contactUri != null) {
            // Looks up the phone row whose _id is the last segment of the picked URI and reads its
            // data1 column, which holds the number.
            Cursor contactCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "_id=?", new String[]{contactUri.getLastPathSegment()}, null);
            if (contactCursor != null) {
                if (contactCursor.getCount() > 0) {
                    contactCursor.moveToFirst();
                    String phoneNumber = normalizePhone(contactCursor.getString(contactCursor.getColumnIndex("data1")));
                    this.phoneInput.setText(phoneNumber);
                    // The cursor is moved to the end of the new text only when the field has
                    // focus.
                    if (this.phoneInput.isFocused()) {
                        this.phoneInput.setSelection(phoneNumber.length());
                    }
                }
                // The cursor is closed whether or not a row was found.
                contactCursor.close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
    }
}
