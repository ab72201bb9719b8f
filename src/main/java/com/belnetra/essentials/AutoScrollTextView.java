/*
 * A TextView that configures itself in every constructor as a single-line marquee that repeats
 * without limit, so no layout attributes are needed to make it scroll.
 */
package com.belnetra.essentials;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {
	
	public AutoScrollTextView(Context context)
	{
		super(context);
		initialize();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	    initialize();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize()
	{
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setSingleLine(true);
        setHorizontallyScrolling(true);
        // Android runs the marquee only while the view is selected, so selecting it here starts
        // scrolling without it needing focus.
        setSelected(true);
	}

}
