/*
 * Declares a single callback, invoke, that returns a string result.
 */
package com.belnetra.essentials.baseview;

public interface IColorFunction 
{
	public String invoke();
}
