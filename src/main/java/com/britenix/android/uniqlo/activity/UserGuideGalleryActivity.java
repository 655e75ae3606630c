/*
 * Shows a handbook's large images in a swipeable gallery, with an "n/total" counter, a title bar
 * that taps show and hide, and two-finger resizing. The images come from a HandbookList passed in
 * the intent, or else from a network request keyed by handbookid; requestSuccess takes a
 * UserGuiderBean, uses its first handbook, and records it in or removes it from UserGuiderDB and
 * the notebook folder. initPageView fills the view fields and screen sizes that process, the
 * listeners and onTouch later use.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.autogallery.GalleryAdapter;
import com.britenix.android.uniqlo.autogallery.MyGallery;
import com.britenix.android.uniqlo.bean.HandbookList;
import com.britenix.android.uniqlo.bean.UserGuiderBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.db.UserGuiderDB;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.UserGuiderGalleryNetHelper;
import com.britenix.android.uniqlo.view.AlwaysMarqueeTextView;

import java.io.File;

public class UserGuideGalleryActivity extends UniqloBaseActivity implements View.OnClickListener,View.OnTouchListener{


	private MyGallery gallery;
	AlwaysMarqueeTextView title;
	TextView state;
	private RelativeLayout leftBack;
	/**
	 * Number of large images, the denominator of the counter text.
	 */
	public int lenth;
	public boolean isShowTitle = true;
	UserGuiderDB userGuiderDB;
	HandbookList bean;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		 // Type "1111" means the handbook arrived in the intent as "userbean". Any other type
		 // requests it by "handbookId". Both branches use state or gallery, so initPageView must
		 // already have run.
		 Intent intent = getIntent();
		 if(intent.getStringExtra("type").equals("1111")){
			 bean = (HandbookList)intent.getSerializableExtra("userbean");
			 lenth = bean.getBigImages().length;
			 state.setText("1/"+lenth);
			 title = (AlwaysMarqueeTextView)findViewById(R.id.title);
			 title.setText(bean.getHandbookTitle());
			 gallery.setAdapter(new GalleryAdapter(this, bean.getBigImages(), gallery));
		 }else{
			 handbookid = intent.getStringExtra("handbookId");
			 requestNetData(new UserGuiderGalleryNetHelper(NetHeaderHelper
						.getInstance(),this));
		 }
	    
	}
	
	@Override
	protected void initPageView() {
		gallery = (MyGallery)findViewById(R.id.guiderview);
		state = (TextView)findViewById(R.id.currentstate);
		
		userGuiderDB = new UserGuiderDB(getApplicationContext());
		
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		WindowManager windowManager = getWindow().getWindowManager();
		// Stored in static fields that onTouch uses to size the selected item as a multiple of the
		// screen.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		leftBack = (RelativeLayout)findViewById(R.id.leftBack);
		
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		gallery.setOnTouchListener(this);
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Positions are zero-based, so position 0 of 5 images shows "1/5".
				state.setText(arg2+1+"/"+lenth);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// isShowTitle mirrors the title bar's visibility; each tap flips both.
				if(isShowTitle){
					findViewById(R.id.title_layout).setVisibility(View.GONE);
					isShowTitle = false;
				}else{
					findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
					isShowTitle = true;
				}
				
			}
		});
		
	}
	

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_userguidergallery;
	}

	

	@Override
	protected ITabBarHelper setTabBar() {
		// Returning null means the base class builds no tab bar for this screen.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBack:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	public static String handbookid;
	
	public static int screenWidth;
	public static int screenHeight;
	
	/**
	 * A null bean or an empty list changes nothing. If the first handbook's id is already in the
	 * database, its rows and the files under its notebook folder are deleted. Otherwise a row is
	 * inserted with its images/ and bigimages/ folders. In both cases the counter and the gallery
	 * are then set from that handbook.
	 */
	public void requestSuccess(UserGuiderBean obj) {
		if(obj!=null){
			
			HandbookList [] userlists = obj.getHandbookList();
			
			if(userlists.length>0){
				lenth = userlists[0].getBigImages().length;
				
				userGuiderDB.open();
				boolean flag = userGuiderDB.check(userlists[0].getHandbookId());
				String notepath = AppConstant.initNotebookPath();
				if(flag){
					userGuiderDB.deleteall(userlists[0].getHandbookId());
					delAllFile(notepath+"/"+userlists[0].getHandbookId());
					userGuiderDB.close();
					
				}else{
					userGuiderDB.insertdata(userlists[0].getHandbookId(),
							userlists[0].getHandbookTitle(), 
							userlists[0].getHandbookDate(), 
							notepath+"/"+userlists[0].getHandbookId()+"/images/",
							notepath+"/"+userlists[0].getHandbookId()+"/bigimages/");
					
					
					userGuiderDB.close();
				}
				state.setText("1/"+lenth);
				gallery.setAdapter(new GalleryAdapter(this, userlists[0].getBigImages(),gallery));
			}
		}
	}
	
	
	/**
	 * Empties the folder through delAllFile and then deletes the folder itself; any exception is
	 * printed and not rethrown.
	 */
	public static void delFolder(String folderPath) {
		   try {
		     delAllFile(folderPath);
		     String filePath = folderPath;
		     filePath = filePath.toString();
		     java.io.File myFilePath = new java.io.File(filePath);
		     myFilePath.delete();
		    } catch (Exception e) {
		      e.printStackTrace(); 
		    }
		}
	
	 /**
	  * Returns false if the path is missing or is not a directory. Files are deleted directly;
	  * each subdirectory is emptied recursively and then removed. The result is true only if at
	  * least one subdirectory was found.
	  */
	 public static boolean delAllFile(String path) {
		   boolean flag = false;
		   File file = new File(path);
		   if (!file.exists()) {
		     return flag;
		   }
		   if (!file.isDirectory()) {
		     return flag;
		   }
		   String[] tempList = file.list();
		   File temp = null;
		   for (int i = 0; i < tempList.length; i++) {
		      // Avoids a doubled separator when the given path already ends with one.
		      if (path.endsWith(File.separator)) {
		        temp = new File(path + tempList[i]);
		       }
		      else {
		        temp = new File(path + File.separator + tempList[i]);
		       }
		      if (temp.isFile()) {
		        temp.delete();
		       }
		      if (temp.isDirectory()) {
		        delAllFile(path+"/"+ tempList[i]);
		        delFolder(path+"/"+ tempList[i]);
		        flag = true;
		       }
		     }
		   return flag;
		 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Pinch state: the last finger distance that was applied, the latest distance, whether a pinch
	 * is active, and the cumulative scale. currentScale is not reset when the fingers lift.
	 */
	float beforeLenght = 0.0f;
	float afterLenght = 0.0f;
	boolean isScale=false;
	float currentScale = 1.0f;
	// Two-finger pinch resizes the selected gallery item
	 public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        
	            case MotionEvent.ACTION_POINTER_DOWN:
	                beforeLenght = spacing(event); 
		             // A second finger starts a pinch only if the two fingers are more than 5 px
		             // apart.
		             if(beforeLenght > 5f){
		            	 isScale = true;
		             }
	                break;
	                
	            case MotionEvent.ACTION_MOVE:
	            	if(isScale ){
	            	afterLenght = spacing(event);
	                if(afterLenght<5){
	                	return false;
	                }
	                float gapLenght = afterLenght - beforeLenght;  
	                // Returning true consumes the move whenever the distance changed. beforeLenght
	                // moves only after a change of more than 5 px, so small moves add up: from 200
	                // to 203 nothing happens, but at 206 the scale grows by 6/854.
	                if(gapLenght != 0)
	                {
		                if(Math.abs(gapLenght)>5){  
		                    // The scale change is the distance change over 854. Spreading 85.4 px
		                    // adds 0.1, and at scale 1.1 the item is sized 1.1 times the screen.
		                    float scaleRate =  gapLenght/854f;
		                Animation myAnimation_Scale = new ScaleAnimation(currentScale, currentScale+scaleRate, currentScale, currentScale+scaleRate, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		                myAnimation_Scale.setDuration(100);  
		                myAnimation_Scale.setFillAfter(true);  
		                myAnimation_Scale.setFillEnabled(true);  
		                currentScale=currentScale+scaleRate;
		                if(gallery.getSelectedView() != null)
		                	gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(screenWidth*currentScale),(int)(screenHeight*currentScale)));
		                beforeLenght = afterLenght;  
		              
		                }
		                return true;
	                }
	            	}
	            	break;
	            // Lifting either finger ends the pinch, and later moves pass to the gallery.
	            case MotionEvent.ACTION_POINTER_UP:
	            	isScale=false;
	            	break;
	        }
		
		return false;
	}
	    
	    /**
	     * Straight-line distance between pointers 0 and 1, so at least two pointers must be down.
	     */
	    private float spacing(MotionEvent event){  
	        float x = event.getX(0) - event.getX(1);  
	        float y = event.getY(0) - event.getY(1);  
	        return FloatMath.sqrt(x * x + y * y);  
	    }

}
