/*
 * Callback that lets client code draw on a canvas inside a given rectangle with a given paint.
 */
package com.belnetra.essentials.customplotctrl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ICustomDraw
{
	public void onCustomDraw(Canvas canvas,RectF rect, Paint paint);
}
