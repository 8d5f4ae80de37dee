/*
 * Builds loading dialogs from one shared layout. Each dialog fills the screen, cannot be cancelled
 * with the back key, is shown at once with its spinner running, and is returned so the caller can
 * dismiss it. The breakable variant also reveals a button that changes the message and calls a
 * listener.
 */
package com.raldenia.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.raldenia.R;

/**
 * 自定义加载中的dialog
 */

public class LoadingDialogs {
    /**
     * Shows the dialog before returning. The context must be able to host a window, such as an
     * activity; an application context cannot show a dialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Inflated with no parent; the layout parameters are supplied later, when the view is set
        // as the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        TextView tvMsg = view.findViewById(R.id.id_tv_loading_dialog_text);
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) view.
                findViewById(R.id.AVLoadingIndicatorView);
        tvMsg.setText(msg);
        // 创建自定义样式的Dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_style);
        // 设置返回键无效
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The dialog is shown first, then the indicator animation is started.
        loadingDialog.show();
        progressBar.show();
        return loadingDialog;

    }

    /**
     * listener must be non-null, because a tap on the button calls it directly. Tapping does not
     * dismiss the dialog, and each further tap calls the listener again.
     */
    public static Dialog createBreakableLoadingDialog(Context context, String msg,BreakListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        TextView tvMsg = view.findViewById(R.id.id_tv_loading_dialog_text);
        Button btnBreak = view.findViewById(R.id.btn_break);
        btnBreak.setVisibility(View.VISIBLE);
        btnBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the message at once; closing the dialog stays the caller's task.
                tvMsg.setText("正在中断...");
                listener.onBreak();
            }
        });
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) view.
                findViewById(R.id.AVLoadingIndicatorView);
        tvMsg.setText(msg);
        // 创建自定义样式的Dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_style);
        // 设置返回键无效
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        progressBar.show();
        return loadingDialog;

    }

    /**
     * Callback for the break button of createBreakableLoadingDialog, run on each tap.
     */
    public  interface  BreakListener{
        void onBreak();
    }
}
