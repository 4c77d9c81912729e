/*
 * Shows one saved or looked-up word: its meanings, British and US phonetic spellings, a favourite
 * toggle and example sentences. The word arrives as a serialized WordBook extra, either handed
 * straight to open(WordBook, Context) or built by open(String, Context) from an asynchronous
 * Translator lookup. onCreate binds the views, wires the buttons, sets the favourite icon from the
 * WordBookSQLDataMan store and calls show() to fill the text. The first onResume then fetches
 * example sentences. The pronunciation controls build a dictvoice URL from the word and a sound
 * type and hand it to AudioMgr.
 */
package com.tormevex.etool.wordbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetra.enote.R;
import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.WebBrowserActivity;
import com.tormevex.etool.common.dta.HttpModuleHandleListener;
import com.tormevex.etool.database.Sentence;
import com.tormevex.etool.database.TranslateLine;
import com.tormevex.etool.database.Translator;
import com.tormevex.etool.util.MessageUtil;
import com.tormevex.etool.util.WordUtil;

import java.util.List;
import java.util.Map;

public class WordBookDetailActivity extends EToolActivity {


    /**
     * Read from the "wordBook" extra in onCreate. Display, pronunciation, favourite and
     * example-sentence steps all read from this one object.
     */
    WordBook wordBook;

    View demoPanel;
    TextView demoText;
    private LinearLayout followReadPanel;
    private ImageView readBtn;

    private ImageView readUsBtn;
    private ImageView favorBtn;
    private TextView wordText;
    private TextView wordMeanText;
    private TextView wordSpellText;
    private TextView wordUsSpellText;

    /**
     * Lets onResume start the example-sentence query once only, not again each time the user
     * returns from another screen such as the dictionary browser.
     */
    private boolean isFirst = true;

