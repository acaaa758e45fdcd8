/*
 * Builds drawables from numeric ids and keeps them in one shared cache keyed by id and requested
 * size. getScaledDrawable first reuses a weakly held ConstantState. On a miss it composes
 * drawables through DrawableFactory from the DrawableTables arrays, recursing for each layer, or
 * it decodes an image from the data.bin asset through that asset's offset/length index. Decoded
 * bitmaps are scaled to the request unless they carry a nine-patch chunk.
 */
package com.unionpay.mobile.android.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.DrawableFactory;
import com.unionpay.mobile.android.utils.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process-wide cache of drawables keyed by id and requested size; entries hold weak references to
 * ConstantState so unused images can be collected.
 */
public final class DrawableCache {
	private static DrawableCache instance = null;
	/**
	 * Keys read "id,width,height" with -1 for an unspecified side, e.g. "1003,-1,-1", so one image
	 * at two sizes gets two entries; a weak value can read back null once its state is collected.
	 */
	private HashMap<String, WeakReference<Drawable.ConstantState>> drawableCache = new HashMap();
	private Context appContext = null;

	private DrawableCache(Context context) {
		appContext = context;
	}

	/**
	 * The context is stored only by the call that creates the instance; later calls ignore theirs
	 * until clearCache resets the instance.
	 */
	public static DrawableCache getInstance(Context context) {
		if (instance == null) {
			instance = new DrawableCache(context);
		}
		return instance;
	}

	public final Drawable getDrawable(int resId) {
		return getScaledDrawable(resId, -1, -1);
	}

