/*
 * Stand-in for the Easemob chat SDK (com.easemob), which no registry serves.
 * Told when the chat connection is made or lost (on the chat worker thread); see EMChatManager.
 */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    /** @param error why the connection was lost, e.g. EMError.CONNECTION_CONFLICT */
    void onDisconnected(int error);
}
