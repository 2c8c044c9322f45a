package com.nornefen.identalcare;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static defaults (DEFAULT, MONOSPACE, SANS_SERIF) with a font from assets.
 */
public final class FontsOverride {

	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		try {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, typeface);
		} catch (Exception e) {
			// the fields are static final: where the runtime refuses to set them the default font stays
			Log.w("FontsOverride", "Font not replaced: " + staticTypefaceFieldName, e);
		}
	}
}
