/*
 * Starts ConvergenceService whenever this receiver gets a broadcast, whatever its action.
 */
package com.belnetra.essentials.convergenceservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Restarter extends BroadcastReceiver { 
  @Override
  public void onReceive(Context context, Intent intent) {
    context.startService(new Intent(context, ConvergenceService.class));
  }
 }
