/*
 * Callback for custom drawing on a canvas, given the data rectangle and a paint.
 */
package com.allerex.customplotctrl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ICustomDraw {

	public void onCustomDraw(Canvas canvas, RectF datarect, Paint mtrendPaint);	
}
