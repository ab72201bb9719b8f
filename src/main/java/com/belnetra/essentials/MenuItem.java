/*
 * Holds one menu entry: a string resource id used as its identifier, the display name, an icon
 * resource id, and enabled and protected flags. New items start enabled and unprotected.
 */
package com.belnetra.essentials;

public class MenuItem {
	// Data Members
    public String mName;
    public int mID;
    /**
     * A value of 0 means no icon; MenuAdapter then sets no drawable.
     */
    public int mDrawableResID;
    private boolean mStatusEnable;
    private boolean mStatusProtect;
    
    public MenuItem(int id, String name, int drawableResID)
    {
        super();
        mID = id;
        mName = name;
        mDrawableResID = drawableResID;
        mStatusEnable = true;
        mStatusProtect = false;
    }
    
    public void setEnabled(boolean enable) {
        mStatusEnable = enable;
    }

    public boolean isEnabled() {
        return mStatusEnable;
    }
    
    public void setProtected(boolean protect) {
        mStatusProtect = protect;
    }

    public boolean isProtected() {
        return mStatusProtect;
    }
}
