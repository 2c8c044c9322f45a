// Stand-in for Universal Image Loader 1.7's HashCodeFileNameGenerator: names a cache file by the URL's hash.
package com.nostra13.universalimageloader.cache.disc.naming;

public class HashCodeFileNameGenerator {

	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
