/*
 * Asks for READ_PHONE_STATE on behalf of the wrapped activity. When the system says a rationale is
 * due, it only shows a toast; otherwise it opens the system request.
 */
package com.telvolin.marriagecard.important;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

public class PhonePermissionHelper {
    Activity activity;

    public PhonePermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPhonePermission() {
        if ((ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE))) {
            Toast.makeText(activity, "Phone state permission needed for IMEI. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            // The request code 5 is the code that the activity's onRequestPermissionsResult
            // receives back with the result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 5);
        }
    }
}
