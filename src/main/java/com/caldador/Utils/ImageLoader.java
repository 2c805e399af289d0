/*
 * DisplayImage records which url a view wants, then either shows the cached bitmap at once or
 * clears the view and queues a download on a pool of three threads. A worker reads the bytes,
 * downsamples by a power of two, caches the bitmap and posts it to the main thread. The main
 * thread sets the image only if the view still wants that url. Workers and the main thread use the
 * maps at the same time, which is why both are synchronized.
 */
package com.caldador.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails off the main thread, decoded down to about requiredSize pixels and kept in a
 * memory cache.
 */
public class ImageLoader {
	private final int requiredSize;
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The url each view asks for now; rows are recycled, so a late image may no longer belong.
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; the rest wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int requiredSize) {
		this.requiredSize = requiredSize;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache check, so a download still running for this view's old url is
		// ignored when it arrives.
		imageViews.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Cleared so a recycled row does not keep showing its previous image while the new one
		// loads.
		imageView.setImageDrawable(null);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// A failed download is not cached, so the next DisplayImage call for that url
				// tries again.
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try {
			byte[] data = read(url);
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			// The first pass reads only the width and height, without allocating pixels.
			BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
			// Halve while both sides stay at least requiredSize.
			int scale = 1;
			// For 1000x600 with requiredSize 100: 500x300 passes (scale 2), 250x150 passes (scale
			// 4), 125x75 fails, so the image is decoded at about 250x150.
			while (bounds.outWidth / (scale * 2) >= requiredSize && bounds.outHeight / (scale * 2) >= requiredSize) {
				scale *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			// Any failure, including bytes that do not decode, returns null.
			return null;
		}
	}

	private static byte[] read(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Closed in finally, so a failed read does not leave the stream open.
			in.close();
		}
	}
}
