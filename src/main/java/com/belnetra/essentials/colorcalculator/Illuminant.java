package com.belnetra.essentials.colorcalculator;

public class Illuminant
{
 String fileName = "";          // Filename
 double beginWL = 0;               // Lowest wavelength
 double endWL = 0;                 // Highest wavelength
 double interval = 0;              // Wavelength interval
 double checkSumX = 0;             // Integrated Tristimulus X of Light Source
 double checkSumY = 0;             // Integrated Tristimulus Y of Light Source
 double checkSumZ = 0;             // Integrated Tristimulus Z of Light Source
 double whitePointX = 0;           // White Point X
 double whitePointY = 0;           // White Point Y
 double whitePointZ = 0;           // White Point Z
 double Ka = 0;                    // Constant Ka
 double Kb = 0;                    // Constant Kb
 double Chroma_x = 0;              // Chromaticity x
 double Chroma_y = 0;              // Chromaticity y
 double size = 0;
 double [] XDataVector = null;
 double [] YDataVector = null;
 double [] ZDataVector = null;

 /**
  * Copies the X, Y and Z vectors into three output arrays of iWavLenSize entries, stepping by the
  * reference interval rather than this.interval. The stored vectors must hold at least size
  * entries. Always returns true.
  */
 public boolean doCopy(double[] pdWavLen, double[] pWl, double[] pEpBar, long iWavLenSize, double dbWavLenStartRef,
		 double dbWavLenStopRef, double dbWavLenIntervalRef ) {
	 int i = 0;
	 int iIndex = (int)dbWavLenStartRef;
 	int iNanos = 0;

 	if (iWavLenSize == size) {
 		while (i < iWavLenSize) {
 			pdWavLen[i] = XDataVector[i];
 			pWl[i] = YDataVector[i];
 			pEpBar[i] = ZDataVector[i];
 			i++;
 		}
 		return true;
 	}
 	else if (iWavLenSize < size)
 	{
 		double sumx = 0;
 		double sumy = 0;
 		double sumz = 0;

 		// Sum the data up to the start wavelength into the first entry
 		double dIndex = (int)beginWL;
 		int iCounter = 0;
 		while(dIndex <= dbWavLenStartRef)	{
 			sumx += XDataVector[iCounter];
 			sumy += YDataVector[iCounter];;
 			sumz += ZDataVector[iCounter];;
 			iCounter++;
 			dIndex += dbWavLenIntervalRef;
 		}
 		pdWavLen[0] = sumx;
 		pWl[0] = sumy;
 		pEpBar[0] = sumz;

 		i = 1;
 		while(dIndex < dbWavLenStopRef) {
 			pdWavLen[i] = XDataVector[iCounter];
 			pWl[i] = YDataVector[iCounter];
 			pEpBar[i] = ZDataVector[iCounter];
 			i++;
 			iCounter++;
 			dIndex += dbWavLenIntervalRef;
 		}
 		
 		// Sum the remaining data into the last entry
 		sumx = 0;
 		sumy = 0;
 		sumz = 0;
 		while(dIndex <= endWL ) {
 			sumx += XDataVector[iCounter];
 			sumy += YDataVector[iCounter];
 			sumz += ZDataVector[iCounter];
 			iCounter++;

 			dIndex += dbWavLenIntervalRef;
 		}
 		pdWavLen[i] = sumx;
 		pWl[i] = sumy;
 		pEpBar[i] = sumz;

 		return true;
 	}
 	else {
 		// Pad with zeros below and above the illuminant's wavelength range
 		iIndex = (int)dbWavLenStartRef;
 		while(iIndex < beginWL ) {
 			pdWavLen[iNanos] = 0;
 			pWl[iNanos] = 0;
 			pEpBar[iNanos] = 0;
 			iNanos++;
 			iIndex += dbWavLenIntervalRef;
 		}

 		while(iIndex <= endWL) {
 			
 			pdWavLen[iNanos] = XDataVector[i];
 			pWl[iNanos] = YDataVector[i];
 			pEpBar[iNanos] = ZDataVector[i];
 			iNanos++;		
 			i++;
 			iIndex += dbWavLenIntervalRef;
 		}

 		while(iIndex <= dbWavLenStopRef) {
 			pdWavLen[iNanos] = 0;
 			pWl[iNanos] = 0;
 			pEpBar[iNanos] = 0;
 			iNanos++;

 			iIndex += dbWavLenIntervalRef;
 		}
  	}

 	return true; 
 }
}
