/*
 * Static helpers that start the app's screens from a given Activity, passing any Note or
 * TranslateItem as intent extras and applying the shared open animations.
 */
package com.calmetra.enote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tormevex.etool.database.Note;
import com.tormevex.etool.database.TranslateItem;

public class ForwardHelper {

    /**
     * Does not end the activity; call it right after Activity.finish(), since
     * overridePendingTransition only affects the transition just requested.
     */
    public static void finish(Activity activity) {
        activity.overridePendingTransition(0, R.anim.activity_close_out_anim);
    }

    //编辑
    public static void toEditNoteItemActivity(Activity activity, Note note, TranslateItem noteItem) {
        Intent intent = new Intent(activity, EditNoteItemActivity.class);
        // The receiving activity must read the extras under these same keys, "note" and
        // "noteItem".
        intent.putExtra("note", note);
        intent.putExtra("noteItem", noteItem);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void toEditTitleActivity(Activity activity, Note note) {
        Intent intent = new Intent(activity, EditTitleActivity.class);
        intent.putExtra("note", note);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);

    }

    //目录
    public static void toDocIndexActivity(Activity activity) {
        Intent intent = new Intent(activity, DocIndexActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    public static void toMain(Activity activity) {
        Intent intent = new Intent(activity, Tabhome.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, with no custom animation;
     * startActivity throws ActivityNotFoundException if none does.
     */
    public static void toExternBrowser(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
