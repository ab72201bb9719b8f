/*
 * Callbacks a tree row uses to report expand, collapse, check and touch events.
 */
package com.belnetra.essentials.treeview;

public interface IExpandable {

	public void onExpand(TreeItem oItem);
	public void onCollapse(TreeItem oItem);
	public void setChecked(TreeItem oItem,boolean bChecked);
	public void onUserInteraction();
}
