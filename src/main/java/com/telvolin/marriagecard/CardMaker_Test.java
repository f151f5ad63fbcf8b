/*
 * Lets the user drag an image, a plain text view and a custom text view around a RelativeLayout
 * with one finger. Each view gets its own DragTouchListener, but all of them write the activity's
 * shared xDelta and yDelta. These hold the offset between the touch point and the view's margins,
 * taken at the last ACTION_DOWN, and ACTION_MOVE turns the raw touch position back into new
 * margins.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CardMaker_Test extends Activity {
    /**
     * Raw touch X minus the dragged view's left margin at ACTION_DOWN; every move uses it until
     * the next down.
     */
    private int xDelta;
    private int yDelta;
    private ImageView image;
    private ViewGroup mainLayout;
    CardMaker_CustomTextView2 customTextView;
    TextView textView;

    private View.OnTouchListener createTouchListener() {
        return new DragTouchListener();
    }

    class DragTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw coordinates are screen-based, so they don't shift as the view moves under the
            // finger; only differences matter, and the deltas are taken in the same space.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The cast requires every dragged view to sit directly in a RelativeLayout;
                    // other layout params throw ClassCastException.
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    xDelta = X - lParams.leftMargin;
                    yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    Toast.makeText(CardMaker_Test.this, "thanks for new location!",
                            Toast.LENGTH_SHORT).show();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    // Example: a down at raw X 300 with leftMargin 100 gives xDelta 200; a move to
                    // raw X 350 sets leftMargin 150, so the view follows the finger by 50 pixels.
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    // Zeroing right and bottom leaves only the left and top margins to place the
                    // view.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    break;
            }
            mainLayout.invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the MOVE and UP events
            // that follow.
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardmaker_test);

        mainLayout = (RelativeLayout) findViewById(R.id.main);
        image = (ImageView) findViewById(R.id.image);
        textView = (TextView) findViewById(R.id.text1);
        customTextView = (CardMaker_CustomTextView2) findViewById(R.id.custom_text_view);

        image.setOnTouchListener(createTouchListener());
        textView.setOnTouchListener(createTouchListener());
        customTextView.setOnTouchListener(createTouchListener());
    }

}
