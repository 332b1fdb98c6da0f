/*
 * Draws a row of page indicators, as circles or bars according to pointShape, and highlights the
 * one at currentIndex with the selected paint. Sizes, colors and fill styles come from XML
 * attributes read once in the constructor, and the paints are built from them right after, so
 * later changes need the setters. Nothing shows until setPointCount gives a count: with zero the
 * view measures 0 by 0 and draws nothing. The width is always (pointSize + pointSpacing) times the
 * count, and the measure specs are ignored.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.melrefen.wallet.R;

/**
 * 此控件配合ViewPager使用，ViewPager.setOnPageChangeListener里，在
 * void onPageSelected(int position)时，调用setCurrentIndex处理
 * 通过setPointCount设置点的数量
 *
 * selectedStyle 1 为填充 其他为边框
 * normalStyle 1 为填充 其他为边框
 *
 * bar 样式时 height 控制 高度 width 控制 单个条宽度 left 0
 * 动态隐藏 显示时 调用setPointCount 设置条数 调用 setCurrentIndex设置当前选中
 * 此时 调用getPointCount判断是否可见
 * 新设置shape attr 为 int类型 1 为圆点 2 为条状 默认为 1
 */

public class ViewPagerIndicator extends View {
	/** 总共的圆点数量*/
	private int pointCount = 0;
	/** 当前索引号*/
	private int currentIndex = 0;
	/** 圆点的尺寸*/
	private int pointSize;
	/** 被选中时的颜色*/
	private int currentColor;
	/** 正常状态下的颜色*/
	private int normalColor;
	/** 圆点之间的间距*/
	private int pointSpacing;
	/** 当前颜色的Paint*/
	private Paint selectedPaint;
	/** 未被选中时的Paint*/
	private Paint normalPaint;

