package com.tormevex.etool.translate;

import android.app.Activity;
import android.content.Intent;

import com.calmetra.enote.R;

/**
 * Opens TranslateActivity with request code 0 and the same open animation the word book uses.
 */
public class TranslateForwardHelper {
    /**
     * 打开查词页面
     */
    public static void toTranslateActivity(Activity activity) {
        Intent intent = new Intent(activity, TranslateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.listen_activity_open_in_anim, R.anim.listen_activity_open_out_anim);
    }
}
