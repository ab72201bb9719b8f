/*
 * Base class for read-option pages. It holds the context, the document, a display name and the
 * list of workspace-update codes that a page builds in onApply. Subclasses override
 * defineControls, getView, onApply and onDefault, whose base versions do nothing or return null or
 * false. addTouchEvent lets any page tie touches on its views to the host's auto log-off timer.
 */
package com.belnetra.essentials.readOps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.preferences.IWorkSpaceChange;

import java.util.ArrayList;

public class ReadOptBasePage {
	
	public Context mContext;
    public Document mDoc;
	
	public String mName;
	
	public ArrayList<Integer> mlistUpdateWS = null;
	public IWorkSpaceChange mWSChangeListener = null;
	
	public ReadOptBasePage(Context context)
	{
		mContext = context;
	}
	
	public ReadOptBasePage(Context context, Document doc)
	{
		mContext = context;
		mDoc = doc;
	}	
	
	/**
	 * Turns an empty list into null, so callers get null whenever the last apply queued no codes,
	 * such as a MeasureOptPage apply that left the mode unchanged.
	 */
	public ArrayList<Integer> getListOfPageUpdates()
	{
		if(mlistUpdateWS == null || mlistUpdateWS.size() == 0)
			mlistUpdateWS = null;
		
		return mlistUpdateWS;
	}
	
	public void setWorkspaceChangeListener(IWorkSpaceChange wsChangeListener)
	{
		mWSChangeListener = wsChangeListener;
	}
	
	protected void defineControls()
	{
		//no implementation here, to be implemented by derived class
	}
	
	public View getView()
	{
		//no implementation here, to be implemented by derived class
		return null;
	}
	
	public Context getContext() {
		return mContext;
	}
	

	public void setName(String strName)
	{
		mName = strName;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public boolean onApply()
	{
		//NOT IMPLEMENTED
		return false;
	}
	
	public void onDefault()
	{
		//NOT IMPLEMENTED
	}
	
	public void onSelectCompareUV()
	{
		
	}		



    /**
     * Walks the view tree recursively and sets a touch listener on every descendant, replacing any
     * existing one. The view passed in must be a ViewGroup.
     */
    public void addTouchEvent(View view)
    {
       ViewGroup viewGroup =  (ViewGroup) view;
        int iChild = viewGroup.getChildCount();

        for(int i=0; i< iChild; i++)
        {
            View childView = viewGroup.getChildAt(i);
            if(childView != null)
            {
                // only containers are walked into; leaf views just get the listener
                if(childView instanceof ViewGroup && ((ViewGroup)childView).getChildCount() > 0)
                    addTouchEvent(childView);

                childView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // Casting requires the context to implement IAutoLogOff. The null check
                        // only covers a null context.
                        IAutoLogOff ii =  (IAutoLogOff)mContext;
                        if(ii != null)
                            ii.startAutoLogOffTimer();

                        // Returning false leaves the touch unconsumed, so the view's normal
                        // handling still runs.
                        return false;
                    }
                });

            }

        }
    }
}
