package com.belnetra.essentials.predictive;

/**
 * Purpose 	: 	Class containing Didymium filter test details.
 *<br>
 * Functionality:<br>
 * <b>clone</b> provides a method of copying an object to create a new clone object.
 */
public class DidymiumFilterTestDetails
{
   /**
    * Readings at 430 nm and 570 nm.
    */
   public double dbl430nm;
   public double dbl570nm;

    public DidymiumFilterTestDetails()
    {

    }

    /**
     * Builds a new instance field by field instead of calling super.clone(), so the class need not
     * implement Cloneable.
     */
    @Override
    public Object clone() {
       DidymiumFilterTestDetails objDidymiumFilterTestDetails = new DidymiumFilterTestDetails();
       objDidymiumFilterTestDetails.dbl430nm = this.dbl430nm;
       objDidymiumFilterTestDetails.dbl570nm = this.dbl570nm;
       return objDidymiumFilterTestDetails;
    }

}
