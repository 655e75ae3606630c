/*
 * Shows a paged, three-column waterfall of outfit images, with hot/newest sorting, a filter screen
 * and pull-to-refresh paging. Each response arrives in initData, which sets the footer from the
 * total count and passes the item array to initModelListData. That method adds the items to
 * modelList, and AddItemToContainer then places each image through AddImage into whichever column
 * is currently shortest. headerRefreshTag decides whether a response replaces the list or is
 * appended to it. The sort buttons, filter results and header pulls set it true with page 1;
 * footer pulls set it false and advance page. Tapping an image opens AdaptDetailActivity with the
 * whole list and the tapped index.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.ModelItemBean;
import com.britenix.android.uniqlo.bean.ModelListBean;
import com.britenix.android.uniqlo.imageload.Utils;
import com.britenix.android.uniqlo.nethelper.ModelListNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.view.FlowTag;
import com.britenix.android.uniqlo.view.FlowView;
import com.britenix.android.uniqlo.view.LazyScrollView;
import com.britenix.android.uniqlo.view.NewPullRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * U搭配
 */
public class AdaptModelListActivity extends UniqloBaseActivity implements View.OnClickListener,
        NewPullRefreshView.OnHeaderRefreshListener, NewPullRefreshView.OnFooterRefreshListener {

    private TextView title, rightBtn, leftBtn, btnByHot, btnByDate, btnFilter, noDataHint;

    private LazyScrollView gridView; // 自定义的ScrollView

    private LinearLayout waterfall_container; // 放置整个流布局的容器

    private ArrayList<LinearLayout> waterfall_items; // 该容器放置具体的布局内容

    /**
     * Running index of the next image placed. It doubles as that item's position in modelList, so
     * it must be reset together with the list whenever a fresh first page replaces it.
     */
    private int loaded_count = 0; // 表示当前加载的数量

    /**
     * 流布局实现的原理：分成3个大列，横向排列，
     * 每次加载时通过图片的宽高比计算缩放后图片的高度，
     * 然后对比各列的高度，将新加载的图片放置在当前最矮的一列里
     */

    private int column_count = 3;

    /**
     * One map per column, from a row count to that column's cumulative height after that row.
     * After a replacing load, entry 0 maps to 0.
     */
    private HashMap<Integer, Integer>[] pin_mark = null;

    private int[] bottomIndex;

    private int[] column_height;

    /**
     * Number of images placed in each column. It starts at -1 here and is set to 0 on every
     * replacing load; bottomIndex copies it after each placement.
     */
    private int[] lineIndex;

    private int item_width; // 缩放Item Width

    private ArrayList<ModelItemBean> modelList = new ArrayList<ModelItemBean>();

    /**
     * 0 while sorting by hot and 1 while sorting by newest; the sort buttons act only when
     * switching away from the current value.
     */
    private int showTypeTag = 0;

    public String filterIds = "";

    public String sort = "0";// 0热点 1最新

    /**
     * Public, and changed before each request is built. page is 1-based, and pageSize 21 fills
     * seven rows of three.
     */
    public int page = 1, pageSize = 21;

    private int totalCount = 0;

    // 上滑翻页 下拉刷新
    private NewPullRefreshView mPullRefreshView;

    /**
     * true means the next response replaces the list and clears the columns; false means it is
     * appended below the images already shown.
     */
    private boolean headerRefreshTag = true;

    @Override
    protected void process(Bundle savedInstanceState) {
        AbsInitApplication.isDebug = true;
        // initLazyScrollView reads gridView and waterfall_container and builds the column arrays,
        // so it has to run before any response reaches AddItemToContainer.
        initLazyScrollView();
        requestNetData(new ModelListNetHelper(NetHeaderHelper.getInstance(), this));
    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("U搭配");

        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        btnByHot = (TextView) findViewById(R.id.orderbyhot);
        btnByDate = (TextView) findViewById(R.id.orderbydate);
        btnFilter = (TextView) findViewById(R.id.choosefilter);
        noDataHint = (TextView)findViewById(R.id.nodataHint);

        btnByHot.setOnClickListener(this);
        btnByDate.setOnClickListener(this);
        btnFilter.setOnClickListener(this);

        gridView = (LazyScrollView) findViewById(R.id.flowGridView);
        waterfall_container = (LinearLayout) findViewById(R.id.fallviewsContent);
        
        mPullRefreshView = (NewPullRefreshView) findViewById(R.id.pullRefreshView);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_adaptmodellist;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    private void initLazyScrollView() {
        column_height = new int[column_count];
        pin_mark = new HashMap[column_count];
        lineIndex = new int[column_count];
        bottomIndex = new int[column_count];
        for (int i = 0; i < column_count; i++) {
            lineIndex[i] = -1;
            bottomIndex[i] = 0;
            pin_mark[i] = new HashMap<Integer, Integer>();
        }
        gridView.setOnScrollListener(guangListener);
        // Takes 20 dp off the screen width and splits the rest evenly: at 720 px wide and density
        // 2, (720 - 40) / 3 gives 226 px per column.
        item_width = (int) ((mDisplayMetrics.widthPixels - 20 * mDisplayMetrics.density) / column_count); // 计算每个Item的宽度
        gridView.getView();
        waterfall_items = new ArrayList<LinearLayout>();
        for (int i = 0; i < column_count; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams((int) item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.setMargins(5, 0, 5, 0);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(itemParam);
            waterfall_items.add(itemLayout);
            waterfall_container.addView(itemLayout);
        }
    }

    private void initModelListData(ModelItemBean[] dataList, boolean initTag) {
        // On a replacing load the list is cleared, so that loaded_count, which AddItemToContainer
        // resets, again matches each item's index in modelList.
        if (initTag) {
            modelList.clear();
        }
        for (ModelItemBean item : dataList) {
            modelList.add(item);
        }
        // The items must already be in modelList here, because AddImage reads the vote text from
        // modelList at the item's index.
        AddItemToContainer(dataList, initTag);
    }

    private void AddItemToContainer(ModelItemBean[] dataList, boolean initTag) {
        // Empties every column: counters and heights go to zero, the 0 mark is recorded, and
        // drawing caches are released before the child views are removed.
        if (initTag) {
            loaded_count = 0;
            for (int i = 0; i < column_count; i++) {
                lineIndex[i] = 0;
                column_height[i] = 0;
                pin_mark[i].put(new Integer(lineIndex[i]), column_height[i]);
                bottomIndex[i] = 0;
                for (int j = 0; j < waterfall_items.get(i).getChildCount(); j++) {
                    waterfall_items.get(i).getChildAt(j).destroyDrawingCache();
                }
                waterfall_items.get(i).removeAllViews();
            }
        }
        // Declared outside the loop, so an item whose height or width is not numeric reuses the
        // value from the previous item in the same batch, and the first such item uses 0. A width
        // of 0 makes AddImage fall back to a square.
        int hight = 0;
        int width = 0;
        for (int i = 0; i < dataList.length; i++) {
            if (Utils.isNum(dataList[i].getImgHeight())) {
                hight = Integer.parseInt(dataList[i].getImgHeight());
            }
            if (Utils.isNum(dataList[i].getImgWidth())) {
                width = Integer.parseInt(dataList[i].getImgWidth());
            }
                AddImage(dataList[i].getImgUrl(), item_width, width, hight,
                        (int) Math.ceil((double) loaded_count / (double) column_count),loaded_count);
                loaded_count++;
        }
    }

    private void AddImage(String filePath, int item_width, int width, int height, int rowIndex, int index) {
        // 根据实际图片调整缩放后的图片高度
        double w = (double) item_width / (double) width;
        int imgw = item_width;
        // Scales the image to the column width while keeping its aspect ratio: a 400 by 600 image
        // in a 226 px column gives w = 0.565 and imgh = 339. When width is 0, item_width is used
        // as the height instead of the scaled value.
        int imgh = width > 0 ? (int) (height * w) : item_width;
        View view = getLayoutInflater().inflate(R.layout.item_menufalllist, null);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.menu_imgframe);
        // The same LayoutParams object is given to the frame here and to the image below, so the
        // vertical margins set later apply to both.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgw, imgh);
        relativeLayout.setLayoutParams(lp);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linayout);
        final String imgUrl = filePath;
        FlowView item = new FlowView(this, fb);
        item.setId(index);
        FlowTag param = new FlowTag();
        param.setFlowId(index);
        param.setFilePath(imgUrl);
        param.setItemWidth(imgw);
        item.setAdjustViewBounds(true); // 设置边界对齐
        item.setMaxHeight(imgh);
        item.setFlowTag(param);
        lp.setMargins(0, (int) (5 * mDisplayMetrics.density), 0, (int) (5 * mDisplayMetrics.density));
        item.setLayoutParams(lp);
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        // 选择高度最低的地方放置图片
        int columnIndex = GetMinValue(column_height);
        // Equals the index passed in, i.e. loaded_count at placement time. The click listener
        // captures it to look the item up in modelList when tapped.
        final int position = param.getFlowId();

        TextView voletNum = (TextView) view.findViewById(R.id.voletNum);
        voletNum.setText(modelList.get(position).getVoletNum());
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AdaptModelListActivity.this, AdaptDetailActivity.class);
                intent.putExtra("modelId", modelList.get(position).getAdaptId());
                intent.putExtra("modelList", modelList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // The column grows by the scaled image height only; margins and the vote text are not
        // counted. The new row count and cumulative height are then recorded in pin_mark.
        column_height[columnIndex] = column_height[columnIndex] + imgh;
        linearLayout.addView(item);
        waterfall_items.get(columnIndex).addView(view);
        lineIndex[columnIndex] = lineIndex[columnIndex] + 1;
        pin_mark[columnIndex].put(new Integer(lineIndex[columnIndex]), (int) column_height[columnIndex]);
        bottomIndex[columnIndex] = lineIndex[columnIndex];
        fb.display(item, imgUrl);
    }

    /**
     * 获取高度最低的列的序列
     */
    private int GetMinValue(int[] arr) {
        int m = 0;
        int length = arr.length;
        for (int i = 0; i < length; ++i) {
            // Strict less-than keeps the earliest index when columns tie.
            if (arr[i] < arr[m]) {
                m = i;
            }
        }
        return m;
    }
    
    public void initData(ModelListBean data){     
        // Stops both refresh indicators, then decides whether more pages exist. With totalCount 50
        // and pageSize 21, page 2 covers 42 < 50, so the footer stays open; page 3 covers 63, so
        // it closes. A missing or non-numeric total counts as 0 and closes the footer.
        mPullRefreshView.onHeaderRefreshComplete();
        mPullRefreshView.onFooterRefreshComplete();
        if (data != null && Utils.isNum(data.getTotalCount())) {
            totalCount = Integer.parseInt(data.getTotalCount());
            if (totalCount <= page * pageSize) {
                mPullRefreshView.closeFootRefresh();
            }else{
                mPullRefreshView.openFootRefresh();
            }
        }else{
            totalCount = 0;
            mPullRefreshView.closeFootRefresh();
        }
        // An empty or missing list only shows the hint and leaves the images already shown in
        // place, even when a replacing load was expected.
        if(data != null && data.getAdaptList() != null && data.getAdaptList().length > 0){
            if (headerRefreshTag) {
                initModelListData(data.getAdaptList(), true);
            } else {
                initModelListData(data.getAdaptList(), false);
            }
            noDataHint.setVisibility(View.GONE);
        }else{
            noDataHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.orderbyhot:
                // Acts only when switching from newest to hot. It resets to page 1 with a
                // replacing load, restyles both tabs and requests again.
                if (showTypeTag == 1) {
                    showTypeTag = 0;
                    sort = "0";
                    page = 1;
                    headerRefreshTag = true;
                    btnByHot.setBackgroundResource(R.drawable.tab_selected_long);
                    btnByDate.setBackgroundResource(R.drawable.tab_normal_long);
                    btnByHot.setTextColor(Color.BLACK);
                    btnByDate.setTextColor(Color.WHITE);
                    requestNetData(new ModelListNetHelper(NetHeaderHelper
                            .getInstance(), this));
                }
                break;
            case R.id.orderbydate:
                // Same as the hot case, for sort 1.
                if (showTypeTag == 0) {
                    showTypeTag = 1;
                    sort = "1";
                    page = 1;
                    headerRefreshTag = true;
                    btnByHot.setBackgroundResource(R.drawable.tab_normal_long);
                    btnByDate.setBackgroundResource(R.drawable.tab_selected_long);
                    btnByHot.setTextColor(Color.WHITE);
                    btnByDate.setTextColor(Color.BLACK);
                    requestNetData(new ModelListNetHelper(NetHeaderHelper
                            .getInstance(), this));
                }
                break;
            case R.id.choosefilter:
                Intent intent = new Intent();
                intent.setClass(this, AdaptFilterActivity.class);
                intent.putExtra("filterIds", filterIds);
                // Passes the current filter ids to the filter screen; its result comes back in
                // onActivityResult under request code 1001.
                startActivityForResult(intent, 1001);
                break;
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                finish();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 with data reloads; any other result keeps the current filter and
        // list.
        if (requestCode == 1001 && resultCode == 1002 && data != null) {
            filterIds = data.getStringExtra("filterIds");
            page = 1;
            headerRefreshTag = true;
            requestNetData(new ModelListNetHelper(NetHeaderHelper.getInstance(), this));
        }
    }

    // 滚动监听
    LazyScrollView.OnScrollListener guangListener = new LazyScrollView.OnScrollListener() {
        public void onTop() {
        }

        public void onBottom() {
        }

        public void onAutoScroll(int l, int t, int oldl, int oldt) {
            if (modelList != null) {
                // Records the scroll view's measured height on each scroll.
                scroll_height = gridView.getMeasuredHeight();
            }
        }

        public void up() {
        }
    };

    int scroll_height;

	@Override
	public void onFooterRefresh(NewPullRefreshView view) {
        // Set false before requesting so the response is appended. The next page is requested only
        // while the pages loaded so far cover fewer than totalCount; otherwise only the footer
        // indicator is stopped.
        headerRefreshTag = false;
        if (page * pageSize < totalCount) {
            page = page + 1;
            requestNetData(new ModelListNetHelper(NetHeaderHelper
                    .getInstance(), this, false));
        }else{
            mPullRefreshView.onFooterRefreshComplete();
        }
	}

	@Override
	public void onHeaderRefresh(NewPullRefreshView view) {
        // Restarts from page 1 with a replacing load, keeping the current sort and filter.
        page = 1;
        headerRefreshTag = true;
        requestNetData(new ModelListNetHelper(NetHeaderHelper
                .getInstance(), this, false));
	}

}
