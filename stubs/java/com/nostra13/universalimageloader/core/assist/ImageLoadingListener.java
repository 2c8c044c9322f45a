// Stand-in for Universal Image Loader 1.7's ImageLoadingListener: hears how a displayImage call goes.
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

public interface ImageLoadingListener {
	void onLoadingStarted();

	void onLoadingFailed(FailReason failReason);

	void onLoadingComplete(Bitmap loadedImage);

	void onLoadingCancelled();
}
