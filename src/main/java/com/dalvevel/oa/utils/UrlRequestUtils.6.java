package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.CaoZuoCommitEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.RequestAssesssListEvent;
import com.dalvevel.oa.event.RequestAssesssListTowEvent;
import com.dalvevel.oa.event.WorkAssSecondDetailEvent;
import com.dalvevel.oa.event.WorkAssessAddEvent;
import com.dalvevel.oa.event.WorkAssessAddTypeEvent;
import com.dalvevel.oa.event.WorkAssessDetailaEvent;
import com.dalvevel.oa.event.WorkAssessListEvent;
import com.dalvevel.oa.event.WorkAssessListSecondEvent;
import com.dalvevel.oa.event.WorkPayAddEvent;
import com.dalvevel.oa.event.WorkPayIdEvent;
import com.dalvevel.oa.event.WorkPayManagerEvent;
import com.dalvevel.oa.event.WorkProfessionEvent;
import com.dalvevel.oa.model.RequestAssesssListData;
import com.dalvevel.oa.model.WorkAssSecondDetailData;
import com.dalvevel.oa.model.WorkAssessAddTypeData;
import com.dalvevel.oa.model.WorkAssessDetailaData;
import com.dalvevel.oa.model.WorkAssessListData;
import com.dalvevel.oa.model.WorkAssessListSecondData;
import com.dalvevel.oa.model.WorkPayIdData;
import com.dalvevel.oa.model.WorkPayManagerData;
import com.dalvevel.oa.model.WorkProfessionData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网请求类
 */
public class UrlRequestUtils {
    /**
     * One Gson instance is shared by every callback in this class. Gson can be used from several
     * threads at once, so reusing it across overlapping requests needs no locking.
     */
    private static Gson gson = new Gson();

