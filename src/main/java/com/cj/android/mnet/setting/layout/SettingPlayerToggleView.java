/*
 * A settings toggle that can ask for confirmation before it changes state. Once addConfirmDialog
 * has been called, a click while section repeat is on shows an OK/Cancel dialog. Only OK flips the
 * state, swaps the icon, turns section repeat off and notifies the listener. In every other case a
 * click flips the state and notifies the listener at once.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.player.audio.SectionRepeatManager;
import com.fenretra.app.R;

public class SettingPlayerToggleView extends SettingToggleView implements OnClickListener{

    private boolean isShowDialog = false;
    private String dialogMsg = null;

    public SettingPlayerToggleView(Context context) {
        super(context);
        registerHandler(context);
    }

    public SettingPlayerToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public SettingPlayerToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerHandler(context);
    }

    /**
     * Arms the dialog and stores its text. No method here turns it off again, so it stays armed
     * for the life of the view.
     */
    public void addConfirmDialog(String msg){
        isShowDialog = true;
        dialogMsg = msg;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold. If section repeat is off, an armed toggle still flips
        // immediately without asking.
        if(isShowDialog && SectionRepeatManager.getInstance().isRepeatOn()) {
            CommonMessageDialog.show(mContext,
                    dialogMsg,
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            // The state changes only here, on OK, so Cancel leaves isChecked and
                            // the icon untouched.
                            isChecked = !isChecked;
                            mIcon.setBackgroundResource(isChecked ? R.drawable.player_eq_on_btn : R.drawable.player_eq_off_btn);
                            // turn section repeat off before switching the player mode
                            SectionRepeatManager.getInstance().setSectionRepeat(0);
                            if(listener != null) {
                                listener.onChangedChecked(isChecked);
                            }
                        }
                    }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {
                        }
                    });
        } else {
            isChecked = !isChecked;
            mIcon.setBackgroundResource(isChecked ? R.drawable.player_eq_on_btn : R.drawable.player_eq_off_btn);
            if(listener != null) {
                listener.onChangedChecked(isChecked);
            }
        }
    }
}