	public final Drawable getScaledDrawable(int resId, int targetWidth, int targetHeight) {
		Drawable result = null;

		// Negative ids, such as the -1 entries of layerIds, return null and are never cached.
		if (resId >= 0) {
			String key = resId + "," + targetWidth + "," + targetHeight;
			WeakReference ref = (WeakReference) drawableCache.get(key);
			Drawable.ConstantState constantState;
			if (ref != null) {
				constantState = (Drawable.ConstantState) ref.get();
				if (constantState != null) {
					result = constantState.newDrawable();
					return result;
				}

				// The state was collected, so the stale key is dropped and the drawable is rebuilt
				// below.
				drawableCache.remove(key);
			}
			// Row resId - 2000 of layerIds gives four ids resolved recursively at the same size;
			// e.g. 2004 passes 1007, null, null and 1008 to the factory.
			if (resId / 1000 == 2) {
				result = DrawableFactory.createStateDrawable(getScaledDrawable(DrawableTables.layerIds[(resId - 2000)][0], targetWidth, targetHeight), getScaledDrawable(DrawableTables.layerIds[(resId - 2000)][1], targetWidth, targetHeight), getScaledDrawable(DrawableTables.layerIds[(resId - 2000)][2], targetWidth, targetHeight), getScaledDrawable(DrawableTables.layerIds[(resId - 2000)][3], targetWidth, targetHeight));
			} else if (resId / 1000 == 3) {
				result = DrawableFactory.createGradientDrawable(DrawableTables.gradientModes[(resId - 3000)], DrawableTables.gradientColors[(resId - 3000)], DrawableTables.gradientPositions[(resId - 3000)], DrawableTables.gradientDimens[(resId - 3000)][0], DrawableTables.gradientDimens[(resId - 3000)][1], DrawableTables.gradientDimens[(resId - 3000)][2], DrawableTables.gradientDimens[(resId - 3000)][3]);
			} else if (resId / 1000 == 4) {
				result = DrawableFactory.createRoundRectDrawable(DrawableTables.shapeColors[(resId - 4000)], DrawableTables.shapeFlags[(resId - 4000)], DrawableTables.shapeRadii[(resId - 4000)]);
			}
			// Ids outside the generated ranges, and any whose factory call returned null, are
			// decoded from the asset.
			if (result == null) {
				InputStream inputstream = ResourceMarker.class.getClassLoader().getResourceAsStream("assets/data.bin");
				DataInputStream datainputstream = new DataInputStream(inputstream);
				// the index table holds one 8-byte entry (offset, length) per image, starting at id 1000
				int offset = (resId - 1000) * 8;
				int length = 0;
				int originOffset = offset;
				try {
					while (true) {
						// skip may consume fewer bytes than asked, so it is retried with the
						// remainder until this id's index entry is reached.
						long skipped = datainputstream.skip(originOffset);
						if (skipped < originOffset) {
							originOffset = (int) (originOffset - skipped);
							continue;
						}
						offset = datainputstream.readInt();
						length = datainputstream.readInt();
						// Stored offsets are absolute, and the stream now sits just past this id's
						// entry; e.g. id 1003 with stored offset 500 sits at 32 and skips 468.
						int chunkStart = offset - (8 + (resId - 1000) * 8);
						do {
							long chunkSkipped = datainputstream.skip(chunkStart);
							if (chunkSkipped >= chunkStart) {
								break;
							}
							chunkStart = (int) (chunkStart - chunkSkipped);
						} while (true);
						break;
					}
					datainputstream.mark(length);
					Bitmap bitmap = BitmapFactory.decodeStream(datainputstream);
					Rect rect = new Rect();
					if (bitmap.getNinePatchChunk() == null) {
						if (-1 != targetHeight && -1 != targetWidth) {
							Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
							// createScaledBitmap may return its source unchanged, so the source is
							// recycled only when a new bitmap replaced it.
							if (scaled != bitmap) {
								bitmap.recycle();
							}
							result = new BitmapDrawable(appContext.getResources(), scaled);
						} else if (-1 != targetHeight && -1 == targetWidth) {
							// Width follows the aspect ratio, truncated to an int: a 200x100 image
							// asked for height 50 gets width 100.
							targetWidth = (int) ((float) bitmap.getWidth() / (float) bitmap.getHeight() * targetHeight);
							Logger.debug("img", "w=" + targetWidth + ",h=" + targetHeight);
							Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
							if (scaled != bitmap) {
								bitmap.recycle();
							}
							result = new BitmapDrawable(appContext.getResources(), scaled);
						} else if (-1 != targetWidth && -1 == targetHeight) {
							targetHeight = (int) ((float) bitmap.getHeight() / (float) bitmap.getWidth() * targetWidth);
							Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
							if (scaled != bitmap) {
								bitmap.recycle();
							}
							result = new BitmapDrawable(appContext.getResources(), scaled);
						} else {
							result = new BitmapDrawable(appContext.getResources(), bitmap);
						}
					} else {

						// Nine-patch images keep their decoded size whatever was requested, with
						// an empty padding rect.
						result = new NinePatchDrawable(appContext.getResources(), bitmap, bitmap.getNinePatchChunk(), rect, null);
					}
					datainputstream.close();
					inputstream.close();
				} catch (IOException e) {
					// On a read failure null is returned and nothing is cached, so the next call
					// retries the decode.
					e.printStackTrace();
					result = null;
				}
			}
			if (result != null) {
				// Generated and decoded drawables alike are cached under their id and requested size.
				drawableCache.put(key, new WeakReference(result.getConstantState()));
			}
		}
		return result;
	}

	/**
	 * Recycles the bitmaps of still-reachable cached BitmapDrawables, empties the map and drops
	 * the instance so getInstance builds afresh; drawables already handed out share those bitmaps.
	 */
	public final void clearCache() {
		Iterator iterator = drawableCache.values().iterator();
		while (iterator.hasNext()) {
			WeakReference weakreference = (WeakReference) iterator.next();
			Drawable.ConstantState constantstate;
			if (weakreference != null) {
				constantstate = (Drawable.ConstantState) weakreference.get();
				if (constantstate != null) {
					Drawable drawable = constantstate.newDrawable();
					if (drawable instanceof BitmapDrawable) {
						((BitmapDrawable) drawable).getBitmap().recycle();
					}
				}
			}
		}
		drawableCache.clear();
		instance = null;
	}
}
