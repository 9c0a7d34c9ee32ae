/*
 * Draws an image span so the image's vertical middle lines up with the middle of the text line
 * around it, not with its baseline.
 */
package com.zendador.android.base_lib.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义ImageSpan，使图片与文字垂直居中
 */
public class CenterImageSpan extends ImageSpan {

	public CenterImageSpan(Drawable d) {
		super(d);
	}

	public CenterImageSpan(Bitmap bitmap) {
		super(bitmap);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, 
            int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// The text middle is the average of baseline+descent and baseline+ascent. For example,
		// y=100, ascent=-30 and descent=8 give 89, and a 20px-tall image then starts at 79.
		int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom/2;
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

}
