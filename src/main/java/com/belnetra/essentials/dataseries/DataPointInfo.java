/*
 * Mutable x/y point; a non-null pointID keys the series' per-point attributes.
 */
package com.belnetra.essentials.dataseries;

public class DataPointInfo {
    public float x;
    public float y;
    public String pointID;
}
