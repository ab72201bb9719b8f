/*
 * Listener told of a sensor move, with a boolean status.
 */
package com.belnetra.essentials.diagnostics;

public interface IMoveSensorListener {
    
  public void onMoveSensor(boolean blnStatus);

}
