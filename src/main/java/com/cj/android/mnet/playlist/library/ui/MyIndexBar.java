/*
 * Draws a fixed column of 41 index letters, spread evenly over the view's height, and turns a
 * touch's vertical position into one of those letters to scroll the attached list. setListView
 * must be called before touches do anything. Until then, or while the view has no height, touches
 * go to the default View handling.
 */
package com.cj.android.mnet.playlist.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Vertical index bar beside a library list: ㄱ … ㅎ, A … Z and #. Touching a letter moves the list
 * to the row the adapter's getPositionForSection gives for that letter's code.
 */
public class MyIndexBar extends View {

	private static final char[] SECTIONS = { 'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ',
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z', '#' };

	private ListView mListView = null;
	private SectionIndexer mIndexer = null;
	private Paint mPaint = null;

	public MyIndexBar(Context context) {
		this(context, null);
	}

	public MyIndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView, SectionIndexer indexer) {
		mListView = listView;
		mIndexer = indexer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal slice of the height, and its baseline sits a quarter slice
		// above the slice's bottom. On a 410px bar the slices are 10px, so the first baseline is
		// at 10 - 2.5 = 7.5.
		float rowHeight = (float) getHeight() / SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			canvas.drawText(String.valueOf(SECTIONS[i]), getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Besides needing a list and an indexer, this stops the division by a zero height below
		// when no layout has happened yet.
		if (mListView == null || mIndexer == null || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The touch's fraction of the height picks the slot. A y of 205 on a 410px bar gives
			// 0.5 * 41 = 20.5, so index 20, which is 'G'.
			int index = (int) (event.getY() / getHeight() * SECTIONS.length);
			// Dragging past the top or bottom gives a y outside the view, which would index out of
			// the array without this clamp.
			index = Math.max(0, Math.min(SECTIONS.length - 1, index));
			// The letter itself, widened to an int, is passed as the section, not the slot index,
			// so the indexer must read sections as character codes.
			mListView.setSelection(mIndexer.getPositionForSection(SECTIONS[index]));
			return true;
		case MotionEvent.ACTION_UP:
			performClick();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
