/*
 * Lists membership assets and starts a PayAliHelper payment when one is tapped. The list first
 * shows assets cached by AssetDbBz. The server list from loadMemberAssets then replaces it on the
 * main thread and is saved back to the cache. A successful pay result (status 0) shows a progress
 * dialog and reloads the member's end time, storing it on the logged-in user. It then refreshes
 * VipListActivity's status when that is the host and dismisses the dialog on either outcome.
 * Outside VipListActivity the list is hidden for a user whose membership is valid.
 */
package com.selnedex.magicalwave.controller.settings;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.AccountMember;
import bean.Asset;
import bean.UserBean;

import business.AssetDbBz;
import business.InterfaceBz;
import business.UserBz;

import com.ta.BaseFragment;
import com.ta.common.IntentUtils;
import com.ta.common.ToastUtil;
import com.ta.util.customview.ProgressDialog;
import com.ta.util.customview.RecycleViewDivider;
import com.ta.util.pay.alipay.PayAliHelper;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.adapter.VipAdapter;

import http.ICallback;
import http.IResult;

import java.util.List;

public class VipFragment extends BaseFragment {

    VipAdapter adapter;
    AssetDbBz assetDb;
    PayAliHelper payHelper;
    /**
     * Created with the fragment, so it posts to the looper of the creating thread; dismissProgress
     * and the status refresh both go through it.
     */
    Handler handler = new Handler();
    ProgressDialog progressDialog;

    private void initViews(View view) {
        RecyclerView recyclerView = (RecyclerView) view
                .findViewById(R.id.rv_view);
        adapter = new VipAdapter(getActivity(), null, recyclerView) {
            @Override
            protected void onAssetClick(Asset asset) { //点击列表时候
                // Request code 10; returns without paying when the login check fails.
                if (!LoginDialogActivity.checkLogin(getActivity(), VipFragment.this, 10))
                    return;
                // Price and id are sent as strings, and the returned text is shown as a toast.
                // payHelper itself is assigned further down in this method.
                payHelper.pay(asset.getPrice() + "", asset.getId() + "",
                        new ICallback<String>() {
                            @Override
                            public void onResult(String data) {
                                //支付完成后显示返回值
                                ToastUtil.show(getActivity(), data);
                            }
                        });
            }
        };
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        //服务获取vip相关的信息item
        assetDb = new AssetDbBz();
        //从本地获取列表
        loadAssets();

        // On error nothing changes, and the cached list stays.
        InterfaceBz.loadMemberAssets(new IResult<List<Asset>>() {
            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onSuccess(final List<Asset> data) {
                //设置当前界面
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(data);
                    }
                });
                //保存到本地
                assetDb.saveAll(data);
            }
        });
        payHelper = new PayAliHelper(getActivity()) {

            @Override //这个从支付界面返回回来之后的处理
            protected void onPayResult(int status) {
                // Only status 0 triggers the refresh; any other status leaves everything as is.
                if (status == 0) {
                    // One dialog is created on first success and reused for later payments.
                    if (progressDialog == null)
                        progressDialog = new ProgressDialog(getActivity());
                    progressDialog.show();

                    InterfaceBz.loadAccountMember(new IResult<AccountMember>() {
                        @Override
                        public void onSuccess(AccountMember data) {
                            UserBean u = WaveAppliction.instance.getLoginUser(); //弄到user
                            if (null != u) {
                                // The end time is kept as a string and persisted through UserBz.
                                // finalU is null when nobody is logged in.
                                u.setEndTimeVip(data.getEndtime() + "");
                                new UserBz().update(u);
                            }
                            final UserBean finalU = u;
                            handler.post(new Runnable() { //刷新VIP状态
                                @Override
                                public void run() {
                                    FragmentActivity activity = VipFragment.this
                                            .getActivity();
                                    // Only a VipListActivity host has a status line to refresh.
                                    if (null != activity&&activity instanceof VipListActivity) {
                                            ((VipListActivity)activity).showVipStatus(finalU);
                                        }
                                }
                            });
                            // dismissProgress posts to the same handler after the refresh, so the
                            // status updates before the dialog closes.
                            dismissProgress();
                        }

                        @Override
                        public void onError(Exception ex) {
                            dismissProgress();
                        }
                    });
                }
            }
        };
        // Inside VipListActivity the list always shows; elsewhere a logged-in valid member sees it
        // hidden.
        if(!(getActivity() instanceof VipListActivity)) {
            //已是有效会员时隐藏列表
            UserBean u = WaveAppliction.instance.getLoginUser();
            if (null != u && u.isValid())
                recyclerView.setVisibility(View.GONE);
        }
        TextView tvProtocol = (TextView) view
                .findViewById(R.id.tv_member_protocol);
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示协议界面
                Bundle b = new Bundle();
                b.putString("url", "http://members.example/static/vip.html");
                IntentUtils.startActivityWithBundle(getActivity(),
                        WebActivity.class, b);
            }

        });
        // setFlags replaces all paint flags with underline only.
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void loadAssets() {
        new AsyncTask<Void, Void, List<Asset>>() {
            @Override
            protected List<Asset> doInBackground(Void... params) {
                return assetDb.loadAll();
            }

            @Override
            protected void onPostExecute(List<Asset> result) {
                super.onPostExecute(result);
                // The cached result is applied only when the adapter reports exactly one item; any
                // other count keeps the current items.
                if (adapter.getItemCount() == 1)
                    adapter.setData(result);
            }
        }.execute();

    }

    /**
     * Posts the dismissal to handler so network callbacks can call it. It does nothing if no
     * dialog was ever created.
     */
    final void dismissProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView inflates fragment_vip itself.
        return 0;
    }

    @Override
    protected String getPageName() {
        return "会员";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, container, false);
        initViews(view);
        return view;
    }
}
