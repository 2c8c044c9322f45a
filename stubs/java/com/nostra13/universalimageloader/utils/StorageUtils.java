// Stand-in for Universal Image Loader 1.7's StorageUtils: the app's own cache folder.
package com.nostra13.universalimageloader.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

	/** A folder cacheDir under the app's cache directory; made if missing. */
	public static File getOwnCacheDirectory(Context context, String cacheDir) {
		File dir = new File(context.getCacheDir(), cacheDir);
		dir.mkdirs();
		return dir;
	}
}
