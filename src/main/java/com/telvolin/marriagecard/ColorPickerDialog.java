/*
 * Runs an HSV color picker inside an AlertDialog: a vertical hue strip, a saturation/value square
 * and, when alpha is enabled, an alpha strip. Each strip has a touch listener that writes into the
 * shared hsv array or the alpha field, moves its cursor view and repaints the new-color swatch.
 * Cursor positions come from measured view sizes, so the first placement waits for a global layout
 * pass. The OK button hands getColor() to the listener. A caller constructs the dialog, then calls
 * show().
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ColorPickerDialog {
    /**
     * onColorSelected receives a packed ARGB int; when alpha is not supported its top byte is
     * 0xFF.
     */
    public interface ColorPickerListener {
        void onColorSelected(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }
    /**
     * Hue in degrees from 0 up to 360, saturation and value from 0 to 1; the touch listeners write
     * it, and getColor and the cursor placement read it.
     */
    final float[] hsv = new float[3];
    final View hueView;
    final CardMaker_AmbilWarnaSquare satBriView;
    final ImageView cursor;
    final View oldColorView;
    final View newColorView;
    final ImageView target;
    final ViewGroup container;
    final View overlay;
    final AlertDialog dialog;
    final ColorPickerListener listener;
    final ImageView alphaCursor;
    final ImageView alphaCheckered;
    /**
     * Alpha from 0 to 255, kept apart from hsv because Color.HSVToColor(float[]) always produces
     * an opaque color.
     */
    int alpha;
    private final boolean supportsAlpha;

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, ColorPickerListener listener) {
        this.supportsAlpha = supportsAlpha;
        this.listener = listener;
        // Forcing the incoming color opaque makes alpha start at 255, and it stays there because
        // the alpha strip then gets no touch listener.
        if (!supportsAlpha)
            color |= 0xFF000000;
        // colorToHSV fills hsv from the RGB bytes only; alpha is taken separately on the next
        // line.
        Color.colorToHSV(color, this.hsv);
        this.alpha = Color.alpha(color);
        final View view = LayoutInflater.from(context).inflate(R.layout.cardmaker_ambilwarnadialog, null);
        this.hueView = view.findViewById(R.id.ambilwarna_viewHue);
        this.satBriView = (CardMaker_AmbilWarnaSquare) view.findViewById(R.id.ambilwarna_viewSatBri);
        this.cursor = ((ImageView) view.findViewById(R.id.ambilwarna_cursor));
        this.oldColorView = view.findViewById(R.id.ambilwarna_oldColor);
        this.newColorView = view.findViewById(R.id.ambilwarna_newColor);
        this.target = ((ImageView) view.findViewById(R.id.ambilwarna_target));
        this.container = ((ViewGroup) view.findViewById(R.id.ambilwarna_viewContainer));
        this.overlay = view.findViewById(R.id.ambilwarna_overlay);
        this.alphaCursor = ((ImageView) view.findViewById(R.id.ambilwarna_alphaCursor));
        this.alphaCheckered = ((ImageView) view.findViewById(R.id.ambilwarna_alphaCheckered));
        this.overlay.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        this.alphaCursor.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        this.alphaCheckered.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        // The square is tinted with the starting hue before it first draws.
        this.satBriView.setHue(getHue());
        // Both swatches start with the initial color; only the new swatch changes as the user
        // drags.
        this.oldColorView.setBackgroundColor(color);
        this.newColorView.setBackgroundColor(color);
        this.hueView.setOnTouchListener(new HueTouchListener());
        if (supportsAlpha)
            this.alphaCheckered.setOnTouchListener(new AlphaTouchListener());
        this.satBriView.setOnTouchListener(new SatBriTouchListener());
        this.dialog = new AlertDialog.Builder(context).
                setPositiveButton(android.R.string.ok, new PositiveClickListener()).
                setNegativeButton(android.R.string.cancel, new NegativeClickListener()).
                setOnCancelListener(new CancelListener()).
                create();

        this.dialog.setView(view, 0, 0, 0, 0);
        // Measured sizes are zero until layout, so the cursors are placed on the first global
        // layout. The listener then removes itself, so later layouts triggered by the cursors'
        // setLayoutParams calls do not run it again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ColorPickerDialog.this.updateHueCursor();
                if (ColorPickerDialog.this.supportsAlpha)
                    ColorPickerDialog.this.updateAlphaCursor();
                updateSatBriCursor();
                if (ColorPickerDialog.this.supportsAlpha)
                    updateOverlay();
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void setHue(float hue) {
        this.hsv[0] = hue;
    }

    private void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private void setSaturation(float saturation) {
        this.hsv[1] = saturation;
    }

    private void setValue(float value) {
        this.hsv[2] = value;
    }

    /**
     * & binds tighter than |, so the opaque RGB from HSVToColor is masked to its low 24 bits and
     * alpha fills the top byte; for example hsv (0, 1, 1) with alpha 128 gives 0x80FF0000.
     */
    private int getColor() {
        return Color.HSVToColor(this.hsv) & 0xFFFFFF | this.alpha << 24;
    }

    private float getHue() {
        return this.hsv[0];
    }

    private float getAlpha() {
        return this.alpha;
    }

    private float getSaturation() {
        return this.hsv[1];
    }

    private float getValue() {
        return this.hsv[2];
    }

    /**
     * Paints a vertical gradient from the current opaque color at the top to fully transparent (0)
     * at the bottom.
     */
    private void updateOverlay() {

        this.overlay.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.HSVToColor(this.hsv), 0}));

    }

    /**
     * Hue 360 maps to the top of the strip and lower hues lie further down; on a 360-pixel strip,
     * hue 90 gives y = 270. Hue 0 gives y equal to the height, which is moved to 0, so red sits at
     * the top.
     */
    protected void updateHueCursor() {
        float y = this.hueView.getMeasuredHeight() - getHue() * this.hueView.getMeasuredHeight() / 360.0F;
        float cursorY = y;
        if (y == this.hueView.getMeasuredHeight())
            cursorY = 0.0F;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.cursor.getLayoutParams();
        // Margins are relative to the container, so its padding is subtracted; the cursor is
        // centered on the strip's left edge and on the hue's y position.
        layoutParams.leftMargin = ((int) (this.hueView.getLeft() - Math.floor(this.cursor.getMeasuredWidth() / 2) - this.container.getPaddingLeft()));
        layoutParams.topMargin = ((int) (this.hueView.getTop() + cursorY - Math.floor(this.cursor.getMeasuredHeight() / 2) - this.container.getPaddingTop()));
        this.cursor.setLayoutParams(layoutParams);
    }

    /**
     * Saturation grows left to right and value shrinks top to bottom; on a 300x300 square, s = 0.5
     * and v = 0.25 put the target's center at x 150, y 225.
     */
    protected void updateSatBriCursor() {
        float y = (1.0F - getValue()) * this.satBriView.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.target.getLayoutParams();
        layoutParams.leftMargin = ((int) (this.satBriView.getLeft() + getSaturation() * this.satBriView.getMeasuredWidth() - Math.floor(this.target.getMeasuredWidth() / 2) - this.container.getPaddingLeft()));
        layoutParams.topMargin = ((int) (this.satBriView.getTop() + y - Math.floor(this.target.getMeasuredHeight() / 2) - this.container.getPaddingTop()));
        this.target.setLayoutParams(layoutParams);
    }

    /**
     * Alpha 255 sits at the top and 0 at the bottom; on a 200-pixel strip, alpha 255 gives y = 0
     * and alpha 0 gives y = 200.
     */
    protected void updateAlphaCursor() {
        float height = this.alphaCheckered.getMeasuredHeight();
        float y = height - getAlpha() * height / 255.0F;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.alphaCursor.getLayoutParams();
        layoutParams.leftMargin = ((int) (this.alphaCheckered.getLeft() - Math.floor(this.alphaCursor.getMeasuredWidth() / 2) - this.container.getPaddingLeft()));
        layoutParams.topMargin = ((int) (this.alphaCheckered.getTop() + y - Math.floor(this.alphaCursor.getMeasuredHeight() / 2) - this.container.getPaddingTop()));
        this.alphaCursor.setLayoutParams(layoutParams);
    }
    public void show() {
        this.dialog.show();
    }

    /**
     * Cancelling by back press or touching outside reports onCancel, the same as the negative
     * button. A null listener is allowed.
     */
    class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (ColorPickerDialog.this.listener != null)
                ColorPickerDialog.this.listener.onCancel(ColorPickerDialog.this);
        }
    }

    class NegativeClickListener
            implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (ColorPickerDialog.this.listener != null)
                ColorPickerDialog.this.listener.onCancel(ColorPickerDialog.this);
        }
    }

    /**
     * The color is computed when OK is clicked, from whatever hsv and alpha the last touch left.
     */
    class PositiveClickListener
            implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (ColorPickerDialog.this.listener != null)
                ColorPickerDialog.this.listener.onColorSelected(ColorPickerDialog.this, ColorPickerDialog.this.getColor());
        }
    }

    class SatBriTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Handles only ACTION_DOWN, ACTION_UP and ACTION_MOVE. Returning true for DOWN is what
            // keeps the following MOVE events coming.
            if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
                float x = event.getX();
                float y = event.getY();
                // A drag can go past the square's edges, so x and y are clamped to its measured
                // bounds.
                if (x < 0.0F)
                    x = 0.0F;
                if (x > ColorPickerDialog.this.satBriView.getMeasuredWidth())
                    x = ColorPickerDialog.this.satBriView.getMeasuredWidth();
                if (y < 0.0F)
                    y = 0.0F;
                float clampedY = y;
                if (y > ColorPickerDialog.this.satBriView.getMeasuredHeight())
                    clampedY = ColorPickerDialog.this.satBriView.getMeasuredHeight();
                // Saturation is x divided by the width and value is 1 minus y divided by the
                // height; on a 300-wide square, x = 75 gives saturation 0.25.
                ColorPickerDialog.this.setSaturation(1.0F / ColorPickerDialog.this.satBriView.getMeasuredWidth() * x);
                ColorPickerDialog.this.setValue(1.0F - 1.0F / ColorPickerDialog.this.satBriView.getMeasuredHeight() * clampedY);
                // The cursor, swatch and overlay are updated after both setters run, so all three
                // use the new hsv.
                ColorPickerDialog.this.updateSatBriCursor();
                ColorPickerDialog.this.newColorView.setBackgroundColor(ColorPickerDialog.this.getColor());
                ColorPickerDialog.this.updateOverlay();
                return true;
            }
            return false;
        }
    }

    class AlphaTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
                float y = event.getY();
                if (y < 0.0F) {
                    y = 0.0F;
                }
                float clampedY = y;
                if (y > ColorPickerDialog.this.alphaCheckered.getMeasuredHeight())
                    clampedY = ColorPickerDialog.this.alphaCheckered.getMeasuredHeight() - 0.001F;
                // On a 200-pixel strip, y = 100 gives 255 - 127.5 = 127.5, which Math.round makes
                // 128.
                int newAlpha = Math.round(255.0F - 255.0F / ColorPickerDialog.this.alphaCheckered.getMeasuredHeight() * clampedY);
                ColorPickerDialog.this.setAlpha(newAlpha);
                ColorPickerDialog.this.updateAlphaCursor();
                ColorPickerDialog.this.newColorView.setBackgroundColor(newAlpha << 24 | 0xFFFFFF & ColorPickerDialog.this.getColor());
                return true;
            }
            return false;
        }
    }

    class HueTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
                float y = event.getY();
                if (y < 0.0F)
                    y = 0.0F;
                float clampedY = y;
                if (y > ColorPickerDialog.this.hueView.getMeasuredHeight()) {
                    // Touches below the strip are held just under its height, so the computed hue
                    // stays slightly above 0.
                    clampedY = ColorPickerDialog.this.hueView.getMeasuredHeight() - 0.001F;
                }
                // On a 360-pixel strip, y = 90 gives hue 270. The very top (y = 0) gives 360,
                // which the next check wraps to 0, so both ends of the strip mean red.
                float hue = 360.0F - 360.0F / ColorPickerDialog.this.hueView.getMeasuredHeight() * clampedY;
                if (hue == 360.0F) {
                    hue = 0.0F;
                }
                ColorPickerDialog.this.setHue(hue);
                // The square is re-tinted so its gradient matches the newly chosen hue.
                ColorPickerDialog.this.satBriView.setHue(ColorPickerDialog.this.getHue());
                ColorPickerDialog.this.updateHueCursor();
                ColorPickerDialog.this.newColorView.setBackgroundColor(ColorPickerDialog.this.getColor());
                ColorPickerDialog.this.updateOverlay();
                return true;
            }
            return false;
        }
    }
}
