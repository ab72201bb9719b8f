/*
 * Declares a Thread subclass that adds no fields or methods.
 */
package com.belnetra.essentials.printreportmanager;

/**
 * With only the default constructor, no Runnable target exists, so the inherited run() does
 * nothing.
 */
public class Test extends Thread 
{
}
