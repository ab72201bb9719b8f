/*
 * Describes one sensor reading: the sensor type, the mode, the lens size and a wavelength grid
 * (BeginWL, EndWL, Interval) with its spectral values. A BeginWL of -1 marks non-spectral data,
 * and NumOfPoints then reports three values. dataPoint looks up a value by wavelength on the grid,
 * and clone copies the object with fresh arrays.
 */
package com.belnetra.essentials.colorcalculator;

public class SensorDetails {

     public String sensorType;
     public String Mode   ;
     public int      LensSize;
     public int      BeginWL ;
     public int      EndWL   ;
     public int      Interval;
     public double[] SpectralData  ;
     public double[] DataArray   ;

    SensorDetails()
    {
        sensorType  = "";
        Mode = "";
        LensSize = 0;
        BeginWL = 0;
        EndWL = 0;
        Interval    = 0;
        SpectralData = null;
    }

    /**
     * Integer division on the grid: BeginWL 400, EndWL 700 and Interval 10 give (300/10)+1 = 31
     * points. On spectral data an Interval of 0 throws ArithmeticException.
     */
    public long NumOfPoints()
    {
        if(BeginWL == -1)
            return 3;

        else
            return((EndWL-BeginWL)/Interval)+1;
         }
    /**
     * Walks the grid instead of computing the index, so a wavelength off the grid returns false
     * and leaves Datum[0] at 0.0. Negative stored values are reported as 0.0. Example: BeginWL
     * 400, Interval 10 and Wavelength 420 read SpectralData[2].
     */
    public boolean dataPoint(int Wavelength,double[] Datum)
    {
        Datum[0] = 0.0;
        for(int nWL=BeginWL; nWL<=EndWL; nWL += Interval)
        {
            if(nWL==Wavelength)
            {
                double dVal=SpectralData[ (nWL-BeginWL)/Interval];
                Datum[0] = (dVal<0.0) ? 0.0: dVal;
                return(true);
            }
        }
        return(false);
    }

    /**
     * Checks all three grid fields against -1, while NumOfPoints checks only BeginWL.
     */
    public boolean dataIsSpectral()
    {
        if( this.BeginWL != -1
                &&this.EndWL != -1 && this.Interval != -1 )
        {
            return (true);
        }
        else
        {
            return (false);
        }

    }

    public boolean IsSensorSupportTransmissionMode(String sensorType){

        // Compares against a fixed list of type names, ignoring case. The parameter hides the
        // sensorType field, so only the passed value is tested.
        if(sensorType.equalsIgnoreCase("ColorQuest Sphere") || sensorType.equalsIgnoreCase("ColorQuest XE") ||
                sensorType.equalsIgnoreCase("ColorQuest XT") || sensorType.equalsIgnoreCase("UltraScan PRO") ||
                sensorType.equalsIgnoreCase("UltraScan XE") || sensorType.equalsIgnoreCase("UltraScan VIS")||sensorType.equalsIgnoreCase("VISTA")||sensorType.equalsIgnoreCase("SFX") )
            return true;
        else
            return false;
    }


            //clone the object
    @Override
    public SensorDetails clone()
    {
        SensorDetails clonedObject = new SensorDetails();
        clonedObject.BeginWL  = this.BeginWL;
        // SpectralData is copied element by element and DataArray is cloned, so the copy's arrays
        // can change without touching this object. SpectralData must be non-null here, but
        // DataArray may be null.
        clonedObject.SpectralData  = new double[this.SpectralData.length];
        for(int i=0;i<SpectralData.length;i++)
            clonedObject.SpectralData[i] = this.SpectralData[i];
        clonedObject.DataArray = (this.DataArray == null) ? null : this.DataArray.clone();
        clonedObject.EndWL = this.EndWL;
        clonedObject.Interval = this.Interval;
        clonedObject.LensSize = this.LensSize;
        clonedObject.Mode = this.Mode;
        clonedObject.sensorType = this.sensorType;

        return clonedObject;
    }

}
