/*
 * Shows a login prompt row whose button, when tapped, opens the login screen through
 * NavigationUtils with the item view's context.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;
import android.widget.Button;

import com.cj.android.mnet.home.main.MainContent;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

import java.util.List;

public class LoginViewHolder extends BasicViewHolder<MainContent> {
    public static int LOGIN_LAYPUT = R.layout.main_login_layout;

    private Button mLoginBtn = null;

    public LoginViewHolder(View itemView) {
        super(itemView);
        mLoginBtn = (Button) itemView.findViewById(R.id.button_dialog_ok);
    }

    @Override
    public void onBind(MainContent item, int position, List<Object> payloads) {
        // The listener is attached again on each bind, replacing the previous one, and the bound
        // item is not read. The value 1001 is passed through to goto_LoginActivity unchanged.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goto_LoginActivity(mView.getContext(), 1001);
            }
        });
    }
}
