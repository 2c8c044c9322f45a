// Stand-in for Universal Image Loader 1.7's ImageLoader: fetches an image URL on a worker thread,
// caches it in memory and on disc as configured, and shows it in an ImageView on the main thread.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageLoader {

	private static ImageLoader instance;

	private volatile ImageLoaderConfiguration config;
	private ExecutorService executor;
	// The URL each ImageView waits for (main thread only); a view given a newer URL drops older results.
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** May be called again: the last configuration wins; the threads come from the first. */
	public synchronized void init(final ImageLoaderConfiguration configuration) {
		config = configuration;
		if (executor == null) {
			executor = Executors.newFixedThreadPool(configuration.threadPoolSize, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageLoader");
					t.setDaemon(true);
					t.setPriority(configuration.threadPriority);
					return t;
				}
			});
		}
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		display(uri, imageView, options, null);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		display(uri, imageView, null, listener);
	}

	private void display(final String uri, final ImageView view, DisplayImageOptions opts,
			final ImageLoadingListener listener) {
		final ImageLoaderConfiguration cfg = config;
		if (cfg == null) {
			throw new IllegalStateException("ImageLoader must be init with a configuration before use");
		}
		final DisplayImageOptions options = opts != null ? opts : cfg.defaultDisplayImageOptions;
		pending.put(view, uri);
		if (listener != null) {
			listener.onLoadingStarted();
		}
		if (uri == null || uri.length() == 0) {
			pending.remove(view);
			view.setImageDrawable(null);
			showFailed(view, options, listener, new FailReason(FailReason.Type.EMPTY_URI, null));
			return;
		}
		// The memory cache is keyed by the URL alone; Universal Image Loader also puts the target
		// size into the key, so there one URL can have several sized entries.
		Bitmap cached = options.cacheInMemory ? cfg.memoryCache.get(uri) : null;
		if (cached != null) {
			pending.remove(view);
			view.setImageBitmap(cached);
			if (listener != null) {
				listener.onLoadingComplete(cached);
			}
			return;
		}
		if (options.stubImage != 0) {
			view.setImageResource(options.stubImage);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				FailReason fail = null;
				try {
					bitmap = load(cfg, options, uri);
					if (bitmap == null) {
						fail = new FailReason(FailReason.Type.DECODING_ERROR, null);
					}
				} catch (IOException e) {
					fail = new FailReason(FailReason.Type.IO_ERROR, e);
				} catch (OutOfMemoryError e) {
					fail = new FailReason(FailReason.Type.OUT_OF_MEMORY, e);
				}
				if (fail != null && cfg.logging) {
					Log.w("ImageLoader", "Cannot load " + uri + ": " + fail);
				}
				final Bitmap result = bitmap;
				final FailReason reason = fail;
				main.post(new Runnable() {
					public void run() {
						if (!uri.equals(pending.get(view))) {
							if (listener != null) {
								listener.onLoadingCancelled();
							}
							return;
						}
						pending.remove(view);
						if (result != null) {
							view.setImageBitmap(result);
							if (listener != null) {
								listener.onLoadingComplete(result);
							}
						} else {
							showFailed(view, options, listener, reason);
						}
					}
				});
			}
		});
	}

	private static void showFailed(ImageView view, DisplayImageOptions options, ImageLoadingListener listener,
			FailReason reason) {
		if (options.imageForEmptyUri != 0) {
			view.setImageResource(options.imageForEmptyUri);
		}
		if (listener != null) {
			listener.onLoadingFailed(reason);
		}
	}

	// Worker thread: the disc copy if there is one, else a download (saved to disc when configured).
	private static Bitmap load(ImageLoaderConfiguration cfg, DisplayImageOptions options, String uri)
			throws IOException {
		File file = cfg.discCache != null && options.cacheOnDisc
				? cfg.discCache.get(cfg.fileNameGenerator.generate(uri)) : null;
		boolean fromDisc = file != null && file.isFile();
		byte[] data = readAll(fromDisc ? new FileInputStream(file) : cfg.downloader.getStream(uri));
		Bitmap bitmap = decode(data, cfg.maxImageWidth, cfg.maxImageHeight);
		if (bitmap != null && file != null && !fromDisc) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				file.delete();
			}
		}
		if (bitmap != null && options.cacheInMemory) {
			cfg.memoryCache.put(uri, bitmap);
		}
		return bitmap;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (maxWidth > 0 && maxHeight > 0) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}
