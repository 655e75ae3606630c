/*
 * Shows the signed-in user's saved products in a grid and lets them open, remove or go add more.
 * process requests the list; onResponse copies the returned array into the shared list and either
 * fills the grid or shows an empty prompt. The edit button toggles isEdit and rebuilds the adapter
 * with that flag, and in edit mode a tap on a hide view calls deletePro, whose success handler
 * shows a toast and requests the list again. A result of "10000" from either request opens a
 * dialog that signs the user out and sends them to LoginActivity.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.ProductcollectAdapter;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.bean.Productcollect;
import com.britenix.android.uniqlo.bean.ProductcollectBeans;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.db.FavoriteDB;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.ProductCollectNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductCollectActivity extends UniqloBaseActivity implements OnClickListener {
    private TextView back, edit, add;
    /**
     * Read by the item-click handler and passed to every new adapter, so it decides both whether
     * taps open details and how items are drawn.
     */
    private boolean isEdit = false;// 判断是否是在编辑状态
    private RelativeLayout promptMsg, editRL;
    private TextView nothing;
    private GridView collectView;
    private ProductcollectAdapter adapter;

    /**
     * Shared with the adapter by reference; onResponse clears and refills it in place, and
     * positions from the grid index straight into it.
     */
    private ArrayList<ProductcollectBeans> list = new ArrayList<ProductcollectBeans>();
    private Cursor cursor;
    private FavoriteDB db;
    private StringBuffer ids = new StringBuffer();
    private CustomDialog msimpleDialog;

    @Override
    protected void process(Bundle savedInstanceState) {
        // Initial load; the same request is sent again after each successful delete to refresh the
        // grid.
        requestNetData(new ProductCollectNetHelper(NetHeaderHelper.getInstance(), this));
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("商品收藏夹");
        back = (TextView) findViewById(R.id.leftBtn);
        TextView queding = (TextView) findViewById(R.id.rightBtn);
        // The right button is shown and later wired to intentToHome, while the separate
        // rightBtnEdit view handles edit mode.
        queding.setVisibility(View.VISIBLE);
        edit = (TextView) findViewById(R.id.rightBtnEdit);
        editRL = (RelativeLayout) findViewById(R.id.editRL);
        collectView = (GridView) findViewById(R.id.collectgrid);
        promptMsg = (RelativeLayout) findViewById(R.id.promptMsg);
        edit.setText("编辑");
        back.setVisibility(View.VISIBLE);
        nothing = (TextView) findViewById(R.id.nothing);
        add = (TextView) findViewById(R.id.add);

        nothing.setText("您还没有收藏的商品，点击添加商品");
    }

    @Override
    protected void initPageViewListener() {
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mInt = new Intent();
                mInt.setClass(ProductCollectActivity.this, MallActivity.class);
                startActivity(mInt);
                // Finishing here removes this list from the back stack, so returning from the mall
                // does not land on the old list.
                finish();
            }
        });
        findViewById(R.id.rightBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToHome();
            }
        });
        collectView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Taps in edit mode are ignored, so removing items never opens the detail page by
                // accident.
                if (!isEdit) {

                    Intent intent = new Intent();
                    intent.setClass(ProductCollectActivity.this, PrdDetailActivity.class);
                    // The grid position indexes list directly, which holds because the adapter was
                    // built over this same list.
                    intent.putExtra("content", list.get(arg2).getProductId());
                    intent.putExtra("productPrice", list.get(arg2).getProductPrice());

                    startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_productcollect;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return new TabBarHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn: {
                // In edit mode the back button first leaves edit mode instead of closing the
                // screen; only a second press finishes.
                if (!isEdit) {
                    finish();
                } else {
                    edit.setText("编辑");
                    isEdit = false;
                    adapter = new ProductcollectAdapter(ProductCollectActivity.this, isEdit, list);
                    adapter.notifyDataSetChanged();
                    collectView.setAdapter(adapter);
                }
            }
            break;
            case R.id.rightBtnEdit: {

                // Each toggle builds a fresh adapter rather than changing the old one, since the
                // edit flag is passed only through the constructor.
                if (!isEdit) {
                    isEdit = true;
                    edit.setText("完成");
                    adapter = new ProductcollectAdapter(ProductCollectActivity.this, isEdit, list);
                    adapter.notifyDataSetChanged();
                    collectView.setAdapter(adapter);

                } else {
                    isEdit = false;
                    edit.setText("编辑");
                    adapter = new ProductcollectAdapter(ProductCollectActivity.this, isEdit, list);
                    adapter.notifyDataSetChanged();
                    collectView.setAdapter(adapter);
                }
            }
            break;
            case R.id.hide: {
                // The tapped view's tag must be an Integer position into list; any other tag type
                // makes this cast throw ClassCastException.
                int point = (Integer) v.getTag();
                deletePro(list.get(point).getProductId());
            }
            break;

        }
    }

    public void onResponse(Productcollect obj) {
        // Only result "0" with a non-null array updates the grid; a null response or any other
        // result code besides "10000" leaves the screen as it was.
        if (obj != null && obj.getList() != null && "0".equals(obj.getResult())) {
            if (obj.getList().length >= 1) {
                collectView.setVisibility(View.VISIBLE);
                promptMsg.setVisibility(View.GONE);
                // Clearing first makes a reload after a delete replace the items instead of
                // appending to them.
                list.clear();
                for (int i = 0; i < obj.getList().length; i++) {
                    list.add(obj.getList()[i]);
                }
                // The adapter is created on the first response only; later responses reuse it and
                // just notify it of the new contents.
                if (adapter == null) {
                    adapter = new ProductcollectAdapter(this, isEdit, list);
                    collectView.setAdapter(adapter);
                } else {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

            } else {

                collectView.setVisibility(View.GONE);
                promptMsg.setVisibility(View.VISIBLE);
                // An empty list forces the screen out of edit mode, hides the edit bar and
                // detaches the edit listener, so edit mode cannot be entered with nothing to edit.
                isEdit = false;
                edit.setText("编辑");
                editRL.setVisibility(View.GONE);
                edit.setOnClickListener(null);
            }
        } else if (obj != null && "10000".equals(obj.getResult())) {
            // Result "10000" gets the same sign-out dialog that logout builds, here inline.
            msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, false);
            msimpleDialog.setMessage(obj.getMessage());
            msimpleDialog.setConfirmListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    UserHelper.getInstance(ProductCollectActivity.this).loginOut();
                    Intent mIntent = new Intent();
                    mIntent.setClass(ProductCollectActivity.this, LoginActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mIntent);
                    ProductCollectActivity.this.finish();
                }
            });
            msimpleDialog.show();
        }

    }

    public void deletePro(String productId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productId", productId);
        // The request target comes from the delectCollect string resource and the body is just the
        // productId; the success callback casts the parsed response back to CommonBean.
        CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.delectCollect), map, new CommonBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object response) {
                deleteProSuccess((CommonBean) response);
            }
        }, new CommonNetHelper.DataFailListener() {
            // Failures are swallowed: no message is shown and the list is not reloaded.
            @Override
            public void datafail(ErrorInfo error) {
            }
        }, true);
        requestNetData(netHelper);
    }

    public void deleteProSuccess(CommonBean commonBean) {
        // On "0" the server's message is shown and the list is fetched again, so the grid reflects
        // the deletion only after that second response reaches onResponse.
        if ("0".equals(commonBean.getResult())) {
            showToast(commonBean.getMessage());
            requestNetData(new ProductCollectNetHelper(NetHeaderHelper.getInstance(), this));

        } else if ("10000".equals(commonBean.getResult())) {
            logout(commonBean.getMessage());
        }
    }

    public void logout(String msg) {
        // Confirming signs the user out, opens LoginActivity without a transition animation and
        // finishes this screen, so back does not return to the favorites of the signed-out user.
        msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, false);
        msimpleDialog.setMessage(msg);
        msimpleDialog.setConfirmListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UserHelper.getInstance(ProductCollectActivity.this).loginOut();
                Intent mIntent = new Intent();
                mIntent.setClass(ProductCollectActivity.this, LoginActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mIntent);
                ProductCollectActivity.this.finish();
            }
        });
        msimpleDialog.show();
    }
}
