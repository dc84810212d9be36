/*
 * Shows the detail page of one Source passed in the launch intent as "obj", and subclasses fill in
 * its list and react to finished tracks. onCreate binds the header views, starts the blurred cover
 * load and runs loadData. loadData reads or creates the per-user State off the main thread, then
 * updates the buy and store controls and hands the sibling list to onSourcesLoaded. Goods details
 * fetched by loadGoods can replace the Source and redraw the header, and the Goods also feed
 * payment and the VIP dialog. The State is shared by the store checkbox, the buy flow,
 * track-finish broadcasts and openSource, and is persisted through StateDbBz after each change.
 */
package com.selnedex.magicalwave.controller.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.Goods;
import bean.Music;
import bean.Source;
import bean.State;
import bean.UserBean;

import business.InterfaceBz;
import business.StateDbBz;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.common.DeviceUtils;
import com.ta.common.IntentUtils;
import com.ta.common.LayoutListenerHelper;
import com.ta.common.StringUtils;
import com.ta.common.ToastUtil;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.bitmap.image.ImageLoader;
import com.ta.util.constant.Log;
import com.ta.util.customview.RecyclerViewWithHeader;
import com.ta.util.pay.alipay.LezhiPay;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.SaveBroadActivity;
import com.selnedex.magicalwave.controller.music.MusicActivity;
import com.selnedex.magicalwave.controller.settings.LoginDialogActivity;

import common.LogUtils;

import http.IResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.blurry.Blurry;

