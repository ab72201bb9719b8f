package com.belnetra.essentials.imagetextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws a bitmap and a caption either side by side (IMAGE_TEXT_HORIZONTAL) or stacked
 * (IMAGE_TEXT_VERTICAL, the default). Only setType calls invalidate(); after the other setters,
 * the caller must redraw.
 */
@SuppressLint("DrawAllocation")
public class ImageTextView extends View
{
    private Bitmap mBmpImage;

    /**
     * Used only in vertical mode while the view is disabled. If it is unset, mBmpImage is drawn
     * instead.
     */
    private Bitmap mBmpDisImage;
    private int mBmpResID;

    /**
     * 0 means getBestFitTextSize computes the size on the next draw and caches it. Later caption
     * or view-size changes do not recompute it.
     */
    private float mCaptionSize;
    private String mCaption;

    // Defines for Orientation
    public static final int IMAGE_TEXT_HORIZONTAL = 111;
    /**
     * Any other mType value draws nothing.
     */
    public static final int IMAGE_TEXT_VERTICAL = 222;

    private int mType;

    private int mCaptionColor;
    private Paint mPaint;

    private Rect mRectButtonDrawable;

    private Rect mRectTextBounds;

    public ImageTextView(Context context)
    {
        super(context);
        initialize();
    }

    public ImageTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize()
    {
        setCaptionColor(Color.BLACK);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setAntiAlias(true);

        mRectButtonDrawable = new Rect();

        mRectTextBounds = new Rect();

        mType = IMAGE_TEXT_VERTICAL;
    }

    // function to set the text color
    public void setCaptionColor(int color)
    {
        mCaptionColor = color;
    }

