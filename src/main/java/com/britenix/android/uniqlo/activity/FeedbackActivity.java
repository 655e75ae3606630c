/*
 * Contact-us screen where the user writes feedback and adds an email address, a phone number or
 * both. The screen can also clear the form, call one of three hotlines after a confirm dialog, or
 * open a survey page in WebViewActivity. Submit copies the feedback and email text into feedString
 * and mailString, then calls detection, which validates the form and passes a FeedbackNetHelper to
 * requestNetData. onResponse turns the FeedBackBean reply into a one-button DialogTools alert.
 * msimpleDialog holds the single call-confirm dialog shared by the three hotline rows.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.FeedBackBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.FeedbackNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomDialog;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends UniqloBaseActivity implements OnClickListener {

    private TextView clearBtn, submitBtn;
    private EditText inputFeed, inputEmail;
    /**
     * Unlike feedback and email, the phone number is never cached in a field; detection reads and
     * trims it from the view each time it needs it.
     */
    EditText inputPhone;
    private RelativeLayout dialTelBtn;
    private RelativeLayout surveyBtn;
    /**
     * Both start empty and are overwritten on each submit tap, just before detection reads them.
     */
    private String feedString = "", mailString = "";

    /**
     * Each hotline case first dismisses and drops any earlier dialog before building a new one, so
     * only the newest dialog is kept.
     */
    CustomDialog msimpleDialog;

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        // The title-bar buttons get their listeners here rather than in initPageViewListener;
        // leftBtn goes back and rightBtn goes home through intentToHome.
        findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.rightBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("联系我们");

        inputFeed = (EditText) findViewById(R.id.input_feedback);
        inputEmail = (EditText) findViewById(R.id.input_email);
        clearBtn = (TextView) findViewById(R.id.clearBtn);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        dialTelBtn = (RelativeLayout) findViewById(R.id.dial_tel);
        surveyBtn = (RelativeLayout) findViewById(R.id.surveyBtn);

        inputPhone = (EditText) findViewById(R.id.input_Phone);
    }

    @Override
    protected void initPageViewListener() {
        clearBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        dialTelBtn.setOnClickListener(this);
        surveyBtn.setOnClickListener(this);

        // The two extra hotline rows are found by id only to attach listeners, so they need no
        // fields.
        findViewById(R.id.dial_tel1).setOnClickListener(this);
        findViewById(R.id.dial_tel2).setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        // This screen supplies a TabBarHelper built on itself, while the two account screens
        // return null here.
        return new TabBarHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn://关闭当前界面
                // Hides the keyboard from the focused view's window before the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.rightBtn:
                intentToHome();
                break;
            case R.id.clearBtn://清空输入框
                // Clear empties all three inputs, but feedString and mailString keep their last
                // submitted values until the next submit.
                inputFeed.setText("");
                inputEmail.setText("");
                inputPhone.setText("");
                break;
            case R.id.submitBtn://提交
                feedString = inputFeed.getText().toString();
                mailString = inputEmail.getText().toString();
                detection();
                break;
            case R.id.dial_tel:
                // 拨打客服热线
                if (msimpleDialog != null) {
                    msimpleDialog.dismiss();
                    msimpleDialog = null;
                }
                // Html.fromHtml turns the br tag into a line break, and toString drops styling but
                // keeps that break; setMaxLines(4) leaves room for both lines plus wrapping.
                msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);

                msimpleDialog.setMessage(
                        Html.fromHtml("客服热线：021-5550100<br>服务时间：周一至周五 9:00-17:00 （双休日休息），确定拨打？")
                                .toString());
                ((TextView) msimpleDialog.findViewById(R.id.messageTv)).setMaxLines(4);
                msimpleDialog.setConfirmListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        msimpleDialog.dismiss();
                        // ACTION_CALL places the call directly, without the dialer's own
                        // confirmation, so the dialog's confirm button is the only check; the app
                        // needs the call-phone permission for it to work.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:021-5550100"));
                        startActivity(intent);
                    }
                });
                // The right button only dismisses the dialog, which makes it the cancel choice.
                msimpleDialog.setRightButtonListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        msimpleDialog.dismiss();
                    }
                });
                msimpleDialog.show();
                break;
            // Same flow as dial_tel; only the message text and the tel: URI differ.
            case R.id.dial_tel1:
                // 拨打客服热线
                if (msimpleDialog != null) {
                    msimpleDialog.dismiss();
                    msimpleDialog = null;
                }
                msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);

                msimpleDialog.setMessage(
                        Html.fromHtml("客服热线：400-555-0101<br>服务时间：周一至周日 9:00-18:00 （节假日照常营业），确定拨打？")
                                .toString());
                ((TextView) msimpleDialog.findViewById(R.id.messageTv)).setMaxLines(4);
                msimpleDialog.setConfirmListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        msimpleDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0101"));
                        startActivity(intent);
                    }
                });
                msimpleDialog.setRightButtonListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        msimpleDialog.dismiss();
                    }
                });
                msimpleDialog.show();
                break;
            case R.id.surveyBtn:
                // 网页调查
                Intent intent1 = new Intent(FeedbackActivity.this, WebViewActivity.class);
                // setFlags replaces any existing flags with FLAG_ACTIVITY_NO_ANIMATION, so the
                // survey page opens without a transition.
                intent1.putExtra("url", "https://www.shop.example/cssurvey");
                intent1.putExtra("type", 1);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent1);
                break;
            // Third copy of the hotline flow, again with its own message and number.
            case R.id.dial_tel2:
                // 拨打客服热线
                if (msimpleDialog != null) {
                    msimpleDialog.dismiss();
                    msimpleDialog = null;
                }
                msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);

                msimpleDialog.setMessage(
                        Html.fromHtml("客服热线：400-555-0102<br>服务时间：周一至周日 10:00-19:00 （节假日照常营业），确定拨打？")
                                .toString());
                ((TextView) msimpleDialog.findViewById(R.id.messageTv)).setMaxLines(4);
                msimpleDialog.setConfirmListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        msimpleDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0102"));
                        startActivity(intent);
                    }
                });
                msimpleDialog.setRightButtonListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        msimpleDialog.dismiss();
                    }
                });
                msimpleDialog.show();
                break;
            default:
                break;
        }
    }

    //提交反馈之后的回调函数
    public void onResponse(FeedBackBean response) {
        // A null response is reported as a network failure, result "0" is reported as success, and
        // any other result shows the server's own message.
        if (response != null) {
            if ("0".equals(response.getResult())) {
                DialogTools.getInstance().showOneButtonAlertDialog("信息提交成功，感谢您的支持！", this, false, true);
                // On success only feedback and email are cleared, and the phone field keeps its
                // text.
                inputFeed.setText("");
                inputEmail.setText("");
            } else {
                DialogTools.getInstance().showOneButtonAlertDialog(response.getMessage(), this, false, true);
            }
        } else {
            DialogTools.getInstance().showOneButtonAlertDialog("您当前的网络无法链接，请重试或检查网络设置。", this, false, true);
        }
    }

    /**
     * Checks run in a fixed order: empty feedback, then at least one contact, then the format of
     * each filled contact. The first failure shows a dialog and returns, so a tap sends at most
     * one request. Example: with a valid email and a blank phone, the first three blocks pass or
     * are skipped and the email-only branch sends the request.
     */
    public void detection() {
        // feedString is compared untrimmed here, while both contact fields are trimmed before
        // their checks.
        if (feedString == null || "".equals(feedString)) {
            DialogTools.getInstance().showOneButtonAlertDialog("意见反馈内容不能为空，请重新输入。", this, false, true);
            return;
        }
        if ("".equals(mailString.trim()) && "".equals(inputPhone.getText().toString().trim())) {    //两个都为空
            DialogTools.getInstance().showOneButtonAlertDialog("联系方式至少选填一项", this, false, true);
            return;
        }
        // When both contacts are filled, the phone is validated first, so a bad phone is reported
        // even if the email is bad too.
        if (!"".equals(mailString.trim()) && !"".equals(inputPhone.getText().toString().trim())) {  //两个都不为空
            if (!Tools.isCellPhoneNumber(inputPhone.getText().toString().trim())) {
                DialogTools.getInstance().showOneButtonAlertDialog("抱歉，您输入电话号码有误，请重新输入。", this, false, true);
                return;
            } else {
                // mailString goes to Tools.isEmail and to the request untrimmed, while the phone
                // is always passed trimmed.
                if (Tools.isEmail(mailString)) {
                    requestNetData(new FeedbackNetHelper(NetHeaderHelper.getInstance(), this, feedString,
                            mailString, inputPhone.getText().toString().trim()));    //反馈
                    return;
                } else {
                    DialogTools.getInstance().showOneButtonAlertDialog("抱歉，您输入的电子邮件地址有误，请重新输入。", this,
                            false, true);
                    return;
                }
            }
        }
        // Email-only branch: the phone argument sent is the trimmed empty string.
        if (!"".equals(mailString.trim()) && "".equals(inputPhone.getText().toString().trim())) {    //一个为空
            if (Tools.isEmail(mailString)) {
                requestNetData(new FeedbackNetHelper(NetHeaderHelper.getInstance(), this, feedString,
                        mailString, inputPhone.getText().toString().trim()));    //反馈
                return;
            } else {
                DialogTools.getInstance().showOneButtonAlertDialog("抱歉，您输入的电子邮件地址有误，请重新输入。", this, false, true);
                return;
            }
        }
        // Phone-only branch: mailString, blank after trimming, is sent exactly as typed.
        if ("".equals(mailString.trim()) && !"".equals(inputPhone.getText().toString().trim())) {    //一个为空
            if (!Tools.isCellPhoneNumber(inputPhone.getText().toString().trim())) {
                DialogTools.getInstance().showOneButtonAlertDialog("抱歉，您输入电话号码有误，请重新输入。", this, false, true);
                return;
            } else {
                requestNetData(new FeedbackNetHelper(NetHeaderHelper.getInstance(), this, feedString, mailString,
                        inputPhone.getText().toString().trim()));    //反馈
                return;
            }
        }
    }

    /**
     * onStop and onStart only defer to the base class and add no behaviour.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
