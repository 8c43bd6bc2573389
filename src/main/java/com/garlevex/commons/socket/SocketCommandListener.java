/*
 * Callback through which SocketMonitor hands a client's first line to a handler and sends the
 * returned reply back.
 */
package com.garlevex.commons.socket;

public interface SocketCommandListener {
	/**
	 * Command may be null if the client closes before sending a line.
	 */
	public String commandReceived(String command);
}
