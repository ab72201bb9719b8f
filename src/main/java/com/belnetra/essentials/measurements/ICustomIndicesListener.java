/*
 * Callback that receives a list of custom index definitions as IndexInfo objects.
 */
package com.belnetra.essentials.measurements;

import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;

import java.util.ArrayList;

public interface ICustomIndicesListener{
    void onAddCustomIndices(ArrayList<IndexInfo> listIndexInfo);
}
