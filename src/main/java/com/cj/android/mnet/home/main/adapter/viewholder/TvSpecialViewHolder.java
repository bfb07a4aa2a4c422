/*
 * Shows a horizontally paged list of special TV items above a background that fades between
 * images, with a title and subtitle. On bind, the first item sets the background, the texts and
 * the click tag. After that, each page selection repeats the same steps for the selected item.
 * Images load through Picasso into one shared target that writes into the switcher. The switcher's
 * tag always holds the current item, and onClick reads its link to open a web view.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.adapter.TvSpecialAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.TvSpecialContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class TvSpecialViewHolder extends BasicViewHolder<MainContent> implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	public static final String TAG = "TvSpecialViewHolder";
	public static int SPECIAL_PAGER_LAYOUT = R.layout.main_tv_special_pager_layout;

	private ViewPager mPager;
	private ImageSwitcher mSpecialBg;
	private TextView mSpecialTitle;
	private TextView mSpecialSubTitle;

	/**
	 * Rebuilt on every bind; onPageSelected indexes into its list by pager position.
	 */
	private TvSpecialAdapter mAdapter;

	public TvSpecialViewHolder(View view)
	{
		super(view);
		mPager = (ViewPager) view.findViewById(R.id.special_pager);
		mSpecialBg = (ImageSwitcher) view.findViewById(R.id.layout_special_bg);
		// The background switcher may be missing from the layout; in that case the factory and
		// animations are not set.
		if (mSpecialBg != null)
		{
			// ImageSwitcher needs a factory for its two child views; each one fills the frame and
			// is center-cropped, so images of any ratio cover the background.
			mSpecialBg.setFactory(new ViewSwitcher.ViewFactory()
			{
				@Override
				public View makeView()
				{
					ImageView imageView = new ImageView(mView.getContext());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					return imageView;
				}
			});
			// These fades play whenever setImageDrawable swaps the visible child.
			mSpecialBg.setInAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.fade_in_special));
			mSpecialBg.setOutAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.fade_out_special));
		}

		mSpecialTitle = (TextView) view.findViewById(R.id.special_title);
		mSpecialSubTitle = (TextView) view.findViewById(R.id.special_sub_title);
	}

	@Override
	public void onBind(MainContent data, int position, List<Object> payloads)
	{
		// The data set is cast to a list of TvSpecialContentDataSet items; an empty list throws
		// IndexOutOfBoundsException at the first get(0) below.
		ArrayList arrList = (ArrayList) data.getDataSet();
		mAdapter = new TvSpecialAdapter(mPager.getContext(), arrList);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(this);
		// With clipping off, 55 px of padding on each side lets neighbouring pages show at the
		// edges, and a 30 px margin separates them; these are raw pixels, not dp.
		mPager.setClipToPadding(false);
		mPager.setPadding(55, 0, 55, 0);
		mPager.setPageMargin(30);

		// The same target field is reused, so any pending load is cancelled first; otherwise a
		// slower earlier image could overwrite the newer one.
		Picasso.with(mView.getContext()).cancelRequest(target);
		Picasso.with(mView.getContext())
				.load(((TvSpecialContentDataSet) arrList.get(0)).getLogoimgurl())
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.into(target);
		mSpecialTitle.setText(((TvSpecialContentDataSet) arrList.get(0)).getTitle());
		mSpecialSubTitle.setText(((TvSpecialContentDataSet) arrList.get(0)).getSubtitle());
		mSpecialBg.setOnClickListener(this);
		// The tag carries the item shown now, so onClick can read its link; onPageSelected
		// replaces it.
		mSpecialBg.setTag(arrList.get(0));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// A null entry at the selected position leaves the background, texts and tag as they were.
		if (mAdapter.getArrayList().get(position) != null)
		{
			TvSpecialContentDataSet dataSet = mAdapter.getArrayList().get(position);
			Picasso.with(mView.getContext()).cancelRequest(target);
			// NO_CACHE skips both reading from and writing to Picasso's memory cache, so every
			// page change fetches the image again.
			Picasso.with(mView.getContext()).load(dataSet.getLogoimgurl())
					.memoryPolicy(MemoryPolicy.NO_CACHE)
					.into(target);
			mSpecialBg.setTag(dataSet);
			mSpecialTitle.setText(dataSet.getTitle());
			mSpecialSubTitle.setText(dataSet.getSubtitle());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onClick(View v)
	{
		// The only view registered with this listener here is the background switcher.
		if (v.getId() == R.id.layout_special_bg)
		{
			TvSpecialContentDataSet dataSet = (TvSpecialContentDataSet)v.getTag();
			// A null item, or a null or empty link, means no navigation takes place.
			if(dataSet != null && dataSet.getLogolinkurl() != null && !dataSet.getLogolinkurl().equals(""))
				NavigationUtils.goto_WebView(mView.getContext(), dataSet.getLogolinkurl());
		}
	}

	/**
	 * Kept as a field so that bind and page changes can cancel it by identity, and because Picasso
	 * holds targets weakly, so a local target could be collected before the load finishes.
	 */
	Target target = new Target()
	{
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
		{
			if (bitmap != null)
			{
				BitmapDrawable bitmapDrawable = new BitmapDrawable(mView.getResources(), bitmap);
				mSpecialBg.setImageDrawable(bitmapDrawable);
			}
			else
			{
				// A null bitmap resets the switcher, which hides its children instead of showing a
				// stale image.
				if (mSpecialBg != null)
					mSpecialBg.reset();
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable)
		{

		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable)
		{

		}
	};
}
