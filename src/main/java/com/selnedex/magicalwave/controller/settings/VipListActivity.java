/*
 * Shows the logged-in user's avatar, name and VIP status in views bound through @Bind.
 * showVipStatus is public so VipFragment can refresh the status after a payment.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.widget.TextView;

import bean.UserBean;

import butterknife.Bind;

import com.ta.BaseNewActivity;
import com.ta.common.StringUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.customview.CircleImageView;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;

public class VipListActivity extends BaseNewActivity {
	@Bind(R.id.iv_header_vip_list)
	CircleImageView ivHeader; // 头像
	@Bind(R.id.tv_name_vip_list)
	TextView tvName;
	@Bind(R.id.tv_vip_status)
	TextView tvFlag; // 状态

	private ImageHelper imageHelper;

	/**
	 * Has three cases. An empty end time shows the not-VIP text with the poor icon. A valid
	 * membership shows the expiry date with the good icon and the signal_bar colour. Anything else
	 * shows the expired text with the poor icon. The text colour is set only in the valid case, so
	 * it carries over to later calls.
	 */
	public void showVipStatus(UserBean user){

		if (StringUtils.isEmpty(user.getEndTimeVip())) {
			tvFlag.setText("您还不是VIP会员");
			tvFlag.setCompoundDrawablesWithIntrinsicBounds(
					this.getResources().getDrawable(
							R.drawable.signal_quality_poor), null, null, null);
		} else {
			if (user.isValid()) {
				tvFlag.setText("您的VIP会员将于"
						+ user.getVipEndDate("yyyy年MM月dd日")
						+"到期");
				tvFlag.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(
								R.drawable.signal_quality_good), null, null,
						null);
				tvFlag.setTextColor(this.getResources().getColor(R.color.signal_bar));

			} else {
				tvFlag.setText("您的VIP已过期");
				tvFlag.setCompoundDrawablesWithIntrinsicBounds(
						this.getResources().getDrawable(
								R.drawable.signal_quality_poor), null, null,
						null);
			}
		}
	}
	@Override
	protected String getTitleText() {
		//返回头部
		return "Vip列表";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_list);
		imageHelper = new ImageHelper(this);
		// A logged-in user is required here, since user is dereferenced directly.
		UserBean user = WaveAppliction.instance.getLoginUser();
		imageHelper.display(ivHeader, user.getPersonHeadUrl()); //依次设置头像，名字和是不是vip
		tvName.setText(user.getName());
		showVipStatus(user);
	}

	@Override
	protected void onDestroy() {
		imageHelper.release();
		super.onDestroy();
	}
}
