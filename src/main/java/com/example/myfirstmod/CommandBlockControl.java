/*
 * Gives command blocks a stopped flag that the browser handlers read and toggle.
 */
package com.example.myfirstmod;

public interface CommandBlockControl {
    boolean ccb$isStopped();
    void ccb$setStopped(boolean stopped);
}
