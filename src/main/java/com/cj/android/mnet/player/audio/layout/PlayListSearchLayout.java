/*
 * Provides a search panel over a playlist. The owner must call setOriginData with the full item
 * list and setAdapter before any search runs. Pressing the keyboard's search action filters the
 * stored items by song, artist or album name and loads the matches into the adapter. It then shows
 * either the result list or an empty view. The delete icon appears only while the field has text,
 * and tapping it clears both the adapter's list and the text. Helpers show and hide the soft
 * keyboard for the field.
 */
package com.cj.android.mnet.player.audio.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSHangulUtils;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.player.audio.fragment.adapter.PlayListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

public class PlayListSearchLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Used for inflation, system services and the footer view, as well as the superclass's
     * context.
     */
    Context mContext;
    private InputMethodManager inputMethodManager = null;

    private ListView mListView = null;
    PlayListAdapter mAdapter;

    private ListViewFooter mListViewFooter;

    private EditText mEditText = null;
    private ImageView mImageTextDelete = null;

    private FrameLayout mLayoutResult = null;
    private ScrollView mLayoutEmpty = null;

    /**
     * Holds the same list object passed to setOriginData, so each search reads its current
     * contents.
     */
    private ArrayList<MSBaseDataSet> mListItem;

    public PlayListSearchLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PlayListSearchLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {

        LayoutInflater.from(mContext).inflate(R.layout.audio_player_playlist_search_layout, this, true);

        // An empty listener still makes the panel clickable, so taps on its blank areas are
        // consumed here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });

        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        //검색 결과 레이아웃의 터치 이벤트를 소비한다.
        mLayoutResult = (FrameLayout) findViewById(R.id.playlist_search_result_layout);
        // Returning true consumes every touch on the result area. Passing false first lets
        // ancestors intercept touches again.
        mLayoutResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //화면 이동 방지를 위해 requestDisallowInterceptTouchEvent 해제
                requestDisallowInterceptTouchEvent(false);
                return true;
            }
        });

        mLayoutEmpty = (ScrollView) findViewById(R.id.playlist_search_empty);
        // Both the empty view and the result list stay hidden until the first search.
        mLayoutEmpty.setVisibility(GONE);

        mListView = (ListView) findViewById(R.id.playlist_search_list_view);
        mListView.setVisibility(GONE);

        mEditText = (EditText) findViewById(R.id.playlist_search_edit_text);
        mEditText.addTextChangedListener(new SearchInputTextWatcher());
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

                // Blank input returns false before the keyboard is hidden. Any other action, or a
                // non-blank search, hides the keyboard and returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String searchParam = mEditText.getText().toString();
                    if (searchParam == null || searchParam.trim().length() == 0) {
                        return false;
                    }
                    searchPlayList(searchParam);
                }
                inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

                return true;
            }
        });

        mImageTextDelete = (ImageView) findViewById(R.id.playlist_search_text_delete);
        mImageTextDelete.setOnClickListener(this);
        mImageTextDelete.setVisibility(GONE);

        // The footer's go-first action scrolls the result list back to its first row.
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });

        mListView.addFooterView(mListViewFooter);
    }

    /**
     * 플레이 리스트내 음악 제목, 아티스트 명, 앨범명에 대해서 검색
     * 검색어를 포함한다.
     */
    public void searchPlayList(String searchParam) {
        MSMetisLog.d("searchPlayList " + searchParam);

        // An empty query leaves the views unchanged. A non-empty one needs setOriginData and
        // setAdapter to have been called first.
        if (searchParam != null && searchParam.length() > 0) {
            ArrayList<MSBaseDataSet> tempItems = new ArrayList<MSBaseDataSet>();

            int size = mListItem.size();
            for (int i = 0; i < size; i++) {
                // Each non-null entry is cast to MusicPlayItem; null entries are skipped.
                MusicPlayItem item = (MusicPlayItem) mListItem.get(i);
                if (item != null) {
                    // An item matches if any of its three names contains the query ignoring case
                    // (so "ab" matches "Abc"), or if MSHangulUtils.matchString accepts that name.
                    if (item.getSongName().toLowerCase().contains(searchParam.toLowerCase()) ||
                            MSHangulUtils.matchString(item.getSongName(), searchParam) ||
                            item.getArtistName().toLowerCase().contains(searchParam.toLowerCase()) ||
                            MSHangulUtils.matchString(item.getArtistName(), searchParam) ||
                            item.getAlbumName().toLowerCase().contains(searchParam.toLowerCase()) ||
                            MSHangulUtils.matchString(item.getAlbumName(), searchParam)
                            ) {
                        //검색된 데이터 임시 리스트에 추가
                        tempItems.add(mListItem.get(i));
                    }
                }
            }

            // With no matches, the adapter keeps its previous rows but the list is hidden behind
            // the empty view.
            if (tempItems.size() > 0) {
                mLayoutEmpty.setVisibility(GONE);
                mListView.setVisibility(VISIBLE);

                //어댑터 내 데이터 Set 후 Notify
                mAdapter.setDataSetList(tempItems);
                // The adapter receives a new list of matches on each successful search, so earlier
                // results are replaced rather than appended.
                mAdapter.notifyDataSetChanged();
            } else {
                mLayoutEmpty.setVisibility(VISIBLE);
                mListView.setVisibility(GONE);
            }
        }
    }

    public void setAdapter(final PlayListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    /**
     * 키보드를 화면에 표시한다.
     */
    public void showKeyboard() {
        mEditText.requestFocus();
        inputMethodManager.showSoftInput(mEditText, 0);
    }

    /**
     * 키보드를 화면에서 사라지게 한다.
     */
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 검색 결과와 검색어를 삭제한다.
     */
    public void resetSearchView() {
        // Empties the adapter's current list in place; the empty-view and list visibility are left
        // as they are.
        if (mAdapter.getCount() > 0) {
            mAdapter.getDataSetList().clear();
            mAdapter.notifyDataSetChanged();
        }
        // Clearing the text fires the watcher, which hides the delete icon.
        mEditText.setText("");
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.playlist_search_text_delete) {
            resetSearchView();
        }
    }

    /**
     * 리스트뷰의 원본 리스트 아이템을 저장한다.
     */
    public void setOriginData(ArrayList<MSBaseDataSet> listItem) {
        mListItem = listItem;
    }

    /**
     * 입력한 Text 에 따른 변화가 생기면 호출.
     */
    private class SearchInputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The delete icon is visible only while the field holds at least one character.
            if (charSequence.toString().length() > 0) {
                mImageTextDelete.setVisibility(View.VISIBLE);
            } else {
                mImageTextDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
