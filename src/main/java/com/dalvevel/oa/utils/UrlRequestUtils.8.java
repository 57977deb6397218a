package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.AddWareHouseEvent;
import com.dalvevel.oa.event.CommitGradeEvent;
import com.dalvevel.oa.event.InitWorkCheckSetEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.SpApplyAddEvent;
import com.dalvevel.oa.event.SpBuyerAddEvent;
import com.dalvevel.oa.event.SpPaymentAddEvent;
import com.dalvevel.oa.event.WorkCheckSetEvent;
import com.dalvevel.oa.event.WorkJobListAddEvent;
import com.dalvevel.oa.event.WorkJobListEvent;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.event.WorkJobWatchDataEvent;
import com.dalvevel.oa.event.WorkTrainPaperPeoEvent;
import com.dalvevel.oa.model.InitWorkCheckSetData;
import com.dalvevel.oa.model.WorkJobListData;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.model.WorkJobWatchData;
import com.dalvevel.oa.model.WorkTrainPaperPeoData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers. Each method sends one POST, parses the reply into a model, posts it as
 * an event on the default EventBus and dismisses the caller's dialog on both success and failure.
 */
public class UrlRequestUtils {

    /**
     * One Gson instance is shared by every response callback in this class.
     */
    private static Gson gson = new Gson();

