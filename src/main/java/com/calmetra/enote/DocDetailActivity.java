/*
 * Shows a note in a WebView as an HTML page with two paragraphs per item: the source line, whose
 * element id is the item's digest, and its translation below it. onCreate wires the views,
 * registers with EventBus and renders at once if the note has source text. onResume then calls
 * refreshNote, which takes the stored note or a fresh translation and re-renders through loadData.
 * Every finished page load injects jQuery and then the catch-word script, whose calls back into
 * ReadBrowserApi are reposted through EventBus to the onEventMainThread handlers. A one-second
 * timer keeps the play bar current and highlights the line being played.
 */
package com.calmetra.enote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.tormevex.etool.EToolActivity;
import com.tormevex.etool.database.NoteStore;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.database.TranslateLine;
import com.tormevex.etool.database.PopupList;
import com.tormevex.etool.database.Translator;
import com.tormevex.etool.monitor.MonitorDataMan;
import com.tormevex.etool.util.DigestHelper;
import com.tormevex.etool.util.MessageUtil;
import com.tormevex.etool.util.BitmapUtil;
import com.tormevex.etool.util.TaskRunner;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DocDetailActivity extends EToolActivity {

    /**
     * Codes carried in EventData.eventType. onEventMainThread(EventData) dispatches on EVENT_PLAY
     * and EVENT_TO_TRANSLATE.
     */
    private static final int EVENT_PLAY = 0;
    private static final int EVENT_ADD = 1;

    private static final int EVENT_SHOW_NOTE = 10;
    private static final int EVENT_NOTE_INFO = 11;

    private static final int EVENT_TO_FOLLOW_READ = 14;
    private static final int EVENT_TO_TRANSLATE = 22;

    /**
     * Posted on its own as an autoboxed Integer, not inside an EventData.
     */
    private static final int EVENT_HIDE_TRANS = 8;

    /**
     * The note being shown. translateNote replaces it with the stored copy when NoteStore holds a
     * note with the same digest.
     */
    public Note note;

    WebView webView;

    /**
     * Exposed to page scripts under the name "readBrowserApi".
     */
    private ReadBrowserApi browserApi;

    View catchTipsPanel;

    private View copyButton;
    private View editButton;

    /**
     * 电子书文字大小弹框
     */
    NewsPopupWindow wordSizePopup;
    private ToggleButton littleToggle;
    private ToggleButton mediumToggle;
    private ToggleButton bigToggle;
    private ToggleButton biggerToggle;

    View fontSizeButton;

    /**
     * Starts true so that the first onResume always runs refreshNote. After that, only
     * NoteStore.dirty triggers a refresh.
     */
    private boolean needsReload = true;


    ProgressDialog progressDialog = null;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     * This lets translator callbacks show or hide the dialog from any thread.
     */
    private Handler progressHandler = new Handler();

    /**
     * Does nothing for a null note. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * screen. From an Activity it uses request code 0 and the custom open animations.
     */
    public static void open(Note note, Context context) {
        if (note == null) {
            return;
        }

        Intent intent = new Intent(context, DocDetailActivity.class);
        intent.putExtra("note", note);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            activity.startActivityForResult(intent, 0);
            activity.overridePendingTransition(R.anim.listen_activity_open_in_anim, R.anim.listen_activity_open_out_anim);
        } else {
            context.startActivity(intent);
        }
    }

    TouchGetView touchGetView;

    ImageView catchButton;
    ImageView catchTipsFirstPanel;

    /**
     * Setup order matters. audioLoader must exist before initPlayBar, because updatePlayModeIcon
     * and the timer read it. showCatchTips runs last because it hides playPanel, which initPlayBar
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor();
        setContentView(R.layout.doc_detail);
        progressDialog = new ProgressDialog(this);

        // Read back from the Serializable extra that open puts under "note".
        note = (Note) getIntent().getSerializableExtra("note");

        initWordSizePopup();

        webView = (WebView) findViewById(R.id.webview);

        fontSizeButton = findViewById(R.id.fontSizeEdit);
        editButton = findViewById(R.id.docEdit);
        copyButton = findViewById(R.id.copyAll);

        catchTipsPanel = findViewById(R.id.catchtips_Panel);

        titleView = (TextView) findViewById(R.id.titleText);

        webView.getSettings().setAppCacheEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        EventBus.getDefault().register(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);

        catchButton = (ImageView) findViewById(R.id.catchBtn);

        browserApi = new ReadBrowserApi();
        // JavaScript must be on for the injected scripts to run and to reach readBrowserApi.
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(browserApi, "readBrowserApi");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                System.out.println("shouldInterceptRequest:" + url);
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // links are blocked unless they carry view_escape_identify=1
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null url falls through to false, so the WebView loads it normally.
                if (url != null && !(url.contains("view_escape_identify=1"))) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load, including each loadData call. Each loadData
                // replaces the page and its scripts, so they must be injected again.
                loadInitial(view);

                // Marks that a page has finished loading and had its scripts injected.
                pageLoaded = true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning false keeps the WebView's default console handling.
                return false;
            }
        });

        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is MATCH_PARENT in both directions, so showing it at 0,0 covers the
                // whole window.
                showWordSizeWindow(fontSizeButton, 0, 0, 0);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown title is reread from NoteStore in refreshNote whenever onResume sees
                // the dirty flag.
                ForwardHelper.toEditTitleActivity(DocDetailActivity.this, note);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyNote();
            }
        });

        catchTipsFirstPanel = (ImageView) findViewById(R.id.catchtips_first_Panel);
        // Tapping the first-run tip closes both tip overlays and brings back the catch button and
        // play panel that showCatchTips hid.
        catchTipsFirstPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catchTipsFirstPanel.setVisibility(View.GONE);
                catchTipsPanel.setVisibility(View.GONE);
                catchButton.setVisibility(View.VISIBLE);
                playPanel.setVisibility(View.VISIBLE);
            }
        });

        touchGetView = new TouchGetView(catchButton, webView, this);
        touchGetView.init();

        // ACTION_DOWN brings back the catch button and hides the tip. Every event is then passed
        // to touchGetView.parentTouch, whose return value decides whether the WebView still gets
        // it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        catchButton.setVisibility(View.VISIBLE);
                        catchTipsPanel.setVisibility(View.GONE);
                        break;
                }
                return touchGetView.parentTouch(v, event);
            }
        });

        catchTipsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catchButton.setVisibility(View.VISIBLE);
                catchTipsPanel.setVisibility(View.GONE);
            }
        });

        // Must be built before initPlayBar, which reads its play mode and starts the timer that
        // polls it.
        audioLoader = new AudioLoader(this.note);

        initPlayBar();

        // Renders immediately when source text exists. onResume will render again through
        // refreshNote and translateNote.
        loadContentIfPresent();

        // Runs after initPlayBar because it hides playPanel on first use.
        showCatchTips();
    }

    boolean pageLoaded = false;

    AudioLoader audioLoader;

    /**
     * Puts note.toPlainText() on the text clipboard and shows a message. Any exception is
     * swallowed, so the user then sees no message at all.
     */
    final void copyNote() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(note.toPlainText());
            MessageUtil.show("已复制到剪切板");
        } catch (Exception e) {

        }
    }

    /**
     * The Timer fires on its own thread, so play-bar updates are posted here to touch views on the
     * UI thread.
     */
    Handler refreshHandler = new Handler();

    /**
     * Only shows the dialog when it is not already visible. A second call while it is showing
     * neither changes the message nor shows it twice.
     */
    private void showProgress(final String message) {
        progressHandler.post(new Runnable() {
            public void run() {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }
        });
    }

    final void hideProgress() {
        progressHandler.post(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a one-entry popup anchored to the WebView at 35dp by 105dp, converted to pixels. Its
     * listener ignores clicks, and showPopupList returns false.
     */
    public void showTipView() {
        PopupList tipPopup = new PopupList();
        List<String> tipList = new ArrayList<String>();
        tipList.add("点击这里可以查词");
        tipPopup.bind(DocDetailActivity.this, webView, tipList, new PopupList.PopupListListener() {
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return false;
            }

            public void onPopupListClick(View contextView, int contextPosition, int position) {
            }
        });
        tipPopup.setIndicatorView(tipPopup.createIndicatorView());
        tipPopup.showAt(DensityUtil.dip2px(DocDetailActivity.this, 35), DensityUtil.dip2px(DocDetailActivity.this, 105));
    }

    /**
     * The focus and outside-touch flags are set after showing, so update() is needed to apply them
     * to the window already on screen.
     */
    public void showWordSizeWindow(View parent, int x, int y, int flags) {
        wordSizePopup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        wordSizePopup.setFocusable(true);
        wordSizePopup.setOutsideTouchable(true);
        wordSizePopup.update();
    }

    /**
     * Builds a full-screen transparent popup that closes on any tap of its root view. The four
     * toggles map to font-size indexes 0 to 3 through setFontSize.
     */
    private void initWordSizePopup() {
        View wordSizeView = LayoutInflater.from(this).inflate(R.layout.word_size_pop, null);
        wordSizePopup = new NewsPopupWindow(wordSizeView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        wordSizePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wordSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wordSizePopup.dismiss();
            }
        });

        littleToggle = (ToggleButton) wordSizeView.findViewById(R.id.TB_little);
        littleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFontSize(0);
            }
        });

        mediumToggle = (ToggleButton) wordSizeView.findViewById(R.id.TB_meduim);
        mediumToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFontSize(1);
            }
        });

        bigToggle = (ToggleButton) wordSizeView.findViewById(R.id.TB_big);
        bigToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFontSize(2);
            }
        });

        biggerToggle = (ToggleButton) wordSizeView.findViewById(R.id.TB_bigger);
        biggerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFontSize(3);
            }
        });

        selectFontSizeButton();
    }

    /**
     * Checks the toggle matching the stored index. Any index outside 0 to 3 falls back to the
     * medium toggle. It only checks one button and never unchecks the others.
     */
    private void selectFontSizeButton() {
        switch (SystemDataMan.getSystemDataMan().getBookFontSize()) {
            case 0:
                littleToggle.setChecked(true);
                littleToggle.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                mediumToggle.setChecked(true);
                mediumToggle.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                bigToggle.setChecked(true);
                bigToggle.setTextColor(Color.parseColor("#999999"));
                break;
            case 3:
                biggerToggle.setChecked(true);
                biggerToggle.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                mediumToggle.setChecked(true);
                mediumToggle.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    /**
     * Stores the index, then rebuilds the page. loadData takes its CSS from loadFont, which reads
     * the new size. The popup stays open.
     */
    private void setFontSize(int fontSize) {
        SystemDataMan.getSystemDataMan().setBookFontSize(fontSize);
        loadData();
    }

    /**
     * Shown only while the stored first-time flag is set, and the flag is saved at once so later
     * launches skip it. playPanel stays hidden until the first tip panel is tapped.
     */
    private void showCatchTips() {
        if (SystemDataMan.getSystemDataMan().isFirstCatchTips()) {
            catchTipsFirstPanel.setVisibility(View.VISIBLE);
            catchTipsPanel.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapUtil.loadBitmap(this, R.drawable.doc_tip);
            catchTipsFirstPanel.setImageBitmap(bitmap);
            SystemDataMan.getSystemDataMan().saveFirstCatchTips();
            playPanel.setVisibility(View.GONE);
        }
    }

    private void loadContentIfPresent() {
        if (note != null && !TextUtils.isEmpty(note.getSourceText())) {
            loadData();
        }
    }

    /**
     * Follows one of three branches. A note stored under the same digest replaces this one and is
     * rendered. Empty source text only hides the progress dialog. Otherwise the text is translated
     * asynchronously and the callback re-renders.
     */
    private void translateNote() {

        showProgress("正在翻译，请稍等");

        final String text = note.getSourceText();
        // The store is checked before the empty-text test, so a stored note is shown even when
        // this copy has no source text.
        if (NoteStore.getInstance().hasNote(note.getDigest())) {
            note = NoteStore.getInstance().findNoteByDigest(note.getDigest());
            loadData();
            hideProgress();
        } else if (TextUtils.isEmpty(text)) {
            hideProgress();
        } else {
            Translator.getInstance().translate(text, new Translator.Callback() {
                @Override
                public void onResult(Object key, Object resultObject, boolean cached) {
                    hideProgress();
                    if (resultObject != null) {
                        // The result is taken to be the list of translated items. A null result
                        // only hides the progress dialog.
                        List<TranslateItem> items = (List<TranslateItem>) resultObject;
                        // Clearing before addAll replaces the items rather than appending to them.
                        // This needs the list from getItems to be mutable.
                        note.getItems().clear();
                        note.getItems().addAll(items);

                        note.setSourceText(text);
                        note.setUpdateTime(System.currentTimeMillis());

                        // Resets playback to the first item of the new list before rendering.
                        audioLoader.setPage(0);
                        loadData();
                        // Cached results skip both the background save and the transfer record.
                        if (!cached) {
                            TaskRunner.runInBackground(new TaskRunner.Task() {
                                @Override
                                public void background() {
                                    NoteStore.getInstance().saveNote(note);
                                }
                            });
                            // Reports the translated text with a fixed tag and its length; a
                            // 120-character text reports 120.
                            MonitorDataMan.getDataMan().transfer(text, "enote-doc-detail", text.length());
                        }
                    }
                }

                @Override
                public void onError(Object key, String errorMessage) {
                    MessageUtil.show("无法翻译，请检查网络");
                    hideProgress();
                }
            });
        }
    }

    private TextView playTitle;
    ImageView playImage;
    ImageView playModeButton;
    private ImageView playButton;
    View playPanel;
    private TextView titleView;
    private Timer refreshTimer;

    /**
     * Leaves the bar unchanged when no current item exists. Empty lines keep the previous title.
     * The icon follows the global playing state from FollowReadDataMan.
     */
    public void refreshPlayBar() {
        TranslateItem translateItem = audioLoader.getCurrent();

        if (translateItem != null) {

            String text = translateItem.getLine();
            if (text != null && !TextUtils.isEmpty(text)) {
                playTitle.setText(text);
                playTitle.setFocusable(true);
                playTitle.requestFocus();
            }

            if (!FollowReadDataMan.getDataMan().isPlaying()) {
                playImage.setImageResource(R.drawable.play_bar1_btn_play);
            } else {
                playImage.setImageResource(R.drawable.listening_play_p);
            }
        }
    }

    private void initPlayBar() {

        playButton = (ImageView) findViewById(R.id.playBtn);
        playModeButton = (ImageView) findViewById(R.id.playModel);
        playImage = (ImageView) findViewById(R.id.playImage);
        playTitle = (TextView) findViewById(R.id.playTitle);


        playPanel = findViewById(R.id.playpanel);

        // Shared by the title and the icon. It toggles play and stop from the global playing state
        // and swaps the icon at once instead of waiting for the timer.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FollowReadDataMan.getDataMan().isPlaying()) {
                    audioLoader.stop();
                    playImage.setImageResource(R.drawable.play_bar1_btn_play);
                } else {
                    audioLoader.play();
                    playImage.setImageResource(R.drawable.listening_play_p);
                }
            }
        };
        // Switches mode 1 to 0 and any other value to 1. Mode 0 shows liebiao_xunhuan and mode 1
        // shows play_single_circle, matching updatePlayModeIcon.
        playModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioLoader.getPlayModelValue() == 1) {
                    audioLoader.savePlayModelValue(0);
                    playModeButton.setImageResource(R.drawable.liebiao_xunhuan);
                    MessageUtil.show("列表循环已开启");
                } else {
                    audioLoader.savePlayModelValue(1);
                    playModeButton.setImageResource(R.drawable.play_single_circle);
                    MessageUtil.show("单句循环已开启");
                }
            }
        });

        playTitle.setOnClickListener(listener);
        playImage.setOnClickListener(listener);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListenMenuDialog();
            }
        });

        // Fires with no delay, then every 1000 ms. While audio plays, the script resets every
        // .english paragraph's colour and colours the one whose id equals the current item's
        // digest. It relies on the id written by loadData and on the jQuery injected by
        // loadInitial.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
                                  public void run() {
                                      refreshHandler.post(new Runnable() {
                                          public void run() {
                                              refreshPlayBar();
                                              TranslateItem translateItem = audioLoader.getCurrent();
                                              if (translateItem != null) {
                                                  if (FollowReadDataMan.getDataMan().isPlaying()) {
                                                      // highlight the line that is being played
                                                      webView.loadUrl("javascript:$(\".english\").css(\"color\",\"#191919\");" + "$(\"#" + translateItem.getDigest() + "\").css(\"color\",\"#4DA9EB\")");
                                                  }
                                              }

                                          }
                                      });
                                  }
                              }
                , 0, 1000);

        updatePlayModeIcon();

        View dividerline = findViewById(R.id.title_dividerline);

        // The title divider is visible only below API 21 (Lollipop).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dividerline.setVisibility(View.VISIBLE);
        } else {
            dividerline.setVisibility(View.GONE);
        }
    }

    /**
     * Any mode other than 0 shows the single-line icon.
     */
    private void updatePlayModeIcon() {
        if (audioLoader.getPlayModelValue() == 0) {
            playModeButton.setImageResource(R.drawable.liebiao_xunhuan);
        } else {
            playModeButton.setImageResource(R.drawable.play_single_circle);
        }
    }

    /**
     * Choosing an item in the dialog moves playback to that index and starts playing.
     */
    public void showListenMenuDialog() {
        ListenMenuDialog dialog = new ListenMenuDialog(DocDetailActivity.this, note, audioLoader);
        dialog.setItemClickListener(new ListenMenuDialog.ListenItemClickListener() {
            @Override
            public void onClick(TranslateItem item, int index) {
                audioLoader.setPage(index);
                audioLoader.play();
            }
        });
        dialog.showShare(playPanel, 0, 0, 0);
    }

    /**
     * Cancels the timer first so no more posts reach views being torn down. Then it stops audio
     * and unregisters from EventBus, pairing the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        refreshTimer.cancel();
        audioLoader.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Payload posted by the bridge, whose fields change meaning with eventType. For EVENT_ADD,
     * translation holds the digest. For EVENT_SHOW_NOTE, it holds the sentences. For
     * EVENT_TO_TRANSLATE, extraOne, extraTwo and extraThree hold startIndex, y and type.
     */
    class EventData {
        String text;
        String translation;
        int eventType;
        String extraOne;
        String extraTwo;
        String extraThree;
    }

    /**
     * Bridge methods are called on the WebView's JavaScript thread, not the UI thread. So each one
     * only builds a payload and posts it to EventBus, and the handlers act on the main thread.
     */
    @SuppressLint("JavascriptInterface")
    class ReadBrowserApi {
        public ReadBrowserApi() {
        }

        @android.webkit.JavascriptInterface
        public String chineseOpen() {
            // Returns a fixed string to the page script.
            return "open";
        }

        @android.webkit.JavascriptInterface
        public String md5(String data) {
            // A null input returns an empty string. Otherwise newlines and tabs become spaces and
            // the ends are trimmed before hashing, so "  Hi\tthere\n" is hashed as "Hi there". The
            // hex result is lowercased.
            if (data == null) {
                return "";
            }
            return DigestHelper.md5(data.replace("\n", " ").replace("\t", " ").trim()).toLowerCase();
        }

        @android.webkit.JavascriptInterface
        public void addLine(String line, String digest) {
            EventData data = new EventData();
            data.eventType = EVENT_ADD;
            data.text = line;
            data.translation = digest;

            EventBus.getDefault().post(data);
        }

        @android.webkit.JavascriptInterface
        public void play(String line, String digest) {
            // Only the line is carried; the digest argument is not put into the event.
            EventData data = new EventData();
            data.eventType = EVENT_PLAY;
            data.text = line;

            EventBus.getDefault().post(data);
        }

        @android.webkit.JavascriptInterface
        public void toFollowRead(String line) {
            EventData data = new EventData();
            data.eventType = EVENT_TO_FOLLOW_READ;
            data.text = line;

            EventBus.getDefault().post(data);
        }

        @android.webkit.JavascriptInterface
        public void showNoteInfo(String line) {
            EventData data = new EventData();
            data.eventType = EVENT_NOTE_INFO;
            data.text = line;

            EventBus.getDefault().post(data);
        }

        @android.webkit.JavascriptInterface
        public void showNote(String word, String sentences) {
            EventData data = new EventData();
            data.eventType = EVENT_SHOW_NOTE;
            data.text = word;
            data.translation = sentences;

            EventBus.getDefault().post(data);
        }

        @android.webkit.JavascriptInterface
        public void showTranslate(String word, String usPhonetic, String stem, String urlEncodeJson) {
            // Fills the audio key from word, the lemma from stem, and the stem from urlEncodeJson.
            // It then posts the TranslateLine itself rather than an EventData.
            TranslateLine translateLine = new TranslateLine();
            translateLine.setAudioKey(word);
            translateLine.setLemma(stem);
            translateLine.setStem(urlEncodeJson);
            translateLine.setUsPhonetic(usPhonetic);

            EventBus.getDefault().post(translateLine);
        }


        @android.webkit.JavascriptInterface
        public void hideTranslate() {
            EventBus.getDefault().post(EVENT_HIDE_TRANS);
        }

        @android.webkit.JavascriptInterface
        public void translateLine(String text, String startIndex, String y, String type) {
            EventData data = new EventData();
            data.eventType = EVENT_TO_TRANSLATE;

            data.extraOne = startIndex;
            data.extraTwo = y;
            data.extraThree = type;

            data.text = text;

            EventBus.getDefault().post(data);
        }
    }

    /**
     * EventBus delivers onEventMainThread on the UI thread, so the dialog can be built here
     * safely.
     */
    public void onEventMainThread(TranslateLine line) {
        showWordLookup(line);
    }

    /**
     * EVENT_PLAY wraps the line in a bare TranslateItem for LineLookupDialog. EVENT_TO_TRANSLATE
     * forwards the text and three extras to touchGetView.query. Other codes are ignored here.
     */
    public void onEventMainThread(EventData event) {
        if (event.eventType == EVENT_PLAY) {
            TranslateItem item = new TranslateItem();
            item.setLine(event.text);
            new LineLookupDialog(this, item).showShare(webView, 0, 0, 0);
        } else if (event.eventType == EVENT_TO_TRANSLATE) {
            touchGetView.query(event.text, event.extraOne, event.extraTwo, event.extraThree);
        }
    }

    private void showWordLookup(TranslateLine line) {
        new WordLookupDialog(this, line).showShare(webView, 0, 0, 0);
    }

    /**
     * Reads the jQuery asset with one read into a buffer sized by available(), decodes it as UTF-8
     * and runs it through a javascript: URL. Any failure shows a toast with the exception message.
     */
    public void loadBasic(WebView webView) {
        try {
            InputStream inStream = webView.getContext().getAssets().open("scripts/jquery-1.4.4.min.js");
            int length = inStream.available();
            byte[] buffer = new byte[length];
            inStream.read(buffer);
            inStream.close();
            String newScript = new String(buffer, "utf-8");
            webView.loadUrl("javascript:" + newScript);
        } catch (Exception e) {
            Toast.makeText(webView.getContext(), "add tranJs error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * jQuery goes in before read_catchword.js so that later code can use $. The timer's highlight
     * script depends on it.
     */
    public void loadInitial(WebView webView) {
        loadBasic(webView);
        loadCatchWord(webView);
    }

    public void loadCatchWord(WebView webView) {
        try {
            InputStream inStream = webView.getContext().getAssets().open("scripts/read_catchword.js");
            int length = inStream.available();
            byte[] buffer = new byte[length];
            inStream.read(buffer);
            inStream.close();
            String newScript = new String(buffer, "utf-8");
            webView.loadUrl("javascript:" + newScript);
        } catch (Exception e) {
            Toast.makeText(webView.getContext(), "add tranJs error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the whole page each time: a head with UTF-8 and viewport meta tags and CSS from
     * loadFont, then two paragraphs per item. For an item with digest "d1", line "A & B" and
     * translation "T", it writes <p class="english" id="d1">A &amp; B</p><p class="china">T</p>.
     */
    public void loadData() {
        StringBuilder builder = new StringBuilder();

        builder.append("<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"/>\n" +
                "<style type='text/css'> \n<!--\n\n" + loadFont() + "\n-->\n </style>\n" +
                "</head>" +
                "\n");

        for (TranslateItem translateItem : note.getItems()) {
            builder.append("<p class=\"english\" id=\"" + htmlText(translateItem.getDigest()) + "\">").append(htmlText(translateItem.getLine())).append("</p>");
            builder.append("<p class=\"china\">").append(htmlText(translateItem.getTranslate())).append("</p>");
        }
        // This replaces the page, so onPageFinished fires again and reinjects the scripts.
        webView.loadDataWithBaseURL("", builder.toString(), "text/html", "utf-8", null);
    }

    private static String htmlText(String text) {
        // Null renders as the literal text "null". Other text is HTML-escaped so it cannot break
        // the markup.
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    /**
     * Entry 0 of the stored size strings sets the source-line size and entry 1 the translation
     * size. For example, {"20px","16px"} gives font-size:20px for .english and font-size:16px for
     * .china. The body font comes from the bundled palatino.ttf asset.
     */
    public String loadFont() {
        String fontSize = "font-size:";
        String fontSizeStrs[] = SystemDataMan.getSystemDataMan().getBookFontSizeStr();
        String engFontSizeStrs = fontSize + fontSizeStrs[0] + ";";
        String chaFontSizeStrs = fontSize + fontSizeStrs[1] + ";";
        return "body {font-family:'palatino';line-height:26px;font-size:18px;padding:12px;}\n" +
                ".english {color:#191919;" + engFontSizeStrs + "}\n" +
                ".china {color:#999999;" + chaFontSizeStrs + "}\n" +
                ".markline {color:#4DA9EB;font-size:16px;}\n" +
                "@font-face {font-family: 'palatino';" +
                "font-style: normal;" +
                "font-weight: normal;" +
                "src: url('file:///android_asset/palatino.ttf') ;}\n";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared before refreshing, so each trigger gives one refresh.
        // NoteStore.dirty is a static flag, so later readers see false until something sets it
        // again.
        if (needsReload || NoteStore.dirty) {
            needsReload = false;
            NoteStore.dirty = false;
            refreshNote();
        }
    }

    /**
     * translateNote may finish asynchronously, so the title is looked up by the current digest
     * straight away. It does not wait for the translated items.
     */
    private void refreshNote() {
        translateNote();
        String newTitle = NoteStore.getInstance().findNoteTitle(note.getDigest());
        if (newTitle != null) {
            note.setTitle(newTitle);
            titleView.setText(newTitle);
        }
    }
}