    // To set size of parent layout/linear layout or anything
    public void setSize(int wd, int ht)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wd, ht);
        setLayoutParams(params);
    }

    /**
     * public void setCaption(String captionStr)
     * Allow to set the caption string to be displayed.
     *
     * @param captionStr
     * 		string to be displayed
     *
     */
    public void setCaption(String captionStr)
    {
        mCaption = captionStr;
    }

    public String getCaption()
    {
        return mCaption;
    }

    public int getBmpResID()
    {
        return mBmpResID;
    }

    public void setBmpResID(int id)
    {
        mBmpResID = id;
        // The bitmap is decoded at its resource size, and onDraw scales it into the target
        // rectangle.
        mBmpImage = BitmapFactory.decodeResource(getContext().getResources(), id);
    }

    // Create the custom view using this function.
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int myWdOfLayout = getWidth();
        int myHtOfLayout = getHeight();

        // mCaption must be non-null before the first draw, because both layouts read its length.
        switch (mType)
        {
            case IMAGE_TEXT_HORIZONTAL:
            {
                // text to the right of the image, both in one row
                if (mCaptionSize == 0) // optimization
                {
                    // The text gets the width left over after a square the size of the view's
                    // height is reserved for the image. Example: a 200x50 view gives a 150 by 50
                    // text area.
                    mCaptionSize = getBestFitTextSize(mCaption, myWdOfLayout
                            - myHtOfLayout, myHtOfLayout);

                }
                mPaint.setTextSize(mCaptionSize);

                mPaint.setColor(mCaptionColor);

                mPaint.getTextBounds(mCaption, 0, mCaption.length(),
                        mRectTextBounds);
                float captionX, captionY, diff;
                // The baseline sits at the vertical centre plus the bounds height. Example: height
                // 50 and bounds 20 high give y=15+20=35.
                diff = myHtOfLayout - mRectTextBounds.height();
                captionX = myHtOfLayout;
                captionY = diff / 2;
                captionY += mRectTextBounds.height();
                canvas.drawText(mCaption, captionX, captionY, mPaint);

                // The image square is inset 5 px, to the left of the caption. With height 50 it
                // spans x 5..45 and y 5..45.
                mRectButtonDrawable.top = 5;
                mRectButtonDrawable.left = ((int) captionX) - myHtOfLayout + 5;
                mRectButtonDrawable.bottom = myHtOfLayout - 5;
                mRectButtonDrawable.right = ((int) captionX) - 5;

                if (mBmpImage != null)
                {
                    canvas.drawBitmap(mBmpImage, null, mRectButtonDrawable, mPaint);
                }
            }
            break;
            case IMAGE_TEXT_VERTICAL:
            {
                // image on top, text centred below it
                {
                    // Example for a 200x100 view: the caption area is 180x90, the image band is 72
                    // high and the gap is 3. The image rect is left 17, top 3, right 83, bottom
                    // 69, and the caption band runs from y 72 to 90.
                    int captionLayoutSizeWidth = (myWdOfLayout * 90 / 100);
                    int captionLayoutSizeHeight = (getHeight() * 90 / 100);
                    int captionLayoutSizeHeightLessOffset = (captionLayoutSizeHeight * 80) / 100;
                    int gap = (captionLayoutSizeHeightLessOffset * 5) / 100;

                    mRectButtonDrawable.left = gap + (getHeight() - captionLayoutSizeHeightLessOffset)
                            / 2;
                    mRectButtonDrawable.top = gap;
                    mRectButtonDrawable.right = getHeight() - mRectButtonDrawable.left;
                    mRectButtonDrawable.bottom = captionLayoutSizeHeightLessOffset - mRectButtonDrawable.top;

                    if (isEnabled())
                    {
                        if (mBmpImage != null)
                        {
                            canvas.drawBitmap(mBmpImage, null,
                                    mRectButtonDrawable, mPaint);
                        }
                    }
                    else
                    {
                        if (mBmpDisImage != null)
                            canvas.drawBitmap(mBmpDisImage, null,
                                    mRectButtonDrawable,
                                    mPaint);
                        else if (mBmpImage != null)
                            canvas.drawBitmap(mBmpImage, null,
                                    mRectButtonDrawable,
                                    mPaint);

                    }

                    if (mCaptionSize == 0) // optimization
                    {
                        // The width budget is 90% of the width; a 200x100
                        // view gives 180.
                        mCaptionSize = getBestFitTextSize(mCaption,
                                captionLayoutSizeWidth,
                                captionLayoutSizeHeight);
                    }
                    mPaint.setTextSize(mCaptionSize);
                    mPaint.setColor(mCaptionColor);

                    mPaint.getTextBounds(mCaption, 0, mCaption.length(),
                            mRectTextBounds);

                    Rect captionRect = new Rect();
                    captionRect.left = 0;
                    captionRect.top = captionLayoutSizeHeightLessOffset;
                    captionRect.right = getWidth();
                    captionRect.bottom = captionLayoutSizeHeight;

                    int captionLayoutHeight = captionRect.height();
                    int captionLayoutWidth = captionRect.width();

                    int captionRectBoundTopLeftYCoord = captionLayoutSizeHeightLessOffset;

                    int numberOfPixelsHeight = (captionLayoutHeight - mRectTextBounds.height())
                            / 2;

                    int targetPosition = numberOfPixelsHeight
                            + mRectTextBounds.height();

                    int captionCoordY = captionRectBoundTopLeftYCoord + targetPosition;
                    // Centred across the full view width, not the 90% area.
                    int captionCoordX = (captionLayoutWidth - mRectTextBounds.width()) / 2;
                    if (!isEnabled())
                    {
                        // Disabled text is always dark grey, whatever mCaptionColor is.
                        mPaint.setColor(Color.DKGRAY); // Text color
                    }
                    canvas.drawText(mCaption, captionCoordX, captionCoordY, mPaint);
                }
            }

            break;
        }
    }

    // set the font size based upon the view size.
    public float getBestFitTextSize(String text, float viewWidth, float viewHeight)
    {
        // this function is returning the textsize so that the text looks best fit
        Paint mainPaint = new Paint();
        float scale = getResources().getDisplayMetrics().density;

        float textSize = 0;
        float textWidth = 0;
        // Starts at 1 so the loop runs when viewHeight > 1 and viewWidth > 0. Otherwise the loop
        // is skipped and a negative size is returned.
        float textHeight = 1;
        float addFor_DevelopmentTime = 1;

        while ((textWidth < viewWidth) && (viewHeight > textHeight))
        {
            // scale the text and convert it to pixel.
            // so that same screen would behave similar on devices whose
            // resolution is different.
            textSize = (addFor_DevelopmentTime * scale);
            mainPaint.setTextSize(textSize);

            // amount of space that the given text would require to completely
            // display itself on the screen.
            // It is the horizontal space that would be taken
            textWidth = mainPaint.measureText(text);
            // the vertical space:
            // top is always negative, describing the amount below the base
            // line that the topmost pixel in the font might appear.;
            textHeight = -mainPaint.getFontMetrics().top
                    + mainPaint.getFontMetrics().bottom;
            // The size steps by 1 dp, and the loop stops at the first size that overflows the
            // width or the height.
            addFor_DevelopmentTime++;
        }

        // Returns the first overflowing size minus one step. Example: at density 2, if 24 px is the
        // first to overflow, 22 is returned.
        return textSize - scale;
    }

    public void setType(int type)
    {
        mType = type;
        this.invalidate();
    }

    public void setCaptionSize(int captionSize)
    {
        // Passing 0 brings back automatic fitting on the next draw.
        mCaptionSize = captionSize;
    }

    public void setDisabledBmpResID(int id)
    {
        mBmpDisImage = BitmapFactory.decodeResource(getContext().getResources(), id);
    }
}
