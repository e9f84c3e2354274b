/*
 * Fits text by measuring it at decreasing sizes after each layout, stopping at the first size
 * whose wrapped height fits the content area, or at 8 pixels.
 */
package com.sm.moreappsbanner;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/** A TextView that shrinks its text size until the text fits its height. */
public class AutoResizeTextView extends TextView {
	private static final float MIN_TEXT_SIZE = 8;

	public AutoResizeTextView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0 || getText().length() == 0) {
			return;
		}
		// Measuring uses a copy, so trial sizes never touch the paint the view draws with.
		TextPaint paint = new TextPaint(getPaint());
		float size = getTextSize();
		while (size > MIN_TEXT_SIZE && textHeight(paint, size, width) > height) {
			size--;
		}
		// setTextSize asks for a new layout, which calls onLayout again; skipping it when nothing
		// changed ends that cycle.
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	private int textHeight(TextPaint paint, float size, int width) {
		paint.setTextSize(size);
		CharSequence text = getText();
		return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
				.setMaxLines(getMaxLines()).build().getHeight();
	}
}
