/*
 * Sends feedback from two text fields. A click on btnSave checks that the content field is filled,
 * then passes the content, the user's account and the contact text to ContactBz.submitFeedback.
 * Success shows a thank-you toast and closes the screen. An error shows its message and keeps the
 * screen open.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import bean.UserBean;

import business.ContactBz;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.ta.BaseNewActivity;
import com.ta.common.ToastUtil;
import com.ta.common.VerifyEmpty;

import http.IResult;

/**
 * 反馈和建议: the feedback and a way to reach its writer go to the backend.
 */
public class ContactUsActivity extends BaseNewActivity implements View.OnClickListener {

    private EditText contentView;
    private EditText contactView;

    @Override
    protected String getTitleText() {
        return "反馈和建议";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        contentView = (EditText) findViewById(R.id.tv_content);
        contactView = (EditText) findViewById(R.id.et_account);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the content field is required, and its hint text serves as the label in
        // VerifyEmpty's check; the contact field may stay empty.
        if (!VerifyEmpty.allFilled(new EditText[]{contentView}, new String[]{contentView.getHint().toString()}, this)) {
            return;
        }
        // A guest gives a null user, which goes to UserBean.getUserAccount unchanged.
        UserBean user = WaveAppliction.instance.getLoginUser();
        new ContactBz().submitFeedback(contentView.getText().toString(), UserBean.getUserAccount(user),
                contactView.getText().toString(), new IResult<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ToastUtil.show(ContactUsActivity.this, "感谢您的反馈");
                        // finish is posted to the main looper, so it runs on the main thread
                        // whatever thread calls onSuccess.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        // The screen stays open with its text, so the user can send again.
                        ToastUtil.show(ContactUsActivity.this, e.getMessage());
                    }
                });
    }
}
