/*
 * Hooks that outside code uses to reach the editor's name field.
 */
package com.example.myfirstmod.client;

import com.example.myfirstmod.BrowserPackets;

public interface NameEditor {
    void ccb$saveName();
    void ccb$accept(BrowserPackets.OpenReply reply);
}
