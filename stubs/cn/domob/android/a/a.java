package cn.domob.android.a;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the ad library's download thread: it copies one URL into a local file and hands
 * its progress (in percent) and its errors to the first commit's c. It fetches no ads.
 */
public class a extends Thread {

	/**
	 * When set, a failed download deletes its partial file.
	 */
	public static boolean u = false;

	/** Gets each progress value as an empty message. */
	final Handler w;
	/** The thread's name in log lines. */
	final String q;
	/** Told of a failed download; may be null. */
	final d i;

	private final String source;
	private final File file;
	OutputStream out = null;

	public a(String name, String source, File file, Handler progress, d listener) {
		q = name;
		this.source = source;
		this.file = file;
		w = progress;
		i = listener;
	}

	@Override
	public void run() {
		f callback = new cn.domob.android.a.c(this);
		try {
			out = new FileOutputStream(file);
			URLConnection connection = new URL(source).openConnection();
			int total = connection.getContentLength();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						callback.a((int) (done * 100 / total));
					}
				}
			}
			out.close();
		} catch (IOException ex) {
			callback.a(ex.toString());
		}
	}

	/**
	 * Closes the output stream of the partial download.
	 */
	void b() {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Deletes the partial file.
	 */
	void c(String reason) {
		file.delete();
	}

	/**
	 * The library's logger.
	 */
	static final class c {
		static void c(a host, String msg) {
			Log.e("domob", msg);
		}
	}

}
