package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.CommitAnswerEvent;
import com.dalvevel.oa.event.FanbenEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.TrainPaperDetailEvent;
import com.dalvevel.oa.event.WorkCheckCountEvent;
import com.dalvevel.oa.event.WorkCheckCountMonthEvent;
import com.dalvevel.oa.event.WorkCheckCountNumEvent;
import com.dalvevel.oa.event.WorkPactAddEvent;
import com.dalvevel.oa.event.WorkPactManagerEvent;
import com.dalvevel.oa.event.WorkPactWatchDateEvent;
import com.dalvevel.oa.event.WorkPayWatchDataEvent;
import com.dalvevel.oa.event.WorkTrainPaperAnswerCardEvent;
import com.dalvevel.oa.event.WorkTrainPaperAnswerEvent;
import com.dalvevel.oa.event.WorkTrainPaperEvent;
import com.dalvevel.oa.model.FanbenData;
import com.dalvevel.oa.model.TrainPaperDetailData;
import com.dalvevel.oa.model.WorkCheckCountData;
import com.dalvevel.oa.model.WorkCheckCountMonthData;
import com.dalvevel.oa.model.WorkCheckCountNumData;
import com.dalvevel.oa.model.WorkPactManagerData;
import com.dalvevel.oa.model.WorkPactWatchDate;
import com.dalvevel.oa.model.WorkPayWatchData;
import com.dalvevel.oa.model.WorkTrainPaperAnswerData;
import com.dalvevel.oa.model.WorkTrainPaperData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send network requests for work check-in statistics,
 * contracts, pay data, training papers and answer submission, then post the
 * parsed results on the event bus.
 */
public class UrlRequestUtils {
    /**
     * One Gson instance is shared by every callback in this class; it keeps no per-request state.
     */
    private static Gson gson = new Gson();

