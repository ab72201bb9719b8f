package com.belnetra.essentials.imagetextview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.CustomControls.R;
import com.belnetra.essentials.uidimenconfigsettings.FontDimensions;

/**
 * public class ImageButtonWithTip
 * Extends Button
 * This class would mainly display the respective image of button(initial, pressed, disabled) along with the tooltip.
 */
public class ImageButtonWithTip extends Button implements View.OnLongClickListener
{
    /**
     * -1 marks a state with no image. setEnabled and onTouchEvent then leave the current
     * background untouched.
     */
    private int mImage_EnabledID = -1;
    private int mImage_DisabledID = -1;
    private int mImage_PressedID = -1;
    private String mButtonTipText = "";

    private Context mContext;
    /**
     * Milliseconds the tooltip stays visible after a long press. It is also used as the tick
     * interval of the dismiss timer.
     */
    private int TIP_DISMISS_TIME_INTERVAL = 2000;
    private boolean mEnableToolTip = false;

    private int mTooltipTextColor = Color.rgb(230, 230, 230);
    /**
     * This is passed to TextView.setTextSize, so the unit is sp.
     */
    private int mTooltipFontSize = 18;
    private Drawable mTooltipBkgDrawable = null;

    TextView mTipTextView;
    private Dialog mPromptTip;

    /**
     * public ImageButtonWithTip(Context context)
     * Constructor
     *
     * @param context
     */
    public ImageButtonWithTip(Context context)
    {
        super(context);
        this.mContext = context;
    }

