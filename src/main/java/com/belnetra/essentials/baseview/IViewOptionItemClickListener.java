package com.belnetra.essentials.baseview;

/*
 * This is used by active views to act on the option selected.
 */
public interface IViewOptionItemClickListener 
{
	/**
	 * aView_id receives the item's bitmap resource ID, as passed by ViewOptions.
	 */
	public void onClickViewOptionItem(int aView_id, String aCaption);
}
