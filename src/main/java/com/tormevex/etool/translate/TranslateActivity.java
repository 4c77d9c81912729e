package com.tormevex.etool.translate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calmetra.enote.R;
import com.calmetra.enote.WordLookupDialog;
import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.database.TranslateLine;
import com.tormevex.etool.util.MessageUtil;

/**
 * Word query page: the word typed in is shown in WordLookupDialog, the same popup a tapped word
 * opens on the note page.
 */
public class TranslateActivity extends EToolActivity {
	private View rootView;
	private EditText wordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor();
		setContentView(R.layout.translate_query);

		rootView = findViewById(R.id.translateRoot);
		wordEdit = findViewById(R.id.wordEdit);
		findViewById(R.id.queryWordBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query();
			}
		});
	}

	/**
	 * The text is trimmed; an empty word is refused with a toast.
	 */
	private void query() {
		String word = wordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(word)) {
			MessageUtil.show("请输入要查询的单词");
			return;
		}
		TranslateLine line = new TranslateLine();
		line.setAudioKey(word);
		new WordLookupDialog(this, line).showShare(rootView, 0, 0, 0);
	}
}
