/*
 * Builds the whole body in a ByteArrayOutputStream as parts are added; each part opens with
 * --boundary and its headers and ends with CRLF. The closing --boundary-- is never stored;
 * getContentLength, getContent and writeTo each add it on the fly, so the body can be read any
 * number of times.
 */
package com.gt.youxigt.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.Charset;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data request body, built in memory: text parts and file parts, closed by the final
 * boundary when it is sent. Posted with AsyncHttpClient.post(context, url, entity,
 * entity.getContentType().getValue(), handler).
 */
public class SimpleMultipartEntity implements HttpEntity {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private final String boundary;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public SimpleMultipartEntity() {
		StringBuilder sb = new StringBuilder();
		Random rand = new Random();
		// 30 characters drawn from the 64-symbol set make the boundary unlikely to occur in part
		// content; the same value goes into the Content-Type header and between the parts.
		for (int i = 0; i < 30; i++) {
			sb.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
		}
		boundary = sb.toString();
	}

	/** A text part, sent as UTF-8. */
	public void addPart(String key, String value) {
		// Order: boundary line, Content-Disposition with the field name, Content-Type, a blank
		// line, then the value and a CRLF that separates it from the next boundary.
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
	}

	/**
	 * A file part with the whole content of in, which is closed afterwards. The final boundary is
	 * written once, when the body is sent, so isLast needs to do nothing.
	 */
	public void addPart(String key, String fileName, InputStream in, String type, boolean isLast) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\""
				+ fileName + "\"\r\nContent-Type: " + type + "\r\nContent-Transfer-Encoding: binary\r\n\r\n");
		try {
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4 KB chunks until read returns -1, so the whole file ends up in memory; on
			// an IOException the trace is printed and the part is still ended with CRLF after
			// whatever bytes were read.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		write("\r\n");
	}

	private void write(String s) {
		byte[] bytes = s.getBytes(UTF8);
		out.write(bytes, 0, bytes.length);
	}

	private byte[] end() {
		return ("--" + boundary + "--\r\n").getBytes(UTF8);
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public long getContentLength() {
		// Example: 1000 stored bytes with a 30-character boundary give 1036, since the closing
		// line is 2 dashes, the boundary, 2 dashes and CRLF, 36 bytes.
		return out.size() + end().length;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() {
		// toByteArray gives a fresh copy on each call, and new streams are built every time, which
		// is why isRepeatable can return true.
		return new SequenceInputStream(new ByteArrayInputStream(out.toByteArray()), new ByteArrayInputStream(end()));
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		out.writeTo(outstream);
		outstream.write(end());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void consumeContent() {
	}
}
