package com.garlevex.commons.socket;

/**
 * A product that runs as a single instance, served by a SocketMonitor on its port.
 */
public class Product {

	private String name;
	private int port;

	public Product(String name, int port) {
		this.name = name;
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return name + " (port " + port + ")";
	}
}
