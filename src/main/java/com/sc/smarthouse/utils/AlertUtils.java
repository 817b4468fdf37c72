/*
 * Builds and shows MaterialDialogs with a shared look: the title 提示, a 确定 confirm button, and
 * button or widget colours taken from colorPrimaryDark. The message helpers start from
 * getMaterialDialogBuilder, then add content, an icon and any callbacks before calling show. The
 * progress builder is returned unshown, so the caller decides when to show and dismiss it.
 */
package com.sc.smarthouse.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.R;

public class AlertUtils {

    /**
     * Returns an unshown builder with title, confirm text and button colours set. Callers add
     * content and call show themselves.
     */
    public static MaterialDialog.Builder getMaterialDialogBuilder(Context cxt) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(cxt);
        builder.title("提示");
        builder.positiveText("确定");
        builder.positiveColor(cxt.getResources().getColor(R.color.colorPrimaryDark));
        builder.negativeColor(cxt.getResources().getColor(R.color.colorPrimaryDark));
        return builder;
    }

    /**
     * Unlike the builder method, this shows the dialog at once, with no content, and returns the
     * dialog already on screen.
     */
    public static MaterialDialog getMaterialDialog(Context cxt) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(cxt)
                .title("提示")
                .positiveText("确定")
                .positiveColor(cxt.getResources().getColor(R.color.colorPrimaryDark))
                .negativeColor(cxt.getResources().getColor(R.color.colorPrimaryDark))
                .show();
        return materialDialog;
    }

    /**
     * progress(true, 0) makes an indeterminate spinner. Because it is not cancelable, back or
     * outside taps do not close it, so the caller must dismiss it.
     */
    public static MaterialDialog.Builder getMaterialProgress(Context cxt, String contentStr) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(cxt);
        builder.content(contentStr);
        builder.progress(true, 0);
        builder.cancelable(false);
        builder.widgetColor(cxt.getResources().getColor(R.color.colorPrimaryDark));
        return builder;
    }

    /**
     * Shows a single-button message at once, with the given drawable as its icon. The helpers
     * below differ only in the icon they pass.
     */
    public static void alertMsg(Context cxt, String contentStr, int drawableResId) {
        MaterialDialog.Builder builder = getMaterialDialogBuilder(cxt);
        builder.content(contentStr).iconRes(drawableResId).show();
    }

    public static void alertSuccessMsg(Context cxt, String contentStr) {
        alertMsg(cxt, contentStr, R.mipmap.ic_dialog_success);
    }

    public static void alertErrorMsg(Context cxt, String contentStr) {
        alertMsg(cxt, contentStr, R.mipmap.ic_dialog_error);
    }

    public static void alertQuestionMsg(Context cxt, String contentStr) {
        alertMsg(cxt, contentStr, R.mipmap.ic_dialog_question);
    }

    public static void alertWarningMsg(Context cxt, String contentStr) {
        alertMsg(cxt, contentStr, R.mipmap.ic_dialog_warning);
    }

    public static void alertInfoMsg(Context cxt, String contentStr) {
        alertMsg(cxt, contentStr, R.mipmap.ic_dialog_info);
    }

    /**
     * The callback runs only when the confirm button is pressed.
     */
    public static void alertErrorMsgExt(Context cxt, String contentStr, MaterialDialog.SingleButtonCallback cb) {
        MaterialDialog.Builder builder = getMaterialDialogBuilder(cxt);
        builder.content(contentStr).iconRes(R.mipmap.ic_dialog_error).onPositive(cb).show();
    }

    public static void alertSuccessMsgExt(Context cxt, String contentStr, MaterialDialog.SingleButtonCallback cb) {
        MaterialDialog.Builder builder = getMaterialDialogBuilder(cxt);
        builder.content(contentStr).iconRes(R.mipmap.ic_dialog_success).onPositive(cb).show();
    }

    /**
     * Adds a 取消 cancel button and uses the question icon. Each button gets its own callback.
     */
    public static void alertDialog(Context calling, String msg, MaterialDialog.SingleButtonCallback positive, MaterialDialog.SingleButtonCallback negative) {
        getMaterialDialogBuilder(calling).content(msg)
                .content(msg)
                .positiveText("确定")
                .negativeText("取消")
                .iconRes(R.mipmap.ic_dialog_question)
                .onPositive(positive)
                .onNegative(negative)
                .show();
    }

    /**
     * Same two-button dialog, but the caller picks the icon.
     */
    public static void alertDialog(Context calling, String msg, int iconRes, MaterialDialog.SingleButtonCallback positive, MaterialDialog.SingleButtonCallback negative) {
        getMaterialDialogBuilder(calling)
                .content(msg)
                .content(msg)
                .positiveText("确定")
                .negativeText("取消")
                .iconRes(iconRes)
                .onPositive(positive)
                .onNegative(negative)
                .show();
    }
}
