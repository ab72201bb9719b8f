package com.belnetra.essentials.predictive;

/**
 * Purpose 	: 	Class containing Haze standard details.
 *<br>
 * Functionality:<br>
 * <b>clone</b> provides a method of copying an object to create a new clone object.
 */
public class HazeStandardDetails
{
    public double dblHaze;

    public HazeStandardDetails()
    {

    }

    /**
     * Copies the single field into a new instance without calling super.clone(), so Cloneable is
     * not required.
     */
    @Override
    public Object clone() {
        HazeStandardDetails objHazeStandardDetails = new HazeStandardDetails();
        objHazeStandardDetails.dblHaze = this.dblHaze;
        return objHazeStandardDetails;
    }
}
