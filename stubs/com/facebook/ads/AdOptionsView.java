package com.facebook.ads;

import android.content.Context;
import android.view.View;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves: a plain view of an icon's size. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int side = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthSpec), resolveSize(side, heightSpec));
    }
}
