/*
 * An ImageView that rounds its corners. Each draw pass renders the normal image into an offscreen
 * bitmap, erases the four corner areas outside a rounded rectangle using a cached alpha mask, and
 * then copies the result onto the real canvas. The mask is rebuilt only when the canvas size
 * changes.
 */
package com.telvolin.marriagecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class CardMaker_Roundcorner extends ImageView {
	/**
	 * Given in dp. initAttributes turns it into pixels, so at a display density of 2.0 it becomes
	 * 80 px.
	 */
	private static final float CORNER_RADIUS = 40;
	private Bitmap maskBitmap;
	private Paint paint, maskPaint;
	private float cornerRadius;

	public CardMaker_Roundcorner(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public CardMaker_Roundcorner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public CardMaker_Roundcorner(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * Fills the mask fully opaque, then clears a rounded rect (radius cornerRadius) out of it. Only
	 * the four corners outside the curve stay opaque.
	 */
	private Bitmap createMaskBitmap(int width, int height) {

		// ALPHA_8 stores only alpha, which is all a mask needs.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, width, height, paint);

		// CLEAR zeroes alpha wherever the rounded rect is drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		RectF rect = new RectF(0, 0, width, height);

		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		return bitmap;
	}

	private void initAttributes(Context context, AttributeSet attrs,
			int defStyle) {
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				CORNER_RADIUS, context.getResources().getDisplayMetrics());

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// Drawing the mask with CLEAR removes the image under the mask's opaque corners and leaves
		// the rounded interior as it was.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		setWillNotDraw(false);
	}

	@Override
	public void draw(Canvas canvas) {
		// A new full-size ARGB_8888 bitmap is made on every draw, so super.draw renders into
		// memory and the corners can be erased before anything reaches the screen.
		Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(),
				canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas offscreenCanvas = new Canvas(offscreenBitmap);
		super.draw(offscreenCanvas);
		// The mask is built for the canvas size and reused until that size changes.
		if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
				|| maskBitmap.getHeight() != canvas.getHeight()) {
			maskBitmap = createMaskBitmap(canvas.getWidth(), canvas.getHeight());
		}

		offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
		canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
	}
}
