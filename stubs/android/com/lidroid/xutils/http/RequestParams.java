// Stand-in for the xUtils HTTP library: body parameters, form-urlencoded or multipart.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<Object[]> params = new ArrayList<Object[]>();
	private boolean multipart;

	public void setContentType(String type) {
		multipart = type.startsWith("multipart");
	}

	public void addBodyParameter(String name, String value) {
		params.add(new Object[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		params.add(new Object[] { name, file });
		multipart = true;
	}

	/** Sets the content type on the connection and writes the body (UTF-8). */
	public void writeTo(HttpURLConnection c) throws IOException {
		c.setDoOutput(true);
		String b = "xutils" + System.nanoTime();
		c.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + b
				: "application/x-www-form-urlencoded; charset=UTF-8");
		StringBuilder form = new StringBuilder();
		OutputStream out = c.getOutputStream();
		for (Object[] p : params) {
			if (!multipart) {
				form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode((String) p[0], "UTF-8"))
						.append('=').append(URLEncoder.encode((String) p[1], "UTF-8"));
				continue;
			}
			String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
			if (p[1] instanceof File) {
				head += "; filename=\"" + ((File) p[1]).getName() + "\"\r\nContent-Type: application/octet-stream";
			}
			out.write((head + "\r\n\r\n").getBytes("UTF-8"));
			out.write(p[1] instanceof File ? Files.readAllBytes(((File) p[1]).toPath())
					: ((String) p[1]).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write((multipart ? "--" + b + "--\r\n" : form.toString()).getBytes("UTF-8"));
		out.close();
	}
}
