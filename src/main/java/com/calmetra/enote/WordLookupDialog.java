/*
 * Shows a full-screen popup card for one word and lets the user hear it, open its detail page or
 * add it to the word book. The constructor builds the popup. showShare displays it and calls
 * query, which first tries the local DictLookUp and otherwise asks Translator, then renders the
 * answer through showWordQuery. wordResult is shared state: query and showWordQuery replace it,
 * and the play and more buttons read it, so both act on the word shown last.
 */
package com.calmetra.enote;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevex.etool.database.TranslateLine;
import com.tormevex.etool.database.Translator;
import com.tormevex.etool.util.MessageUtil;
import com.tormevex.etool.monitor.MonitorDataMan;
import com.tormevex.etool.wordbook.AudioMgr;
import com.tormevex.etool.wordbook.WordBook;
import com.tormevex.etool.wordbook.WordBookDetailActivity;
import com.tormevex.etool.wordbook.WordBookSQLDataMan;

import java.util.Map;

public class WordLookupDialog {

	private View rootView;
	private TextView meansText;
	private TextView wordText;
	private TextView spellText;
	private ImageView favorBtn;
	private ImageView readBtn;
	private View moreBtn;

	Activity activity;
	/**
	 * The line currently on display; it is read by playVoice and the more button.
	 */
	TranslateLine wordResult;
	NewsPopupWindow popupWindow;
	
	/**
	 * query sets these from the line's lemma and stem.
	 */
	private String queryId="0";
	private String queryType="0";
	TextView waitLabel;

	public void showShare(View rootview, int x, int y, int gravity) {
		popupWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, x, y);

