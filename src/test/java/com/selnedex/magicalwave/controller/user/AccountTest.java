/*
 * Tests for logging in and out, the login gate, VIP plans, the WeChat and Weibo login buttons, and
 * VIP validity. login fills the account and password fields of UserAccountActivity, clicks the
 * login button and waits 2 s for the server; other tests build on it or put a user on
 * WaveAppliction directly. A login is checked in three places: WaveAppliction.instance, the
 * current user kept by UserBz and the token on HttpHead, and logout must clear all three.
 */
package com.selnedex.magicalwave.controller.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;


import bean.HttpHead;
import bean.UserBean;

import business.UserBz;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.Wait;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.settings.LoginDialogActivity;
import com.selnedex.magicalwave.controller.settings.SettingsMActivity;
import com.selnedex.magicalwave.controller.settings.VipListActivity;

import com.selnedex.magicalwave.StandIn;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Logs in on the login screen the way a user does. */
    static UserAccountActivity login(String account, String password) throws InterruptedException {
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // Two seconds of looper and wall time let the login request answer and its callback run.
        Wait.run(2000);
        return screen;
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        // A wrong password leaves no user and keeps the screen open.
        UserAccountActivity refused = login("13800000000", "nope");
        assertNull(WaveAppliction.instance.getLoginUser());
        assertFalse(refused.isFinishing());

        UserAccountActivity accepted = login("13800000000", "wave2026");
        assertTrue(accepted.isFinishing());
        // A successful login finishes the screen with result code 102.
        assertEquals(102, shadowOf(accepted).getResultCode());
        UserBean user = WaveAppliction.instance.getLoginUser();
        assertEquals("13800000000", user.getNumId());
        assertNotNull(user.getToken());
        // The same token is set on the shared HttpHead.
        assertEquals(user.getToken(), HttpHead.getInstance().getToken());
        // kept: the next start finds the same user
        assertEquals("13800000000", new UserBz().getCurrentUser().getNumId());
    }

    @Test
    public void loginIsAskedForOnlyWithoutAUserAndItsResultGoesBack() throws Exception {
        SettingsMActivity host = Robolectric.buildActivity(SettingsMActivity.class).setup().get();
        // With no user, checkLogin returns false and starts LoginDialogActivity for a result with
        // request code 10.
        assertFalse(LoginDialogActivity.checkLogin(host, null, 10));
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LoginDialogActivity.class.getName(), asked.getComponent().getClassName());

        LoginDialogActivity dialog = Robolectric.buildActivity(LoginDialogActivity.class, asked).setup().get();
        dialog.findViewById(R.id.btn_login).performClick();
        Intent toLogin = shadowOf(dialog).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), toLogin.getComponent().getClassName());
        // FLAG_ACTIVITY_FORWARD_RESULT sends the account screen's result back to the activity that
        // started the dialog, not to the dialog.
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // Clearing the queue means the null check below shows nothing new was started.
        shadowOf(host).clearNextStartedActivities();
        // Any UserBean, even an empty one, counts as logged in for checkLogin.
        WaveAppliction.instance.setUser(new UserBean());
        assertTrue(LoginDialogActivity.checkLogin(host, null, 10));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        login("13800000000", "wave2026");
        SettingsMActivity settings = Robolectric.buildActivity(SettingsMActivity.class).setup().get();
        // Exit asks first; the positive button logs out and closes settings.
        settings.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.run(300);
        assertNull(WaveAppliction.instance.getLoginUser());
        assertNull(new UserBz().getCurrentUser());
        assertNull(HttpHead.getInstance().getToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void vipPlansAreShownAndAPurchaseStaysUnpaid() throws Exception {
        login("13800000000", "wave2026");
        VipListActivity vip = Robolectric.buildActivity(VipListActivity.class).setup().get();
        Wait.run(1500);
        RecyclerView plans = (RecyclerView) vip.findViewById(R.id.rv_view);
        // the header and two plans
        assertEquals(3, plans.getAdapter().getItemCount());
        plans.measure(0, 0);
        plans.layout(0, 0, 320, 400);
        // Position 1 is the first plan, after the header.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        Wait.run(1500);
        // unpaid: the member end time is not fetched, so it stays unset
        assertNull(WaveAppliction.instance.getLoginUser().getEndTimeVip());
        // Without a paid order the status text stays at the not-a-member message.
        assertEquals("您还不是VIP会员", ((android.widget.TextView) vip.findViewById(R.id.tv_vip_status)).getText().toString());
    }

    @Test
    public void weChatAndWeiboLoginsEndAsTheirHostsAnswerHere() throws Exception {
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        // tv_register_user starts WeChat login; without WeChat installed a toast says so.
        screen.findViewById(R.id.tv_register_user).performClick();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        Wait.run(100);
        // The Weibo login ends without a user and leaves the screen open.
        screen.findViewById(R.id.ibtn_weibo).performClick();
        Wait.run(200);
        assertNull(WaveAppliction.instance.getLoginUser());
        assertFalse(screen.isFinishing());

        // WeChat's answer without a code closes the login screen
        screen.onNewIntent(new Intent().putExtra("", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void vipIsValidOnlyBeforeItsEndTime() {
        // isValid compares the end time, kept as a string of epoch milliseconds, with now: unset
        // gives false, a minute ahead true, a minute ago false.
        UserBean user = new UserBean();
        assertFalse(user.isValid());
        user.setEndTimeVip((System.currentTimeMillis() + 60000) + "");
        assertTrue(user.isValid());
        user.setEndTimeVip((System.currentTimeMillis() - 60000) + "");
        assertFalse(user.isValid());
    }
}
