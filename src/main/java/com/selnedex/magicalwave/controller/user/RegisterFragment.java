/*
 * Registration screen driven by two button presses. The first press, with an account filled in,
 * asks InterfaceBz to send a code for that account. After that request reports success, a later
 * press with the password filled calls InterfaceBz.register. The accountChecked flag carries this
 * state from the asynchronous callback to the click handler.
 */
package com.selnedex.magicalwave.controller.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import business.InterfaceBz;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseFragment;
import com.ta.common.VerifyEmpty;
import com.selnedex.magicalwave.R;
import http.IResult;
import bean.Account;
import com.selnedex.magicalwave.WaveAppliction;
import com.ta.common.ToastUtil;

public class RegisterFragment extends BaseFragment {

    @Bind(R.id.et_account)
    EditText etAccout;

    @Bind(R.id.et_pwd)
    EditText etPwd;

    /**
     * CodeSentResult.onSuccess sets this to true and nothing here resets it. From then on, every
     * press with an account filled skips the code request and goes to the register check.
     */
    boolean accountChecked;
    private String[] hints;

    public RegisterFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @OnClick(R.id.btn_login)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (VerifyEmpty.isFilled(etAccout)) {
                    // On the press that sends the code the flag is still false, so the register
                    // branch below cannot run in that same press. It needs a later press after the
                    // callback has arrived.
                    if (!accountChecked) {
                        InterfaceBz.sendRegisterCode(etAccout.getText().toString(), new CodeSentResult(this));
                    }
                    if(accountChecked && VerifyEmpty.allFilled(new EditText[]{ etPwd}, hints, getActivity())){
                        InterfaceBz.register(etAccout.getText().toString(), "123456", etPwd.getText().toString(), new RegisterResult(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holds a single hint, matching the one-element EditText array passed to allFilled in
        // onClick.
        hints = new String[]{ etPwd.getHint().toString()};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    static class CodeSentResult implements IResult<Boolean> {
        final RegisterFragment fragment;

        CodeSentResult(RegisterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Boolean result) {
            fragment.accountChecked = true;
        }

        @Override
        public void onError(Exception e) {
        }
    }

    static class RegisterResult implements IResult<Account> {
        final RegisterFragment fragment;

        RegisterResult(RegisterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Account account) {
        }

        @Override
        public void onError(Exception e) {
            // Register failures are reported as a toast with the exception message, shown through
            // the application instance.
            ToastUtil.show(WaveAppliction.instance, e.getMessage());
        }
    }
}