    /**
     * Does nothing when wordBook is null; WordBook must be Serializable, because onCreate reads it
     * back with getSerializableExtra.
     */
    public static void open(WordBook wordBook, Context context) {
        if (wordBook != null) {
            Intent intent = new Intent(context, WordBookDetailActivity.class);
            intent.putExtra("wordBook", wordBook);
            // From an Activity the screen opens for a result under request code 0 with the custom
            // open animation; any other Context takes the plain startActivity path below.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
                ((Activity) context).overridePendingTransition(R.anim.listen_activity_open_in_anim, R.anim.listen_activity_open_out_anim);
            } else {
                // Android requires NEW_TASK when an activity is started from a Context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Asynchronous: the screen opens only when the lookup callback fires, and a null word starts
     * no lookup at all.
     */
    public static void open(String word, Context context) {

        if (word != null) {
            Translator.getInstance().queryWord(word, new Translator.Callback() {
                @Override
                public void onResult(Object key, Object result, boolean cached) {
                    // The result is cast without checks; it is expected to be a Map holding a
                    // TranslateLine under "wordResult".
                    Map<String, Object> map = (Map<String, Object>) result;
                    TranslateLine line = (TranslateLine) map.get("wordResult");

                    if (line != null) {
                        WordBook wordBook = new WordBook();
                        wordBook.setWord(word);
                        wordBook.setTime(System.currentTimeMillis());
                        // Meanings come from the line's sentences, the spelling from its accent
                        // and the US spelling from its explanation. show() later hides whichever
                        // of these is empty.
                        wordBook.setMeans(line.getSentences());
                        wordBook.setSpell(line.getAccent());
                        wordBook.setSpellUS(line.getExplanation());
                        // The speak URL uses type 2 and the query as encoded by WordUtil.encode.
                        // playVoice does not read this field but rebuilds its URL from the word;
                        // the field is only carried into the saved copy in toggleWordBarStatus.
                        wordBook.setSpeakResourceUrl("http://dict.youdao.com/dictvoice?audio=" + WordUtil.encode(line.getQuery()) + "&type=2");
                        WordBookDetailActivity.open(wordBook, context);
                    } else {
                        // Reached when the lookup succeeds but has no word result, so no detail
                        // screen opens.
                        MessageUtil.show("无法查看详情");
                    }
                }


                @Override
                public void onError(Object key, String message) {
                    MessageUtil.show("无法查看详情，请检查网络");
                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor();
        setContentView(R.layout.wordbook_detail);

        Intent intent = getIntent();
        // Must run before the listeners and refreshWordBarStatus below, which all dereference
        // wordBook.
        wordBook = (WordBook) intent.getSerializableExtra("wordBook");
        wordText = findViewById(R.id.word);
        wordMeanText = findViewById(R.id.wordMeans);
        wordSpellText = findViewById(R.id.wordSpell);
        wordUsSpellText = findViewById(R.id.wordUsSpell);
        demoText = findViewById(R.id.demoText);
        demoPanel = findViewById(R.id.demoPanel);
        followReadPanel = findViewById(R.id.followReadPanel);
        readBtn = findViewById(R.id.readBtn);
        readUsBtn = findViewById(R.id.readUsBtn);

        favorBtn = findViewById(R.id.favorBtn);
        favorBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleWordBarStatus(wordBook);
            }
        });
        findViewById(R.id.dictBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is placed into the query string as it is, without the WordUtil.encode
                // step that playVoice applies.
                String weburl = String.format("http://m.youdao.com/dict?le=eng&q=%s",wordBook.getWord());
                WebBrowserActivity.start(WordBookDetailActivity.this,weburl,"单词详情");
            }
        });
        wordSpellText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spelling text and readBtn both play sound type 1; the US spelling text and
                // readUsBtn below play type 2. Only the type number reaches the URL.
                playVoice("spell",1);
            }
        });
        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice("spell",1);
            }
        });
        wordUsSpellText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice("ISpell",2);
            }
        });
        readUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice("ISpell",2);
            }
        });

        // Placed after favorBtn is bound, since it sets that button's background from the database
        // state.
        refreshWordBarStatus(wordBook.getWord());

        show();

    }

    /**
     * Fields that are null or empty leave the layout's default text in place. The two phonetic
     * rows are shown or hidden separately, together with their read buttons.
     */
    public void show() {

        if (wordBook != null) {
            if (!TextUtils.isEmpty(wordBook.getMeans())) {
                // Strips exactly one trailing newline: "run\n" becomes "run", while "run\n\n"
                // becomes "run\n".
                if(wordBook.getMeans().endsWith("\n")){
                    wordMeanText.setText(wordBook.getMeans().substring(0,wordBook.getMeans().length()-1));
                }else {
                    wordMeanText.setText(wordBook.getMeans());
                }
            }
            if (!TextUtils.isEmpty(wordBook.getWord())) {
                wordText.setText(wordBook.getWord());
            }
            if (!TextUtils.isEmpty(wordBook.getSpell())) {
                wordSpellText.setText(wordBook.getSpell());
                // The read button is visible only together with its spelling text, so no
                // pronunciation control appears without a phonetic line.
                wordSpellText.setVisibility(View.VISIBLE);
                readBtn.setVisibility(View.VISIBLE);
            } else {
                wordSpellText.setVisibility(View.GONE);
                readBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(wordBook.getSpellUS())) {
                wordUsSpellText.setText(wordBook.getSpellUS());
                wordUsSpellText.setVisibility(View.VISIBLE);
                readUsBtn.setVisibility(View.VISIBLE);
            } else {
                wordUsSpellText.setVisibility(View.GONE);
                readUsBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On failure the example panel is hidden. On success with a null list nothing changes, so the
     * panel keeps its layout visibility.
     */
    private void queryWordDemo() {

        Translator.getInstance().querySentences(wordBook.getWord(), new HttpModuleHandleListener() {
            @Override
            public void onFail(Object object, String errMessage) {
                demoPanel.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(Object object, Object result) {
                List<Sentence> sentences = (List<Sentence>) result;
                if(sentences!=null) {
                    StringBuilder textStringBuilder = new StringBuilder();
                    int i = 1;
                    for (Sentence s : sentences) {
                        // Builds numbered HTML. Two sentences A/a and B/b give "1. A<br/>a<br/>2.
                        // B<br/>b<br/>". Original and translation are inserted as markup, so any
                        // HTML in them is rendered. An empty list yields empty text with the panel
                        // still made visible.
                        textStringBuilder.append(i + ". ").append(s.getOriginal()).append("<br/>").append(s.getTranslation()).append("<br/>");
                        i++;
                    }
                    demoText.setText(Html.fromHtml(textStringBuilder.toString()));
                    demoPanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Synchronized on the activity, so taps from several buttons never run this method's body at
     * the same time. For word "run" and type 1 the URL ends in "audio=" plus the encoded word and
     * then "&type=1". A message is shown before playback starts, and both listener callbacks are
     * empty, so nothing on screen changes when the sound finishes.
     */
    public synchronized void playVoice(String fieldName, int soundType) {
        if (wordBook != null) {
            String url = "http://dict.youdao.com/dictvoice?audio=" + WordUtil.encode(wordBook.getWord()) + "&type=" + soundType;
            MessageUtil.show("正在发音");
            AudioMgr.startPlayVoice(url,new AudioMgr.SuccessListener() {
                @Override
                public void success() {
                }

                @Override
                public void playover() {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before the query keeps later resumes from adding more sentence
        // requests.
        if (isFirst) {
            isFirst = false;
            queryWordDemo();
        }
    }

    /**
     * Words not in the store get the "add" icon and stored words get the "delete" icon;
     * toggleWordBarStatus sets the same pair after each change.
     */
    public void refreshWordBarStatus(String word) {
        if (!WordBookSQLDataMan.getDbDataManager().isExistWordBook(word)) {
            favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
        } else {
            favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
        }


    }


    /**
     * Membership is checked by the word string alone. A stored word is deleted, otherwise a new
     * WordBook is saved; the icon always flips to match the new state.
     */
    public void toggleWordBarStatus(WordBook word) {

        if (WordBookSQLDataMan.getDbDataManager().isExistWordBook(word.getWord())) {
            WordBookSQLDataMan.getDbDataManager().deleteWordBook(word.getWord());
            favorBtn.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
        } else {
            // A fresh object is saved rather than the displayed one. Word, line, news id,
            // meanings, both spellings and speak URL are copied; setTime is not called on the
            // copy.
            WordBook copy = new WordBook();
            copy.setWord(word.getWord());
            copy.setLine(word.getLine());
            copy.setNewsId(word.getNewsId());
            copy.setMeans(word.getMeans());
            copy.setSpell(word.getSpell());
            copy.setSpellUS(word.getSpellUS());
            copy.setSpeakResourceUrl(word.getSpeakResourceUrl());
            WordBookSQLDataMan.getDbDataManager().saveWordbook(copy);
            favorBtn.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
        }
    }
}
