package com.belnetra.essentials.databasemanager;

import android.view.View;

import java.util.List;

/**
 * PassObject holds a view, an item and the list the item comes from
 */
public class PassObject {
	/**
	 * Package-private fields holding the references given to the constructor.
	 */
	View view;
	String item;
	List<String> srcList;
	
	PassObject(View v, String item, List<String> srcList)
	{
		this.view = v;
		this.item = item;
		this.srcList = srcList;
	}
}
