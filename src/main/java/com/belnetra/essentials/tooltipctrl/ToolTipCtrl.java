/*
 * Shows a floating tooltip in a translucent Dialog whose content is a LinearLayout holding a
 * ToolTipMarker (the arrow strip) and a ToolTipContainer (the caller's view). setAlignment picks
 * the side: a setContent* method reorders the marker and hands both children screen-space pivot
 * points, and a setPosition* method moves the window relative to the pivot. setMarkPoint stores
 * the anchor rectangle and onSizeChanged stores the dialog size; each re-runs the positioning for
 * the current gravity, because the window offsets depend on both.
 */
package com.belnetra.essentials.tooltipctrl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ToolTipCtrl {

    private Context mContext;
    private Dialog toolTipDlg;

    private ToolTipContainer toolTipContainer;
    private ToolTipMarker toolTipMarker;

    /**
     * One of Gravity.START, END, TOP, BOTTOM or CENTER; any other value falls to the centred
     * layout.
     */
    private int gravity;
    private LinearLayout parentLayout;

    /**
     * Stay 0 until onSizeChanged runs, so earlier positioning ignores the tooltip's own size.
     */
    private int toolTipDlgWidth;
    private int toolTipDlgHeight;

    private int pivotWidth;
    private int pivotHeight;

    private int pivotX;
    private int pivotY;

    /**
     * Thickness in pixels of the marker strip, and the gap between the anchor and the container's
     * pivot.
     */
    private final int VIEW_TOOLTIP_SIZE = 20;

    public ToolTipCtrl(Context context) {

        this.mContext = context;
        toolTipDlg = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        toolTipDlg.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        toolTipDlg.setCanceledOnTouchOutside(true);
        // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog pass through to the windows behind
        // it.
        toolTipDlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        toolTipDlg.setCancelable(true);

        parentLayout = new LinearLayout(context);
        parentLayout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        parentLayout.setBackgroundColor(Color.TRANSPARENT);

        toolTipContainer = new ToolTipContainer(context, this);
        toolTipContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The gravity field is still 0 here; setAlignment below replaces this with START.
        toolTipContainer.set_gravity(gravity);

        toolTipMarker = new ToolTipMarker(context);

        parentLayout.addView(toolTipMarker);
        parentLayout.addView(toolTipContainer);
        parentLayout.setGravity(Gravity.CENTER);
        toolTipDlg.setContentView(parentLayout);

        // Sets the default side with pivot and size all 0, so callers should set a mark point and
        // let the size arrive before showing.
        setAlignment(Gravity.START);
    }

    /**
     * Only the window offset is recomputed here; the child order and pivots set by setAlignment
     * stay as they were.
     */
    public void onSizeChanged(int w, int h){
        toolTipDlgWidth = w;
        toolTipDlgHeight = h;

        switch (gravity){

            case Gravity.START:
                setPositionLeft();
            break;
            case Gravity.END:
                setPositionRight();
            break;
            case Gravity.TOP:
                setPositionTop();
            break;
            case Gravity.BOTTOM:
                setPositionBottom();
            break;
            case Gravity.CENTER:
            default:
                setPositionCenter();
            break;
        }
    }

    /**
     * Screen coordinates of the anchor's top-left corner plus its size; setAlignment re-runs so
     * both the marker pivots and the window position use the new anchor.
     */
    public void setMarkPoint(int posX, int posY, int width, int height){
        pivotWidth = width;
        pivotHeight = height;

        pivotX = posX;
        pivotY = posY;

        setAlignment(gravity);
    }

    /**
     * Treats the anchor as a zero-size point, so the tooltip is placed against that exact pixel.
     */
    public void setMarkPoint(int posX, int posY) {
        pivotWidth = 0;
        pivotHeight = 0;

        pivotX = posX;
        pivotY = posY;

        setAlignment(gravity);
    }

    public void setContent(View view){
        // Clearing first keeps the container to one content view.
        toolTipContainer.removeAllViews();
        toolTipContainer.addView(view);
    }

    public void setAlignment(int align) {
        gravity = align;
        switch (align) {
            case Gravity.START:
                setContentLeft();
                setPositionLeft();

                break;
            case Gravity.END:
                setContentRight();
                setPositionRight();
                break;
            case Gravity.TOP:
                setContentTop();
                setPositionTop();
                break;
            case Gravity.BOTTOM:
                setContentBottom();
                setPositionBottom();
                break;

            case Gravity.CENTER:
            default:
                setContentCenter();
                setPositionCenter();
        }
    }

    public void show() {
        toolTipDlg.show();
    }

    public void dismiss(){
        toolTipDlg.dismiss();
    }

    public void setBkgColor(int color){
        toolTipMarker.setBkgColor(color);
        toolTipContainer.setBkgColor(color);
    }

    /**
     * Padding equal to the stroke width keeps the content inset by the border's thickness.
     */
    public void setBorderStyle(int size, int color){
        toolTipMarker.setStrokeWidth(size, color);
        toolTipContainer.setStrokeWidth(size, color);
        toolTipContainer.setPadding(size, size, size, size);
    }

    private void setPositionRight(){
        // Anchoring at TOP|START makes x and y plain offsets from the screen's top-left.
        toolTipDlg.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.START;

        // The marker is the first child here, so the window's left edge sits on the anchor's right
        // edge with no extra shift.
        int posX = pivotX+pivotWidth;
        // Centres vertically on the anchor: pivotY 500, pivotHeight 40, dialog height 100 gives y
        // = 500 + 20 - 50 = 470.
        int posY = pivotY+pivotHeight/2-toolTipDlgHeight/2;

        WindowManager.LayoutParams attributes = toolTipDlg.getWindow().getAttributes();
        attributes.x = posX;
        attributes.y = posY;
        toolTipDlg.getWindow().setAttributes(attributes);
    }

    private void setContentRight(){
        // Removing and re-adding reorders the marker; index 0 puts it before the container, left
        // of it in a horizontal layout.
        parentLayout.removeView(toolTipMarker);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.addView(toolTipMarker, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(VIEW_TOOLTIP_SIZE, LinearLayout.LayoutParams.MATCH_PARENT);
        toolTipMarker.setLayoutParams(lp);
        toolTipMarker.setPivotCoordinates(pivotX+pivotWidth, pivotY+pivotHeight/2);
        toolTipMarker.setGravity(Gravity.END);

        toolTipContainer.set_gravity(Gravity.END);
        // The container's pivot sits one marker thickness beyond the anchor edge, where the
        // arrow's base meets it.
        toolTipContainer.setPivotCoordinates(pivotX+pivotWidth+VIEW_TOOLTIP_SIZE, pivotY+pivotHeight/2);
    }

    private void setPositionLeft(){

        toolTipDlg.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.START;

        // The marker follows the container here, so the window shifts left by its width plus the
        // strip: pivotX 300, width 200 gives x = 300 - 220 = 80.
        int posX = pivotX-(toolTipDlgWidth+VIEW_TOOLTIP_SIZE);
        int posY = pivotY+pivotHeight/2-toolTipDlgHeight/2;

        WindowManager.LayoutParams attributes = toolTipDlg.getWindow().getAttributes();
        attributes.x = posX;
        attributes.y = posY;

        toolTipDlg.getWindow().setAttributes(attributes);
    }

    private void setContentLeft(){
        parentLayout.removeView(toolTipMarker);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Only the container is left after removal, so index 1 appends the marker after it, on the
        // right.
        parentLayout.addView(toolTipMarker, 1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(VIEW_TOOLTIP_SIZE, LinearLayout.LayoutParams.MATCH_PARENT);
        toolTipMarker.setLayoutParams(lp);
        toolTipMarker.setPivotCoordinates(pivotX, pivotY+pivotHeight/2);
        toolTipMarker.setGravity(Gravity.START);

        toolTipContainer.set_gravity(Gravity.START);
        toolTipContainer.setPivotCoordinates(pivotX-VIEW_TOOLTIP_SIZE, pivotY+pivotHeight/2);
    }

    private void setPositionTop(){
        toolTipDlg.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.START;

        // Centres horizontally: pivotX 100, pivotWidth 60, width 200 gives x = 100 - 70 = 30, so
        // both centres fall at 130.
        int posX = pivotX-(toolTipDlgWidth-pivotWidth)/2;
        // Places the window's bottom edge one marker thickness above the anchor's top.
        int posY = pivotY-(toolTipDlgHeight+VIEW_TOOLTIP_SIZE);

        WindowManager.LayoutParams attributes = toolTipDlg.getWindow().getAttributes();

        attributes.x = posX;
        attributes.y = posY;

        toolTipDlg.getWindow().setAttributes(attributes);
    }

    private void setContentTop(){
        parentLayout.removeView(toolTipMarker);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.addView(toolTipMarker, 1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VIEW_TOOLTIP_SIZE);
        toolTipMarker.setLayoutParams(lp);
        toolTipMarker.setPivotCoordinates(pivotX+pivotWidth/2, pivotY);
        toolTipMarker.setGravity(Gravity.TOP);

        toolTipContainer.set_gravity(Gravity.TOP);
        toolTipContainer.setPivotCoordinates(pivotX+pivotWidth/2, pivotY-VIEW_TOOLTIP_SIZE);
    }

    private void setPositionBottom(){
        toolTipDlg.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.START;

        int posX = pivotX-(toolTipDlgWidth-pivotWidth)/2;
        // The marker is the top child here, so the window starts right at the anchor's bottom
        // edge.
        int posY = pivotY+pivotHeight;

        WindowManager.LayoutParams attributes = toolTipDlg.getWindow().getAttributes();

        attributes.x = posX;
        attributes.y = posY;

        toolTipDlg.getWindow().setAttributes(attributes);
    }

    private void setContentBottom(){
        parentLayout.removeView(toolTipMarker);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.addView(toolTipMarker, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VIEW_TOOLTIP_SIZE);
        toolTipMarker.setLayoutParams(lp);
        toolTipMarker.setPivotCoordinates(pivotX+pivotWidth/2, pivotY+pivotHeight);
        toolTipMarker.setGravity(Gravity.BOTTOM);

        toolTipContainer.set_gravity(Gravity.BOTTOM);
        toolTipContainer.setPivotCoordinates(pivotX+pivotWidth/2, pivotY+pivotHeight+VIEW_TOOLTIP_SIZE);
    }

    private void setPositionCenter(){
        // CENTER with zero offsets puts the window in the middle of the screen, ignoring the
        // anchor.
        toolTipDlg.getWindow().getAttributes().gravity = Gravity.CENTER;

        WindowManager.LayoutParams attributes = toolTipDlg.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        toolTipDlg.getWindow().setAttributes(attributes);
    }

    private void setContentCenter(){
        // The marker is left out entirely in this mode; the other setContent* methods add it back.
        parentLayout.removeView(toolTipMarker);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        toolTipContainer.set_gravity(Gravity.CENTER);
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        toolTipDlg.setCanceledOnTouchOutside(cancelable);
        // The flag is cleared whatever the argument, so the dialog window receives outside
        // touches, which canceling on an outside touch needs.
        toolTipDlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    public void setAnimation(int anim){
        // Takes a style resource id holding window enter and exit animations.
        toolTipDlg.getWindow().getAttributes().windowAnimations = anim;
    }
}
