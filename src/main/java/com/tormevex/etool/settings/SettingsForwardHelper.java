package com.tormevex.etool.settings;

import android.app.Activity;
import android.content.Intent;

import com.calmetra.enote.R;

/**
 * Opens SettingsActivity with request code 0 and the same open animation the word book uses.
 */
public class SettingsForwardHelper {
    /**
     * 打开设置页面
     */
    public static void toSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.listen_activity_open_in_anim, R.anim.listen_activity_open_out_anim);
    }
}
