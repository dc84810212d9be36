/*
 * Login form screen. When the login button is pressed, it checks that the account and password
 * fields are both filled, then hands their text to the hosting UserAccountActivity.login. The
 * field hints are read once the activity is created and are passed to VerifyEmpty.allFilled
 * together with the fields.
 */
package com.selnedex.magicalwave.controller.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseFragment;
import com.ta.common.VerifyEmpty;
import com.selnedex.magicalwave.R;

public class LoginFragment extends BaseFragment {
    @Bind(R.id.et_account)
    EditText etAccout;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    /**
     * Holds one hint per checked field, in the same order as the EditText array in onClick, and
     * stays null until onActivityCreated runs.
     */
    private String[] hints;

    public LoginFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @OnClick(R.id.btn_login)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The cast on the next line needs the host to be a UserAccountActivity, or it
                // throws ClassCastException.
                if (VerifyEmpty.allFilled(new EditText[]{etAccout, etPwd}, hints, getActivity())) {
                    ((UserAccountActivity) getActivity()).login(etAccout.getText().toString(), etPwd.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hints = new String[]{etAccout.getHint().toString(), etPwd.getHint().toString()};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
