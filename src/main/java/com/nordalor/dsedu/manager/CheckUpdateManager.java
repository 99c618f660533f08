/*
 * Runs the app's self-update flow. checkUpdate compares a server-reported VersionItem with the
 * installed version name and, if it is newer, shows a dialog. From that dialog the app either
 * installs an already-downloaded apk through InstallUtil or starts UpdateService, with a blocking
 * progress dialog for forced updates. Download events from other threads are posted to the
 * Handler's thread and passed to registered listeners. mPath, mVersionItem and mInstallUtil are
 * shared between checks: the dialog's positive button sets the last two, and checkVersion needs
 * all three to offer a pending install.
 */
package com.nordalor.dsedu.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.service.UpdateService;
import com.nordalor.dsedu.utils.InstallUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.UpdateProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckUpdateManager {
	/**
	 * Progress dialog built by showProgressDialogs; its completion callback reads this field when
	 * it fires, so it dismisses whichever progress dialog is current.
	 */
	private Dialog mDialog;

	/**
	 * Set only when the user taps the positive button of the update dialog; checkVersion does
	 * nothing while it is null.
	 */
	private VersionItem mVersionItem;

	/**
	 * Created only when the positive button finds a matching apk already on disk; checkVersion
	 * shows its install prompt only if this is non-null.
	 */
	private InstallUtil mInstallUtil;
	private Context mContext;
	/**
	 * Path of a downloaded apk, loaded from preferences at construction. A file counts for a
	 * version only if the path ends with "<version>.apk", e.g. version "2.1.0" needs a path ending
	 * "2.1.0.apk".
	 */
	private String mPath;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
	 * every listener callback runs on that thread.
	 */
	private Handler mHandler = new Handler();
	private final List<IUpdateListener> mUpdateListeners = new ArrayList<IUpdateListener>();
	private final List<IUpdateProgressListener> mUpdateProgressListeners = new ArrayList<IUpdateProgressListener>();
	
	private static CheckUpdateManager mInstance;
	
	/**
	 * Returns the most recently constructed manager, or null if none has been constructed yet.
	 */
	public static CheckUpdateManager getInstance(){
		return mInstance;
	}
	
	/**
	 * Registers itself as the shared instance, replacing any earlier one, and restores the
	 * persisted apk path.
	 */
	public CheckUpdateManager(Context context) {
		mInstance=this;
		 mPath = PreferencesUtils.getUpdatePath();
	}
	
	/**
	 * Ignores null, and ignores a listener already registered (compared by identity), so each
	 * listener is notified at most once per event.
	 */
	public void addUpdateListener(IUpdateListener listener) {
		if(listener == null)
			return;
		
		synchronized (mUpdateListeners) {
			for(IUpdateListener l : mUpdateListeners)
				if(l == listener)
					return;
			mUpdateListeners.add(listener);
		}
	}

	public void removeUpdateListener(IUpdateListener listener) {
		if(listener == null)
			return;
		
		synchronized (mUpdateListeners) {
			// Walks backwards so that removing by index does not shift entries not yet visited;
			// every identical entry is removed.
			for(int i = mUpdateListeners.size() - 1; i >= 0; i--)
				if(mUpdateListeners.get(i) == listener)
					mUpdateListeners.remove(i);
		}
	}

	public void addUpdateProgressListener(IUpdateProgressListener listener) {
		if(listener == null)
			return;
		
		synchronized (mUpdateProgressListeners) {
			for(IUpdateProgressListener l : mUpdateProgressListeners)
				if(l == listener)
					return;
			mUpdateProgressListeners.add(listener);
		}
	}

	public void removeUpdateProgressListener(IUpdateProgressListener listener) {
		if(listener == null)
			return;
		
		synchronized (mUpdateProgressListeners) {
			for(int i = mUpdateProgressListeners.size() - 1; i >= 0; i--)
				if(mUpdateProgressListeners.get(i) == listener)
					mUpdateProgressListeners.remove(i);
		}
	}

	/**
	 * Safe to call from a download thread; the value is delivered unchanged to progress listeners
	 * on the Handler's thread.
	 */
	public void downloadProgress(final int progress) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mUpdateProgressListeners) {
					for(IUpdateProgressListener l : mUpdateProgressListeners)
						l.onProgress(progress);
				}
			}
		});
	}

	public void downloadCompleted() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mUpdateProgressListeners) {
					for(IUpdateProgressListener l : mUpdateProgressListeners)
						l.completed();
				}
			}
		});
	}

	/**
	 * A successful download is reported through onUpdateInsert with the downloaded file.
	 */
	public void downloadSuccessful(final VersionItem item, final File file) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mUpdateListeners) {
					for(IUpdateListener l : mUpdateListeners)
						l.onUpdateInsert(item, file);
				}
			}
		});
	}

	/**
	 * A failed download is reported through onUpdateDelete.
	 */
	public void downloadFailed(final VersionItem item, final File file) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mUpdateListeners) {
					for(IUpdateListener l : mUpdateListeners)
						l.onUpdateDelete(item, file);
				}
			}
		});
	}

	/**
	 * Updates the in-memory and persisted copies together, so later version checks and restarts
	 * see the same path.
	 */
	public void saveUpdatePath(String path) {
		mPath = path;
		PreferencesUtils.saveUpdatePath(path);

	}

	/**
	 * Shows a non-cancellable install prompt only when a forced, newer version was previously
	 * accepted and its apk is on disk. Otherwise it returns silently.
	 */
	public void checkVersion(Activity activity) {
		if (mVersionItem != null) {
			String version = mVersionItem.getVersion() == null ? ""
					: mVersionItem.getVersion().trim();
			boolean isNewer = isNewerVersion(version, activity);
			if (isNewer && mVersionItem.getIfForce() > 0) {
				if (!TextUtils.isEmpty(mPath)) {
					File file = new File(mPath);
					if (file != null && file.exists()&&mPath.endsWith(mVersionItem.getVersion()+".apk")) {
						Logger.d("install", "checkVersion The file that needs to be installed exists");
						if (mInstallUtil != null) {
							AlertDialog.Builder builder=new AlertDialog.Builder(activity);
							builder.setTitle(MainApplication.getInstance().getString(R.string.install_new_version));
							builder.setMessage(MainApplication.getInstance().getString(R.string.install_message));
							builder.setPositiveButton(MainApplication.getInstance().getString(R.string.commn_install), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mInstallUtil.install();
								}
							});
							// A local dialog, separate from the progress dialog kept in the field.
							final Dialog mDialog =builder.create();
							mDialog.setCancelable(false);
							mDialog.setCanceledOnTouchOutside(false);
							mDialog.show();
						}
					}
				}
			}
		}

	}

	/**
	 * 检测版本更新，弹出dialog提示用户是否更新版本
	 */
	public void checkUpdate(Activity activity, VersionItem versionItem,
			boolean isForce) {
		if (versionItem == null || activity == null) {
			return;
		}
		String version = versionItem.getVersion() == null ? "" : versionItem
				.getVersion().trim();
		// When the server version is not newer, the toast appears only for non-forced checks. Any
		// stored apk matching that version is deleted.
		boolean isNewer = isNewerVersion(version, activity);
		if (isNewer) {
			showCheckUpdateDialog(activity, versionItem, isForce);
		} else {
			if (!isForce) {
				Utils.showToast(R.string.toast_is_new_version);
			}
			try {
				if(!TextUtils.isEmpty(mPath)){
					File file = new File(mPath);
					if (file != null && file.exists()&&mPath.endsWith(versionItem.getVersion()+".apk")) {
						if(file.delete()){
							Logger.d("install", "Delete package");
							// Clears both copies of the path so later checks no longer find the
							// deleted file.
							PreferencesUtils.saveUpdatePath("");
							mPath = null;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 比较版本号大小
	 */
	private boolean isNewerVersion(String version, Activity activity) {
		try {
			Logger.d("version:" + version);
			// Dots are stripped and the digits parsed as one integer, e.g. "2.1.0" gives 210 and
			// installed "2.0.9" gives 209, so 210 > 209 reports newer.
			String version1 = version.replace(".", "");
			Logger.d("version1:" + version1);
			String oldVersion = Utils.getVersionName(activity);
			int newCode = Integer.valueOf(version1);
			int oldCode = Integer.valueOf(oldVersion.replace(".", ""));
			Logger.d("newCode:" + newCode + ",oldCode:" + oldCode);
			return newCode > oldCode ? true : false;
		} catch (Exception e) {
			// Reached when either string is not numeric once dots are removed. Then only a
			// case-insensitive string order above the installed name counts as newer; an empty
			// version makes Integer.valueOf throw and then sorts at or below, giving false.
			if (version.compareToIgnoreCase(Utils.getVersionName(activity)) <= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检测到版本更新，弹出dialog提示客户是否更新版本
	 */
	private void showCheckUpdateDialog(Activity activity,
			final VersionItem versionItem, final boolean isForce) {
		// Stops if the activity is gone, since a dialog cannot be shown for a destroyed activity.
		if (activity == null || activity.isDestroyed()) {
			return;
		}
		if (versionItem == null) {
			return;
		}
		View v = LayoutInflater.from(activity).inflate(
				R.layout.view_check_update, null);
		if (v == null) {
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.custom_dialog2);
		TextView tvMessage = (TextView) v.findViewById(R.id.view_message);
		TextView tvCode = (TextView) v.findViewById(R.id.view_tv_version_code);
		tvMessage.setText(versionItem.getDescription());
		tvCode.setText(activity.getString(R.string.common_version_code,
				versionItem.getVersion()));
		View negative = v.findViewById(R.id.view_negative);
		// The "later" button is hidden only when the item is marked forced and the caller requests
		// forcing; either alone leaves it visible.
		if (versionItem.getIfForce() > 0 && isForce) {
			negative.setVisibility(View.GONE);
		} else {
			negative.setVisibility(View.VISIBLE);
		}
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		v.findViewById(R.id.view_positive).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 下载安装
						mVersionItem = versionItem;
						// Installs directly when the stored apk matches this version; if there is
						// no path, or the file is missing or for another version, it downloads
						// instead.
						if (!TextUtils.isEmpty(mPath)) {
							File file = new File(mPath);
							if (file != null && file.exists()&&mPath.endsWith(versionItem.getVersion()+".apk")) {
								Logger.d("install", "The file that needs to be installed exists");
								// Kept in the field so checkVersion can reuse it to offer the
								// install again.
								mInstallUtil = new InstallUtil(activity, file,
										mVersionItem);
								mInstallUtil.install();
							}else{
								starDownload(versionItem, isForce, activity);
							}
						}else{
							starDownload(versionItem, isForce, activity);
						}
						// The update dialog is dismissed after either branch.
						dialog.dismiss();
					}
				});

		// Touching outside never dismisses the dialog; the back key dismisses it only when the
		// update is not forced.
		if (versionItem.getIfForce() > 0 && isForce) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
		}
		dialog.setContentView(v);
		// The window is centred at full width with wrapped height, and its decor padding is
		// removed so the layout spans the screen width.
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			dialogWindow.setAttributes(lp);
		}
		dialog.show();
	}

	/**
	 * 启动下载服务，强制更新时显示进度弹窗
	 */
	private void starDownload(VersionItem versionItem, boolean isForce,
			Activity context) {
		// 下载安装
		Bundle bundle = new Bundle();
		// 服务参数
		bundle.putSerializable("version_code", versionItem);
		// The version item goes to the service as a Serializable under the key "version_code",
		// started with the application context.
		UpdateService.execute(MainApplication.getInstance(), bundle);
		// Only forced updates block the user with a progress dialog; other downloads run without
		// one.
		if (versionItem.getIfForce() > 0 && isForce) {
			showProgressDialogs(context);
		}
	}

	/**
	 * 更新进度弹窗
	 */
	private void showProgressDialogs(final Activity activity) {
		if (activity == null || activity.isDestroyed()) {
			return;
		}
		View v = LayoutInflater.from(activity).inflate(
				R.layout.view_update_progress, null);
		if (v == null) {
			return;
		}
		// Clears the field before building the new dialog, so a completion callback arriving in
		// between finds null and returns.
		mDialog =null;
		UpdateProgressView updateProgressView = (UpdateProgressView) v
				.findViewById(R.id.UpdateProgressView);
		updateProgressView.setCallBack(new UpdateProgressView.CallBack() {
			@Override
			public void completed() {
				// 完成后自动关闭
				if (activity == null || activity.isDestroyed() ) {
					return;
				}
				// Returns if the progress dialog was never assigned or is already closed.
				if(mDialog == null || !mDialog.isShowing()){
					return;
				}
				mDialog.dismiss();
			}
		});
		mDialog = new Dialog(activity, R.style.custom_dialog2);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		mDialog.setContentView(v);
		Window dialogWindow = mDialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			dialogWindow.setAttributes(lp);
		}
		mDialog.show();
	}

	/**
	 * Receives download outcomes on the Handler's thread: onUpdateInsert on success,
	 * onUpdateDelete on failure, each with the version item and file.
	 */
	public interface IUpdateListener {
		
		void onUpdateInsert(VersionItem item, File file);

		void onUpdateDelete(VersionItem item, File file);

	}
	
	/**
	 * Receives download progress values and a completion signal, both on the Handler's thread.
	 */
	public interface IUpdateProgressListener {
		
		void onProgress(int progress);
		void completed();
	}
}
