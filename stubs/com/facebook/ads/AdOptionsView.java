package com.facebook.ads;

import android.content.Context;
import android.view.View;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves: a plain view. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