    //提交得分
    public static void setCommitGrade(final Context context, JSONObject answer, String user_id, String train_id, final Dialog requestDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing cached value comes back as null, and JSONObject.put with a null value
            // drops the key. A body sent without a stored token therefore has no "token" field at
            // all.
            jsonObject.put("token", CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("answer", answer);
            jsonObject.put("user_id", user_id);
            jsonObject.put("train_id", train_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body string is captured while the token is still in the object. Removing the token
        // first would send the request without it. Only the logged copy below lacks the token.
        String body = jsonObject.toString();
        // 日志中不打印token
        jsonObject.remove("token");
        System.out.println("CommitGrade---internet：" + jsonObject.toString());
        // The body goes out as raw JSON with an explicit UTF-8 content type, not as form fields
        // like the other requests.
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_CommitGrade)
                .content(
                        body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // A failure only shows a toast and closes the dialog. No event is posted, so
                    // subscribers are never told that this request failed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("CommitGrade--失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("CommitGrade--成功内容是：" + response);
                        // The event is posted before the dialog is dismissed, so subscribers are
                        // called while the dialog is still up.
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        // Gson returns null for an empty response, so the posted event can carry
                        // null data. Malformed JSON throws here instead, and the dismiss call
                        // after this helper in onResponse is then not reached.
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new CommitGradeEvent(modelData));
                    }
                });
    }

    //试卷考生
    public static void setWorkTrainPaperPeo(final Context context, String test_id,final Dialog requestDialog) {
        // A form post. The token and team id are read from the cache on each call, so a changed
        // team takes effect on the next request.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_WorkTrainPaperPeo)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("test_id",test_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("考生失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("考生成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        // The reply is parsed into WorkTrainPaperPeoData, not the shared ModelData
                        // used by the add requests.
                        WorkTrainPaperPeoData modeldata = gson.fromJson(response, WorkTrainPaperPeoData.class);
                        EventBus.getDefault().post(new WorkTrainPaperPeoEvent(modeldata));
                    }

                });
    }

    //添加面试
    public static void setWorkJobListAdd(final Context context, String user_name, String mobile,
                                         String time, String duration, String address, String mate, int interview, int reexamine, int pass,String work_time,String adver_id,String interview_id,
                                         final Dialog requestDialog) {
        // A form post. All arguments, including the ints, are sent as text fields.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.WorkJobListAdd)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("user_name", "" + user_name)
                .addParams("mobile", "" + mobile)
                .addParams("time", "" + time)
                .addParams("duration", "" + duration)
                .addParams("address", "" + address)
                .addParams("work_time", "" + work_time)
                .addParams("mate", "" + mate)
                .addParams("interview", "" + interview)
                .addParams("reexamine", "" + reexamine)
                .addParams("pass", "" + pass)
                .addParams("adver_id", "" + adver_id)
                .addParams("interview_id", "" + interview_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("添加面试失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加面试成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkJobListAddEvent(modelData));
                    }

                });
    }

    //面试名单
    public static void setWorkJobList(final Context context, String interview_id, String select, String type,String condition,String state,
                                      final Dialog requestDialog) {
        // Fetches the interview list. The result arrives as a WorkJobListEvent, not as a return
        // value.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_WorkJobList)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("interview_id", "" + interview_id)
                .addParams("select", "" + select)
                .addParams("type", "" + type)
                .addParams("condition", "" + condition)
                .addParams("state", "" + state)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("面试名单list失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("面试名单list成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        // The list reply is parsed into WorkJobListData.
                        WorkJobListData modelData = gson.fromJson(response, WorkJobListData.class);
                        EventBus.getDefault().post(new WorkJobListEvent(modelData));
                    }

                });
    }

    //面试统计
    public static void setWorkJobWatchData(final Context context, String date, String time, final Dialog requestDialog) {
        // Fetches interview statistics for a period. The result arrives as a
        // WorkJobWatchDataEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_WorkJobWatchData)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("date_type", date)
                .addParams("date", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("面试统计失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("面试统计成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkJobWatchData modelData = gson.fromJson(response, WorkJobWatchData.class);
                        EventBus.getDefault().post(new WorkJobWatchDataEvent(modelData));
                    }

                });
    }

    //统计面试单列表详情
    public static void setRequestJobWatchData(final Context context, String date, String date_type, String type,
                                              final Dialog requestDialog) {
        // Fetches statistics details. The reply is parsed into WorkJobManagerData and posted as a
        // WorkJobManagerEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_RequestJobWatchData)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("date", date)
                .addParams("date_type", date_type)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("统计面试单详情失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("统计面试单详情成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkJobManagerData modelData = gson.fromJson(response, WorkJobManagerData.class);
                        EventBus.getDefault().post(new WorkJobManagerEvent(modelData));
                    }

                });
    }

    //考勤设置
    public static void setWorkCheckSet(final Context context, String day_start, String day_end, String start_time, String distance, JSONObject rest_time,
                                       String address_info,String address, final Dialog requestDialog) {
        // Builds a JSON body. distance is passed as a string, and the address text and
        // address_info travel as separate keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("day_start", day_start);
            jsonObject.put("day_end", day_end);
            jsonObject.put("start_time", start_time);
            // rest_time is nested as a JSON object, not a string. A null value removes the key.
            jsonObject.put("rest_time", rest_time);
            jsonObject.put("address", address);
            jsonObject.put("address_info", address_info);
            jsonObject.put("distance", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is captured before the token is removed, so the request keeps it and only the
        // log line omits it.
        String body = jsonObject.toString();
        // 日志中不打印token
        jsonObject.remove("token");
        System.out.println("考勤设置internet：" + jsonObject.toString());
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_WorkCheckSet)
                .content(
                        body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("考勤设置失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("考勤设置成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        ModelData modeldata = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkCheckSetEvent(modeldata));
                    }

                });
    }

    //考勤设置 初始化
    public static void setInitWorkCheckSet(final Context context, final Dialog requestDialog) {
        // Sends only the token and team id. The current settings come back in an
        // InitWorkCheckSetEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_InitWorkCheckSet)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("考勤设置详情失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("考勤设置详情成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        InitWorkCheckSetData modelData = gson.fromJson(response, InitWorkCheckSetData.class);
                        EventBus.getDefault().post(new InitWorkCheckSetEvent(modelData));
                    }

                });
    }

    //新建申请 付款
    public static void setSpPaymentAdd(final Context context,String title,String total,int type,String date,String user_name,
                                       String bank_num,String bank,String content,JSONObject img,JSONObject approver,
                                       JSONObject ccp,String groupId,final Dialog requestDialog) {
        // Builds a JSON body. Most text fields are prefixed with "", so a null argument is sent as
        // "null" rather than being dropped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",  CacheUtils.getString(context, "TOKEN", null));
            // These application bodies use the key teamId, while the other requests in this class
            // send team_id. Keep each key as it is.
            jsonObject.put("teamId", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("title", "" + title);
            jsonObject.put("total", "" + total);
            // applyType is fixed per method, not taken from the caller: 4 here, 15 in
            // setSpBuyerAdd and 3 in setSpApplyAdd.
            jsonObject.put("applyType","4");
            // The int type is sent as text, for example 2 becomes "2".
            jsonObject.put("type", "" + type);
            jsonObject.put("date", "" + date);
            jsonObject.put("user_name", "" +user_name);
            jsonObject.put("bank_num", "" + bank_num);
            jsonObject.put("bank", "" + bank);
            jsonObject.put("content", "" + content);
            // img, approver and ccp are nested as JSON objects. A null value removes the key
            // rather than sending null.
            jsonObject.put("img", img);
            // This key is always sent with an empty string, never with a caller value.
            jsonObject.put("appenddix", "");
            jsonObject.put("approver",approver);
            jsonObject.put("ccp",ccp);
            // groupId is put as it is, so a null groupId removes the key. setSpApplyAdd instead
            // prefixes it with "", and there a null is sent as "null".
            jsonObject.put("groupId",groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is captured before the token is removed, so the request keeps it and only the
        // log line omits it.
        String body = jsonObject.toString();
        // 日志中不打印token
        jsonObject.remove("token");
        System.out.println("付款申请internet："  +jsonObject.toString());
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_SpPaymentAdd)
                .content(
                        body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("付款添加失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("付款添加成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new SpPaymentAddEvent(modelData));
                    }

                });
    }

    //新建申请采购
    public static void setSpBuyerAdd(final Context context,String title,String total,String type,int pay_type,String date,
                                     String groupId,String content,JSONObject img,JSONObject approver,
                                     JSONObject ccp, String project,final Dialog requestDialog) {
        // Same layout as the payment body, plus project and pay_type. project is put without the
        // "" prefix, so a null removes it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",  CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("teamId", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("title", "" + title);
            jsonObject.put("total", "" + total);
            jsonObject.put("applyType","15");
            jsonObject.put("type", "" + type);
            jsonObject.put("date", "" + date);
            // pay_type is an int sent as text, for example 1 becomes "1".
            jsonObject.put("pay_type", "" + pay_type);
            jsonObject.put("content", "" + content);
            jsonObject.put("img", img);
            jsonObject.put("appenddix", "");
            jsonObject.put("approver",approver);
            jsonObject.put("ccp",ccp);
            jsonObject.put("groupId",groupId);
            jsonObject.put("project",project);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is captured before the token is removed, so the request keeps it and only the
        // log line omits it.
        String body = jsonObject.toString();
        // 日志中不打印token
        jsonObject.remove("token");
        System.out.println("采购申请internet："  +jsonObject.toString());
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_SpBuyerAdd)
                .content(
                        body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("采购添加失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("采购添加成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new SpBuyerAddEvent(modelData));
                    }

                });
    }

    //报销申请新增
    public static void setSpApplyAdd(final Context context,String title,String total,String content,String date,JSONObject img,
                                     JSONObject approver,JSONObject ccp,String project,String groupId,
                                     final Dialog requestDialog) {
        // Same layout as the other applications, except that groupId and content always go out as
        // text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",  CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("teamId", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("title", "" + title);
            jsonObject.put("total", "" + total);
            jsonObject.put("applyType", "3");
            jsonObject.put("date", "" + date);
            jsonObject.put("img", img);
            jsonObject.put("approver",approver);
            jsonObject.put("ccp",ccp);
            // Unlike the payment and purchase requests, a null groupId here is sent as the text
            // "null" rather than being left out.
            jsonObject.put("groupId", "" + groupId);
            // project is put as it is, so a null project removes the key.
            jsonObject.put("project",project);
            jsonObject.put("content","" + content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is captured before the token is removed, so the request keeps it and only the
        // log line omits it.
        String body = jsonObject.toString();
        // 日志中不打印token
        jsonObject.remove("token");
        System.out.println("报销申请internet："  +jsonObject.toString());
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_SpApplyAdd)
                .content(
                        body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("报销添加失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("报销添加成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new SpApplyAddEvent(modelData));
                    }

                });
    }

    //添加仓库
    public static void setAddWareHouse(final Context context,String name,String number,String user_name,String mobile,
                                       String email,String post_code,String address,String remark,String house_id,
                                       final Dialog requestDialog) {
        // A form post. house_id is sent with the other fields, and the reply arrives as an
        // AddWareHouseEvent.
        OkHttpUtils
                .post()
                .url(UrlManagerUtils.URL_AddWareHouse)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("name", name)
                .addParams("number", number)
                .addParams("user_name",user_name)
                .addParams("mobile", mobile)
                .addParams("email", email)
                .addParams("post_code", post_code)
                .addParams("address", address)
                .addParams("remark", remark)
                .addParams("house_id",house_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("添加仓库失败：" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加仓库成功内容是：" + response);
                        getAddWareHouse(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddWareHouse(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new AddWareHouseEvent(modelData));
                    }
                });
    }

}
