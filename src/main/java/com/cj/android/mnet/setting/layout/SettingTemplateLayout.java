/*
 * Builds the settings section for cached data. It has a toggle that writes the music-caching flag
 * to ConfigDataUtils, a three-choice radio group that stores a cache size index under the
 * PINO_CACHE preferences, and two delete buttons for the content cache and the music cache. Each
 * delete button asks for confirmation, then clearCache runs ClearTemplateCachingFile. That task
 * shows a loading dialog, deletes files off the main thread and reports the byte total to a
 * listener. The completion dialog's OK disables the button of the cache that was cleared; it stays
 * disabled until the layout is built again.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.MSImageFileCache;
import com.cj.android.metis.utils.MSPreferenceUtils;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.player.pino.Pino;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

import java.io.File;

public class SettingTemplateLayout extends LinearLayout implements SettingToggleView.OnChangeChecked
{
	/**
	 * Context kept from the constructor; the dialogs and the delete task both use it.
	 */
	private Context mContext								= null;
	private SettingTitleView mTitle							= null;
	private SettingToggleView mTemplateCache				= null; 
	private RadioGroup mCacheSizeGroup						= null;
	private SettingButtonView mContentCacheDeleteView		= null;
	private SettingButtonView mMusicCacheDeleteView			= null;
	
	
	public SettingTemplateLayout(Context context) 
	{
		super(context);
		registerHandler(context);
	}
	
	public SettingTemplateLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		registerHandler(context);
	}
	
	public SettingTemplateLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	/**
	 * Called from every constructor; it inflates the layout into this view and looks up every
	 * child reference, so it must run before any field here is used.
	 */
	private void registerHandler(Context context)
	{
		mContext = context;
		
		final LayoutInflater templateInflater 	= LayoutInflater.from(context);
		templateInflater.inflate(R.layout.setting_template_layout, this, true);
		
		mTitle		= (SettingTitleView) findViewById(R.id.setting_template_title);
		mTitle.setTitle(R.string.setting_template_title);
		
		mTemplateCache = (SettingToggleView) findViewById(R.id.setting_template_cache);
		mTemplateCache.setToggleTitle(R.string.setting_template_cache);
		mTemplateCache.setChecked(ConfigDataUtils.isMusicCaching());
		mTemplateCache.setToggleDescription(R.string.setting_template_cache_msg);
		mTemplateCache.setOnChangeChecked(this);  
		
		// 캐시 사이즈. 
		mCacheSizeGroup = (RadioGroup) findViewById(R.id.cache_size_group);
		
		// Stored value is a child index of the radio group, 0 to 2, with 1 as the default when
		// nothing is saved, so a first run checks the second choice.
		int cacheSize = MSPreferenceUtils.getIntValuePref(context, "PINO_CACHE", "CACHING_FILE_DEFAULT_SIZE", 1);
		
		// Maps by position: a saved 2 checks the third child. A value outside the group's child
		// count makes getChildAt return null, so the stored value must stay in the range the
		// listener below writes.
		mCacheSizeGroup.check( mCacheSizeGroup.getChildAt(cacheSize).getId() );
		
		// Attached after the initial check, so restoring the saved choice does not write it back.
		mCacheSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				// Writes the position of the chosen button: size_1 stores 0, size_2 stores 1,
				// size_3 stores 2; any other id stores nothing.
				switch(checkedId) 
				{
					case R.id.size_1 :
					{
						MSPreferenceUtils.addIntValuePref(context, "PINO_CACHE", "CACHING_FILE_DEFAULT_SIZE", 0);
					}
					break;
					
					case R.id.size_2 :
					{
						MSPreferenceUtils.addIntValuePref(context, "PINO_CACHE", "CACHING_FILE_DEFAULT_SIZE", 1);
					}
					break;
					
					case R.id.size_3 :
					{
						MSPreferenceUtils.addIntValuePref(context, "PINO_CACHE", "CACHING_FILE_DEFAULT_SIZE", 2);
					}
					break;
				}
			}
		});
		
		
		
		mContentCacheDeleteView   = (SettingButtonView) findViewById(R.id.setting_template_delete_content);
		mMusicCacheDeleteView 	  = (SettingButtonView)	findViewById(R.id.setting_template_delete_music);
		
		mContentCacheDeleteView.setTitle(R.string.setting_template_delete_content);
		mMusicCacheDeleteView.setTitle(R.string.setting_template_delete_music);
		
		
		// Deletion runs only after the user presses OK; cancel does nothing.
		mContentCacheDeleteView.setOnClickListener(R.string.delete, new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CommonMessageDialog.show(mContext, 
						mContext.getString(R.string.alert),
						mContext.getString(R.string.setting_template_delete_content_alert_msg),
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {
								clearCache(ClearTemplateCachingFile.CONTENT_CACHE);
							}
						},
						new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

							@Override
							public void onPopupCancel() {
							}
						});
			}
		});
		
		
		// Same confirm flow as the content button, but it clears the player cache directory.
		mMusicCacheDeleteView.setOnClickListener(R.string.delete, new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CommonMessageDialog.show(mContext, 
						mContext.getString(R.string.alert),
						mContext.getString(R.string.setting_template_delete_music_alert_msg),
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {
								clearCache(ClearTemplateCachingFile.PINO_CACHE);
							}
						},
						new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

							@Override
							public void onPopupCancel() {
							}
						});
			}
		});
		
		
		// Both buttons start enabled each time the layout is built; a completed delete disables
		// one of them.
		mMusicCacheDeleteView.setButtonEnable(true);
		mContentCacheDeleteView.setButtonEnable(true);
		
	}
	
	/**
	 * Called by the toggle view when its state flips; the new state is saved at once, with no
	 * confirmation.
	 */
	@Override
	public void onChangedChecked(boolean checked) 
	{
		ConfigDataUtils.setMusicCaching(checked);
	}
	
	/**
	 * Starts an asynchronous delete for CONTENT_CACHE or PINO_CACHE. The listener only shows a
	 * completion message and ignores totalSize; cacheType picks which button is disabled after OK.
	 */
	private void clearCache(final int cacheType)
	{
		ClearTemplateCachingFile clearThread = new ClearTemplateCachingFile(mContext, new OnClearCacheListener() 
		{
			@Override
			public void onClearCache(Long totalSize) 
			{
				CommonMessageDialog.show(mContext, 
						mContext.getString(R.string.alert),
						mContext.getString(R.string.setting_template_delete_complete_msg),
						CommonMessageDialog.CommonMessageDialogMode.OK,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() 
							{
								if ( cacheType==ClearTemplateCachingFile.PINO_CACHE ) 
								{
									mMusicCacheDeleteView.setButtonEnable(false);
								}
								
								else if ( cacheType==ClearTemplateCachingFile.CONTENT_CACHE ) 
								{
									mContentCacheDeleteView.setButtonEnable(false);
								}
								
							}
						}, null);
			}
		});
		
		// Runs the task with exactly one argument, which doInBackground requires.
		clearThread.execute(cacheType);
		
	}
	
	
	public interface OnClearCacheListener
	{
		public void onClearCache(Long totalSize);
	}
	
	/**
	 * Non-static inner task, so it reads the layout's mContext for the dialog and the cache paths.
	 * The dialog work runs in onPreExecute and onPostExecute, and the deleting runs in
	 * doInBackground.
	 */
	public class ClearTemplateCachingFile extends AsyncTask<Integer, Void, Long>
	{

		/**
		 * Type codes passed as the task argument.
		 */
		public static final int CONTENT_CACHE	= 0;
		public static final int PINO_CACHE		= 1;
		private LoadingDialog mLoadingDialog	= null;
		/**
		 * Set by onCancelled; onPostExecute skips the listener when it is true.
		 */
		private boolean isCancel				= false;
		private OnClearCacheListener listener	= null;
		
		public ClearTemplateCachingFile(Context context, OnClearCacheListener listener) 
		{
			this.listener = listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The loading dialog is shown before the background work starts and is dismissed in
			// onPostExecute.
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
		
		@Override
		protected Long doInBackground(Integer... params) 
		{
			long result = 0;
			
			// Only a single argument is acted on; no arguments or several return 0 and delete
			// nothing. An unknown code also returns 0.
			if ( params!=null && params.length==1 )
			{
				for (int i : params) 
				{
					switch( i ) 
					{
						case CONTENT_CACHE:
						{
							// A content clear adds whatever the image cache reports, then empties
							// the app's cache directory.
							result += MSImageFileCache.getInstance(mContext).clearCache();
							result += deleteFiles(mContext.getCacheDir().getAbsolutePath());
						}
						break;
						
						case PINO_CACHE:
						{
							// The player cache is the directory that Pino gives for this context.
							result += deleteFiles(Pino.getCacheFileDir(mContext));
						}
						break;
					}	
				}
				
			}
			
			return result;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			isCancel = true;
		}
		
		@Override
		protected void onPostExecute(Long totalSize) {
			super.onPostExecute(totalSize);
			
			// The loading dialog is dismissed and released before the listener is called.
			mLoadingDialog.cancel();
			mLoadingDialog = null;
			
			if ( isCancel==false && listener!=null ) {
				listener.onClearCache(totalSize);
			}
			
		}
		
		// Recursively deletes the contents of the directory and returns the total size of deleted files.
		private long deleteFiles(String path) 
		{
			// Each file's size is counted before its delete is tried, so the total includes files
			// whose delete fails. Example: a 100-byte file at the top and a 50-byte file in a
			// subfolder give 150, and the subfolder is removed once emptied. The folder passed in
			// is only emptied and stays.
			long deleteSize = 0;
			
			MSMetisLog.d("CACHE", "deleteFiles Dir  : %s ", path);
			
			File delFolder = new File(path);
			
			// A missing path, or a folder whose listFiles returns null, gives 0.
			if( delFolder.exists() ) 
			{
				File[] fileList = delFolder.listFiles();
				
				if (fileList != null)
				{
					for(File tempFile : fileList)
					{
						if (tempFile != null)
						{
							if( tempFile.isFile() )
							{ 
								deleteSize += tempFile.length();
								MSMetisLog.d("CACHE", "deleteFiles : %s  %s ", tempFile.getPath(), tempFile.length());
								tempFile.delete();
							}
							else if(tempFile.isDirectory()) 
							{
								// Recurses first so the subdirectory is empty by the time its own
								// delete runs; File.delete cannot remove a non-empty directory.
								deleteSize += deleteFiles(tempFile.getAbsolutePath());
								
								if( tempFile.getAbsolutePath()!=path )
								{
									MSMetisLog.d("CACHE", "deleteDir : %s  %s ", tempFile.getPath(), tempFile.length());
									tempFile.delete();
								}
                            }
                        }
                    }
				}
			}
			
			return deleteSize;
		}
		
	}

}
