package com.selnedex.magicalwave.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnedex.magicalwave.R;

/**
 * Looks up the views of one account row once, so binding does not search the layout again.
 */
class AccountMsgAdapter$ListHolder extends RecyclerView.ViewHolder {
  final AccountMsgAdapter owner;
  public TextView titleView;
  public TextView valueView;
  public ImageView avatarView;

    public AccountMsgAdapter$ListHolder(AccountMsgAdapter adapter, View itemView) {
    super(itemView);
    this.owner = adapter;
    this.titleView = (TextView)itemView.findViewById(R.id.tv_dynamic_title);
    this.avatarView = (ImageView)itemView.findViewById(R.id.imgV_util_wave_icon);
    this.valueView = (TextView)itemView.findViewById(R.id.tv_dynamic_subname);
  }
}
