package com.belnetra.essentials.colorcalculator;

import com.belnetra.essentials.colorcalculatorinterface.R;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * All members are static and the class keeps no per-instance state; most calculators share one
 * parameter list (name, illum1, illum2, det1, det2, output array), so a method name stored in
 * hashDiffrencesTbl can stand for any of them, while the index methods that take an extra numeric
 * value or four sensor details differ.
 */
public class Differences {
	// Difference Definitions
	// ********************************************************
	protected static final int DIF_ESTAR = 0;
	/**
	 * DIF_* values index arrstrDifferences, whose 51 slots run 0 to 50; a new constant needs a new
	 * slot, or reading it throws ArrayIndexOutOfBoundsException.
	 */
	protected static final int DIF_ASTAR = 1;
	protected static final int DIF_BSTAR = 2;
	protected static final int DIF_LHSTAR = 3;
	protected static final int DIF_LSTAR = 4;
	protected static final int DIF_CSTAR = 5;
	protected static final int DIF_HSTAR = 6;

	protected static final int DIF_L_CMC = 7;
	protected static final int DIF_C_CMC = 8;
	protected static final int DIF_H_CMC = 9;
	protected static final int DIF_E_CMC = 10;

	protected static final int DIF_L_94 = 11;
	protected static final int DIF_C_94 = 12;
	protected static final int DIF_H_94 = 13;
	protected static final int DIF_E_94 = 14;

	protected static final int DIF_L_99 = 15;
	protected static final int DIF_C_99 = 16;
	protected static final int DIF_H_99 = 17;
	protected static final int DIF_E_99 = 18;

	protected static final int DIF_L_2000 = 19;
	protected static final int DIF_C_2000 = 20;
	protected static final int DIF_H_2000 = 21;
	protected static final int DIF_E_2000 = 22;

	protected static final int DIF_HUNTERL = 23;
	protected static final int DIF_HUNTERA = 24;
	protected static final int DIF_HUNTERB = 25;
	/**
	 * Numbering goes by value, not by source order: this constant sits between 25 and 26 but takes
	 * 28, and initiazeDiffrencesHashTable registers no name for index 28.
	 */
	protected static final int DIF_METAMERISM = 28;

	protected static final int DIF_HUNTERE = 26;
	protected static final int DIF_HUNTERC = 27;

	protected static final int DIF_X = 29;
	protected static final int DIF_Y = 30;
	protected static final int DIF_Z = 31;

	protected static final int DIF_FMCII_E = 32;
	protected static final int DIF_FMCII_L = 33;
	protected static final int DIF_FMCII_RG = 34;
	protected static final int DIF_FMCII_YB = 35;

	protected static final int DIF_LX = 36;
	protected static final int DIF_LY = 37;
	protected static final int DIF_RD = 38;
	protected static final int DIF_RDA = 39;
	protected static final int DIF_RDB = 40;
	protected static final int DIF_RDAB_E = 41;
	protected static final int DIF_RDAB_C = 42;
	protected static final int DIF_RXYZ_X = 43;
	protected static final int DIF_RXYZ_Y = 44;
	protected static final int DIF_RXYZ_Z = 45;
	protected static final int DIF_AVGSTRN = 46;
	protected static final int DIF_WGTSTRN = 47;
	protected static final int DIF_GRAYSCALE = 48;
	protected static final int DIF_GRAYSTAIN = 49;
	protected static final int DIF_SWLSTRN = 50;
	// CIE Standards Definition
	// ********************************************************
	protected static final String DE_DL_DC_DH_CIE94 = "DE_DL_DC_DH_CIE94";

	// Maps a difference name to the name of the method that computes it
	protected static Hashtable<String, String> hashDiffrencesTbl = new Hashtable<String, String>();

	// Difference Added
	// ********************************************************
	protected static String strDiffImplemented = new String();
	/**
	 * One slot per DIF_* value, 51 in all as the range comments mark; the initializer and the
	 * calculators read the slots at call time, so whatever text a slot holds then becomes both a
	 * hash key and the name a calculator compares against.
	 */
	protected static String[] arrstrDifferences = new String[] { "", "", "", "", "", "", "", /* 0-6 */
			"", "", "", "", "", "", "", "", "", "", /*7-16*/
			"", "", "", "", "", "", "", "","","",/*17-26*/
			"", "", "", "", "", "", "","","",  /*27-35*/
			"", "", "","","", "", "", "","","",  /*36-45*/
			"", "", "", "","" };/*46-50*/

