/*
 * Holds one test record as public fields set by the constructor: type, start and elapsed times,
 * job size and serialization rate.
 */
package caldavex;

public class TestPlotData {

	public int mType;
	public long mStartTime;
	public long mEllapsedTime;
	public double mJobSize;
	public double mSerializationRate;
	
	public TestPlotData(int uType, long uStartTime, long uEllapsedTime, double uJobSize, double uSerializationRate)
	{
		mType = uType;
		mStartTime = uStartTime;
		mEllapsedTime = uEllapsedTime;
		mJobSize = uJobSize;
		mSerializationRate = uSerializationRate;
	}
}
