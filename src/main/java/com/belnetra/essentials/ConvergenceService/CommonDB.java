package com.belnetra.essentials.convergenceservice;

/**
 * The common database that the convergence service fills with the readings of every connected
 * instrument: LocalCommonDB keeps it in a SQLite file on this device, NetworkCommonDB on a SQL
 * Server. CommonDBObjCreator picks one from the saved location.
 */
public abstract class CommonDB
{
	public abstract boolean connect(String ip, String port, String userName, String password);

	public abstract void addSensorInfo(String value1, String value2, String value3,
			String value4, String value5, String value6);

	public abstract long addSampleRec2CommonDB(String measId, String measName,
			String whiteData, String isHazed, String darkData,
			String sensorSNO, String sensorName, String sensorMode, String measTime, String user);

	public abstract long addStandardRec2CommonDB(String stdId, String stdName,
			String whiteData, String isHazed, String darkData,
			String sensorSNO, String sensorName, String sensorMode, String measTime, String user);

	/**
	 * Both times are epoch milliseconds; 0 for both reads every record.
	 */
	public abstract ConvergenceMeasurementRecord[] getAllSampleRecords(long fromTime, long toTime);

	public abstract ConvergenceMeasurementRecord[] getAllStandardRecords(long fromTime, long toTime);

	/**
	 * Only NetworkCommonDB holds the additional measurements table; elsewhere nothing is written
	 * and 0 rows are reported.
	 */
	public long insertAdditionalTableRecords(String msrId, String msrName, String msrType,
			String isNumeric, String scaleType, String illObs, String value1, String value2,
			String value3, String sensorId, String sensorName, String creationTime,
			String productId, String extraId, String whiteData)
	{
		return 0;
	}

	/**
	 * Nothing is held open here; LocalCommonDB closes its SQLite file after calling this.
	 */
	public void closeDB()
	{
	}
}