	/**
	 * Puts each DIF_* name into hashDiffrencesTbl against the name of the method that computes it,
	 * and builds strDiffImplemented as a comma-separated list of those names in put order, which
	 * is not index order (the CMC block follows the strength entries). Index 28 is the one value
	 * from 0 to 50 left out. A Hashtable keeps one value per key and rejects null keys, so equal
	 * names overwrite earlier entries and a null slot would throw NullPointerException.
	 */
	protected static void initiazeDiffrencesHashTable() {
		// Cleared first so a repeated call rebuilds the list instead of appending a second copy of
		// every name.
		strDiffImplemented="";
		//DIF_ESTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_ESTAR], "DE_DC_DH_CIELAB");
		// Every registered name is followed by a comma except the very last one, so the finished
		// list carries no trailing separator.
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_ESTAR]+",";
		//DIF_ASTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_ASTAR], "DCIELAB");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_ASTAR]+",";
		//DIF_BSTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_BSTAR], "DCIELAB");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_BSTAR]+",";
		//DIF_LHSTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_LHSTAR], "DH");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_LHSTAR]+",";
		//DIF_LSTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_LSTAR], "DCIELAB");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_LSTAR]+",";
		//DIF_CSTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_CSTAR], "DE_DC_DH_CIELAB");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_CSTAR]+",";
		//DIF_HSTAR
		hashDiffrencesTbl.put(arrstrDifferences[DIF_HSTAR], "DE_DC_DH_CIELAB");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_HSTAR]+",";
		//DIF_L_94
		hashDiffrencesTbl.put(arrstrDifferences[DIF_L_94], "DE_DL_DC_DH_CIE94");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_L_94]+",";
		//DIF_C_94
		hashDiffrencesTbl.put(arrstrDifferences[DIF_C_94], "DE_DL_DC_DH_CIE94");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_C_94]+",";
		//DIF_H_94
		hashDiffrencesTbl.put(arrstrDifferences[DIF_H_94], "DE_DL_DC_DH_CIE94");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_H_94]+",";
		//DIF_E_94
		hashDiffrencesTbl.put(arrstrDifferences[DIF_E_94], "DE_DL_DC_DH_CIE94");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_E_94]+",";
		// XYZ, Lab, Yxy, Rdab and RxRyRz components each share one method per space; that method
		// compares the name again to decide which component to subtract.
		hashDiffrencesTbl.put(arrstrDifferences[DIF_X], "DXYZ");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_X]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_Y], "DXYZ");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_Y]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_Z], "DXYZ");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_Z]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_HUNTERL], "DLab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_HUNTERL]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_HUNTERA], "DLab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_HUNTERA]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_HUNTERB], "DLab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_HUNTERB]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_LX], "DYxy");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_LX]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_LY], "DYxy");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_LY]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RD], "DRdab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RD]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RDA], "DRdab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RDA]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RDB], "DRdab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RDB]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RXYZ_X], "DRxRyRz");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RXYZ_X]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RXYZ_Y], "DRxRyRz");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RXYZ_Y]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RXYZ_Z], "DRxRyRz");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RXYZ_Z]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RDAB_E], "DE_DC_Rdab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RDAB_E]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_RDAB_C], "DE_DC_Rdab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_RDAB_C]+",";
		// The three strength entries need spectral data on both samples; their methods fail with a
		// message otherwise.
		hashDiffrencesTbl.put(arrstrDifferences[DIF_AVGSTRN], "AverageStrength");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_AVGSTRN]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_WGTSTRN], "WeightedStrength");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_WGTSTRN]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_SWLSTRN], "SWLStrength");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_SWLSTRN]+",";
		
		// Each CMC, CIE99 and CIEDE2000 group maps four names, one each for lightness, chroma, hue
		// and total, to a single method that picks its output by comparing the name.
		hashDiffrencesTbl.put(arrstrDifferences[DIF_L_CMC],
				"DE_DL_DC_DH_CMC");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_L_CMC]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_C_CMC],
				"DE_DL_DC_DH_CMC");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_C_CMC]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_H_CMC],
				"DE_DL_DC_DH_CMC");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_H_CMC]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_E_CMC],
				"DE_DL_DC_DH_CMC");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_E_CMC]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_L_99],
				"DE_DL_DC_DH_CIE99");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_L_99]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_C_99],
				"DE_DL_DC_DH_CIE99");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_C_99]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_H_99],
				"DE_DL_DC_DH_CIE99");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_H_99]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_E_99],
				"DE_DL_DC_DH_CIE99");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_E_99]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_L_2000],
				"DE_DL_DC_DH_CIELAB2000");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_L_2000]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_C_2000],
				"DE_DL_DC_DH_CIELAB2000");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_C_2000]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_H_2000],
				"DE_DL_DC_DH_CIELAB2000");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_H_2000]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_E_2000],
				"DE_DL_DC_DH_CIELAB2000");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_E_2000]+",";
		//DIF_HUNTERE DIF_HUNTERC
		hashDiffrencesTbl.put(arrstrDifferences[DIF_HUNTERE],
				"DE_DC_Lab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_HUNTERE]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_HUNTERC],
				"DE_DC_Lab");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_HUNTERC]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_FMCII_E],
				"DE_DL_RG_YB_FMCII");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_FMCII_E]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_FMCII_L],
				"DE_DL_RG_YB_FMCII");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_FMCII_L]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_FMCII_RG],
				"DE_DL_RG_YB_FMCII");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_FMCII_RG]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_FMCII_YB],
				"DE_DL_RG_YB_FMCII");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_FMCII_YB]+",";
		// Grey and stain entries produce grades looked up in fixed tables, not subtracted values.
		hashDiffrencesTbl.put(arrstrDifferences[DIF_GRAYSCALE],
				"ISO_GrayScale");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_GRAYSCALE]+",";
		hashDiffrencesTbl.put(arrstrDifferences[DIF_GRAYSTAIN],
				"ISO_StainScale");
		strDiffImplemented =strDiffImplemented+arrstrDifferences[DIF_GRAYSTAIN];
	}
	/**
	 * IDD_* are blank finals, so Java requires the static block to assign each exactly once; their
	 * values come from the order of the assignments there, not from these declarations.
	 */
	protected static final int IDD_dE;
	protected static final int IDD_dE_STAR;
	protected static final int IDD_dE_CMC;
	protected static final int IDD_dE_STAR_2000;
	protected static final int IDD_dE_CIE94;
	protected static final int IDD_dL_STAR;
	protected static final int IDD_da_STAR;
	protected static final int IDD_db_STAR;
	protected static final int IDD_dC_STAR;
	protected static final int IDD_dh;
	protected static final int IDD_dX;
	protected static final int IDD_dY;
	protected static final int IDD_dZ;
	protected static final int IDD_dL;
	protected static final int IDD_da;
	protected static final int IDD_db;
	protected static final int IDD_dx;
	protected static final int IDD_dy;
	protected static final int IDD_dADMI10;
	protected static final int IDD_dADMI50;
	protected static final int IDD_dHAZE;
	protected static final int IDD_dNTU_10;
	protected static final int IDD_dNTU_2R4R;
	protected static final int IDD_dEPOP10;
	protected static final int IDD_dCLRVAL_SUM;
	protected static final int IDD_dCLRVAL_SWL;
	protected static final int IDD_dCLRVAL_WSUM;
	protected static final int IDD_dYBRIGHT;
	protected static final int IDD_dYTRANS;
	protected static final int IDD_dYID1925;
	protected static final int IDD_dYIE313;
	protected static final int IDD_dWIE313;
	protected static final int IDD_dABSORBANCE;
	protected static final int IDD_dLovibondR;
	protected static final int IDD_dLovibondY;
	protected static final int IDD_dAOCSR;
	protected static final int IDD_dAOCSY;
	protected static final int IDD_dExcitation;
	protected static final int IDD_dOffHue;
	
	protected static final int IDD_dL_Albemarle;
	protected static final int IDD_da_Albemarle;
	protected static final int IDD_db_Albemarle;
	protected static final int IDD_dE_Albemarle;

	/**
	 * Shared static flag read by DE_DL_DC_DH_CIELAB2000; once set through
	 * setKL_KC_KH_For_EasyCalStandard it applies to every later call from any caller until it is
	 * set again.
	 */
	private static boolean mBlnIsEasyCalStandard=false;
	
	/**
	 * Counter the static block uses to hand out consecutive IDD_* values; it ends at 43, one past
	 * the last value handed out.
	 */
	private static int nIndex = 0;
	
	static {
		// Starting at 0 makes IDD_dE index the first slot of arrDifferences.
		nIndex=0;
		// Each assignment takes the next value, so the order of these lines fixes every index into
		// arrDifferences; inserting a line shifts all later values by one, and arrDifferences then
		// needs one more slot.
		IDD_dE=nIndex++; /*0*/
		IDD_dE_STAR=nIndex++;
		IDD_dE_CMC=nIndex++;
		IDD_dE_STAR_2000=nIndex++;
		IDD_dE_CIE94=nIndex++;
		IDD_dL_STAR=nIndex++;
		IDD_da_STAR=nIndex++;
		IDD_db_STAR=nIndex++;
		IDD_dC_STAR=nIndex++; /*8*/
		
		IDD_dh=nIndex++; /*9*/

		IDD_dX=nIndex++; /*10*/
		
		IDD_dY=nIndex++; /*11*/
		
		IDD_dZ=nIndex++; /*12*/
		
		IDD_dL=nIndex++; /*13*/
		IDD_da=nIndex++; /*14*/
		IDD_db=nIndex++; /*15*/
		
		IDD_dx=nIndex++; /*16*/
		
		IDD_dy=nIndex++; /*17*/
		
		IDD_dADMI10=nIndex++; /*18*/
		IDD_dADMI50=nIndex++; /*19*/

		IDD_dHAZE=nIndex++;/*20*/
		
		IDD_dNTU_10=nIndex++;/*21*/
		IDD_dNTU_2R4R=nIndex++;/*22*/
		
		IDD_dEPOP10=nIndex++;	/*23*/
		
		IDD_dCLRVAL_SUM=nIndex++;		/*24*/
		IDD_dCLRVAL_SWL=nIndex++;		/*25*/
		IDD_dCLRVAL_WSUM=nIndex++;	/*26*/
		
		IDD_dYBRIGHT=nIndex++;		/*27*/
		IDD_dYTRANS=nIndex++;		/*28*/
		IDD_dYID1925=nIndex++;	/*29*/
		IDD_dYIE313=nIndex++;		/*30*/
		IDD_dWIE313=nIndex++;		/*31*/
		
		IDD_dABSORBANCE=nIndex++;		/*32*/
		IDD_dLovibondR=nIndex++;		/*33*/
		IDD_dLovibondY=nIndex++;		/*34*/
		IDD_dAOCSR=nIndex++;		/*35*/
		IDD_dAOCSY=nIndex++;		/*36*/
		
		//Excitation
		IDD_dExcitation=nIndex++;
		IDD_dOffHue=nIndex++;
		
		// The four Albemarle indices take 39 to 42; 42 is the last valid index of the 43-slot
		// arrDifferences.
		IDD_dL_Albemarle=nIndex++;
		IDD_da_Albemarle=nIndex++;
		IDD_db_Albemarle=nIndex++;
		IDD_dE_Albemarle=nIndex++;
		
	}
	/**
	 * Names of custom index differences, each "d" followed by an index name; isCustomIndexDiff
	 * tests membership here, and initializeDiffHashTable maps each of these names except dFAC to a
	 * method through a fixed literal key.
	 */
	public static String[] arrCustomIndexDiffs =new String[]{"dAPHA","dASBC","dASTM D1500","dChinese Acid Wash Color","dEBC","dFAC", "dICUMSA 420",
            "dICUMSA 560","dIodine","dGardner","dSaybolt","dTransmittance","dAbsorbance"};
	/**
	 * 43 slots, one per IDD_* value 0 to 42; the calculators, getValidDifferences,
	 * getDefaultDifferences and getDifferenceLabel all compare incoming names against these slots,
	 * so their text at call time decides which branch runs.
	 */
	protected static String[]  arrDifferences = new String[] { "",	"",		"",		"",		"",		"",		"",//6
															"",		"",		"",		"",		"",		"",		"",//13
															"",		"",		"",		"",		"",		"",		"",//20
															"",		"",		"",		"",		"",		"",		"",//27
															"",		"",		"",		"",		"",		"",		"",//34
															"",		"",		"",		"",		"",		"",		"",//41
															"",//42
				};

	/**
	 * Second registration pass into the same hashDiffrencesTbl: keys come from the arrDifferences
	 * slots plus literal keys for the custom index differences, and strDiffImplemented is not
	 * touched. When both initializers run, a name present in both arrays ends up mapped to the
	 * method from whichever put ran last.
	 */
	protected static void initializeDiffHashTable()
	{
		// The plain dE name goes to DE_DC_Lab, which computes the total distance in
		// ColorScales.Lab space.
		hashDiffrencesTbl.put(arrDifferences[IDD_dE],"DE_DC_Lab");
		hashDiffrencesTbl.put(arrDifferences[IDD_dE_STAR],"DE_DC_DH_CIELAB");
		hashDiffrencesTbl.put(arrDifferences[IDD_dE_CMC],"DE_DL_DC_DH_CMC");
		hashDiffrencesTbl.put(arrDifferences[IDD_dE_STAR_2000],"DE_DL_DC_DH_CIELAB2000");
		hashDiffrencesTbl.put(arrDifferences[IDD_dE_CIE94],"DE_DL_DC_DH_CIE94");
		hashDiffrencesTbl.put(arrDifferences[IDD_dL_STAR],"DCIELAB");
		hashDiffrencesTbl.put(arrDifferences[IDD_da_STAR],"DCIELAB");
		hashDiffrencesTbl.put(arrDifferences[IDD_db_STAR],"DCIELAB");
		hashDiffrencesTbl.put(arrDifferences[IDD_dC_STAR],"DE_DC_DH_CIELAB");
		hashDiffrencesTbl.put(arrDifferences[IDD_dh],"DH");
		hashDiffrencesTbl.put(arrDifferences[IDD_dX],"DXYZ");
		hashDiffrencesTbl.put(arrDifferences[IDD_dY],"DXYZ");
		hashDiffrencesTbl.put(arrDifferences[IDD_dZ],"DXYZ");
		hashDiffrencesTbl.put(arrDifferences[IDD_dL],"DLab");
		hashDiffrencesTbl.put(arrDifferences[IDD_da],"DLab");
		hashDiffrencesTbl.put(arrDifferences[IDD_db],"DLab");
		hashDiffrencesTbl.put(arrDifferences[IDD_dx],"DYxy");
		hashDiffrencesTbl.put(arrDifferences[IDD_dy],"DYxy");
		// From here on most targets subtract two Indices results; keys and method names need not
		// match, for example the haze key maps to dPercentHaze.
		hashDiffrencesTbl.put(arrDifferences[IDD_dADMI10],"dADMI10");
		hashDiffrencesTbl.put(arrDifferences[IDD_dADMI50],"dADMI50");
		hashDiffrencesTbl.put(arrDifferences[IDD_dHAZE],"dPercentHaze");
		hashDiffrencesTbl.put(arrDifferences[IDD_dNTU_10],"dNTU10");
		hashDiffrencesTbl.put(arrDifferences[IDD_dNTU_2R4R],"dNTU_2R4R");
		hashDiffrencesTbl.put(arrDifferences[IDD_dEPOP10],"dEPOP10");
		hashDiffrencesTbl.put(arrDifferences[IDD_dCLRVAL_SUM],"dColorValueSum");
		hashDiffrencesTbl.put(arrDifferences[IDD_dCLRVAL_SWL],"dColorValueSWL");
		hashDiffrencesTbl.put(arrDifferences[IDD_dCLRVAL_WSUM],"dColorValueWSUM");
		hashDiffrencesTbl.put(arrDifferences[IDD_dYBRIGHT],"dYBright");
		hashDiffrencesTbl.put(arrDifferences[IDD_dYTRANS],"dYTrans");
		hashDiffrencesTbl.put(arrDifferences[IDD_dYID1925],"dYI_D1925");
		hashDiffrencesTbl.put(arrDifferences[IDD_dYIE313],"dYI_E313");
		hashDiffrencesTbl.put(arrDifferences[IDD_dWIE313],"dWI_E313");
		// The literal key "dAbsorbance" further down maps to dAbsorb; if this slot holds that same
		// text, the later put replaces this entry.
		hashDiffrencesTbl.put(arrDifferences[IDD_dABSORBANCE],"dAbsorbance");
		hashDiffrencesTbl.put(arrDifferences[IDD_dLovibondR],"dLovibondR");
		hashDiffrencesTbl.put(arrDifferences[IDD_dLovibondY],"dLovibondY");
		hashDiffrencesTbl.put(arrDifferences[IDD_dAOCSR],"dAOCSR");
		hashDiffrencesTbl.put(arrDifferences[IDD_dAOCSY],"dAOCSY");
		
		
		//Excitation
		hashDiffrencesTbl.put(arrDifferences[IDD_dExcitation],"dExcitationPurity");
		hashDiffrencesTbl.put(arrDifferences[IDD_dOffHue],"dcalcOffHue");
		
		
		
		// Literal keys keep the spaces of arrCustomIndexDiffs while the method names drop them or
		// are shortened, as the acid-wash name maps to dCAWC. These targets take one extra numeric
		// argument between the details and the output array.
		hashDiffrencesTbl.put("dAPHA","dAPHA");
		hashDiffrencesTbl.put("dASTM D1500","dASTMD1500");
		hashDiffrencesTbl.put("dASBC","dASBC");
		hashDiffrencesTbl.put("dChinese Acid Wash Color","dCAWC");
		hashDiffrencesTbl.put("dEBC","dEBC");
		hashDiffrencesTbl.put("dIodine","dIodine");
		hashDiffrencesTbl.put("dICUMSA 420","dICUMSA_420");
		hashDiffrencesTbl.put("dICUMSA 560","dICUMSA_560");
		hashDiffrencesTbl.put("dGardner","dGardner");
		hashDiffrencesTbl.put("dSaybolt","dSaybolt");
		hashDiffrencesTbl.put("dAbsorbance","dAbsorb");
		hashDiffrencesTbl.put("dTransmittance","dTransmittance");

		// The three Albemarle component names share dLab_Albemarle, which picks the component by
		// name; the Albemarle total goes to dE_Albemarle.
		hashDiffrencesTbl.put(arrDifferences[IDD_dL_Albemarle],"dLab_Albemarle");
		hashDiffrencesTbl.put(arrDifferences[IDD_da_Albemarle],"dLab_Albemarle");
		hashDiffrencesTbl.put(arrDifferences[IDD_db_Albemarle],"dLab_Albemarle");
		hashDiffrencesTbl.put(arrDifferences[IDD_dE_Albemarle],"dE_Albemarle");
	}
	
	
	/**
	 * Returns true when StrDiff is listed in arrCustomIndexDiffs as it stands; otherwise it drops
	 * the first character, translates the rest to English through StringVSIds, prefixes "d" and
	 * tests again, so a translated label of a custom index also matches. A null or empty StrDiff
	 * fails the first test and then throws in substring, which the catch absorbs, giving false.
	 */
	public static boolean isCustomIndexDiff(String StrDiff)
	{
		// Arrays.asList gives a list view whose contains uses equals, so matching is exact and
		// case-sensitive.
		List<String> listDiffs = Arrays.asList(arrCustomIndexDiffs);
		boolean bCustom=listDiffs.contains(StrDiff); 
		if(bCustom)
		{
			return true;
		}
		else
		{
			try
			{
				// The first character is removed whatever it is; "d" is added back before the
				// second lookup.
				String StrDifName = StrDiff.substring(1, StrDiff.length());
				bCustom=listDiffs.contains("d"+StringVSIds.getEnglishStringFromCurrentString(StrDifName));
			}
			catch(Exception Ex)
			{
				// The message is read and discarded, so any exception during translation leaves
				// bCustom false from the first test.
				Ex.getLocalizedMessage();
			}
			return bCustom;
		}
	}
	
	/**
	 * Builds the list of names a caller may offer: colour-space component names when
	 * blnIncludeSpace is set, then each arrCustomDiff entry that, with "d" added, names a
	 * non-string index present in arrDifferences, then the five totals. With strSpace "XYZ" and
	 * only blnIncludeSpace set, the result is dX, dY, dZ followed by the five totals.
	 */
	public static String[] getValidDifferences(String strSpace, String[] arrCustomDiff, boolean blnIncludeSpace,
			boolean blnIncludeUserDifferences) {
		String strColorSpaceDifs = "";
		ArrayList<String> arrDifferenceNamesList = new ArrayList<String>();

		// The space name is compared ignoring case; for a space not listed the string stays empty,
		// and its split yields one empty element, which is added.
		if (blnIncludeSpace) {
			if (strSpace.equalsIgnoreCase("CIELAB"))
				strColorSpaceDifs = "dL*,da*,db*";
			else if (strSpace.equalsIgnoreCase("BelneTra"))
				strColorSpaceDifs = "dL,da,db";
			else if (strSpace.equalsIgnoreCase("CIELCH"))
				strColorSpaceDifs = "dL*,dC*,dh";
			else if (strSpace.equalsIgnoreCase("XYZ"))
				strColorSpaceDifs = "dX,dY,dZ";
			else if (strSpace.equalsIgnoreCase("Yxy"))
				strColorSpaceDifs = "dY,dx,dy";

			String[] arrColorSpaceDifs = strColorSpaceDifs.split(",");
			for (int i = 0; i < arrColorSpaceDifs.length; i++)
				arrDifferenceNamesList.add(arrColorSpaceDifs[i]);
		}

		// User Defined Differences
		if (blnIncludeUserDifferences == true) {
			// A fresh list copy of the slots as they are at call time, used only for contains
			// lookups.
			List<String> arrDiffs = new ArrayList<String>(
					Arrays.asList(Differences.arrDifferences));
			for (int i = 0; i < arrCustomDiff.length; i++) {
				// The label keeps any bracket suffix; only the lookup key is cut. For "Foo [A]"
				// the label is "dFoo [A]", '[' sits at index 5, and substring(0, 4) gives "dFoo",
				// dropping the character before the bracket as well.
				String StrDiffLabel = "d" + arrCustomDiff[i];
				String StrDiffToFind = StrDiffLabel;
				if (StrDiffToFind.contains("[")) {
					int nken = StrDiffToFind.indexOf("[");
					if (nken != -1)
						StrDiffToFind = StrDiffToFind.substring(0, nken - 1);
					StrDiffToFind.trim();
				}
				// substring(1) removes the "d" again so Indices.isStringIndex sees the bare name;
				// string-valued indices are never offered here.
				if (Indices.isStringIndex(StrDiffToFind.substring(1)) == false) {
					if (arrDiffs.contains(StrDiffToFind)) {
						arrDifferenceNamesList.add(StrDiffLabel);
					}
				}
			}
		}
		// These five are appended after all other names regardless of the flags, so the result
		// always ends with them and never has fewer than five entries.
		arrDifferenceNamesList.add(arrDifferences[IDD_dE]);
		arrDifferenceNamesList.add(arrDifferences[IDD_dE_STAR]);
		arrDifferenceNamesList.add(arrDifferences[IDD_dE_CMC]);
		arrDifferenceNamesList.add(arrDifferences[IDD_dE_STAR_2000]);
		arrDifferenceNamesList.add(arrDifferences[IDD_dE_CIE94]);
		String[] arrDiffsToReturn = arrDifferenceNamesList
				.toArray(new String[arrDifferenceNamesList.size()]);

		return arrDiffsToReturn;
	}
	
	/**
	 * Returns a fixed set of five literal names as a new array on each call, so a caller may
	 * change it without affecting later calls.
	 */
	public static String[] getConstantDifferences()
	{
		String[] arrDifferences=new String[]{"dE","dE*","dE CMC","dE* 2000","dE\""}; 		
		return arrDifferences;
	}
	
	/**
	 * Returns the first four totals, plus the Albemarle total when ColorCalculator.CMR_Albemarle
	 * is set at the moment of the call.
	 */
	public static String[] getDefaultDifferences()
	{
		ArrayList<String> arrDiff=new ArrayList<String>();
		arrDiff.add(arrDifferences[IDD_dE]);
		arrDiff.add(arrDifferences[IDD_dE_STAR]);
		arrDiff.add(arrDifferences[IDD_dE_CMC]);
		arrDiff.add(arrDifferences[IDD_dE_STAR_2000]);
		
        if (ColorCalculator.CMR_Albemarle) {
        	arrDiff.add(arrDifferences[IDD_dE_Albemarle]);
        }
		
		// This local hides the static arrDifferences, so from here on that name means the array
		// being returned.
		String[] arrDifferences=null;
		try{
			arrDifferences=arrDiff.toArray(new String[arrDiff.size()]);
		}
		catch(Exception ex)
		{
			
		}
		
		return arrDifferences;
	}
	
	
	/**
	 * Returns "d" plus StrDifName when the part before any bracket suffix matches an
	 * arrDifferences slot ignoring case, and the literal "Error" otherwise. For "X [Y]" the label
	 * is "dX [Y]"; '[' is at index 3, nken becomes 2 and the lookup key is "dX". Unlike
	 * getValidDifferences, no string-index filter applies.
	 */
	public static String getDifferenceLabel(String StrDifName)
	{
		String StrDifLabel = "d"+StrDifName;
		String StrDiffToFind=StrDifLabel; 
		if(StrDiffToFind.contains("["))
		{
			int nken=StrDiffToFind.indexOf("[");
			nken=nken -1;
			StrDiffToFind=StrDiffToFind.substring(0, nken);
		}
		for(int j=0;j<arrDifferences.length;j++)
		{
			if(StrDiffToFind.equalsIgnoreCase(arrDifferences[j]))
				return StrDifLabel;
		}
		return "Error";
	}

	/**
	 * Converts both samples to XYZ and stores one component of second minus first in
	 * difference_of_color[0], chosen by comparing the name with the dX, dY and dZ slots. A name
	 * matching none leaves the output untouched while still returning true.
	 */
	public static boolean DXYZ(String difference, Illuminant illum1, Illuminant illum2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		// The && short-circuits, so the second conversion is skipped when the first one fails.
		if (ColorScales.XYZ(illum1, det1, color1)
				&& ColorScales.XYZ(illum2, det2,
						color2) == true) {
			if (difference.equals(arrDifferences[IDD_dX]))
				difference_of_color[0] = color2[0] - color1[0];
			if (difference.equals(arrDifferences[IDD_dY]))
				difference_of_color[0] = color2[1] - color1[1];
			if (difference.equals(arrDifferences[IDD_dZ]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * Same pattern as DXYZ on ColorScales.CIELAB1976 output, using the dL*, da* and db* slots to
	 * pick L, a or b.
	 */
	public static boolean DCIELAB(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELAB1976(illum1, det1, color1) && ColorScales.CIELAB1976(illum2,
				det2, color2) == true) {
			if (difference.equals(arrDifferences[IDD_dL_STAR]))
				difference_of_color[0] = color2[0] - color1[0];
			else if (difference.equals(arrDifferences[IDD_da_STAR]))
				difference_of_color[0] = color2[1] - color1[1];
			else if (difference.equals(arrDifferences[IDD_db_STAR]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * Computes CIELAB total, chroma and signed hue differences: dC* is C2 minus C1 with C =
	 * sqrt(a²+b²), dE* is the Euclidean distance, and dH* has size sqrt(da²+db²−dC²) with a sign
	 * taken from the quadrants or slopes of the two (a, b) points. Given the DE_DL_DC_DH_CIE94
	 * name it fills all three output slots, which is how the CIE94, CMC, grey and stain methods
	 * get their inputs, so their arrays hold three elements.
	 */
	public static boolean DE_DC_DH_CIELAB(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] diff_of_CIE_LCH = new double[3];
		double[] source_XYZ = new double[3];
		double[] destination_XYZ = new double[3];
		double L1 = 0.0, a1 = 0.0, b1 = 0.0;
		double L2 = 0.0, a2 = 0.0, b2 = 0.0;

		// Despite their names, source_XYZ and destination_XYZ receive L, a and b from CIELAB1976.
		if (ColorScales.CIELAB1976(illum1, det1, source_XYZ) == true) {
			L1 = source_XYZ[0];
			a1 = source_XYZ[1];
			b1 = source_XYZ[2];
			if (ColorScales.CIELAB1976(illum2, det2,
					destination_XYZ) == true) {
				L2 = destination_XYZ[0];
				a2 = destination_XYZ[1];
				b2 = destination_XYZ[2];

				diff_of_CIE_LCH[1] = Math
						.sqrt(Math.pow(a2, 2) + Math.pow(b2, 2))
						- Math.sqrt(Math.pow(a1, 2) + Math.pow(b1, 2));

				// guard against a negative square root
				double d2_of_Eab2 = Math.pow((a2 - a1), 2)
						+ Math.pow((b2 - b1), 2);
				if (d2_of_Eab2 < 0.0)
					return false;
				// dE* uses the a-b sum before the clamp that follows, so it is never affected by
				// it.
				diff_of_CIE_LCH[0] = Math.sqrt(Math.pow((L2 - L1), 2)
						+ d2_of_Eab2);

				// A sum under 1e-5 is set to 1e-6 before dH* is derived from it, so only the hue
				// part sees this clamp.
				if (d2_of_Eab2 < 1e-5)
					d2_of_Eab2 = 1e-6;

				// |C2 − C1| never exceeds the a-b distance between the two points (triangle
				// inequality), so the exact value is non-negative and only rounding can push it
				// below zero. Example: a1=5, b1=0, a2=3, b2=4 gives C1=C2=5, dC=0, da²+db²=20 and
				// |dH|=√20≈4.47.
				double d2_of_db = d2_of_Eab2 - Math.pow(diff_of_CIE_LCH[1], 2);
				d2_of_db = Math.abs(d2_of_db); // avoids NaN from a slightly negative value
				diff_of_CIE_LCH[2] = Math.sqrt(d2_of_db);

				// Quadrants are numbered counter-clockwise from 1 (a≥0, b≥0) to 4, and the sign
				// rules below compare the first sample's quadrant with the second's.
				int quadrantOfCandidateSample = quadrant(a1, b1);
				int quadrantOfBatchSample = quadrant(a2, b2);

				int QuadrantDifference = quadrantOfCandidateSample
						- quadrantOfBatchSample;

				// A positive step other than 3, such as first in 2 and second in 1, means the
				// second point lies clockwise, so dH* turns negative; a step of 3 (first in 4,
				// second in 1) crosses the +a axis counter-clockwise and stays positive, while −3
				// (first in 1, second in 4) crosses it clockwise and turns negative.
				if ((QuadrantDifference) > 0 && (QuadrantDifference != 3))
				{
					diff_of_CIE_LCH[2] = -diff_of_CIE_LCH[2];
				} else if ((QuadrantDifference) == -3)
				{
					diff_of_CIE_LCH[2] = -diff_of_CIE_LCH[2];
				} else if (quadrantOfCandidateSample == quadrantOfBatchSample)
				{
					// Within one quadrant the slopes b/a are compared, after the a==0 tests handle
					// a point lying on the b axis. In the example above, (5,0) then (3,4) gives
					// 4/3 − 0 > 0, so dH* stays positive: a counter-clockwise move gives a
					// positive value.
					if (a2 == 0.0 && quadrantOfBatchSample == 4)
					{
						diff_of_CIE_LCH[2] = -diff_of_CIE_LCH[2];
					} else if (a1 == 0.0 && quadrantOfCandidateSample == 1)
					{
						diff_of_CIE_LCH[2] = -diff_of_CIE_LCH[2];
					} else if (((b2 / a2) - (b1 / a1)) < 0.0)
					{
						diff_of_CIE_LCH[2] = -diff_of_CIE_LCH[2];
					}
				}
				// ******************************************************
				if (difference.equals(arrDifferences[IDD_dE_STAR]))
				{
					// The total and chroma names come from arrDifferences and the hue name from
					// arrstrDifferences, so this method answers names from both tables; an
					// unmatched name leaves the output untouched and returns true.
					difference_of_color[0] = diff_of_CIE_LCH[0];
				} else if (difference.equals(arrDifferences[IDD_dC_STAR]))
				{
					difference_of_color[0] = diff_of_CIE_LCH[1];
				} else if (difference.equals(arrstrDifferences[DIF_HSTAR]))
				{
					difference_of_color[0] = diff_of_CIE_LCH[2];
				} else if (difference.equals(DE_DL_DC_DH_CIE94)) {
					// Only the internal CIE94 name writes all three slots at once.
					difference_of_color[0] = diff_of_CIE_LCH[0];
					difference_of_color[1] = diff_of_CIE_LCH[1];
					difference_of_color[2] = diff_of_CIE_LCH[2];
				}
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * Returns the second hue angle minus the first from ColorScales.CIELCh as is, with no folding
	 * across 0, so hues 350 and 10 give −340; the name argument is not examined.
	 */
	public static boolean DH(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELCh(illum1, det1, color1) && ColorScales.CIELCh(illum2, det2,
				color2) == true) {
			difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * CIE94 difference with kL=2 and kC=kH=1, the CIE94 textile weighting. SC=1+0.045·C1 and
	 * SH=1+0.015·C1 use the first sample's chroma only, dL comes from CIELCh lightness, and dC, dH
	 * come from DE_DC_DH_CIELAB. Example: L1=50, L2=54 and C1=20 give SC=1.9 and SH=1.3; with
	 * dC=1.9 and dH=1.3 the terms are 2, 1 and 1 and the total is √6≈2.45.
	 */
	public static boolean DE_DL_DC_DH_CIE94(String difference,
			Illuminant illum1, Illuminant illum2, SensorDetails det1,
			SensorDetails det2, double[] d_color)
	{
		double L1;
		double L2;
		double c1;
		double sc, sh;

		double kL = 2.0;
		double kC = 1.0;
		double kH = 1.0;

		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELCh(illum1, det1, color1) && ColorScales.CIELCh(illum2, det2,
				color2) == true) {
			L1 = color1[0];
			c1 = color1[1];

			L2 = color2[0];

			// The first sample is the reference, so swapping the samples changes SC and SH and
			// with them the result.
			sc = 1 + 0.045 * c1;
			sh = 1 + 0.015 * c1;

			double[] pDE = new double[3];
			// Both samples are converted again inside this call, and its failure fails this method
			// too.
			if (DE_DC_DH_CIELAB(DE_DL_DC_DH_CIE94, illum1, illum2, det1, det2, pDE) == false)
				return false;

			// Lightness, chroma and hue names come from arrstrDifferences and the total from
			// arrDifferences; an unmatched name leaves d_color untouched.
			if (difference.equals(arrstrDifferences[DIF_L_94]))
			{
				d_color[0] = (L2 - L1) / (1 * kL);
			} else if (difference.equals(arrstrDifferences[DIF_C_94]))
			{
				d_color[0] = pDE[1] / (1 * sc * kC);
			} else if (difference.equals(arrstrDifferences[DIF_H_94]))
			{
				d_color[0] = pDE[2] / (1 * sh * kH);
			} else if (difference.equals(arrDifferences[IDD_dE_CIE94]))
			{
				double dE_term = (L2 - L1) / (kL * 1);
				double dC_term = pDE[1] / (kC * sc * 1);
				double dH_term = pDE[2] / (kH * sh * 1);
				d_color[0] = 1
						* Math.sqrt((Math.pow(dE_term, 2)
								+ Math.pow(dC_term, 2) + Math.pow(dH_term, 2)));
			}
			return true;
		} else
			return false;
	}

	/**
	 * Same pattern as DXYZ on ColorScales.Lab output, using the dL, da and db slots.
	 */
	public static boolean DLab(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.Lab(illum1, det1, color1) && ColorScales.Lab(illum2, det2,
				color2) == true) {
			if (difference.equals(arrDifferences[IDD_dL]))
				difference_of_color[0] = color2[0] - color1[0];
			else if (difference.equals(arrDifferences[IDD_da]))
				difference_of_color[0] = color2[1] - color1[1];
			else if (difference.equals(arrDifferences[IDD_db]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * Same pattern on ColorScales.HL_Albemarle output, choosing the component by the three
	 * Albemarle slots.
	 */
	public static boolean dLab_Albemarle(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.HL_Albemarle(illum1, det1, color1) && ColorScales.HL_Albemarle(illum2, det2,
				color2) == true) {
			if (difference.equals(arrDifferences[IDD_dL_Albemarle]))
				difference_of_color[0] = color2[0] - color1[0];
			else if (difference.equals(arrDifferences[IDD_da_Albemarle]))
				difference_of_color[0] = color2[1] - color1[1];
			else if (difference.equals(arrDifferences[IDD_db_Albemarle]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}
	
	/**
	 * Takes the total distance from DE_DC_Lab, called with the literal name "dE", and rescales it
	 * linearly as (dE − 0.3829)/1.0881, so a raw 2.5 becomes about 1.946 and raw values under
	 * 0.3829 turn negative. DE_DC_Lab writes the output only when "dE" equals its
	 * arrDifferences[IDD_dE] slot, so the rescale relies on that slot holding "dE". The name
	 * argument here is not examined.
	 */
	public static boolean dE_Albemarle(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
			
		if (DE_DC_Lab("dE",illum1, illum2, det1, det2, difference_of_color))
		{
			difference_of_color[0]= (difference_of_color[0] - 0.3829)/1.0881;
		}
		else
		{
			return false;
		}
		
		
		return true;
		
	}	
	
	/**
	 * Stores the chromaticity difference x (index 1) or y (index 2) from ColorScales.Yxy; dY is
	 * not handled here because its name is mapped to DXYZ.
	 */
	public static boolean DYxy(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.Yxy(illum1, det1, color1) && ColorScales.Yxy(illum2, det2,
				color2) == true) {
			if (difference.equals(arrDifferences[IDD_dx]))
				difference_of_color[0] = color2[1] - color1[1];
			else if (difference.equals(arrDifferences[IDD_dy]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * Same pattern as DXYZ on ColorScales.RxRyRz output, with the component names taken from
	 * arrstrDifferences.
	 */
	public static boolean DRxRyRz(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.RxRyRz(illum1, det1, color1) && ColorScales.RxRyRz(illum2, det2,
				color2) == true) {
			if (difference.equals(arrstrDifferences[DIF_RXYZ_X]))
				difference_of_color[0] = color2[0] - color1[0];
			else if (difference.equals(arrstrDifferences[DIF_RXYZ_Y]))
				difference_of_color[0] = color2[1] - color1[1];
			else if (difference.equals(arrstrDifferences[DIF_RXYZ_Z]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * Distance in ColorScales.Rdab space: the RDAB_C name returns √(da²+db²) early, and any other
	 * name gets the full √(dRd²+da²+db²). Example: dRd=12, da=3, db=4 gives 5 for the chroma name
	 * and 13 otherwise.
	 */
	public static boolean DE_DC_Rdab(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.Rdab(illum1, det1, color1) && ColorScales.Rdab(illum2, det2,
				color2) == true) {
			// guard against a negative square root
			double dabSqrdbl = (Math.pow((color2[1] - color1[1]), 2) + Math
					.pow((color2[2] - color1[2]), 2));
			
			if (dabSqrdbl < 0.0) {
				ColorCalculator.mStrErrMsg = ColorCalculator.mContext
						.getString(R.string.IDS_NEG_SQRT) + difference;
				return false;
			}

			if (difference.equals(arrstrDifferences[DIF_RDAB_C])) {
				difference_of_color[0] = Math.sqrt(dabSqrdbl);
				return true;
			}
			// The Rd term is added only after the early return, so the chroma result never
			// includes it.
			dabSqrdbl = dabSqrdbl + Math.pow((color2[0] - color1[0]), 2);
			difference_of_color[0] = dabSqrdbl;
			// guard against a negative square root
			if (dabSqrdbl < 0.0) {
				ColorCalculator.mStrErrMsg = ColorCalculator.mContext
						.getString(R.string.IDS_NEG_SQRT) + difference;
				return false;
			}
			difference_of_color[0] = Math.sqrt(dabSqrdbl);

			return true;
		} else
			return false;
	}

	/**
	 * Same pattern as DXYZ on ColorScales.Rdab output, picking Rd, a or b by the arrstrDifferences
	 * names.
	 */
	public static boolean DRdab(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.Rdab(illum1, det1, color1) && ColorScales.Rdab(illum2, det2,
				color2) == true) {
			if (difference.equals(arrstrDifferences[DIF_RD]))
				difference_of_color[0] = color2[0] - color1[0];
			else if (difference.equals(arrstrDifferences[DIF_RDA]))
				difference_of_color[0] = color2[1] - color1[1];
			else if (difference.equals(arrstrDifferences[DIF_RDB]))
				difference_of_color[0] = color2[2] - color1[2];

			return true;
		} else
			return false;
	}

	/**
	 * Strength of the second sample relative to the first, in percent: each spectrum becomes K/S
	 * values in reflectance mode or absorbance values in transmission mode, the values are
	 * averaged per sample, and the result is avg2/avg1·100, capped at 10000. Example: averages 0.5
	 * and 0.6 give 120. Any point the transform marks with 10000.0 fails the whole calculation.
	 */
	public static boolean AverageStrength(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double sum1 = 0.0;
		double sum2 = 0.0;
		int numOfGoodData1 = 0;
		int numOfGoodData2 = 0;
		int areDataPointsValid = 0;
		// Preset so that a zero first average or an empty sample leaves 10000 in the output.
		difference_of_color[0] = 10000.0;

		if (det1.dataIsSpectral() == false
				|| det2.dataIsSpectral() == false) {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_NEEDS_SPECTRAL);
			return false;
		}

		// Both modes must be of the same kind, which lets the branch below use det1's mode for
		// both transforms.
		if (fncValidateModeAndCheckDissimilarity(det1.Mode, det2.Mode)
				== false)
			return false;

		// Each sample uses its own point count, so the two spectra may differ in length; the
		// averages are taken separately.
		double[] SamplePoints1 = new double[(int) det1.NumOfPoints()];
		double[] SamplePoints2 = new double[(int) det2.NumOfPoints()];
		boolean areDataIntervalsValid = false;

		if (SpectralDiffsAndTransformations.ModeIsReflectance(det1.Mode)) {
			boolean areDataIntervalValid1 = SpectralDiffsAndTransformations.KoverS(
					det1.SpectralData, SamplePoints1);
			// The second transform runs only when the first succeeded, through the &&.
			boolean areDataIntervalValid2 = areDataIntervalValid1 && SpectralDiffsAndTransformations.KoverS(
					det2.SpectralData, SamplePoints2);
			areDataIntervalsValid = areDataIntervalValid1
					&& areDataIntervalValid2;
		} else if (SpectralDiffsAndTransformations.ModeIsTransmission(det1.Mode)) {
			boolean areDataIntervalsValid1 = SpectralDiffsAndTransformations.Absorbance(
					det1.SpectralData, SamplePoints1);
			boolean areDataIntervalsValid2 = areDataIntervalsValid1 && SpectralDiffsAndTransformations.Absorbance(
					det2.SpectralData, SamplePoints2);
			areDataIntervalsValid = areDataIntervalsValid1
					&& areDataIntervalsValid2;
		} else {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_MODE_NOT_VALID);
			return false;
		}

		// No message is set in this method for a failed transform.
		if (areDataIntervalsValid == false)
			return false;

		// 10000.0 marks an invalid data point
		for (int ii = 0; ii < det1.NumOfPoints(); ii++) {
			double temp = SamplePoints1[ii];
			double CompareTemp = 10000.0;
			if ((temp == CompareTemp) == false) {
				sum1 = sum1 + SamplePoints1[ii];
				numOfGoodData1++;
			} else
				areDataPointsValid = 1;
		}

		for (int jj = 0; jj < det2.NumOfPoints(); jj++) {
			double Temp = SamplePoints2[jj];
			double CompareTemp = 10000.0;
			if ((Temp == CompareTemp) == false) {
				sum2 += SamplePoints2[jj];
				numOfGoodData2++;
			} else
				areDataPointsValid = 1;
		}

		// A single marked point in either sample rejects the result even though the valid points
		// were counted.
		if (areDataPointsValid == 1) {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_INVALID_DATA_POINT);
			return false;
		}

		// If either sample has no points, the preset 10000 is returned together with true.
		if (numOfGoodData1 != 0 && numOfGoodData2 != 0) {
			double AvgSumOf1 = sum1 / (double) numOfGoodData1;
			double AvgSumOf2 = sum2 / (double) numOfGoodData2;

			if (AvgSumOf1 != 0.0)
				difference_of_color[0] = (AvgSumOf2 / AvgSumOf1) * 100.0;

			if (difference_of_color[0] > 10000.0)
				difference_of_color[0] = 10000.0;
		}

		return true;
	}

	/**
	 * Ratio of the illuminant-weighted means from Weight for the two samples, in percent and
	 * capped at 10000; each sample is weighted with its own illuminant. Example: weights 2.0 and
	 * 2.5 give 125.
	 */
	public static boolean WeightedStrength(String difference,
			Illuminant illum1, Illuminant illum2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_color)
	{
		difference_of_color[0] = 10000.0;

		if (det1.dataIsSpectral() == false
				|| det2.dataIsSpectral() == false) {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_NEEDS_SPECTRAL);
			return false;
		}

		if (fncValidateModeAndCheckDissimilarity(det1.Mode, det2.Mode)
				== false)
			return false;

		double[] target_XYZ = new double[1];
		double[] projected_XYZ = new double[1];
		// A failure on the first sample returns before the second sample is weighted.
		if (Weight(illum1, det1, target_XYZ) == false)
			return false;
		if (Weight(illum2, det2, projected_XYZ) == false)
			return false;
		double f4 = target_XYZ[0];

		// A zero first weight would divide by zero, so the output is set to 10000 instead.
		if (f4 != 0)
			difference_of_color[0] = (projected_XYZ[0] / f4) * 100.0;
		else
			difference_of_color[0] = 10000.0;

		if (difference_of_color[0] > 10000.0)
			difference_of_color[0] = 10000.0;

		return true;
	}

	/**
	 * Finds the largest transformed value of the second sample, maps its index to a wavelength,
	 * and divides that value by the first sample's value at the same wavelength, times 100. Ties
	 * keep the lowest index because the comparison is strict. When det1 has no data point at that
	 * wavelength the result is 10000 and the method still returns true.
	 */
	public static boolean SWLStrength(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		difference_of_color[0] = 10000.0;

		if (det1.dataIsSpectral() == false
				|| det2.dataIsSpectral() == false) {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_NEEDS_SPECTRAL);
			return false;
		}

		if (fncValidateModeAndCheckDissimilarity(det1.Mode, det2.Mode)
				== false)
			return false;

		boolean areDataPointsValid = false;

		double[] SamplePoints1 = new double[(int) det1.NumOfPoints()];
		double[] SamplePoints2 = new double[(int) det2.NumOfPoints()];

		if (SpectralDiffsAndTransformations.ModeIsReflectance(det1.Mode)) {
			boolean areDataPointsValid1 = SpectralDiffsAndTransformations.KoverS(
					det1.SpectralData, SamplePoints1);
			boolean areDataPointsValid2 = areDataPointsValid1 && SpectralDiffsAndTransformations.KoverS(
					det2.SpectralData, SamplePoints2);
			areDataPointsValid = areDataPointsValid1
					&& areDataPointsValid2;
		} else if (SpectralDiffsAndTransformations.ModeIsTransmission(det1.Mode)) {
			boolean areDataPointsValid1 = SpectralDiffsAndTransformations.Absorbance(
					det1.SpectralData, SamplePoints1);
			boolean areDataPointsValid2 = areDataPointsValid1 && SpectralDiffsAndTransformations.Absorbance(
					det2.SpectralData, SamplePoints2);
			areDataPointsValid = areDataPointsValid1
					&& areDataPointsValid2;
		} else {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_MODE_NOT_VALID);
			return false;
		}

		if (areDataPointsValid == false)
			return false;

		double MaxRemission = SamplePoints2[0];
		long index = 0;

		for (int kk = 1; kk < det2.NumOfPoints(); kk++) {
			if (MaxRemission < SamplePoints2[kk]) {
				MaxRemission = SamplePoints2[kk];
				index = kk;
			}
		}

		double dataPointValue[] = new double[1];
		// Example: det2 starting at 400 with interval 10 and its maximum at index 6 gives 460.
		long maxRemissionWaveLength = det2.BeginWL
				+ det2.Interval * index;

		if (det1.dataPoint((int) maxRemissionWaveLength,
					dataPointValue) == true) {
			// The first sample's index comes from its own grid: with det1 starting at 380 and
			// interval 20, (460 − 380)/20 = 4; integer division truncates.
			int SensorIndexOld = (int) ((maxRemissionWaveLength - det1.BeginWL) / det1.Interval);

			double remissionSensorOld = SamplePoints1[SensorIndexOld];
			difference_of_color[0] = (MaxRemission / remissionSensorOld) * 100.0;
		} else
			difference_of_color[0] = 10000.0;

		return true;
	}

	/**
	 * Distance in ColorScales.AnLab space: deltaE[0] receives the a-b distance √(da²+db²) and
	 * difference_of_color[0] the full distance including dL. Example: dL=12, da=3, db=4 gives 5
	 * and 13. Neither initializer maps a name to this method.
	 */
	protected static boolean DE_DC_AnLab(Illuminant illum1, Illuminant illum2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_color, double[] deltaE)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.AnLab(illum1, det1, color1) && ColorScales.AnLab(illum2, det2,
				color2) == true) {
			// guard against a negative square root
			double abSqrdbl = (Math.pow((color2[1] - color1[1]), 2) + Math
					.pow((color2[2] - color1[2]), 2));
			if (abSqrdbl < 0.0) {
				ColorCalculator.mStrErrMsg = "Error";
				return false;
			}
			// Taken before the lightness term is added, so deltaE never includes dL.
			deltaE[0] = Math.sqrt(abSqrdbl);

			abSqrdbl = abSqrdbl + Math.pow((color2[0] - color1[0]), 2);
			difference_of_color[0] = abSqrdbl;
			if (abSqrdbl < 0.0) {
				return false;
			}
			difference_of_color[0] = Math.sqrt(abSqrdbl);

			return true;
		} else
			return false;
	}

	/**
	 * Rejects a pair when exactly one mode counts as reflectance or exactly one counts as
	 * transmission, setting the modes-different message. Two modes that are neither pass here and
	 * are rejected instead by the caller's mode branch.
	 */
	static boolean fncValidateModeAndCheckDissimilarity(String Mode1, String Mode2) {
		{
			if (SpectralDiffsAndTransformations.ModeIsReflectance(Mode1) != SpectralDiffsAndTransformations
					.ModeIsReflectance(Mode2)) {
				ColorCalculator.mStrErrMsg = ColorCalculator.mContext
						.getString(R.string.IDS_MODES_DIFFERENT);
				return false;
			}
			if (SpectralDiffsAndTransformations.ModeIsTransmission(Mode1) != SpectralDiffsAndTransformations
					.ModeIsTransmission(Mode2)) {
				ColorCalculator.mStrErrMsg = ColorCalculator.mContext
						.getString(R.string.IDS_MODES_DIFFERENT);
				return false;
			}
		}
		return true;
	}

	/**
	 * Illuminant-weighted mean of the transformed spectrum: each K/S or absorbance value is
	 * multiplied by the sum of the three values Illuminant.doCopy supplies at that point, and the
	 * total is divided by the point count. Example: values 0.2 and 0.4 with weights 1 and 2 give
	 * (0.2 + 0.8)/2 = 0.5. An empty spectrum yields 0, and any marked point fails.
	 */
	private static boolean Weight(Illuminant illuminant, SensorDetails Detail,
			double[] result)
	{

		double dataintervalofKS[] = new double[(int) Detail.NumOfPoints()];

		if (SpectralDiffsAndTransformations.ModeIsReflectance(Detail.Mode)) {
			if (SpectralDiffsAndTransformations.KoverS(Detail.SpectralData,
							dataintervalofKS) == false)
				return false;
		} else if (SpectralDiffsAndTransformations
				.ModeIsTransmission(Detail.Mode)) {
			if (SpectralDiffsAndTransformations.Absorbance(Detail.SpectralData,
							dataintervalofKS) == false)
				return false;
		} else {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_MODE_NOT_VALID);
			return false;
		}

		double[] x = new double[(int) Detail.NumOfPoints()];
		double[] y = new double[(int) Detail.NumOfPoints()];
		double[] z = new double[(int) Detail.NumOfPoints()];

		// The three arrays are passed with the detail's point count, range and interval, so the
		// weights line up index for index with the spectrum.
		illuminant.doCopy(x, y, z, Detail.NumOfPoints(), Detail.BeginWL, Detail.EndWL,
				Detail.Interval);
		result[0] = 0.0;

		int areDataPointsValid = 0;
		int numOfGoodData = 0;

		// 10000.0 marks an invalid data point
		for (int i = 0; i < Detail.NumOfPoints(); i++) {
			double Temp = dataintervalofKS[i];
			double CompareTemp = 10000.0;
			if ((Temp == CompareTemp) == false) {
				result[0] += dataintervalofKS[i] * (x[i] + y[i] + z[i]);
				numOfGoodData++;
			} else
				areDataPointsValid = 1;
		}

		if (areDataPointsValid == 1) {
			ColorCalculator.mStrErrMsg = ColorCalculator.mContext
					.getString(R.string.IDS_INVALID_DATA_POINT);
			return false;
		}

		if (numOfGoodData != 0)
			result[0] = result[0] / numOfGoodData;

		return true;
	}

	/**
	 * Points on the axes are assigned so that a=0 with b≥0, the origin included, is quadrant 1,
	 * a<0 with b=0 is 2, and a≥0 with b<0 is 4.
	 */
	static int quadrant(double x, double y)
	{
		// A function to determine in which quadant the coordinate is present
		// The quadrants are numbered as follows
		// 2 | 1
		// -----
		// 3 | 4

		if (x >= 0 && y >= 0)
			return 1;
		else if (x < 0 && y >= 0)
			return 2;
		else if (x < 0 && y < 0)
			return 3;
		else
			return 4;
	}

	/**
	 * CMC(l:c) difference with l=2 and c=1: SL, SC and SH come from SL_SC_SH applied to the first
	 * sample's Lab only, dL from the two lightnesses, and dC, dH from DE_DC_DH_CIELAB. Lightness,
	 * chroma and hue names come from arrstrDifferences and the total from arrDifferences; an
	 * unmatched name leaves the output untouched and returns true.
	 */
	public static boolean DE_DL_DC_DH_CMC(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double L1, a1, b1;
		double L2, a2, b2;
		double[] x = new double[3];

		double lightness_per_CMC = 2.0;
		double chroma_per_CMC = 1.0;
		double hue_per_CMC = 1.0;

		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELAB1976(illum1, det1, color1) && ColorScales.CIELAB1976(illum2,
				det2, color2) == true) {
			// Both samples are converted a second time inside this call; its failure, or a failed
			// weight calculation below, ends the method with false.
			double[] pDE = new double[3];
			if (DE_DC_DH_CIELAB(DE_DL_DC_DH_CIE94, illum1, illum2, det1, det2, pDE) == false)
				return false;

			L1 = color1[0];
			a1 = color1[1];
			b1 = color1[2];

			L2 = color2[0];
			a2 = color2[1];
			b2 = color2[2];

			if (SL_SC_SH(color1, x) == false)
				return false;

			if (difference.equals(arrstrDifferences[DIF_L_CMC]))
			{
				difference_of_color[0] = (L2 - L1)
						/ (lightness_per_CMC * x[0]);
			} else if (difference.equals(arrstrDifferences[DIF_C_CMC]))
			{
				difference_of_color[0] = pDE[1]
						/ (chroma_per_CMC * 1.0 * x[1]);
			} else if (difference.equals(arrstrDifferences[DIF_H_CMC]))
			{
				difference_of_color[0] = pDE[2] / (hue_per_CMC * x[2]);
			} else if (difference.equals(arrDifferences[IDD_dE_CMC]))
			{
				// Example: L1=50 gives SL≈1.088, so dL=2.177 yields a lightness term of
				// 2.177/(2·1.088)≈1.0.
				double dE_term = (L2 - L1)
						/ (lightness_per_CMC * x[0]);
				double dC_term = pDE[1] / (chroma_per_CMC * 1.0 * x[1]);
				double dH_term = pDE[2] / (hue_per_CMC * x[2]);

				difference_of_color[0] = Math.sqrt(Math.pow(dE_term, 2.0)
						+ Math.pow(dC_term, 2.0) + Math.pow(dH_term, 2.0));
			}
			return true;
		} else
			return false;
	}

	/**
	 * Transforms both samples into a compressed space and differences them there: a and b are
	 * rotated by kKzero, the rotated b part is scaled by 0.7, chroma is compressed
	 * logarithmically, and lightness becomes 211.018·ln(1+0.0158L). Lightness and chroma
	 * differences are plain differences in the new space; the hue difference is a cross product
	 * divided by cbar.
	 */
	public static boolean DE_DL_DC_DH_CIE99(String difference,
			Illuminant illum1, Illuminant illum2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_color)
	{
		double[] AbHC = new double[8];
		double[] xkl = new double[6];
		double[] HC = new double[2];

		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELAB1976(illum1, det1, color1) == true) {
			if (ColorScales.CIELAB1976(illum2, det2,
					color2) == true) {

				double chom_per = 0.7;
				double hue_per = 0.7;

				// ln(1+0.045·G)/0.045 stays close to G for small G and grows more slowly for large
				// G; G=20 gives ln(1.9)/0.045≈14.26.
				double fnKE = 0.045;
				// hue rotation angle, in radians
				double kKzero = 0.279252688;
				double fnKL = 0.0158;

				double L1 = color1[0];
				double a1 = color1[1];
				double b1 = color1[2];

				double L2 = color2[0];
				double a2 = color2[1];
				double b2 = color2[2];

				// AbHC holds values per sample in pairs: [0],[1] the rotated a part (kKzero is
				// about 16 degrees), [2],[3] the rotated b part scaled by 0.7, [4],[5] their
				// chroma G, and [6],[7] their hue angle from atan2.
				AbHC[0] = Math.cos(kKzero) * a1
						+ Math.sin(kKzero) * b1;
				AbHC[1] = Math.cos(kKzero) * a2
						+ Math.sin(kKzero) * b2;
				AbHC[2] = (a1 * -chom_per * Math.sin(kKzero) + b1 * hue_per
						* Math.cos(kKzero));
				AbHC[3] = (a2 * -chom_per * Math.sin(kKzero) + b2 * hue_per
						* Math.cos(kKzero));
				AbHC[4] = Math.sqrt(Math.pow(AbHC[0], 2) + Math.pow(AbHC[2], 2));
				AbHC[5] = Math.sqrt(Math.pow(AbHC[1], 2) + Math.pow(AbHC[3], 2));
				AbHC[6] = Math.atan2(AbHC[2], AbHC[0]);
				AbHC[7] = Math.atan2(AbHC[3], AbHC[1]);

				// Lightness, Chroma and Hue in the transformed space

				HC[0] = Math.log(1 + fnKE * AbHC[4]) / fnKE;
				// HC holds each sample's compressed chroma.
				HC[1] = Math.log(1 + fnKE * AbHC[5]) / fnKE;

				// xkl[0..2] are the first sample's new a, b and lightness, xkl[3..5] the second's;
				// L=50 gives 211.018·ln(1.79)≈122.9.
				xkl[0] = HC[0] * Math.cos(AbHC[6]);
				xkl[1] = HC[0] * Math.sin(AbHC[6]);
				xkl[2] = Math.log(1 + fnKL * L1) * 105.509 * 2.0;

				xkl[3] = HC[1] * Math.cos(AbHC[7]);
				xkl[4] = HC[1] * Math.sin(AbHC[7]);
				xkl[5] = Math.log(1 + fnKL * L2) * 105.509 * 2.0;

				if (difference.equals(arrstrDifferences[DIF_L_99]))
				{
					difference_of_color[0] = xkl[5] - xkl[2];
				} else if (difference.equals(arrstrDifferences[DIF_C_99]))
				{
					difference_of_color[0] = HC[1] - HC[0];
				}

				// Since a1a2+b1b2 = C1C2·cos dh and a1b2 − a2b1 = C1C2·sin dh, cbar equals
				// √(C1C2)·cos(dh/2) and dhsbl/cbar equals 2√(C1C2)·sin(dh/2), the signed hue
				// difference, for |dh| under 180 degrees.
				double cbar = Math.sqrt(0.5 * (HC[0] * HC[1] + xkl[0] * xkl[3]
						+ xkl[1] * xkl[4]));
				double dhsbl = xkl[0] * xkl[4] - xkl[3] * xkl[1];

				// cbar is zero when either chroma is zero or the hues are opposite; then the hue
				// and total names write nothing yet true is returned, while the lightness and
				// chroma results above are set regardless.
				if (cbar != 0) {
					if (difference.equals(arrstrDifferences[DIF_H_99]))
					{
						difference_of_color[0] = dhsbl / cbar;
					} else if (difference.equals(arrstrDifferences[DIF_E_99]))
					{
						double dEab2 = (xkl[5] - xkl[2]);
						double dC = (HC[1] - HC[0]);
						double dH = (dhsbl / cbar);
						difference_of_color[0] = Math.sqrt(Math
								.pow(dEab2, 2.0)
								+ Math.pow(dC, 2.0)
								+ Math.pow(dH, 2.0));
					}
				}
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * CIEDE2000 wrapper: the first sample goes in as Source and the second as Target, with weights
	 * kL=2, kC=kH=1 by default or all 1 when the EasyCal flag is set. The lightness, chroma and
	 * hue names return the unweighted dL, dC' and dH'; only the total uses the weights.
	 */
	public static boolean DE_DL_DC_DH_CIELAB2000(String difference,
			Illuminant illum1, Illuminant illum2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_color)
	{
		double[] target_lab = new double[3];
		double[] reference_lab = new double[3];
		double[] weight_lab = new double[3];
		double[] result = new double[4];

		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELAB1976(illum1, det1, color1) == true) {
			if (ColorScales.CIELAB1976(illum2, det2,
					color2) == true) {

				target_lab[0] = color1[0];
				target_lab[1] = color1[1];
				target_lab[2] = color1[2];

				reference_lab[0] = color2[0];
				reference_lab[1] = color2[1];
				reference_lab[2] = color2[2];

				if (Differences.mBlnIsEasyCalStandard) {
					weight_lab[0] = 1.0;
					weight_lab[1] = 1.0;
					weight_lab[2] = 1.0;
				} else {
					weight_lab[0] = 2.0; // for L
					weight_lab[1] = 1.0; // for C
					weight_lab[2] = 1.0; // for H
				}
				// The helper has a single return of true, so this branch runs whenever both
				// conversions succeed.
				if (CIELAB_to_DE_DL_DC_DH_CIELAB2000(target_lab,
						reference_lab, weight_lab, result)) {
					if (difference.equals(arrstrDifferences[DIF_L_2000]))
					{
						difference_of_color[0] = result[1];
					} else if (difference.equals(arrstrDifferences[DIF_C_2000]))
					{
						difference_of_color[0] = result[2];
					} else if (difference.equals(arrstrDifferences[DIF_H_2000]))
					{
						difference_of_color[0] = result[3];
					} else if (difference
							.equals(arrDifferences[IDD_dE_STAR_2000]))
					{
						difference_of_color[0] = result[0];
					}
				}
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * Distance in ColorScales.Lab space: the dE name returns √(dL²+da²+db²) and the HUNTERC name
	 * the a-b part √(da²+db²). Example: dL=12, da=3, db=4 gives 13 and 5. Any other name leaves
	 * the output untouched and returns true.
	 */
	public static boolean DE_DC_Lab(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.Lab(illum1, det1, color1) == true) {
			if (ColorScales.Lab(illum2, det2, color2) == true) {
				double ssqab = SquareThis(color2[1] - color1[1])
						+ SquareThis(color2[2] - color1[2]);

				if (ssqab < 0.0) {
					ColorCalculator.mStrErrMsg = ColorCalculator.mContext
							.getString(R.string.IDS_NEG_SQRT)
							+ ColorCalculator.mContext
									.getString(R.string.IDS_HUNT_DEDC);
					return false;
				}

				if (difference.equals(arrDifferences[IDD_dE]))
				{
					difference_of_color[0] = Math.sqrt(SquareThis(color2[0]
							- color1[0])
							+ ssqab);
				} else if (difference.equals(arrstrDifferences[DIF_HUNTERC]))
				{
					difference_of_color[0] = Math.sqrt(ssqab);
				}
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * Opponent-colour difference from XYZ: both samples go through the same linear map to R, G and
	 * B, but every scale factor (L1, E1, LL1, LE1, C1, RGsum, B1) comes from the first sample
	 * alone, the second entering only through R2−R1, G2−G1 and B2−B1. If R1 and G1 are both zero,
	 * the ratio inside L1 is 0/0 and every result becomes NaN.
	 */
	public static boolean DE_DL_RG_YB_FMCII(String difference,
			Illuminant illum1, Illuminant illum2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.XYZ(illum1, det1, color1) == true) {
			if (ColorScales.XYZ(illum2, det2, color2) == true) {
				double X1 = color1[0];
				double Y1 = color1[1];
				double Z1 = color1[2];

				double R1 = 0.724 * X1 + 0.382 * Y1 - 0.098 * Z1;
				double G1 = -0.480 * X1 + 1.370 * Y1 + 0.1276 * Z1;
				double B1 = 0.686 * Z1;

				double R1sqd = SquareThis(R1);
				double G1sqd = SquareThis(G1);
				double B1sqd = SquareThis(B1);

				double RGsum = R1sqd + G1sqd;

				double Ysqd = SquareThis(color1[1]);
				double Ycubd = color1[1] * Ysqd;
				double Yfourthd = SquareThis(Ysqd);

				// 2.73·R²G²/(R⁴+G⁴) runs from 0, when either R or G is zero, to 1.365 at |R|=|G|,
				// so the divisor lies between 1 and 2.365.
				double L1 = 0.00001730 * RGsum
						/ (2.73 * R1sqd * G1sqd / (R1sqd * R1sqd + G1sqd * G1sqd) + 1);
				if (L1 < 0.0) {
					ColorCalculator.mStrErrMsg = ColorCalculator.mContext
							.getString(R.string.IDS_NEG_SQRT)
							+ ColorCalculator.mContext
									.getString(R.string.IDS_FMCII_1);
					return false;
				}
				L1 = Math.sqrt(L1);

				double E1 = 0.00030980 * (B1sqd + 0.2015 * Ysqd);
				if (E1 < 0.0) {
					ColorCalculator.mStrErrMsg = ColorCalculator.mContext
							.getString(R.string.IDS_NEG_SQRT)
							+ ColorCalculator.mContext
									.getString(R.string.IDS_FMCII_2);
					return false;
				}
				E1 = Math.sqrt(E1);

				// LL1 and LE1 are fourth-degree polynomials in the first sample's Y, with Ysqd,
				// Ycubd and Yfourthd supplying the powers.
				double LL1 = 0.55669 + 0.049434 * color1[1] - 0.00082575
						* Ysqd + 0.0000079172 * Ycubd - 0.0000000300870
						* Yfourthd;
				double LE1 = 0.17548 + 0.027556 * color1[1] - 0.00057262
						* Ysqd + 0.0000063893 * Ycubd - 0.0000000267310
						* Yfourthd;

				if (RGsum < 0) {
					ColorCalculator.mStrErrMsg = ColorCalculator.mContext
							.getString(R.string.IDS_NEG_SQRT)
							+ ColorCalculator.mContext
									.getString(R.string.IDS_FMCII_3);
					return false;
				}
				double C1 = Math.sqrt(RGsum);

				double X2 = color2[0];
				double Y2 = color2[1];
				double Z2 = color2[2];

				double R2 = 0.724 * X2 + 0.382 * Y2 - 0.098 * Z2;
				double G2 = -0.480 * X2 + 1.370 * Y2 + 0.1276 * Z2;
				double B2 = 0.686 * Z2;

				// R2R1_sum is the dot product of the first sample's (R, G) with the (R, G) change,
				// and G2R1nGoR2_diff the matching cross product; dividing by C1 turns them into
				// the radial and tangential parts of the change.
				double R2R1_sum = (R1 * (R2 - R1) + G1 * (G2 - G1));
				double G2R1nGoR2_diff = (G1 * (R2 - R1) - R1 * (G2 - G1));

				// The lightness-type part uses LE1 with the radial term, red-green uses LL1 with
				// the tangential term, yellow-blue combines a radial term with the B change, and
				// the total repeats all three formulas and takes their Euclidean length.
				if (difference.equals(arrstrDifferences[DIF_FMCII_L]))
				{
					difference_of_color[0] = LE1 * 0.279 * (R2R1_sum) / (L1 * C1);
				} else if (difference.equals(arrstrDifferences[DIF_FMCII_RG]))
				{
					difference_of_color[0] = (LL1 * (G2R1nGoR2_diff))
							/ (L1 * C1);
				} else if (difference.equals(arrstrDifferences[DIF_FMCII_YB]))
				{
					difference_of_color[0] = B1 * LL1 * (R2R1_sum) / (RGsum * E1) - (LL1 * (B2 - B1)) / E1;
				} else if (difference.equals(arrstrDifferences[DIF_FMCII_E]))
				{
					double RG_term = (LL1 * (G2R1nGoR2_diff)) / (L1 * C1);
					double YB_term = B1 * LL1 * (R2R1_sum) / (RGsum * E1)
							- (LL1 * (B2 - B1)) / E1;
					double L_term = LE1 * 0.279 * (R2R1_sum) / (L1 * C1);

					difference_of_color[0] = Math.sqrt(SquareThis(RG_term)
							+ SquareThis(YB_term) + SquareThis(L_term));
				}
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * Grey-scale grade: a modified difference DE is built from dL, an adjusted chroma difference
	 * and an adjusted hue difference, then the first grade whose threshold exceeds DE is taken.
	 * Only the DIF_GRAYSCALE name writes a grade; it starts at 1.0, which stays when DE is 11.6 or
	 * more. Example: DE=3.0 passes 0.4, 1.25, 2.1 and 2.95 and stops at 4.1, giving 3.0.
	 */
	public static boolean ISO_GrayScale(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] ColorDetailIlluminant1_LCH = new double[3];/* Target Lightness Chroma , Hue */
		double[] ColorDetailIlluminant2_LCH = new double[3];/* Current sample Lightness Chroma , Hue */
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELCh(illum1, det1, color1) == true) {
			if (ColorScales.CIELCh(illum2, det2, color2) == true) {
				ColorDetailIlluminant1_LCH = color1;
				ColorDetailIlluminant2_LCH = color2;
			} else
				return false;
		} else
			return false;

		double[] pDE = new double[3];
		// If this call fails the method ends with true without writing a grade.
		if (DE_DC_DH_CIELAB(DE_DL_DC_DH_CIE94, illum1, illum2, det1, det2, pDE) == false)
			return true;

		double L, C, H;

		L = ColorDetailIlluminant2_LCH[0] - ColorDetailIlluminant1_LCH[0];

		C = ColorDetailIlluminant2_LCH[1] - ColorDetailIlluminant1_LCH[1];

		double sc, sh;
		// Here sc is the mean chroma of the two samples, not a weighting function.
		sc = (ColorDetailIlluminant2_LCH[1] + ColorDetailIlluminant1_LCH[1]) / 2;

		double diffBetHues = Math.abs(ColorDetailIlluminant2_LCH[2]
				- ColorDetailIlluminant1_LCH[2]);

		// The mean hue is taken the short way round: hues 350 and 10 differ by 340, their plain
		// mean is 180, and adding 180 gives 360, the same direction as 0.
		if (diffBetHues <= 180) {
			sh = (ColorDetailIlluminant2_LCH[2] + ColorDetailIlluminant1_LCH[2]) / 2;
		} else if (diffBetHues < 360) {
			sh = (ColorDetailIlluminant2_LCH[2] + ColorDetailIlluminant1_LCH[2]) / 2 + 180.0;
		} else {
			sh = (ColorDetailIlluminant2_LCH[2] + ColorDetailIlluminant1_LCH[2]) / 2 - 180.0;
		}

		// Compute change in chroma
		double h, RT;
		// h is the squared distance of the mean hue from 280 in units of 30 degrees, wrapped
		// across 0; at 280 it is 0 and exp(−h) is 1.
		if (Math.abs(sh - 280) <= 180) {
			h = Math.pow((sh - 280) / 30, 2);
		} else {
			h = Math.pow((360 - Math.abs(sh - 280)) / 30, 2);
		}
		// RT = dC·mean C·exp(−h)/100 is subtracted from both the hue and the chroma difference
		// below.
		RT = C * sc * Math.exp(-h) / 100;

		double temp = sc / 1000;
		// temp·10 is mean C/100 and temp·20 is mean C/50, so H is divided by 1+(C/100)² and C by
		// 1+(C/50)²; at mean chroma 50 these divisors are 1.25 and 2.
		H = (pDE[2] - RT) / (Math.pow(temp * 10.0, 2.0) + 1.0);
		C = (C - RT) / (Math.pow(temp * 20.0, 2.0) + 1.0);
		double DE = Math.sqrt(Math.pow(L, 2.0) + Math.pow(C, 2.0) + Math.pow(H, 2.0));

		double GreyGrade[][] = new double[8][2];

		GreyGrade[0][0] = 0.4;
		GreyGrade[0][1] = 5.0;

		GreyGrade[1][0] = 1.25;
		GreyGrade[1][1] = 4.5;

		GreyGrade[2][0] = 2.1;
		GreyGrade[2][1] = 4;

		GreyGrade[3][0] = 2.95;
		GreyGrade[3][1] = 3.5;

		GreyGrade[4][0] = 4.1;
		GreyGrade[4][1] = 3.0;

		GreyGrade[5][0] = 5.8;
		GreyGrade[5][1] = 2.5;

		GreyGrade[6][0] = 8.2;
		GreyGrade[6][1] = 2.0;

		GreyGrade[7][0] = 11.6;
		GreyGrade[7][1] = 1.5;

		if (difference.equals(arrstrDifferences[DIF_GRAYSCALE]))
		{
			difference_of_color[0] = 1.0;
		}

		// The scan stops at the first threshold above DE, so the thresholds must stay in ascending
		// order.
		for (int i = 0; i < 8; i++) {
			if (DE < GreyGrade[i][0]) {
				if (difference.equals(arrstrDifferences[DIF_GRAYSCALE]))
				{
					difference_of_color[0] = GreyGrade[i][1];
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Stain-scale grade: from dE* and dL it takes the a-b part c=√|dE²−dL²|, sets d=dE−0.4c, turns
	 * d into a continuous grade, and maps that to the first table value whose threshold exceeds
	 * it; grades of 4.75 and up keep the initial 5.0. Only the DIF_GRAYSTAIN name writes. Example:
	 * d=10 gives 6.1−1.45·ln10≈2.76, which stops at threshold 3.25 and yields 3.0.
	 */
	public static boolean ISO_StainScale(String difference, Illuminant illum1,
			Illuminant illum2, SensorDetails det1, SensorDetails det2,
			double[] difference_of_color)
	{
		double[] color1 = new double[3];
		double[] color2 = new double[3];

		if (ColorScales.CIELCh(illum1, det1, color1) == false
				|| ColorScales.CIELCh(illum2, det2, color2) == false)
			return false;

		double[] pDE = new double[3];
		// As in the grey-scale method, a failure here ends with true and no grade written.
		if (DE_DC_DH_CIELAB(DE_DL_DC_DH_CIE94, illum1, illum2, det1, det2, pDE) == false)
			return true;

		double L = color2[0] - color1[0];

		double dE = pDE[0];
		// dL comes from CIELCh while dE comes from CIELAB1976 through DE_DC_DH_CIELAB; the
		// absolute value keeps the root real when dE² falls a little below dL².
		double c = Math.sqrt(Math.abs(dE * dE - L * L));

		double d = dE - c * 0.4;

		double grade;
		if (d < 0.01) {
			grade = 0.00;
		} else {
			grade = 6.1 - (1.45 * Math.log(d));
		}

		// Above 4 the linear form takes over: d=4 first gives 6.1−1.45·ln4≈4.09, then
		// 5−0.23·4=4.08, which the table maps to 4.0.
		if (grade > 4.0) {
			grade = 5.00 - (0.23 * d);
		}

		double StainGrade[][] = new double[8][2];

		StainGrade[0][0] = 1.25;
		StainGrade[0][1] = 1.0;

		StainGrade[1][0] = 1.75;
		StainGrade[1][1] = 1.5;

		StainGrade[2][0] = 2.25;
		StainGrade[2][1] = 2.0;

		StainGrade[3][0] = 2.75;
		StainGrade[3][1] = 2.5;

		StainGrade[4][0] = 3.25;
		StainGrade[4][1] = 3.0;

		StainGrade[5][0] = 3.75;
		StainGrade[5][1] = 3.5;

		StainGrade[6][0] = 4.25;
		StainGrade[6][1] = 4.0;

		StainGrade[7][0] = 4.75;
		StainGrade[7][1] = 4.5;

		if (difference.equals(arrstrDifferences[DIF_GRAYSTAIN]))
		{
			difference_of_color[0] = 5.0;
		}

		// As with the grey scale, the thresholds must stay ascending because the scan stops at the
		// first one above the grade.
		for (int i = 0; i < 8; i++) {
			if (grade < StainGrade[i][0]) {
				if (difference.equals(arrstrDifferences[DIF_GRAYSTAIN]))
				{
					difference_of_color[0] = StainGrade[i][1];
				}
				break;
			}
		}
		return true;
	}

	/**
	 * CMC weights from one Lab triple x: SL from lightness, SC from chroma, and SH = SC·(F·T+1−F)
	 * with F=√(C⁴/(C⁴+1900)) and T chosen by hue range; returns false if any weight is zero.
	 * Example: L=50 and C=20 give SL≈1.088 and SC≈1.649.
	 */
	private static boolean SL_SC_SH(double[] x, double[] SL_SC_SH)
	{
		double tempH = 0.0;
		double chr = 0.0;
		double L = 0.0;

		// Near-neutral colours get hue 0 rather than an atan2 result driven by rounding noise.
		if ((Math.abs(x[1]) <= 0.00000060) && (Math.abs(x[2]) <= 0.00000060))
		{
			tempH = 0.0;
		} else {
			tempH = Math.atan2(x[2], x[1]);
		}

		// Moves atan2's range (−π, π] to [0, 2π) so the hue limits below can be compared directly.
		if (tempH < 0.0) {
			tempH += 6.283185307;
		}

		double sum1 = Math.pow(x[1], 2) + Math.pow(x[2], 2);

		if (sum1 < 0.0) {
			return false;
		}

		chr = Math.sqrt(sum1);

		// sum1 is C², so temp1 is C⁴ as the F factor needs.
		double temp1 = Math.pow(sum1, 2);

		if (temp1 < 0.0) {
			return false;
		}

		double resChr = Math.sqrt(temp1 / (temp1 + 1900));

		double TC = 0.0;
		// hue limits of 164 and 345 degrees, in radians
		if ((tempH <= 2.862339973) || (tempH >= 6.021385919))
		{
			// The two cosine offsets are 35 and 168 degrees expressed in radians, one per hue
			// branch of T.
			TC = 0.40 * Math.abs(Math.cos(tempH + 0.6108652550000001)) + 0.36;
		} else {
			TC = 0.20 * Math.abs(Math.cos(tempH + 2.9321532240000003)) + 0.56;
		}

		// At L of 16 or below SL is fixed at 0.511 instead of following the formula.
		if (x[0] > 16) {
			L = 0.040975 * x[0] / (1 + 0.01765 * x[0]);
		} else {
			L = 0.511;
		}

		SL_SC_SH[0] = L;

		double sc = 0.0638 * chr / (1 + 0.0131 * chr) + 0.638;
		SL_SC_SH[1] = sc;

		double h = sc * (resChr * (TC - 1) + 1);
		SL_SC_SH[2] = h;

		if ((SL_SC_SH[1] == 0.0) || (SL_SC_SH[2] == 0.0)
				|| (SL_SC_SH[0] == 0.0)) {
			return false;
		}

		return true;
	}

	static private double SquareThis(double x) {
		return x * x;
	}

	/**
	 * CIEDE2000 between Source (first sample) and Target (second): Res receives the total and then
	 * the raw dL, dC' and dH', while lb_wl_lh_wl_wl holds the divisors kL, kC and kH of the three
	 * terms. The method returns true in every case.
	 */
	public static boolean CIELAB_to_DE_DL_DC_DH_CIELAB2000(double[] Source,
			double[] Target,
			double[] lb_wl_lh_wl_wl, double[] Res) {
		double L1 = Source[0], a1 = Source[1], b1 = Source[2];
		double L2 = Target[0], a2 = Target[1], b2 = Target[2];

		double wl = lb_wl_lh_wl_wl[0];
		double wl1 = lb_wl_lh_wl_wl[1];
		double wl2 = lb_wl_lh_wl_wl[2];

		double dL, Cp, dCp, dHp, Hp1, Hp2, ah, dh, Tp, dtetap, Rt, Cp7, Ltop, dE;

		double _Cp1, _Cp2;
		double G, a1p, a2p;

		// Each a or b smaller than 1e-4 in size is pushed out to ±1e-4 keeping its sign, zero
		// becoming +1e-4, so chroma is not zero and atan2 does not see (0, 0).
		if (Math.abs(a1) < 1.0 / 10000)
		{
			if (a1 >= 0.0)
				a1 = 1.0 / 10000;
			else
				a1 = -1.0 / 10000;
		}
		if (Math.abs(b1) < 1.0 / 10000) {
			if (b1 >= 0.0)
				b1 = 1.0 / 10000;
			else
				b1 = -1.0 / 10000;
		}
		if (Math.abs(a2) < 1.0 / 10000) {
			if (a2 >= 0.0)
				a2 = 1.0 / 10000;
			else
				a2 = -1.0 / 10000;
		}
		if (Math.abs(b2) < 1.0 / 10000) {
			if (b2 >= 0.0)
				b2 = 1.0 / 10000;
			else
				b2 = -1.0 / 10000;
		}
		double sL, sC, sH;

		dL = L2 - L1;

		double Cab1, Cab2, Cab7;
		Cab1 = Math.sqrt(SquareThis(a1) + SquareThis(b1));
		Cab2 = Math.sqrt(SquareThis(a2) + SquareThis(b2));

		Cp = (Cab2 + Cab1) / 2;
		Cab7 = Math.pow(Cp, 7.0);
		// 6103515625 = 25^7
		Cp7 = Cab7 + 6103515625.0;
		// G runs from 0.5 at zero mean chroma toward 0 at large chroma; at mean chroma 25 it is
		// (1−√0.5)·0.5≈0.146.
		G = (1 - Math.sqrt(Cab7 / Cp7)) * 0.5;

		// Only a is stretched by 1+G; b is used unchanged in C' and h'.
		a1p = (1 + G) * a1;
		a2p = (1 + G) * a2;
		_Cp1 = Math.sqrt(SquareThis(a1p) + SquareThis(b1));
		_Cp2 = Math.sqrt(SquareThis(a2p) + SquareThis(b2));

		dCp = _Cp2 - _Cp1;
		double dCDelp;
		// 2 * (C1'C2' - a1'a2' - b1b2) equals (2 sqrt(C1'C2') sin(dh'/2))^2. Its square root is
		// therefore the size of dH', obtained without computing the angle difference. For equal
		// hues rounding can leave it a hair below zero, which is taken as zero.
		dCDelp = _Cp2 * _Cp1 - a2p * a1p - b2 * b1;
		dHp = Math.sqrt(Math.max(0.0, 2 * dCDelp));
		// The sign follows the cross product a1'·b2 − a2'·b1, which is positive when the second
		// hue lies counter-clockwise from the first; zero or negative negates dH'. Example:
		// a1'=10, b1=0, a2'=10, b2=1 gives 10 > 0, so dH' stays positive.
		if (a1p * b2 <= a2p * b1) {
			dHp = -dHp;
		}

		// 57.29577951 is 180/π; with the wrap below, each hue ends in [0, 360) degrees.
		Hp1 = Math.atan2(b1, a1p) * 57.29577951;
		if (Hp1 < 0)
			Hp1 += 360;

		Hp2 = Math.atan2(b2, a2p) * 57.29577951;
		if (Hp2 < 0)
			Hp2 += 360;

		dh = Math.abs(Hp1 - Hp2);
		ah = (Hp2 + Hp1) / 2;

		if ((_Cp1 == 0.0) || (_Cp2 == 0.0)) {
			ah = ah * 2;
		} else {
			// When the hues are more than 180 apart the mean moves half a turn, so 350 and 10 give
			// 180, which becomes 0; with the 0.0001 margin, hues 180 apart within rounding are not
			// shifted.
			if (dh > 180.0001) {
				if (ah < 180)
					ah = ah + 180;
				else
					ah = ah - 180;
			}
		}

		// 0.017453293 is π/180 and 0.034906586 is 2π/180, so these are cosines of the degree
		// expressions ah−30, 2ah, 3ah+6 and 4ah−63.
		Tp = 1 - 0.17 * Math.cos((ah - 30) * 0.017453293) + 0.24
				* Math.cos(0.034906586 * ah) + 0.32
				* Math.cos((3 * ah + 6) * 0.017453293) - 0.20
				* Math.cos(0.017453293 * (4 * ah - 63));

		// dθ peaks at 30 degrees when the mean hue is 275 and falls off with a width of 25
		// degrees.
		dtetap = 30 * (Math.exp(-SquareThis((ah - 275) / 25)));

		double CpMean = (_Cp2 + _Cp1) / 2;
		// Cp7 is reused: above it held mean Cab^7 plus 25^7, now it holds mean C'^7.
		Cp7 = Math.pow(CpMean, 7); 
		Ltop = (L2 + L1)  / 2 ;
		double Ltop50 = SquareThis(Ltop - 50);
		// SL is 1 at mean lightness 50 and grows on either side; at 70 it is
		// 1+0.015·400/√420≈1.293.
		sL = 0.015 * Ltop50 / Math.sqrt(20 + Ltop50) + 1;
		sC = 1 + (0.045 * CpMean);
		sH = (0.015 * CpMean * Tp) + 1;
		// RT = −2·√(C'^7/(C'^7+25^7))·sin(2dθ), with the angle converted from degrees to radians.
		Rt = -(Math.sqrt(Cp7 / (Cp7 + 6103515625.0))) * 2 * Math.sin(0.034906586 * dtetap);

		double dLterm = dL / (wl * sL);
		double dCterm = dCp / (wl1 * sC);
		double dHterm = dHp / (wl2 * sH);

		// The RT product couples the chroma and hue terms; with RT zero this is the plain
		// Euclidean length of the three weighted terms.
		dE = Math.sqrt(dLterm * dLterm + dCterm * dCterm + dHterm * dHterm + Rt * dCterm * dHterm);


		Res[0] = dE;
		Res[1] = dL;
		Res[2] = dCp;
		Res[3] = dHp;

		return true; 
	}
	/**
	 * From here each d-method computes one index for both samples through Indices, each with its
	 * own illuminant and detail, and returns the second value minus the first; it fails as soon as
	 * either call fails, and StrDiff is not examined.
	 */
	public static boolean dADMI10(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ADMI10(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.ADMI10(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dADMI50(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ADMI50(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.ADMI50(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	/**
	 * The extra value goes unchanged to both Indices calls, so both samples are evaluated with the
	 * same setting; the ASBC, ASTM D1500, EBC, Gardner, Saybolt, Iodine, ICUMSA and acid-wash
	 * methods work the same way.
	 */
	public static boolean dAPHA(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double dNMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.APHA(ill1, det1, dNMildmeter, arrRes1) == false)
			return false;
		if (Indices.APHA(ill2, det2, dNMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dASBC(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double dNMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ASBC(ill1, det1, dNMildmeter, arrRes1) == false)
			return false;
		if (Indices.ASBC(ill2, det2, dNMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dASTMD1500(String StrDiff, Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double dNMildmeter, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ASTM_D1500(ill1, det1, dNMildmeter, arrRes1) == false)
			return false;
		if (Indices.ASTM_D1500(ill2, det2, dNMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	/**
	 * Neither initializer maps a name to this method.
	 */
	public static boolean dDominantWaveLength(String StrDiff, Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.DominantWavelength(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.DominantWavelength(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dEBC(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double dNMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.EBC(ill1, det1, dNMildmeter, arrRes1) == false)
			return false;
		if (Indices.EBC(ill2, det2, dNMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	
	/**
	 * Like dEBC but with the extra value fixed at 10.0 for both samples; neither initializer maps
	 * a name to it.
	 */
	public static boolean dEBC_10(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, 
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.EBC(ill1, det1, 10.0d, arrRes1) == false)
			return false;
		if (Indices.EBC(ill2, det2, 10.0d, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dGardner(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double dNMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.Gardner(ill1, det1, dNMildmeter, arrRes1) == false)
			return false;
		if (Indices.Gardner(ill2, det2, dNMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dSaybolt(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double dNMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.Saybolt(ill1, det1, dNMildmeter, arrRes1) == false)
			return false;
		if (Indices.Saybolt(ill2, det2, dNMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dYI_D1925(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.YI_D1925(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.YI_D1925(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dYI_E313(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.YI_E313_96(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.YI_E313_96(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dWI_E313(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.WI_E313_96(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.WI_E313_96(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dColorValueSum(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ColorValueSUM(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.ColorValueSUM(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dColorValueSWL(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ColorValueSWL(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.ColorValueSWL(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dColorValueWSUM(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.WSUM(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.WSUM(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	/**
	 * Each sample is measured by two details: the first sample uses det1 and det2, the second
	 * det2_1 and det2_2, so det2 here belongs to the first sample. dNTU10, dNTU10Macro, dNTU_2R4R
	 * and dEPOP10 follow the same layout.
	 */
	public static boolean dPercentHaze(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, SensorDetails det2_1,
			SensorDetails det2_2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.Haze(ill1, det1, det2, arrRes1) == false)
			return false;
		if (Indices.Haze(ill2, det2_1, det2_2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dNTU10(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, SensorDetails det2_1,
			SensorDetails det2_2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.NTU10(ill1, det1, det2, arrRes1) == false)
			return false;
		if (Indices.NTU10(ill2, det2_1, det2_2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	/**
	 * Neither initializer maps a name to this method.
	 */
	public static boolean dNTU10Macro(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			SensorDetails det2_1, SensorDetails det2_2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.NTU10_Macro(ill1, det1, det2, arrRes1) == false)
			return false;
		if (Indices.NTU10_Macro(ill2, det2_1, det2_2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dNTU_2R4R(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			SensorDetails det2_1, SensorDetails det2_2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.NTU_2R4R(ill1, det1, det2, arrRes1) == false)
			return false;
		if (Indices.NTU_2R4R(ill2, det2_1, det2_2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dEPOP10(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, SensorDetails det2_1,
			SensorDetails det2_2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.EPOP10(ill1, det1, det2, arrRes1) == false)
			return false;
		if (Indices.EPOP10(ill2, det2_1, det2_2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dYBright(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.YBright(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.YBright(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dYTrans(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.YTrans(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.YTrans(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dAbsorbance(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.Absorbance(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.Absorbance(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	/**
	 * Its extra argument is an int, unlike the double taken by the other index methods with one
	 * extra value; dAbsorb below does the same.
	 */
	public static boolean dTransmittance(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2, int dMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.calcTransmittance(ill1, det1, dMildmeter, arrRes1) == false)
			return false;
		if (Indices.calcTransmittance(ill2, det2, dMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	/**
	 * Reached from the literal "dAbsorbance" key, while the dAbsorbance method above takes no
	 * extra argument and is reached from the IDD_dABSORBANCE slot.
	 */
	public static boolean dAbsorb(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2, int dMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.calcAbsorbance(ill1, det1, dMildmeter, arrRes1) == false)
			return false;
		if (Indices.calcAbsorbance(ill2, det2, dMildmeter, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	public static boolean dLovibondR(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.LovibondColor_R(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.LovibondColor_R(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dLovibondY(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.LovibondColor_Y(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.LovibondColor_Y(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	/**
	 * Only the R and Y Lovibond methods are mapped by the initializers; this one and dLovibondN
	 * are not.
	 */
	public static boolean dLovibondB(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.LovibondColor_B(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.LovibondColor_B(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	public static boolean dLovibondN(String StrDiff,Illuminant ill1, Illuminant ill2,
			SensorDetails det1, SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.LovibondColor_N(ill1, det1, arrRes1) == false)
			return false;
		if (Indices.LovibondColor_N(ill2, det2, arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	public static boolean dIodine(String StrDiff,Illuminant ill1, Illuminant ill2, SensorDetails det1,
			SensorDetails det2, double dNMildmeter,double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.calcIodine(ill1, det1,dNMildmeter ,arrRes1) == false)
			return false;
		if (Indices.calcIodine(ill2, det2,dNMildmeter,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dICUMSA_420(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2, double dNMildmeter,double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.calcICUMSA_420(ill1, det1,dNMildmeter ,arrRes1) == false)
			return false;
		if (Indices.calcICUMSA_420(ill2, det2,dNMildmeter,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dICUMSA_560(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2, double dNMildmeter,double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.calcICUMSA_560(ill1, det1,dNMildmeter ,arrRes1) == false)
			return false;
		if (Indices.calcICUMSA_560(ill2, det2,dNMildmeter,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dAOCSR(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.AOCSColor_R(ill1, det1,arrRes1) == false)
			return false;
		if (Indices.AOCSColor_R(ill2, det2,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

	public static boolean dAOCSY(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.AOCSColor_Y(ill1, det1,arrRes1) == false)
			return false;
		if (Indices.AOCSColor_Y(ill2, det2,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	public static boolean dCAWC(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2, double dNMildmeter,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.ChineseAcidWashColor(ill1, det1, dNMildmeter,arrRes1) == false)
			return false;
		if (Indices.ChineseAcidWashColor(ill2, det2, dNMildmeter,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	
	/**
	 * The 10Macro, 10Semi and 10Micro variants and the two 24-vial methods below are not mapped by
	 * either initializer.
	 */
	public static boolean dAPHA10Macro(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.APHA10Macro(ill1, det1,arrRes1) == false)
			return false;
		if (Indices.APHA10Macro(ill2, det2,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	
public static boolean dAPHA10Semi(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.APHA10Semi(ill1, det1,arrRes1) == false)
			return false;
		if (Indices.APHA10Semi(ill2, det2,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}
	
public static boolean dAPHA10Micro(String StrDiff,Illuminant ill1, Illuminant ill2, 
			SensorDetails det1,	SensorDetails det2,
			double[] difference_of_difference_color) {
		double[] arrRes1 = new double[1];
		double[] arrRes2 = new double[1];
		if (Indices.APHA10Micro(ill1, det1,arrRes1) == false)
			return false;
		if (Indices.APHA10Micro(ill2, det2,arrRes2) == false)
			return false;

		difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

		return true;
	}

public static boolean dGardner24Vial(String StrDiff,Illuminant ill1, Illuminant ill2, 
		SensorDetails det1,	SensorDetails det2,
		double[] difference_of_difference_color) {
	double[] arrRes1 = new double[1];
	double[] arrRes2 = new double[1];
	if (Indices.Gardner24Vial(ill1, det1,arrRes1) == false)
		return false;
	if (Indices.Gardner24Vial(ill2, det2,arrRes2) == false)
		return false;

	difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

	return true;
		}

public static boolean dAPHA24Vial(String StrDiff,Illuminant ill1, Illuminant ill2, 
		SensorDetails det1,	SensorDetails det2,
		double[] difference_of_difference_color) {
	double[] arrRes1 = new double[1];
	double[] arrRes2 = new double[1];
	if (Indices.APHA24Vial(ill1, det1,arrRes1) == false)
		return false;
	if (Indices.APHA24Vial(ill2, det2,arrRes2) == false)
		return false;

	difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

	return true;
	}


/**
 * Reached from the IDD_dExcitation slot; dcalcOffHue below is reached from the IDD_dOffHue slot.
 */
public static boolean dExcitationPurity(String StrDiff,Illuminant ill1, Illuminant ill2, 
		SensorDetails det1,	SensorDetails det2,
		double[] difference_of_difference_color) {
	double[] arrRes1 = new double[1];
	double[] arrRes2 = new double[1];
	if (Indices.ExcitationPurity(ill1, det1,arrRes1) == false)
		return false;
	if (Indices.ExcitationPurity(ill2, det2,arrRes2) == false)
		return false;

	difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

	return true;
	}

public static boolean dcalcOffHue(String StrDiff,Illuminant ill1, Illuminant ill2, 
		SensorDetails det1,	SensorDetails det2,
		double[] difference_of_difference_color) {
	double[] arrRes1 = new double[1];
	double[] arrRes2 = new double[1];
	if (Indices.calcOffHue(ill1, det1,arrRes1) == false)
		return false;
	if (Indices.calcOffHue(ill2, det2,arrRes2) == false)
		return false;

	difference_of_difference_color[0] = arrRes2[0] - arrRes1[0];

	return true;
	}

	/**
	 * The parameter shares the field's name, so only the class-qualified name reaches the static
	 * field; the new value holds for all later CIEDE2000 calls.
	 */
	public static void setKL_KC_KH_For_EasyCalStandard(
			boolean mBlnIsEasyCalStandard) {
		Differences.mBlnIsEasyCalStandard = mBlnIsEasyCalStandard;
	}

};
