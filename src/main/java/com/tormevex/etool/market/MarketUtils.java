package com.tormevex.etool.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.calmetra.enote.R;
import com.tormevex.etool.common.dta.SuperDataMan;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

	/**
	 * Fixed store package list used only by getInstalledMarketApps. Its order sets the order of
	 * that method's result.
	 */
	private static List<String> marketPackages = new ArrayList<String>();

	static {
		marketPackages.add("com.lenovo.leos.appstore");//联想乐商店
		marketPackages.add("com.android.vending");//google商店  
		marketPackages.add("com.xiaomi.market");//小米应用商店
		marketPackages.add("com.qihoo.appstore");//360应用市场
		marketPackages.add("com.wandoujia.phoenix2");//豌豆荚应用市场
		marketPackages.add("com.baidu.appsearch");//百度手机助手
		marketPackages.add("com.tencent.android.qqdownloader");//应用宝        
	}

	//获取所有应用商店
	public static List<ActivityInfo> getMarketActivities(Context context) {
		// Resolves every MAIN activity in the APP_MARKET category. A null context or no match
		// gives an empty list, never null.
		List<ActivityInfo> apps = new ArrayList<ActivityInfo>();
		if(context == null) {
			return apps;
		}
		Intent categoryIntent = new Intent();
		categoryIntent.setAction(Intent.ACTION_MAIN);
		categoryIntent.addCategory(Intent.CATEGORY_APP_MARKET);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(categoryIntent, 0);
		if(list == null || list.size() == 0) {
			return apps;
		}
		for (int i=0; i<list.size(); i++) {
			try{
				apps.add(list.get(i).activityInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return apps;
	}

	//获取所有应用商店
	public static List<ApplicationInfo> getInstalledMarketApps(Context context) {
		// Follows the fixed list's order and adds at most one ApplicationInfo per listed package,
		// stopping the inner loop at the first match. A package whose name can't be read is
		// treated as empty and skipped.
		List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		if(context == null || marketPackages == null || marketPackages.size() == 0) {
			return apps;
		}
		List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
		int packSize = packageList.size();
		int markSize = marketPackages.size();
		for (int i=0; i<markSize; i++) {
			for (int j=0; j<packSize; j++) {
				String mark = marketPackages.get(i);
				String pack = "";
				try{
					pack = packageList.get(j).applicationInfo.packageName;
				}catch(Exception e){
					e.printStackTrace();
				}
				if(!TextUtils.isEmpty(pack) && pack.equals(mark)) {
					apps.add(packageList.get(j).applicationInfo);
					break;
				}
			}
		}
		return apps;
	}

	//获取所有应用商店
	public static ArrayList<String> getMarketPackageNames(Context context) {
		// Runs the same category query as getMarketActivities but returns package names, skipping
		// empty or unreadable ones. A store with several market activities adds its name more than
		// once.
		ArrayList<String> apps = new ArrayList<String>();
		if(context == null) {
			return apps;
		}
		Intent categoryIntent = new Intent();
		categoryIntent.setAction(Intent.ACTION_MAIN);
		categoryIntent.addCategory(Intent.CATEGORY_APP_MARKET);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(categoryIntent, 0);
		if(list == null || list.size() == 0) {
			return apps;
		}
		int size = list.size();
		for (int i=0; i<size; i++) {
			String pack="";
			try{
				pack = list.get(i).activityInfo.packageName;
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(pack)) {
				apps.add(pack);
			}
		}
		return apps;
	}

	/**
	 * Opens the details page of the given app, in the given market app if one is named.
	 */
	public static void openMarketDetails(Context context, String appPackage, String marketPack){
		// Does nothing when the app package is empty. An empty marketPack leaves the intent open
		// to any handler. NEW_TASK lets this start from a non-Activity context. Any exception,
		// such as no handler being found, is printed and dropped.
		try{
			if(!TextUtils.isEmpty(appPackage)) {
				Uri uri = Uri.parse("market://details?id=" + appPackage);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				if(!TextUtils.isEmpty(marketPack)) {
					goToMarket.setPackage(marketPack);
				}
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(goToMarket);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens this app's details page in any market app.
	 */
	public static void openAppMarketPage(Context context){
		try{
			// Builds the same intent as openMarketDetails for this app's own package, with no
			// store package set.
			String packName = context.getPackageName();
			if(!TextUtils.isEmpty(packName)) {
				Uri uri = Uri.parse("market://details?id=" + packName);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(goToMarket); 
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static boolean isPackageInstalled(Context context, String pack){
		// getPackageInfo throws NameNotFoundException for a package that is not installed, and
		// that case maps to false.
		boolean installed = false;
		try {    
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(pack, 0);    
			if(packInfo != null){
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {    
			installed = false;    
		}
		return installed;    
	}

	public static void openPreferredMarket(Context context){
		String appPackage = context.getPackageName();
		// Manufacturer is lowercased so the exact comparisons below match whatever its case.
		String manufacturer = Build.MANUFACTURER;
		if(manufacturer != null) {
			manufacturer = manufacturer.toLowerCase();
		}
		// Order of choice: this specific store if installed, then a store matched to the
		// manufacturer, then another fixed store, and finally the first APP_MARKET package found.
		// If none is found, nothing opens.
		if(isPackageInstalled(context, "com.bbk.appstore")) {
			MarketUtils.openMarketDetails(context, appPackage, "com.bbk.appstore");//步步高应用商店
		} else if("xiaomi".equals(manufacturer) 
				&& isPackageInstalled(context, "com.xiaomi.market")) {
			MarketUtils.openMarketDetails(context, appPackage, "com.xiaomi.market");//小米应用商店
		} else if("huawei".equals(manufacturer) 
				&& isPackageInstalled(context, "com.huawei.appmarket")) {
			MarketUtils.openMarketDetails(context, appPackage, "com.huawei.appmarket");//华为应用商店
		}else if(isPackageInstalled(context, "com.tencent.android.qqdownloader")) {
			MarketUtils.openMarketDetails(context, appPackage, "com.tencent.android.qqdownloader");//应用宝
		}else{
			List<String> markets = getMarketPackageNames(context);
			if(markets != null && markets.size() > 0) {
				MarketUtils.openMarketDetails(context, appPackage, markets.get(0));
			}
		}
	}

	public static void openMarketForPackage(Context context, String appPackage){
		// Here the two fixed stores are tried first, in this order and with no manufacturer check,
		// before the first store found by the query. The query runs even when a fixed store is
		// chosen.
		List<String> markets = getMarketPackageNames(context);
		if(isPackageInstalled(context, "com.xiaomi.market")) {
			MarketUtils.openMarketDetails(context, appPackage, "com.xiaomi.market");//小米应用商店
		} else if(isPackageInstalled(context, "com.bbk.appstore")) {
			MarketUtils.openMarketDetails(context, appPackage, "com.bbk.appstore");//步步高应用商店
		} else if(markets != null && markets.size() > 0) {
			MarketUtils.openMarketDetails(context, appPackage, markets.get(0));
		}
	}

	public static void showMarketScoresDialog(Context context){
		// The dialog uses a fixed style and the market_scores_dialog layout, so its constructor's
		// Activity cast applies to this context.
		if(SuperDataMan.canToMarketScores()) {
			MarketScoresDialog dialog = new MarketScoresDialog(context, R.style.customMarketScoresDailogStyle, R.layout.market_scores_dialog);
			dialog.show();
		}
	}
}
