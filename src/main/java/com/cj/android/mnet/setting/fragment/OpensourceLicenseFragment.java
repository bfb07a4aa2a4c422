/*
 * Reads the bundled asset open_source_license.txt line by line into one string and shows it in a
 * TextView. The read happens in onCreateView, so the text is loaded each time the view is created.
 * Read and close errors are logged rather than thrown.
 */
package com.cj.android.mnet.setting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 오픈소스 Licence 화면
 * */
public class OpensourceLicenseFragment extends Fragment {
	private TextView mTextLicense = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.opensource_license_fragment, container, false);
		mTextLicense = (TextView) v.findViewById(R.id.text_license);

		// Collects the text. On an IOException partway through, the lines read so far are still
		// shown, and if the asset cannot be opened the view shows empty text.
		StringBuilder sb = new StringBuilder();

		InputStreamReader isr = null;
		BufferedReader reader = null;

		try {
			isr = new InputStreamReader(getContext().getAssets().open("open_source_license.txt"));
	    	reader = new BufferedReader(isr);
			
			String line = null;
			while ((line = reader.readLine())!= null) {
			    // readLine strips each line ending, so a '\n' is appended to keep one line per row
			    // whatever endings the asset uses.
			    sb.append(line).append('\n');
			}
		} catch (IOException e) {
			MSMetisLog.e(getClass().getName(), e);
		} finally {
			// Closing the BufferedReader also closes the wrapped reader; the second close is kept
			// for the case where only isr was created.
			try { if(reader != null)reader.close(); } catch (IOException e) { MSMetisLog.e(getClass().getName(), e); }
			try { if(isr != null) isr.close(); } catch (Exception e) { MSMetisLog.e(getClass().getName(), e); }
		}
		
		mTextLicense.setText(sb);

		return v;
	}

}