    /**
     * public ImageButtonWithTip(Context context, AttributeSet attrs)
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public ImageButtonWithTip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;

        // set default background for tool tip.
        setTooltipBackground(prepareToolTipGradient());

        // getDimension returns pixels. Dividing by FontDimensions.fDensity gives the value passed
        // to setTextSize, and the int cast drops any fraction.
        setTextSize((int) (getContext().getResources()
                .getDimension(
                        R.dimen.label_very_small_text_size) / FontDimensions.fDensity));

        // This runs after the default gradient is set, so a toolTipResource attribute replaces it.
        // Only this constructor reads XML attributes. The one-argument constructor leaves the
        // tooltip background null.
        initializeAttributes(attrs);
    }

    /**
     * public void setEnableToolTip(boolean value)
     * Provides the option to set to, whether Tool-Tip needs to be shown or not.
     *
     * @param value
     * 		boolean value, by default it's false. true to show tool-tip otherwise false.
     */
    public void setEnableToolTip(boolean value)
    {
        // Passing false only clears the flag. The dialog and the listener stay, and onLongClick
        // returns early.
        mEnableToolTip = value;

        if (mEnableToolTip)
        {
            setEnabled(isEnabled());// apply the image for the current state

            // The tooltip lives in its own translucent, untitled dialog window so it can be placed
            // at screen coordinates above other views.
            mPromptTip = new Dialog(mContext,
                    android.R.style.Theme_Translucent_NoTitleBar);
            mTipTextView = new TextView(mContext);

            // Hint:5 as padding in the left and right of the text; 2 as padding
            // in the top and bottom of the text.
            mTipTextView.setPadding(5, 2, 5, 2);
            mPromptTip.setContentView(mTipTextView);
            // The long-click listener is registered only here, so a tooltip can appear only after
            // this method has run with true.
            ImageButtonWithTip.this.setOnLongClickListener(this);

            mPromptTip.setCanceledOnTouchOutside(true);
            // With START|TOP gravity, params.x and params.y set in onLongClick are offsets from
            // the top-left of the screen.
            mPromptTip.getWindow().setGravity(Gravity.START | Gravity.TOP); // left and top.

            // FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach the
            // windows behind it.
            mPromptTip.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    /**
     * public void setButtonImages(int imageResID_Enabled, int imageResID_Pressed, int imageResID_Disabled)
     * Provide option to assign the button image for each state(enabled, pressed, disabled) of the button.
     *
     * @param imageResID_Enabled
     * 		enabled button image (drawable integer id).
     * @param imageResID_Pressed
     * 		pressed button image (drawable integer id).
     * @param imageResID_Disabled
     * 		disabled button image (drawable integer id).
     */
    // To set images for different button states(enabled, disabled, pressed)
    public void setButtonImages(int imageResID_Enabled, int imageResID_Pressed,
                                int imageResID_Disabled)
    {
        this.mImage_EnabledID = imageResID_Enabled;
        this.mImage_DisabledID = imageResID_Disabled;
        this.mImage_PressedID = imageResID_Pressed;

        setEnabled(isEnabled());// If buttons are created dynamically, this line
        // will set the current button image for the enable status.
    }

    /**
     * public boolean setButtonTipText(String tipText)
     * Provides facility to set tool-tip text.
     *
     * @param tipText
     * 		text to be displayed in a tool-tip.
     * @return
     * 		true if tool-tip enabled otherwise false.
     */
    // To set Tip (Tool Tip) text for button.
    public boolean setButtonTipText(String tipText)
    {
        // Text is stored only while the tooltip is enabled; otherwise it is dropped and false is
        // returned. So the tooloTipText attribute takes effect only if enableToolTip was handled
        // earlier in the attribute loop.
        if (mEnableToolTip)
        {
            this.mButtonTipText = tipText;
            mTipTextView.setText(mButtonTipText);
        }

        return mEnableToolTip;
    }

    /**
     * private Drawable prepareToolTipGradient()
     * This method would prepare the gradient for tool-tip to be displayed.
     *
     * @return gradient drawable
     */
    private Drawable prepareToolTipGradient()
    {
        // Dark-light-dark blue across the width, which gives a highlight in the centre.
        int[] colorsList = {Color.rgb(0, 127, 181), Color.rgb(81, 223, 255), Color.rgb(0, 127, 181)};
        GradientDrawable mGradientStateDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsList);
        mGradientStateDrawable.setCornerRadius(3.0f);
        mGradientStateDrawable.setShape(GradientDrawable.RECTANGLE);
        return mGradientStateDrawable;
    }

    /**
     * private void initializeAttributes(AttributeSet attrs)
     * To initialize the attributes from the layout XML.
     *
     * @param attrs
     * 		reference to get the custom attributes defined.
     */
    private void initializeAttributes(AttributeSet attrs)
    {
        // attrs - set of custom attrs.
        // It would get the handle to the resource referenced by the Activity
        // using styleable.xml id
        TypedArray attribs = mContext.obtainStyledAttributes(attrs, R.styleable.ImageButtonTip);
        // obtain the total number of attributes defined
        int i_TotalAttributesCount = attribs.getIndexCount();

        // Only attributes present in the XML are visited. Missing ones keep the field defaults.
        for (int i = 0; i < i_TotalAttributesCount; i++)
        {
            int index = attribs.getIndex(i);

            if (R.styleable.ImageButtonTip_disableResource == index)
            {
                mImage_DisabledID = attribs.getResourceId(index, -1);
            }
            else if (R.styleable.ImageButtonTip_initialResource == index)
            {
                mImage_EnabledID = attribs.getResourceId(index, -1);
            }
            else if (R.styleable.ImageButtonTip_pressedResource == index)
            {
                mImage_PressedID = attribs.getResourceId(index, -1);
            }
            else if (R.styleable.ImageButtonTip_toolTipResource == index)
            {
                int id = attribs.getResourceId(index, -1);
                // -1 means the attribute held no resource reference, so the current tooltip
                // background is kept.
                if (id != -1)
                {
                    setTooltipBackground(id);
                }
            }
            else if (R.styleable.ImageButtonTip_tooloTipTextSize == index)
            {
                int fontSize = attribs.getInt(index, -1);
                // -1 keeps the default size of 18.
                if (-1 != fontSize)
                {
                    setTooltipFontSize(fontSize);
                }
            }
            else if (R.styleable.ImageButtonTip_tooloTipText == index)
            {
                String toolTipText = attribs.getString(index);
                setButtonTipText(toolTipText);
            }
            else if (R.styleable.ImageButtonTip_enableToolTip == index)
            {
                boolean value = attribs.getBoolean(index, false);
                // False skips the call, so XML can turn the tooltip on but never off.
                if (value)
                {
                    setEnableToolTip(value);
                }
            }
        }

        attribs.recycle();
    }

    /**
     * public void setTooltipAutoDismissTimeInterval(int timeInterval)
     *
     * @param timeInterval
     * 		time to be set in milliseconds for tool-tip to be auto dismissed.
     */
    public void setTooltipAutoDismissTimeInterval(int timeInterval)
    {
        TIP_DISMISS_TIME_INTERVAL = timeInterval;
    }

    /*
     * public void setEnabled(boolean enabled) - Overrides the base class -
     * Applies the enabled or disabled image along with the state.
     * @see android.view.View#setEnabled(boolean)
     */
    // Overrides from the base class
    @Override
    public void setEnabled(boolean enabled)
    {
        // The base state is set first so the image below matches the new value.
        super.setEnabled(enabled);

        if (enabled)
        {
            if (mImage_EnabledID != -1)
            {
                setBackgroundResource(mImage_EnabledID);
            }
        }
        else
        {
            if (mImage_DisabledID != -1)
            {
                setBackgroundResource(mImage_DisabledID);
            }
        }
    }

    /**
     * this.OnTouchEvent(MotionEvent event)
     * Overrides the OnTouchEvent of base class. Checks out if clicked then provides facility to change the button
     * image pressed and then again enabled(released).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // This is called first so Button's click and long-click detection still run. Its return
        // value is ignored.
        super.onTouchEvent(event);

        // A disabled button consumes the event without changing the image.
        if (!isEnabled())
        {
            return true;
        }
        // UP and CANCEL both restore the enabled image, so the pressed image does not stay after
        // the gesture ends.
        if ((event.getAction() == MotionEvent.ACTION_UP))// For enabled
            // state image (released)
        {
            if (mImage_EnabledID != -1)
            {
                setBackgroundResource(mImage_EnabledID);
            }
        }
        if ((event.getAction() == MotionEvent.ACTION_DOWN)) // For pressed
            // state image
        {
            if (mImage_PressedID != -1)
            {
                setBackgroundResource(mImage_PressedID);
            }
        }
        if ((event.getAction() == MotionEvent.ACTION_CANCEL))
        {
            if (mImage_EnabledID != -1)
            {
                setBackgroundResource(mImage_EnabledID);
            }
        }

        // Always true, so touches never reach views underneath.
        return true;
    }

    /**
     * this.OnLongClick(View view)
     * The tool-tip would be displayed
     */
    @Override
    public boolean onLongClick(View view)
    {
        // Returns true to consume the long press even when no tooltip is shown.
        if (!mEnableToolTip)
        {
            return true;
        }

        int img_WdOfButton = getWidth();
        int img_HtOfButton = getHeight();

        // get the button location in the screen coordinates.
        int[] realWindowPosition = new int[2];
        getLocationOnScreen(realWindowPosition);

        mPromptTip.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = mPromptTip.getWindow().getAttributes();
        // Measured with the tooltip TextView's text size after mTooltipFontSize is applied.
        mTipTextView.setTextSize(mTooltipFontSize);
        int ctrlTextWidth = (int) getCtrlWidthBasedOnText(mButtonTipText, mTipTextView);
        // Centres the tooltip horizontally on the button. Example: for a button at x=300 that is
        // 100 wide, a 140-wide tooltip gives x=280 and a 60-wide tooltip gives x=320.
        if (ctrlTextWidth > img_WdOfButton)
        {
            params.x = realWindowPosition[0]
                    - (ctrlTextWidth - img_WdOfButton) / 2; // left
        }
        else
        {
            params.x = realWindowPosition[0] + (img_WdOfButton - ctrlTextWidth) / 2; // left
        }
        // Places the tooltip 5 px below the bottom edge of the button.
        params.y = realWindowPosition[1] + img_HtOfButton + 5; // top

        mTipTextView.setText(mButtonTipText);
        mTipTextView.setTextColor(mTooltipTextColor);
        mTipTextView.setTextSize(mTooltipFontSize);

        mPromptTip.getWindow().setAttributes(params);
        // With a null background, the translucent dialog theme shows through.
        if (null != mTooltipBkgDrawable)
        {
            mTipTextView.setBackgroundDrawable(mTooltipBkgDrawable);
        }
        mPromptTip.show();
        // The interval equals the total time, so onTick does no work and onFinish dismisses the
        // dialog after TIP_DISMISS_TIME_INTERVAL ms. Each long press starts its own timer.
        new CountDownTimer(TIP_DISMISS_TIME_INTERVAL,
                TIP_DISMISS_TIME_INTERVAL)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                mPromptTip.dismiss();
            }
        }.start();

