/*
 * Lazily created singleton holding app settings, each read and written through the inherited
 * getPref/savePref under a fixed key, with a default returned when the key is unset. It also owns
 * one shared MediaPlayer, created on first use and reused for every playback. It also holds a few
 * static flags that other code reads and writes directly. One-time prompts read as "true" (or 1)
 * until their matching save method flips them once.
 */
package com.calmetra.enote;

import android.media.MediaPlayer;

import com.tormevex.etool.common.dta.SuperDataMan;

public class SystemDataMan extends SuperDataMan {
    public static int MARKET_REMIND_TIMES = 10;
    public static boolean isBookReadChange = false, isReadChange = false;

    /**
     * volatile, so a write from one thread is seen by reads on other threads without locking.
     */
    public static volatile boolean isWifi = false;
    private static SystemDataMan instance;

    /**
     * Order matters: a level's position here is the number getLevel(String) returns.
     */
    String[] levels = {"High School", "CET4", "CET6", "TOEFL", "IELTS", "GRE"};

    /**
     * Each row pairs two pixel sizes; getBookFontSizeStr picks a row by the stored book font
     * level.
     */
    private String fontSizes[][] = {{"14px", "10px"}, {"16px", "12px"}, {"20px", "16px"},
            {"28px", "20px"}};

    private SystemDataMan() {

    }

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized SystemDataMan getSystemDataMan() {
        if (instance == null) {
            instance = new SystemDataMan();

        }
        return instance;
    }

    private static MediaPlayer mediaPlayer;

    public synchronized MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            // Created from the application context with a bundled raw resource; later calls return
            // this same player even after startMediaPlayer switches its source.
            mediaPlayer = MediaPlayer.create(XiaoYouApplication.getInstance(), R.raw.office);
        }

        return mediaPlayer;
    }

    public synchronized void startMediaPlayer(String audioPath) {
        MediaPlayer mediaPlayer = getMediaPlayer();
        // reset puts the player back to idle so a new data source can be set whether or not
        // something was playing.
        mediaPlayer.reset();

        try {
            mediaPlayer.setDataSource(audioPath);
            // prepare is synchronous, so the caller blocks until the source is ready; an exception
            // in any of these three steps ends the call with nothing playing.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * Case-insensitive match: "cet6" returns 2, and an unknown or null name returns -1.
     */
    public int getLevel(String levelName) {
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].equalsIgnoreCase(levelName)) {
                return i;
            }
        }

        return -1;
    }

    public void setLevel(Integer level) {
        // Stored as a string, so getLevel() parses it back into an int.
        savePref("config_level_new", String.valueOf(level));
    }

    public int getLevel() {
        // The default "5" is the index of the last entry in levels.
        return Integer.parseInt(getPref("config_level_new", "5"));
    }

    public void saveTranslateLevel(int level) {
        savePref("config_t_level", level);
    }

    public int getTranslateLevel() {
        return getPref("config_t_level", 1);
    }

    public void saveDayNight(int dayNight) {
        savePref("config_day_night", dayNight);
        // Changing day/night also raises the theme-changed flag, which reads back as true until
        // saveDayNightThemeChanged(false) is called.
        saveDayNightThemeChanged(true);
    }

    public int getDayNight() {
        return getPref("config_day_night", 0);
    }

    public void setPushEnable(int doEnable) {
        savePref("config_push", doEnable);
    }

    public boolean isPushEnable() {
        // Only a stored 1 counts as enabled, and an unset key defaults to 1; any other number
        // reads as disabled.
        int doPush = getPref("config_push", 1);
        return doPush == 1 ? true : false;
    }

    public void setSaveFlowModel(int doSaveFlow) {
        savePref("config_saveflow", doSaveFlow);
    }

    public boolean isSaveFlowModel() {
        int doModel = getPref("config_saveflow", 1);
        return doModel == 1 ? true : false;
    }

    public void setSaveFlowFirst() {
        // Writing 0 makes isSaveFlowFirst return false from then on.
        savePref("config_saveflow_first", 0);
    }

    public boolean isSaveFlowFirst() {
        int doModel = getPref("config_saveflow_first", 1);
        return doModel == 1 ? true : false;
    }

    public boolean getDayNightThemeChanged() {
        int ch = getPref("config_day_night_theme_changed", 0);

        return ch == 1 ? true : false;
    }

    public void saveDayNightThemeChanged(boolean changed) {
        savePref("config_day_night_theme_changed", changed ? 1 : 0);
    }

    public void setBookFontSize(int level) {
        savePref("config_book_fontsize_type", level);
    }

    public int getBookFontSize() {
        return getPref("config_book_fontsize_type", 1);
    }

    public String[] getBookFontSizeStr() {
        int level = getBookFontSize();
        // Levels at or beyond the table size clamp to the last row: a stored 7 gives {"28px",
        // "20px"}.
        level = (level >= fontSizes.length) ? (fontSizes.length - 1) : level;

        return fontSizes[level];
    }

    public void saveFontSize(int fontsize) {
        savePref("config_fontsize", fontsize);
    }

    public void saveBrowserFontSize(int fontsize) {
        savePref("config_browser_fontsize", fontsize);
    }

    public int getBrowserFontSize() {
        return getPref("config_browser_fontsize", 0);
    }

    public void saveBrowserLevel(int level) {
        savePref("config_browser_level", level);
    }

    public int getBrowserLevel() {
        return getPref("config_browser_level", 0);
    }

    public boolean isFirstLevelSet() {
        // Reads true until setFirstLevelSet stores "false" under the same key.
        return "true".equals(getPref("config_levelset_v1.0.4", "true"));
    }

    public void setFirstLevelSet() {
        savePref("config_levelset_v1.0.4", "false");
    }

    public void saveRefreshTime(long time) {
        savePref("config_refreshtime", time);
    }

    public long getRefreshTime() {
       // A long default keeps the long overload, so an unset key gives 0.
       return getPref("config_refreshtime", 0l);
    }

    public boolean isWhatsNew() {
        return "true".equals(getPref("config_whatsnew_v1.0", "true"));
    }

    public void setWhatsNewFirst() {
        savePref("config_whatsnew_v1.0", "false");
    }

    public boolean isFirstCatchTips() {
        return "true".equals(getPref("config_catchwordtip_v1.2.0", "true"));
    }

    public void saveFirstCatchTips() {
        savePref("config_catchwordtip_v1.2.0", "false");
    }
    
    public boolean isFirstBookCatchTips() {
        return "true".equals(getPref("config_book_catchwordtip_v1.0.0", "true"));
    }
    
    public void saveFirstBookCatchTips() {
        savePref("config_book_catchwordtip_v1.0.0", "false");
    }
}
