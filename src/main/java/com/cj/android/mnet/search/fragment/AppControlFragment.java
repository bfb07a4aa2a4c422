/*
 * A hidden control screen for switching each backend API group between LIVE, STAGE and DEV,
 * choosing one of two payment modes, and toggling debug logging and beacon debugging. onCreateView
 * builds the screen only when the "pass" argument, passed through HOYA.encode, equals a stored
 * string. It then shows the current mode of each group, read from the MnetApiSetEx or
 * CNAuthApiSetEx singleton, and registers the fragment as the click and check listener. onClick
 * opens a RadioSelectDialog preselected at the current mode. The dialog's callback writes the
 * chosen mode back to the same singleton and refreshes the matching label. onCheckedChanged
 * applies the two checkboxes straight to MSMetisLog and BeaconUtils.
 */
package com.cj.android.mnet.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.beacon.BeaconUtils;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.core.crypto.HOYA;

public class AppControlFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    
    /**
     * Maps a dialog row to a mode: rows 0, 1 and 2 give LIVE, STAGE and DEV. The dialogs preselect
     * a row with ordinal() but read the choice back through this array. Its order must therefore
     * match the enum's ordinal order and the rows of api_mode_string_array, or the preselected row
     * and the stored mode disagree.
     */
    final MnetApiSet.ApiMode[] APIMODE = {MnetApiSet.ApiMode.LIVE, MnetApiSet.ApiMode.STAGE, MnetApiSet.ApiMode.DEV};
    /**
     * The labels are kept as fields because the dialog callbacks update them after onCreateView
     * has returned.
     */
    TextView contentsApiMode;
    TextView heraApiMode;
    TextView saApiMode;
    TextView heralogApiMode;
    TextView billApiMode;
    TextView mnetapiApiMode;
    TextView authApiMode;
    TextView webApiMode;
    TextView paymentMode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // getArguments() must be non-null here; a fragment created without an arguments bundle
        // throws NullPointerException.
        String pass = getArguments().getString("pass");
        // A null, empty or whitespace-only pass skips inflation, so v stays null and the fragment
        // has no view.
        if (pass != null && pass.trim().length() > 0) {
            String encPass = "HGzeR2WXxkh3";
            // Only a pass whose encoded form equals encPass reaches the controls; any mismatch
            // also returns null.
            if (encPass.equals(HOYA.encode(pass))) {
                v = inflater.inflate(R.layout.app_control_fragment, container, false);
                CheckBox debguCheck = (CheckBox) v.findViewById(R.id.check_debug);
                
                contentsApiMode = (TextView) v.findViewById(R.id.text_content_api_mode);
                heraApiMode = (TextView) v.findViewById(R.id.text_hrea_api_mode);
                saApiMode   = (TextView) v.findViewById(R.id.text_sa_api_mode);
                heralogApiMode   = (TextView) v.findViewById(R.id.text_heralog_api_mode);
                billApiMode   = (TextView) v.findViewById(R.id.text_bill_api_mode);
                mnetapiApiMode   = (TextView) v.findViewById(R.id.text_mnet_api_mode);
                authApiMode   = (TextView) v.findViewById(R.id.text_auth_api_mode);
                webApiMode   = (TextView) v.findViewById(R.id.text_web_mode);
                paymentMode  = (TextView) v.findViewById(R.id.text_payment_mode);
                
                // Each label shows the mode's toString(), the same text the dialog callbacks write
                // later, so labels look alike before and after a change.
                contentsApiMode.setText(MnetApiSetEx.getInstance().getApiModeContent().toString());
                heraApiMode.setText(MnetApiSetEx.getInstance().getApiModeHera().toString());
                saApiMode.setText(MnetApiSetEx.getInstance().getApiModeSa().toString());
                heralogApiMode.setText(MnetApiSetEx.getInstance().getApiModeHeraLog().toString());
                billApiMode.setText(MnetApiSetEx.getInstance().getApiModeBill().toString());
                mnetapiApiMode.setText(MnetApiSetEx.getInstance().getApiModeMnetApi().toString());
                authApiMode.setText(CNAuthApiSetEx.getInstance().getApiMode().toString());
                webApiMode.setText(MnetApiSetEx.getInstance().getApiModeMnetWeb().toString());
                // Row 0 of payment_mode_string_array is shown when isTStoreIapUse() is true, row 1
                // otherwise; the payment dialog in onClick uses the same mapping.
                paymentMode.setText(getResources().getTextArray(R.array.payment_mode_string_array)[TicketBuyManager.getInstance().isTStoreIapUse() ? 0 : 1]);
                
                // The checked state is set before the listener is attached, so this initial
                // setChecked does not fire onCheckedChanged and reset the log level.
                debguCheck.setChecked(MSMetisLog.isDebugLevel());
                debguCheck.setOnCheckedChangeListener(this);
                
                contentsApiMode.setOnClickListener(this);
                heraApiMode.setOnClickListener(this);
                saApiMode.setOnClickListener(this);
                heralogApiMode.setOnClickListener(this);
                billApiMode.setOnClickListener(this);
                mnetapiApiMode.setOnClickListener(this);
                authApiMode.setOnClickListener(this);
                webApiMode.setOnClickListener(this);
                paymentMode.setOnClickListener(this);

                CheckBox beaconDebugCheck = (CheckBox) v.findViewById(R.id.check_beacon);
                beaconDebugCheck.setChecked(BeaconUtils.getBeaconDebug());
                beaconDebugCheck.setOnCheckedChangeListener(this);
            }
        }
        
        return v;
    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: preselect the current value, and on selection store the
        // new value first, then update the label.
        switch (v.getId()) {
        case R.id.text_auth_api_mode: {
            // The auth mode lives in CNAuthApiSetEx, not MnetApiSetEx, so this case reads and
            // writes a separate singleton.
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, CNAuthApiSetEx.getInstance().getApiMode().ordinal(), new RadioSelectDialog.OnSelectItemListener() {

                @Override
                public void onSelectItem(int position) {
                    // position indexes APIMODE directly, so api_mode_string_array must have at
                    // most three rows; a fourth would throw ArrayIndexOutOfBoundsException.
                    CNAuthApiSetEx.getInstance().setApiMode(APIMODE[position]);
                    authApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_bill_api_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeBill().ordinal(), new RadioSelectDialog.OnSelectItemListener() {

                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeBill(APIMODE[position]);
                    billApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_content_api_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeContent().ordinal(), new RadioSelectDialog.OnSelectItemListener() {
            
                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeContent(APIMODE[position]);
                    contentsApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_heralog_api_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeHeraLog().ordinal(), new RadioSelectDialog.OnSelectItemListener() {

                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeHeraLog(APIMODE[position]);
                    heralogApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_hrea_api_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeHera().ordinal(), new RadioSelectDialog.OnSelectItemListener() {
            
                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeHera(APIMODE[position]);
                    heraApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_mnet_api_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeMnetApi().ordinal(), new RadioSelectDialog.OnSelectItemListener() {
            
                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeMnetApi(APIMODE[position]);
                    mnetapiApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_payment_mode: {
            // Preselection is boolean-based rather than ordinal-based: with IAP use on, row 0 is
            // checked; otherwise row 1 is checked.
            new RadioSelectDialog(getActivity(), R.array.payment_mode_string_array, TicketBuyManager.getInstance().isTStoreIapUse() ? 0 : 1, new RadioSelectDialog.OnSelectItemListener() {

                @Override
                public void onSelectItem(int position) {
                    // Row 0 turns IAP use on and any other row turns it off. For example, picking
                    // row 1 calls setTStoreIapUse(false) and shows row 1's text.
                    TicketBuyManager.getInstance().setTStoreIapUse(position == 0 ? true : false);
                    paymentMode.setText(getResources().getTextArray(R.array.payment_mode_string_array)[position]);
                }
            }).show();
        }
            break;
        case R.id.text_sa_api_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeSa().ordinal(), new RadioSelectDialog.OnSelectItemListener() {
            
                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeSa(APIMODE[position]);
                    saApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        case R.id.text_web_mode: {
            new RadioSelectDialog(getActivity(), R.array.api_mode_string_array, MnetApiSetEx.getInstance().getApiModeMnetWeb().ordinal(), new RadioSelectDialog.OnSelectItemListener() {
            
                @Override
                public void onSelectItem(int position) {
                    MnetApiSetEx.getInstance().setApiModeMnetWeb(APIMODE[position]);
                    webApiMode.setText(APIMODE[position].toString());
                }
            }).show();
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.check_debug) {
            // Checked passes level 2 and unchecked passes level 5; the box's initial state comes
            // from MSMetisLog.isDebugLevel().
            MSMetisLog.setLogLevel(isChecked ? 2 : 5);
        } else if (buttonView.getId() == R.id.check_beacon) {
            BeaconUtils.setBeaconDebug(isChecked);
        }
    }

}
