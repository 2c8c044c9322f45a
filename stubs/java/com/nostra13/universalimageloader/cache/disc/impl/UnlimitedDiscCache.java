// Stand-in for Universal Image Loader 1.7's UnlimitedDiscCache: a folder of cached image files.
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiscCache {

	private final File cacheDir;

	public UnlimitedDiscCache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public File get(String fileName) {
		return new File(cacheDir, fileName);
	}
}
