/*
 * Shows a promotion page image as a 5×5 grid of cropped tiles drawn on a SurfaceView, with pinch
 * zoom, drag panning and tap targets that open linked regions in a web view. onResume requests the
 * promotion data, and initData turns it into image and coordinate URLs and sizes before it
 * requests the region list. initCoordsDate stores that list in blockList and redraws. myDraw reads
 * the shared zoom state (rate, wMove, hMove, topspace, blockWidthScole) and paints the cached
 * tiles. While tiles are still missing it asks for them and re-runs itself through refreshHandler.
 * The left button switches between the front and back images through changePage, which reloads the
 * sizes and regions.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.BlockResultBean;
import com.britenix.android.uniqlo.bean.CoorBean;
import com.britenix.android.uniqlo.bean.CoorParser;
import com.britenix.android.uniqlo.bean.PromoPageMessage;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.GetCoorNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.PromotionNetHelper;
import com.britenix.android.uniqlo.swallet.MyBroadcastReciver;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.bitmaptools.YKuBitmapUtils;
import com.lanvevan.common.bitmap.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class PromoPageActivity extends UniqloBaseActivity implements OnClickListener {
	private LinearLayout leftBtnLayout;// 切页面button
	private RelativeLayout leftBack;
	int titleHeight = 0;
	/**
	 * Which side is shown, and so which share texts onClick uses: 0 is front first, 1 is back
	 * first.
	 */
	public int pageType = 0;// 0正反， 1反正
	private EditText editText;
	int flag = 0;
	boolean isWalletPackageInstalled = false;// 该机器是否安装了SWallet
	boolean isAddWalletPackage = false;
	boolean isSamSung = false;// 是否三星

	/**
	 * Runs on the main thread after the 50 ms delay started in the first onResume. It copies the
	 * intent's flag into pageType, but only for the values 0 and 1; any other flag leaves pageType
	 * unchanged.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (flag == 1) {
				pageType = 1;
			} else if (flag == 0) {
				pageType = 0;
			}
			return false;
		}
	});
	/**
	 * Placeholder value, replaced in process by 30 scaled pixels. getSelectedBlock subtracts it
	 * from tap Y.
	 */
	private int statusBarHeight = 30;// 状态栏高度
	boolean isFirst = true;
	String ticketId;
	boolean isIntentDetails = false;
	private MyBroadcastReciver mReceiver;

	@Override
	protected void process(Bundle savedInstanceState) {
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Converts fixed dp-like sizes into pixels; for example a scaledDensity of 2 gives
		// statusBarHeight 60 and titleHeight 92.
		statusBarHeight = (int) (30 * mDisplayMetrics.scaledDensity);
		titleHeight = (int) (46 * mDisplayMetrics.scaledDensity);

		/* 统计招潮页面的pv */
		TCAgent.onEvent(PromoPageActivity.this, "10003", "CHIRASHI PV", null);
		SharedPreferences preferences = this.getSharedPreferences("promopage",
				Context.MODE_PRIVATE);
		boolean isShow = true;
		if (!isShow) {
			DialogTools.getInstance().showTipAlertDialog(PromoPageActivity.this);
			preferences.edit().putBoolean("isShow", true).commit();
		}
		// With no front URL there is nothing to show, so the prompt appears and the side-switch
		// button is hidden. Otherwise a loading dialog stays up until initCoordsDate dismisses it.
		promoPageMessage = AppConstant.promoPageMessage;
		if (promoPageMessage == null
				|| promoPageMessage.getPromoWapUrlFront() == null
				|| "".equals(promoPageMessage.getPromoWapUrlFront())) {
			((TextView) findViewById(R.id.title)).setText("本周推荐");
			findViewById(R.id.promptMsg).setVisibility(View.VISIBLE);
			findViewById(R.id.leftBtnLayout).setVisibility(View.GONE);
		} else {
			DialogTools.getInstance().showLoadingDialog(PromoPageActivity.this);
			((TextView) findViewById(R.id.title)).setText(promoPageMessage
					.getTitle());
			findViewById(R.id.promptMsg).setVisibility(View.GONE);
		}
		// Listens for ticket check results; onDestroy unregisters this receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.sample.partners.action.CHECK_TICKET_RESULT");
		mReceiver = new MyBroadcastReciver();
		registerReceiver(mReceiver, intentFilter);
		
		Lotuseed.onPV(PromoPageActivity.this, "本周推荐_正面");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the bottom bar so the image gets the full height; any other orientation
		// shows it again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.bottom).setVisibility(View.GONE);
		} else {
			findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void initPageView() {
		leftBtnLayout = (LinearLayout) findViewById(R.id.leftBtnLayout);
		leftBtnLayout.setVisibility(View.VISIBLE);
		editText = (EditText) findViewById(R.id.editText);
		noDateHint = (TextView)findViewById(R.id.nodataHint);
		leftBack = (RelativeLayout)findViewById(R.id.leftBack);
	}

	/**
	 * Uses reflection to put a ZoomButtonsController with hidden controls into the WebView's
	 * private zoom field. If the field does not exist it is only logged, and nothing changes.
	 */
	public void setZoomControlGone(View view) {
		Field field = null;
		Class givenClass = WebView.class;
		try {
			field = givenClass.getDeclaredField("mZoomButtonsController");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (field != null) {
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls()
					.setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initPageViewListener() {
		leftBtnLayout.setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The share intent is built fresh per click. If promoPageMessage is null, the share dialog
		// still gets the intent, with no extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rightBtn:
			 intent = new Intent(PromoPageActivity.this,
			 ShareActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 Bundle bundle = new Bundle();
			// Front (pageType 0) shares the front content and image; any other value shares the
			// back content.
			if (pageType == 0) {
				if (promoPageMessage != null) {
					intent.putExtra("shareContent",
							promoPageMessage.getPromoShareContent());
					intent.putExtra("shareImage",
							promoPageMessage.getPromoShareImage());
					intent.putExtra("shareUrl", "http://promo.example/global/cn");
					intent.putExtra("comefrom", 2);
				}
				if (promoPageMessage != null) {
					bundle.putString("shareContent",
							promoPageMessage.getPromoShareContent());
					bundle.putString("shareImage",
							promoPageMessage.getPromoShareImage());

					bundle.putString("shareUrl", "http://promo.example/global/cn");
					bundle.putString("goodName", "本周推荐分享-"
							+ promoPageMessage.getTitle());
					bundle.putInt("comefrom", 2);
				}
			} else {
				if (promoPageMessage != null) {
					intent.putExtra("shareContent",
							promoPageMessage.getPromoBackShareContent());
					intent.putExtra("shareImage",
							promoPageMessage.getPromoBackShareImage());
					intent.putExtra("shareUrl", "http://promo.example/global/cn");
					intent.putExtra("goodName", "本周推荐分享-"
							+ promoPageMessage.getTitle());
					intent.putExtra("comefrom", 2);
				}
			}

			 DialogTools.getInstance().showShareDialog(PromoPageActivity.this,intent);

			break;
		case R.id.leftBtnLayout:
			// Switching sides needs a second image URL, so with fewer than two URLs the click does
			// nothing.
			if (data != null && data.getNormal_info() != null
					&& data.getNormal_info().getUrls() != null) {
				if(data.getNormal_info().getUrls().length >= 2) {
					changePage();
				}
			}
			break;
		case R.id.leftBack:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Flips pageType between 0 and 1 only; any other value is left as it is.
	 */
	public void changeBg() {
		if (pageType == 0) {
			pageType = 1;
		} else if (pageType == 1) {
			pageType = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views, the surface callback and the screen size are fetched on every resume, because
		// myDraw and the touch maths depend on screenW and screenH.
		videoView = (SurfaceView) findViewById(R.id.videoView);
		mImg = (ImageView) findViewById(R.id.img);
		sfh = videoView.getHolder();
		sfh.addCallback(new DisplaySurfaceView());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		if (bitmapHelper == null)
			bitmapHelper = YKuBitmapUtils.create(this
					.getApplicationContext());
		bitmapHelper.display(mImg, "http://img1.gtimg.com/nn_house/pics/hv1/24/118/4/290214.png");
		// Promotion data is requested again on every resume; its result leads into initData.
		requestNetData(new PromotionNetHelper(NetHeaderHelper.getInstance(),
				this));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard from covering the surface when the page returns.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		if (getIntent() != null) {
			flag = getIntent().getIntExtra("flag", 0);
		}

		// Only the first resume posts the delayed pageType update; isFirst is cleared from the
		// worker thread once the message is sent.
		if (isFirst) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(50);
						handler.sendEmptyMessage(0);
						isFirst = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_promopage;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	private SurfaceView videoView;
	private ImageView mImg;

	private float blockWidthScole;

	private SurfaceHolder sfh;
	SharedPreferences preferences;
	TranslateAnimation mHiddenAction;
	TranslateAnimation mShowAction;

	/**
	 * Paints the new surface white when it is created; the real tiles come later through myDraw.
	 */
	class DisplaySurfaceView implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			myDrawBg();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
		}

	}


    /**
     * Finger distance when the pinch started, padded as shown in onTouchEvent.
     */
    private float oldLineDistance;
	private Bitmap bmpIcon;
	private int screenH;
	private int screenW;
	private int imgHeight;
	private int imgWidth;
	private YKuBitmapUtils bitmapHelper;
	/**
	 * Current zoom factor; oldRate keeps the factor that the running pinch scales from.
	 */
	private float rate = 1;
	private float oldRate = 1;
	private float currentX;
	private float currentY;
    private boolean isFirstTouch = true;
	private boolean scaleTag = false;
	/**
	 * Value sent as scl= in every tile URL. onTouchEvent picks it from the zoom band once a pinch
	 * ends.
	 */
	private int scl = 4;
	private int wMove = 0;
	private int hMove = 0;
	private int x = 0;
	private int y = 0;

	/**
	 * Ignores all input when initData found no page data. On ACTION_UP it either settles a pinch
	 * or, if no pinch happened, treats a short press as a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(hasPageDateTag){
			if (event.getAction() == MotionEvent.ACTION_UP) {		
				
				isFirstTouch = true;
				oldRate = rate;
			
				// Snaps scl to the final zoom and clamps it. A normal-height image can zoom 1 to
				// 2.1, and a tall one 0.5 to 1.5. For example, rate 1.2 on a normal image gives
				// scl 2, and rate 2.5 is clamped to 2.1 with scl 1.
				if (scaleTag) {
					if(!imgHeightBigTag){
						if (rate <= 1) {
							scl = 4;
						} else if (rate < 1.4) {
							scl = 2;
						} else if (rate < 2.1) {
							scl = 1;
						} else {
							scl = 1;
							rate = (float) 2.1;
						}
					}else{
						if (rate <= 0.5) {
							scl = 4;
						} else if (rate < 1) {
							scl = 2;
						} else if (rate < 1.5) {
							scl = 1;
						} else {
							scl = 1;
							rate = (float) 1.5;
						}
					}
					oldRate = rate;
					myDraw();
					scaleTag = false;
				} else {// 点击
					// A tap counts only if the finger moved less than 30 density pixels on both
					// axes; at density 2 that is 60 px.
					if (Math.abs(dowmX - event.getX()) < 30
							* mDisplayMetrics.density
							&& Math.abs(dowmY - event.getY()) < 30
									* mDisplayMetrics.density) {
						onTitleClick(dowmX, dowmY);
					}
				}
			} else if (event.getPointerCount() > 1) {
				if (event.getPointerCount() == 2) {
					if (isFirstTouch) {
						// The 400 scaled-pixel padding damps the zoom. At scaledDensity 2, fingers
						// going from 200 to 400 px apart give rate 1 × 1200/1000 = 1.2 rather than
						// 2.
						oldLineDistance = (float) Math.sqrt(Math.pow(
								(event.getX(1) - event.getX(0)), 2)
								+ Math.pow((event.getY(1) - event.getY(0)), 2)) + 400* mDisplayMetrics.scaledDensity;
						isFirstTouch = false;
					} else {
						float newLineDistance = (float) Math.sqrt(Math.pow(
								(event.getX(1) - event.getX(0)), 2)
								+ Math.pow((event.getY(1) - event.getY(0)), 2)) + 400* mDisplayMetrics.scaledDensity;
						rate = oldRate * (newLineDistance / oldLineDistance);
						// Out-of-range values are clamped without redrawing, and oldRate follows
						// the clamp so the pinch continues from the limit.
						if (oldRate != rate) {
							scaleTag = true;
							if(!imgHeightBigTag){
								if (rate > 2.1) {
									rate = (float) 2.1;
									oldRate = rate;
								} else if(rate < 1){
									rate = 1;
									oldRate = rate;
								}else{
									myDraw();
								}
							}else{
								if (rate > 1.5) {
									rate = (float) 1.5;
									oldRate = rate;
								} else if(rate < 0.5){
									rate = (float) 0.5;
									oldRate = rate;
								}else{
									myDraw();
								}
							}
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Records the start of a tap or drag; x and y then track the last position for
				// drag deltas.
				dowmX = x = (int) event.getX();
				dowmY = y = (int) event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE && !scaleTag) {
				wMove -= (x - (int) event.getX());
				hMove -= (y - (int) event.getY());
				x = (int) event.getX();
				y = (int) event.getY();
				myDraw();
			}
		}
		return true;
	}

	private Canvas canvas;
	private Rect srcRect = new Rect();
	private Paint blankPaint = new Paint();

	/**
	 * The first coordinate argument is used as the vertical position and the second as the
	 * horizontal one. It fills a translucent red rectangle (alpha 150), then draws its four edges
	 * opaque over it.
	 */
	private void drawRectTitle(Canvas canvas, int title_startX, int title_startY,
			int title_width, int title_height) {
		blankPaint.setARGB(150, 255, 10, 10);
		srcRect.left = title_startY;
		srcRect.top = title_startX;
		srcRect.right = title_startY + title_width;
		srcRect.bottom = title_startX + title_height;
		canvas.drawRect(srcRect, blankPaint);
		srcRect.left = title_startY + 1;
		srcRect.top = title_startX + 1;
		srcRect.right = title_startY + title_width + 1;
		srcRect.bottom = title_startX + title_height + 1;
		blankPaint.setAlpha(255);
		blankPaint.setStrokeWidth(1);
		
		canvas.drawLine(title_startY, title_startX, title_startY+title_width, title_startX, blankPaint);
		canvas.drawLine(title_startY, title_startX+title_height, title_startY+title_width, title_startX+title_height, blankPaint);
		canvas.drawLine(title_startY, title_startX, title_startY, title_startX+title_height, blankPaint);
		canvas.drawLine(title_startY+title_width, title_startX, title_startY+title_width, title_startX+title_height, blankPaint);
	}
	
	/**
	 * Opens the URL of the region under the tap in WebViewActivity; a tap outside every region
	 * does nothing.
	 */
	private void onTitleClick(int posX, int posY){
		Log.e("Log", "posX:"+posX+"---posY:"+posY);
		CoorBean item = getSelectedBlock(posX, posY);
		if(item != null){
			Intent intent = new Intent(PromoPageActivity.this,WebViewActivity.class);
			intent.putExtra("url", item.getUrl());
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	}
	
	/**
	 * Maps the tap back to image space and compares it with each region's corners scaled by
	 * blockWidthScole. Example: rate 1, currentX 0, tap X 300 and scale 2; a region from 400 to
	 * 800 covers 200 to 400 on screen, so it matches. The first match in list order wins.
	 */
	private CoorBean getSelectedBlock(int posX, int posY){
		float wDown = (posX-currentX)/rate/rate;
		float hDown = (posY-statusBarHeight-currentY)/rate/rate;
		Log.e("Log", "wDown:"+wDown+"--hDown:"+hDown+"--currentX:"+currentX+"--rate:"+rate+"--statusBarHeight:"+statusBarHeight+"--currentY"+currentY+"--blockWidthScole"+blockWidthScole);
		for(int i=0;i<blockList.size();i++){
			CoorBean item = blockList.get(i);
			if(wDown>item.getPoint1X()/blockWidthScole&&wDown<item.getPoint2X()/blockWidthScole&&hDown>item.getPoint1Y()/blockWidthScole&&hDown<item.getPoint2Y()/blockWidthScole){
				return item;
			}
		}
		return null;
	}

	/**
	 * Switches the side and logs a page view for the new one. It reloads the sizes from
	 * zoom_data[1] for that side and requests its regions. blockList is cleared first, so no
	 * highlight rectangles show until initCoordsDate gets the new list.
	 */
	private void changePage() {
		if(pageType == 0){
			pageType = 1;
			Lotuseed.onPV(PromoPageActivity.this, "本周推荐_反面");
		}else if(pageType == 1){
			pageType = 0;
			Lotuseed.onPV(PromoPageActivity.this, "本周推荐_正面");
		}
		if(data != null){
			blockList.clear();
			if(!isFront) {//切到正面
				isFront = true;
			
				imgWidth = Integer.parseInt(data.getNormal_info().getZoom_data()[1].getFront().getImg_width());
				imgHeight = Integer.parseInt(data.getNormal_info().getZoom_data()[1].getFront().getImg_height()); 
				blockWidth = (int) (imgWidth / 5.0);
				blockHeight = (int) (imgHeight / 5.0);
				blockWidthScole = Float.parseFloat(""+imgWidth)/screenW;
				imgHeightShow = (int) (screenW/((float)imgWidth)*imgHeight);
				// A tall image is reset to no pan and zoom 1 with scl 2, and topspace centres it.
				// For example, screenH 1280 at density 2 leaves 1128 px; a shown height of 1500
				// gives topspace (1500 − 1128)/2 = 186.
				if(imgHeightShow > screenH-76*mDisplayMetrics.density){
					topspace = (int)(imgHeightShow-(screenH-76*mDisplayMetrics.density))/2;
					hMove=0;
					wMove=0;
					rate=1;
					scl = 2;
					oldRate = rate;
					imgHeightBigTag = true;
				}else{
					imgHeightBigTag = false;
				}
				
				if(pageType==0){
					mFrontBlockUrl = data.getScene7_domain()+"/"+data.getScene7_path()+"/"+data.getNormal_info().getXml_urls()[0];
				}else{
					mFrontBlockUrl = data.getScene7_domain()+"/"+data.getScene7_path()+"/"+data.getNormal_info().getXml_urls()[1];
				}
				requestNetData(new GetCoorNetHelper(NetHeaderHelper.getInstance(),mFrontBlockUrl, PromoPageActivity.this));
			}else{
				isFront = false;
				imgWidth = Integer.parseInt(data.getNormal_info().getZoom_data()[1].getBack().getImg_width());
				imgHeight = Integer.parseInt(data.getNormal_info().getZoom_data()[1].getBack().getImg_height()); 
				blockWidth = (int) (imgWidth / 5.0);
				blockHeight = (int) (imgHeight / 5.0);
				blockWidthScole = Float.parseFloat(""+imgWidth)/screenW;
				imgHeightShow = (int) (screenW/((float)imgWidth)*imgHeight);
				if(imgHeightShow > screenH-76*mDisplayMetrics.density){
					topspace = (int)(imgHeightShow-(screenH-76*mDisplayMetrics.density))/2;
					hMove=0;
					wMove=0;
					rate=1;
					scl = 2;
					oldRate = rate;
					imgHeightBigTag = true;
				}else{
					imgHeightBigTag = false;
				}
				requestNetData(new GetCoorNetHelper(NetHeaderHelper.getInstance(),mBackBlockUrl, PromoPageActivity.this));
			}
			myDraw();
		}
	}

	/**
	 * Clears the surface to white; surfaceCreated calls it before any tiles are drawn.
	 */
	public void myDrawBg() {
		canvas = sfh.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.WHITE);
			canvas.save();
		}
		sfh.unlockCanvasAndPost(canvas);
	}

	/**
	 * Draws the 25 tiles from the bitmap memory cache, scaled about the screen centre. Each
	 * missing tile starts a load and sets refreshTag, so a redraw is scheduled in 100 ms. This
	 * repeats until every tile is cached.
	 */
	public void myDraw() {
		try {
			refreshTag = false;
			canvas = sfh.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.WHITE);
				canvas.save();
				canvas.scale(rate, rate, screenW / 2, screenH / 2);

				// width and height are the top-left of the grid. Example: screenW 1000 and rate 1
				// with no pan give width 0. With blockHeight 600 and scale 2, the grid is 1500
				// tall, so at screenH 1800 height is 900 − 750 + topspace.
				int width = screenW / 2 - (int) (screenW * rate / 2) + wMove;
				int height = screenH / 2 - (int) (blockHeight / blockWidthScole * rate * 5 / 2) + hMove + topspace;
				// currentX and currentY are the grid origin that getSelectedBlock uses to turn
				// taps into image coordinates.
				currentX = wMove*rate-(int) (screenW * rate * rate)/2+screenW / 2;
				currentY = hMove*rate-(int) (blockHeight / blockWidthScole * rate* rate * 5)/2 + screenH / 2 + topspace*rate;
				for (int i = 4; i >= 0; i--) {
					for (int j = 4; j >= 0; j--) {
						String url = "";
						// Tile URLs crop the source image. With blockWidth 400 and blockHeight
						// 600, the tile j=2, i=1 requests crop=800,600,400,600.
						if(isFront){
							url = mFrontImgUrl
									+ "scl=" + scl + "&crop="
									+ blockWidth * j + ","
									+ blockHeight * i + "," + blockWidth + ","
									+ blockHeight;
						}else{
							url = mBackImgUrl
									+ "scl=" + scl + "&crop="
									+ blockWidth * j + ","
									+ blockHeight * i + "," + blockWidth + ","
									+ blockHeight;
						}
						 bmpIcon = bitmapHelper.getBitmapFromMemoryCache(url);
						if (bmpIcon == null) {
							refreshTag = true;
							bitmapHelper.display(mImg, url);
						}
						dst.left = (int) (width + j
								* (screenW / 5.0 * rate));
						dst.top = (int) (height + i
							* (blockHeight / blockWidthScole * rate));
						dst.right = (int) (width + (j + 1)
								* (screenW / 5.0 * rate));
						dst.bottom = (int) (height + (i + 1)
							* (blockHeight / blockWidthScole * rate));
						if (bmpIcon != null) {
							canvas.drawBitmap(bmpIcon, null, dst, paint);
						}
					}
				}
				// Outlines every clickable region on top of the tiles, in the same scaled space.
				for(int i=0;i<blockList.size();i++){
					drawRectTitle(canvas,
							(int)(blockList.get(i).getPoint1Y()/blockWidthScole*rate+height),
							(int)(blockList.get(i).getPoint1X()/blockWidthScole*rate+width),
							(int)(blockList.get(i).getWidth()/blockWidthScole*rate),
							(int)(blockList.get(i).getHeight()/blockWidthScole*rate));
				}
				canvas.restore();
				sfh.unlockCanvasAndPost(canvas);
				if (refreshTag) {
					refreshHandler.sendEmptyMessageDelayed(1001, 100);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int dowmX, dowmY;
	private boolean refreshTag = true;
	private Rect dst = new Rect();

	/**
	 * These initializers run while imgWidth and imgHeight are still 0, so both start at 0 until
	 * initData or changePage sets them.
	 */
	private int blockWidth = imgWidth / 5;
	private int blockHeight = imgHeight / 5;
	private Paint paint;

	private boolean isFront = true;

	private String mFrontImgUrl = "";

	private String mFrontBlockUrl = "";

	private String mBackImgUrl = "";

	private String mBackBlockUrl = "";

	private ArrayList<CoorBean> blockList = new ArrayList<CoorBean>();

	/**
	 * Every message redraws while refreshTag is set. myDraw then keeps re-sending message 1001
	 * until all tiles are in the cache.
	 */
	private Handler refreshHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (refreshTag) {
				myDraw();
			}
		}

	};

	private int topspace = 0;

	private int imgHeightShow = 0;
	
	/**
	 * True when the image scaled to screen width is taller than the screen minus 76 density
	 * pixels. It picks the zoom limits and scl bands in onTouchEvent.
	 */
	private boolean imgHeightBigTag = false;//一屏显示不下
	
	private boolean hasPageDateTag = true;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing refreshTag stops the refresh loop from drawing after destruction.
		refreshTag = false;
		bitmapHelper.clearMemoryCache();
		try {
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException unregisteredByItself) {
			// the receiver unregisters itself once it has handled a result
		}
	}
	
	private TextView noDateHint;//没数据提示
	/**
	 * Receives the parsed region list, replaces blockList, closes the loading dialog and redraws
	 * with the outlines.
	 */
	public void initCoordsDate(Object data){
		DialogTools.getInstance().dismissLoadingdialog();
		CoorParser coorParser = (CoorParser)data;
		blockList = coorParser.getData();
		myDraw();
	}

	private PromoPageMessage promoPageMessage;
	private BlockResultBean data;
	public void initData(BlockResultBean data) {
		this.data = data;
		// Needs normal_info with at least one image URL; otherwise the no-data hint shows and
		// touch handling is turned off.
		if(data.getNormal_info() != null&&data.getNormal_info().getUrls() != null && data.getNormal_info().getUrls().length >= 1) {
			mFrontImgUrl = data.getScene7_domain() + "/"
					+ data.getScene7_path() + "/"
					+ data.getNormal_info().getUrls()[0] + "?";
			if(pageType==0){
				mFrontBlockUrl = data.getScene7_domain()+"/"+data.getScene7_path()+"/"+data.getNormal_info().getXml_urls()[0];
			}else{
				mFrontBlockUrl = data.getScene7_domain()+"/"+data.getScene7_path()+"/"+data.getNormal_info().getXml_urls()[1];
			}
			// Sizes always come from zoom_data[1].front here. blockWidthScole is image pixels per
			// screen pixel; for example an image 2000 wide on a 1000 px screen gives 2.0, and a
			// height of 3000 is shown as 1500.
			imgWidth = Integer.parseInt(data.getNormal_info().getZoom_data()[1].getFront().getImg_width());
			imgHeight = Integer.parseInt(data.getNormal_info().getZoom_data()[1].getFront().getImg_height());
			// The back image and regions are set only when there are at least two region XML URLs;
			// otherwise they stay empty.
			if(data.getNormal_info().getXml_urls().length >= 2){
				mBackImgUrl = data.getScene7_domain() + "/"
						+ data.getScene7_path() + "/"
						+ data.getNormal_info().getUrls()[1] + "?";
				mBackBlockUrl = data.getScene7_domain()+"/"+data.getScene7_path()+"/"+data.getNormal_info().getXml_urls()[1];
			}
			
			blockWidth = (int) (imgWidth / 5.0);
			blockHeight = (int) (imgHeight / 5.0);
			blockWidthScole = Float.parseFloat(""+imgWidth)/screenW;
			imgHeightShow = (int) (screenW/((float)imgWidth)*imgHeight);
			if(imgHeightShow > screenH-76*mDisplayMetrics.density){
				topspace = (int)(imgHeightShow-(screenH-76*mDisplayMetrics.density))/2;
				scl = 2;
				imgHeightBigTag = true;
			}else{
				imgHeightBigTag = false;
			}
			requestNetData(new GetCoorNetHelper(NetHeaderHelper.getInstance(),mFrontBlockUrl, this));
			// The notice shows only when it is non-empty, is not the text "null", and its
			// updatetime differs from the stored one. Storing the new updatetime means each notice
			// shows once.
			if (null != data.getNormal_info().getNotice()&& !"".equals(data.getNormal_info().getNotice()) && !"null".equals(data.getNormal_info().getNotice()) && null != data.getNormal_info().getUpdatetime()
					&& !data.getNormal_info().getUpdatetime().equals(Utils.getProPageNoticeTime(PromoPageActivity.this))) {
				showNoticeDialog(data.getNormal_info().getNotice());
				Utils.setProPageNoticeTime(PromoPageActivity.this, data.getNormal_info().getUpdatetime());
			}
			hasDate();
		}else{
			noPageDateHint();
		}
	}
	
	private void noPageDateHint(){
		hasPageDateTag = false;
		noDateHint.setVisibility(View.VISIBLE);
	}
	
	private void hasDate(){
		hasPageDateTag = true;
		noDateHint.setVisibility(View.GONE);
	}
	/**
	 * The dialog is shown once, then resized to the full display size and shown again with the new
	 * layout attributes.
	 */
	private void showNoticeDialog(String notice) {
		final Dialog alertDialog = new Dialog(PromoPageActivity.this,R.style.dialog);
		LayoutInflater inflanter = this.getLayoutInflater();
		View view = inflanter.inflate(R.layout.dialog_simple, null);
		alertDialog.setContentView(view);
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		
		TextView noticeTxt = (TextView) view.findViewById(R.id.notice);
		noticeTxt.setText(notice);

		TextView btn = (TextView) view.findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setCancelable(true);
		alertDialog.show();
		// 设置dialog的宽高为屏幕的宽高
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		lp.width = display.getWidth();
		lp.height = display.getHeight();
		lp.gravity = Gravity.CENTER;
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.show();
	}
}
