package com.belnetra.essentials;

/** The main frame's side of ERMenu. */
public interface IERMenuListener {
    void onERSettings();

    void onERServerSettings();

    void onViewAuditLogs();

    void onESignature();

    void onViewEventLogs();

    void onAccessPrivileges();
}
