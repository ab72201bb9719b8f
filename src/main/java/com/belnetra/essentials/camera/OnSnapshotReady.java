/*
 * Listener told before a capture starts and handed the resulting bitmap.
 */
package com.belnetra.essentials.camera;

import android.graphics.Bitmap;

public interface OnSnapshotReady {
    public void onBitmapCaptured(Bitmap bitmap);
    public void onBeforeCapture();
}
