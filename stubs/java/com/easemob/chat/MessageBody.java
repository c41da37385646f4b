/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat), which no registry serves.
 * Body of a message; the stand-in only has text bodies.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
