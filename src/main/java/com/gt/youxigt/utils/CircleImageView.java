/*
 * Each onDraw turns the drawable into a bitmap, scales it so its shorter side spans the circle's
 * diameter, centres it and paints the circle through a BitmapShader, then strokes the border ring
 * around it. Border width and colour are read once from XML attributes in the constructor; white
 * is the default colour and width 0 draws no ring. ImageView's own drawing and scaleType are not
 * used, since onDraw never calls super.
 */
package com.gt.youxigt.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gt.youxigt.R;

/**
 * 圆形图片（头像、圈子封面）：图片按中心裁剪成圆形，外面一圈边框（border_width、border_color）。
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	/**
	 * Pixels; the circle's radius is reduced by this so the ring still fits inside the view.
	 */
	private int mBorderWidth;

	public CircleImageView(Context c) {
		this(c, null);
	}

	public CircleImageView(Context c, AttributeSet a) {
		this(c, a, 0);
	}

	public CircleImageView(Context c, AttributeSet a, int s) {
		super(c, a, s);
		TypedArray t = c.obtainStyledAttributes(a, R.styleable.CircleImageView, s, 0);
		mBorderWidth = t.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(t.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		t.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Example: a 100x80 view with border 4 gives centre (50,40) and radius 40 - 4 = 36.
		float radius = Math.min(cx, cy) - mBorderWidth;
		// 按中心裁剪：较短的一边缩放到圆的直径
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		// Centres the scaled bitmap: x offset 50 - 72 = -22, y offset 40 - 36 = 4.
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		// CLAMP repeats edge pixels wherever the circle reaches past the bitmap.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		if (mBorderWidth > 0) {
			// A stroke is centred on its path, so a circle at radius + width/2 puts the ring just
			// outside the image, from 36 to 40 in the example.
			canvas.drawCircle(cx, cy, radius + mBorderWidth / 2f, mBorderPaint);
		}
	}

	/** 非位图的图片（如颜色）先画到位图上 */
	private Bitmap getBitmap(Drawable d) {
		if (d == null) {
			return null;
		}
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		// Drawables with no intrinsic size, such as colours, report -1, so at least 2x2 is used.
		int w = Math.max(d.getIntrinsicWidth(), 2), h = Math.max(d.getIntrinsicHeight(), 2);
		// Such drawables get a new bitmap on every draw.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return bitmap;
	}
}
