/*
 * Makes a text view that the user drags around its FrameLayout parent and taps to edit in a popup
 * at the bottom of the screen. Every touch goes through onTouch. A gesture detector spots a tap,
 * which opens showEditPopup. Any event it does not report as a tap goes to dragView, which tracks
 * the finger offset in downX, downY and moved. The popup's EditText and window live in static
 * fields that the inner listeners read. FocusChangeHandler raises the keyboard on focus, and
 * Saveclick copies non-empty text back, hides the keyboard and dismisses the popup.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CardMaker_CustomTextView2 extends TextView implements View.OnTouchListener {

    /**
     * Its listener overrides only onSingleTapUp, so onTouchEvent reports true only for the final
     * up event of a single tap.
     */
    private GestureDetector gestureDetector;
    Context context;
    ImageView doneButton;
    InputMethodManager inputMethodManager;

    /**
     * Static, so all instances share one popup and EditText. Each showEditPopup replaces both, and
     * Saveclick acts on whichever pair was opened last.
     */
    public static PopupWindow popupWindow;
    /**
     * Offset from the finger's raw screen position to the view's position, taken on ACTION_DOWN.
     */
    float downX, downY;
    /**
     * True once an ACTION_MOVE has arrived since the last down. A tap that ends while it is true
     * opens no popup.
     */
    boolean moved;
    private PopupWindow pwindo;
    public static EditText editText;

    /**
     * Half the display size, set only by the single-argument constructor.
     */
    private float mFocusX = 0.0F;
    private float mFocusY = 0.0F;


    /**
     * Needs an Activity context, since the context is cast to Activity to read the default
     * display.
     */
    public CardMaker_CustomTextView2(Context context){
        super(context);
        this.context = context;
        Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        // For example, a 1080 by 1920 display gives a focus of 540, 960.
        this.mFocusX = (0.5F * display.getWidth());
        this.mFocusY = (0.5F * display.getHeight());


    }

    public CardMaker_CustomTextView2(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;}

    public CardMaker_CustomTextView2(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only this constructor registers the touch listener and its tap detector. With the
        // others, the caller must call setOnTouchListener.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        setOnTouchListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardMaker_CustomTextView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;}

    /**
     * Inflates the add-text layout with no parent and copies this view's current text into its
     * EditText. It then shows the layout full width at the bottom and raises the keyboard through
     * focus.
     */
    @SuppressLint("WrongConstant")
    private void showEditPopup() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.cardmaker_popupaddtext, null);
        this.doneButton = (ImageView) layout.findViewById(R.id.btndone);
        this.editText = (EditText) layout.findViewById(R.id.ed_text);
        this.editText.setText(getText());
        // Puts the cursor after the last character, so typing appends to the existing text.
        this.editText.setSelection(this.editText.getText().length());
        // The height is a fixed 125 pixels. Passing focusable true lets the EditText take
        // keyboard input.
        this.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, 125, true);
        // The window resizes to fit the keyboard.
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background, together with outside touchability, lets a touch outside the
        // popup dismiss it without saving.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setContentView(layout);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // Anchors the popup to the bottom edge of the screen.
        this.popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        // Any exception while attaching the listener is swallowed, and the popup stays open.
        try {
            this.editText.setOnFocusChangeListener(new FocusChangeHandler());
        } catch (Exception e) {
        }
        // Focus is requested after the listener is attached, so gaining focus reaches
        // FocusChangeHandler.
        this.editText.requestFocus();
        this.doneButton.setOnClickListener(new Saveclick());
        // The keyboard is hidden here only if the popup is not showing by this point.
        if (!this.popupWindow.isShowing()) {
            this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        }
    }

    // Moves the view along with the finger, keeping the offset taken on touch down.
    @SuppressLint("NewApi")
    public void dragView(MotionEvent event, View view) {
        // The cast requires the view to sit in a FrameLayout; any other parent's params throw
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.moved = false;
                // Example: a view at x 100 and a finger at raw x 150 give downX -50. When the
                // finger reaches 200, the view moves to 150, so the touch point stays under the
                // finger.
                this.downX = view.getX() - event.getRawX();
                this.downY = view.getY() - event.getRawY();
                return;
            case MotionEvent.ACTION_MOVE:
                this.moved = true;
                // A zero-duration animation sets the position at once, without changing the layout
                // params.
                view.animate().x(event.getRawX() + this.downX).y(event.getRawY() + this.downY).setDuration(0).start();
                return;
            case MotionEvent.ACTION_UP:
                this.moved = false;
                return;
                default:
                    return;
        }
    }
    /**
     * Returns true for every event, so the view's own touch handling never runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event){

        if (!this.gestureDetector.onTouchEvent(event)){
            // Only a tap opens the popup; every other event just drags the view.
            dragView(event,view);
            return true;
        }else if (this.moved){
            return true;
        }
        showEditPopup();
        return true;
    }

/**
 * Raises or toggles the soft keyboard as the popup's EditText gains or loses focus.
 */
class FocusChangeHandler implements View.OnFocusChangeListener {
    private InputMethodManager inputMgr;

    @Override
    @SuppressLint("WrongConstant")
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.inputMgr = (InputMethodManager) CardMaker_CustomTextView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard between shown and hidden. The showSoftInput call
            // below then asks for it to be shown for this field.
            this.inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            this.inputMgr = (InputMethodManager) CardMaker_CustomTextView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            this.inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        this.inputMgr.showSoftInput(v, hasFocus ? InputMethodManager.SHOW_IMPLICIT
                : InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
    }
}

/**
 * Handles the popup's done button. It reads the static editText and popupWindow, so it acts on the
 * most recently opened popup.
 */
class Saveclick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        String textValue = CardMaker_CustomTextView2.editText.getText().toString();
        // An empty field leaves the view's text unchanged. For example, clearing everything and
        // pressing done keeps the old text.
        if (!textValue.equals("")) {
            CardMaker_CustomTextView2.this.setText(textValue);
        }
        CardMaker_CustomTextView2.editText.clearFocus();
        CardMaker_CustomTextView2.this.inputMethodManager = (InputMethodManager) CardMaker_CustomTextView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the EditText's window token before dismiss, while the field
        // is still attached to its window.
        CardMaker_CustomTextView2.this.inputMethodManager.hideSoftInputFromWindow(CardMaker_CustomTextView2.editText.getWindowToken(), 0);
        CardMaker_CustomTextView2.popupWindow.dismiss();
    }
}}
