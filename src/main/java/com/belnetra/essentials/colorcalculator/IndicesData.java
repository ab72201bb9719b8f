package com.belnetra.essentials.colorcalculator;

/**
 * Reference colours of the indices that match a sample against a set of physical standards
 * (pharmacopoeia reference solutions, Lovibond and AOCS glasses, FAC standards). Each getter gives
 * the table its index searches. No published values of these standards could be had for this
 * build, so every getter returns null, and Indices then reports the index as not computed.
 */
class IndicesData
{
    /** Ph. Eur. 2.2.2 reference solutions: descriptor, level, hue family 1-5, Yxy, Lab; ends at a null descriptor. */
    static NEW_PHARMACOPOEIA_DATA[] getEP10Data_New()
    {
        return null;
    }

    /** Chinese Pharmacopoeia reference solutions, in the layout of getEP10Data_New. */
    static NEW_PHARMACOPOEIA_DATA[] getCP10Data()
    {
        return null;
    }

    /** Ph. Eur. reference solutions, 10 mm, as descriptor and Lab; ends at a null descriptor. */
    static PHARMACOPOEIA_DATA[] getEP10_MacroData()
    {
        return null;
    }

    static PHARMACOPOEIA_DATA[] getEP10_SemiData()
    {
        return null;
    }

    static PHARMACOPOEIA_DATA[] getEP10_MicroData()
    {
        return null;
    }

    /** USP matching fluids, 10 mm, as descriptor and Lab; ends at a null descriptor. */
    static PHARMACOPOEIA_DATA[] getUSP10_Macro_Data()
    {
        return null;
    }

    /** JP colour matching fluids, 10 mm, as descriptor and Lab; ends at a null descriptor. */
    static PHARMACOPOEIA_DATA[] getJP10_Macro_Data()
    {
        return null;
    }

    static PHARMACOPOEIA_DATA[] getJP10_Semi_Data()
    {
        return null;
    }

    static PHARMACOPOEIA_DATA[] getJP10_Micro_Data()
    {
        return null;
    }

    /** Lovibond red/yellow glass combinations and their chromaticity x, y. */
    static LOVIBOND_DATA[] getLovibondData()
    {
        return null;
    }

    /** Lovibond red/yellow with XYZ for a 24 mm cell; ends at a negative yellow. */
    static LOVIBOND_DATA_old[] getLovibondRed24Data()
    {
        return null;
    }

    /** Lovibond red/yellow with XYZ for a 50 mm cell; ends at a negative yellow. */
    static LOVIBOND_DATA_old[] getLovibondRed50Data()
    {
        return null;
    }

    /** AOCS red/yellow and their chromaticity x, y. */
    static AOCS_DATA[] getAOCSData()
    {
        return null;
    }

    /** FAC standards: dE, FAC number, Y, x, y, L*, a*. */
    static FAC_DATA[] getFACData()
    {
        return null;
    }
}
