/*
 * Shared constants for the color calculator: instrument display names, illuminant-set codes,
 * sentinel values, wavelength grid bounds, chromaticity tables for two observers and fixed numeric
 * factors. Every member is static final, and protected in a final class leaves them visible within
 * the package. The class is used only through these static fields.
 */
package com.belnetra.essentials.colorcalculator;

//Class Const holds the global constants
final class Const
{	
	/**
	 * Display strings naming instrument models, kept exactly as spelled, spacing included.
	 */
	protected static final String USVIS = "UltraScan VIS";
	protected static final String USXE = "UltraScan XE";
	protected static final String LSPRO = "LabScan PRO";
	protected static final String LSXE = "LabScan XE";
	protected static final String USXP = "UltraScan PRO";
	protected static final String CQXT = "ColorQuest XT";
	protected static final String CQXE = "ColorQuest XE";
	protected static final String SPXE = "SpectraProbe XE";
	protected static final String CFDIF = "ColorFlex Diffuse";
	protected static final String CFEZ450 = "ColorFlex EZ 45/0";
	protected static final String CF450 = "ColorFlex 45/0";
	protected static final String CQSPH = "ColorQuest Sphere";
	protected static final String CQ450 = "ColorQuest 45/0";
	protected static final String LS6000 = "LabScan";
    protected static final String DP = "DP9000";
	protected static final String MSXE = "MiniScan XE";
	protected static final String MSEZ = "MiniScan EZ";
	protected static final String MINISCAN = "MiniScan";
	protected static final String D259 = "D25-9";
	protected static final String SPS8 = "SpectraProbe S/8";
	protected static final String VISTA = "VISTA";	
	/**
	 * Short codes for illuminant data sets, distinct from the model display strings above.
	 */
	protected static final String ILLSET_USXP = "USXP";
	protected static final String ILLSET_CQ = "CQ";
	protected static final String ILLSET_ASTM = "ASTM";
	protected static final String ILLSET_SPS8 = "SPS8";
	


	/**
	 * Sensor type text for the case of no sensor.
	 */
	protected static final String SENSOR_NONE = "NONE";


	/**
	 * Two sentinel doubles with different values, so an out-of-range result and invalid data can
	 * be told apart by exact comparison.
	 */
	protected static final double OUT_OF_BOUNDS = 999.99;
	protected static final double INVALID_DATA = 10000.00;
	/**
	 * Tolerance for comparing doubles, 1e-4.
	 */
	protected static final double ERRLIMIT = 0.0001;
	protected static final int MAXGUN = 63;
	/**
	 * With ASTM_BEGIN_WL 380 and ASTM_STEP_SIZE 5, index 4 is (400 - 380) / 5, which is 400 nm.
	 * 700 nm falls at index 64, so DWLEP_END_INDEX 65 is one past it.
	 */
	protected static final int DWLEP_BEGIN_WL = 400;
	protected static final int DWLEP_END_WL = 700;
	protected static final int DWLEP_BEGIN_INDEX = 4;
	protected static final int DWLEP_END_INDEX = 65;				
	/**
	 * Start and step of the 5 nm wavelength grid that the index constants above count along.
	 */
	protected static final int ASTM_BEGIN_WL = 380;
	protected static final int ASTM_STEP_SIZE = 5;				
	/**
	 * Four chromaticity tables, x and y for the two-degree and ten-degree observers. Each holds 80
	 * values in 16 rows of five, and the x and y tables of one observer have the same length.
	 */
	protected static final double [] TwoDegreeXChroma = {
		0.177215, 0.171875, 0.172131, 0.172727, 0.173123, 
		0.173134, 0.172551, 0.172024, 0.171429, 0.170314, 
		0.168878, 0.166895, 0.164417, 0.161120, 0.156642, 
		0.150985, 0.143960, 0.135503, 0.124142, 0.109594, 
		0.091256, 0.068761, 0.045377, 0.023460, 0.008168, 
		0.003859, 0.013870, 0.038852, 0.074339, 0.114155, 
		0.154716, 0.192840, 0.229620, 0.265775, 0.301580, 
		0.337396, 0.373102, 0.408749, 0.444062, 0.478775, 
		0.512472, 0.544787, 0.575151, 0.602933, 0.627037, 
		0.648233, 0.665781, 0.680099, 0.691486, 0.700606, 
		0.707957, 0.714060, 0.719056, 0.723046, 0.725992, 
		0.728272, 0.729969, 0.731001, 0.731993, 0.732719, 
		0.733542, 0.734375, 0.734628, 0.734884, 0.735484,
		0.736364, 0.734177, 0.732143, 0.743590, 0.740741,
		0.736842, 0.714286, 0.777778, 0.714286, 0.750000,
		0.666667, 0.666667, 1.000000, 1.000000, 1.000000
	},

