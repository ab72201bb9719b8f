/*
 * Holds three readings named for 430, 550 and 630 nm, and clone copies them field by field into a
 * new instance.
 */
package com.belnetra.essentials.predictive;

public class NDFilterTestDetails {
	public double dbl430nm, dbl550nm, dbl630nm;

	@Override
	public Object clone() {
		NDFilterTestDetails ndFilterTestDetails = new NDFilterTestDetails();
		ndFilterTestDetails.dbl430nm = dbl430nm;
		ndFilterTestDetails.dbl550nm = dbl550nm;
		ndFilterTestDetails.dbl630nm = dbl630nm;
		return ndFilterTestDetails;
	}
}
