package com.belnetra.essentials.preferences;

//in order to enable/disable image preview of a page we use a listener interface
public interface IImagePreviewListener {
    /**
     * Called with true to enable a page's image preview, false to disable.
     */
    public void enableImagePreview(boolean state);
}
