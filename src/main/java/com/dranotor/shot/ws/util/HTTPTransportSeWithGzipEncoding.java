/*
 * Adds gzip to ksoap2's HTTP transport. Each request says it accepts gzip, and the response stream
 * is wrapped for decompression only when the reply declares gzip encoding.
 */
package com.dranotor.shot.ws.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP transport that asks for a gzipped reply and unzips it when the server sends one.
 */
public class HTTPTransportSeWithGzipEncoding extends HttpTransportSE {

	public HTTPTransportSeWithGzipEncoding(String url, int timeout) {
		super(url, timeout);
	}

	@Override
	protected void prepareConnection(HttpURLConnection conn) {
		// Runs before the request is sent, so the header goes on every SOAP call made through this
		// transport.
		conn.setRequestProperty("Accept-Encoding", "gzip");
	}

	@Override
	protected InputStream openResponseStream(HttpURLConnection conn, InputStream in) throws IOException {
		// The comparison ignores case, so "GZIP" also matches. A reply with no Content-Encoding
		// gives null, which equalsIgnoreCase treats as no match, so the raw stream is read.
		return "gzip".equalsIgnoreCase(conn.getContentEncoding()) ? new GZIPInputStream(in) : in;
	}
}