		// These flags are set after the window is already showing, so update() is needed to apply
		// them to the open window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		
		// Looks up the line given to the constructor, or whichever line was stored last.
		query(this.wordResult);
		
	}

	
	private void initViews(){
		View  contentView = LayoutInflater.from(this.activity).inflate(R.layout.word_lookup_dialog, null);
		
		// The popup fills the screen and is focusable. The transparent background lets the
		// layout's own look show through.
		popupWindow = new NewsPopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setAnimationStyle(R.style.share_dialog_show);
		
		// A tap on the content that no child consumes closes the popup.
		contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		favorBtn=(ImageView) contentView.findViewById(R.id.favorWordBtn);
		
		
		waitLabel=(TextView) contentView.findViewById(R.id.waitLabel);
		wordText=(TextView) contentView.findViewById(R.id.word);
		meansText=(TextView) contentView.findViewById(R.id.wordMeans);
		spellText=(TextView) contentView.findViewById(R.id.wordSpell);
		readBtn=(ImageView) contentView.findViewById(R.id.readBtn);
		readBtn.setBackgroundResource(R.drawable.readbtn);
		readBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playVoice();
			}
		});
		
		spellText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playVoice();
			}
		});
		
		contentView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		
		moreBtn=contentView.findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the detail page only when the word's audio key is non-empty.
				if (!TextUtils.isEmpty(wordResult.getAudioKey()))
					WordBookDetailActivity.open(wordResult.getAudioKey(),activity);
					
				
			}
		});
	}

	/**
	 * popupWindow is created in the constructor, so this works on any constructed instance.
	 */
	public void setDismissWindow(PopupWindow.OnDismissListener listener) {
		this.popupWindow.setOnDismissListener(listener);
	}

	public WordLookupDialog(Activity activity,TranslateLine wordResult) {
		this.activity = activity;
		this.wordResult=wordResult;
		
		
		initViews();
	}

	/**
	 * Synchronized on this dialog, so concurrent calls start playback one at a time.
	 */
	public synchronized void playVoice() {
			String voiceUrl = wordResult.getVoiceUrl();
		
		// Only URLs starting with "http" are played, which includes https; any other value does
		// nothing and shows no message.
		if (!TextUtils.isEmpty(voiceUrl)
				&& voiceUrl.startsWith("http")) {
			MessageUtil.show("正在发音");
			AudioMgr.startPlayVoice(voiceUrl,
					new AudioMgr.SuccessListener() {

						@Override
						public void success() {

						}

						@Override
						public void playover() {

						}
					});

		}

	}

	public void showWordQuery(final TranslateLine line) {
		if (line!=null) {
			this.wordResult=line;
			
			// wordText is first set to the accent plus the sentences, then replaced by the audio
			// key when there is one: with accent "a", sentences "b" and key "hi", it ends up
			// showing "hi".
			if (!TextUtils.isEmpty(line.getSentences())){
				meansText.setText(line.getSentences());
				wordText.setText(line.getAccent()+" "+ line.getSentences());
			}
			
			if (!TextUtils.isEmpty(line.getAudioKey())){
				 wordText.setText(line.getAudioKey());
			}
			
			// The spelling and the read button are shown only when the line has word text, and are
			// hidden otherwise.
			if (!TextUtils.isEmpty(line.getWordText())){
				spellText.setText(line.getWordText());
				spellText.setVisibility(View.VISIBLE);
				readBtn.setVisibility(View.VISIBLE);
			}
			else{
				spellText.setVisibility(View.GONE);
				readBtn.setVisibility(View.GONE);
			}
			
			// The listener captures this line, so a tap toggles the word just shown even if
			// wordResult changes later.
			favorBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toggleWordBarStatus(line.getAudioKey(),line);
				}
			});
			favorBtn.setVisibility(View.VISIBLE);
			// Sets the favourite icon from whether the audio key is already in the word book.
			refreshWordBarStatus(line.getAudioKey());
			readBtn.setBackgroundResource(R.drawable.readbtn);
		}
	}

	public void refreshWordBarStatus(String wordStr) {
		// The add icon means the word is absent; the delete icon means it is present.
		if (!WordBookSQLDataMan.getDbDataManager().isExistWordBook(wordStr)) {
			favorBtn
					.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
		} else {
			favorBtn
					.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
		}
	}

	/**
	 * Deletes the word when it is in the word book, or saves a new entry built from the line. The
	 * meaning comes from the sentences, the spelling from the accent, the US spelling from the
	 * explanation and the sound from the voice URL.
	 */
	public void toggleWordBarStatus(String wordStr,final TranslateLine line) {

		if (WordBookSQLDataMan.getDbDataManager().isExistWordBook(wordStr)) {
			WordBookSQLDataMan.getDbDataManager().deleteWordBook(wordStr);
			favorBtn
					.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
		} else {
			WordBook book = new WordBook();
			book.setWord(wordStr);
			book.setMeans(line.getSentences());
			book.setSpell(line.getAccent());
			book.setSpellUS(line.getExplanation());
			book.setSpeakResourceUrl(line.getVoiceUrl());

			WordBookSQLDataMan.getDbDataManager().saveWordbook(book);
			favorBtn
					.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
		}
		
		// Recorded on every toggle, whether the word was added or removed.
		MonitorDataMan.getDataMan().transfer(wordStr,"enote-doc-word-favor");
		
	}

	/**
	 * line and its audio key must be non-null, because the key is lowercased. The meaning is
	 * cleared and the wait label shown until a result arrives.
	 */
	public void query(final TranslateLine line) {
		this.wordResult=line;
		
		queryId = line.getLemma();
		queryType = line.getStem();
		waitLabel.setVisibility(View.VISIBLE);
		waitLabel.setText("正在查询，请等待...");
		meansText.setText("");
		
		// The local dictionary is queried in lowercase, while the network lookup below uses the
		// key's original case.
		TranslateLine dictLine=DictLookUp.query(line.getAudioKey().toLowerCase());
		
		if (dictLine!=null){
			// The US phonetic is carried over from the incoming line onto the result from either
			// source.
			dictLine.setUsPhonetic(line.getUsPhonetic());
			showWordQuery(dictLine);
			waitLabel.setVisibility(View.GONE);
		}
		else{
			Translator.getInstance().queryWord(line.getAudioKey(), new Translator.Callback() {
				
				@Override
				public void onResult(Object key, Object result, boolean cached) {
					// The result is cast to a map. If its "wordResult" entry is null, the card
					// keeps its cleared meaning and the wait label is hidden.
					@SuppressWarnings("unchecked")
					TranslateLine wordLine=(TranslateLine) ((Map<String, Object>)result).get("wordResult");
					
					if (wordLine!=null){
						wordLine.setUsPhonetic(line.getUsPhonetic());
						showWordQuery(wordLine);
					}
					
					waitLabel.setVisibility(View.GONE);
				}
				
				@Override
				public void onError(Object key, String msg) {
					// On error the wait label stays visible and shows a failure message instead.
					waitLabel.setText("查询失败,请检查网络!");
				}
			});
		}
	}

}
