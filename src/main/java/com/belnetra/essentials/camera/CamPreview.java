/*
 * Shows the live preview of a legacy android.hardware.Camera, resizes itself to the chosen preview
 * aspect ratio and hands captured frames to listeners as bitmaps. A caller opens a camera, for
 * example with getCameraInstance, and passes it to setCamera, which caches the supported sizes and
 * registers this view for surface events. surfaceCreated then starts the preview and grabs one
 * frame. surfaceChanged stops the preview, picks sizes, resizes the layout and restarts it.
 * mIsPreviewOn and mCapturedBitmap are shared by the start/stop methods, touch focus and snapshot
 * saving, and releaseCamera ends use of the device.
 */
package com.belnetra.essentials.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belnetra.essentials.customcontrols.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CamPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Passed to getOutputMediaFile to choose a .jpg or .mp4 name; any other value makes it return
     * null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final String TAG = "CamPreview";
    /**
     * Set by setCamera and nulled by releaseCamera; most methods dereference it without a check.
     */
    public Camera mCamera;
    boolean isPortrait = false;
    /**
     * Set from decoded JPEG data in mPictureTakenCallBack; startCamPreview recycles and clears it,
     * and saveCamSnapshot requires it to be non-null.
     */
    public Bitmap mCapturedBitmap = null;
    private SurfaceHolder mHolder;
    private Camera.Size mPreviewSize;
    private Camera.Size mPictureSize;
    private List<Camera.Size> mSupportedPreviewSizes;
    private List<Camera.Size> mSupportedPictureSizes;
    private Context mContext;
    /**
     * Raised and lowered around each doSurfaceChanged call made from surfaceChanged.
     */
    private int mSurfaceChangedCallDepth = 0;
    /**
     * Guards the size computation in doSurfaceChanged, which sets it back to false before
     * continuing.
     */
    protected boolean mSurfaceConfiguring = false;
    // for snapshot
    private boolean mIsPreviewOn = true;
    private OnSnapshotReady mCallBackSnapShotReady = null;
    private Camera.PictureCallback mCallBackPicture = null;
    /**
     * Remembered so that doSurfaceChanged reapplies the same exposure lock after it rewrites the
     * parameters.
     */
    private boolean mAutoExposureLocked = true;
    CountDownTimer mCountDownTimer = null;
    public CamPreview(Context context) {
        super(context);
        mContext = context ;
    }

    public CamPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
    }

    /**
     * Each touch while the preview runs starts one autofocus pass, and its callback cancels focus
     * again. The touch then restarts the host's auto-log-off timer. If the context does not
     * implement IAutoLogOff, the cast exception is swallowed and the step is skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mIsPreviewOn && mCamera != null)
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    mCamera.cancelAutoFocus();
                }
            });
        try {
            ((IAutoLogOff) mContext).startAutoLogOffTimer();
        }
        catch (Exception e)
        {

        }
        // Returns whatever SurfaceView's default handling returns.
        return super.onTouchEvent(event);
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * True until releaseCamera clears the camera, or when no camera was ever set.
     */
    public boolean isCameraDeviceAvailable()
    {
        if(mCamera==null)
            return false;
        else
            return true;
    }

    /**
     * The camera must be non-null. The supported size lists cached here are what
     * determinePreviewSize and determinePictureSize search, and the callback is registered only
     * after they are filled.
     */
    public void setCamera(Camera camera)
    {
        mCamera  = camera;

        LogRecorder.logRecord("Preview Sizes");
        mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
        for(Camera.Size size:mSupportedPreviewSizes)
        {
            LogRecorder.logRecord(size.width+"/"+size.height);
        }
        LogRecorder.logRecord("Picture Sizes");
        mSupportedPictureSizes = mCamera.getParameters().getSupportedPictureSizes();
        for(Camera.Size size:mSupportedPictureSizes)
        {
            LogRecorder.logRecord(size.width+"/"+size.height);
        }
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    /**
     * Attaches the surface and starts frames, then takeCamPreview asks for the next frame, so the
     * listeners get a bitmap of the first preview image. Only the IOException from
     * setPreviewDisplay is caught.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            takeCamPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * Stops frames directly rather than through stopCamPreview, so mIsPreviewOn keeps its value.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCamera.stopPreview();
    }

    /**
     * Clearing the preview callback before release stops late frame deliveries. After mCamera is
     * nulled, start/stopCamPreview return early and isCameraDeviceAvailable reports false. Any
     * exception is swallowed.
     */
    public void releaseCamera(){
        // stop and release camera
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
             }
        }
        catch (Exception e){}
    }

    /**
     * Steps the zoom index by one within 0..maxZoom. For example, with maxZoom 10 a zoom-in at 10
     * stays at 10 and a zoom-out at 0 stays at 0. The parameters are written back even when
     * nothing changed.
     */
    public void zoomCamera(boolean isZoomIn) {
                if (mCamera != null) {
                    Camera.Parameters params = mCamera.getParameters();
                    if (params.isZoomSupported()) {
                        int maxZoom = params.getMaxZoom();
                        int curZoom = params.getZoom();
                        if(isZoomIn && curZoom <maxZoom && curZoom >= 0){
                            params.setZoom(++curZoom);
                        } else if (!isZoomIn && curZoom <= maxZoom && curZoom > 0){
                            params.setZoom(--curZoom);
                        }
                    }else
                    {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.IDS_Camera_Zoom_notAvailable), Toast.LENGTH_LONG).show();
                    }
                    mCamera.setParameters(params);
                }
    }


    /**
     * Returns early when there is no surface; otherwise the layout work happens in
     * doSurfaceChanged.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (mHolder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        mSurfaceChangedCallDepth++;
        doSurfaceChanged(w, h);
        mSurfaceChangedCallDepth--;
    }

    /**
     * Needs a non-null camera. The flag is stored even when locking is unsupported, so later
     * reconfigurations use it too.
     */
    public void setAutoExposure(boolean isLock)
    {
        mAutoExposureLocked = isLock;
        Camera.Parameters cp = mCamera.getParameters();
        if(cp.isAutoExposureLockSupported()) {
            cp.setAutoExposureLock(mAutoExposureLocked);
        }
        mCamera.setParameters(cp);
    }

    /**
     * The order is: stop the preview, rotate the display 270 degrees, choose a preview size for
     * the swapped dimensions and a matching picture size, and write them. Then resize the layout,
     * apply the exposure lock, auto focus and zoom 0, restart the preview and write the parameters
     * again. Any exception after the stop is only logged, so the preview can stay stopped.
     */
    public void doSurfaceChanged(int width, int height) {

        // stop preview before making changes
        try {
            stopCamPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // set preview size and make any resize, rotate or
        // reformatting changes here

        // start preview with new settings
        mCamera.setDisplayOrientation(270);
        // configureCameraParameters writes the sizes into this same object, so the final
        // setParameters keeps them along with the later settings.
        Camera.Parameters cp = mCamera.getParameters();
        try {
            if (!mSurfaceConfiguring) {
                Camera.Size mPreviewSize = determinePreviewSize(true, width, height);
                Camera.Size mPictureSize = determinePictureSize(mPreviewSize);
                this.mPreviewSize = mPreviewSize;
                this.mPictureSize = mPictureSize;
                configureCameraParameters(cp, true);
               // The layout is fitted to the picture size, whose ratio determinePictureSize
               // matched to the preview size.
               mSurfaceConfiguring = adjustSurfaceLayoutSize(mPictureSize, true, width,
                        height);
            }
            mSurfaceConfiguring = false;

        if(cp.isAutoExposureLockSupported())
            cp.setAutoExposureLock(mAutoExposureLocked);

            cp.setFocusMode("auto");
            if (cp.isZoomSupported())
                cp.setZoom(0);

            // Restarting also recycles and clears any captured bitmap, so a surface change
            // discards the last snapshot.
            startCamPreview();
            mCamera.setParameters(cp);

        } catch (Exception e){
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }



    /**
     * mPreviewSize and mPictureSize must already be chosen. Both branches pass the preview
     * dimensions unchanged.
     */
    protected void configureCameraParameters(Camera.Parameters cameraParameters,
                                             boolean portrait) {
        int previewWidth;
        int previewHeight;
        if (portrait) {
            previewWidth = mPreviewSize.width;
            previewHeight = mPreviewSize.height;
        } else {
            previewWidth = mPreviewSize.width;
            previewHeight = mPreviewSize.height;
        }
        cameraParameters.setPreviewSize(previewWidth,
                previewHeight);
        cameraParameters.setPictureSize(mPictureSize.width,
                mPictureSize.height);
        mCamera.setParameters(cameraParameters);
    }

    /**
     * Swaps the requested dimensions for portrait, then picks the supported size with the closest
     * width/height ratio. For example, a 1080x1920 surface becomes 1920x1080, a target of 1.778.
     * Given 640x480 (1.333) and 1280x720 (1.778), it picks 1280x720. It returns null when the list
     * is empty.
     */
    protected Camera.Size determinePreviewSize(boolean portrait, int reqWidth, int reqHeight) {
        int width = reqWidth;
        int height = reqHeight;

        // Swap width/height if we use portrait mode
        if (portrait) {
            int temp = width;
            width = height;
            height = temp;
        }
        // Get the aspect ratio
        float targetRatio = (float) width / height;

        // Enumerate supported sizes find the one with the closest ratio
        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;
        for (Camera.Size size : mSupportedPreviewSizes) {
            float supportedRatio = (float) size.width / size.height;
            float ratioDiff = Math.abs(targetRatio - supportedRatio);
            // The strict less-than keeps the first of several equally close sizes, but an exact
            // match always replaces, so the last exact match wins.
            if (ratioDiff < minDiff || ratioDiff == 0.0f) {
                optimalSize = size;
                minDiff = ratioDiff;
            }
        }
        return optimalSize;
    }

    /**
     * Prefers a picture size with exactly the preview's width and height. Otherwise it applies the
     * same closest-ratio search as determinePreviewSize over the picture sizes.
     */
    protected Camera.Size determinePictureSize(Camera.Size previewSize) {
        // First check if there is a picture size with the exact same size
        for (Camera.Size size : mSupportedPictureSizes) {
            if (size.equals(previewSize)) {
                return size;
            }
        }

        // If not we try to find one with a similar ratio
        float targetRatio = (float) previewSize.width / previewSize.height;
        Camera.Size optimalSize = null;
        float minDiff = Float.MAX_VALUE;
        for (Camera.Size size : mSupportedPictureSizes) {
            float supportedRatio = (float) size.width / size.height;
            float ratioDiff = Math.abs(targetRatio - supportedRatio);
            if (ratioDiff < minDiff || ratioDiff == 0.0f) {
                optimalSize = size;
                minDiff = ratioDiff;
            }
        }
        return optimalSize;
    }

    /**
     * Scales the preview so it fits the requested rectangle, with the preview width running along
     * the view height, using the smaller of the two scale factors. For example, a 1280x720 size in
     * a 1080x1800 area gives min(1800/1280 = 1.406, 1080/720 = 1.5) = 1.406, so the height is 1800
     * and the width is 1012. It returns true only when it changed the layout params, which must be
     * FrameLayout params.
     */
    protected boolean adjustSurfaceLayoutSize(Camera.Size previewSize,
                                              boolean portrait, int reqWidth, int reqHeight) {
        float previewWidth;
        float previewHeight;
        if (portrait) {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        } else {
            previewWidth = previewSize.height;
            previewHeight = previewSize.width;
        }

        // Determine scale factor so we stay within the window rectangle;
        // the preview is rotated, so its width runs along the surface height
        float scaleFactor = reqHeight / previewWidth;
        float widthScale = reqWidth / previewHeight;
        if (!(scaleFactor < widthScale)) {
            scaleFactor = widthScale;
        }

        // Resize the surface view to match the aspect ratio of the preview
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int newHeight = (int) (previewWidth * scaleFactor);
        int newWidth = (int) (previewHeight * scaleFactor);
        if ((newHeight != getHeight() || newWidth != getWidth())) {
            params.height = newHeight;
            params.width = newWidth;
            setLayoutParams(params);
            return true;
        }
        return false;
    }

    /**
     * Both start and stop are no-ops without a camera; they keep mIsPreviewOn in step for touch
     * focus.
     */
    public void stopCamPreview(){
        if(mCamera==null)
            return;
        mIsPreviewOn = false;
        mCamera.stopPreview();
        }
    public void startCamPreview(){
        if(mCamera == null)
            return;
        mIsPreviewOn = true;
        mCamera.startPreview();
        if(mCapturedBitmap!=null)
            mCapturedBitmap.recycle();
        mCapturedBitmap = null;
    }

    private void stopCountdown(){
        if(mCountDownTimer!=null) {
            mCountDownTimer.cancel();
        }
        }

    /**
     * Converts one NV21 frame to an RGBA allocation of width x height, for example 640x480 from a
     * 460800-byte buffer (width*height*3/2). The input is a flat byte allocation of the whole
     * buffer. Each call creates a new RenderScript context, and the caller copies the result out.
     */
    public Allocation renderScriptNV21ToRGBA8888 (Context context,int width,int height, byte[] nv21) {
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
        Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);
        Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
        Allocation out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        in.copyFrom(nv21);
        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);
        return out;
    }

    /**
     * Clears the stored bitmap, tells the listener a capture is starting, and registers a one-shot
     * callback for the next preview frame. That frame becomes an ARGB bitmap of mPreviewSize that
     * goes only to onBitmapCaptured, so mCapturedBitmap stays null on this path.
     */
    public void takeCamPreview(){
        mCapturedBitmap = null;
        if(mCallBackSnapShotReady!=null)
        mCallBackSnapShotReady.onBeforeCapture();
        mCamera.cancelAutoFocus();
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Requires setOnPicture to have been called first; the callback receives nulls as
                // a plain notification before conversion.
                mCallBackPicture.onPictureTaken(null, null);
                Bitmap dstBitmap = Bitmap.createBitmap(mPreviewSize.width,mPreviewSize.height,Bitmap.Config.ARGB_8888);
                renderScriptNV21ToRGBA8888(mContext, mPreviewSize.width, mPreviewSize.height,data).copyTo(dstBitmap);
                if(mCallBackSnapShotReady!=null)
                mCallBackSnapShotReady.onBitmapCaptured(dstBitmap);
            }
        });


    }

    /**
     * Handles JPEG data from a picture capture: stops the preview, notifies, decodes into
     * mCapturedBitmap so saveCamSnapshot can use it, and passes the bitmap on.
     */
    private Camera.PictureCallback mPictureTakenCallBack = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            stopCamPreview();
            mCallBackPicture .onPictureTaken(null, null);
            mCapturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if(mCallBackSnapShotReady!=null)
                mCallBackSnapShotReady.onBitmapCaptured(mCapturedBitmap);
        }
    };


    /**
     * PNG is lossless, so Android ignores the quality value here. On any exception it shows the
     * message as a toast and returns null.
     */
    public byte[] getBlobFromBitmap(Bitmap bitmap, int quality){

        try
        {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,quality,baos);
            return baos.toByteArray();
        }catch(Exception e){
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return null;
        }


    }

    /**
     * Writes a JPEG at the given quality (0 to 100) to a new timestamped file. A directory failure
     * or a stream error is only logged.
     */
    public void saveBitmap(Bitmap bitmap, int quality){
        File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (pictureFile == null) {
            Log.d("PicCallBack", "Error creating media file, check storage permissions: ");
            return;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("PicCallBack", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("PicCallBack", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Without a decoded snapshot it only shows a toast; otherwise it saves at full JPEG quality.
     */
    public void saveCamSnapshot(){
        if(mCapturedBitmap==null)
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.IDS_Camera_notCaptured), Toast.LENGTH_LONG).show();
        return;
        }
        saveBitmap(mCapturedBitmap,100);
    }

    /** Create a file Uri for saving an image or video */
    private static Uri getOutputMediaFileUri(int type){
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyCameraApp");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    public void takeCamSnapShot(){
        }

    /**
     * The listener receives onBeforeCapture and onBitmapCaptured from takeCamPreview and
     * mPictureTakenCallBack.
     */
    public void setOnSnapshotReady(OnSnapshotReady callback)
    {
        mCallBackSnapShotReady  = callback;
    }

    /**
     * This callback is used only as a signal and is always invoked with null data and a null
     * camera.
     */
    public void setOnPicture(Camera.PictureCallback callback)
    {
        mCallBackPicture = callback;
    }
}
