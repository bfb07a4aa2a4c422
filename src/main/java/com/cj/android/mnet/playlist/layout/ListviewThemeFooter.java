/*
 * A LinearLayout footer for a ListView. It shows a scroll-to-top button once the list holds at
 * least 15 rows and forwards clicks to the registered listeners. setThemeText turns
 * comma-separated themes and tags into clickable "#" labels and wraps them into horizontal rows,
 * measuring each label's text width against the screen width minus side margins. Theme labels open
 * the theme screen and tag labels open search.
 */
package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.util.ArrayList;

public class ListviewThemeFooter extends LinearLayout implements View.OnClickListener
{
	/**
	 * Row count at which show makes the scroll-to-top button visible.
	 */
	private static final int ISVISIBLEFOOTERCOUNT = 15;

	/**
	 * Tag-type codes compared against the tag_type given to makeTagText to choose where a tag
	 * click goes.
	 */
	private final String MUSIC="01";
	private final String VIDEO="02";
	private final String TVMUSIC="05";

	private Context mContext;

	private OnListViewFooterListener mListener = null;
	private OnListViewFooterPublicListener publicListener = null;
	private LinearLayout listview_up_layout = null;
	private LinearLayout themeLayout;

	private float mWinSizeWidth;

	public ListviewThemeFooter(Context context)
	{
		super(context);
		initView(context);
	}

	public ListviewThemeFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public ListviewThemeFooter(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setOnListViewFooterListener(OnListViewFooterListener l)
	{
		mListener = l;
	}


	protected void initView(Context context)
	{
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// getLayout is protected, so subclasses may inflate a different layout; the ids looked up
		// below must exist in it.
		inflater.inflate(getLayout(), this, true);

		listview_up_layout = (LinearLayout) findViewById(R.id.listview_up_layout);
		isVisibleButton(View.GONE);

		themeLayout = (LinearLayout)findViewById(R.id.layout_footer_theme_layout);
		themeLayout.setVisibility(View.GONE);
		findViewById(R.id.theme_line).setVisibility(View.GONE);

		if (findViewById(R.id.listview_footer_empty)!=null)
		{
			// Returning true consumes every touch on the empty area, so touches there go no
			// further.
			findViewById(R.id.listview_footer_empty).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public void show(int dataSetListCnt, ListView listView)
	{
		// A negative count is ignored and leaves the button and the attachment unchanged.
		if( dataSetListCnt < 0 )
			return;

		if (dataSetListCnt>=ISVISIBLEFOOTERCOUNT)
			isVisibleButton(View.VISIBLE);
		else
			isVisibleButton(View.GONE);

		// The footer is added only when the list has no footers at all, so repeated calls don't
		// attach it twice.
		if (listView.getFooterViewsCount() <= 0)
		{
			listView.addFooterView(this);
			listView.setFooterDividersEnabled(false);
		}
	}
	public void remove(ListView listView){
		if (listView!=null && listView.getFooterViewsCount() > 0)
			listView.removeFooterView(this);

	}

	/**
	 * The click listener is attached only while the button is visible and removed when it is
	 * hidden.
	 */
	private void isVisibleButton(int state)
	{
		listview_up_layout.setVisibility(state);
		if (state == View.VISIBLE)
			listview_up_layout.setOnClickListener(this);
		else
			listview_up_layout.setOnClickListener(null);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.listview_up_layout:
				if (listview_up_layout.getVisibility() == View.VISIBLE)
					if (mListener!=null)
						mListener.onGoFirst();
				break;
			case R.id.playlist_user_public_playlist:
				if (getPublicListener()!=null)
					getPublicListener().onGoPublic();
					break;

		}
	}

	public interface OnListViewFooterListener
	{
		void onGoFirst();
	}
	public interface OnListViewFooterPublicListener {
		void onGoPublic();
	}

	protected int getLayout(){
		return R.layout.playlist_listview_footer;
	}

	public OnListViewFooterPublicListener getPublicListener() {
		return publicListener;
	}

	public void setPublicListener(OnListViewFooterPublicListener publicListener) {
		this.publicListener = publicListener;
	}

	/**
	 * Width still free in the row being filled by setThemeText; it is reset to the full width at
	 * each new row.
	 */
	private float mEmptyWidth = 0;

	public void setThemeText(String theme, String tag_name, String tag_type)
	{

		// With neither themes nor tags, the whole theme area and its divider are hidden.
		if ((theme == null || theme.length()<=0) && (tag_name == null || tag_name.length()<=0) )
		{
			themeLayout.setVisibility(View.GONE);
			findViewById(R.id.theme_line).setVisibility(View.GONE);
		}
		else
		{
			themeLayout.setVisibility(View.VISIBLE);
			themeLayout.removeAllViews();
			findViewById(R.id.theme_line).setVisibility(View.VISIBLE);

			ArrayList<TextView> textView = new ArrayList<TextView>();

			// The literal "null" is skipped here, but it has already passed the emptiness check
			// above, so the area can be shown with no theme labels.
			if( theme != null && !"".equals( theme ) && !"null".equals(theme)  ){
				String[]theme_array = theme.split(",");
				for( int i =0; i < theme_array.length; i ++ )
				{

					// Every label gets a trailing space except the last one overall: the final
					// theme only when there are no tags, otherwise the final tag.
					if( i < theme_array.length - 1 )
						textView.add( makeThemeText(theme_array[i], false));
					else{
						if ((tag_name == null || tag_name.length()<=0))
							textView.add( makeThemeText(theme_array[i], true));
						else
							textView.add( makeThemeText(theme_array[i], false));
					}

				}
			}

			if( tag_name != null && !"".equals( tag_name ) && !"null".equals(tag_name)  ){
				String[] tagname_array = tag_name.split(",");
				for( int i =0; i < tagname_array.length; i ++ )
				{
					boolean isexe = false;
					if( i >= tagname_array.length - 1 )
						isexe = true;
					textView.add( makeTagText(tagname_array[i], tag_type, isexe));
				}
			}

			// The row width is the screen width in pixels minus the side margin on both sides.
			int width = mContext.getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.playlist_detail_theme_layout_side_margin) * 2);
			boolean isNewLine = true;
			LinearLayout linearLayout = null;
			if( textView.size() > 0 ){
				for(int i =0; i< textView.size(); i ++){
					// Measured with the same dimension used as the labels' text size, so the width
					// matches the drawn text.
					float textWidth = getPixelTextWidth(textView.get(i).getText().toString(), getResources().getDimension(R.dimen.playlist_detail_theme_layout_font_color));

					// The label that opens a row is placed without a width check, so a label wider
					// than the row still gets a row of its own.
					if( isNewLine ){
						mEmptyWidth = width;
						linearLayout = new LinearLayout(mContext);
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						linearLayout.setGravity(Gravity.CENTER_VERTICAL);
						linearLayout.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						linearLayout.addView(textView.get(i));
						isNewLine = false;
						mEmptyWidth = mEmptyWidth - textWidth;

						// After the last label, its row is added and then one extra empty row is
						// appended.
						if( i == textView.size() - 1 ){
							themeLayout.addView(linearLayout);
							linearLayout = new LinearLayout(mContext);
							linearLayout.setOrientation(LinearLayout.HORIZONTAL);
							linearLayout.setGravity(Gravity.CENTER_VERTICAL);
							linearLayout.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							themeLayout.addView(linearLayout);
						}

						continue;
					}

					// An overflowing label closes the current row, and i-- makes the next pass
					// place it at the start of a new row. For example, with width 1000 and labels
					// 400, 400 and 300, the third label overflows the 200 left and starts a second
					// row with 700 left.
					if( mEmptyWidth - textWidth < 0 ){
						themeLayout.addView(linearLayout);
						isNewLine = true;
						i--;
						continue;
					}

					mEmptyWidth = mEmptyWidth - textWidth;
					linearLayout.addView(textView.get(i));

					if( i == textView.size() - 1 ){
						themeLayout.addView(linearLayout);
						linearLayout = new LinearLayout(mContext);
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						linearLayout.setGravity(Gravity.CENTER_VERTICAL);
						linearLayout.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						themeLayout.addView(linearLayout);
					}
				}
			}

		}
	}

