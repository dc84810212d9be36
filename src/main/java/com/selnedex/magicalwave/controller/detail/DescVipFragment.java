/*
 * Shows one Source passed in the arguments under "obj": name, description, optional HTML content
 * and a header image sized to the screen width. For sources of type 1 it adds a price button, an
 * icon beside the name and an embedded VipFragment, then hides the button again when a stored
 * purchase record exists for the source and logged-in user. Pressing buy checks login first and
 * then pays through a LezhiPay helper, whose callbacks can replace the goods and mark the host as
 * purchased.
 */
package com.selnedex.magicalwave.controller.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bean.Goods;
import bean.Source;
import bean.State;

import business.StateDbBz;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseFragment;
import com.ta.common.DeviceUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.customview.DrawableCenterButton;
import com.ta.util.pay.alipay.LezhiPay;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.settings.LoginDialogActivity;
import com.selnedex.magicalwave.controller.settings.VipFragment;

import java.io.Serializable;

public class DescVipFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fra_sourcedetail;
    }

    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.tv_desc) TextView tvDesc;
    @Bind(R.id.tv_content) TextView tvContent;
    private ImageHelper imageHelper;

    @Bind(R.id.iv_img) ImageView ivHeader;

    @Bind(R.id.btn_buy) DrawableCenterButton btnBuy;
    Source source;
    Goods goods;
    private LezhiPay payHelper;

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle bundle = getArguments();

        // With no arguments the activity is closed and nothing below runs, so payHelper and
        // imageHelper stay null.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        source = (Source) bundle.getSerializable("obj");
        // The "good" entry is optional; when absent, goods keeps whatever setGoods stored, and
        // onGoodsLoaded may set it later.
        Serializable serializable = bundle.getSerializable("good");
        if (serializable != null) {
            goods = (Goods) serializable;
        }

        payHelper = new LezhiPay(getActivity()) {
            @Override
            protected void onPaySuccess() {
                // Only a host that is a SourceBaseActivity is told about the purchase; other hosts
                // get no callback from here.
                if (getActivity() instanceof SourceBaseActivity) {
                    ((SourceBaseActivity) getActivity()).markPurchased();
                }
            }

            @Override
            protected void onGoodsLoaded(Goods goods) {
                DescVipFragment.this.goods = goods;
            }
        };

        imageHelper = new ImageHelper(getActivity());

        assert source != null;

        tvName.setText(source.getName());
        tvDesc.setText(source.getDesc());

        // 有些返回null
        if (source.getContent() != null) {
            tvContent.setText(Html.fromHtml(source.getContent()));
        }

        ViewGroup.LayoutParams layoutParam = ivHeader.getLayoutParams();
        // 按屏幕宽度等比设置头图高度
        layoutParam.height = DeviceUtils.scaleByScreenWidth(getContext(), 350.0F, 750.0F);
        ivHeader.setLayoutParams(layoutParam);
        SourceBaseActivity.applyCoverHeight(ivHeader);
        imageHelper.display(ivHeader, source.getImg());

        if (source.getType() == 1) {
            btnBuy.setVisibility(View.VISIBLE);
            // A flag of 0 selects the source_buy_type0 format and any other flag the type1 format;
            // the price is substituted into the chosen string.
            String text = String.format(getResources()
                    .getString(source.getFlag() == 0 ? R.string.source_buy_type0 : R.string.source_buy_type1), source.getPrice());
            btnBuy.setText(text);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_active);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            
            // 显示VIP信息
            VipFragment fragment = new VipFragment();
            // The VIP panel goes into the mainview container inside this fragment's own layout, so
            // it is managed by the child fragment manager rather than the activity's.
            getChildFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).replace(R.id.mainview, fragment).commit();
            
        } else {
            btnBuy.setVisibility(View.GONE);
        }

        // 是否隐藏返回按钮
        if (getActivity() instanceof DescVipActivity) {
            ivBack.setVisibility(View.GONE);
        }

        // 是否已经购买成功
        State state = new StateDbBz().findStateByNumAndSource(source == null ? "" : "" + source.getId(), WaveAppliction.getLoginUserId(), null);
        if (state != null && state.getIsBuy()) {
            btnBuy.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageName() {
        return "描述和vip";
    }

    @Bind(R.id.iv_back) ImageView ivBack;

    @OnClick({
            R.id.iv_back, R.id.btn_buy
    }) public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                // Back is sent to the activity as a key-up of KEYCODE_BACK with a null event, so
                // the activity's own back handling decides what happens.
                this.getActivity().onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
            case R.id.btn_buy:

                // 没登录先登录
                if (LoginDialogActivity.checkLogin(getActivity(), this, 10)) {
                    payHelper.pay(goods, source.getId() + "");
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        // Released before super so the helper is freed while the views are still bound; without
        // extras the helper was never made.
        if (imageHelper != null) {
            imageHelper.release();
        }
        super.onDestroyView();
    }

}
