/*
 * Provides one Paint, created when the class loads, shared by all callers.
 */
package com.belnetra.essentials.printreportmanager;

import android.graphics.Paint;

public class PaintObj {

	public static Paint mPaint = null;
	
	static {
		mPaint = new Paint();
	}
	
	public static Paint getPaintObj(){
		return mPaint;
	}
}
