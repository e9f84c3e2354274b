/*
 * Shows a picture from a url in an ImageView. A cached bitmap is set at once; otherwise one of
 * four shared worker threads downloads and decodes it, caches it by url, and posts it back to the
 * main thread. imageViews remembers the last url asked of each view, and the posted step compares
 * against it.
 */
package com.sm.LeaderBoard.LazyLoading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the main thread and keeps them in memory. A view that has been handed another
 * url meanwhile keeps that one.
 */
public class ImageLoader {
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService executorService = Executors.newFixedThreadPool(4);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/** name tells where the picture is shown; the picture is found by its url alone. */
	public void DisplayImage(final String url, final ImageView imageView, String name) {
		// The url is recorded before the null check, so a null url also cancels any download still
		// pending for this view.
		imageViews.put(imageView, url);
		if (url == null) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap loaded;
				try (InputStream in = new URL(url).openStream()) {
					loaded = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// decodeStream gives null for data that is not a picture; nothing is cached then
				// and the view is left unchanged.
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						// This runs on the main thread, the only one that may touch the view.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}
}
