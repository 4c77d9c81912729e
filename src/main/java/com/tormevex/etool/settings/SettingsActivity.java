package com.tormevex.etool.settings;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.calmetra.enote.R;
import com.calmetra.enote.SystemDataMan;
import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.common.dta.SuperDataMan;

/**
 * Settings page: the reading font size (0-3, small to largest) and the play mode AudioLoader
 * reads (0 list loop, 1 single-line loop). A choice is saved as soon as it is made.
 */
public class SettingsActivity extends EToolActivity {
	// The play mode key AudioLoader reads and writes.
	private static final String PLAY_MODEL_KEY = "enote_playmodel";

	private static final int[] FONT_SIZE_IDS = {R.id.fontSizeSmall, R.id.fontSizeMedium, R.id.fontSizeBig, R.id.fontSizeBigger};
	private static final int[] PLAY_MODEL_IDS = {R.id.playModelList, R.id.playModelSingle};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor();
		setContentView(R.layout.settings);

		RadioGroup fontSizeGroup = findViewById(R.id.fontSizeGroup);
		// An out-of-range stored size checks nothing.
		int fontSize = SystemDataMan.getSystemDataMan().getBookFontSize();
		if (fontSize >= 0 && fontSize < FONT_SIZE_IDS.length) {
			fontSizeGroup.check(FONT_SIZE_IDS[fontSize]);
		}
		fontSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int level = indexOf(FONT_SIZE_IDS, checkedId);
				if (level >= 0) {
					SystemDataMan.getSystemDataMan().setBookFontSize(level);
				}
			}
		});

		RadioGroup playModelGroup = findViewById(R.id.playModelGroup);
		playModelGroup.check(SuperDataMan.getPref(PLAY_MODEL_KEY, 0) == 1 ? R.id.playModelSingle : R.id.playModelList);
		playModelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int model = indexOf(PLAY_MODEL_IDS, checkedId);
				if (model >= 0) {
					SuperDataMan.savePref(PLAY_MODEL_KEY, model);
				}
			}
		});
	}

	private static int indexOf(int[] ids, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}
}
