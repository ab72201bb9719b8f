/*
 * Contract for one sensor diagnostic test. A caller wires in an ISensorManager and an
 * IDiagnosticListener, can set a mode, then runs the test with startDiagnosticTest, which also
 * takes a mode name. Afterwards it reads back the test's name, file name, result text, run time,
 * target and tolerance lists, and measurement data. The string constants give test names and
 * preference keys for the tests' target values.
 */
package com.belnetra.essentials.sensormanagerinterface;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;

import java.util.ArrayList;

/**
 * Interface class of sensor diagnostics test implementation
 */

public interface ISensorDiagnostics 
{
	boolean clearMemory();
	String getDiagnosticTestName();
	String getDiagTestFileName();
	String getDiagTestResult();
	ArrayList<Double> getDiagTestTargets();
	long getDiagTestTime();
	ArrayList<Double> getDiagTestTolerances();
	ArrayList<MeasurementData> getDiagTestDataList();
	SensorInfo getSensorInfo();
	/**
	 * Getter/setter pair for an auto-run flag; the matching constant strAutoPerformDiag is
	 * declared below.
	 */
	boolean isAutoDiagnosticOn();
	void setAutoDiagnosticOn(boolean runAuto);
	void setDiagnosticListener(IDiagnosticListener listener);
	void setDiagnosticTestName(String name);
	void setHazeMode(boolean hazeDoor);
	void setSensorManager(ISensorManager manager);
	void setSensorMode(String modeName);
	void startDiagnosticTest(String modeName);
	/**
	 * Interface fields are implicitly public, static and final, so every implementer and caller
	 * shares these exact strings.
	 */
	static final String strNDFilter = "ND Filter";
	static final String strDidymium = "Didymium";
	static final String strShutterAutoTest = "Shutter Auto Test";
	static final String strEnergy = "Energy";
	static final String strHazeDoorAutoTest = "Haze Door Auto Test";
	static final String strHazeStandard = "Haze";
	static final String strAutoPerformDiag = "RunAuto Diagnostics";
	
	/**
	 * Preference key names for the Didymium and ND Filter diagnostics.
	 */
	static final String strDiagPref_Didymium = "Diagnostics_Didymium";
	static final String strDiagPref_NDFilter = "Diagnostics_NDFilter";
	
	/**
	 * Per-target keys: Didymium has two, ND Filter three and the haze test one.
	 */
	static final String strDiagPref_Didymium_Target1 = "Diag_Didymium_Target1";
	static final String strDiagPref_Didymium_Target2 = "Diag_Didymium_Target2";
	static final String strDiagPref_HazeTest_Target = "Diag_HazeTest_Target";
	static final String strDiagPref_NDFilter_Target1 = "Diag_NDFilter_Target1";
	static final String strDiagPref_NDFilter_Target2 = "Diag_NDFilter_Target2";
	static final String strDiagPref_NDFilter_Target3 = "Diag_NDFilter_Target3";

}
