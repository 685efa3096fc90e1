/*
 * Runs a local HTTP server that answers every request with the same bytes and is closed through
 * try-with-resources.
 */
package com.weldeno;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Serves one fixed page on 127.0.0.1 at a free port, for every path, to the crawl tests.
 */
public final class PageServer implements AutoCloseable {

	private final HttpServer server;

	public PageServer(byte[] page) throws IOException {
		// Port 0 lets the system pick a free port, which address() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 means no body; 0 would mean a chunked response.
			exchange.sendResponseHeaders(200, page.length == 0 ? -1 : page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
	}

	/** host:port, without a scheme */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

}
