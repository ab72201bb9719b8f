/*
 * Holds a field name paired with a formula string, both public fields filled by the constructor.
 */
package com.belnetra.essentials.documentinterface;

public class FormulaField {
    
    public String mstrFieldName;
    public String mstrFormula;
    
    public FormulaField(String strFieldName, String strFormula) {
        mstrFieldName = strFieldName;
        mstrFormula = strFormula;
    }

}
