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
    private AdConfig adConfig;
    private String token = "";
    private final Handler handler = new Handler();
    private final Runnable splashTimeoutTask = new SplashTimeoutTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adConfig = new AdConfig(getApplicationContext());
        setContentView(R.layout.ageactivity_splash);
        permissionHelper = new PhonePermissionHelper(this);
        permissionHelper.requestPhonePermission();
        // The splash screen stays up for SPLASH_TIME_OUT (1500 ms) before it checks the network
        // and picks a path.
        handler.postDelayed(splashTimeoutTask, SPLASH_TIME_OUT);

    }

    // A splash that is closed or recreated within the delay drops its pending check.
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(splashTimeoutTask);
        super.onDestroy();
    }

    class SplashTimeoutTask implements Runnable {
        @Override
        public void run() {

            // isNetworkAvailable also returns false while a VPN network is present, so that case
            // takes the offline branch too. The application context shows no VPN warning here,
            // as this screen closes at once; the main screen's own checks show it.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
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
