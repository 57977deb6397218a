package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.QianDaoEvent;
import com.dalvevel.oa.event.WorkFragTargerPerEvent;
import com.dalvevel.oa.event.WorkJobAddEvent;
import com.dalvevel.oa.event.WorkJobManagerEvent;
import com.dalvevel.oa.event.WorkNewCustomerEvent;
import com.dalvevel.oa.event.WorkNewGroupEvent;
import com.dalvevel.oa.event.WorkNewZonetEvent;
import com.dalvevel.oa.event.WorkRecordAddEvent;
import com.dalvevel.oa.event.WorkRecordManagerEvent;
import com.dalvevel.oa.event.WorkSuperManagerEvent;
import com.dalvevel.oa.event.WorkTrainAddEvent;
import com.dalvevel.oa.model.WorkFragTrainPerData;
import com.dalvevel.oa.model.WorkJobManagerData;
import com.dalvevel.oa.model.WorkNewGroupData;
import com.dalvevel.oa.model.WorkNewZoneData;
import com.dalvevel.oa.model.WorkRecordManagerData;
import com.dalvevel.oa.model.WorkSuperManagerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers. Each one builds a request and sends it asynchronously through
 * OkHttpUtils. It sends token and team_id from CacheUtils, passing null if they are not cached.
 * Successful bodies are parsed with the shared Gson and handed to subscribers as an EventBus
 * event. The passed dialog is dismissed on both the error path and the response path. Each
 * anonymous callback keeps context and requestDialog reachable until its request finishes.
 */
public class UrlRequestUtils {
    /**
     * One Gson instance is shared by every callback in this class.
     */
    private static Gson gson = new Gson();