        return true;
    }

    /**
     * private float getCtrlWidthBasedOnText(String testString, TextView textView)
     * This would provide the text width.
     *
     * @param testString
     * 		text string.
     * @param textView
     * 		reference to textView.
     * @return text width.
     */
    private float getCtrlWidthBasedOnText(String testString, TextView textView)
    {
        Paint paint = new Paint();
        float textSize = textView.getTextSize();
        paint.setTextSize(textSize);
        float widthText = paint.measureText(testString);

        final float MARGIN = 10.0f;// Just add +10 for ending(+5 for left and
        // right each)
        return (widthText + MARGIN);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (mPromptTip != null && mPromptTip.isShowing())
        {
            mPromptTip.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public boolean isEnabledTooltip()
    {
        return mEnableToolTip;
    }

    /**
     * The tooltip background, colour and size setters take effect at the next long press, when
     * onLongClick applies them.
     */
    public void setTooltipBackground(Drawable drawBkg)
    {
        mTooltipBkgDrawable = drawBkg;
    }

    public void setTooltipBackground(int bkgResId)
    {
        // An unknown resource id throws Resources.NotFoundException here.
        mTooltipBkgDrawable = mContext.getResources().getDrawable(bkgResId);
    }

    public void setToolTipTextColor(int toolTipTextColor)
    {
        mTooltipTextColor = toolTipTextColor;
    }

    public void setTooltipFontSize(int fontSize)
    {
        mTooltipFontSize = fontSize;
    }
}
