/*
 * Shows a one-column list of categories in which a row's type decides its layout: type 1 rows are
 * section titles and other rows are picture cells. The constructor fixes the recycler's layout
 * manager, reads the screen width once, and creates the image loader that the picture rows use.
 * Binding sets every row's name, then adds the divider rule for titles and the image and click
 * forwarding for type 2 rows. `recycleImages` frees the loader's images, and `onCategoryClick` is
 * a hook that subclasses fill in.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.HeartCategoxy;

import com.ta.common.DeviceUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.R;

import java.util.ArrayList;
import java.util.List;

public class FindFragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<HeartCategoxy> categories;
    private ImageHelper imageHelper;
    /**
     * Read once in the constructor, before any holder exists, so each SmallHolder can size its
     * image from it.
     */
    int screenWidth;

    public FindFragAdapter(Context context, List<HeartCategoxy> categories,
                           RecyclerView recycler) {
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so `getItemCount` returns 0 instead of throwing.
        if (categories == null)
            categories = new ArrayList<>();
        screenWidth = DeviceUtils.getScreenWidth(context);
        this.categories = categories;
        imageHelper = new ImageHelper(context);
        // A grid with a span count of 1 lays rows out like a vertical list.
        recycler.setLayoutManager(new GridLayoutManager(context, 1));
    }

    public void recycleImages() {
        imageHelper.release();
    }

    protected void onCategoryClick(HeartCategoxy category) {

    }

    public void setCategories(List<HeartCategoxy> categories) {
        // A null or empty list is ignored, so the rows already shown stay on screen.
        if (categories != null && categories.size() != 0) {
            this.categories = categories;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return categories.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeartCategoxy category = categories.get(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        name.setText(category.getName());
        // The cast must match `onCreateViewHolder`: type 1 always gets a BigHolder. Any other type
        // gets a SmallHolder, but only type 2 binds an image and a click.
        if (category.getType() == 1) {
            BigHolder bigHolder = (BigHolder) holder;
            // The first title has no divider above it, so the list never starts with a rule.
            bigHolder.divider.setVisibility(position == 0 ? View.GONE
                    : View.VISIBLE);
        } else if (category.getType() == 2) {
            SmallHolder smallHolder = (SmallHolder) holder;
            imageHelper.display(smallHolder.image, category.getPic());
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCategoryClick(category);
                }
            });
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        // Layouts are inflated with no parent, so root layout params from the XML are not applied.
        return viewType == 1 ? new BigHolder(
                inflater.inflate(R.layout.item_find_title, null)) : new SmallHolder(
                inflater.inflate(R.layout.item_find_grid, null));
    }

    class BigHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View divider;

        public BigHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.name);
            divider = v.findViewById(R.id.divider);
        }
    }

    class SmallHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;

        public SmallHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            image = (ImageView) view.findViewById(R.id.image);
            // square image sized from a third of the screen width, never below 88px
            int cellWidth = screenWidth / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // Example: a width of 1080 gives a cell of 360, and 360 × 0.352 + 0.5 = 127.22, which
            // truncates to 127. A width of 720 gives 84, which is raised to 88.
            int width = (int) (cellWidth * .352f + 0.5f);
            if (width <= 88) {
                width = 88;
            }
            params.width = width;
            params.height = width;
            image.setLayoutParams(params);
        }

    }

}
