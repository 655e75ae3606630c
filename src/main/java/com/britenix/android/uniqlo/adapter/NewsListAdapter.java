/*
 * Binds news items into expandable rows with an icon, a large picture, title, date and body text.
 * Each item's isShow flag picks between a collapsed body with a "more" control and an expanded
 * body with an "up" control, and those controls call back into the hosting NewsActivity with the
 * row's position. A share control builds an Intent for ShareActivity and passes it to the share
 * dialog helper instead of starting it directly. Rows are recycled through a holder in the view
 * tag, and every listener is set again on each bind.
 */
package com.britenix.android.uniqlo.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.NewsActivity;
import com.britenix.android.uniqlo.activity.ShareActivity;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.activity.WebViewActivity;
import com.britenix.android.uniqlo.bean.NewsList;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.List;

/**
 * 新闻列表adapter
 * 
 */
public class NewsListAdapter extends ArrayAdapter<NewsList> {

    /**
     * Besides inflating views and loading images, this activity is cast to NewsActivity by the
     * expand and collapse listeners and is the start point for the share and web screens.
     */
    public UniqloBaseActivity activity;

    private List<NewsList> list;

    private ItemHolder itemHolder;

    public NewsListAdapter(UniqloBaseActivity context, List<NewsList> list) {
        super(context, R.layout.item_newsdetail, list);
        activity = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_newsdetail, null);
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.image);
            itemHolder.image = (ImageView) convertView.findViewById(R.id.pic);
            itemHolder.title = (TextView) convertView.findViewById(R.id.title);
            itemHolder.time = (TextView) convertView.findViewById(R.id.time);
            itemHolder.content = (TextView) convertView.findViewById(R.id.content);
            itemHolder.simple = (TextView) convertView.findViewById(R.id.simple);
            itemHolder.moreinfo = (TextView) convertView.findViewById(R.id.moreinfo);
            itemHolder.upinfo = (TextView) convertView.findViewById(R.id.upinfo);
            itemHolder.shareBtn = (TextView) convertView.findViewById(R.id.shareBtn);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind so a recycled row acts on its current position, not
        // the one it was first built for.
        itemHolder.shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShareActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // A null item leaves the Intent without extras, but the share dialog is still
                // shown.
                if (list.get(position) != null) {
                    // The share text is the news title followed by a fixed source suffix, and
                    // comefrom is 0 for news shares.
                    intent.putExtra("shareContent",
                            list.get(position).getNewTitle()
                                    + "。消息来源：优衣库官方手机应用 http://m.uniqlo.cn/");
                    intent.putExtra("shareImage", list.get(position).getNewsBigImage());
                    intent.putExtra("shareUrl", "http://m.uniqlo.com/");
                    intent.putExtra("goodName", "新闻分享-" + list.get(position).getNewTitle());
                    intent.putExtra("productId", list.get(position).getNewId());
                    intent.putExtra("comefrom", 0);
                }
                DialogTools.getInstance().showShareDialog(activity, intent);
            }
        });

        activity.fb.display(itemHolder.icon, list.get(position).getNewsIcon());
        // The large picture is requested at 300 x 298 scaled pixels, e.g. 600 x 596 at
        // scaledDensity 2, while the icon uses the loader's default size.
        activity.fb.display(itemHolder.image, list.get(position).getNewsBigImage(),
                (int) (300 * activity.mDisplayMetrics.scaledDensity),
                (int) (298 * activity.mDisplayMetrics.scaledDensity));
        itemHolder.title.setText(list.get(position).getNewTitle());
        itemHolder.time.setText(list.get(position).getNewsDate());

        // Expanded and collapsed states show the same converted text in different TextViews; only
        // which text view and which toggle are visible changes.
        if (list.get(position).isShow()) {
            itemHolder.upinfo.setVisibility(View.VISIBLE);
            itemHolder.moreinfo.setVisibility(View.GONE);
            itemHolder.content.setVisibility(View.VISIBLE);
            itemHolder.simple.setVisibility(View.GONE);
            // The auto-link mask is set before setText because links are detected when text is
            // set; toString flattens the HTML to plain text, so the links found here are the only
            // clickable spans.
            itemHolder.content.setAutoLinkMask(Linkify.ALL);
            itemHolder.content.setText(Html.fromHtml(
                    list.get(position).getNewsContent().replace("<em>", "<strong>")).toString());
            // LinkMovementMethod lets taps on the detected links reach them.
            itemHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            itemHolder.upinfo.setVisibility(View.GONE);
            itemHolder.moreinfo.setVisibility(View.VISIBLE);
            itemHolder.content.setVisibility(View.GONE);
            itemHolder.simple.setVisibility(View.VISIBLE);
            itemHolder.simple.setAutoLinkMask(Linkify.ALL);
            itemHolder.simple.setText(Html.fromHtml(
                    list.get(position).getNewsContent().replace("<em>", "<strong>")).toString());
            itemHolder.simple.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Expanding calls initView with true and collapsing with false; the cast throws if the
        // host is not a NewsActivity.
        itemHolder.moreinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewsActivity) activity).initView(position, true);
            }
        });
        itemHolder.upinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewsActivity) activity).initView(position, false);

            }
        });
        return convertView;
    }

    public class ItemHolder {
        public ImageView icon, image;

        public TextView title, time, content, simple, moreinfo, upinfo,shareBtn;
    }

    /**
     * A clickable span that opens its stored URL in WebViewActivity without a transition
     * animation.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("url", mUrl);
            activity.startActivity(intent);
        }
    }
}
