/*
 * Client connection whose shutdown half-closes the socket's input and then its output before the
 * normal shutdown runs.
 */
package com.qihoo.freewifi.plugin.download;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.impl.conn.DefaultClientConnection;

class SafeConnection extends DefaultClientConnection {

	public SafeConnection() {
		super();
	}

	@Override
	public void shutdown() throws IOException {
		Socket socket = getSocket();
		try {
			// An IOException on input still lets output be shut; an UnsupportedOperationException,
			// as SSL sockets throw for half-close, skips the rest of both steps.
			try {
				try {
					socket.shutdownInput();
				} catch (IOException ignored) {
				}
				socket.shutdownOutput();
			} catch (IOException ignored) {
			}
		} catch (UnsupportedOperationException ignored) {
		}
		super.shutdown();
	}

}