    /**
     * 行业管理接口
     */
    public static void setWorkProfession(final Context context, String type, final Dialog requestDialog) {
        // Every request here reads the token and team id from the cache under the keys TOKEN and
        // WORKTEAMID. The type argument is passed through unchanged.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkProfession)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", type)
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a transport failure only a generic toast is shown and the dialog is
                        // closed. No event is posted, so subscribers hear nothing about requests
                        // that never reached the server.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("选择行业失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("选择行业成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        // The whole response is mapped and posted without looking at status. The
                        // same holds for the pay id, pay list, assessment list, assessor list and
                        // detail requests below.
                        WorkProfessionData modelData = gson.fromJson(response, WorkProfessionData.class);
                        WorkProfessionEvent event = new WorkProfessionEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 添加薪酬明细
     */
    public static void setWorkPayAdd(final Context context, String title, String date, String job_num,
                                     String user_name, String basic_pay, String target_day, String actual_day,
                                     String work_pay, String full_pay, String achieve_pay, String reimburse,
                                     String late_pay, String gross_pay, String social_security, String income_tax,
                                     String actual_pay, String other_pay, String other_fine, String remark, String user_id,
                                     String payment_id, String return_pay, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkPayAdd)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("title", "" + title)
                .addParams("date", "" + date)
                .addParams("job_num", "" + job_num)
                .addParams("user_name", "" + user_name)
                .addParams("basic_pay", "" + basic_pay)
                .addParams("target_day", "" + target_day)
                .addParams("actual_day", "" + actual_day)
                .addParams("work_pay", "" + work_pay)
                .addParams("full_pay", "" + full_pay)
                .addParams("achieve_pay", "" + achieve_pay)
                .addParams("reimburse", "" + reimburse)
                .addParams("late_pay", "" + late_pay)
                .addParams("gross_pay", "" + gross_pay)
                .addParams("social_security", "" + social_security)
                .addParams("income_tax", "" + income_tax)
                .addParams("actual_pay", "" + actual_pay)
                .addParams("other_pay", "" + other_pay)
                .addParams("other_fine", "" + other_fine)
                .addParams("remark", "" + remark)
                .addParams("user_id", "" + user_id)
                .addParams("payment_id", "" + payment_id)
                .addParams("return_pay", "" + return_pay)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        // The dialog is closed before the failure is logged, matching the other
                        // error paths. Only the assessment add logs first and dismisses after.
                        System.out.println("薪酬添加失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("薪酬添加成功内容是：" + response);
                        // The event is posted before the dialog is dismissed. This order is the
                        // same in every success path of this class.
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        // This posts the event whatever the status, unlike the template and
                        // assessment adds. WorkPayAddEvent subscribers must check status and msg
                        // themselves.
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        WorkPayAddEvent event = new WorkPayAddEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 获取员工编号list
     */
    public static void setWorkPayId(final Context context, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkPayId)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取员工编号list失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("获取员工编号成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkPayIdData workPayIdData = gson.fromJson(response, WorkPayIdData.class);
                        WorkPayIdEvent event = new WorkPayIdEvent(workPayIdData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 获取薪酬列表
     */
    public static void setWorkPayManager(Context context, String payment_id, String select, String date_type, String date, String uid, final Dialog requestDialog) {
        // context is captured by the callback below. It must not be reassigned inside this method,
        // or the anonymous class will no longer compile.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkPayManager)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("payment_id", "" + payment_id)
                .addParams("select", "" + select)
                .addParams("date_type", "" + date_type)
                .addParams("date", "" + date)
                .addParams("uid", "" + uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取薪酬列表list失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("获取薪酬列表list成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkPayManagerData modelData = gson.fromJson(response, WorkPayManagerData.class);
                        WorkPayManagerEvent event = new WorkPayManagerEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 绩效模板接口-添加
     */
    public static void setWorkAssessAddType(Context context, String name, String total, String explain, String content,
                                            String assess_id, final Dialog requestDialog) {
        // Template name, total, explain and content are all sent as text. total is not parsed or
        // range-checked here.
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkAssessAddTyp)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("name", "" + name)
                .addParams("total", "" + total)
                .addParams("explain", "" + explain)
                .addParams("content", "" + content)
                .addParams("assess_id", "" + assess_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("添加模板客户失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("添加模板成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        // The server's msg is toasted on both outcomes, but the event is posted
                        // only when status is above zero. Subscribers to WorkAssessAddTypeEvent
                        // therefore see successes only.
                        if ((modelData.status) > 0) {
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("添加模板客户send内容是：" + modelData.msg);
                            WorkAssessAddTypeEvent event = new WorkAssessAddTypeEvent(modelData);
                            EventBus.getDefault().post(event);
                        } else {
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * 模板list接口（assess_id为空时取列表，否则取模板详情）
     */
    public static void setOnRequestAssesssList(Context context, final String assess_id, final Dialog requestDialog) {
        // List and detail share one URL. Which shape comes back depends only on whether assess_id
        // is empty, and the parsing below must match that choice.
        OkHttpUtils.post().url(UrlManagerUtils.URl_OnReQuestAssesssList)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("assess_id", assess_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("模板list客户失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("模板list成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        // assess_id must not be null, since equals is called on it here. The empty
                        // string selects the template list, which is parsed as
                        // RequestAssesssListData and posted as RequestAssesssListEvent. Any other
                        // value selects one template's detail, which is parsed as
                        // WorkAssessAddTypeData and posted as RequestAssesssListTowEvent. A screen
                        // that needs both must subscribe to both event types.
                        if (assess_id.equals("")) {
                            RequestAssesssListData modelData = gson.fromJson(response, RequestAssesssListData.class);
                            // A status above zero counts as success. Zero or below posts nothing
                            // and only toasts the server's msg, so subscribers never receive a
                            // failed list.
                            if ((modelData.status) > 0) {
                                System.out.println("模板list-send内容是：" + modelData.msg);
                                RequestAssesssListEvent event = new RequestAssesssListEvent(modelData);
                                EventBus.getDefault().post(event);
                            } else {
                                Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            WorkAssessAddTypeData modelData = gson.fromJson(response, WorkAssessAddTypeData.class);
                            if ((modelData.status) > 0) {
                                System.out.println("模板list-detail-send内容是：" + modelData.msg);
                                RequestAssesssListTowEvent event = new RequestAssesssListTowEvent(modelData);
                                EventBus.getDefault().post(event);
                            } else {
                                Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });
    }

    /**
     * 添加考核单
     */
    public static void setWorkAssessAdd(Context context, String title, String type, String start_time, String end_time,
                                        String assess_id, JSONObject spr, JSONObject ccp, final Dialog requestDialog) {
        // This request is sent as a JSON body, not form fields, so that spr and ccp stay nested
        // JSON objects instead of being flattened into strings.
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null. So a null title, type,
            // assess_id, spr or ccp is left out of the body rather than sent as a null field.
            params.put("token", CacheUtils.getString(context, "TOKEN", null));
            params.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            params.put("title", title);
            params.put("type", type);
            params.put("start_time", start_time);
            params.put("end_time", end_time);
            params.put("assess_id", assess_id);
            params.put("spr", spr);
            params.put("ccp", ccp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body string is captured before the token is removed below. The request still carries
        // the token and only the logged copy drops it. Moving this line after the removal would
        // send the request without a token.
        String content = params.toString();
        // the token is left out of the log
        params.remove("token");
        System.out.println("添加绩效考核internet：" + params.toString());
        OkHttpUtils.postString()
                .url(UrlManagerUtils.URL_WorkAssessAdd)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // Here the failure is logged before the dialog is dismissed. Either order
                        // leaves the dialog closed once the callback returns.
                        System.out.println("添加绩效考核失败：" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("添加绩效考核内容成功：" + response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getRsQinJia(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        // Same rule as the template add: the event goes out only for a status
                        // above zero. On success it is posted before the toast is shown, and on
                        // failure only the toast appears.
                        if ((modelData.status) > 0) {
                            System.out.println("添加绩效考核send内容是：" + response);
                            WorkAssessAddEvent event = new WorkAssessAddEvent(modelData);
                            EventBus.getDefault().post(event);
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                });
    }

    /**
     * 绩效考核-考核单list
     */
    public static void setWorkAssessList(Context context, String id, final int type, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkAssessList)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("id", id)
                .addParams("type", "" + type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("考核单list客户失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("考核单list成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkAssessListData modelData = gson.fromJson(response, WorkAssessListData.class);
                        WorkAssessListEvent event = new WorkAssessListEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 绩效考核：获取考核员的list列表
     */
    public static void setWorkAssessListSecond(Context context, String id, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkAssessListSecond)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("考核人员list客户失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("考核人员list成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkAssessListSecondData modelData = gson.fromJson(response, WorkAssessListSecondData.class);
                        WorkAssessListSecondEvent event = new WorkAssessListSecondEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 绩效考核-列表的第二级页面查看考核单的内容
     */
    public static void setWorkAssSecondDetail(Context context, String id, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkAssSecondDetail)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("绩效单详情失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("绩效单详情成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkAssSecondDetailData modelData = gson.fromJson(response, WorkAssSecondDetailData.class);
                        WorkAssSecondDetailEvent event = new WorkAssSecondDetailEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 绩效考核责评分的详情list
     */
    public static void setWorkAssessDetaila(Context context, String id, String content_id, String getter_id, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkAssessDetaila)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("id", id)
                .addParams("content_id", content_id)
                .addParams("getter_id", getter_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("绩效单(评分)详情失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("绩效单(评分)详情成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        WorkAssessDetailaData modelData = gson.fromJson(response, WorkAssessDetailaData.class);
                        WorkAssessDetailaEvent event = new WorkAssessDetailaEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

    /**
     * 绩效考核责评分的操作评分
     */
    public static void setCaoZuoCommit(Context context, String total, String remark, String content_spr_id, final Dialog requestDialog) {
        // The score in total is sent as text and is not checked here. content_spr_id identifies
        // which scoring row the score and remark belong to.
        OkHttpUtils.post().url(UrlManagerUtils.URl_CaoZuoCommit)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("total", "" + total)
                .addParams("remark", "" + remark)
                .addParams("content_spr_id", "" + content_spr_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("绩效单(评分操作)失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("绩效单(评分操作)成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkAddKeHu(String response) {
                        // This posts whatever the status, as the salary add does, so the
                        // subscriber decides what a rejected score means.
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        CaoZuoCommitEvent event = new CaoZuoCommitEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }

}
