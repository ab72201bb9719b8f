package com.belnetra.essentials.ListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView row that shows its check state by background colour: translucent grey when checked,
 * white when not.
 */
public class DrawbleListItemView extends TextView
{
    public DrawbleListItemView(Context context)
    {
        super(context);
    }

    public DrawbleListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DrawbleListItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * This method will be called by DrawableListAdapter for this view of
     * user implemented data.
     *
     * This method will set right side drawable and background of
     * the label to show the view as check or uncheck.
     *
     *
     * @param mode Mode of the adapter passed by adapter.
     * @param checked TO know current selected state of data.
     */
    public void setChecked(DrawableListAdapter.MODE mode, boolean checked)
    {
        // The array order is left, top, right, bottom. Every branch clears index 2, the right
        // drawable, so no check icon is shown, while the left, top and bottom drawables are kept.
        Drawable[] drawables = getCompoundDrawables();
        // Gravity is reset on every call, overriding any gravity set in the layout.
        this.setGravity(Gravity.CENTER);
        // NORMAL mode only removes the right drawable and leaves the background as it is.
        if(mode == DrawableListAdapter.MODE.NORMAL)
        {
            drawables[2] = null;
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
        else if(mode == DrawableListAdapter.MODE.SINGLE_CHOICE)
        {
            if(checked)
            {
                drawables[2] = null; //For icon images change it with checked drawable and iverse for unchecked case.
                // Alpha 100 of 255 makes the mid-grey about 39% opaque, so whatever lies behind
                // the row shows through.
                setBackgroundColor(Color.argb (100, 128, 128, 128));
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
            else
            {
                drawables[2] = null;
                setBackgroundColor(Color.WHITE);
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }
        else if(mode == DrawableListAdapter.MODE.MULTIPLE_CHOICE)
        {
            // Drawn the same way as SINGLE_CHOICE; only the checked flag changes the result.
            if(checked)
            {
                drawables[2] = null; //For icon images change it with checked drawable and iverse for unchecked case.
                setBackgroundColor(Color.argb (100, 128, 128, 128));
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
            else
            {
                drawables[2] = null;
                setBackgroundColor(Color.WHITE);
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }
    }
}
