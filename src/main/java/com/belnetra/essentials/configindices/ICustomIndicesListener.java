/*
 * Callback through which the custom-indices dialog hands over its index list on dismissal.
 */
package com.belnetra.essentials.configindices;

import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;

import java.util.ArrayList;

public interface ICustomIndicesListener {
	void onAddCustomIndices(ArrayList<IndexInfo> marrIndices);
}
