/*
 * Checks a remote update note for a newer build of the app and, if the user agrees, downloads and
 * installs it. checkUpdate fetches AppConstant.APK_UPGRADE_NOTE, parses it with parseAPKINFOJson
 * and compares the version code with MainApplication.mVersionCode. Accepting the prompt calls
 * download, which saves the bytes to AppConstant.APK_SAVE_PATH and opens the file with the package
 * installer only if it is this app, signed like the installed copy. All methods share the static
 * mContext set by getInstance, and the two dialog fields are shown in onStart and dismissed in
 * onFinish.
 */
package com.sc.smarthouse.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.APKInfo;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * APK升级：网络请求远程 updateapk.txt 文件，其中包含版本号，版本名，下载地址，升级简介等信息。
 */
public class UpgradeHelper {

    String TAG = "UpdateHelper";
    static Context mContext;
    private static UpgradeHelper instance = null;

    /**
     * mContext is replaced on every call, even when the instance already exists, so dialogs,
     * preferences and the install intent use the context passed most recently.
     */
    public static UpgradeHelper getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new UpgradeHelper();
        }
        return instance;
    }

    public final static int Auto_CheckUpdate = 1;
    public final static int Manual_CheckUpdate = 2;
    MaterialDialog checkUpdateMaterialDialog;
    MaterialDialog downMaterialDialog;
    /**
     * Without network the method returns with no message. In Manual_CheckUpdate mode a progress
     * dialog is shown in onStart and dismissed in onFinish, whereas onFailure shows its toast in
     * both modes.
     */
    public void checkUpdate(final int checkUpdate) {
        if (NetHelper.checkNetWorkStatus(mContext)) {
            HttpUtils.getAsyncHttpClient().get(AppConstant.APK_UPGRADE_NOTE, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (checkUpdate == Manual_CheckUpdate) {
                        checkUpdateMaterialDialog = AlertUtils.getMaterialProgress(mContext, "正在检查更新.....").cancelable(true).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody, "UTF-8");
                        final APKInfo apkInfo = parseAPKINFOJson(result);
                        // The check is a plain integer comparison. With installed code 12, a
                        // remote 13 prompts for an update, while a remote 12 or 11 shows the
                        // up-to-date message, and that message appears in auto mode as well.
                        if (MainApplication.mVersionCode < apkInfo.VerCode) {
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                            builder.title("提示");
                            builder.content("发现新版本" + apkInfo.VerName + "，是否更新？");
                            builder.positiveText("更新");
                            builder.negativeText("下次再说");
                            builder.iconRes(R.mipmap.msg_question);
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    download(apkInfo.DownURL); // 下载最新的版本程序
                                }
                            });
                            // Only automatic checks offer the "不再询问" checkbox. Whichever button is
                            // pressed, the preference isCheckUpdate in IsCheckUpdate is stored as
                            // the negation of the checkbox, so ticking it saves false.
                            if (checkUpdate == Auto_CheckUpdate) {
                                builder.checkBoxPrompt("不再询问", false, null);
                                builder.onAny(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        SharedPreferences sp = mContext.getSharedPreferences("IsCheckUpdate", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("isCheckUpdate", !dialog.isPromptCheckBoxChecked());
                                        editor.commit();
                                    }
                                });
                            }
                            builder.show();
                        } else {
                            AlertUtils.alertInfoMsg(mContext, "已是最新版本！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Decoding and parsing errors, including a missing key or an empty array,
                        // land here. Only a manual check tells the user; an automatic one just
                        // prints the stack trace.
                        if (checkUpdate == Manual_CheckUpdate) {
                            ToastUtils.showShort("获取apk信息失败：" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ToastUtils.showShort("获取apk信息失败：" + error.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (checkUpdate == Manual_CheckUpdate) {
                        checkUpdateMaterialDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The progress dialog is determinate with a maximum of 100, matching the percentage computed
     * in onProgress.
     */
    public void download(String downURL) {
        HttpUtils.getAsyncHttpClient().get(downURL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                downMaterialDialog = AlertUtils.getMaterialProgress(mContext, "正在下载，请稍后.....").progress(false, 100, true).show();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Multiplying by 1.0 forces floating-point division. For example, 512000 of
                // 2048000 bytes gives 0.25 × 100 = 25. With totalSize 0 the division yields
                // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                downMaterialDialog.setProgress(progress);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                File saveFile = FileUtils.betyToFile(responseBody, AppConstant.APK_SAVE_PATH);
                if (saveFile.exists()) {
                    // The saved file is opened only after the check passes; a failed check deletes
                    // it. If the file was not written, nothing is shown.
                    if (isSignedLikeInstalledApp(saveFile)) {
                        openFile(saveFile);
                    } else {
                        saveFile.delete();
                        ToastUtils.showShort("安装包校验失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showShort("下载失败：" + error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                downMaterialDialog.dismiss();
            }
        });
    }

    /**
     * Returns false when the archive cannot be parsed or declares a different package name.
     * Otherwise it returns true only if the archive carries at least one signature and
     * Arrays.equals finds the same signatures, in the same order and number, as the installed
     * package.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from any other context requires that flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Expects a JSON array and reads only its first object. The keys verCode, verName, downURL and
     * updateDesc must all be present, since getInt and getString throw on a missing key, as
     * getJSONObject(0) does on an empty array. updateDesc is stored in UpgradeDesc.
     */
    public APKInfo parseAPKINFOJson(String json) throws Exception {
        JSONArray jsonArr = new JSONArray(json);

        JSONObject jsonobj = jsonArr.getJSONObject(0);

        Integer verCode = jsonobj.getInt("verCode");
        String verName = jsonobj.getString("verName");
        String downURL = jsonobj.getString("downURL");
        String updateDesc = jsonobj.getString("updateDesc");

        APKInfo apk = new APKInfo();
        apk.VerCode = verCode;
        apk.VerName = verName;
        apk.DownURL = downURL;
        apk.UpgradeDesc = updateDesc;

        return apk;
    }

}
