/*
 * Opens the word book screen from a given Activity, expecting a result under request code 0, with
 * the same open animation used for the word detail screen.
 */
package com.tormevex.etool.wordbook;

import android.app.Activity;
import android.content.Intent;

import com.calmetra.enote.R;

public class WordBookForwardHelper {
    /**
     * 打开生词本页面
     */
    public static void toWordBookActivity(Activity activity) {
        Intent intent = new Intent(activity, WordBookActivity.class);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.listen_activity_open_in_anim, R.anim.listen_activity_open_out_anim);
    }
}