	TwoDegreeYChroma = {
		0.000000, 0.007813, 0.004098, 0.004545, 0.004843, 
		0.004478, 0.004760, 0.004877, 0.005102, 0.005788, 
		0.006900, 0.008535, 0.010857, 0.013793, 0.017705, 
		0.022740, 0.029703, 0.039879, 0.057814, 0.086843, 
		0.132684, 0.200711, 0.294952, 0.412703, 0.538423, 
		0.654823, 0.750186, 0.812016, 0.833823, 0.826164, 
		0.805833, 0.781699, 0.754329, 0.724324, 0.692367, 
		0.658848, 0.624451, 0.589625, 0.554714, 0.520202, 
		0.486577, 0.454434, 0.424232, 0.396497, 0.372491, 
		0.351395, 0.334020, 0.319756, 0.308352, 0.299301,
		0.292043, 0.285940, 0.280944, 0.276954, 0.274008,
		0.271728, 0.270031, 0.268999, 0.268007, 0.267281,
		0.266458, 0.265625, 0.265372, 0.265116, 0.264516,
		0.263636, 0.265823, 0.267857, 0.256410, 0.259259,
		0.263158, 0.285714, 0.222222, 0.285714, 0.250000,
		0.333333, 0.333333, 0.000000, 0.000000, 0.000000
	},

	TenDegreeXChroma = {
		0.222222, 0.189189, 0.181818, 0.178660, 0.178338, 
		0.177143, 0.175399, 0.173174, 0.170644, 0.167882, 
		0.165032, 0.162163, 0.159007, 0.155382, 0.150998, 
		0.145957, 0.138931, 0.129524, 0.115167, 0.095703, 
		0.072772, 0.045219, 0.021023, 0.007256, 0.005563, 
		0.021813, 0.049590, 0.085071, 0.125186, 0.166442, 
		0.207057, 0.243633, 0.278595, 0.313241, 0.347273, 
		0.381179, 0.414214, 0.446909, 0.479038, 0.509644, 
		0.538580, 0.565451, 0.589957, 0.611581, 0.630646, 
		0.647118, 0.661213, 0.673062, 0.682637, 0.689721, 
		0.695489, 0.700943, 0.705921, 0.710271, 0.713754, 
		0.715587, 0.716768, 0.717850, 0.718833, 0.719255, 
		0.720070, 0.720403, 0.721014, 0.718750, 0.721805, 
		0.717391, 0.718750, 0.720930, 0.733333, 0.714286, 
		0.714286, 0.700000, 0.714286, 0.800000, 0.750000,
		0.625000, 1.000000, 1.000000, 1.000000, 1.000000
	},

	TenDegreeYChroma = {
		0.000000, 0.027027, 0.022727, 0.019851, 0.018674,
		0.018367, 0.018223, 0.017859, 0.017857, 0.018710,
		0.020295, 0.022486, 0.025735, 0.030016, 0.036456,
		0.045234, 0.058918, 0.077888, 0.109044, 0.159071,
		0.229253, 0.327539, 0.440047, 0.562527, 0.674572,
		0.752691, 0.802301, 0.816990, 0.810253, 0.792092,
		0.766241, 0.739869, 0.711275, 0.681279, 0.650105,
		0.618140, 0.585786, 0.553091, 0.520962, 0.490356,
		0.461420, 0.434549, 0.410043, 0.388419, 0.369354,
		0.352882, 0.338787, 0.326938, 0.317363, 0.310279,
		0.304511, 0.299057, 0.294079, 0.289729, 0.286246,
		0.284413, 0.283232, 0.282150, 0.281167, 0.280745,
		0.279930, 0.279597, 0.278986, 0.281250, 0.278195,
		0.282609, 0.281250, 0.279070, 0.266667, 0.285714,
		0.285714, 0.300000, 0.285714, 0.200000, 0.250000,
		0.375000, 0.000000, 0.000000, 0.000000, 0.000000
	};
	/**
	 * Pi taken as the arc cosine of -1, used to turn degrees into radians, as in
	 * ComputeDeltaECMC.Get_T.
	 */
	protected static final double pi = Math.acos(-1.0);
	/**
	 * RGB100 and MAXRGB are both 255, the largest 8-bit channel value.
	 */
	protected static final int RGB100 = 255;
	protected static final int MAXRGB = 255;	
	/**
	 * KP137 is 16/116 written out. Together with the 7.787 slope and the 0.008856 threshold, these
	 * are the CIE 1976 L*a*b* constants, where t above the threshold takes the cube root and t at
	 * or below it takes 7.787 t + 16/116.
	 */
	protected static final double K7787 = 7.787;
	protected static final double KP137 = 0.13793103448275862;
	protected static final double CUTOFF = 0.008856;			
	/**
	 * Sizes for the APHA and POLY constant and vector groups, as their names state.
	 */
	protected static final int APHA_CONSTANTS = 5;
	protected static final int APHA_VECTORS = 2;
	protected static final int POLY_CONSTANTS = 5;
	protected static final int POLY_VECTORS = 3;
}
