/*
 * Stand-in for the Easemob chat SDK (com.easemob), which no registry serves.
 * Hears the chat events it was registered for with EMChatManager.registerEventListener, on the chat
 * worker thread, never on the UI thread.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
