/*
 * Entry screen for product scanning, with a scan-by-barcode row, a scan-by-QR-code row, a
 * manual-entry row and a history row. A private preference file named "sweep" holds a boolean of
 * the same name. On the first run of process, while that flag is still unset, an explanation panel
 * replaces the main panel, and the agree button swaps them back. The two scan rows open
 * CaptureActivityPortrait and differ only in the extras they pass. process calls findViewById, so
 * it depends on the layout from initPageLayoutID already being set.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

public class SweepActivity extends UniqloBaseActivity implements
        View.OnClickListener {
    private ImageView leftBtn;
    private TextView title;
    private RelativeLayout leftBack;
    RelativeLayout lineCodeRel, inputRel, sweepHistoryRel, QRCodeRel;
    TextView agreeBtn1;
    SharedPreferences preferences;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Sets the shared debug switch on the base application class every time this screen is
        // processed.
        AbsInitApplication.isDebug = true;
        // Fills the inherited mDisplayMetrics with the default display's metrics before anything
        // else runs.
        mDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        SharedPreferences preferences = getSharedPreferences("sweep",
                MODE_PRIVATE);
        // A missing key reads as false, so a fresh install shows the explanation panel.
        boolean isShow = preferences.getBoolean("sweep", false);
        // Show the explanation page only on the first visit
        if(!isShow){
            findViewById(R.id.explain).setVisibility(View.VISIBLE);
            findViewById(R.id.main).setVisibility(View.GONE);
        }
        // The flag is written straight after it is read, so only the first call sees false; commit
        // writes it synchronously before process returns.
        preferences.edit()
                .putBoolean("sweep", true).commit();
    }

    @Override
    protected void initPageView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        title = (TextView) findViewById(R.id.title);
        title.setText("二维码/条形码扫描");
        lineCodeRel = (RelativeLayout) findViewById(R.id.LineCodeRel);
        inputRel = (RelativeLayout) findViewById(R.id.inputRel);
        sweepHistoryRel = (RelativeLayout) findViewById(R.id.sweepHistoryRel);
        QRCodeRel = (RelativeLayout) findViewById(R.id.QRCodeRel);
        agreeBtn1 = (TextView) findViewById(R.id.agreeBtn1);

    }

    @Override
    protected void initPageViewListener() {
        leftBack.setOnClickListener(this);
        lineCodeRel.setOnClickListener(this);
        inputRel.setOnClickListener(this);
        sweepHistoryRel.setOnClickListener(this);
        QRCodeRel.setOnClickListener(this);
        agreeBtn1.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.sweep_layout;
    }

    @Override
    public void onClick(View v) {
        // Only the manual-entry branch reuses this empty Intent via setClass; the other launching
        // branches replace it with a new one.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leftBack:
                finish();
                break;
            case R.id.LineCodeRel:
                // The barcode row sends type 1 and intentType 1, while the QR row below sends 0
                // and 0.
                intent = new Intent(SweepActivity.this, CaptureActivityPortrait.class);
                // setFlags replaces any existing flags with just the no-animation flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("type", 1);
                intent.putExtra("intentType", 1);
                startActivity(intent);
                break;
            case R.id.inputRel:
                intent.setClass(SweepActivity.this, InputQRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.sweepHistoryRel:
                intent = new Intent(SweepActivity.this,
                        SweepHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // History is opened with type 0.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.QRCodeRel:
                intent = new Intent(SweepActivity.this,
                        CaptureActivityPortrait.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("type", 0);
                intent.putExtra("intentType", 0);
                startActivity(intent);
                break;
            case R.id.agreeBtn1:
                // Reverses the first-visit swap made in process.
                findViewById(R.id.explain).setVisibility(View.GONE);
                findViewById(R.id.main).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected ITabBarHelper setTabBar() {
        // Each call builds a new tab bar helper bound to this activity.
        return new TabBarHelper(this);

    }

}
