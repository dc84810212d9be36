/*
 * Click listener that picks a screen by the runtime type of its data: a Music opens MusicActivity
 * and a Module opens DetailListActivity, each with the object in the bundle under "OBJ", while a
 * Class is started directly.
 */
package com.selnedex.magicalwave.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import bean.Music;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.bean.Module;
import com.selnedex.magicalwave.controller.detail.DetailListActivity;
import com.selnedex.magicalwave.controller.music.MusicActivity;
import com.selnedex.magicalwave.controller.settings.LoginDialogActivity;

import java.io.Serializable;

public class CommonClickListener implements View.OnClickListener{

		private Object data;
		private Context context;
		private Fragment fragment;
		private boolean needLogin;

		public CommonClickListener(Object data,Context context){
			this.context = context;
			this.data = data;
		}
		
		@Override
		public void onClick(View v) {
			// When needLogin is set, the login check must pass first; when it is not set, the
			// check is skipped.
			if(!needLogin|| LoginDialogActivity.checkLogin(context, fragment, 10)){
				if(data == null)
					return;
				Bundle bundle = new Bundle();
				// The cast runs before the type checks, so data must be Serializable in every
				// branch; context must be an Activity, because every branch casts it.
				bundle.putSerializable("OBJ",(Serializable) data);
				if(data instanceof Music){
					IntentUtils.startActivityWithBundle((Activity) context, MusicActivity.class, bundle);
				}else if(data instanceof Module){
					IntentUtils.startActivityWithBundle((Activity) context, DetailListActivity.class, bundle);
				}else if(data instanceof Class){
					IntentUtils.startActivity((Activity) context,(Class<?>) data);
				}
			}
		}
	}
