/*
 * Helpers for reading and writing files. readStreamToString buffers a stream into a String, and
 * writeBytesToFile creates the target folder and writes a byte array. writeFile, readFile and
 * copyFile build on these two, either for the app's files folder or for plain paths. Failures are
 * caught and returned as false or null rather than thrown.
 */
package common;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

	/**
	 * Pipe-separated alternation spliced into the regex in fileNameWithExtension; it is public and
	 * mutable, so a change affects every later call.
	 */
	public static String allowedExtensions = "ts|m3u8|jpg|jpeg|png|apk|gif|txt|html|htm";

	public static String readStreamToString(InputStream inputStream) {
		String readStr = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int readLen = 0;
			// Reads in 512-byte chunks until read returns -1. The stream is left open for the
			// caller to close, as readFile does, and bos.toString decodes with the platform
			// default charset.
			while ((readLen = inputStream.read(buf)) != -1) {
				bos.write(buf, 0, readLen);
			}
			bos.close();
			readStr = bos.toString();
		} catch (IOException e) {
			e.printStackTrace();
			readStr = null;
		}

		return readStr;
	}

	public static String fileNameWithExtension(String url, String defaultExtension) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		// With no '/', lastIndexOf gives -1 and the whole string is kept.
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		Pattern pt = Pattern.compile("[\\.](" + allowedExtensions + ")");
		Matcher mt = pt.matcher(fileName);
		// The match is unanchored and case-sensitive: "clip.png?x=1" keeps its name, while "A.JPG"
		// with default "jpg" becomes "A.JPG.jpg".
		if (!mt.find()) {
			fileName += "." + defaultExtension;
		}
		return fileName;
	}

	public static boolean deleteDirectory(File path, boolean deleteFromParent) {
		boolean result = true;
		if (path == null) {
			return false;
		}
		// Deletes only direct entries. It returns false for a null path or a caught exception,
		// such as list returning null, and true otherwise, including when path is not a directory.
		if (path.isDirectory()) {
			String[] list = path.list();
			try {
				for (int i = 0; i < list.length; i++) {
					File dirOrFile = new File(path.getAbsolutePath() + File.separator + list[i]);
					dirOrFile.delete();
				}
				if (deleteFromParent) {
					path.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return result;
	}

	public static boolean writeBytesToFile(byte[] sourceData, String targetDir, String targetFileName) {
		File directory = new File(targetDir);
		if (!directory.exists()) {
			// The mkdirs result is not checked; a missing folder shows up as an exception from
			// FileOutputStream and a false result.
			directory.mkdirs();
		}
		boolean writeResult = false;
		File file = new File(targetDir, targetFileName);
		FileOutputStream fos = null;
		try {
			// FileOutputStream replaces any existing file with the same name.
			fos = new FileOutputStream(file);
			fos.write(sourceData);
			writeResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			writeResult = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return writeResult;
	}

	/**
	 * Keeps text in the app's files folder under name.
	 */
	public static boolean writeFile(Context context, String name, String text) {
		try {
			return writeBytesToFile(text.getBytes("UTF-8"), context.getFilesDir().getAbsolutePath(), name);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Text kept by writeFile, or null when there is none.
	 */
	public static String readFile(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				return readStreamToString(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean copyFile(Context context, String from, String to) {
		try {
			FileInputStream in = new FileInputStream(from);
			try {
				// The whole source is held in memory before writeBytesToFile creates the target's
				// parent folders and writes it.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				File target = new File(to);
				return writeBytesToFile(out.toByteArray(), target.getParent(), target.getName());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

}
