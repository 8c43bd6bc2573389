package com.garlevex.commons.socket;

import java.io.IOException;

/**
 * Example of a single-instance program. The first start monitors the port and answers each
 * command; a second start finds it running and sends it its arguments instead.
 */
public class SingleInstanceExample {

	public static void main(String[] args) {
		Product product = new Product("SingleInstanceExample", 47474);
		final SocketMonitor monitor = new SocketMonitor(product);
		monitor.addSocketCommandListener(new SocketCommandListener() {
			public String commandReceived(String command) {
				if (SocketUtilities.CLOSE_PORT.equals(command)) {
					monitor.stopMonitoring();
				}
				return "Received: " + command;
			}
		});
		try {
			monitor.startMonitoring();
			System.out.println("Running; start again with arguments to send them here.");
		} catch (IOException ex) {
			for (String arg : args) {
				System.out.println(arg + " -> " + SocketUtilities.sendArgToProduct(product, arg));
			}
		}
	}
}
