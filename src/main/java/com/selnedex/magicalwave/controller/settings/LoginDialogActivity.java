package com.selnedex.magicalwave.controller.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.user.UserAccountActivity;
import com.ta.BaseNewActivity;

/**
 * Asks a guest to log in. Its login button opens the login screen, whose result (102 when logged
 * in) goes straight back to whoever asked.
 */
public class LoginDialogActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * True when a user is logged in; otherwise opens this screen for requestCode, from the
     * fragment when one is given, and returns false.
     */
    public static boolean checkLogin(Context context, Fragment fragment, int requestCode) {
        if (WaveAppliction.instance.getLoginUser() != null) {
            return true;
        }
        Intent intent = new Intent(context, LoginDialogActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    @Override
    protected String getTitleText() {
        return "登录提示";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            Intent intent = new Intent(this, UserAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
        }
        finish();
    }
}
