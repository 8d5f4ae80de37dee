/*
 * Collects free-text feedback and an optional contact number and sends them through
 * ApiClient.feedback. The activity is the click listener for both the submit and back buttons and
 * dispatches on the view id. A request is sent only when the feedback text is non-empty. The
 * reply's status decides between finishing the screen and showing a toast, and the observer closes
 * the loading dialog whether the call completes or fails.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannoto.net.http.api.ApiClient;
import com.lannoto.net.http.entity.FeedbackReqBean;
import com.lannoto.net.http.entity.FeedbackRspBean;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.LoadingDialogs;

import callback.RequestObserver;

public class FeedBackActivity extends Activity implements View.OnClickListener{

    private ImageView backButton;

    private EditText infoEdit;
    private EditText phoneEdit;
    private Button submitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(FeedBackActivity.this);
        setContentView(R.layout.activity_feedback);
        backButton = findViewById(R.id.iv_back);

        infoEdit = findViewById(R.id.edt_info);
        phoneEdit = findViewById(R.id.edt_phone);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                final String info = infoEdit.getText().toString();
                // Only the feedback text is checked. The phone field may be empty and is sent
                // exactly as typed.
                if (TextUtils.isEmpty(info)){
                    Toast.makeText(this, "请输入遇到的问题或建议", Toast.LENGTH_LONG).show();
                }else {
                    String phone = phoneEdit.getText().toString();
                    FeedbackReqBean bean = new FeedbackReqBean();
                    bean.setContent(info);
                    bean.setContact(phone);
                    // A new dialog is created for each submission, and onCompleted or onError dismisses it.
                    final Dialog loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在提交...");
                    RequestObserver<FeedbackRspBean> observer = new RequestObserver<FeedbackRspBean>() {
                        @Override
                        public void onNext(FeedbackRspBean response) {
                            // Status 0 shows a success toast and finishes the screen. Status 1 and
                            // any other value show different toasts and keep the screen open, so
                            // the user can submit again.
                            if (response.getStatus() == 0){
                                Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                FeedBackActivity.this.finish();
                            }else if (response.getStatus() == 1){
                                Toast.makeText(FeedBackActivity.this, "账号或密码错误", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows a network error toast and leaves the entered
                            // text in place for another try.
                            Toast.makeText(FeedBackActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                            loadingDialog.dismiss();
                        }
                    };
                    ApiClient.getInstance().feedback(observer, bean);
                }
                break;
            case R.id.iv_back:
                // Back leaves without sending anything.
                finish();
                break;
        }
    }
}
