/*
 * Receives the view whose caption changed; BaseView.viewCaptionChange calls it.
 */
package com.belnetra.essentials.baseviewinterface;

import android.view.View;

public interface IViewCaptionChangeListener
{
	public void onViewCaptionChange(View baseViewThatCalledThis);
}
