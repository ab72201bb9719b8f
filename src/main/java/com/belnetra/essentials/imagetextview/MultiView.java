/*
 * Draws one bitmap and one text caption at positions and sizes set by the caller, with no layout
 * or measuring of its own. The setters only store values and none calls invalidate, so changes
 * show on the next redraw. onDraw scales the image into the rectangle given by its position and
 * size, then draws the caption with one shared Paint.
 */
package com.belnetra.essentials.imagetextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class MultiView extends View
{
    private Bitmap mImage;
    private int mCaptionSize;
    private int mCaptionColor;

    private String mCaption;

    /**
     * Image left and top in view pixels; with mImageWidth and mImageHeight they form the
     * destination rectangle, so the default size of zero leaves the image invisible.
     */
    private int mImageXPos;
    private int mImageYPos;

    /**
     * Passed straight to drawText, so the y value is the text baseline, not its top.
     */
    private int mCaptionXPos;
    private int mCaptionYPos;

    private int mImageWidth;
    private int mImageHeight;

    private Paint mPaint;

    private Rect mRectButtonDrawable;
    private Rect mRectTextBounds;

    public MultiView(Context context)
    {
        super(context);
        initialize();
    }

    public MultiView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public MultiView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize()
    {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setAntiAlias(true);
        mRectButtonDrawable = new Rect();
        mRectTextBounds = new Rect();
    }

    public void setImage(int id)
    {
        // When decoding yields null, onDraw skips the image.
        mImage = BitmapFactory.decodeResource(getContext().getResources(), id);
    }

    public void setCaption(String caption)
    {
        mCaption = caption;
    }

    public void setImagePosition(int xPos, int yPos)
    {
        mImageXPos = xPos;
        mImageYPos = yPos;
    }

    public void setCaptionPosition(int xPos, int yPos)
    {
        mCaptionXPos = xPos;
        mCaptionYPos = yPos;
    }

    public void setCaptionSize(int size)
    {
        mCaptionSize = size;
    }

    /**
     * The default of 0 is fully transparent, so the caption stays invisible until a colour is set.
     */
    public void setCaptionColor(int color)
    {
        mCaptionColor = color;
    }

    public void setImageSize(int width, int height)
    {
        mImageWidth = width;
        mImageHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (canvas != null)
        {
            if (mImage != null)
            {
                // Example: position (10, 20) with size 40x30 gives the rectangle 10, 20, 50, 50,
                // and the whole bitmap is scaled to fill it.
                mRectButtonDrawable.left = mImageXPos;
                mRectButtonDrawable.top = mImageYPos;
                mRectButtonDrawable.right = mImageXPos + mImageWidth;
                mRectButtonDrawable.bottom = mImageYPos + mImageHeight;

                // drawBitmap applies mPaint's alpha, and after the first draw that is the alpha of
                // mCaptionColor, so it is set back to opaque here.
                mPaint.setAlpha(255);
                canvas.drawBitmap(mImage, null, mRectButtonDrawable, mPaint);
            }

            if (mCaption != null)
            {
                mPaint.setTextSize(mCaptionSize);
                mPaint.setColor(mCaptionColor);

                canvas.drawText(mCaption, mCaptionXPos, mCaptionYPos, mPaint);
            }

        }
    }

}
