/*
 * Home screen activity: a one-page ViewPager hosts the translate fragment under a tab strip.
 * Buttons open the translate screen and the document index, and a popup menu opens settings or the
 * word book. On the first resume it requests update information. The reply either shows an upgrade
 * dialog that starts a download or falls back to the market rating dialog. The static instance,
 * reachable through getInstance, points at the live activity and is cleared on destroy. A back
 * press needs a second press within 800 ms to reach default handling.
 */
package com.calmetra.enote;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tormevex.etool.EToolFragmentActivity;
import com.tormevex.etool.common.dta.HttpModuleHandleListener;
import com.tormevex.etool.database.Note;
import com.tormevex.etool.market.MarketUtils;
import com.tormevex.etool.settings.AppDData;
import com.tormevex.etool.settings.AppDownload;
import com.tormevex.etool.settings.AppUpdate;
import com.tormevex.etool.settings.AppUpdateDataMan;
import com.tormevex.etool.settings.SettingsForwardHelper;
import com.tormevex.etool.translate.TranslateForwardHelper;
import com.tormevex.etool.ui.component.PagerSlidingTabStrip;
import com.tormevex.etool.util.DialogHelper;
import com.tormevex.etool.util.MessageUtil;
import com.tormevex.etool.util.VersionHelper;
import com.tormevex.etool.wordbook.WordBookForwardHelper;

import java.util.WeakHashMap;

public class Tabhome extends EToolFragmentActivity {

    private static Tabhome instance = null;

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    mPagerAdapter pagerAdapter;

    /**
     * Fragment of the page last selected, set to page 0's fragment at startup.
     */
    Fragment currentFragment;

    private SystemBarTintManager statusBarTint;
    private long lastBackTime = 0;
    /**
     * Makes the update check run only on the first onResume, not on every return to this screen.
     */
    private boolean firstResume = true;

    @SuppressLint("NewApi")
    private void initStatusBar() {
        // From Lollipop on, the window colors the status bar directly. On KitKat,
        // setStatusBarColor is missing, so the bars are made translucent and SystemBarTintManager
        // draws the same color behind the status bar. Below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(0xff1e6ca4);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // 创建状态栏的管理实例
                statusBarTint = new SystemBarTintManager(this);
                // 设置状态栏颜色
                statusBarTint.setTintColor(0xff1e6ca4);
                // 激活状态栏着色
                statusBarTint.setStatusBarTintEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();

        setContentView(R.layout.tabhome);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        // initViews and drawInit look up views by id, so they must follow setContentView.
        initViews();
        drawInit();

    }