    //签到统计(日)
    public static void setWorkCheckCount(final Context context, String date, final Dialog requestDialog) {
        // Posts the date with the cached token and team id as form fields, then publishes
        // WorkCheckCountEvent with the parsed reply. Every helper in this class follows the same
        // pattern: both callbacks dismiss requestDialog, and only a response posts an event, so
        // subscribers never receive anything for a failed request.
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkCheckCount).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("date", date).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the user sees a toast and no event is posted; the caller
                        // learns of it only through the dismissed dialog.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("签到统计(日)失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The full response body is written to standard output.
                        System.out.println("签到统计(日)成功内容是：" + response);
                        // The event is posted before the dialog is dismissed, so subscribers that
                        // run on the posting thread act while the dialog is still showing.
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkCheckCountData workCheckCountData = gson.fromJson(response, WorkCheckCountData.class);
                        EventBus.getDefault().post(new WorkCheckCountEvent(workCheckCountData));
                    }
                });
    }

    //签到统计(日number)
    public static void setWorkCheckCountNum(final Context context, String date, int type, final Dialog requestDialog) {
        // Daily check-in counts filtered by type; type is turned into its decimal text, for
        // example 2 becomes "2". The reply goes out as WorkCheckCountNumEvent.
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkCheckCountNum).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("date", date).addParams("type", "" + type).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("签到统计(日number)失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("签到统计(日number)成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkCheckCountNumData workCheckCountNumData = gson.fromJson(response, WorkCheckCountNumData.class);
                        EventBus.getDefault().post(new WorkCheckCountNumEvent(workCheckCountNumData));
                    }
                });
    }

    //签到统计月
    public static void setWorkCheckCountMonth(final Context context, String date, int date_type, final Dialog requestDialog) {
        // Monthly check-in statistics; date_type is sent as text next to date, and the reply is
        // published as WorkCheckCountMonthEvent.
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkCheckCountMonth).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("date", date).addParams("date_type", "" + date_type).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("签到统计(月)失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("签到统计(月)成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkCheckCountMonthData workCheckCountMonthData = gson.fromJson(response, WorkCheckCountMonthData.class);
                        EventBus.getDefault().post(new WorkCheckCountMonthEvent(workCheckCountMonthData));
                    }
                });
    }

    //请求添加合同
    public static void setWorkPactAdd(final Context context, String title, int type, JSONObject img, String compact_id, String entry_time, String out_entry,
                                      String sign_time, String renew_time, String job_status, String user_id, String member_name, String adver_id, final Dialog requestDialog) {
        // Builds one JSON body for adding a contract. Unlike the form-posting helpers here, this
        // call and setCommitAnswer send every field in a single application/json object.
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put drops the key when the value is null. A missing cached
            // token or team id, or any null argument below, leaves that field out of the body
            // instead of sending a null.
            json.put("token", CacheUtils.getString(context, "TOKEN", null));
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("title", title);
            // type goes out as text, for example "3" rather than 3, matching the form-encoded
            // calls in this class.
            json.put("type", "" + type);
            // img is nested as a JSON object, not as a string, so the server receives it as
            // structured data inside the body.
            json.put("img", img);
            json.put("compact_id", compact_id);
            json.put("entry_time", entry_time);
            // The out_entry argument is sent under the key out_time.
            json.put("out_time", out_entry);
            json.put("sign_time", sign_time);
            json.put("renew_time", renew_time);
            json.put("job_status", job_status);
            json.put("user_id", user_id);
            json.put("member_name", member_name);
            json.put("adver_id", adver_id);
        } catch (JSONException e) {
            // The keys are fixed literals and the values are strings or JSON objects, so put is
            // not expected to throw here. If it did, the body would go out with only the fields
            // set before the failure.
            e.printStackTrace();
        }
        // The body text is captured here, before the token is removed below, so the request still
        // carries the token while the log line does not. Swapping these two steps would send the
        // body without the token.
        String content = json.toString();
        //日志中不输出token
        json.remove("token");
        // Only the token is removed; every other field, including names and ids, is still printed.
        System.out.println("添加合同考核internet：" + json.toString());

        // The JSON text is posted as the raw request content, so the server gets no form fields
        // for this call.
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_WorkPactAdd)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("添加合同失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加合同成功内容是：" + response);
                        //解析json
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        // The reply is parsed into ModelData and wrapped in WorkPactAddEvent.
                        // setCommitAnswer parses the same class but posts CommitAnswerEvent, so
                        // subscribers tell the two replies apart only by event type.
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkPactAddEvent(modelData));
                    }

                });
    }

    //合同manager list
    public static void setWorkPactManager(final Context context, int type, String compact_id, final Dialog requestDialog) {
        // Requests the contract list filtered by type and compact_id; the reply goes out as
        // WorkPactManagerEvent.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkPactManager).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("type", "" + type).addParams("compact_id", "" + compact_id).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("合同list失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("合同list成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkPactManagerData workPactManagerData = gson.fromJson(response, WorkPactManagerData.class);
                        EventBus.getDefault().post(new WorkPactManagerEvent(workPactManagerData));
                    }
                });
    }

    //获取合同范本
    public static void setFanben(final Context context, final Dialog requestDialog) {
        // Only the token is sent here; unlike the other calls in this class, this one carries no
        // team_id.
        OkHttpUtils.post().url(UrlManagerUtils.URL_Fanben).addParams("token", CacheUtils.getString(context, "TOKEN", null)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取合同范本：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取合同范本成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        FanbenData fanbenData = gson.fromJson(response, FanbenData.class);
                        EventBus.getDefault().post(new FanbenEvent(fanbenData));
                    }
                });
    }

    //薪酬统计
    public static void setWorkPayWatchData(final Context context, String type, String date_type, String date, String uid, final Dialog requestDialog) {
        // Pay statistics. All four filters are passed through as the strings given, with no
        // conversion, and the reply is published as WorkPayWatchDataEvent.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkPayWatchData).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("type", type).addParams("date_type", date_type)
                .addParams("date", date).addParams("uid", uid).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("薪酬统计失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("薪酬统计成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkPayWatchData workPayWatchData = gson.fromJson(response, WorkPayWatchData.class);
                        EventBus.getDefault().post(new WorkPayWatchDataEvent(workPayWatchData));
                    }
                });
    }

    //合同统计
    public static void setWorkPactWatchDate(final Context context, String date_type, String date, final Dialog requestDialog) {
        // Contract statistics for date_type and date, published as WorkPactWatchDateEvent.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkPactWatchDate).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("date_type", date_type).addParams("date", date).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("合同统计失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("合同统计成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkPactWatchDate workPactWatchDate = gson.fromJson(response, WorkPactWatchDate.class);
                        EventBus.getDefault().post(new WorkPactWatchDateEvent(workPactWatchDate));
                    }
                });
    }

    //培训试题list
    public static void setWorkTrainPaper(final Context context, final Dialog requestDialog) {
        // Lists training papers for the cached team; the reply goes out as WorkTrainPaperEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_WorkTrainPaper)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("培训试题list失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("培训试题list成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        WorkTrainPaperData workTrainPaperData = gson.fromJson(response, WorkTrainPaperData.class);
                        EventBus.getDefault().post(new WorkTrainPaperEvent(workTrainPaperData));
                    }
                });
    }

    //培训试题detail
    public static void setTrainPaperDetail(final Context context, String test_id, final Dialog requestDialog) {
        // Fetches one paper by test_id and publishes TrainPaperDetailEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_TrainPaperDetail)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("test_id", test_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("培训试题list2失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("培训试题list2成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        TrainPaperDetailData trainPaperDetailData = gson.fromJson(response, TrainPaperDetailData.class);
                        EventBus.getDefault().post(new TrainPaperDetailEvent(trainPaperDetailData));
                    }
                });
    }

    //我的答案
    public static void setWorkTrainPaperMyAnswer(final Context context, String test_id, String user_id, final Dialog requestDialog) {
        // Fetches the answers that user_id gave on test_id, sending both exactly as given.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_WorkTrainPaperMyAnswer)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("test_id", test_id)
                .addParams("user_id", user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("answer失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("answer成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        // The reply has the same shape as a paper detail but is posted as
                        // WorkTrainPaperAnswerEvent, so it does not reach subscribers of
                        // TrainPaperDetailEvent.
                        TrainPaperDetailData trainPaperDetailData = gson.fromJson(response, TrainPaperDetailData.class);
                        EventBus.getDefault().post(new WorkTrainPaperAnswerEvent(trainPaperDetailData));
                    }
                });
    }

    //选择答案--答题卡
    public static void setWorkTrainPaperAnswer(final Context context, final String question_id, final Dialog requestDialog) {
        // Loads the answer card for one question, published as WorkTrainPaperAnswerCardEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_WorkTrainPaperAnswer)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("question_id", question_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("answer失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("answer成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        WorkTrainPaperAnswerData workTrainPaperAnswerData = gson.fromJson(response, WorkTrainPaperAnswerData.class);
                        EventBus.getDefault().post(new WorkTrainPaperAnswerCardEvent(workTrainPaperAnswerData));
                    }
                });
    }

    //填写答案--交卷
    public static void setCommitAnswer(final Context context, JSONObject answerList, final Dialog requestDialog) {
        // answerList is nested whole under the key "answerList", so its structure is passed to the
        // server as built by the caller.
        JSONObject json = new JSONObject();
        try {
            json.put("token", CacheUtils.getString(context, "TOKEN", null));
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("answerList", answerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in setWorkPactAdd, the body is captured before the token is removed for logging, so
        // the request keeps it.
        String content = json.toString();
        //日志中不输出token
        json.remove("token");
        System.out.println("CommitAnswer---internet：" + json.toString());

        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_CommitAnswer)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("CommitAnswer--失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("CommitAnswer--成功内容是：" + response);
                        //解析json
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new CommitAnswerEvent(modelData));
                    }

                });
    }
}
