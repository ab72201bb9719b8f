/*
 * Fixes the character layout of a sensor message header: marker at index 0, a three-character size
 * at 1 to 3, ID at 4 and command at 5. Each position is derived from the previous position plus
 * its length.
 */
package com.belnetra.essentials.basesensor;

public class SensorMsgConstants
{
	public static final int SENSOR_MSG_HEADER_SIZE = 5;

	public static final int SXXNAK_PSN = 0;
	public static final int SXXNAK_LEN = 1;

	public static final int SIZE_PSN = SXXNAK_PSN + SXXNAK_LEN;
	public static final int SIZE_LEN = 3;

	public static final int ID_PSN = SIZE_PSN + SIZE_LEN;
	public static final int ID_LEN = 1;

	public static final int CMD_PSN = ID_PSN + ID_LEN;
	public static final int CMD_LEN = 1;

	/**
	 * ParseDataSensorMsg counts parameter offsets from this index.
	 */
	public static final int EQN = 5;

	public static final int ENQ = 5;
	public static final int ID = '1';
	public static final int SOH = 1;              // Character values used for reference
	public static final int STX = 2;
	public static final int ETX = 3;
	public static final int CMD_SPACE_CHARACTER = ' ';
}