	/**
	 * For both style fields, 1 fills and any other value outlines; readAttributes overwrites these
	 * initial values.
	 */
	private int selectedStyle = 1;
	private int normalStyle = 2;
	/**
	 * Bar height only; circles use pointSize.
	 */
	private int pointHeight;
	/**
	 * 1 draws circles and 2 draws bars; any other value draws nothing and measures a height of 0.
	 */
	private int pointShape;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initPaints();
	}

	private void drawCircles(Canvas canvas) {
		for (int i = 0; i < pointCount; i++) {
			// Each point sits centered in a square cell whose side is pointSize + pointSpacing.
			PointF pointCenter = computePointCenter(i);
			if (i == currentIndex) {
				// The radius uses integer division, so a pointSize of 11 gives a radius of 5.
				canvas.drawCircle(pointCenter.x, pointCenter.y, pointSize / 2,
						selectedPaint);
			} else {
				canvas.drawCircle(pointCenter.x, pointCenter.y, pointSize / 2,
						normalPaint);
			}
		}
	}

	private void drawBars(Canvas canvas) {
		for (int i = 0; i < pointCount; i++) {
			// Example: pointSize 20 and spacing 10 put bar 2 at left 60 and right 80; bars run
			// from top 0 down to pointHeight.
			float left = (pointSize + pointSpacing) * i;
			float top = 0;
			float right = left + pointSize;
			float bottom = pointHeight;
			if (i == currentIndex) {
				canvas.drawRect(left, top, right, bottom, selectedPaint);
			} else {
				canvas.drawRect(left, top, right, bottom, normalPaint);
			}
		}
	}

	/**
	 * 计算圆点的圆心坐标
	 * 
	 * @param index
	 *            角标
	 * @return 坐标位置
	 */
	private PointF computePointCenter(int index) {
		// Example: pointSize 10, spacing 10 and index 2 give x = 40 + 10 = 50 and y = 10.
		int x = index * (pointSize + pointSpacing) + (pointSize + pointSpacing)
				/ 2;
		int y = (pointSize + pointSpacing) / 2;
		return new PointF(x, y);
	}

	/**
	 * 读取属性
	 * 
	 * @param context
	 *            上下文对象
	 * @param attrs
	 *            属性集
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.ViewPagerIndicator);
		try {
			// Sizes default to 10 pixels when the attribute is absent.
			pointSize = array.getDimensionPixelSize(
					R.styleable.ViewPagerIndicator_pointSize, 10);
			pointHeight = array.getDimensionPixelSize(
					R.styleable.ViewPagerIndicator_pointHeight, 10);
			pointShape = array.getInteger(
					R.styleable.ViewPagerIndicator_pointShape, 1);
			pointSpacing = array.getDimensionPixelSize(
					R.styleable.ViewPagerIndicator_pointSpacing, 10);
			currentColor = array.getColor(
					R.styleable.ViewPagerIndicator_currentColor, Color.RED);
			normalColor = array.getColor(
					R.styleable.ViewPagerIndicator_normalColor, Color.WHITE);
			// 选中点的样式属性
			selectedStyle = array.getInteger(1, 1);
			// The default here is 1, so without the attribute, normal points are filled and the
			// field's initial 2 is replaced.
			normalStyle = array
					.getInteger(R.styleable.ViewPagerIndicator_normalStyle, 1);

		} finally {
			// Recycled in finally, so the TypedArray is returned even if a read throws.
			array.recycle();
		}
	}

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		selectedPaint = new Paint();
		normalPaint = new Paint();
		selectedPaint.setAntiAlias(true);

		if (selectedStyle == 1) {
			selectedPaint.setStyle(Paint.Style.FILL);
		} else {
			selectedPaint.setStyle(Paint.Style.STROKE);
			// Outlined points are drawn with a 2-pixel stroke.
			selectedPaint.setStrokeWidth(2f);
		}
		selectedPaint.setColor(currentColor);

		normalPaint.setAntiAlias(true);
		if (normalStyle == 1) {
			normalPaint.setStyle(Paint.Style.FILL);
		} else {
			normalPaint.setStyle(Paint.Style.STROKE);
			normalPaint.setStrokeWidth(2f);
		}
		normalPaint.setColor(normalColor);
	}

	/**
	 * 设置当前索引号
	 * 
	 * @param index
	 *            索引号
	 */
	public void setCurrentIndex(int index) {
		// Only redraws; an index outside 0 to pointCount-1 leaves every point in the normal paint.
		currentIndex = index;
		postInvalidate();
	}

	/**
	 * 获取点的数量
	 * 
	 * @return 点的数量
	 */
	public int getPointCount() {
		return pointCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing to draw until setPointCount has given a positive count.
		if (pointCount == 0) {
			return;
		}
		switch (pointShape) {
		case 1:
			drawCircles(canvas);
			break;
		case 2:
			drawBars(canvas);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (pointCount == 0) {
			setMeasuredDimension(0, 0);
			return;
		}
		// Example: 3 points of size 10 with spacing 10 give a width of 60.
		int maxWidth = (pointSize + pointSpacing) * pointCount;
		int maxHeight = 0;
		switch (pointShape) {
		case 1:
			// Circles take a full cell as height, for example 20 for size 10 and spacing 10.
			maxHeight = pointSize + pointSpacing;
			break;
		case 2:
			maxHeight = pointHeight;
			break;
		default:
			break;
		}
		setMeasuredDimension(maxWidth, maxHeight);
	}

	/**
	 * 设置当前颜色的值
	 * 
	 * @param color
	 *            颜色的值
	 */
	public void setCurrentColor(int color) {
		this.currentColor = color;
		// The paint is updated too, since initPaints ran only once.
		selectedPaint.setColor(color);
		requestLayout();
	}

	/**
	 * 设置点形状
	 * 
	 * @param shape
	 *            点形状
	 */
	public void setPointShape(int shape) {
		this.pointShape = shape;
		// Remeasures, because the height depends on the shape.
		requestLayout();
	}

	/**
	 * 设置点的数量
	 * 
	 * @param count
	 *            数量
	 */
	public void setPointCount(int count) {
		this.pointCount = count;
		// Remeasures, because the width depends on the count, and a count of zero collapses the
		// view.
		requestLayout();
	}

	/**
	 * 设置点的高度
	 * 
	 * @param height
	 *            高度
	 */
	public void setPointHeight(int height) {
		// Only stores the value; it is used on the next measure and draw pass.
		this.pointHeight = height;
	}

	/**
	 * 设置点的尺寸
	 * 
	 * @param size
	 *            尺寸
	 */
	public void setPointSize(int size) {
		// Only stores the value for the next measure and draw pass.
		this.pointSize = size;
	}

}
