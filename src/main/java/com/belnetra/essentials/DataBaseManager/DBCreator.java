package com.belnetra.essentials.databasemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the measurement database at the configured path (an absolute path opens that file; with
 * no path the database is "EZMQCDB" in the app's database folder, the file that
 * DBManager.backupDatabase copies) and creates its tables. DBManager inserts with "values(...)"
 * and reads "select *" by position, so the column order of each table matters.
 */
public class DBCreator extends SQLiteOpenHelper {
	public static final int MEASUREMENT_TYPE_SAMPLE = 0;
	public static final int MEASUREMENT_TYPE_STANDARD = 1;
	private static final String DEFAULT_DB_NAME = "EZMQCDB";
	private static final int DB_VERSION = 1;

	public DBCreator(Context context, String dbPath) {
		super(context, (dbPath == null || dbPath.isEmpty()) ? DEFAULT_DB_NAME : dbPath, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE sensor_info(sensor_id INTEGER, sensor_name TEXT, sensor_mode TEXT)");
		db.execSQL("CREATE TABLE workspace_info(workspace_id TEXT, workspace_name TEXT, workspace_settings BLOB)");
		db.execSQL("CREATE TABLE job_info(job_id TEXT, job_name TEXT, job_settings BLOB, std_id TEXT, ps_id TEXT)");
		db.execSQL("CREATE TABLE spectral_readings(_id TEXT, type INTEGER, sensor_id INTEGER, name TEXT, spectral_data TEXT,"
				+ " extra_data TEXT, tolerances BLOB, std_group_name TEXT, workspace_id TEXT, job_id TEXT, date_time INTEGER,"
				+ " UserName TEXT, StandardType INTEGER, TriScaleData TEXT, SensorInfoBlob BLOB, StndzMode TEXT,"
				+ " Application TEXT, ExtraID TEXT, ProductID TEXT, std_id TEXT)");
		db.execSQL("CREATE TABLE standard_hitch_info(std_id TEXT, hitch_info BLOB)");
		db.execSQL("CREATE TABLE productsetup_info(ps_id TEXT, ps_name TEXT, ps_info BLOB, sensor_id INTEGER)");
		db.execSQL("CREATE TABLE data_recovery(recovery_measurement_blob BLOB, recovery_rec_id TEXT)");
		// Read by position in DBManager.searchImportedStandards: the model is appended to the name.
		db.execSQL("CREATE TABLE imported_standards(_id TEXT, name TEXT, std_model TEXT, spectral_data TEXT, dark_data TEXT,"
				+ " extra_data TEXT, tolerances BLOB, hitch_info BLOB, SensorInfoBlob BLOB, std_group_name TEXT, job_id TEXT,"
				+ " workspace_id TEXT, date_time INTEGER, UserName TEXT, StandardType INTEGER, TriScaleData TEXT,"
				+ " serial_number TEXT, StndzMode TEXT, Application TEXT, ExtraID TEXT, ProductID TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