	private TextView makeThemeText( final String themeText, boolean isLast ){

		TextView textView = new TextView(mContext);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.playlist_detail_theme_layout_font_color));
		textView.setTextColor( ContextCompat.getColor(mContext, R.color.color9) );
		String newThemeText = "#" + themeText;
		if( !isLast )
			newThemeText += " ";
		textView.setText(newThemeText);

		textView.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The click strips "#" and ", " and trim removes the trailing space, giving the
				// bare theme name.
				String clickTheme = (((TextView)v).getText().toString()).replaceAll("#", "").replaceAll(", ", "");
				NavigationUtils.goto_ThemeActivity(mContext, clickTheme.trim());
			}
		});

		return textView;

	}

	public TextView makeTagText( final String tagName, final String tag_type, boolean isLast ){

		TextView textView = new TextView(mContext);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.playlist_detail_theme_layout_font_color));
		textView.setTextColor( ContextCompat.getColor( mContext, R.color.tag_color) );
		String newTagName = "#" + tagName;
		if( !isLast )
			newTagName += " ";
		textView.setText(newTagName);

		textView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Tag types "01", "05" and "02" open search with the bare tag; any other type does
				// nothing.
				String clickTag = (((TextView)v).getText().toString()).replaceAll("#", "").replaceAll(",", "");
				if( MUSIC.equals(tag_type) || TVMUSIC.equals(tag_type) )
					NavigationUtils.goto_SearchActivity(mContext, 0, 0, clickTag.trim());
				else if( VIDEO.equals(tag_type) )
					NavigationUtils.goto_SearchActivity(mContext, 0, 0, clickTag.trim());
			}
		});

		return textView;
	}

	public float getPixelTextWidth(String text, float textSize ){
		// A new Paint with only the text size set measures with the default typeface.
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		return paint.measureText(text, 0, text.length());
	}

}
