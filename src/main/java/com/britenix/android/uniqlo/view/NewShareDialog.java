/*
 * A bottom-anchored share sheet: the constructor inflates the given layout into a dialog styled
 * with custom_dialog and pins its window to the bottom edge. Each setter looks up one button by id
 * in that layout and attaches the caller's click listener to it, so the layout must contain that
 * id.
 */
package com.britenix.android.uniqlo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britenix.android.uniqlo.R;

public class NewShareDialog extends Dialog {
    public NewShareDialog(Activity context, int uniqlo_share_dialog) {
        super(context, R.style.custom_dialog);
        setContentView(uniqlo_share_dialog);

        Window window = getWindow();
        // Width fills the screen while height follows the content, so the sheet hugs the bottom
        // edge; setAttributes is what applies these values to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setCancelOnClick(View.OnClickListener listener) {
        findViewById(R.id.cancel_btn).setOnClickListener(listener);
    }
    public void setSinaShareListener(View.OnClickListener listener) {
        findViewById(R.id.sinaBtn).setOnClickListener(listener);
    }

    public void setTencentShareListener(View.OnClickListener listener) {
        findViewById(R.id.tencentBtn).setOnClickListener(listener);
    }

    public void setRenrenShareListener(View.OnClickListener listener) {// 分享到人人事件
        findViewById(R.id.renrenBtn).setOnClickListener(listener);
    }

    public void setWeixinShareListener(View.OnClickListener listener) {// 分享到微信好友事件
        findViewById(R.id.weixinBtn).setOnClickListener(listener);
    }

    public void setWeixinquanShareListener(View.OnClickListener listener) {// 分享到微信朋友圈事件
        findViewById(R.id.weixinquanBtn).setOnClickListener(listener);
    }
}