public abstract class SourceBaseActivity extends SaveBroadActivity {
	protected Source source;
	@Bind(android.R.id.list) RecyclerViewWithHeader recyclerView;
	@Bind(R.id.tv_desc) TextView tvDesc;
	@Bind(R.id.tv_desc_extra) TextView tvDescExtra;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.btn_buy) Button btnBuy;
	@Bind(R.id.rl_buy) RelativeLayout rlBuy;
	@Bind(R.id.tv_after_buy)TextView tvAfterBuy;
	@Bind(R.id.tv_price) TextView tvPrice;
	@Bind(R.id.rl_title) RelativeLayout rlTitle;
	@Bind(R.id.iv_bg) ImageView ivBg;
	@Bind(R.id.chb_store) CheckBox chbStore;
	@Bind(R.id.tv_num_of_people) TextView tvNumOfPeople;
	private String categoryLabel;

	/**
	 * The height comes from DeviceUtils scaling the 350 and 750 figures against the screen width,
	 * so the cover keeps the same proportion on every device.
	 */
	public static int getCoverHeight(Context context) {
		return DeviceUtils.scaleByScreenWidth(context, 350, 750);
	}

	/**
	 * Writes the computed cover height into the view's existing layout params and returns it, so
	 * the view must already have layout params.
	 */
	public static int applyCoverHeight(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = getCoverHeight(view.getContext());
		view.setLayoutParams(layoutParams);
		return layoutParams.height;
	}

	private ImageHelper imageHelper;
	protected State state;
	protected Handler handler = new Handler();
	protected StateDbBz stateDb;
	private SourceBaseActivity.MusicFinishReceiver musicReceiver;

	/**
	 * Handles completion broadcasts for tracks. The finished track id is recorded in the State and
	 * passed to onMusicFinished, but only when the broadcast's "FATHER" id equals this page's
	 * source id; a missing extra reads as 0.
	 */
	public class MusicFinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.selnedex.music.COMPLETION")) {
				Long fatherId = intent.getLongExtra("FATHER", 0);
				Music music = (Music) intent.getSerializableExtra("MUSIC");
				if (state != null && source != null && source.getId().equals(fatherId)) {
					state.addFinishId(music.getId());
					onMusicFinished(music.getId());
				}
			}
		}
	}

	/**
	 * Both the bitmap that display returns at once and the one the callback delivers later go
	 * through onBackgroundLoaded; a null result simply skips the blur.
	 */
	private void loadBackground(final boolean animate) {
		onBackgroundLoaded(imageHelper.display(ivBg, source.getImg(),
				new ImageLoader.Callback() {
					@Override
					public void onLoaded(String url, Bitmap bitmap) {
						onBackgroundLoaded(bitmap, animate);
					}
				}), animate);
	}

	/**
	 * When animate is set, the blur waits until LayoutListenerHelper reports ivBg laid out. On the
	 * first load from onCreate the views have not been measured yet.
	 */
	final void onBackgroundLoaded(Bitmap bitmap, boolean animate) {
		if (bitmap != null) {
			if (animate) {
				new LayoutListenerHelper(ivBg) {
					@Override
					public void onLayoutReady() {
						blurBackground();
					}
				};
			} else {
				blurBackground();
			}
		}
	}

	/**
	 * Posts to the main looper, so the check change and the listener it fires run after the
	 * current code has finished, and can be requested from a background thread.
	 */
	private void setStoreChecked(final boolean checked) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				chbStore.setChecked(checked);
			}
		});
	}

	/**
	 * When false, the next checkbox change from code updates State and sends the broadcast but
	 * shows no toast; the listener sets it back to true after each change it handles.
	 */
	boolean storeToastEnabled = true;
	@Override
	protected void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		LogUtils.info("action", action);
		if (action.equals("COM.SELNEDEX.CONTROLLER.UNSAVE")) {
			boolean isSave = intent.getBooleanExtra("isSave", false);
			// The same value fires no change, so the flag would stay set.
			if (chbStore != null && chbStore.isChecked() != isSave){
				// Clears the flag before changing the box from code, so a change echoed from
				// another screen is saved without a toast.
				storeToastEnabled = false;
				chbStore.setChecked(isSave);
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected abstract void onSourcesLoaded(List<Source> sources);

	protected abstract void onMusicFinished(Long id);

	@Override
	protected boolean onToolbarMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_title_share:
				SharedActivity.start(this,source);
				return true;
			default:
				return super.onToolbarMenuItemClick(item);
		}
	}

	/**
	 * ensureState may hit the database, so it runs in doInBackground. publishProgress then moves
	 * the buy and store UI updates to the main thread before the slower sibling query finishes.
	 */
	private void loadData() {
		new AsyncTask<Void, Void, List<Source>>() {
			@Override
			protected List<Source> doInBackground(Void... params) {
				ensureState();
				publishProgress();
				return loadSiblingSources();
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				// A bought State always shows a disabled bought button. Otherwise only type 1
				// sources show a buy button; for other types refreshViews has already hidden it.
				if (state.getIsBuy()) {
					updateBuyButton(true);
				} else if (source.getType() == 1) {
					updateBuyButton(false);
				}
				if (chbStore != null) {
					// If stored, setChecked(true) fires the listener with the toast suppressed. If
					// not stored, setChecked(false) on an unchecked box fires nothing, so the flag
					// correctly stays true.
					storeToastEnabled = !state.getIsStored();
					setStoreChecked(state.getIsStored());
				}
			}

			@Override
			protected void onPostExecute(List<Source> sources) {
				super.onPostExecute(sources);
				onSourcesLoaded(sources);
			}
		}.execute();
	}

	protected int getLayoutId() {
		return R.layout.activity_source_detail;
	}

	@OnClick({R.id.btn_buy, R.id.rl_title, R.id.fl_bg})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_buy:
				// Payment starts only for type 1 sources when checkLogin passes (request code 10,
				// also handled in onActivityResult) and the State is not already bought.
				if (source.getType() == 1 && LoginDialogActivity.checkLogin(this, null, 10) && !state.getIsBuy()) {
					lezhiPay.pay(goods, source.getId() + "");
				}
				break;
			case R.id.fl_bg:
				imageHelper.cacheBitmap(source.getImg());
				showVipDialog(true);
				break;
		}
	}

	private LezhiPay lezhiPay;
	protected Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentLayoutId());
		stateDb = new StateDbBz();
		musicReceiver = new MusicFinishReceiver();
		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnedex.music.COMPLETION");
		registerReceiver(musicReceiver, filter);
		// The source must be read first, because the label, the header views, the background and
		// the scroll flags below all depend on it.
		source = (Source) getIntent().getExtras().getSerializable("obj");
		assert source != null;
		// Flag 0 picks the first label and any other flag the second; the label is inserted into
		// the after-purchase text.
		categoryLabel = source.getFlag() == 0 ? "单曲" : "课程";
		tvAfterBuy.setText(String.format(getString(R.string.source_after_purchase), categoryLabel));

		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		applyCoverHeight(rlTitle);
		refreshViews();

		imageHelper = new ImageHelper(this);
		loadBackground(true);

		if (savedInstanceState != null) {
			// A restored State makes ensureState skip the database lookup in loadData.
			state = (State) savedInstanceState.getSerializable("state");
		}
		loadData();
		View collapseView = findViewById(R.id.rl_collapse);
		assert collapseView != null;
		AppBarLayout.LayoutParams layoutParams =
				(AppBarLayout.LayoutParams) collapseView.getLayoutParams();
		// With scroll flags 0 the collapse view stays fixed and does not scroll away; other flags
		// get a different scroll behaviour.
		if (source.getFlag() == 0) {
			layoutParams.setScrollFlags(0);
		} else {
			layoutParams.setScrollFlags(9);
		}
		lezhiPay = new LezhiPay(this) {
			@Override
			protected void onPaySuccess() {
				markPurchased();
			}

			@Override
			protected void onGoodsLoaded(Goods goods) {
				SourceBaseActivity.this.goods = goods;
			}
		};
		// Only a restored State is known here. Because setStoreChecked posts, the change lands
		// after the listener below is attached, and the flag suppresses a toast for an already
		// stored source.
		if (state != null) {
			storeToastEnabled = !state.getIsStored();
			setStoreChecked(state.getIsStored());
		}
		chbStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The state is still loading.
				if (state == null) {
					return;
				}
				state.setIsStored(isChecked);
				stateDb.saveState(state);
				// The change is saved and then broadcast with the source, so other screens can
				// mirror the stored state.
				chbStore.setText(isChecked ? getString(R.string.collect_already_desc) : "");
				//广播
				Intent intent = new Intent("COM.SELNEDEX.CONTROLLER.DELETE");
				intent.putExtra("isSave", isChecked);
				intent.putExtra("obj", source);
				sendBroadcast(intent);
				if (storeToastEnabled) {
					WaveAppliction application = (WaveAppliction) getApplication();
					// The toast and the StoreUp event appear only while this activity is the
					// application's current activity, so a change echoed in the background stays
					// silent.
					if (application.getCurrentActivity() != null
							&& application.getCurrentActivity() == SourceBaseActivity.this) {
						ToastUtil.show(application, isChecked ? R.string.toast_store_on : R.string.toast_store_off);
						if (isChecked) {
							Log.recordViewEvent(SourceBaseActivity.this, "StoreUp",
									source.getId() + "-" + source.getName());
						}
					}
				}
				storeToastEnabled = true;
			}
		});
	}

	/**
	 * Looks up the State by source id and the logged-in user's numId, which is null when logged
	 * out. If none is found, a new unsaved State is built with those same two keys.
	 */
	protected void ensureState() {
		if (state == null) {
			UserBean userBean = WaveAppliction.instance.getLoginUser();
			state = stateDb.findStateByNumAndSource(source == null ? "" :
							source.getId() + "",
					userBean == null ? null : userBean.getNumId(), null);
			if (state == null) {
				state = new State();
				state.setSourceId(source.getId() + "");
				state.setNumId(userBean == null ? null : userBean.getNumId());
			}
		}
	}

	/**
	 * Copies the database collection into a new list; a null result is passed on as null to
	 * onSourcesLoaded.
	 */
	protected List<Source> loadSiblingSources() {
		Collection<Source> collection = stateDb.sourceDb.listFinishedByCategory(source.getId() + "");
		return collection == null ? null : new
				ArrayList<Source>(collection);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login the State is tied to the new user's numId and saved, after a
		// 250 ms delay.
		if (requestCode == 10 && resultCode == 102) {
			final UserBean user = WaveAppliction.instance.getLoginUser();
			if (user != null) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						state.setNumId(user.getNumId());
						stateDb.saveState(state);
					}
				}, 250);
			}
		}
	}

	/**
	 * Applies the fetched Goods through updateGoods before notifying the optional caller; errors
	 * are only logged and passed on.
	 */
	protected void loadGoods(final IResult<Goods> result) {
		LogUtils.info("initSingeGoods", source.getId() + "");
		InterfaceBz.loadGoodsDetail(source.getId() + "", new IResult<Goods>() {
			@Override
			public void onSuccess(Goods value) {
				updateGoods(value);
				LogUtils.info("SinglePrice", value+"");
				if (result != null) {
					result.onSuccess(value);
				}
			}

			@Override
			public void onError(Exception e) {
				LogUtils.info("SinglePrice", e + "");
				if (result != null) {
					result.onError(e);
				}
			}
		});
	}

	public void updateGoods(final Goods value) {
		// A source with no image is rebuilt from the Goods on the handler's thread, because
		// applyGoods touches views.
		if (source.getImg() == null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					applyGoods(value);
				}
			});
		}

		// The stored content is rewritten only when it is empty or differs from the Goods content,
		// which avoids a database write on every load.
		if (StringUtils.isEmpty(source.getContent()) || !source.getContent().equals(value.getContent())) {
			source.setContent(value.getContent());
			stateDb.sourceDb.updateContent(source.getId(), value.getContent());
		}

		this.goods = value;
		if (vipDialog != null) {
			vipDialog.setGoods(value);
		}
	}

	protected void applyGoods(Goods value) {
		// The merged source replaces the field, so later clicks, dialogs and broadcasts use it.
		// The background reloads without the layout wait because the views are already laid out.
		this.source = value.toSource(source);
		loadBackground(false);
		refreshViews();
		if (1 == source.getType() && state.getIsBuy()) {
			updateBuyButton(true);
		}
		onSourceUpdated(source);
	}

	protected void onSourceUpdated(Source source) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_item, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		imageHelper.release();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(musicReceiver);
		super.onDestroy();
	}

	private void refreshViews() {
		// Views are set on the main looper, so this can be called from threads such as the Goods
		// callback path.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onDataRefresh();
				SourceBaseActivity.this.setTitle(source.getName());
				tvTitle.setText(source.getName());
				tvDesc.setText(source.getDesc());
				tvNumOfPeople.setText(String.format(Locale.getDefault(),
						getString(R.string.source_count_of_people), source.getPaynum()));
				if (source.getType() == 0) {
					hideBuyButton();
					// The tag text is built even when the category name is null, but it is only
					// shown when the name is present.
					String str = String.format("#%s", source.getCategoryName());
					if (source.getCategoryName() != null) {
						tvDescExtra.setText(str);
					}
				} else {
					updateBuyButton(false);
					// The first amount is double the price, struck through up to the first space.
					// For a price of 9.90 it shows 19.80 struck out, followed by 9.90.
					String str = String.format("原价:￥%.2f \u3000优惠价:￥%.2f",
							source.getPrice() *
									2f, source.getPrice());
					SpannableString spanString = new SpannableString(str);
					StrikethroughSpan span = new StrikethroughSpan();
					spanString.setSpan(span, 0, str.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvPrice.setText(spanString);
					if (source.getCategoryName() != null) {
						tvDescExtra.setText(String.format("#%s ", source.getCategoryName()));
					}
					tvDescExtra.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.icon_shop,
							0);
				}
			}
		});
	}

	/**
	 * Shows both the button and its container; a bought source gets a disabled button with the
	 * bought text.
	 */
	final void updateBuyButton(boolean isBought) {
		btnBuy.setVisibility(View.VISIBLE);
		rlBuy.setVisibility(View.VISIBLE);
		btnBuy.setText(isBought ? R.string.button_text_bought :
				R.string.button_text_buy);
		btnBuy.setEnabled(!isBought);
	}

	final void hideBuyButton() {
		btnBuy.setVisibility(View.GONE);
		rlBuy.setVisibility(View.GONE);
	}

	protected void onDataRefresh() {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A visible VIP dialog absorbs the back key first; otherwise normal handling applies.
			if (vipDialog != null && vipDialog.isVisible()) {
				vipDialog.dismiss();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	public int getContentLayoutId() {
		return R.layout.activity_single;
	}

	final void blurBackground() {
		// Blurs the parent of ivBg asynchronously with radius 6 and sampling 5, tints it with
		// black at alpha 0x42, and fades it in over 500 ms.
		Blurry.with(this).radius(6).sampling(5).color(Color.argb(0x42, 0, 0, 0)).async().animate(500).onto(
				(ViewGroup) ivBg.getParent());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a State that has finished loading is saved; onCreate reads it back under the same
		// "state" key.
		if (state != null) {
			outState.putSerializable("state", state);
		}
	}

	/**
	 * Called on payment success. The bought flag is saved right away, and the button update is
	 * posted through the handler; btnBuy is checked for null before it is updated.
	 */
	public void markPurchased() {
		state.setIsBuy(true);
		stateDb.saveState(state);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (btnBuy != null) {
					updateBuyButton(true);
				}
			}
		});
	}

	private DescVipDialog vipDialog;

	/**
	 * Without force, the dialog appears only for an unbought type 1 source when no valid user is
	 * logged in. The dialog is built once with the source, and later calls only refresh its Goods.
	 */
	protected void showVipDialog(boolean force) {
		UserBean userBean = WaveAppliction.instance.getLoginUser();
		if ((source.getType() == 1 &&
				(userBean == null || !userBean.isValid()) &&
				!state.getIsBuy()) || force) {
			if(vipDialog == null){
				vipDialog = new DescVipDialog();
				vipDialog.setStyle(DialogFragment.STYLE_NO_TITLE,
						R.style.vip_dialog);
				Bundle argument = new Bundle();
				argument.putSerializable("obj", source);
				if (goods != null) {
					argument.putSerializable("good", goods);
				}
				vipDialog.setArguments(argument);
			}
			vipDialog.setGoods(goods);
			vipDialog.show(getSupportFragmentManager(),"desc_vip");
		}
	}

	@Override
	protected String getTitleText() {
		return "课程详情页";
	}

	protected void openSource(Source source) {
		UserBean userBean = WaveAppliction.instance.getLoginUser();
		// Playback opens for a type 0 parent, for a bought type 1 parent, or for any valid
		// logged-in user; otherwise the user must log in before the VIP dialog shows.
		if ((this.source.getType() == 0) ||
				(this.source.getType() == 1 && state.getIsBuy()) ||
				(userBean != null && userBean.isValid())) {
			// For flag 1 parents the clicked child is remembered as the pre-click id. The subclass
			// is told, and the State is saved off the main thread before the player opens.
			if(this.source.getFlag() == 1){
				state.setPreClickId(source.getId() + "");
				onSourceSelected(source);
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						stateDb.saveState(state);
						return null;
					}
				}.execute();
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", source);
			// The player receives the chosen child as "obj" and this page's source as "father".
			bundle.putSerializable("father", this.source);
			IntentUtils.startActivityWithBundle(this, MusicActivity.class,bundle);
		} else {
			if (LoginDialogActivity.checkLogin(this, null, 10)){
				showVipDialog(false);
			}
		}
	}

	protected void onSourceSelected(Source source) {
	}
}
