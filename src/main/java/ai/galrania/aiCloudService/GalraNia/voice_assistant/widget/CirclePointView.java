/*
 * Draws a circular volume dial: a white arc with a gradient from a fixed 150° start to the current
 * angle, a knob bitmap at that angle, and a small dot bitmap for every 10° of sweep. setProgress
 * turns a number into the angle and invalidates. onDraw rebuilds the shader and the bitmap
 * positions from that angle on each draw, using sizes converted from dp once in init.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CirclePointView extends View{

	int value;
	LinearGradient shader;
	Paint paint;
	/**
	 * Start angle in degrees. Canvas angles run clockwise from the positive x axis because y grows
	 * downward, so 150° lies below and to the left of the centre.
	 */
	final int STARTPOSION = 150;
	Bitmap mBmp,mBmp2;
	Rect srcRect,dstRect,srcRect2;
	float gradientwidth,radioPoint,radioPoint2;
	float PointOrgX,PointOrgY;
	RectF area;
	Context mContext;
	public CirclePointView(Context context) {
		super(context);
		value = STARTPOSION;
		this.mContext = context;
		init();
	}
	public CirclePointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		value = STARTPOSION;
		this.mContext = context;
		init();
	}
	public CirclePointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		value = STARTPOSION;
		this.mContext = context;
		init();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Offsets the number by the start angle and wraps once past 360: 100 gives 250, and 250 gives
	 * 400 - 360 = 40.
	 */
	public void setProgress(int num){
		if ((num+STARTPOSION)<360) {
			value = num+STARTPOSION;
		}else{
			value = (num+STARTPOSION) - 360;
		}
		invalidate();
	}
	
	public void init(){
		paint = new Paint();
		float penWidth = DensityUtil.dip2px(mContext, 150f/18);
		paint.setStrokeWidth(penWidth);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		gradientwidth  = DensityUtil.dip2px(mContext, 1098 /5f);
		radioPoint  = DensityUtil.dip2px(mContext, 2010/20f);
		
		PointOrgX = DensityUtil.dip2px(mContext, 2372/20f);
		PointOrgY = DensityUtil.dip2px(mContext, 2372/20f);
		
		float startpoint = DensityUtil.dip2px(mContext,386/20f);
		area = new RectF(startpoint, startpoint, gradientwidth, gradientwidth);
		
		mBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.btn_volume);
		srcRect = new Rect(0, 0, mBmp.getWidth(), mBmp.getHeight());

		mBmp2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.point_volume);
		radioPoint2  = DensityUtil.dip2px(mContext, 1600/20f);
		srcRect2 = new Rect(0, 0, mBmp2.getWidth(), mBmp2.getHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// The gradient runs from the start point to the current point on a circle of radius
		// gradientwidth / 2 around PointOrgX, PointOrgY, fading from alpha 40 to opaque white.
		double gradientSx = gradientwidth /2f * Math.cos(Math.toRadians(STARTPOSION)) + PointOrgX;
		double gradientSy = gradientwidth /2f * Math.sin(Math.toRadians(STARTPOSION)) + PointOrgY;
		double gradientex = gradientwidth /2f * Math.cos(Math.toRadians(value)) + PointOrgX;
		double gradientey = gradientwidth /2f * Math.sin(Math.toRadians(value)) + PointOrgY;
		shader = new LinearGradient((int)gradientSx, (int)gradientSy, (int)gradientex, (int)gradientey, Color.argb(40,255,255,255), Color.argb(255,255,255,255),
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		
		// Sweep from the start to the current angle, measured across the wrap: value 40 gives 360
		// - (150 - 40) = 250.
		int value_gredient;
		if (value >= STARTPOSION) {
			value_gredient = value - STARTPOSION;
		}else{
			value_gredient  = 360 -(STARTPOSION - value);
		}
		
		// Integer division rounds the sweep down to a multiple of 10, so the arc grows in 10°
		// steps; a sweep of 257 draws 250.
		canvas.drawArc(area, STARTPOSION,value_gredient/10*10, false, paint);
		
		//btn
		int offset = (int)DensityUtil.dip2px(mContext, 700/20f)/2;
		// The knob sits at radius radioPoint and at the current angle rounded down to 10°, with
		// its top-left corner shifted up and left by half of 35dp.
		double dgree_point = Math.toRadians(value/10*10);
		
		float left = (float) (PointOrgX - offset + radioPoint*Math.cos(dgree_point));  
		float top  = (float) (PointOrgY - offset + radioPoint*Math.sin(dgree_point));
		
		dstRect = new Rect((int)left, (int)top, (int)left + mBmp.getWidth(), (int)top + mBmp.getHeight());
		canvas.drawBitmap(mBmp, srcRect, dstRect, null);
		
		//point
		int offset2 = (int)DensityUtil.dip2px(mContext, 120/20f)/2;
		// One dot per full 10° of sweep, stepping back 10° at a time from the rounded current
		// angle at radius radioPoint2; a sweep of 250 draws 25 dots.
		for (int i = 0; i < value_gredient/10; i++) {
			dgree_point = Math.toRadians(value/10*10 - i * 10);

			left = (float) (PointOrgX -offset2 + radioPoint2*Math.cos(dgree_point));  
			top  = (float) (PointOrgY -offset2 + radioPoint2*Math.sin(dgree_point));

			dstRect = new Rect((int)left, (int)top, (int)left + mBmp2.getWidth(), (int)top + mBmp2.getHeight());
			canvas.drawBitmap(mBmp2, srcRect2, dstRect, null);	
		}

	}
}
