package com.garlevex.commons.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class SocketUtilities {
	private static final Logger log = Logger.getLogger(SocketUtilities.class);
	private static InetAddress HOST;
	
	public static String IS_RUNNING = "-is_running";
	public static String CLOSE_PORT = "-close_port";
	
	private SocketUtilities(){
		
	}
	
	/**
	 * Method to send a string to a product and get the response.
	 * @param product
	 * @param arg
	 * @return
	 */
	public static String sendArgToProduct(Product product, String arg) {
		Socket clientSocket = null;
		PrintWriter out = null;
		BufferedReader in = null;
		
		String response = null;
		
		// HOST only appears in log messages; the connection itself always goes to loopback.
		if(HOST == null){
			try {
				HOST = InetAddress.getByName(null);
			} catch (UnknownHostException ex) {
				log.error("Can't retrieve localhost: " + HOST, ex);
			}
		}
		

		try {
			clientSocket = new Socket(InetAddress.getLoopbackAddress(), product.getPort());
			out = new PrintWriter(clientSocket.getOutputStream(), true);
			in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

		} catch (UnknownHostException e) {
			log.error("Don't know about host: " + HOST, e);
			return null;
		} catch (IOException e) {
			
			// For the running check, a refused connection is the expected sign that nothing is
			// listening, so it is logged at info level.
			if(IS_RUNNING.equals(arg)) {
				log.info("No one is using this port and no one is listening, so no product is running." + HOST + " " + product.getPort());
			}
			else {
				log.error("Couldn't get I/O for the connection to: " + HOST, e);
			}
			return null;
		}

		try {
			// With a null arg, the connection is just opened and closed, and null is returned.
			if (arg != null) {
				try {
					log.debug("Send from Updater to " + product.toString() + ": " + arg);
					out.println(arg);
					
					// Give the product a moment to answer before reading.
					Thread.sleep(100);
					response = in.readLine();
					
				} catch (InterruptedException ex) {
					log.error(ex, ex);
				}

			}

			in.close();
			clientSocket.close();
		} catch (IOException e) {
			log.error("Error in the reading and writing to the socket.", e);
		} finally {
			// Closing the writer also closes the socket, so a failed read leaves nothing open.
			out.close();
		}
		return response;
	}
	
	/**
	 * Checks whether an instance of the product is already running.
	 *
	 * @param product
	 */
	public static boolean checkIfRunning(Product product) {
		log.info("Check the uniqueness of the product.");
		String response = sendArgToProduct(product, IS_RUNNING);
		if (response != null) {
			return true;
		} 
		else {
			return false;
		}
	}

}
