/*
 * Html calls getDrawable once per image while building its Spanned; each call starts its own
 * asynchronous load and returns at once. When a load completes, the sized bitmap goes into the
 * returned URLDrawable and the same text is set again so the span is measured with the new size.
 */
package com.gt.youxigt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * The pictures of an HTML text: each <img src> gets an empty drawable at once, filled by ImageLoader when
 * the picture arrives; the TextView's text is then set again so that it shows (scaled down to the
 * TextView's width).
 */
public class URLImageGetter implements Html.ImageGetter {
	private Context mContext;
	private TextView mTextView;

	public URLImageGetter(Context context, TextView textView) {
		mContext = context;
		mTextView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		// A new drawable has empty bounds, so the image takes no space until it has loaded.
		final URLDrawable urlDrawable = new URLDrawable();
		ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				int width = loadedImage.getWidth();
				int height = loadedImage.getHeight();
				int maxWidth = mTextView.getWidth();
				// Only shrinks, and only once the TextView has a width; before layout it is 0 and
				// the full size is kept. Example: 800x600 in a 400 wide view becomes 400x300.
				if (0 < maxWidth && maxWidth < width) {
					height = height * maxWidth / width;
					width = maxWidth;
				}
				urlDrawable.drawable = new BitmapDrawable(mContext.getResources(), loadedImage);
				urlDrawable.drawable.setBounds(0, 0, width, height);
				// Both bounds are set: the outer ones size the span in the text, the inner ones
				// size the bitmap drawn inside it.
				urlDrawable.setBounds(0, 0, width, height);
				// Setting the same text again makes the TextView lay out the span anew with its
				// new bounds.
				mTextView.setText(mTextView.getText());
			}
		});
		return urlDrawable;
	}

	/** Stands in the text until its picture has arrived. */
	private static class URLDrawable extends BitmapDrawable {
		/**
		 * Null until the load completes, so draw paints nothing before then.
		 */
		Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
