package com.calmetra.enote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class SystemDataManTest {

	/** Level 4 is one past the last of the four sizes. */
	@Test
	public void fontLevelPastLastGivesLargestSize() {
		SystemDataMan.getSystemDataMan().setBookFontSize(4);
		assertArrayEquals(new String[] {"28px", "20px"}, SystemDataMan.getSystemDataMan().getBookFontSizeStr());
	}
}
