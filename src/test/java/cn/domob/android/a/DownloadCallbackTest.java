/*
 * Runs the download thread class a synchronously on the test thread against local files and checks
 * what reaches its two outlets: progress values posted to a main-looper Handler, and failures
 * given to a d listener. The static a.u flag is shared by every instance, so tearDown puts it back
 * after each test.
 */
package cn.domob.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownloadCallbackTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<Integer> progress = new ArrayList<Integer>();
	private final List<String> reports = new ArrayList<String>();

	/**
	 * Records msg.what of each message, which carries the percent; it runs only when the main
	 * looper is idled.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			progress.add(msg.what);
		}
	};

	/**
	 * Flattens each report to "code:msg" so the tests can check the code by its prefix.
	 */
	private final d listener = (code, msg) -> reports.add(code + ":" + msg);

	@After
	public void tearDown() {
		// a.u is static and would otherwise carry into the next test.
		a.u = false;
	}

	@Test
	public void progressReachesTheHandler() throws IOException {
		File source = folder.newFile("ad.bin");
		Files.write(source.toPath(), new byte[10000]);
		File target = new File(folder.getRoot(), "ad.part");

		// For example, 10000 bytes read in 4096-byte blocks give 40, 81 and 100 percent; run() is
		// called directly, so the copy ends before the looper is idled.
		new a("t1", source.toURI().toString(), target, handler, listener).run();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(100, (int) progress.get(progress.size() - 1));
		assertTrue(reports.isEmpty());
	}

	@Test
	public void errorClosesClearsOnlyWhenSetAndReportsSix() {
		String missing = new File(folder.getRoot(), "missing").toURI().toString();
		File kept = new File(folder.getRoot(), "kept.part");
		a download = new a("t2", missing, kept, handler, listener);
		download.run();
		// The test expects the failed run to close out, so writing to it throws.
		assertThrows(IOException.class, () -> download.out.write(1));
		// run() opens the target file before the URL fails, so the file exists and is kept while
		// a.u is false.
		assertTrue(kept.exists());
		assertEquals(1, reports.size());
		assertTrue(reports.get(0).startsWith("6:"));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("t2下载线程出错")));

		a.u = true;
		File cleared = new File(folder.getRoot(), "cleared.part");
		// A null listener must be tolerated; reports stays at one, and a failed download posts no
		// progress.
		new a("t3", missing, cleared, handler, null).run();
		assertFalse(cleared.exists());
		assertEquals(1, reports.size());
		assertTrue(progress.isEmpty());
	}

}
