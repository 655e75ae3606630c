/*
 * Static helpers that build and immediately show modal Android dialogs on a caller-supplied
 * Activity or Context. One helper shows a custom share sheet and reports which target was tapped
 * through a callback. Several non-cancelable AlertDialog variants differ only in which strings
 * become the title, message and button labels. One helper is a list picker that reports the tapped
 * index. Each helper returns right after show, so results arrive only later through the passed
 * listeners, and calls belong on the UI thread.
 */
package com.lanvevan.common.bitmap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.view.NewShareDialog;

public class DialogUtils {

    /**
     * 分享弹层
     *
     * @param context
     * @param dialogSharePos
     */
    public static void showShareDialog(Activity context, final DialogSharePos dialogSharePos) {
        // Declared final so the anonymous listeners below can capture the dialog and dismiss it
        // themselves.
        final NewShareDialog sDialog = new NewShareDialog(context, R.layout.dialog_share_layout);
        // Cancel only dismisses; dialogSharePos is not called, so the caller gets no signal when
        // the user backs out this way.
        sDialog.setCancelOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });
        // Each share listener dismisses first and then reports a fixed position; the numbers 1 to
        // 5 are what callers switch on, so renumbering one breaks every caller.
        sDialog.setSinaShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
                dialogSharePos.getPos(1); // 新浪微博
            }
        });
        sDialog.setWeixinquanShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
                dialogSharePos.getPos(2); // 微信朋友圈
            }
        });
        sDialog.setWeixinShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
                dialogSharePos.getPos(3); // 微信
            }
        });
        sDialog.setTencentShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
                dialogSharePos.getPos(4); // 腾讯微博
            }
        });
        sDialog.setRenrenShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
                dialogSharePos.getPos(5); // 人人网
            }
        });
        // Returns at once; the chosen target comes back later through dialogSharePos, never as a
        // return value.
        sDialog.show();
    }

    /**
     * Callback for showShareDialog, receiving a position from 1 to 5 after the sheet has been
     * dismissed.
     */
    public interface DialogSharePos {
        void getPos(int pos);
    }

    /**
     * In this overload the title is leftString and the message is rightString, while both button
     * labels come from fixed string resources.
     */
    public static void showDialogNoClick(Activity context, String leftString, String rightString,
                                         DialogInterface.OnClickListener doConfirm, DialogInterface.OnClickListener doCancle) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The icon is a BitmapDrawable created without a bitmap, so it draws no image.
        dialog.setIcon(new BitmapDrawable());
        dialog.setTitle(leftString);
        dialog.setMessage(rightString);
        // Not cancelable, so back presses and outside taps do nothing and a button press is the
        // only way out; a null listener still closes the dialog.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.dialog_confirm, doConfirm);
        dialog.setNegativeButton(R.string.dialog_cancel, doCancle);
        dialog.show();
    }

    /**
     * Here leftString is the message, centerString labels the confirm button and rightString
     * labels the cancel button, under the fixed dialog_title resource.
     */
    public static void showDialogNoClick(Activity context, String leftString, String centerString,
                                         String rightString, DialogInterface.OnClickListener doConfirm, DialogInterface.OnClickListener doCancle) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(new BitmapDrawable());
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(leftString);
        dialog.setCancelable(false);
        dialog.setPositiveButton(centerString, doConfirm);
        dialog.setNegativeButton(rightString, doCancle);
        dialog.show();
    }

    /**
     * 显示dialog
     *
     * @param context
     * @param message
     */
    public static void showDialogNoConfirmClick(Activity context, String message,
                                                DialogInterface.OnClickListener onclickListener) {
        // Single-button variant: with cancelable false, the confirm button is the only way to
        // close it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(new BitmapDrawable());
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.dialog_confirm, onclickListener);
        dialog.show();
    }

    /**
     * 显示dialog
     *
     * @param context
     * @param message
     */
    public static void showDialogNoConfirmClick(Activity context, String message, String cancel,
                                                DialogInterface.OnClickListener onclickListener) {
        // Same as the overload above, except the caller's cancel text labels the one button, which
        // is still the positive button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(new BitmapDrawable());
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(cancel, onclickListener);
        dialog.show();
    }

    /**
     * 显示dialog
     *
     * @param context
     * @param message
     */
    @SuppressWarnings("deprecation")
    public static void showDialogFinish(final Activity context, String message) {
        // Gives the caller no callback; confirming always ends the hosting Activity, so it suits
        // screens that cannot continue.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(new BitmapDrawable());
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing before finish keeps the dialog from still being attached to the
                // window of an Activity that is being torn down.
                dialog.dismiss();
                context.finish();
            }
        });
        dialog.show();
    }

    /**
     * 显示dialog
     *
     * @param context
     * @param message
     */
    public static void showDialogNoClick(Activity context, String message,
                                         DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancle) {
        // Message-only variant: fixed title and fixed confirm and cancel labels, with the caller
        // choosing both listeners.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(new BitmapDrawable());
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.dialog_confirm, confirm);
        dialog.setNegativeButton(R.string.dialog_cancel, cancle);
        dialog.show();
    }

    /**
     * 显示列表dialog
     */
    public static void showListDialog(Context context, String sTitle, String DIALOG_PROVINCE[],
                                      final DoPopupWindow doPop) {
        // Takes a plain Context, but show needs one that can host a window, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(sTitle);

        // A tap passes the zero-based index to doPop; for items {"A","B"}, tapping B calls
        // getPop(1).
        builder.setItems(DIALOG_PROVINCE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPop.getPop(which);
            }
        });

        // Left cancelable, so backing out closes the list without calling doPop.
        builder.create().show();
    }

    /**
     * Callback for showListDialog, where pos indexes the item array given there.
     */
    public interface DoPopupWindow {
        void getPop(int pos);
    }
}