    Animation animation;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new mPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps pages within three of the current one attached instead of destroying them.
        viewPager.setOffscreenPageLimit(3);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.black);
        tabStrip.setDividerColorResource(R.color.common_list_divider);
        tabStrip.setIndicatorColorResource(R.color.red);
        tabStrip.setSelectedTextColorResource(R.color.red);
        tabStrip.setViewPager(viewPager);
        // Registered on the tab strip, which relays the ViewPager's page changes, so
        // currentFragment follows the selected tab.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getItem reads the adapter's cache, so it returns the existing fragment rather
                // than creating another one while the cache holds it.
                currentFragment = pagerAdapter.getItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Page 0's fragment is recorded directly instead of waiting for a selection callback for
        // the starting page.
        currentFragment = pagerAdapter.getItem(0);
        viewPager.setCurrentItem(0);
    }

    Handler handler = new Handler();
    private AppDData downloadData;

    public void downloadApp(String versionName) {
        // Only one download at a time: a request while the previous AppDData still reports
        // downloading shows a toast and returns.
        if (downloadData != null && downloadData.isDownloading()) {
            MessageUtil.showToast(this, "已在下载了，请稍后!");
            return;
        }
        // The URL comes from appUpdate, which is set when updateAppVersion's reply arrives.
        downloadData = new AppDData(appUpdate.getUrl(), "eNote");
        new AppDownload(getApplicationContext(), downloadData).startDownload();
    }

    AppUpdate appUpdate;

    public void updateAppVersion() {
        // The reply arrives asynchronously; on failure the rating dialog is shown in place of the
        // update path.
        AppUpdateDataMan.getAppUpdateDataMan().listAppUpdate(new HttpModuleHandleListener() {

            @Override
            public void onFail(Object obj, String msg) {
                MarketUtils.showMarketScoresDialog(Tabhome.this);
            }

            @Override
            public void onComplete(Object request, Object result) {
                // Kept in the field so downloadApp can read the download URL later.
                appUpdate = (AppUpdate) result;
                updateApp(appUpdate);
            }
        });
    }

    public void updateApp(final AppUpdate update) {

        // A null reply shows nothing, not even the rating dialog.
        if (update != null) {
            boolean hasNewVersion = VersionHelper.hasNewVersion(update.getVerCode(), this);
            if (hasNewVersion) {
                // The upgrade prompt appears only if AppUpdateDataMan reports it has not been
                // shown today; otherwise the rating dialog appears. The flag is set right after
                // showing, so dismissing the prompt still counts.
                if (!AppUpdateDataMan.getAppUpdateDataMan().isShowUpdateToday()) {
                    showUpdateDialog(update);
                    AppUpdateDataMan.getAppUpdateDataMan().setShowUpdateToday();
                } else {
                    MarketUtils.showMarketScoresDialog(this);
                }
            } else {
                MarketUtils.showMarketScoresDialog(this);
            }
        }
    }

    private void showUpdateDialog(final AppUpdate update) {

        DialogHelper.showConfirmDialog("发现新版本：" + update.getTitle() + " " + update.getVerCode(),
                update.getRemark(), "升级", "取消", this,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog title and the version string built here combine the update's
                        // title and version code.
                        downloadApp(update.getTitle() + " " + update.getVerCode());
                    }
                });
    }

    public void showTab(Note note) {
        // When TranslateFragment.instance is null, the note is ignored and the pager stays on its
        // current page.
        if (TranslateFragment.instance != null) {
            TranslateFragment.instance.showNote(note);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;
            updateAppVersion();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Returning false without calling super keeps this press from closing the activity.
            // For example, presses at 0 ms and 500 ms exit, while presses at 0 ms and 900 ms show
            // the toast again.
            if (currentTime - lastBackTime > 800) {
                Toast.makeText(this, "再按一次退出程序", 1000).show();
                lastBackTime = currentTime;
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    class mPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Caches fragments by position so repeated getItem calls return the same instance; keys
         * are held weakly.
         */
        private WeakHashMap<Integer, Fragment> fragmentCache = new WeakHashMap<Integer, Fragment>();

        public mPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                // Only position 0 gets a fragment; any other position caches and returns null.
                if (position == 0) {
                    fragment = new TranslateFragment();
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One page, so the pager only asks for position 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "英语";
        }
    }

    public void drawInit() {
        findViewById(R.id.queryBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TranslateForwardHelper.toTranslateActivity(Tabhome.this);
            }
        });

        findViewById(R.id.wordlibBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ForwardHelper.toDocIndexActivity(Tabhome.this);
            }
        });

        final View moreBtn = findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi") @Override
            public void onClick(View arg0) {
                // A new PopupMenu is built on each click, anchored to the more button and filled
                // from main_menu.
                PopupMenu popupMenu = new PopupMenu(Tabhome.this, moreBtn);
                popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (R.id.setting == item.getItemId()) {
                            SettingsForwardHelper.toSettingActivity(Tabhome.this);
                        } else if (R.id.wordbook == item.getItemId()) {
                            WordBookForwardHelper.toWordBookActivity(Tabhome.this);
                        }
                        // Returns true for every item, including ones not matched above, so the
                        // menu treats every click as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance set before
        // this one is destroyed keeps its entry.
        if (instance == this)
            instance = null;
    }

    public static Tabhome getInstance() {
        return instance;
    }

}
