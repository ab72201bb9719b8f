/*
 * Holds one suggestion's display name, shown by ACTVCustomArrayAdapter and stored through
 * DatabaseACTVHandler.
 */
package com.belnetra.essentials.customactv;

public class MyObjectACTV
{

	public String mstrObjName = "";

	public MyObjectACTV(String ObjName)
	{

		super();
		this.mstrObjName = ObjName;
	}

}
