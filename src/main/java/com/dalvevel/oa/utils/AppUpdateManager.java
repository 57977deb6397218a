/*
 * Checks for a newer build of the app in the background and offers it to the user. checkUpdate
 * sends a request for the version XML through the shared OkHttp client. The XML is parsed on the
 * callback thread and compared with the installed versionCode there. Only the dialog is posted
 * back to the main looper, and its download button hands the apk url to an ACTION_VIEW intent.
 * Network, parse and package errors are printed and otherwise ignored, so a failed check shows
 * nothing.
 */
package com.dalvevel.oa.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.zhy.http.okhttp.OkHttpUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新: 取服务器的版本文件
 * <update><version>2</version><name>1.1</name><url>http://.../oa.apk</url></update>
 * version 比本应用的 versionCode 大时弹框提示下载
 */
public class AppUpdateManager {

    /**
     * Used from the callback thread to read the installed versionCode, and later to build the
     * dialog and start the intent.
     */
    private Context context;
    private String versionXmlUrl;

    public AppUpdateManager(Context context, String versionXmlUrl) {
        this.context = context;
        this.versionXmlUrl = versionXmlUrl;
    }

    public void checkUpdate() {
        Request request = new Request.Builder().url(versionXmlUrl).build();
        // enqueue returns at once, and onFailure or onResponse then run on an OkHttp worker thread
        // rather than the caller's thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("检查更新失败：" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string before parsing, and string() may be called
                // only once per response.
                String body = response.body().string();
                try {
                    // 依次取 version、name、url 三个节点的文字
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(body));
                    int version = 0;
                    String name = null;
                    String url = null;
                    // Walks every event to the end of the document and acts only on start tags, so
                    // a tag that appears twice keeps its last value.
                    for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                        if (type != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if ("version".equals(parser.getName())) {
                            // A version that is not an integer throws NumberFormatException and
                            // lands in the catch below. A missing version tag leaves version at 0,
                            // so no dialog is shown against any positive versionCode.
                            version = Integer.parseInt(parser.nextText().trim());
                        } else if ("name".equals(parser.getName())) {
                            name = parser.nextText().trim();
                        } else if ("url".equals(parser.getName())) {
                            url = parser.nextText().trim();
                        }
                    }
                    int versionCode = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    System.out.println("检查更新：服务器版本=" + version + " 本地版本=" + versionCode);
                    if (version > versionCode) {
                        // The values are copied into final locals because the anonymous Runnable
                        // can only capture final variables. For example, server version 2 against
                        // local versionCode 1 reaches this branch.
                        final String versionName = name;
                        final String apkUrl = url;
                        // Dialogs must be built on the UI thread, so the call is posted to the
                        // main looper instead of running on the OkHttp thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(versionName, apkUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println("检查更新失败：" + e);
                }
            }
        });
    }

    private void showUpdateDialog(String versionName, final String apkUrl) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本：" + versionName + "，是否下载更新？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only hands the url to whichever app handles ACTION_VIEW for it; this
                        // class does not download or install anything itself.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
