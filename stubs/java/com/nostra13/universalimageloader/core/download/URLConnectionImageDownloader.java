// Stand-in for Universal Image Loader 1.7's URLConnectionImageDownloader: opens a URL with timeouts.
package com.nostra13.universalimageloader.core.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class URLConnectionImageDownloader {

	private final int connectTimeout;
	private final int readTimeout;

	public URLConnectionImageDownloader(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public InputStream getStream(String uri) throws IOException {
		URLConnection conn = new URL(uri).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn.getInputStream();
	}
}
