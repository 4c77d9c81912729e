/*
 * Shows a full-screen popup with a line of text and its translation in two editable fields. The
 * constructor strips HTML from the item's line and inflates the view. showShare displays the popup
 * and asks Translator for the line, and showNoteItem writes the first result into the fields.
 * Tapping the backdrop or the close button dismisses it.
 */
package com.calmetra.enote;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.tormevex.etool.database.TranslateItem;
import com.tormevex.etool.database.Translator;

import org.jsoup.Jsoup;

import java.util.List;

public class LineLookupDialog {

    NewsPopupWindow popupWindow;
    private View view;
    private EditText meansEdit;
    private EditText chMeansEdit;

    private Activity activity;
    private TranslateItem noteItem;

    public LineLookupDialog(Activity activity, TranslateItem noteItem) {
        this.activity = activity;
        this.noteItem = noteItem;
        // Keeps only the parsed text, e.g. "<b>Hi</b> there" becomes "Hi there"; this changes the
        // caller's item in place.
        this.noteItem.setLine(Jsoup.parse(noteItem.getLine()).text());
        initView();
    }


    public void showShare(View v, int x, int y, int offset) {
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        // Focus and outside-touch are set after showing; update applies them to the window already
        // on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        query(this.noteItem);
    }

    public NewsPopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.line_lookup_dialog,null);
        // The final true makes the popup focusable, which the EditTexts need to take input.
        popupWindow = new NewsPopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.share_dialog_show);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        meansEdit = (EditText)view.findViewById(R.id.means);
        chMeansEdit = (EditText)view.findViewById(R.id.chMeans);



    }

    public void setDismissWindow(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Null is ignored, and an empty line or translation leaves that field's earlier text; each
     * filled field gets its cursor at the end.
     */
    public void showNoteItem(TranslateItem noteItem) {
        if (noteItem == null) {
            return;
        }

        this.noteItem = noteItem;

        if (!TextUtils.isEmpty(noteItem.getLine())) {
            meansEdit.setText(noteItem.getLine());
            Selection.setSelection(meansEdit.getText(), noteItem.getLine().length());
        }

        if (!TextUtils.isEmpty(noteItem.getTranslate())) {
            chMeansEdit.setText(noteItem.getTranslate());
            Selection.setSelection(chMeansEdit.getText(), noteItem.getTranslate().length());
        }
    }

    public void query( TranslateItem noteItem) {
        this.noteItem = noteItem;
        // Only the line field is cleared, so the translation field keeps its old text until a
        // result arrives. Only the first item of a result list is shown; a null or empty list or
        // an error leaves the fields as they are.
        meansEdit.setText("");
        Translator.getInstance().translate(noteItem.getLine(), new Translator.Callback() {
            @Override
            public void onResult(Object key, Object result, boolean cached) {
                List<TranslateItem> noteItems = (List<TranslateItem>) result;
                if (noteItems != null && noteItems.size() > 0) {
                    showNoteItem(noteItems.get(0));
                }
            }

            @Override
            public void onError(Object key, String reason) {

            }
        });
    }
}
