/*
 * Computes CMC color-difference terms around a reference chroma dCStar and a hue angle in radians.
 * The constructor fixes the weights SC and SH. Get_epsilon runs Get_p and Get_r to fill the stored
 * p and r, which Get_c and Get_q then read, so those must be set first. Get_c solves p c² + q c +
 * r = 0 along a hue direction, and GetCMC_ab turns both roots into a and b pairs, filling an array
 * of four.
 */
package com.belnetra.essentials.colorcalculator;

public class ComputeDeltaECMC {
	private double m_dCStar;
	private double m_dh_in_radians;
	private double m_dlRatio;
	private double m_dChroma;
	private double m_dCommercialFactor;
	private double m_dSH;
	private double m_dSC;
	private double m_dq;
	private double m_dr;
	private double m_dp;

	/**
	 * SC is computed before SH because Get_SH multiplies by m_dSC; a zero SC is replaced by 1.
	 */
	ComputeDeltaECMC(double dCStar, double dh_in_radians, double commercialFactor, double lRatio, double dChroma) {
		m_dCStar = dCStar;
		m_dh_in_radians = dh_in_radians;
		m_dlRatio = lRatio;
		m_dChroma = dChroma;
		m_dCommercialFactor = commercialFactor;
		m_dSC = Get_SC();
		if (m_dSC == 0.0)
			m_dSC = 1.0;
		m_dSH = Get_SH(m_dh_in_radians);
	}

	double Get_SC() {
		// Example: C* = 20 gives 1.276 / 1.262 + 0.638, about 1.649.
		return (0.0638 * m_dCStar / (1 + 0.0131 * m_dCStar) + 0.638);
	}

	double Get_SH(double dTheta) {
		return (Get_F() * Get_T(dTheta) + 1 - Get_F()) * m_dSC;
	}

	double Get_F() {
		// F is 0 for zero chroma, so SH then reduces to SC.
		if (m_dCStar == 0)
			return m_dCStar;

		double dFourthCStar = m_dCStar * m_dCStar * m_dCStar * m_dCStar;
		return Math.sqrt((dFourthCStar / (dFourthCStar + 1900)));
	}

	double Get_T(double dTheta) {
		double dResult = 0.0;
		double dThirtyFive = Const.pi / 180 * 35;
		double dOneSixtyEight = Const.pi / 180 * 168;
		double dOneSixtyFour = Const.pi / 180 * 164;
		double dThreeFourtyFive = Const.pi / 180 * 345;

		// Angles are in radians. Strictly between 164 and 345 degrees the second form applies; for
		// example, 180 degrees gives 0.56 + |0.2 cos 348°|, about 0.756.
		if ((dTheta <= dOneSixtyFour) || (dTheta >= dThreeFourtyFive)) {
			dResult = 0.36 + Math.abs(0.4 * Math.cos(dThirtyFive + dTheta));
		} else {
			dResult = 0.56 + Math.abs(0.2 * Math.cos(dOneSixtyEight + dTheta));
		}
		return dResult;
	}

	double Get_p() {
		m_dp = 0;
		if ((m_dChroma != 0.0) && (m_dSC != 0.0))
			m_dp = 1 / (m_dChroma * m_dChroma * m_dSC * m_dSC);
		return m_dp;
	}

	double Get_r() {
		m_dr = ((m_dCStar / (m_dChroma * m_dSC)) * (m_dCStar / (m_dChroma * m_dSC))
				- ((m_dlRatio * m_dlRatio) / (m_dCommercialFactor * m_dCommercialFactor)));
		return m_dr;
	}

	void GetCMC_ab(double[] ab, double dtheta) {
		double[] dTemp = { 0.0, 0.0 };
		Get_c(dTemp, dtheta);
		ab[0] = dTemp[0] * Math.cos(dtheta);
		ab[1] = dTemp[0] * Math.sin(dtheta);
		ab[2] = dTemp[1] * Math.cos(dtheta);
		ab[3] = dTemp[1] * Math.sin(dtheta);
	}

	void Get_c(double[] dSolution, double dtheta) {
		double temp;
		Get_q(dtheta);
		temp = m_dq * m_dq - 4 * m_dp * m_dr;

		// A negative discriminant is clamped to zero, so both roots collapse to -q / 2p; the
		// second root is kept only when p and r share a sign.
		if (temp <= 0.0) {
			temp = 0.0;
		}
		temp = Math.sqrt(temp);
		dSolution[0] = (-m_dq + temp) / (2 * m_dp);
		if (m_dr * m_dp > 0.0) {
			dSolution[1] = (-m_dq - temp) / (2 * m_dp);
		} else {
			dSolution[1] = 0.0;
		}
	}

	void Get_q(double dtheta) {
		double dTemp;
		dTemp = 2 * m_dCStar;
		m_dq = dTemp * ((1 - Math.cos(dtheta - m_dh_in_radians)) / (m_dSH * m_dSH) - m_dp);
	}

	double Get_epsilon() {
		double dCos;
		Get_p();
		Get_r();
		if (m_dCStar != 0) {
			dCos = 1 - m_dSH * m_dSH * (m_dp - Math.sqrt(m_dp * m_dr) / m_dCStar);
		} else {
			return 0;
		}

		if (Double.isNaN(dCos) || Math.abs(dCos) > 1.0) {
			return Const.pi;
		} else {
			return Math.acos(dCos);
		}
	}
}
