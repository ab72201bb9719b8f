package com.belnetra.essentials;

/** The main frame's side of SwitchViewMenu. */
public interface ISwitchViewMenuListener {
    void onSwitchView(int viewNumber);

    void onDismissMenuBox();
}
