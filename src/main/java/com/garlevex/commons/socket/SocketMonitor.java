package com.garlevex.commons.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SocketMonitor extends Thread {

	private static final Logger log = Logger.getLogger(SocketMonitor.class);
	private CopyOnWriteArrayList<SocketCommandListener> commandListeners;
	private Product product;
	private ServerSocket serverSocket;
	private boolean run;

	public SocketMonitor(Product product) {
		commandListeners = new CopyOnWriteArrayList<SocketCommandListener>();
		this.product = product;
	}

	/**
	 * Throws IOException if something on the port answers the running check or if binding fails;
	 * the accept thread starts only after a successful bind.
	 */
	public void startMonitoring() throws IOException {
		try {
			log.debug("Asking the product if it is running."
					+ product.toString());
			// A non-null reply means another process already serves this port.
			String areYouOpen = SocketUtilities.sendArgToProduct(product, SocketUtilities.IS_RUNNING);

			if (areYouOpen != null) {
				throw new IOException(
						"This product is already running: "
								+ product.toString() + " Response: "
								+ areYouOpen);
			}
			serverSocket = new ServerSocket();
			// Reuse lets a restart bind while the previous socket is still in TIME_WAIT.
			serverSocket.setReuseAddress(true);

			// Bound to loopback only, so only local processes can connect.
			serverSocket.bind(new InetSocketAddress(
					InetAddress.getLoopbackAddress(), product
					.getPort()));
			log.debug("Started monitoring of the port for:"
					+ product.toString());
		} catch (Exception e) {
			// A socket that failed to bind is closed; a bound one from an earlier start is kept.
			if (serverSocket != null && !serverSocket.isBound()) {
				serverSocket.close();
			}
			// This also rewraps the already-running exception thrown above.
			throw new IOException(
					"This product is already running, or wasn't shut down properly: "
							+ product.toString(), e);
		}

		run = true;

		start();
	}

	/**
	 * Closing the socket makes the blocked accept() throw, which ends the run loop.
	 */
	public void stopMonitoring() {
		try {
			serverSocket.close();
			run = false;
			log.debug("Stopped monitoring of the port for:"
					+ product.toString());
		} catch (Exception ex) {
			log.warn("Could not close server socket for:"
					+ product.toString(), ex);
		}
	}

	@Override
	public void run() {
		while (run) {
			log.debug("Waiting for socket connection for "
					+ product.toString());
			// The client socket is closed also when reading, a listener or the reply fails.
			try (Socket socket = serverSocket.accept()) {

				log.debug("Connection request recieved from: "
						+ socket.getInetAddress().getHostAddress());

				// Read input stream
				BufferedReader in = new BufferedReader(
						new InputStreamReader(socket.getInputStream()));

				// Write output stream
				PrintWriter out = new PrintWriter(
						socket.getOutputStream(), true);

				// read the input and send to all the listeners, 
				// get the response, and send back all the responses.
				
				String inputLine = in.readLine();
				// Each listener's reply goes back as one line, in registration order; with no
				// listeners the client gets nothing back.
				for (SocketCommandListener commandListener : commandListeners) {
					log.debug("Sending command: \"" + inputLine + "\" to: "
							+ product.toString());
					String response = commandListener
							.commandReceived(inputLine);
					out.println(response);
				}

			} catch (Exception ex) {
				// Only a closed server socket stops the loop; a failure with one client is logged and
				// the next client is awaited.
				run = !serverSocket.isClosed();
				log.warn("Exception in socket monitor:"
						+ product.toString()
						+ ", this is probably because the socket was closed and is normal.", ex);
			}
		}
	}

	/**
	 * Adds a command listener to this class.
	 *
	 * @param listener The SocketCommandListener
	 */
	public synchronized void addSocketCommandListener(SocketCommandListener listener) {
		if (listener == null) {
			return;
		}

		commandListeners.add(listener);
	}

}
