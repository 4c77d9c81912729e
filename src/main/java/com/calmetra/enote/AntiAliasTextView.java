/*
 * Text view that draws its text with anti-aliasing and bitmap filtering turned on, then strokes a
 * white frame along its four edges.
 */
package com.calmetra.enote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("DrawAllocation")
public class AntiAliasTextView extends TextView {
	/**
	 * A single paint is set up once in the constructor and reused for all four border lines on
	 * every draw.
	 */
	private Paint paint = new Paint();

	public AntiAliasTextView(Context context) {
		this(context, null);
	}

	public AntiAliasTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AntiAliasTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint.setAntiAlias(true);// 抗锯齿
		paint.setColor(Color.WHITE);// 画笔颜色
		paint.setStrokeWidth(7.0f);// 画笔粗细
		paint.setStyle(Paint.Style.FILL);// 填充
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The filter goes on before super.onDraw so that the text is drawn with the added flags;
		// the 0 means no flags are cleared.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 抗锯齿
		super.onDraw(canvas);
		// Each line runs along the view's outer bounds and is centred on the edge, so the 7-pixel
		// stroke straddles the border.
		int width = getWidth();
		int height = getHeight();
		canvas.drawLine(0, 0, width, 0, paint);// 上边框
		canvas.drawLine(width, 0, width, height, paint);// 右边框
		canvas.drawLine(width, height, 0, height, paint);// 下边框
		canvas.drawLine(0, height, 0, 0, paint);// 左边框
	}
}
