package com.belnetra.essentials.databasemanager;

/**
 * Interface to send category Information
 */

public interface IChangeStandardCategory {
    
    /**
     * Inform listener if new category is created/recall category is changed.
     *
     * @param category
     *            values for the category selected
     */
    public void onChangeCategory(String category);
}
