/*
 * Builds and shows the SDK's Android dialogs: plain Dialogs themed with the style resource named
 * xy_dialog, AlertDialogs with zero to two buttons, and indeterminate progress dialogs. The show*
 * helpers call show() before returning, so callers get a dialog that is already visible and can
 * only attach extra listeners or dismiss it. The resource-id progress variant resolves its string
 * and delegates to the string variant. One instance method changes a dialog's showing flag through
 * a superclass field found by reflection.
 */
package com.galvafen.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Build;
import android.view.WindowManager;

import com.galvafen.sdk.utils.GalvaFenResourceUtil;

import java.lang.reflect.Field;

/**
 * Dialog生成工具类
 */
public class GalvaFenDialogUtil {

    /**
     * 获取一个位于给定窗体内的默认样式的Dialog。
     */

    public static Dialog getCustomDialog(Activity activity) {
        // The style id is looked up by name on each call, so the three Dialog factories here share
        // the xy_dialog theme. A bare Dialog has no content until the caller sets one.
        return new Dialog(activity, GalvaFenResourceUtil.getStyle(activity,
                "xy_dialog"));
    }

    /**
     * 获取一个位于给定窗体内的默认样式的自定义视图
     *
     * @param activity   窗体对象
     * @param resLayout 需要显示的Layout文件
     * @return 相应的Dialog对象
     */
    public static Dialog getCustomDialog(Activity activity, int resLayout) {
        Dialog dialog = new Dialog(activity, GalvaFenResourceUtil.getStyle(
                activity, "xy_dialog"));
        // setContentView inflates the layout immediately, so resLayout must be a valid layout id,
        // and findViewById on the returned dialog works before show().
        dialog.setContentView(resLayout);
        return dialog;
    }

    /**
     * 获取一个系统级窗口类型的对话框
     *
     * @param context 上下文对象
     * @return 相应的Dialog对象
     */
    @SuppressWarnings("deprecation")
    public static Dialog getWinDialog(Context context) {
        // Accepts any Context, such as the application context, unlike the Activity-based
        // factories above.
        Dialog dialog = new Dialog(context, GalvaFenResourceUtil.getStyle(context,
                "xy_dialog"));
        // The window type must be set before show(). TYPE_SYSTEM_ALERT, or TYPE_APPLICATION_OVERLAY
        // from Android 8 on, lets the dialog appear without an activity window, but it needs the
        // SYSTEM_ALERT_WINDOW permission.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    /**
     * 显示普通对话框，指定按钮为“确定”，显示文本为String
     *
     * @param context 上下文
     * @param rid     title的string id
     * @param message 显示的消息
     * @param listener   对于“确定”的事件回调
     */
    public static AlertDialog showAlertDialog(Context context, int rid, String message,
                                              OnClickListener listener) {
        // The title id is resolved first, so an unknown id throws Resources.NotFoundException
        // before any dialog is built.
        String title = context.getResources().getString(rid);
        return new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).show();
    }

    /**
     * 显示普通对话框，无按钮
     * @param context 上下文
     * @param title title的字符串
     * @param message 显示的消息
     */
    public static AlertDialog showAlertDialog(Context context, String title,
                                              String message) {
        // With no buttons and default cancelability, this dialog closes only through the back key
        // or a dismiss() on the returned object.
        return new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message).show();
    }

    /**
     * 展示无法取消并需要点击“确定”的Alert Dialog
     */
    public static AlertDialog showAlertDialog(Context context, String title,
                                              String message, OnClickListener listener) {
        // setCancelable(false) blocks the back key, so the OK button or a dismiss from code is the
        // only way out. With a null listener the button still just closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener).show();
    }

    /**
     * 展示Dialog，需要指定按钮为“确定”和“取消”，同时可以提供相应的回调方法。
     */
    public static AlertDialog showAlertDialog(Context context, String title,
                                              String message, OnClickListener okListener,
                                              OnClickListener cancelListener,
                                              OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
        // The dismiss listener is attached after show() and still fires on any later close,
        // whether by a button, the back key or dismiss(). A null listener is skipped rather than
        // clearing an existing one.
        if (dismissListener != null)
            dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /**
     * 展示Dialog，指定“确定”与“取消”的名称，同时可以提供相应的回调方法。
     */
    public static AlertDialog showAlertDialog(Context context, String title,
                                              String message, String okTitle, String cancelTitle,
                                              OnClickListener okListener, OnClickListener cancelListener,
                                              OnDismissListener dismissListener) {
        // Same as the previous overload but with labels supplied by the caller. A null or empty
        // label leaves that button out.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, okListener)
                .setNegativeButton(cancelTitle, cancelListener).show();
        if (dismissListener != null)
            dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /**
     * 展示ProgressDialog。
     *
     * @param mContext         上下文。
     * @param title            标题
     * @param message          提示信息
     * @param cancelListener   返回键按键事件监听（可取消Dialog）
     */
    public static ProgressDialog showProgressDialog(Context mContext,
                                                    String title, String message,
                                                    OnCancelListener cancelListener) {
        // The two true arguments make the spinner indeterminate and the dialog cancelable, so the
        // back key cancels it and fires the cancelListener set on the next line.
        ProgressDialog progressDialog = ProgressDialog.show(mContext, title,
                message, true, true);
        progressDialog.setOnCancelListener(cancelListener);
        return progressDialog;

    }

    /**
     * 展示ProgressDialog。使用Resource Id表示显示的值。
     *
     * @param mContext         上下文。
     * @param msgResId         标题
     * @param message          提示信息
     * @param cancelListener   返回键按键事件监听（可取消Dialog）
     */
    public static ProgressDialog showProgressDialog(Context mContext,
                                                    int msgResId, String message,
                                                    OnCancelListener cancelListener) {
        // The resolved string becomes the title argument, and message passes through unchanged.
        return showProgressDialog(mContext,
                mContext.getResources().getString(msgResId), message,
                cancelListener);
    }

    // 通过反射修改对话框的mShowing字段，控制点击按钮后是否关闭
    public void setAlertDialogIsClose(DialogInterface alertDialog, Boolean isClose) {
        try {
            // Only the immediate superclass of the runtime class is searched. This works only when
            // the dialog's class directly extends the class declaring mShowing; otherwise
            // NoSuchFieldException is raised.
            Field field = alertDialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);

            // isClose is unboxed into the boolean field. A null Boolean or any reflection failure
            // lands in the catch, which only prints the trace and leaves the dialog as it was.
            field.set(alertDialog, isClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
