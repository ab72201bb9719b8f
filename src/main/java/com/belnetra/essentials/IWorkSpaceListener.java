/*
 * Each method stands for one workspace-menu action that the implementer carries out;
 * onDismissMenuBox reports that the menu has closed.
 */
package com.belnetra.essentials;

/** The main frame's side of WorkSpaceMenu. */
public interface IWorkSpaceListener {
    void onDismissMenuBox();

    void onSensorDiagnostics();

    void onSensorConvergence();

    void onLoadWorkSpace();

    void onSaveworkspace();

    void onSensorStandardize();

    void onViewSettings();

    void onMeasureSettings();

    void onToleranceSettings();

    void onReadSettings();
}
