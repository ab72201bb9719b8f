/*
 * Exception whose message is always read from ColorCalculator's shared static error text.
 */
package com.belnetra.essentials.colorcalculator;

public class ColorCalculatorException extends Exception {
	@Override
	public String getMessage() {
		return ColorCalculator.mStrErrMsg;
	}
}
