/*
 * Drives a draggable bubble over a WebView and a copy/edit popup menu for the sentence it picks.
 * While the bubble is dragged, parentTouch moves it with the finger and markSentence sends the
 * touch point, in dp, to the page script. On release, the popup opens at half the screen width, at
 * a height taken from the yFraction last stored by query. The menu uses selectedText, which is
 * also stored by query and has the form "id#text": the text part is copied to the clipboard, or
 * the id part selects the note item to edit. init must run first, since only its bubble listener
 * sets isTouching on ACTION_DOWN.
 */
package com.calmetra.enote;

import android.content.Context;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tormevex.etool.database.PopupList;
import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class TouchGetView {

    private final static String TAG = "TouchGetView";
    private ImageView dragView;
    private WebView webView;
    private float touchX;
    private float touchY;
    /**
     * Set true by the bubble's ACTION_DOWN listener and cleared on release or cancel in
     * parentTouch; while it is true, parentTouch consumes move events.
     */
    boolean isTouching;

    /**
     * Stored by query and passed on at release; yFraction must parse as a float, or the popup
     * position is not updated.
     */
    private String yFraction="0",startIndex="0",type="0";

    private TouchControllListener controllListener;
    /**
     * getSelectId and getSelectText split this at its first '#'.
     */
    private String selectedText="";

    DocDetailActivity activity;

    DisplayMetrics metrics = new DisplayMetrics();

    /**
     * The popup's horizontal position, fixed at half the display width in pixels.
     */
    private float dialogX = 0;
    private PopupList popupList;

    public TouchGetView(ImageView dragView, WebView webView, DocDetailActivity activity) {
        this.dragView = dragView;
        this.webView = webView;
        this.activity = activity;

        WindowManager wm = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // widthPixels / 2 is integer division done before widening to float, so a width of 1081
        // gives 540.
        dialogX = metrics.widthPixels / 2;

        popupList = new PopupList();

        List<String> menus = new ArrayList<String>();
        menus.add("复制");
        menus.add("编辑");
        popupList.bind(webView.getContext(), webView, menus, new PopupList.PopupListListener() {

            @Override
            public boolean showPopupList(View adapterView, View view, int position) {
                return false;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                if (position == 0) {
                    try {
                        // Any exception here is swallowed, so the text is not copied and no
                        // message appears.
                        ClipboardManager manager = (ClipboardManager) TouchGetView.this.activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        manager.setText(getSelectText());

                        MessageUtil.show("已复制到剪切板");
                    } catch (Exception e) {

                    }

                } else if (position == 1) {

                    // The result is null when the id part matches no item in the activity's note,
                    // or when selectedText has no usable '#'.
                    if (getSelectNoteItem() == null) {
                        MessageUtil.show("选中无效，请将气泡按住并拖动到主句子上");
                    } else
                        ForwardHelper.toEditNoteItemActivity(TouchGetView.this.activity,
                                TouchGetView.this.activity.note, getSelectNoteItem());
                }
            }
        });

        popupList.setIndicatorView(popupList.createIndicatorView());
    }

    /**
     * Resolves the current selection's id against the activity's note; an empty id is passed
     * through when there is no '#'.
     */
    public TranslateItem getSelectNoteItem() {
        String digest = getSelectId();
        TranslateItem item = activity.note.findItemByDigest(digest);

        return item;
    }

    public String getSelectText() {
        // With "a1#Hello", index is 2, getSelectText returns "Hello" and getSelectId returns "a1";
        // if '#' is absent or is the first character, both return an empty string.
        int index = selectedText.indexOf("#");
        String text = "";
        if (selectedText != null && index > 0) {
            text = selectedText.substring(index + 1);
        }
        return text;
    }

    public String getSelectId() {
        int index = selectedText.indexOf("#");
        String text = "";
        if (selectedText != null && index > 0) {
            text = selectedText.substring(0, index);
        }
        return text;
    }

    public void setTouchControllListener(TouchControllListener controllListener) {
        this.controllListener = controllListener;
    }

    /**
     * Asks the page to hide its result, shows the bubble again and, when a listener is set, asks
     * it to stop playback.
     */
    public void hide() {
        webView.loadUrl("javascript:window.catchWord.hideResult(); void 0");
        dragView.setVisibility(View.VISIBLE);
        if (controllListener != null)
            controllListener.stopPlay();
    }

    /**
     * Only records the selection and its position; nothing is shown until a release calls
     * showTranslateDialog.
     */
    public void query(final String selectedText, String startIndex, String yFraction, String type) {
        this.selectedText = selectedText;
        this.yFraction = yFraction;
        this.startIndex = startIndex;
        this.type = type;
    }

    public void showTranslateDialog(final String text, final String startIndex, final String yFraction,
            final String type) {
        if (TextUtils.isEmpty(text)) {
            hide();
            return;
        }

        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one; positioning runs 10 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshDialogPosition(text, startIndex, yFraction, type);
            }
        }, 10);
    }

    public void refreshDialogPosition(final String text, String startIndex, String yFraction, String type) {
        try {
            // yFraction is scaled by the view height. With "0.5" and a 1200 px tall view, y2
            // is 600 px plus 80 dp. A value that does not parse throws, which is swallowed, and
            // the popup stays where it was.
            float y2 = webView.getHeight() * Float.parseFloat(yFraction);
            y2 += DensityUtil.dip2px(webView.getContext(), 80);

            this.popupList.showAt(dialogX, y2);
        } catch (Exception e) {

        }
    }

    public void markSentence(View view, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        float density = this.dragView.getContext().getResources().getDisplayMetrics().density;

        // Pixels are divided by density for the script: a touch at 300 px with density 2.0 sends
        // 150, truncated to an int.
        float x = touchX / density;
        float y = touchY / density;
        webView.loadUrl("javascript:window.catchWord.markSentence(" + (int) x + "," + (int) y + "); void 0");

    }

    /**
     * Returns whether the parent should consume the event; the bubble itself is positioned only
     * through its right and bottom margins.
     */
    public boolean parentTouch(View view, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        boolean consume;

        // while the bubble is being dragged the event is consumed, except on release
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE: {
            if (isTouching) {
                MarginLayoutParams lp = (MarginLayoutParams) this.dragView
                        .getLayoutParams();
                float left = 0, top = 0;
                float x2 = DensityUtil.dip2px(view.getContext(), 25);
                float y2 = DensityUtil.dip2px(view.getContext(), 0);
                // Setting the right margin to width − touchX − x2 keeps the bubble's right edge x2
                // to the right of the finger: with a width of 1080, touchX 500 and x2 50 px, the
                // margin is 530. The bottom margin puts its bottom edge at the finger.
                lp.setMargins((int) left, (int) top, (int) (webView.getWidth() - touchX - x2),
                        (int) (webView.getHeight() - touchY - y2));
                this.dragView.setLayoutParams(lp);

                markSentence(view, event);
            }
            consume = isTouching;
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        // Cancel restores the resting margins (24 dp right, 64 dp bottom) like release does, but
        // only a real release opens the popup.
        case MotionEvent.ACTION_UP: {
            if (this.isTouching) {
                this.isTouching = false;
                MarginLayoutParams lp = (MarginLayoutParams) this.dragView
                        .getLayoutParams();
                float left = 0, top = 0;
                float bottom2 = DensityUtil.dip2px(view.getContext(), 64);
                lp.setMargins((int) left, (int) top, DensityUtil.dip2px(view.getContext(), 24), (int) bottom2);
                this.dragView.setLayoutParams(lp);

                // This text only has to be non-empty to pass the check in showTranslateDialog. The
                // position comes from the stored yFraction.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    showTranslateDialog("test", this.startIndex, this.yFraction, this.type);
            }
            // Release and cancel are never consumed, so the parent still sees the gesture end.
            consume = false;
            break;
        }
        default:
            // Every other action, including a down on the parent, is consumed only while a drag is
            // active.
            consume = isTouching;
            break;
        }

        return consume;
    }

    public void init() {
        // Only ACTION_DOWN is acted on. Returning false leaves every event unconsumed by this
        // listener.
        dragView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isTouching = true;
                    break;
                }

                }
                return false;
            }
        });
    }

    /**
     * Implemented by the owner; hide calls it to stop playback.
     */
    interface TouchControllListener {
        public void stopPlay();
    }
}
