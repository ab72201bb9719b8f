/*
 * Wraps one received sensor message as a string and pulls typed fields out of it by position.
 * Every parameter reader adds SensorMsgConstants.EQN (5) to the caller's offset and decodes a
 * fixed count of characters. Most readers return 0 when the text does not parse, but an offset
 * past the end still makes substring throw.
 */
package com.belnetra.essentials.basesensor;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ParseDataSensorMsg
{
	public String mMsgStr;
	public ParseDataSensorMsg(String strMsg)
	{
		mMsgStr = strMsg;
	}

	public long id() {return 0;}
	public long command(){return 0;}
	public long size(){return 0;}

	public long SohStxNak()
	{
		// Returns the numeric char value at SXXNAK_PSN, index 0.
		return (long)mMsgStr.charAt(SensorMsgConstants.SXXNAK_PSN);
	}
	public long intParam(int offset)
	{
		String strPar=(mMsgStr.substring(offset+SensorMsgConstants.EQN , offset+SensorMsgConstants.EQN+2));
		long retVal = 0;
		try {
			// Two hex digits give 0 to 255; "1F" gives 31.
			retVal = Integer.parseInt(String.format("%2s", strPar), 16);
		} catch (Exception exp)
		{
			;
		}
		return retVal;
	}

	public long charParam(int offset)
	{

		char charPar=mMsgStr.charAt(offset+SensorMsgConstants.EQN);
		int retVal = 0;
		try {
			// One decimal digit; a non-digit character yields 0.
			retVal = Integer.parseInt(String.format("%s", charPar), 10);
		} catch (Exception exp)
		{
			;
		}
		return retVal;
	}

	public long longParam(int offset)
	{
		String strPar=(mMsgStr.substring(offset+SensorMsgConstants.EQN , offset+SensorMsgConstants.EQN+4));
		long retVal = 0;
		try {
			// Four hex digits give 0 to 65535; "0100" gives 256.
			retVal = Integer.parseInt(String.format("%4s", strPar), 16);
		} catch (Exception exp)
		{
			;
		}
		return retVal;
	}

	public long longParam3(int offset)	// Handles messages with a 3-digit payload.
	{
		String strPar=(mMsgStr.substring(offset+SensorMsgConstants.EQN , offset+SensorMsgConstants.EQN+3));
		long retVal = 0;
		try {
			retVal = Integer.parseInt(String.format("%3s", strPar), 16);
		} catch (Exception exp)
		{
			;
		}
		return retVal;
	}

	public long longParam8(int offset)
	{
		String strPar=(mMsgStr.substring(offset+SensorMsgConstants.EQN , offset+SensorMsgConstants.EQN+8));
		long retVal = 0;
		try {
			// Parsed as a long, so all eight hex digits fit.
			retVal = Long.parseLong(String.format("%8s", strPar), 16);
		} catch (Exception exp)
		{
			;
		}
		return retVal;
	}

	public String stringParam(int offset) {
		long charCount = longParam3(offset);						//Get the character count

		// Three hex digits give the length, and that many characters follow them; "00A" reads the
		// next ten characters.
		return mMsgStr.substring(offset+SensorMsgConstants.EQN+3, (int)charCount+offset+SensorMsgConstants.EQN+3);
	}

	public double floatParam(int offset)
	{
		//Typecasting the byte array to integer for further conversion into float.
		long intValue = Long.parseLong(mMsgStr.substring(offset+SensorMsgConstants.EQN , offset+SensorMsgConstants.EQN+8), 16);

		// The eight hex digits fill the low four bytes of the big-endian buffer, and those bytes
		// are read back as an IEEE 754 float, e.g. "3F800000" gives 1.0. Unlike the other readers,
		// bad hex here throws instead of returning 0.
		byte[] intByteArray = ByteBuffer.allocate(8).putLong(intValue).array();

		ByteBuffer wrappedFloatData = ByteBuffer.wrap(new byte[] {
				intByteArray[4], intByteArray[5], intByteArray[6], intByteArray[7] });

		return wrappedFloatData.getFloat();
	}

	public byte [] getExtraData(int iStartPos)
	{

		byte [] extraData = null;
		// Drops the last four characters and returns the text from iStartPos as UTF-8 bytes.
		String strData = mMsgStr.substring(iStartPos, mMsgStr.length()-4);

		try {
			if( strData != null )
				extraData = strData.getBytes("UTF-8");
		} catch (UnsupportedEncodingException exp)
		{
			;
		}
		return extraData;
	}
}
