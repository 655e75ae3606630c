/*
 * Shows a coupon being marked as used. With an `imgUrl` extra, the coupon image spins 350 degrees
 * about its centre in 400 ms. When that ends, the `usedTag` stamp is revealed and shrinks from
 * double size to normal in 200 ms. Without the extra, the stamp stays hidden.
 */
package com.britenix.android.uniqlo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

public class CouponUseSuccessActivity extends UniqloBaseActivity implements View.OnClickListener { 
	private ImageView couponImg;
	private ImageView usedTag;
	private String imgUrl = "";
 
	@Override
	public void onClick(View v) { 
		int which = v.getId();  
		switch (which) {
		case R.id.leftBtn:  
			finish();
			break;
		case R.id.rightBtn:  
			this.intentToHome();
			break;
  
		default:
			break;
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		imgUrl = getIntent().getStringExtra("imgUrl");
		
		// A missing URL skips both animations and hides the stamp, so the stamp only appears
		// together with an image.
		if(imgUrl != null){
			
			fb.display(couponImg, imgUrl);
			myAnimation_Rotate =new RotateAnimation(0,350,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			myAnimation_Rotate.setDuration(400);
		    // Keeps the image at its final 350-degree angle instead of snapping back.
		    myAnimation_Rotate.setFillAfter(true);
		    couponImg.startAnimation(myAnimation_Rotate);
		    myAnimation_Rotate.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					usedTag.setVisibility(View.VISIBLE);
					usedTag.startAnimation(myAnimation_Scale);
				}
			});
		    
		    
		    // Scales from 2.0 to 1.0 on both axes about the centre, and `AccelerateInterpolator`
		    // makes the stamp land faster at the end.
		    myAnimation_Scale = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
	    	myAnimation_Scale.setDuration(200); 
	    	myAnimation_Scale.setFillAfter(true);
			myAnimation_Scale.setInterpolator(new AccelerateInterpolator());

		}else{
			
			usedTag.setVisibility(View.GONE);
			
		}
		
		
	}
	private Animation myAnimation_Rotate;
	private Animation myAnimation_Scale;

	@Override
	protected void initPageView() { 
		couponImg = (ImageView) findViewById(R.id.couponImg);
		usedTag = (ImageView) findViewById(R.id.usedTag);
	}

	@Override
	protected void initPageViewListener() {
		((TextView)findViewById(R.id.leftBtn)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.rightBtn)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.leftBtn)).setOnClickListener(this);
		((TextView)findViewById(R.id.rightBtn)).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("已使用优惠券");
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_couponusesuccess;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	
	
}
