/*
 * Checks a server for a newer APK, asks the user through a dialog, downloads the file and opens it
 * with an app chosen to handle it. checkUpdate sends a GET request and parses the JSON reply into
 * a type, a description, a file name and a URL. The type picks one of two dialogs, and the right
 * button of either calls downloadAPK. downloadAPK saves into a cache directory and starts a
 * FileDownloader task with the shared mFileDownloadListener. It records the directory and name in
 * apkSavePath and apkName, and the listener's completed callback reads those two fields to find
 * the file and launch a view intent for it.
 */
package com.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.BaseApplication;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.ActivityUtils;
import com.appbox.baseutils.Logger;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.g.is.AConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class APKUpdateUtils {
    /**
     * Created on the first call to instance() and reused by every later call.
     */
    private static APKUpdateUtils mInstance;
    /**
     * apkSavePath and apkName stay empty until downloadAPK runs, and completed() reads them to
     * rebuild the downloaded file's path.
     */
    private String apkSavePath = "";
    private String apkName = "";

    public static APKUpdateUtils instance(){
        if (mInstance==null){
            mInstance = new APKUpdateUtils();
        }
        return mInstance;
    }


    /**
     * 检查是否需要更新
     * @param activity  当前Activity 	；	httpVersion：请求所带的版本号
     */
    public void checkUpdate(final Activity activity, String httpVersion ) {
        // The URL is built from the update base URL, this app's package name, a decrypted
        // separator and the caller's version string.
        String apiUpdate = Constants.UPDATE_DOWNLOAD_URL+ AConfig.getPackageName()+StringFog.decrypt(new byte[]{},
                new byte[]{})+httpVersion;
        RetrofitHttpManager.get(apiUpdate).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onError(ApiException e) {
                // A failed request is only logged, and no dialog is shown.
                Logger.log(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }

            public void handleResponse(String response) {
                Logger.log(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + response);

                // Activity.isDestroyed exists only from API 17, so older devices skip this check
                // and rely on isActivityAlive below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null && activity.isDestroyed()){
                        return;
                    }
                }

                // getString throws JSONException when any of the four keys is missing, and the
                // catch below swallows it, so a partial reply shows no dialog.
                try {
                    JSONObject rootJsonObj = new JSONObject(response);

                    String updateType = rootJsonObj.getString(StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    String updateDesc = rootJsonObj.getString(StringFog.decrypt(new byte[]{},
                            new byte[]{}));
                    final String newName = rootJsonObj.getString(StringFog.decrypt(new byte[]{},
                            new byte[]{})); //apk名称
                    final String updateUrl = rootJsonObj.getString(StringFog.decrypt(new byte[]{},
                            new byte[]{}));

                    // The first type shows a dialog that cannot be cancelled. Its left button
                    // finishes the activity and its right button starts the download. Any type
                    // matching neither branch shows nothing.
                    if (TextUtils.equals(updateType, StringFog.decrypt(new byte[]{},
                            new byte[]{}))) {
                        if (ActivityUtils.isActivityAlive(activity)) {
                            Dialog forceDialog = DialogHelper.showLeftAndRightBtnDialog(activity,
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}), updateDesc,
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                                        new byte[]{}),
                                    R.drawable.new_version,
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    }, new DialogHelper.DialogBtnClickListener() {
                                        @Override
                                        public void clickLeftBtn() {
                                            activity.finish();
                                        }

                                        @Override
                                        public void clickRightBtn() {
                                            downloadAPK(updateUrl, newName);
                                        }
                                    });
                            forceDialog.setCanceledOnTouchOutside(false);
                            forceDialog.setCancelable(false);
                        }
                    }else if (TextUtils.equals(updateType, StringFog.decrypt(new byte[]{},
                            new byte[]{}))) {
                        if (ActivityUtils.isActivityAlive(activity)) {
                            DialogHelper.showLeftAndRightBtnDialog(activity,
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}), updateDesc,
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}),
                                    StringFog.decrypt(new byte[]{},
                                            new byte[]{}),
                                    R.drawable.new_dow,
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    }, new DialogHelper.DialogBtnClickListener() {
                                        @Override
                                        public void clickRightBtn() {
                                           downloadAPK(updateUrl, newName);
                                        }

                                        @Override
                                        public void clickLeftBtn() {
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


		/**
		 * One listener serves every download started by this instance, and only completed() does
		 * more than log.
		 */
		private FileDownloadListener mFileDownloadListener = new FileDownloadListener() {
			@Override
			protected void pending(BaseDownloadTask task, int soFar, int total) {
				Logger.log(StringFog.decrypt(new byte[]{},
						new byte[]{}), soFar+"");
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFar, int total) {
				Logger.log(StringFog.decrypt(new byte[]{},
						new byte[]{}), soFar+"");
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFar, int total) {
				Logger.log(StringFog.decrypt(new byte[]{},
						new byte[]{}));
			}

			@Override
			protected void warn(BaseDownloadTask task) {
				Logger.log(StringFog.decrypt(new byte[]{},
						new byte[]{}));
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				Logger.log(StringFog.decrypt(new byte[]{},
						new byte[]{}));
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				Logger.log(StringFog.decrypt(new byte[]{},
						new byte[]{}));

				// If a second download started before this one finished, the fields point at the
				// latest file, not at this task's file.
				File newFile = new File(apkSavePath, apkName);
				if (newFile.exists()) {
					Intent intent = new Intent(StringFog.decrypt(new byte[]{},
							new byte[]{}));
					// NEW_TASK is needed because the activity is started from the application
					// context, not from an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (Build.VERSION.SDK_INT >= 24) {
						Uri contentUri = FileProvider.getUriForFile(BaseApplication.getContext(),
								Constants.FILE_PROVIDER_AUTHORITY, newFile);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setDataAndType(contentUri, StringFog.decrypt(new byte[]{},
								new byte[]{}));
					} else {
						// Before API 24 a plain file URI is used, and its MIME type comes from the
						// file extension.
						intent.setDataAndType(Uri.fromFile(newFile), getMIMEType(newFile));
					}
					//先按反射读取的布尔字段挑选处理该Intent的应用，找不到时取第一个非本应用的
					final List<ResolveInfo> resInfoList = BaseApplication.getContext().getPackageManager()
							.queryIntentActivities(intent, 0);
					// The first resolver whose hidden boolean field, read by reflection, is true
					// gets an explicit package and component. If the field cannot be found, the
					// exception is swallowed and the fallback below runs.
					try {
						Field f = ResolveInfo.class.getDeclaredField(StringFog.decrypt(new byte[]{},
								new byte[]{}));
						f.setAccessible(true);
						for (ResolveInfo aResolveInfo : resInfoList) {
							boolean whiteActivity = false;
							try {
								whiteActivity = (Boolean) f.get(aResolveInfo);
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
							if (whiteActivity) {
								intent.setPackage(aResolveInfo.activityInfo.packageName);
								intent.setComponent(new ComponentName(aResolveInfo.activityInfo.packageName,
										aResolveInfo.activityInfo.name));
								break;
							}
						}

					} catch (Exception e) {
					}
					try {
						// Fallback: when no package was chosen, the first resolver outside this
						// app is used. With an empty list the intent stays implicit.
						if (intent.getPackage() == null) {

							for (ResolveInfo info : resInfoList) {
								if (info.activityInfo.packageName.equals(BaseApplication.getContext()
										.getPackageName())) {
									continue;
								}
								intent.setPackage(info.activityInfo.packageName);
								intent.setComponent(new ComponentName(info.activityInfo.packageName
										, info.activityInfo.name));
								break;
							}
						}

					} catch (Exception e) {
					}
					Logger.log(StringFog.decrypt(new byte[]{},
							new byte[]{}));
					BaseApplication.getContext().startActivity(intent);
				}
			}
		};

		/**
		 * 下载APK
		 * @param downloadUrl  APK下载地址
		 * @param apkname       保存在本地的APK名称
		 */
		public void downloadAPK(String downloadUrl, String apkname){
				// getExternalCacheDir returns null when external storage is unavailable, so the
				// internal cache directory is used instead.
				File externalCacheDir = BaseApplication.getContext().getExternalCacheDir();
				String cacheDir = (externalCacheDir != null ? externalCacheDir : BaseApplication.getContext().getCacheDir()).getPath();
				if (TextUtils.isEmpty(downloadUrl)){
						Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{},
								new byte[]{}), Toast.LENGTH_SHORT).show();
						return;
				}
				File targetFile = new File(cacheDir, apkname);
				// A name such as "../x.apk" canonicalizes outside the cache directory, so the
				// method returns silently and nothing is downloaded.
				if (!isInsideDir(new File(cacheDir), targetFile)) {
						return;
				}
				// setPath with false treats the path as the target file, not a directory. Progress
				// callbacks are limited to about 40 per download.
				FileDownloader.getImpl().create(downloadUrl)
						.setPath(targetFile.getAbsolutePath(), false)
						.setCallbackProgressTimes(40)
						.setListener(mFileDownloadListener).start();
				// The fields are assigned only after the task starts, and completed() depends on
				// them.
				apkSavePath = cacheDir;
				apkName = apkname;
		}

		/**
		 * Compares canonical paths so that ".." segments and links are resolved first. The
		 * trailing separator stops prefix matches such as "/cache2/a.apk" against "/cache". An
		 * IOException counts as outside.
		 */
		private static boolean isInsideDir(File dir, File file) {
				try {
						String dirPath = dir.getCanonicalPath();
						String filePath = file.getCanonicalPath();
						return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
				} catch (IOException e) {
						return false;
				}
		}

    public String getMIMEType(File f) {

        // The extension is the text after the last delimiter, lowercased. If there is no
        // delimiter, lastIndexOf gives -1, so the whole name is used.
        String end=f.getName().substring(f.getName().lastIndexOf(StringFog.decrypt(new byte[]{},
                new byte[]{}))+1,f.getName().length()).toLowerCase();

        // Returns null when MimeTypeMap has no entry for the extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

		public String getApkSavePath() {
				return apkSavePath;
		}

		/**
		 * Changing these fields changes which file the next completed() call looks for.
		 */
		public void setApkSavePath(String apkSavePath) {
				this.apkSavePath = apkSavePath;
		}

		public String getApkName() {
				return apkName;
		}

		public void setApkName(String apkName) {
				this.apkName = apkName;
		}
}
