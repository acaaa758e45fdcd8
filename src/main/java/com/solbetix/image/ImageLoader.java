package com.solbetix.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * 网络图片加载: shows the placeholder, downloads the url and hands the bitmap to the handler.
 */
public class ImageLoader {
	/**
	 * One queue shared by every loader, made on the first load.
	 */
	private static RequestQueue requestQueue;

	private String url;
	private ImageView imageView;
	private int placeholder;
	private ImageHandler handler = ImageHandlers.getDefault();

	public ImageLoader(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}

	public void setPlaceholder(int resId) {
		this.placeholder = resId;
	}

	public void setCallback(ImageHandler handler) {
		this.handler = handler;
	}

	public void load() {
		// 0 means no placeholder was set.
		if (placeholder != 0) {
			imageView.setImageResource(placeholder);
		}
		if (requestQueue == null) {
			// Built from the application context, so the shared queue holds no Activity.
			requestQueue = Volley.newRequestQueue(imageView.getContext().getApplicationContext());
		}
		// 0, 0 sets no size limit, so the bitmap decodes at full size. With no error listener, a
		// failed download leaves the placeholder. rounded is always passed as true.
		requestQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				handler.handle(imageView, bitmap, true);
			}
		}, 0, 0, Bitmap.Config.ARGB_8888, null));
	}
}
