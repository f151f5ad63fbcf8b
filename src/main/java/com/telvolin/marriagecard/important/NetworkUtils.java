package com.telvolin.marriagecard.important;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.telvolin.marriagecard.R;

public class NetworkUtils {

    // Returns false and shows a warning dialog when a VPN network is found
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // Below API 21 no network is checked, so the method always returns false.
        if (Build.VERSION.SDK_INT >= 21) {
            final Network[] netArr = cm.getAllNetworks();
            // Each network overwrites isConnected, so the last one in the array decides: a VPN
            // gives false, anything else gives true. An empty array gives false.
            for (Network net : netArr) {
                NetworkInfo netInfo = cm.getNetworkInfo(net);
                if (netInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    netInfo.isConnected();
                    isConnected = false;
                    // context must be able to host a dialog, such as an Activity. A new
                    // non-cancelable dialog is shown for every VPN network on every call.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.layout_vpn);

                    Window window = dialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    FrameLayout alertOkBtn = (FrameLayout) dialog.findViewById(R.id.frmOk);
                    alertOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                } else {
                    isConnected = true;
                }
            }

        }
        return isConnected;


    }
}
