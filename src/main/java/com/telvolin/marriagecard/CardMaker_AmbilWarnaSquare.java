/*
 * Paints the saturation and value square for one hue. A vertical white-to-black gradient is
 * multiplied by a horizontal gradient that runs from white to the hue's full colour. setHue
 * changes only the stored hue and asks for a redraw, and onDraw rebuilds both gradients from the
 * current size on each draw.
 */
package com.telvolin.marriagecard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour picker's square for one hue: saturation grows from left to right and value falls
 * from top to bottom.
 */
public class CardMaker_AmbilWarnaSquare extends View {
	private final Paint paint = new Paint();
	/**
	 * Saturation and value stay at 1, so HSVToColor always gives the hue's fullest, brightest
	 * colour for the right edge. Only index 0 is ever written.
	 */
	private final float[] hsv = { 0f, 1f, 1f };

	public CardMaker_AmbilWarnaSquare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHue(float hue) {
		hsv[0] = hue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		Shader value = new LinearGradient(0, 0, 0, height, Color.WHITE, Color.BLACK,
				Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(0, 0, width, 0, Color.WHITE,
				Color.HSVToColor(hsv), Shader.TileMode.CLAMP);
		// MULTIPLY combines the two gradients per pixel. At the top left, white times white gives
		// white. At the top right, white times the hue gives the pure hue. Along the bottom edge,
		// black times anything gives black.
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, width, height, paint);
	}
}
