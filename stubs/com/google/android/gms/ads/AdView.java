package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves: a plain
 * view, as wide as it is let be and as high as its AdSize, whose load reports loaded later on the
 * main thread. Like the SDK, it refuses to load without an ad unit id.
 */
public class AdView extends View {
    private AdListener listener;
    private AdSize size;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = size == null ? 0 : Math.round(size.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), resolveSize(height, heightSpec));
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }
}
