package com.telvolin.marriagecard.important;

import android.app.Activity;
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

    // Returns false when a VPN network is found, and then shows a warning dialog if context is an
    // Activity. Otherwise it returns whether any network is connected.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // Below API 21 no network is checked, so the method always returns false.
        if (Build.VERSION.SDK_INT >= 21) {
            final Network[] netArr = cm.getAllNetworks();
            // A VPN anywhere in the array gives false. Otherwise any connected network gives true.
            // An empty array gives false. A network gone since the listing has no info and is
            // skipped.
            for (Network net : netArr) {
                NetworkInfo netInfo = cm.getNetworkInfo(net);
                if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    isConnected = false;
                    // Only an Activity can host the dialog. A new non-cancelable dialog is shown on
                    // every such call.
                    if (!(context instanceof Activity)) {
                        break;
                    }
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
                    break;
                } else if (netInfo != null && netInfo.isConnected()) {
                    isConnected = true;
                }
            }

        }
        return isConnected;


    }
}
