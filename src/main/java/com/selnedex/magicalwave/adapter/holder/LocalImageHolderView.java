/*
 * Banner carousel holder that inflates one page and binds a HeartBanner onto it. createView
 * inflates the layout and caches the image and tag views; updateUI then loads the image through
 * the ImageHelper given to the constructor and sets the tag's text and colour.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bean.HeartBanner;

import com.ta.util.banner.Holder;
import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.R;

/**
 * 轮播图的Holder,用来显示图片和类型标签.
 *
 */
public class LocalImageHolderView implements Holder<HeartBanner>{
	/**
	 * Both views are set only by createView, so updateUI must come after it.
	 */
	private ImageView imageView;
	private TextView typeNameView;
	public ImageHelper imageHelper;
	
	public LocalImageHolderView(ImageHelper imageHelper){
		super();
		this.imageHelper = imageHelper;
	}
	
	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_index_img, null);
		imageView = (ImageView) view.findViewById(R.id.banner_image);
		typeNameView = (TextView) view.findViewById(R.id.banner_tag);
		return view;
	}

	@Override
	public void updateUI(Context context, int position, HeartBanner data) {
		imageHelper.display(imageView, data.getImg());
		typeNameView.setText(data.getTypeName());
		// The null check keeps a null Integer from being unboxed; only type 1 gets the green tag,
		// and null or any other value gets red.
		if(data.getType()!=null&&data.getType() == 1){
			typeNameView.setBackgroundResource(R.drawable.tag_type_green);
		}else{
			typeNameView.setBackgroundResource(R.drawable.tag_type_red);
		}
		
	}
}
