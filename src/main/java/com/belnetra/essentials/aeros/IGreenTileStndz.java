/*
 * Callback the green tile dialog calls on close with its pass result.
 */
package com.belnetra.essentials.aeros;

public interface IGreenTileStndz {
    public void onStandardizeGreenTile(boolean blnPass);
}
