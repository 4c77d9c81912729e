package com.calmetra.enote;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowReadDownloadMgrTest {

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
		FollowReadDownloadMgr.loadVideo("/local/a.mp3", listener);

		String url = "http://dict.youdao.com/dictvoice?audio=no-such-download";
		File cached = new File(FollowReadDownloadMgr.getAudioPath(url));
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();
		try {
			FollowReadDownloadMgr.loadVideo(url, listener);
		} finally {
			cached.delete();
		}
		assertEquals("[/local/a.mp3 /local/a.mp3, " + cached.getPath() + " " + url + "]", loaded.toString());
	}

	static boolean resumable(int status, String header, String value) {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
		if (header != null)
			response.addHeader(header, value);
		return new FollowReadDownloadMgr.VideoCacheHandler("http://x").supportBreakPointDownload(response);
	}

	@Test
	public void breakPointSupportFollowsRangeHeadersOrStatus206() {
		assertEquals(true, resumable(200, "Accept-Ranges", "BYTES"));
		assertEquals(false, resumable(200, "Accept-Ranges", "none"));
		assertEquals(true, resumable(200, "Content-Range", "items 0-9/10"));
		assertEquals(false, resumable(200, "Content-Range", "bytes 0-9/10"));
		assertEquals(true, resumable(206, null, null));
		assertEquals(false, resumable(200, null, null));
	}
}
