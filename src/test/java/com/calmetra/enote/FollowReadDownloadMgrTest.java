/*
 * Tests FollowReadDownloadMgr's audio loading against a local HTTP server that serves 300 KB of
 * seeded random bytes. Each test url gets a unique suffix and is recorded so its cached file can
 * be deleted afterwards. load waits until the listener answers, which lets tests check a retry
 * after a failed download and the handling of a leftover temp file. Further tests check answers
 * that need no download and the rules for when a response allows resuming.
 */
package com.calmetra.enote;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowReadDownloadMgrTest {
	static final byte[] SOUND = new byte[300 * 1024];
	static {
		// A fixed seed gives the same bytes on every run, so downloaded files can be compared byte
		// for byte.
		new Random(7).nextBytes(SOUND);
	}
	HttpServer server;
	int failures;
	List<String> urls = new ArrayList<>();

	/** Answers 500 while failures last, then the whole sound with status 200 and Accept-Ranges. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, read back later in url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
			// failures is tested then decremented, so failures = 1 fails the first request only. A
			// length of -1 sends the 500 with no body.
			boolean fail = failures-- > 0;
			exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : SOUND.length);
			if (!fail)
				exchange.getResponseBody().write(SOUND);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
		for (String url : urls)
			new File(FollowReadDownloadMgr.getAudioPath(url)).delete();
	}

	String url(String name) {
		// nanoTime makes each url distinct, so no cached file from another test or run is found.
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + System.nanoTime();
		urls.add(url);
		return url;
	}

	/** Loads the url and waits for the listener's answer: the loaded path, or "fail". */
	static String load(String url) {
		List<String> answers = new ArrayList<>();
		FollowReadDownloadMgr.loadAudio(url, new FollowReadDownloadMgr.AudioLoadListener() {
			public void load(String path, String url) {
				answers.add(path);
			}

			public void fail(String why, String url) {
				answers.add("fail");
			}
		});
		// The listener may answer after loadAudio returns, so this polls until the first answer
		// arrives.
		TestSupport.waitUntil(() -> !answers.isEmpty());
		return answers.get(0);
	}

	@Test
	public void failedDownloadIsFetchedAgainOnTheNextLoad() throws Exception {
		// The first load gets a 500 and fails. The second must go back to the server instead of
		// reusing the failure, and must get all 300 KB.
		failures = 1;
		String url = url("retry");
		assertEquals("fail", load(url));
		assertArrayEquals(SOUND, Files.readAllBytes(Paths.get(load(url))));
	}

	/** The range asked for from a long temp file is not honoured: the whole body goes from the start. */
	@Test
	public void wholeBodyAfterRangeRequestIsWrittenFromTheStart() throws Exception {
		String url = url("resume");
		// The temp file sits at the cache path without .mp3. Its 270 KB of zeros would make a
		// resuming download ask for a range from there, yet the server answers 200 with all 300
		// KB, and the file must match the sound exactly.
		File temp = new File(FollowReadDownloadMgr.getAudioPath(url).replace(".mp3", ""));
		temp.getParentFile().mkdirs();
		Files.write(temp.toPath(), new byte[270 * 1024]);
		assertArrayEquals(SOUND, Files.readAllBytes(Paths.get(load(url))));
	}

	/** Both answers come at once, before any download could run. */
	@Test
	public void localValueAndCachedFileAreHandedBackWithoutDownload() throws Exception {
		List<String> loaded = new ArrayList<>();
		FollowReadDownloadMgr.AudioLoadListener listener = new FollowReadDownloadMgr.AudioLoadListener() {
			public void load(String path, String url) {
				loaded.add(path + " " + url);
			}

			public void fail(String why, String url) {
				loaded.add("fail " + url);
			}
		};
		// A value that is not a web url is handed back at once, with itself as both path and url.
		FollowReadDownloadMgr.loadAudio("/local/a.mp3", listener);

		String url = "http://dict.youdao.com/dictvoice?audio=no-such-download";
		File cached = new File(FollowReadDownloadMgr.getAudioPath(url));
		cached.getParentFile().mkdirs();
		// An empty file at the cache path is enough to count as cached.
		new FileOutputStream(cached).close();
		try {
			FollowReadDownloadMgr.loadAudio(url, listener);
		} finally {
			cached.delete();
		}
		// Both answers are already recorded when loadAudio returns, in call order.
		assertEquals("[/local/a.mp3 /local/a.mp3, " + cached.getPath() + " " + url + "]", loaded.toString());
	}

	static boolean resumable(int status, String... headers) {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
		for (int i = 0; i < headers.length; i += 2)
			response.addHeader(headers[i], headers[i + 1]);
		// AudioCacheHandler is built only to call its check on a hand-made response.
		return new FollowReadDownloadMgr.AudioCacheHandler("http://x").supportBreakPointDownload(response);
	}

	@Test
	public void breakPointSupportFollowsRangeHeadersOrStatus206() {
		// Accept-Ranges of bytes, in any case, counts only with a Content-Range in bytes units.
		// Either header alone, a none value or another unit does not count, while status 206
		// counts without headers.
		assertEquals(true, resumable(200, "Accept-Ranges", "BYTES", "Content-Range", "bytes 0-9/10"));
		assertEquals(false, resumable(200, "Accept-Ranges", "bytes"));
		assertEquals(false, resumable(200, "Accept-Ranges", "none", "Content-Range", "bytes 0-9/10"));
		assertEquals(false, resumable(200, "Accept-Ranges", "bytes", "Content-Range", "items 0-9/10"));
		assertEquals(true, resumable(206));
		assertEquals(false, resumable(200));
	}
}
