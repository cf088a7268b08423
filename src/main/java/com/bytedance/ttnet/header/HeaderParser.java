/*
 * Reads a text HTTP request head from a byte stream. parseRequestLine splits the first line into
 * method and URL, then parseHeaders reads lines up to the blank line and collects name/value
 * pairs. Both read through readLine on the same stream, so parseRequestLine must run first, and
 * its RequestLine is passed to parseHeaders, which may rewrite the URL scheme.
 */
package com.bytedance.ttnet.header;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.parser.HttpHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import http.Header;

public class HeaderParser {
	private final static String TAG = HttpHeaderParser.class.getSimpleName();

	public static List<Header> parseHeaders(InputStream is,RequestLine requestLine) throws IOException {
		List<Header> headers = new ArrayList<>();

		String header = readLine(is);
		// Stops at the blank line that ends the head; at end of stream readLine also returns an
		// empty string, so the loop ends there too.
		while (header.length() > 0) {
			int pos = header.indexOf(":");
			// A line with no colon gets an empty name and is dropped, as is a header with an empty
			// value; "Host: a.com" gives name Host and value a.com.
			String name = pos < 0 ? "" : header.substring(0, pos).trim();
			String value = header.substring(pos + 1).trim();
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				if ("x-tt-origin-scheme".equals(name)) {
					String url = requestLine.getUrl();
					Uri uri = Uri.parse(url);
					String scheme = uri.getScheme();
					if(!TextUtils.isEmpty(scheme) && !scheme.equals(value)){
						url = url.replaceFirst(scheme,value);
						requestLine.setUrl(url);
					}
				} else {
					headers.add(new Header(name, value));
				}
			}
			header = readLine(is);
			Logger.d(TAG, "header line " + header);
		}

		return headers;
	}

	public static String readLine(InputStream is) throws IOException {
		StringBuilder buffer = new StringBuilder();

		int next;
		while ((next = is.read()) >= 0) {
			if (next == '\r') {
				// the byte after a CR is consumed; only LF or end of stream ends the line
				if ((next = is.read()) >= 0 && next != '\n') {
					continue;
				} else {
					break;
				}
			}
			// Each byte becomes one char, so multi-byte characters are not decoded.
			buffer.append((char) next);
		}

		return buffer.toString();
	}

	/**
	 * For "GET /a HTTP/1.1" the method is GET and the URL is /a; with no second space the rest of
	 * the line is the URL, and a leading space leaves the method unset.
	 */
	public static RequestLine parseRequestLine(InputStream is) throws IOException {
		RequestLine requestLine = new RequestLine();

		String requestLineStr = readLine(is);
	    Logger.d(TAG,"requestLine " + requestLineStr);
		if(TextUtils.isEmpty(requestLineStr)){
			throw new IOException("Invalid Request Line");
		}
		int firstSpanPos = requestLineStr.indexOf(' ');
		if(firstSpanPos == -1){
			throw new IOException("Invalid Request Line");
		}else{
			String method = requestLineStr.substring(0 , firstSpanPos);
			if(!TextUtils.isEmpty(method)){
				requestLine.setMethod(method);
			}
		}

		requestLineStr = requestLineStr.substring(firstSpanPos + 1);

		firstSpanPos = requestLineStr.indexOf(' ');
		requestLineStr = firstSpanPos == -1 ? requestLineStr : requestLineStr.substring(0 , firstSpanPos);
		requestLine.setUrl(requestLineStr);
		return requestLine;
	}
}
