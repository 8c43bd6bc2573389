/*
 * Starts a SocketMonitor on a port that was free a moment before, then talks to it through
 * SocketUtilities. The first test checks that listener replies come back, that a failing listener
 * costs only that client its reply, and that a second monitor cannot bind the same port. It then
 * checks that nothing answers once the monitor is stopped and joined. The second test shows that a
 * monitor without listeners still holds the port while checkIfRunning reports false.
 */
package com.garlevex.commons.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

public class SocketMonitorTest {

	private Product freeProduct() throws IOException {
		// Port 0 makes the system choose a free port; the socket is closed again so the monitor
		// can bind it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return new Product("test", port);
	}

	private void assertStartFails(Product product) {
		try {
			// A failure to bind the occupied port must surface as an IOException from
			// startMonitoring.
			new SocketMonitor(product).startMonitoring();
			fail("a second monitor started on the same port");
		} catch (IOException expected) {
		}
	}

	/**
	 * The timeout stops the test if a socket reply or the join never comes.
	 */
	@Test(timeout = 10000)
	public void monitorAnswersCommandsUntilStopped() throws Exception {
		Product product = freeProduct();
		SocketMonitor monitor = new SocketMonitor(product);
		monitor.addSocketCommandListener(new SocketCommandListener() {
			public String commandReceived(String command) {
				if ("boom".equals(command)) {
					throw new IllegalStateException(command);
				}
				return "got " + command;
			}
		});
		// Before monitoring starts nothing answers on the port.
		assertFalse(SocketUtilities.checkIfRunning(product));
		monitor.startMonitoring();
		assertTrue(SocketUtilities.checkIfRunning(product));
		assertEquals("got hello", SocketUtilities.sendArgToProduct(product, "hello"));
		// A failing listener ends that client's connection only; the next client is answered.
		assertNull(SocketUtilities.sendArgToProduct(product, "boom"));
		assertEquals("got hello", SocketUtilities.sendArgToProduct(product, "hello"));
		assertStartFails(product);
		monitor.stopMonitoring();
		// A client racing the stop can still be accepted, so wait until the monitor has ended.
		monitor.join();
		// Once stopped, a command gets no reply and comes back as null.
		assertNull(SocketUtilities.sendArgToProduct(product, "hello"));
		assertFalse(SocketUtilities.checkIfRunning(product));
	}

	@Test
	public void monitorWithoutListenersAnswersNothingAndStillHoldsThePort() throws IOException {
		Product product = freeProduct();
		SocketMonitor monitor = new SocketMonitor(product);
		monitor.startMonitoring();
		// With no listener to answer, checkIfRunning reports false even though the port is bound,
		// as the failing second start proves.
		assertFalse(SocketUtilities.checkIfRunning(product));
		assertStartFails(product);
		monitor.stopMonitoring();
	}
}
