package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves: a plain view. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
