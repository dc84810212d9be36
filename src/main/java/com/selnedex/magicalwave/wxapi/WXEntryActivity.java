package com.selnedex.magicalwave.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnedex.magicalwave.controller.user.UserAccountActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the app. A login answer goes back to the login screen: its code, or the finish
 * flag under the key that its onNewIntent reads when WeChat gave none (cancelled or refused).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(this, UserAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
            } else {
                intent.putExtra("", true);
            }
            startActivity(intent);
        }
    }
}
