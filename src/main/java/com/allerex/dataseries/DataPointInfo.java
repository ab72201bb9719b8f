/*
 * One stored point: x, y and an optional ID keying its attributes.
 */
package com.allerex.dataseries;

public class DataPointInfo {
 public String pointID;
 public float x;
 public float y;
}
