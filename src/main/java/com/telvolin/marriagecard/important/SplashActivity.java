package com.telvolin.marriagecard.important;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.telvolin.marriagecard.CardMaker_MainActivity;
import com.telvolin.marriagecard.MainApplication;
import com.telvolin.marriagecard.R;

public class SplashActivity extends AppCompatActivity {
    private static int SPLASH_TIME_OUT = 1500;

    PhonePermissionHelper permissionHelper;
    private AdConfig sharedPrefernceUtility;
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefernceUtility = new AdConfig(getApplicationContext());
        setContentView(R.layout.ageactivity_splash);
        permissionHelper = new PhonePermissionHelper(this);
        permissionHelper.requestPhonePermission();
        // The splash screen stays up for SPLASH_TIME_OUT (1500 ms) before it checks the network
        // and picks a path.
        new Handler().postDelayed(new SplashTimeoutTask(), SPLASH_TIME_OUT);

    }

    class SplashTimeoutTask implements Runnable {
        @Override
        public void run() {

            // isNetworkAvailable also returns false while a VPN network is present, so that case
            // takes the offline branch too.
            if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                // On this branch no navigation or finish happens in this activity.
                MainApplication.fetchAdsConfig(getApplicationContext());
            } else {
                Intent intent = new Intent(SplashActivity.this, CardMaker_MainActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(SplashActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
