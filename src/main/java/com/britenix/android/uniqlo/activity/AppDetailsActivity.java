/*
 * Shows one recommended app. The app id from the launching intent is set on an AppDetailNetHelper
 * and requested, and onResponse fills in the icon, name, description and a horizontal strip of
 * preview images. The download button opens WebViewActivity with the stored bean's download URL,
 * and does nothing until a response has stored that bean. Preview sizes and gaps scale by
 * widthPixels / 320, and computePosition turns the strip's scroll offset into a preview index
 * using those widths.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.AppDetailBean;
import com.britenix.android.uniqlo.nethelper.AppDetailNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

/**
 * app推荐
 */
public class AppDetailsActivity extends UniqloBaseActivity {
    HorizontalScrollView horizontalView;

    LinearLayout previewImageLin;

    ImageView appIcon;

    TextView appName;

    TextView downLoadBtn;

    TextView contentTxt;

    // 预览图之间的间距
    int spaceWidth;

    String appId;

    AppDetailBean bean;

    int imageViewsize;

    // 预览图宽度(含间距)
    int imageItemWidth;

    /**
     * Index last computed by computePosition; it is updated only when the newly computed index
     * differs.
     */
    int lastPosition;

    int currentPosition;

    @Override
    protected void process(Bundle savedInstanceState) {
        // Without an intent no request is made, so the page stays empty.
        if(getIntent() != null){
            appId = getIntent().getStringExtra("appId");
            AppDetailNetHelper appDetailNetHelper = new AppDetailNetHelper(NetHeaderHelper.getInstance(), this);
            appDetailNetHelper.appId = appId;
            requestNetData(appDetailNetHelper);
        }
    }

    @Override
    protected void initPageView() {
        findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title)).setText("app推荐");
        previewImageLin =(LinearLayout)findViewById(R.id.previewImageLin);
        appIcon =(ImageView)findViewById(R.id.appIcon);
        appName =(TextView)findViewById(R.id.appName);
        contentTxt =(TextView)findViewById(R.id.contentTxt);
        downLoadBtn =(TextView)findViewById(R.id.downLoadBtn);
        horizontalView = (HorizontalScrollView) findViewById(R.id.horizontalView);
    }

    @Override
    protected void initPageViewListener() {

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intentToHome();
            }
        });

        downLoadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps until onResponse has stored a non-null bean.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AppDetailsActivity.this, WebViewActivity.class);
                intent.putExtra("url", bean.downloadUrl);
                startActivity(intent);
            }
        });
    }

    public void computePosition() {
        // Index of the preview at the current scroll offset. For example, scrollX 600, spaceWidth
        // 30 and imageItemWidth 282 give (630) / 282 = 2. This needs onResponse to have set
        // imageItemWidth from a non-empty preview list first.
        currentPosition = (int) Math.floor((horizontalView.getScrollX() + spaceWidth) / imageItemWidth);
        if (currentPosition != lastPosition) {
            lastPosition = currentPosition;
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_appdetails;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    public void onResponse(AppDetailBean bean) {
        // A null bean leaves the page and the stored bean unchanged.
        if (bean != null) {
            this.bean = bean;
            inflateImage(bean.appIcon, appIcon, 0, true);
            appName.setText(bean.appName);
            contentTxt.setText(bean.describle);
            
            // With no preview images the strip stays empty and the width fields keep their
            // previous values.
            if(bean.previewImageList != null && bean.previewImageList.size()>0){
                imageViewsize = bean.previewImageList.size();
                for(int i=0;i<imageViewsize;i++){
                    ImageView imageView = new ImageView(this);
                    inflateImage(bean.previewImageList.get(i), imageView, 0, true);
                    // widthPixels / 320 is integer division, so sizes grow in whole steps: 720 px
                    // gives 2, making each preview 252 by 446 px with a 30 px right margin.
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(126*(mDisplayMetrics.widthPixels/320), 223*(mDisplayMetrics.widthPixels/320));
                    layout.setMargins(0, 0, 15*(mDisplayMetrics.widthPixels/320), 0);
                    imageView.setLayoutParams(layout); 
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    previewImageLin.addView(imageView);
                }
                
                // Set after the loop for computePosition, and equal to the right margin given to
                // each preview.
                spaceWidth = 15*(mDisplayMetrics.widthPixels/320);
                // Continuing the 720px example, this gives 252 + 30 = 282.
                imageItemWidth = 126*(mDisplayMetrics.widthPixels/320)+spaceWidth;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
