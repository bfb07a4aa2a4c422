/*
 * Binds the page footer: four text links open web pages, and a button toggles a detail panel open
 * or closed. The toggle goes through the adapter: a click calls notifyItemChanged with a payload,
 * and the next onBind with a non-empty payload flips the panel and isOpen, while a full bind
 * redraws the panel from isOpen and sets the spacer from the view type of the row above.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.home.main.MainContent;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

import java.util.List;

public class MusicFooterViewHolder extends BasicViewHolder<MainContent> {
    public static int FOOTER_LAYPUT = R.layout.main_music_footer_layout;
    private TextView mTextFooterAgree = null;
    private TextView mTextFooterProcess = null;
    private TextView mTextFooterCenter = null;
    private TextView mTextFooterFtc = null;
    LinearLayout mLayoutInfoOpenButton;
    ImageView mInfoopenButton;
    LinearLayout mDetailInfoLayout;
    BasicListAdapter mAdapter;
    View mSpaceLayout;
    /**
     * Remembers the panel state so that a full rebind restores it instead of falling back to the
     * layout's default.
     */
    boolean isOpen = false;
    /**
     * Needs the owning adapter both to post toggle updates and to read the view type of the row
     * above.
     */
    public MusicFooterViewHolder(BasicListAdapter adapter,View itemView) {
        super(itemView);
        mAdapter = adapter;
        mTextFooterAgree = (TextView) itemView.findViewById(R.id.tv_footer_agreement);
        // Each link opens its page through NavigationUtils.goto_WebView; these listeners are set
        // once here, not on each bind.
        mTextFooterAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goto_WebView(view.getContext(), "http://user.music.example/common/rules/tos.html?siteCode=S20");
            }
        });

        mTextFooterProcess = (TextView) itemView.findViewById(R.id.tv_footer_process);
        mTextFooterProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goto_WebView(view.getContext(), "http://user.music.example/common/rules/privacy.html?siteCode=S20");
            }
        });

        mTextFooterCenter = (TextView) itemView.findViewById(R.id.tv_footer_center);
        mTextFooterCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goto_WebView(view.getContext(), "https://help.music.example/index.asp");
            }
        });

        itemView.findViewById(R.id.footer_layout_ftc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goto_WebView(view.getContext(), "http://www.ftc.go.kr/bizCommPop.do?wrkr_no=0000000000&apv_perm_no=");
            }
        });
        mLayoutInfoOpenButton = (LinearLayout)itemView.findViewById(R.id.layout_info_open_button);
        mInfoopenButton = (ImageView)itemView.findViewById(R.id.info_open_button);
        mDetailInfoLayout = (LinearLayout)itemView.findViewById(R.id.detail_info_layout);
        mSpaceLayout = itemView.findViewById(R.id.space_layout);
    }

    @Override
    public void onBind(MainContent item, int position, List<Object> payloads) {
        // A partial bind carrying any payload counts as one toggle: the panel's current visibility
        // decides the new state, and isOpen is flipped to match.
        if(payloads != null && !payloads.isEmpty()){
            // For example, a GONE panel with isOpen false becomes VISIBLE with the close icon, and
            // isOpen becomes true.
            if ( mDetailInfoLayout.getVisibility() == View.GONE ) {
                mDetailInfoLayout.setVisibility(View.VISIBLE);
                mInfoopenButton.setImageResource(R.drawable.footer_info_close);
            }else{
                mDetailInfoLayout.setVisibility(View.GONE);
                mInfoopenButton.setImageResource(R.drawable.footer_info_open);
            }
            isOpen = !isOpen;
        }else{
            // A full bind applies no toggle; it only redraws the panel from isOpen.
            if ( isOpen ) {
                mDetailInfoLayout.setVisibility(View.VISIBLE);
                mInfoopenButton.setImageResource(R.drawable.footer_info_close);
            }else{
                mDetailInfoLayout.setVisibility(View.GONE);
                mInfoopenButton.setImageResource(R.drawable.footer_info_open);
            }
            // the spacer is hidden when the item above has view type 12
            if(mAdapter.getItemViewType(getAdapterPosition()-1) == 12){
                mSpaceLayout.setVisibility(View.GONE);
            }else{
                mSpaceLayout.setVisibility(View.VISIBLE);
            }
        }

        // Set again on each bind; the position is read at click time, so the click toggles
        // whichever row the footer is in then.
        mLayoutInfoOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // onBind never reads the payload's value, only whether some payload is present.
                mAdapter.notifyItemChanged(getAdapterPosition(), "TOGGLE");
            }
        });

    }
}
