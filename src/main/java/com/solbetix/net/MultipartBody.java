/*
 * Builds the whole multipart/form-data body in memory and returns it as one byte array. Each
 * parameter becomes a text part, each file an octet-stream part copied from disk, and a closing
 * boundary line ends the body.
 */
package com.solbetix.net;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data 请求体: the form parameters, then the files.
 */
class MultipartBody {
	private static final String BOUNDARY = "7d62bf2f9066c";

	private EasyRequestParameters parameters;
	private List<UploadFile> files;

	MultipartBody(EasyRequestParameters parameters, List<UploadFile> files) {
		this.parameters = parameters;
		this.files = files;
	}

	byte[] toByteArray() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (parameters != null) {
				for (Map.Entry<String, String> entry : parameters.getParameters().entrySet()) {
					write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
							+ entry.getValue() + "\r\n");
				}
			}
			// Unlike parameters, files is not null-checked, so it must be a list, possibly empty.
			// With no parameters and no files, the body is only the closing line.
			for (UploadFile file : files) {
				write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.key + "\"; filename=\""
						+ file.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(file.file);
				try {
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					// The close sits in finally so that a failed read does not leave the file
					// open.
					in.close();
				}
				// This CRLF ends the file data before the next boundary.
				write(out, "\r\n");
			}
			write(out, "--" + BOUNDARY + "--\r\n");
		} catch (IOException e) {
			// A missing or unreadable file becomes an unchecked exception, and no partial body is
			// returned.
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
