/*
 * Initialises the ImageLoader singleton with default display options that cache images in memory
 * and on disk and show a blank drawable for empty URIs and while loading; it must run before
 * ImageLoader is used, and debug logging is on.
 */
package com.calmetra.enote;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageViewerHelper {

    public static void initialImageViewConfig(Context context){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .showImageForEmptyUri(R.drawable.space) // 设置图片Uri为空的时候显示的图片
                .showStubImage(R.drawable.space) // 设置图片在下载期间显示的图片
                .build();

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).writeDebugLogs().build();
        ImageLoader.getInstance().init(configuration);
    }

}
