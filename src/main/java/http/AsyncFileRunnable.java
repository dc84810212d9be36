/*
 * Uploads the parameters and files as one multipart/form-data POST. It replaces the parent's
 * connect but reuses its retry, parse and callback flow. lineEnd, twoHyphens, boundary and files
 * must be assigned before run, because connect writes them into every part. The body is written as
 * text parts first, then file parts, then the closing delimiter.
 */
package http;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AsyncFileRunnable<T> extends AsyncBaseRunnable<T> {

	String lineEnd;
	String twoHyphens;
	String boundary;
	Map<String, File> files;

	/**
	 * 以multipart/form-data上传参数和文件
	 * @return
	 * @throws IOException
	 */
	@Override
	public InputStream connect() throws IOException {
		URL urlObj = new URL(url);
		connection = (HttpURLConnection) urlObj.openConnection();
		connection.setReadTimeout(readTimeout);
		connection.setConnectTimeout(connectTimeout);
		applyHeaders(connection);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Charset", "UTF-8");
		// The boundary in this header must match the one written between the parts.
		connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		// Chunked streaming sends the body in 10240-byte chunks without knowing its total length.
		connection.setChunkedStreamingMode(10240);
		DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
		//文本参数
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> ent : params.entrySet()) {
				StringBuilder builder = new StringBuilder();
				builder.append(twoHyphens);
				builder.append(boundary);
				builder.append(lineEnd);
				// Each text part is written as two hyphens and the boundary, lineEnd, the
				// disposition header, a blank line, the UTF-8 value, and then lineEnd.
				builder.append("Content-Disposition: form-data; name=\"").append(ent.getKey()).append("\"");
				builder.append(lineEnd).append(lineEnd);
				writer.write(builder.append(ent.getValue()).toString().getBytes("utf-8"));
				writer.write(lineEnd.getBytes("utf-8"));
			}
		}
		//文件
		if (files != null && files.size() > 0) {
			for (Map.Entry<String, File> ent : files.entrySet()) {
				File file = ent.getValue();
				// Null entries and files that do not exist are skipped without any error.
				if (file != null && file.exists()) {
					writer.writeBytes(twoHyphens + boundary + lineEnd);
					writer.writeBytes("Content-Disposition: form-data; name=\"" + ent.getKey()
							+ "\";filename=\"" + file.getName() + "\"" + lineEnd);
					writer.writeBytes(lineEnd);
					FileInputStream input = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					try {
					// Copies the file 1024 bytes at a time; the finally closes the file even if
					// writing fails.
					while (true) {
						int read = input.read(buffer);
						if (read == -1) {
							break;
						}
						writer.write(buffer, 0, read);
					}
					} finally {
						input.close();
					}
					writer.writeBytes(lineEnd);
				}
			}
		}
		// The closing delimiter is the boundary with two hyphens on both sides.
		writer.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
		writer.flush();
		writer.close();
		return (connection.getResponseCode() == HttpURLConnection.HTTP_OK) ? connection.getInputStream() : null;
	}
}
