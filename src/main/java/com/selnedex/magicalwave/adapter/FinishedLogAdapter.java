/*
 * Renders a list of finished practice sessions through the hooks of `AdapterBase`. `createHolder`
 * makes an empty PlayFinishedHolder, `createView` inflates the row and fills the holder's view
 * references, and `bindView` copies one Finishlog into those views. The typed helper methods do
 * the work, and the overrides only cast the untyped holder.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import bean.Finishlog;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.holder.PlayFinishedHolder;

import java.util.List;
import java.util.Locale;

public class FinishedLogAdapter extends AdapterBase {

    public FinishedLogAdapter(Context context, List items) {
        super(context, items);
    }

    @SuppressLint("InflateParams")
    protected View inflateItemView(View inflated, PlayFinishedHolder holder,
                                   int position) {
        View view = inflater.inflate(R.layout.item_play_finshed, null);
        holder.subtitleView = (TextView) view.findViewById(R.id.date);
        holder.titleView = (TextView) view.findViewById(R.id.sub_name);
        holder.scoreView = (TextView) view.findViewById(R.id.scores);
        holder.timeView = (TextView) view.findViewById(R.id.trainTime);
        holder.shareButton = view.findViewById(R.id.share);
        holder.homeButton = view.findViewById(R.id.home);
        holder.replayButton = view.findViewById(R.id.replay);
        return view;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(View inflated, Object holder, int position) {
        return inflateItemView(inflated, (PlayFinishedHolder) holder, position);
    }

    protected PlayFinishedHolder createFinishedHolder() {
        return new PlayFinishedHolder();
    }

    /**
     * The raw list from `bindView` is read as Finishlog items without a check, so any other
     * element type fails at `items.get`.
     */
    protected void bindItem(List<Finishlog> items, int position, PlayFinishedHolder holder2) {
        Finishlog finishlog = items.get(position);
        holder2.subtitleView.setText(finishlog.getDate());
        // The score view shows the log's time value, and the subtitle view shows the date.
        holder2.scoreView.setText(finishlog.getTime());
        holder2.titleView.setText(finishlog.getSourceSubName());
        // The format text reads "practiced %d times in total" and uses the device locale.
        holder2.timeView.setText(String.format(Locale.getDefault(),
                "已累计练习%d次", finishlog.getTotalListenerNum()));
        // The newest entry, at row 0, gets the "c" button art, and every later row gets the "b"
        // art. Both branches set all three buttons, so reused rows never keep the wrong style.
        if (position == 0) {
            holder2.homeButton.setBackgroundResource(R.mipmap.button_c);
            holder2.shareButton.setBackgroundResource(R.mipmap.button_c_d);
            holder2.replayButton.setBackgroundResource(R.drawable.replay_c);
        } else {
            holder2.homeButton.setBackgroundResource(R.mipmap.button_b);
            holder2.shareButton.setBackgroundResource(R.mipmap.button_b_d);
            holder2.replayButton.setBackgroundResource(R.drawable.replay_b);
        }
    }

    @Override
    protected void bindView(List items, int position, Object holder) {
        bindItem(items, position, (PlayFinishedHolder) holder);
    }

    @Override
    protected Object createHolder() {
        return createFinishedHolder();
    }

}
