/*
 * Shows a full-screen camera dialog that captures a frame through CamPreview, cuts a circular
 * region out of it, and passes the result to a histogram view and to a listener. The constructor
 * inflates the layout, loads a three-entry calibration table (centre x, y, radius and port plate
 * size) from a data file on external storage, wires the controls and opens the camera. Callers set
 * the mode flags with the four-argument show before the dialog appears. A captured bitmap arrives
 * in onBitmapCaptured. In diagnostics mode the circle is measured from dark pixel boundaries and
 * written back to the table; otherwise the stored entry for the current port plate size is used.
 * Dismissing reports Continue or Cancel through ICameraDlgEventsListener.
 */
package com.belnetra.essentials.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.belnetra.essentials.camera.customviews.DragOvalView;
import com.belnetra.essentials.customcontrols.R;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as both the snapshot callback and the picture callback of the CamPreview it hosts, so each
 * capture goes through onBeforeCapture, onPictureTaken and onBitmapCaptured here.
 */
public class CameraDlg extends Dialog implements OnSnapshotReady,
        Camera.PictureCallback {

    Button btnZoom, mbtnMinus, mbtnPlus;
    TextView mTxtBackLightPercentage, mTxtCountDown;
    ZoomControls zoomControls;
    FrameLayout framePreviewLayout;
    private SeekBar mBrightnessSeekBar;
    Button btnCapture, btnHistogram, btnPreview, btnCancel,
            btnContinue;
    CheckBox chkHistogramType, chkAutoExposure;
    LinearLayout mHistogramViewLayout;
    ImageView cameraCapture, cameraPreviewCapture;
    CamPreview cameraPreview;
    CheckBox chkRed, chkGreen, ChkBlue;
    /**
     * Set to zero at construction and not read by any method here.
     */
    int mAllowedPreviewBmpHeight = 0, mAllowedPreviewBmpWidth = 0;
    private Context mContext;
    /**
     * Neither constant is changed at run time; IMAGE_QUALITY is the JPEG quality used in the
     * compress round trip inside onBitmapCaptured.
     */
    private static int CAPTURED_BMP_DESIRED_WIDTH = 200;
    private static int IMAGE_QUALITY = 90;

    Camera mCamera = null;
    /**
     * Tracks whether zoom() has added ZoomControls to the preview frame, so the next click knows
     * whether to add or remove them.
     */
    boolean blnzoom = false;
    HistogramView mHistogramView = null;
    private ICameraDlgEventsListener mCamListener = null;
    /**
     * Passed to the listener on dismiss. Continue and an immediate capture set it to true, Cancel
     * sets it to false, and any other dismissal reports whatever value was last set.
     */
    private boolean mblnAction = false;
    /**
     * Starts at 4, the same value as mMaxIntesity, and onBitmapCaptured passes it to
     * setBackLightIntensity after every capture.
     */
    private int mnBackLightIntensity = 4;

    public static final String BACKLIGHT_SECTION = "BackLight_Section";
    public static final String BACKLIGHT_INTENSITY = "BackLight_Intensity";

    /**
     * Chooses between measuring and storing the circle (true) and reading the stored circle
     * (false) in onBitmapCaptured; it also changes the Continue label and the light state set
     * before a capture.
     */
    private boolean mFromDiagnostics = false;
    CountDownTimer mCountDownTimer = null;

    DragOvalView mDragOvalView = null;
    private RectF mDragOvalClipRegion = null;
    private boolean mPreviewonly = false;
    /**
     * Holds the port plate size from show; it is matched against the mPP field of the calibration
     * entries, and the values 2000, 1000 and 625 get their own margins and ratios.
     */
    int mPortplateSize = -1;

    /**
     * Per-channel brightness threshold for calcMaxDiameter: a pixel counts as boundary only when
     * its red, green and blue values are all below 120.
     */
    int minGrayBoundaryColor = 120;
    int mMaxIntesity = 4;
    int mMinIntesity = 1;
    private boolean mImmediateCapture = false;

    Bitmap mFinalScaledBmp = null, mCapturedBmp = null;

    /**
     * Read four values at a time by initCamDataAOV, which gives three default entries: (287, 349,
     * radius 223) for plate 2000, (285, 257, 121) for 1000 and (286, 357, 75) for 625.
     */
    int arrDataPP[] = new int[]{287, 349, 223, 2000, // x,y,radius, pp
            285, 257, 121, 1000, 286, 357, 75, 625};

    private static final String CAMERAAV = "CAMERA_AV";
    /**
     * Calibration table indexed 0 to 2. onBitmapCaptured reads get(0) to get(2), so it needs all
     * three entries that getPPDetails loads.
     */
    ArrayList<PointDataAOV> mnListDataAOV = new ArrayList<>();

    /**
     * The order matters: init must inflate the layout and find the views before
     * addControlListeners attaches to them, and the camera goes to the preview only when
     * Camera.open succeeded.
     */
    public CameraDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        init();
        addControlListeners();
        mCamera = getCameraInstance();
        if (mCamera != null) {
            setCamera();
        }

    }

    public boolean isCameraDeviceAvailable() {
        return mCamera != null;
    }

    private void init() {
        setContentView(R.layout.cameradialog);
        // Sets both the enter/exit animation and a MATCH_PARENT window so the dialog covers the
        // whole screen.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        framePreviewLayout = (FrameLayout) findViewById(R.id.camera_preview);
        btnZoom = (Button) findViewById(R.id.zoom);
        btnCapture = (Button) findViewById(R.id.capture);
        btnHistogram = (Button) findViewById(R.id.histogram);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        mHistogramViewLayout = (LinearLayout) findViewById(R.id.lv1);
        chkRed = (CheckBox) findViewById(R.id.red);
        chkGreen = (CheckBox) findViewById(R.id.green);
        ChkBlue = (CheckBox) findViewById(R.id.blue);
        chkHistogramType = (CheckBox) findViewById(R.id.chkHistogramType);
        chkAutoExposure = (CheckBox) findViewById(R.id.chkAutoExposure);
        cameraPreview = (CamPreview) findViewById(R.id.camera_previewWnd);
        cameraPreviewCapture = (ImageView) findViewById(R.id.camera_preview_capture);
        // The capture thumbnail is rotated by a quarter turn on screen. The stored bitmap is
        // rotated separately in onBitmapCaptured.
        cameraPreviewCapture.setRotation(90);
        mHistogramView = (HistogramView) findViewById(R.id.histogramview);

        cameraPreview.setOnSnapshotReady(this);
        cameraPreview.setOnPicture(this);
        // Fills mnListDataAOV before any capture can happen, because onBitmapCaptured indexes into
        // it.
        getPPDetails();

    }

    /**
     * Entry point for callers: it stores the mode flags first, because the no-argument show reads
     * mFromDiagnostics and mPreviewonly when it sets the Continue button. The long plate size is
     * cast to int, so values beyond the int range wrap.
     */
    public void show(boolean previewonly, long mPrtPltSize,
                     boolean m_blnFromDiagnostics, boolean immediateCapture) {
        mPreviewonly = previewonly;
        mPortplateSize = (int) mPrtPltSize;
        mFromDiagnostics = m_blnFromDiagnostics;
        mImmediateCapture = immediateCapture;
        show();
    }

    /**
     * In preview-only mode outside diagnostics, Continue stays disabled whatever is requested. In
     * every other mode it follows the argument.
     */
    private void setContinueEnabled(boolean enable) {
        if (mPreviewonly && !mFromDiagnostics) {
            btnContinue.setEnabled(false);
        } else
            btnContinue.setEnabled(enable);
    }

    @Override
    public void show() {
        // Clears the previous result before showing, so Continue stays disabled and the histogram
        // stays empty until a new frame is captured. Any exception here, including one from
        // super.show, is swallowed and the dialog does not appear.
        try {
            mHistogramView.clearHistogram();
            mFinalScaledBmp = null;
            framePreviewLayout.invalidate();
            cameraPreviewCapture.setImageResource(android.R.color.transparent);
            setContinueEnabled(false);
            setViewLightState(2);
            if (mFromDiagnostics)
                btnContinue.setText(mContext.getString(R.string.IDS_CAMERA_AV));
            else
                btnContinue.setText(mContext.getString(R.string.str_Continue));

            super.show();

        } catch (Exception ex) {
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch restarts the auto log-off timer when the hosting context implements
        // IAutoLogOff. For other contexts the failed cast is caught and the touch goes on to
        // normal handling.
        try {
            IAutoLogOff mAutoLogOffListener = (IAutoLogOff) mContext;
            mAutoLogOffListener.startAutoLogOffTimer();
        } catch (Exception ex) {
        }

        return super.onTouchEvent(event);
    }

    private void stopCountdown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Replaces any running timer. The new one ticks once a second for 30 seconds and then
     * dismisses the dialog, which runs the dismiss listener with the current mblnAction.
     */
    private void startCountdown() {
        stopCountdown();
        mCountDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String strmessage = mContext
                        .getString(R.string.label_Dialog_Closed_In);
                long mSec = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        mCountDownTimer.start();
    }

    private void addControlListeners() {
        btnZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                zoom();
            }
        });

        // Capture disables its own button until onBitmapCaptured enables it again, which stops a
        // second capture from starting while one is in progress.
        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onClickCaptureBtn();
            }
        });

        btnHistogram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mblnAction = false;
                dismiss();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mblnAction = true;
                dismiss();
            }
        });

        // The fill-mode toggle is ignored until a bitmap has been captured.
        chkHistogramType
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (mHistogramView == null || mFinalScaledBmp == null)
                            return;

                        mHistogramView.setFillMode(isChecked);
                    }
                });

        chkAutoExposure
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        cameraPreview.setAutoExposure(isChecked);

                    }
                });

        setOnDismissListener(new OnDismissListener() {

            // Reports the outcome, stops any countdown and resets the capture label. The try block
            // keeps a failing listener from breaking the dismissal.
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (mCamListener != null)
                        mCamListener.onFinishCaptureImage(mblnAction);
                    stopCountdown();
                    btnCapture.setText(mContext.getString(R.string.label_capture));

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        // Each colour checkbox turns one histogram channel on or off and redraws at once. Unlike
        // the fill-mode toggle, this works before any capture.
        chkRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (mHistogramView != null) {
                    mHistogramView.setShowRedHistogram(isChecked);
                    mHistogramView.refresh();
                }
            }
        });

        chkGreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (mHistogramView != null) {
                    mHistogramView.setShowGreenHistogram(isChecked);
                    mHistogramView.refresh();
                }
            }
        });

        ChkBlue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (mHistogramView != null) {
                    mHistogramView.setShowBlueHistogram(isChecked);
                    mHistogramView.refresh();
                }
            }
        });


    }

    public void setCameraDlgEventsListener(
            ICameraDlgEventsListener camEventsListener) {
        mCamListener = camEventsListener;
    }

    /**
     * Clamps only from above: a request of 7 is sent as 4, while values below mMinIntesity pass
     * through unchanged. The value is sent only to the listener and is not stored in
     * mnBackLightIntensity.
     */
    public void setBackLightIntensity(int nIntesity) {
        if (nIntesity > mMaxIntesity)
            nIntesity = mMaxIntesity;
        if (mCamListener != null)
            mCamListener.onChangeBackLightIntensity(nIntesity);
    }

    /**
     * Forwards the state to the listener. This class sends 2 on show and after a picture is taken,
     * and 1 just before a non-diagnostics capture.
     */
    public void setViewLightState(int nLightState) {
        if (mCamListener != null) {
            mCamListener.onChangeViewLightState(nLightState);
        }
    }

    public int getBackLightIntensity() {
        return mnBackLightIntensity;
    }

    /**
     * Creates a new ZoomControls each time and adds it on top of the preview frame. Each click
     * steps the CamPreview zoom one level in or out.
     */
    private void enableZoomControls() {
        zoomControls = new ZoomControls(mContext);
        zoomControls.setIsZoomInEnabled(true);
        zoomControls.setIsZoomOutEnabled(true);
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraPreview.zoomCamera(true);

            }
        });
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraPreview.zoomCamera(false);
            }
        });

        framePreviewLayout.addView(zoomControls);
    }

    /**
     * Any failure while attaching the camera to the preview is swallowed, and
     * isCameraDeviceAvailable still reports true because mCamera is not null.
     */
    private void setCamera() {
        try {
            cameraPreview.setCamera(mCamera);
        } catch (Exception ex) {
        }
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Makes a vertically flipped copy of the bitmap, paints the mDragOvalClipRegion oval on it,
     * and then draws the original bitmap through SRC_IN so that only pixels where the oval was
     * painted keep their alpha. Any exception during the drawing returns null instead of a bitmap.
     */
    public Bitmap getBitmapClippedRegion(Bitmap bmp) {
        try {
            int bmpW = bmp.getWidth();
            int bmpH = bmp.getHeight();
            Matrix matrix = new Matrix();

            matrix.preScale(1.0f, -1.0f);

            Bitmap outputImageBmp = Bitmap.createBitmap(bmp, 0, 0,
                    bmp.getWidth(), bmp.getHeight(), matrix, true);
            Canvas canvas = new Canvas(outputImageBmp);
            final int color = 0xFF424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawOval(mDragOvalClipRegion, paint);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, rect, rect, paint);

            return outputImageBmp;
        } catch (Exception unhandledException) {
            return null;
        }
    }


    /**
     * Encodes the final circular bitmap through CamPreview at quality 100. It returns null until a
     * capture or createBitamapFromBlob has set mFinalScaledBmp.
     */
    public byte[] getBlobFromBitmap() {
        if (mFinalScaledBmp != null)
            return cameraPreview.getBlobFromBitmap(mFinalScaledBmp, 100);
        else
            return null;
    }

    /**
     * Decodes stored bytes into mFinalScaledBmp, so a later getBlobFromBitmap returns this image
     * again. A null array throws.
     */
    public Bitmap createBitamapFromBlob(byte[] result) {
        mFinalScaledBmp = BitmapFactory.decodeByteArray(result, 0,
                result.length, null);
        return mFinalScaledBmp;
    }

    /**
     * Called after the shutter fires. It puts the light back to state 2 whatever mode is active,
     * which reverses the state 1 set in onBeforeCapture.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        setViewLightState(2);
    }

    @Override
    public void onBeforeCapture() {
        if (!mFromDiagnostics)
            setViewLightState(1);
    }

    /**
     * Starts an asynchronous capture. On failure the stack trace is printed and the capture button
     * stays disabled.
     */
    public void onClickCaptureBtn() {
        try {
            btnCapture.setEnabled(false);
            cameraPreview.takeCamPreview();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds a timestamped path under the public Pictures directory in a CameraActivity folder,
     * creating the folder if needed. It returns null when the folder cannot be created and for any
     * type other than MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraActivity");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;

        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = null;
        } else {
            return null;
        }

        return mediaFile;
    }

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Writes the bitmap as PNG to a new timestamped file. For PNG, which is lossless, the quality
     * value 85 has no effect, and any failure, including a null path, is swallowed.
     */
    private void saveFile(Bitmap bmp) {
        try {
            File fileImage = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            java.io.FileOutputStream out = new java.io.FileOutputStream(
                    fileImage);
            bmp.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Toggles between adding and removing the zoom controls and switches the button label to the
     * opposite action.
     */
    public void zoom() {
        if (!blnzoom) {
            btnZoom.setText(mContext.getResources().getString(
                    R.string.IDS_Camera_Zoom_Disable));
            enableZoomControls();
            blnzoom = true;
        } else {
            btnZoom.setText(mContext.getResources().getString(
                    R.string.IDS_Camera_Zoom_Enable));
            removeZoomControls();
            blnzoom = false;
        }
    }

    public void removeZoomControls() {
        framePreviewLayout.removeView(zoomControls);
    }


    public void onClickPreviewBtn() {
        try {
            mHistogramView.clearHistogram();
            cameraPreview.startCamPreview();
        } catch (Exception ex) {
        }
    }

    public void releaseCamera() {
        cameraPreview.releaseCamera();
    }

    /**
     * Re-enables capture and Continue, and shows the raw frame before any processing, so the
     * thumbnail appears even when processing later fails.
     */
    @Override
    public void onBitmapCaptured(Bitmap bmp) {
        btnCapture.setEnabled(true);
        setContinueEnabled(true);
        cameraPreviewCapture.setImageBitmap(bmp);

        try {
            Bitmap rotatedBmp = null;
            Point center = null;
            try {
                // Mirrors horizontally and then rotates by 90 degrees, which swaps width and
                // height. Stored centres and radii are in the coordinates of this rotated bitmap.
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                matrix.postRotate(90);

                rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                        bmp.getHeight(), matrix, true);

                SharedPreferences spCameraAV = mContext.getSharedPreferences(CAMERAAV, Context.MODE_PRIVATE);
                center = new Point();
                // Diagnostics path: measure the circle on this frame and overwrite the table entry
                // whose plate size matches. When no entry matches, nothing is replaced but the
                // table is still saved.
                if (mFromDiagnostics) {
                    // The centre is the midpoint of the widest chord.
                    // calBitmapMidPointsBasedOnColorPixelValue also sets mCameraAVRadius to half
                    // that chord's width, and that radius is stored below.
                    Point diameterPoints[] = calBitmapMidPointsBasedOnColorPixelValue(rotatedBmp);
                    center.x = (diameterPoints[1].x + diameterPoints[0].x) / 2;
                    center.y = (diameterPoints[1].y + diameterPoints[0].y) / 2;
                    spCameraAV.edit();
                    PointDataAOV objPointDataAOV = new PointDataAOV();
                    objPointDataAOV.mX = center.x;
                    objPointDataAOV.mY = center.y;
                    objPointDataAOV.mRadius = mCameraAVRadius;
                    objPointDataAOV.mPP = mPortplateSize;
                    for (int i = 0; i < 3; i++) {
                        if (mnListDataAOV.get(i).mPP == mPortplateSize) {
                            mnListDataAOV.set(i, objPointDataAOV);
                            break;
                        }
                    }
                    saveCamData();

                } else {
                    // Normal path: with no entry matching the plate size, the zero-filled default
                    // object is used, giving centre (0, 0) and radius 0.
                    PointDataAOV objPointDataAOV = new PointDataAOV();
                    for (int i = 0; i < 3; i++) {
                        if (mnListDataAOV.get(i).mPP == mPortplateSize) {
                            objPointDataAOV = mnListDataAOV.get(i);
                            break;
                        }
                    }

                    center.x = objPointDataAOV.mX;
                    center.y = objPointDataAOV.mY;
                    mCameraAVRadius = objPointDataAOV.mRadius;
                    // margin trimmed off the stored radius, depending on the port plate size
                    double ratio = 0;
                    if (mPortplateSize == 2000)
                        ratio = 2.941176470588235;
                    else if (mPortplateSize == 1000)
                        ratio = 5.555555555555555;
                    else if (mPortplateSize == 625)
                        ratio = 4.545454545454546;

                    // The margin is doubled before it is subtracted. For plate 2000 it is 5.88, so
                    // a stored radius of 223 becomes (int) 217.12 = 217. For plate 625 it is 9.09,
                    // so 75 becomes 65. A radius not larger than the margin is kept as it is.
                    ratio *= 2;
                    if (mCameraAVRadius > ratio) {
                        double nTemp = mCameraAVRadius - ratio;
                        mCameraAVRadius = (int) nTemp;
                    }
                }

                // Cuts a square of side 2 * radius around the centre and masks it to a circle.
                // With radius 217 the result is 434 by 434.
                mFinalScaledBmp = getCroppedBmp(rotatedBmp, center, mCameraAVRadius);
            } catch (Exception ex) {
                ex.getLocalizedMessage();
                setContinueEnabled(false);
                return;
            }


            try {
                // Round trip through JPEG at IMAGE_QUALITY so the histogram and the saved blob
                // describe compressed pixel data. A failure here is ignored and processing
                // continues with the bitmap as it is.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                mFinalScaledBmp.compress(Bitmap.CompressFormat.JPEG,
                        IMAGE_QUALITY, stream);
                byte[] byteArray = stream.toByteArray();
                mFinalScaledBmp = BitmapFactory.decodeByteArray(byteArray, 0,
                        byteArray.length);
                stream.close();
            } catch (Exception ex) {

            }

            // JPEG keeps no transparency, so the circle mask is applied again. The centre and
            // radius now come from the bitmap itself: for a 434 by 434 image the centre is (217,
            // 217) with radius 217, which keeps the size unchanged.
            center.x = mFinalScaledBmp.getWidth() / 2;
            center.y = mFinalScaledBmp.getHeight() / 2;
            mCameraAVRadius = mFinalScaledBmp.getHeight() / 2;
            mFinalScaledBmp = getCroppedBmp(mFinalScaledBmp, center,
                    mCameraAVRadius);
            setBackLightIntensity(mnBackLightIntensity);
            mHistogramView.setBitmap(mFinalScaledBmp);
            // With immediate capture, the dialog closes with a positive result as soon as the
            // histogram is set, without waiting for Continue.
            if (mImmediateCapture) {
                mblnAction = true;
                dismiss();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }

    }


    /**
     * Reads the calibration file as a Java object stream holding exactly three groups of four ints
     * (x, y, radius, plate size). When the file is missing or empty, the defaults are written
     * first and then read back through the same path. Any read error leaves the list partly filled
     * or empty and only prints the stack trace.
     */
    private void getPPDetails() {
        try {
            String fileName = Environment
                    .getExternalStorageDirectory()
                    + "/Acme_Device/camavprop" + ".dat";
            File filePath = new File(fileName);
            mnListDataAOV.clear();
            if (!filePath.exists() || filePath.length() <= 0) {
                initCamDataAOV();
            }
            FileInputStream fin = new FileInputStream(filePath);
            try {
                ObjectInputStream objectInput = new ObjectInputStream(fin);
                for (int i = 0; i < 3; i++) {
                    PointDataAOV objPointData = new PointDataAOV();
                    objPointData.mX = objectInput.readInt();
                    objPointData.mY = objectInput.readInt();
                    objPointData.mRadius = objectInput.readInt();
                    objPointData.mPP = objectInput.readInt();
                    mnListDataAOV.add(objPointData);
                }
                objectInput.close();
            } finally {
                fin.close();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Overwrites the file with every entry in list order, using the same int layout that
     * getPPDetails reads. Errors are swallowed, so the in-memory table can differ from the file
     * afterwards.
     */
    private void saveCamData() {
        try {
            String fileName = Environment
                    .getExternalStorageDirectory()
                    + "/Acme_Device/camavprop" + ".dat";
            File filePath = new File(fileName);
            FileOutputStream fout = new FileOutputStream(filePath);

            ObjectOutputStream objectOutput = new ObjectOutputStream(fout);
            for (PointDataAOV objPointData : mnListDataAOV) {
                objectOutput.writeInt(objPointData.mX);
                objectOutput.writeInt(objPointData.mY);
                objectOutput.writeInt(objPointData.mRadius);
                objectOutput.writeInt(objPointData.mPP);
            }
            objectOutput.close();
            fout.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Fills the table from arrDataPP four values per entry. This requires the array length to be a
     * multiple of four, otherwise the index runs past the end and the exception is swallowed after
     * a partial fill. The result is saved straight away.
     */
    private void initCamDataAOV() {
        try {
            PointDataAOV objPointDataAOV = null;
            for (int i = 0; i < arrDataPP.length; ) {
                objPointDataAOV = new PointDataAOV();
                objPointDataAOV.mX = arrDataPP[i++];
                objPointDataAOV.mY = arrDataPP[i++];
                objPointDataAOV.mRadius = arrDataPP[i++];
                objPointDataAOV.mPP = arrDataPP[i++];
                mnListDataAOV.add(objPointDataAOV);
            }
            saveCamData();

        } catch (Exception ex) {
        }

    }

    /**
     * Mutable calibration record used both for the stored table and for building replacements.
     */
    private class PointDataAOV {
        public int mX, mY, mPP, mRadius;

        PointDataAOV() {
            // mPP still holds its default zero at this point, so all four fields end up zero.
            mRadius = mX = mY = mPP;

        }

        PointDataAOV(int x, int y, int radius, int pp) {

            setData(x, y, radius, pp);

        }

        void setData(int x, int y, int radius, int pp) {

            mX = x;
            mY = y;
            mRadius = radius;
            mPP = pp;
        }
    }


    /**
     * Older boundary search with a fixed threshold of 70. Because a square root is never negative,
     * the first row examined, the middle one, always ends the loop. The method sets
     * mCameraAVRadius to half of that distance as a side effect.
     */
    private Point[] calBitmapMidPointsBasedOnColorPixelValueOld(Bitmap mBitmap) {

        int radius = 0;
        Point dataPoint[] = new Point[2];
        for (int i = 0; i < 2; i++)
            dataPoint[i] = new Point();
        try {
            int left = 0, right = 0, top = 0, bottom = 0;
            boolean isLastColorBlack = false;

            int bmpWidth = mBitmap.getWidth();
            int bmpHeight = mBitmap.getHeight();
            int bmpMidWidth = mBitmap.getWidth() / 2;
            int bmpMidHeight = mBitmap.getHeight() / 2;
            isLastColorBlack = false;
            for (int i = bmpMidHeight; i < bmpHeight; i++) {
                for (int j = bmpMidWidth; j < bmpWidth; j++) {
                    int red = Color.red(mBitmap.getPixel(j, i));
                    int green = Color.green(mBitmap.getPixel(j, i));
                    int blue = Color.blue(mBitmap.getPixel(j, i));
                    boolean isBlack = ((red < 70) && (blue < 70) && (green < 70));
                    if (isLastColorBlack && isBlack) {
                        isLastColorBlack = isBlack;
                        right = j;
                        bottom = i;
                        break;
                    }
                    isLastColorBlack = isBlack;
                }

                isLastColorBlack = false;
                for (int k = bmpMidWidth; k > 0; k--) {
                    int red = Color.red(mBitmap.getPixel(k, i));
                    int green = Color.green(mBitmap.getPixel(k, i));
                    int blue = Color.blue(mBitmap.getPixel(k, i));
                    boolean isBlack = ((red < 70) && (blue < 70) && (green < 70));
                    if (isLastColorBlack && isBlack) {
                        left = k;
                        top = i;
                        isLastColorBlack = isBlack;
                        break;
                    }
                    isLastColorBlack = isBlack;
                }

                radius = (int) Math.sqrt(((right - left) * (right - left))
                        + (bottom - top) * (bottom - top));
                if (radius >= 0) {
                    dataPoint[0].x = left;
                    dataPoint[0].y = top;
                    dataPoint[1].x = right;
                    dataPoint[1].y = bottom;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        mCameraAVRadius = radius / 2;

        return dataPoint;
    }

    /**
     * Maps plate sizes 2000, 1000 and 625 to radii 230, 130 and 80. Any other size also gets 80.
     */
    private int getCameraAVRadiusAsperPortPlate() {
        int nRadius = 80;
        try {
            switch (mPortplateSize) {
                case 2000:
                    nRadius = 230;
                    break;
                case 1000:
                    nRadius = 130;
                    break;
                case 625:
                    nRadius = 80;
                    break;
            }
        } catch (Exception ex) {
        }
        return nRadius;
    }


    /**
     * Shared result slot: the measuring methods write it, and onBitmapCaptured reads and
     * overwrites it while cropping.
     */
    int mCameraAVRadius = 0;
    /**
     * tempDiameterPoints holds the endpoints of the last row checked by calcMaxDiameter;
     * maxDiameterPoints holds the widest row found so far.
     */
    Point[] maxDiameterPoints = new Point[2], tempDiameterPoints = new Point[2];
    ArrayList<Point> mEqualPoints = new ArrayList<>();

    /**
     * Finds the widest dark-bounded chord across the rows, treats it as the diameter, and moves it
     * to the vertical middle of all rows that tie for that width. For example, a width of 360 on
     * rows 200 to 210 gives y = 205 for both endpoints and a radius of 180.
     */
    private Point[] calBitmapMidPointsBasedOnColorPixelValue(Bitmap b) {

        for (int i = 0; i < maxDiameterPoints.length; i++)
            maxDiameterPoints[i] = new Point();
        int nMaxValue = 0;
        mEqualPoints.clear();
        try {
            mTotalWidth = b.getWidth();
            mTotalHeight = b.getHeight();
            mMidWidth = b.getWidth() / 2;
            mMidHeight = b.getHeight() / 2;
            // re-centre on the chord found through the middle row
            calcMaxDiameter(b, mMidHeight);
            mMidWidth = (tempDiameterPoints[1].x + tempDiameterPoints[0].x) / 2;
            mMidHeight = (tempDiameterPoints[1].y + tempDiameterPoints[0].y) / 2;
            int nValue;
            // scan from the centre row to the bottom, keeping the widest chord
            for (int i = mMidHeight; i < mTotalHeight; i++) {
                nValue = calcMaxDiameter(b, i);
                if (nValue > nMaxValue) {
                    mEqualPoints.clear();
                    maxDiameterPoints[0].x = tempDiameterPoints[0].x;
                    maxDiameterPoints[0].y = tempDiameterPoints[0].y;
                    maxDiameterPoints[1].x = tempDiameterPoints[1].x;
                    maxDiameterPoints[1].y = tempDiameterPoints[1].y;
                    nMaxValue = nValue;
                }
                // This also fires right after a new maximum, so the row that set it is recorded
                // too. Earlier entries with a smaller width were cleared above.
                if (nValue == nMaxValue) {
                    Point point = new Point();
                    point.x = tempDiameterPoints[0].x;
                    point.y = tempDiameterPoints[0].y;
                    mEqualPoints.add(point);
                }
            }

            // then from the centre row to the top
            for (int j = mMidHeight; j > 0; j--) {
                nValue = calcMaxDiameter(b, j);
                if (nValue > nMaxValue) {
                    mEqualPoints.clear();
                    maxDiameterPoints[0].x = tempDiameterPoints[0].x;
                    maxDiameterPoints[0].y = tempDiameterPoints[0].y;
                    maxDiameterPoints[1].x = tempDiameterPoints[1].x;
                    maxDiameterPoints[1].y = tempDiameterPoints[1].y;
                    nMaxValue = nValue;
                }
                if (nValue == nMaxValue) {
                    Point point = new Point();
                    point.x = tempDiameterPoints[0].x;
                    point.y = tempDiameterPoints[0].y;
                    mEqualPoints.add(point);
                }
            }

            // An empty tie list only happens when an exception came first; get(0) would then throw
            // and be caught, leaving the default endpoints.
            int nMaxHeight = mEqualPoints.get(0).y, nMinHeight = mEqualPoints.get(0).y;
            for(Point point : mEqualPoints){
                if(point.y>nMaxHeight)
                    nMaxHeight=point.y;
                else if(point.y<nMinHeight)
                    nMinHeight =point.y;
            }
            int nMidHeight = (nMaxHeight + nMinHeight) / 2;
            maxDiameterPoints[0].y = nMidHeight;
            maxDiameterPoints[1].y = nMidHeight;
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        // The radius is half the widest chord, with a floor of 10 pixels, so a frame with no
        // usable boundary still gives a radius of 10.
        mCameraAVRadius = (nMaxValue / 2);
        if (mCameraAVRadius < 10)
            mCameraAVRadius = 10;
        return maxDiameterPoints;
    }

    /**
     * Scan state shared between calBitmapMidPointsBasedOnColorPixelValue and calcMaxDiameter.
     * mMidWidth is moved to the chord midpoint after the first row, so later rows are scanned
     * outward from that column.
     */
    int mTotalWidth = 0, mTotalHeight = 0, mMidWidth = 0, mMidHeight = 0;

    /**
     * Scans row i outward from mMidWidth in both directions until two neighbouring pixels in a row
     * are below minGrayBoundaryColor, and returns the distance between the stopping columns. Both
     * points lie on the same row, so this is just rightX - leftX: stops at 40 and 400 give 360.
     * The endpoints are left in tempDiameterPoints.
     */
    private int calcMaxDiameter(Bitmap b, int i) {
        int nMidWidth = mMidWidth, nMaxValue = 0;
        int leftX = 0, leftY = 0, rightX = 0, rightY = 0;
        try {
            for (int i1 = 0; i1 < tempDiameterPoints.length; i1++)
                tempDiameterPoints[i1] = new Point();

            boolean isLastColorBlack = false;
            for (int j1 = nMidWidth; j1 <= mTotalWidth; j1++) {
                int red = Color.red(b.getPixel(j1, i));
                int green = Color.green(b.getPixel(j1, i));
                int blue = Color.blue(b.getPixel(j1, i));
                boolean isBlack = ((red < minGrayBoundaryColor)
                        && (blue < minGrayBoundaryColor) && (green < minGrayBoundaryColor));
                // Reaching the last column ends the scan before getPixel is called with
                // mTotalWidth, which would be out of range. An edge with no dark pair is therefore
                // treated as the boundary.
                if (isLastColorBlack && isBlack
                        || j1 == (mTotalWidth - 1)) {
                    isLastColorBlack = isBlack;
                    rightX = j1;
                    rightY = i;
                    break;
                }
                isLastColorBlack = isBlack;
            }

            isLastColorBlack = false;
            for (int k = nMidWidth; k >= 0; k--) {
                int red = Color.red(b.getPixel(k, i));
                int green = Color.green(b.getPixel(k, i));
                int blue = Color.blue(b.getPixel(k, i));
                boolean isBlack = ((red < minGrayBoundaryColor)
                        && (blue < minGrayBoundaryColor) && (green < minGrayBoundaryColor));
                // The leftward scan stops at column 1 when no dark pair is found, so column 0 is
                // only read when the scan starts there.
                if ((isLastColorBlack && isBlack) || k == 1) {
                    leftX = k;
                    leftY = i;
                    isLastColorBlack = isBlack;
                    break;
                }
                isLastColorBlack = isBlack;
            }

            int deltaX = rightX - leftX;
            int deltaY = rightY - leftY;
            nMaxValue = (int) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
            tempDiameterPoints[0].x = leftX;
            tempDiameterPoints[0].y = leftY;
            tempDiameterPoints[1].x = rightX;
            tempDiameterPoints[1].y = rightY;
        } catch (Exception ex) {
            ex.getLocalizedMessage();

        }
        return nMaxValue;
    }


    /**
     * Gives half of the bitmap height divided by a per-plate ratio. A height of 480 with plate
     * 2000 gives (int) (480 / 1.25324) = 383, then 191. Other sizes scale the 2000 ratio linearly,
     * and a plate size of 0 gives ratio 0 and a result of 0.
     */
    private int calculateCropRadiusAsperPortPlate(Bitmap bmp) {
        try {
            float ratio;
            int bmpHeight = bmp.getHeight();
            switch (mPortplateSize) {
                case 2000:
                    ratio = 1.25324f;
                    break;
                case 1000:
                    ratio = 2.5064f;
                    break;
                case 625:
                    ratio = 3.7843f;
                    break;
                default:
                    ratio = 1.25324f * (mPortplateSize / 2000.0f);
                    break;
            }

            int nHeight = 0;
            if (ratio != 0)
                nHeight = (int) (bmpHeight / ratio);
            nHeight = nHeight / 2;
            return nHeight;
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * The radius is doubled to become the side of the square. A source rectangle that reaches past
     * the bitmap edges takes no pixels there, so those areas stay transparent. A side of zero or
     * less makes createBitmap throw, and the method returns null.
     */
    private Bitmap getCroppedBmp(Bitmap bmp, Point center, int radius) {
        Bitmap _bmp = null;
        radius *= 2;
        try {
            _bmp = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(_bmp);
            final int color = 0xFF424242;

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, radius, radius);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // The opaque disc marks where SRC_IN lets the bitmap drawn next show through, so
            // everything outside the circle stays transparent.
            canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp,
                    new Rect(center.x - radius / 2, center.y - radius / 2,
                            center.x + radius / 2, center.y + radius / 2), rect,
                    paint);
        } catch (Exception ex) {
            return null;
        }

        return _bmp;
    }
}
