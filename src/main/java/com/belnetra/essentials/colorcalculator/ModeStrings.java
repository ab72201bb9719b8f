/*
 * Loads the localized names of the measurement modes from ColorCalculator.mContext each time an
 * instance is built, and tests whether a given mode string equals one of those names exactly, with
 * case counting.
 */
package com.belnetra.essentials.colorcalculator;

import com.belnetra.essentials.colorcalculatorinterface.R;

public class ModeStrings {

    /**
     * Field initializers run on every construction, so ColorCalculator.mContext must be set before
     * a ModeStrings is created. A null argument to any matcher throws NullPointerException.
     */
    String strModeRSin   = ColorCalculator.mContext.getString(R.string.IDS_ModeRSIN);
    String strModeRSex   = ColorCalculator.mContext.getString(R.string.IDS_ModeRSEX);
    String strModeRefl   = ColorCalculator.mContext.getString(R.string.IDS_ModeReflectance);
    String strModeTTran  = ColorCalculator.mContext.getString(R.string.IDS_ModeTTRAN);
    String strModeRTran  = ColorCalculator.mContext.getString(R.string.IDS_ModeRTRAN);
    String strModeNumeric= ColorCalculator.mContext.getString(R.string.IDS_ModeNumeric);


    public boolean ModeMatchesRSin(String str)  { return str.equals(strModeRSin);   }

    public boolean modeMatchesRSex(String str)  { return str.equals(strModeRSex);   }

    public boolean modeMatcheReflectance(String str) {return str.equals(strModeRefl);  }

    public boolean modeMatchesTTran(String str) { return str.equals(strModeTTran);  }

    public boolean modeMatchesRTran(String str) { return str.equals(strModeRTran);  }

    public boolean modeMatchesNumeric(String str) {return str.equals(strModeNumeric);  }
}