    /**
     * Loads the target list. current_page is sent as target_type, and time is sent as target_id.
     * Both ints are sent as decimal text, so type 2 becomes "2".
     */
    public static void setWorkFragTargerPer(final Context context, int current_page, int type,
                                            String time, String searchname, final android.app.Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragTargerPer)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("target_type", "" + current_page)
                .addParams("type", "" + type)
                .addParams("target_id", time)
                .addParams("select", searchname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast comes first. The dialog is still dismissed, so the screen is
                        // not left blocked after a failed request.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("获取目标列表list失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取目标列表list成功内容是:" + response);
                        // The event is posted before the dialog is dismissed, so subscribers run
                        // while the dialog is still showing.
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        // An empty body makes Gson return null, and the event then carries null. A
                        // body that is not valid JSON makes fromJson throw inside onResponse,
                        // before the dismiss call that follows it.
                        WorkFragTargerPerData workFragTargerPerData = gson.fromJson(response, WorkFragTargerPerData.class);
                        EventBus.getDefault().post(new WorkFragTargerPerEvent(workFragTargerPerData));
                    }
                });
    }

    /**
     * Loads the report data for the cached team and posts it as WorkSuperManagerEvent.
     */
    public static void setWorkSuperManager(final Context context,final android.app.Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkSuperManager)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取报告分析失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取报告分析成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkSuperManagerData workSuperManagerData = gson.fromJson(response, WorkSuperManagerData.class);
                        EventBus.getDefault().post(new WorkSuperManagerEvent(workSuperManagerData));

                    }
                });
    }

    /**
     * Loads the zone list for the given type and posts it as WorkNewZonetEvent.
     */
    public static void setWorkNewZone(final Context context, final String type,final android.app.Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkNewZone)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", type)
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取new区域失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取new区域成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkNewZoneData workNewZoneData = gson.fromJson(response, WorkNewZoneData.class);
                        EventBus.getDefault().post(new WorkNewZonetEvent(workNewZoneData));

                    }
                });
    }

    /**
     * workTeam must not be null because equals is called on it. Only the empty string selects
     * URL_WorkNewGroup. Any other value selects URL_WorkProjectGroup. The workTeam value itself is
     * never sent.
     */
    public static void setWorkNewGroup(final Context context, String workTeam,final String type,final android.app.Dialog requestDialog) {
        String url = workTeam.equals("") ? (UrlManagerUtils.URL_WorkNewGroup) : (UrlManagerUtils.URL_WorkProjectGroup);
        OkHttpUtils
                .post().url(url)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取new部门失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取new部门成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkNewGroupData workNewGroupData = gson.fromJson(response, WorkNewGroupData.class);
                        EventBus.getDefault().post(new WorkNewGroupEvent(workNewGroupData));
                    }
                });
    }

    /**
     * Parses the reply with WorkNewGroupData, the same model used for groups. Subscribers tell the
     * two replies apart only by the event type.
     */
    public static void setWorkNewCustomer(final Context context, final String type, final android.app.Dialog requestDialog) {
        OkHttpUtils
                .post().url(UrlManagerUtils.URL_WorkNewCustomer)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", type)
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("获取new人员失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取new人员成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkNewGroupData workNewGroupData = gson.fromJson(response, WorkNewGroupData.class);
                        // Unlike setWorkNewGroup, this call posts WorkNewCustomerEvent.
                        EventBus.getDefault().post(new WorkNewCustomerEvent(workNewGroupData));
                    }
                });
    }

    /**
     * Sends the staff record as a JSON body rather than form fields. Every String argument is sent
     * as text, and the three JSONObject arguments are nested.
     */
    public static void setWorkRecordAdd(final Context context, String job_num, String user_name, String dp_sex,
                                        String dp_job,String dp_tel, String dp_job_fw, String dp_birth, String dp_adr,
                                        String dp_come_time, String dp_achievement, String dp_reward, String ledter_user_group,
                                        String ledter_extra, String work_address, String profile_back, String file_id,
                                        String user_position, String dp_certificate, String dp_experience, JSONObject dp_image_arr,
                                        String emergency_username, String emergency_mobile, String emergency_hot_mobile, String emergency_hot_username,
                                        JSONObject dp_transcript, JSONObject dp_idcard_image, final android.app.Dialog requestDialog) {
        //创建一个JSONObject对象
        JSONObject json = new JSONObject();
        // The token is read once, so the value sent and the value masked in the log are the same.
        String token = CacheUtils.getString(context, "TOKEN", null);
        String String_job_num = job_num;
        String String_user_name = user_name;
        String String_dp_sex = dp_sex;
        String String_dp_job = dp_job;
        String String_dp_tel = dp_tel;
        String String_dp_job_fw = dp_job_fw;
        String String_dp_birth = dp_birth;
        String String_dp_adr = dp_adr;
        String String_dp_come_time = dp_come_time;
        String String_dp_achievement = dp_achievement;
        String String_dp_reward = dp_reward;
        String String_ledter_user_group = ledter_user_group;
        String String_work_address = work_address;
        String String_profile_back = profile_back;
        String String_file_id = file_id;
        String String_user_position = user_position;
        String String_dp_certificate = dp_certificate;
        String String_dp_experience = dp_experience;
        String String_emergency_username = emergency_username;
        String String_emergency_mobile = emergency_mobile;
        String String_emergency_hot_mobile = emergency_hot_mobile;
        String String_emergency_hot_username = emergency_hot_username;
        JSONObject String_dp_image_arr = dp_image_arr;
        JSONObject String_dp_transcript = dp_transcript;
        JSONObject String_dp_idcard_image = dp_idcard_image;
        //添加请求参数
        try {
            // No "" prefix is used here. With org.json, putting a null value removes the key, so a
            // missing cached token or team id leaves these keys out of the body.
            json.put("token", token);
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            // Prefixing with "" turns a null argument into the text "null" rather than leaving the
            // key out. A null job_num is sent as "job_num":"null".
            json.put("job_num", "" + String_job_num);
            json.put("user_name", "" + String_user_name);
            json.put("sex", "" + String_dp_sex);
            // dp_job goes under job_place, dp_tel under mobile, dp_job_fw under work_time and
            // dp_come_time under entry_time.
            json.put("job_place", "" + String_dp_job);
            json.put("mobile", "" + String_dp_tel);
            json.put("work_time", "" + String_dp_job_fw);
            json.put("birth", "" + String_dp_birth);
            json.put("address", "" + String_dp_adr);
            json.put("entry_time", "" + String_dp_come_time);
            json.put("achieve", "" + String_dp_achievement);
            json.put("reward", "" + String_dp_reward);
            json.put("group", "" + String_ledter_user_group);
            json.put("work_address", "" + String_work_address);
            json.put("remark", "" + String_profile_back);
            json.put("file_id", "" + String_file_id);
            // Parameter and key names differ. user_position is sent as user_id, and dp_certificate
            // is sent as job_status.
            json.put("user_id", "" + String_user_position);
            json.put("job_status", "" + String_dp_certificate);
            json.put("experience", "" + String_dp_experience);
            // JSONObject arguments are nested as objects, not strings. A null one leaves its key
            // out, just as token does.
            json.put("img", String_dp_image_arr);
            json.put("regular_name", "" + String_emergency_username);
            json.put("regular_mobile", "" + String_emergency_mobile);
            json.put("urgent_name", "" + String_emergency_hot_mobile);
            json.put("urgent_mobile", "" + String_emergency_hot_username);
            json.put("graduate_img", String_dp_transcript);
            json.put("other_img", String_dp_idcard_image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = json.toString();
        // The empty check matters. String.replace with an empty target inserts the replacement
        // between every character, so "ab".replace("", "***") gives "***a***b***".
        if (token != null && !token.isEmpty()) {
            // This replaces every occurrence of the token text in the log copy only.
            logContent = logContent.replace(token, "***");
        }
        System.out.println("人事申请internet：" + logContent);
        OkHttpUtils
                .postString().url(UrlManagerUtils.URL_WorkRecordAdd)
                .content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("员工档案添加失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("员工档案添加成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkRecordAddEvent(modelData));
                    }
                });
    }

    /**
     * teamId is sent as file_id. The team_id field always comes from the cache.
     */
    public static void setWorkRecordManager(final Context context, String teamId, String searchname,final android.app.Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkRecordManager)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("file_id", teamId)
                .addParams("select", searchname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("档案list失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("档案list成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkRecordManagerData workRecordManagerData = gson.fromJson(response, WorkRecordManagerData.class);
                        EventBus.getDefault().post(new WorkRecordManagerEvent(workRecordManagerData));
                    }
                });
    }

    /**
     * Sends a training entry as a JSON body. state is sent as a JSON number, not text.
     */
    public static void setWorkTrainAdd(final Context context, int state, String todoname, String plan_s_time, String plan_e_time,
                                       String dp_ann, final String dp_ref_name, String dp_pay, String event_adr,
                                       String event_description, JSONObject mailUserId, JSONObject mailUserGroup,
                                       String trainId, final android.app.Dialog requestDialog) {

        // Unlike setWorkRecordAdd, the String values here go in as they are, so a null argument
        // leaves its key out of the body.
        JSONObject json = new JSONObject();
        String token = CacheUtils.getString(context, "TOKEN", null);
        int String_state = state;
        String String_todoname = todoname;
        String String_plan_s_time = plan_s_time;
        String String_plan_e_time = plan_e_time;
        String String_dp_ann = dp_ann;
        String String_dp_ref_name = dp_ref_name;
        String String_dp_pay = dp_pay;
        String String_event_adr = event_adr;
        String String_event_description = event_description;
        JSONObject String_mailUserId = mailUserId;
        JSONObject String_mailUserGroup = mailUserGroup;
        String String_trainId = trainId;

        try {
            json.put("token", token);
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            // The key type carries the int state as a number, for example "type":1.
            json.put("type", String_state);
            json.put("title", String_todoname);
            json.put("start_time", String_plan_s_time);
            json.put("end_time", String_plan_e_time);
            json.put("direction", String_dp_ann);
            json.put("teacher", String_dp_ref_name);
            json.put("pay", String_dp_pay);
            json.put("address", String_event_adr);
            json.put("content", String_event_description);
            // mailUserId is nested under getter, and mailUserGroup is nested under group_id.
            json.put("getter", String_mailUserId);
            json.put("group_id", String_mailUserGroup);
            json.put("train_id", String_trainId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = json.toString();
        if (token != null && !token.isEmpty()) {
            logContent = logContent.replace(token, "***");
        }
        System.out.println("添加任务internet：" + logContent);
        OkHttpUtils
                .postString().url(UrlManagerUtils.URL_WorkTrainAdd)
                .content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("培训添加失败：" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("培训添加内容成功：" + response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getRsQinJia(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        // Only a status above zero counts as success. A zero or negative status
                        // shows the server message but posts no WorkTrainAddEvent.
                        if (modelData.status > 0) {
                            System.out.println("培训添加send内容是：" + response);
                            EventBus.getDefault().post(new WorkTrainAddEvent(modelData));
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Checks in to the training trainId for the cached team.
     */
    public static void setQianDao(final Context context, String trainId,final android.app.Dialog requestDialog) {
        OkHttpUtils
                .post().url(UrlManagerUtils.URL_QianDao)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("train_id", trainId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("培训签到失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("培训签到成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        // The event is posted whatever status the server returned, so the
                        // subscriber has to read status itself.
                        EventBus.getDefault().post(new QianDaoEvent(modelData));
                    }
                });
    }

    /**
     * Loads the training list. current_page is sent as the type field.
     */
    public static void setWorkFragTrainPer(final Context context, String current_page,
                                           String searchname, String trainId,final  android.app.Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragTrainPer)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("type", current_page)
                .addParams("train_id", trainId)
                .addParams("select", searchname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("获取培训列表list失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取培训列表list成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAddCantactQuYu(String response) {
                        WorkFragTrainPerData workFragTrainPerData = gson.fromJson(response, WorkFragTrainPerData.class);
                        // This posts the same event type as setWorkFragTargerPer, so a
                        // WorkFragTargerPerEvent subscriber receives both target lists and
                        // training lists.
                        EventBus.getDefault().post(new WorkFragTargerPerEvent(workFragTrainPerData));
                    }
                });
    }

    /**
     * Sends a recruitment entry as a JSON body. A null String argument leaves its key out, because
     * no "" prefix is used.
     */
    public static void setWorkJobAdd(final Context context, String str_name_zhiwei, String str_name_renshu,
                                     String str_name_xinzi, String str_name_zhuanye ,String str_name_adr, String str_name_reason,
                                     JSONObject str_yaoqiu, JSONObject str_yaoqiu_ccp, String str_adver_id,
                                     String str_educate, String str_record_num, String str_pay, String str_start_time,
                                     String str_end_time, final android.app.Dialog requestDialog) {
        //创建一个JSONObject对象

        JSONObject json = new JSONObject();
        String token = CacheUtils.getString(context, "TOKEN", null);
        String job = str_name_zhiwei;
        String num = str_name_renshu;
        String cash = str_name_xinzi;
        String profession = str_name_zhuanye;
        String address = str_name_adr;
        String remark = str_name_reason;
        // str_yaoqiu_ccp is sent as ccp and str_yaoqiu is sent as spr. The order of the arguments
        // does not match the order of the keys.
        JSONObject ccp = str_yaoqiu_ccp;
        JSONObject spr = str_yaoqiu;
        String adver_id = str_adver_id;
        String educate = str_educate;
        String record_num = str_record_num;
        String pay = str_pay;
        String start_time = str_start_time;
        String end_time = str_end_time;
        //添加请求参数
        try {
            json.put("token", token);
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("job", job);
            json.put("num", num);
            json.put("cash", cash);
            json.put("profession", profession);
            json.put("address", address);
            json.put("remark", remark);
            json.put("ccp", ccp);
            json.put("spr", spr);
            json.put("adver_id", adver_id);
            json.put("educate", educate);
            json.put("record_num", record_num);
            json.put("pay", pay);
            json.put("start_time", start_time);
            json.put("end_time", end_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = json.toString();
        if (token != null && !token.isEmpty()) {
            logContent = logContent.replace(token, "***");
        }
        System.out.println("添加任务internet：" + logContent);
        OkHttpUtils
                .postString().url(UrlManagerUtils.URL_WorkJobAdd)
                .content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("添加招聘失败：" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加招聘内容成功：" + response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getRsQinJia(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        // As with training, only a status above zero posts WorkJobAddEvent. The
                        // server message is shown in both cases.
                        if (modelData.status > 0) {
                            System.out.println("添加招聘send内容是：" + response);
                            EventBus.getDefault().post(new WorkJobAddEvent(modelData));
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the recruitment list filtered by advid, the search text and state. It posts
     * WorkJobManagerEvent.
     */
    public static void setWorkJobManager(final Context context, String advid, String searchname, String state,final  android.app.Dialog requestDialog) {
        OkHttpUtils
                .post().url(UrlManagerUtils.URL_WorkJobManager)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("adver_id", advid)
                .addParams("select", searchname)
                .addParams("state", state)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("招聘list失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("招聘list成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getWorkFragMyList(String response) {
                        WorkJobManagerData workJobManagerData = gson.fromJson(response, WorkJobManagerData.class);
                        EventBus.getDefault().post(new WorkJobManagerEvent(workJobManagerData));
                    }
                });
    }

}
