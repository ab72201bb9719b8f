/*
 * Callbacks through which the job operations report document lifecycle changes.
 */
package com.belnetra.essentials.jobOps;

public interface DocumentListener
{
    public void onDocumentModified();
    public void onDocumentClose();
    public void onDocumentNew();
    public void onDocumentOpen();
    public void onDocumentSave();
}
