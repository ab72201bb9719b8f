/*
 * Draws the tooltip's arrow as a filled triangle whose tip sits on a pivot point given in screen
 * coordinates and whose base lies on the view edge next to the container. The owning tooltip sets
 * the gravity and pivot, and each setter calls invalidate so the next onDraw uses the new values.
 * The triangle is filled with the background color through vertex colors, and only its two slanted
 * sides are outlined with the paint.
 */
package com.belnetra.essentials.tooltipctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

public class ToolTipMarker extends View {

    /**
     * Stroke-only paint, used for the outline lines; the fill comes from the vertex colors.
     */
    Paint paint = new Paint();

    private int gravity = Gravity.START;
    private int pivotX;
    private int pivotY;
    private int bkgColor = Color.parseColor("#88000000");
    private int strokeWidth = 2;
    private int strokeColor = Color.BLUE;

    public ToolTipMarker(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setGravity(int value){
        this.gravity = value;
        invalidate();
    }

    public void setPivotCoordinates(int x, int y) {
        this.pivotX = x;
        this.pivotY = y;
        invalidate();
    }

    public void setBkgColor(int color) {
        this.bkgColor = color;
        invalidate();
    }

    public void setStrokeWidth(int size, int color) {
        this.strokeWidth = size;
        this.strokeColor = color;

        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int []location = new int[2];
        getLocationOnScreen(location);
        // Turns the screen pivot into view-local coordinates: pivot (300, 520) with the view at
        // (280, 470) gives (20, 50).
        int pX = pivotX - location[0];
        int pY = pivotY - location[1];

        // Half the base width, so each arrow base spans 20 pixels.
        final int size = 10;
        // One background color per vertex so drawVertices fills the triangle in a single flat
        // color.
        int[] colors = {bkgColor, bkgColor, bkgColor, bkgColor, bkgColor, bkgColor};

        // Each case puts the tip at the pivot and the base on the edge facing the container; the
        // base is not stroked, so the arrow joins the container's border openly; CENTER and other
        // values draw nothing.
        switch (gravity) {
            case Gravity.TOP: {
                float[] triangles = {pX,pY, pX-size, 0, pX+size,0};
                // Draw the traingle
                canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, triangles.length, triangles, 0, null, 0, colors, 0, null, 0, 0, paint);
                canvas.drawLine(pX,pY, pX-size, 0, paint); //left line
                canvas.drawLine(pX,pY, pX+size, 0, paint); //right line
                break;
            }
            case Gravity.BOTTOM: {
                float[] triangles = {pX,pY, pX-size, height, pX+size, height};
                // Draw the traingle
                canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, triangles.length, triangles, 0, null, 0, colors, 0, null, 0, 0, paint);
                canvas.drawLine(pX,pY, pX-size, height, paint); //left line
                canvas.drawLine(pX,pY, pX+size, height, paint); //right line
                break;
            }
            case Gravity.END: {
                float[] triangles = {pX,pY, width, pY-size, width, pY+size};
                // Draw the traingle
                canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, triangles.length, triangles, 0, null, 0, colors, 0, null, 0, 0, paint);
                canvas.drawLine(pX,pY, width, pY-size, paint); //upper line
                canvas.drawLine(pX,pY, width, pY+size, paint); //lower line
                break;
            }

            // Arrow for a tooltip left of the anchor: the base lies on the left edge, x = 0,
            // beside the container.
            case Gravity.START: {
                float[] triangles = {pX,pY, 0, pY-size, 0,pY+size};
                // Draw the traingle
                canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, triangles.length, triangles, 0, null, 0, colors, 0, null, 0, 0, paint);
                canvas.drawLine(pX,pY, 0, pY-size, paint); //upper line
                canvas.drawLine(pX,pY, 0, pY+size, paint); //lower line
            }
        }
    }
}
