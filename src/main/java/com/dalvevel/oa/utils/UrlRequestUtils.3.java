package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.CheckInEvent;
import com.dalvevel.oa.event.CheckXiaShuDetailEvent;
import com.dalvevel.oa.event.CheckXiaShuListEvent;
import com.dalvevel.oa.event.CrmCantactMaEvent;
import com.dalvevel.oa.event.GroupInforEvent;
import com.dalvevel.oa.event.HomeMessageEvent;
import com.dalvevel.oa.event.MessageListEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyCheckInEvent;
import com.dalvevel.oa.event.ReadMessageEvent;
import com.dalvevel.oa.event.RenBianJiEvent;
import com.dalvevel.oa.event.UpdateDataWatchEvent;
import com.dalvevel.oa.model.CheckXiaShuDetailData;
import com.dalvevel.oa.model.CheckXiaShuListData;
import com.dalvevel.oa.model.CrmCantactMaData;
import com.dalvevel.oa.model.GroupInforData;
import com.dalvevel.oa.model.HomeMessageData;
import com.dalvevel.oa.model.MessageListData;
import com.dalvevel.oa.model.MyCheckInData;
import com.dalvevel.oa.model.UpdateDataWatchData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers that each POST one form request to a fixed endpoint, always with the cached
 * "TOKEN" as the first field. Each parses the reply with Gson and hands the result to EventBus
 * subscribers, or shows the server's message when the status is not positive.
 */
public class UrlRequestUtils {
    /**
     * One shared Gson instance serves every callback; Gson itself is thread-safe, so the shared
     * instance needs no locking.
     */
    private static Gson gson = new Gson();

    //获取crm(联系人总)列表
    public static void setCrmCantactMa(final Context context, String type, String keyword, String team_id,
                                       final Dialog requestDialog) {
        System.out.println("联系人类型type=" + type + ",搜索关键字=" + keyword + ",团队team_id=" + team_id);
        // The token is read with a null default, so a missing token goes out as null rather than
        // failing here. The "" + value fields turn a null argument into the four-letter text
        // "null" instead.
        OkHttpUtils.post().url(UrlManagerUtils.URL_CrmCantactMa)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", "" + type)
                .addParams("keyword", "" + keyword)
                .addParams("team_id", "" + team_id)
                .build().execute(new StringCallback() {
            // Toasts and dialog calls in these callbacks need a thread with a Looper, so the
            // callbacks must be delivered on the UI thread.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取crm(联系人总)列表失败：" + e.toString());
                // The dialog is closed last on both paths, so the caller's progress dialog ends
                // whether the request fails or succeeds.
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取crm(联系人总)列表成功内容是：" + html);
                // Parsing runs before the dismiss. If Gson throws on a malformed body, or returns
                // null for an empty one, the status read throws first and the dismiss below is
                // never reached.
                getCrmNewList(html);
                DialogUIUtils.dismiss(requestDialog);
            }

            //处理数据
            private void getCrmNewList(String html) {
                // The reply must carry an integer status and a msg. A missing status reads as 0
                // and takes the failure branch.
                CrmCantactMaData data = gson.fromJson(html, CrmCantactMaData.class);
                // A status above zero counts as success. Zero or any negative value shows data.msg
                // instead and posts no event.
                if (data.status > 0) {
                    System.out.println("获取crm(联系人总)列表send内容是：" + data.msg);
                    // Subscribers of CrmCantactMaEvent receive the whole parsed object, not a copy
                    // of selected fields.
                    EventBus.getDefault().post(new CrmCantactMaEvent(data));
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //获取crm(数据看板)列表
    public static void setUpdateDataWatch(final Context context, String type, String team_id, final Dialog requestDialog) {
        System.out.println("联系人类型type=" + type + ",团队team_id=" + team_id);
        OkHttpUtils.post().url(UrlManagerUtils.URL_UpdateDataWatch)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", "" + type)
                .addParams("team_id", "" + team_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取crm(数据看板)列表失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取crm(数据看板)列表成功内容是：" + html);
                getCrmNewList(html);
                DialogUIUtils.dismiss(requestDialog);
            }

            //处理数据
            private void getCrmNewList(String html) {
                UpdateDataWatchData data = gson.fromJson(html, UpdateDataWatchData.class);
                if (data.status > 0) {
                    System.out.println("获取crm(数据看板)列表send内容是：" + data.msg);
                    EventBus.getDefault().post(new UpdateDataWatchEvent(data));
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //获取我的考勤
    public static void setMyCheckIn(final Context context, String team_id, final Dialog requestDialog) {
        System.out.println("获取我的考勤team_id=" + team_id);
        OkHttpUtils.post().url(UrlManagerUtils.URL_MyCheckIn)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", "" + team_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取我的考勤失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取我的考勤list内容成功是：" + html);
                getMyCheckIn(html);
                DialogUIUtils.dismiss(requestDialog);
            }

            //处理数据
            private void getMyCheckIn(String html) {
                MyCheckInData data = gson.fromJson(html, MyCheckInData.class);
                if (data.status > 0) {
                    System.out.println("获取我的考勤list内容send是：" + data.msg);
                    EventBus.getDefault().post(new MyCheckInEvent(data));
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //添加考勤签到
    public static void setCheckIn(final Context context, String time, String type,String address,String content,String team_id,String location, final Dialog requestDialog) {
        System.out.println("考勤时间time="+time+",考勤类型type="+type+",地址address="+address+",(x,y)="+location+",内容是content="+content+",团队team_id="+team_id);
        // "time" is added without the "" prefix, so a null time is passed through as null, unlike
        // the other fields, which become "null".
        OkHttpUtils.post().url(UrlManagerUtils.URL_CheckIn)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("time", time)
                .addParams("type", "" + type)
                .addParams("address", "" + address)
                .addParams("content", "" + content)
                .addParams("team_id", "" + team_id)
                .addParams("location", "" + location)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取我的add考勤失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }
            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取我的add考勤内容成功是："+html);
                getMyCheckIn(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getMyCheckIn(String html) {
                // Adding a check-in only needs status and msg, so the generic ModelData is enough
                // here.
                ModelData data = gson.fromJson(html, ModelData.class);
                if (data.status > 0) {
                    System.out.println("获取我的add考勤send内容是：" + data.msg);
                    // On success the event is posted first, then the server's msg is also toasted.
                    // Success and failure both show msg, and only success notifies subscribers.
                    EventBus.getDefault().post(new CheckInEvent(data));
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //获取下属考勤
    public static void setCheckXiaShuList(final Context context,String uid,String team_id,final Dialog requestDialog) {
        System.out.println("获取下属考勤team_id="+team_id+",用户uid="+uid);
        OkHttpUtils.post().url(UrlManagerUtils.URL_CheckXiaShuList)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", "" + team_id)
                .addParams("uid", "" + uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取下属考勤list失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }
            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取下属考勤list内容成功是："+html);
                getMyCheckIn(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getMyCheckIn(String html) {
                CheckXiaShuListData data = gson.fromJson(html, CheckXiaShuListData.class);
                if (data.status > 0) {
                    System.out.println("获取下属考勤list成功send内容是：" + data.msg);
                    EventBus.getDefault().post(new CheckXiaShuListEvent(data));
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //获取下属考勤详细
    public static void setCheckXiaShuDetail(final Context context,String uid,String team_id,final Dialog requestDialog) {
        System.out.println("获取下属考勤细节team_id="+team_id+",用户uid="+uid);
        // Sends the same team_id and uid fields as the list request, and the reply is read as
        // CheckXiaShuDetailData.
        OkHttpUtils.post().url(UrlManagerUtils.URL_CheckXiaShuList)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", "" + team_id)
                .addParams("uid", "" + uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取下属考勤detail失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }
            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取下属考勤detail内容成功是："+html);
                getMyCheckIn(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getMyCheckIn(String html) {
                CheckXiaShuDetailData data = gson.fromJson(html, CheckXiaShuDetailData.class);
                if (data.status > 0) {
                    System.out.println("获取下属考勤detail成功send内容是：" + data.msg);
                    EventBus.getDefault().post(new CheckXiaShuDetailEvent(data));
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //人编辑
    public static void setRenBianJi(final Context context, String uid, String teamId, String groupId,String job,String mobile,String memberName,final Dialog requestDialog) {
        System.out.println("编辑资料uid=" + uid +",teamId="+teamId+",groupId="+groupId+",job="+job+",mobile="+mobile+",member_name="+memberName);
        // groupId, mobile and member_name are added without the "" prefix, so null values pass
        // through as null. uid, teamId and job become "null" instead.
        OkHttpUtils.post().url(UrlManagerUtils.URL_RenBianJi)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("uid", "" + uid)
                .addParams("teamId", "" + teamId)
                .addParams("groupId", groupId)
                .addParams("job", "" + job)
                .addParams("mobile", mobile)
                .addParams("member_name", memberName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("管理修改资料失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String html, int id) {
                System.out.println("管理修改资料失败：" + html);
                getRenBianJi(html);
                DialogUIUtils.dismiss(requestDialog);
            }

            //处理数据
            private void getRenBianJi(String html) {
                // Editing a member returns only status and msg, so ModelData is used.
                ModelData data = gson.fromJson(html, ModelData.class);
                if (data.status > 0) {
                    System.out.println("管理修改资料send内容是：" + data.msg);
                    // The toast is shown before the event is posted here, the reverse of the
                    // check-in order. The user sees the message even if a subscriber throws.
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RenBianJiEvent(data));
                } else {
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //获取(首页)消息
    public static void setMessage(final Context context,  String teamId ,final Dialog requestDialog) {
        System.out.println("消息总页面接收team_id="+teamId );
        // team_id is passed as given, so a null teamId is not turned into "null" here.
        OkHttpUtils.post().url(UrlManagerUtils.URL_Message)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", teamId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取(首页)消息失败："+e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }
            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取(首页)消息成功内容是："+html);
                getWorkPlace(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getWorkPlace(String html) {
                // HomeMessageData must deserialize from the same reply envelope, with status and
                // msg at the top level.
                HomeMessageData data = gson.fromJson(html, HomeMessageData.class);
                if(data.status > 0){
                    System.out.println("获取(首页)消息send内容是："+data.msg);
                    EventBus.getDefault().post(new HomeMessageEvent(data));
                }
                else{
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //消息列表
    public static void setMessageList(final Context context, String teamId,int type ,final Dialog requestDialog) {
        // type is an int, so type+"" always yields a decimal string, for example 2 becomes "2",
        // and it can never be "null".
        OkHttpUtils.post().url(UrlManagerUtils.URL_MessageList)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id",teamId)
                .addParams("type",type+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取消息list失败："+e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }
            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取消息list成功内容是："+html);
                getWorkPlace(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getWorkPlace(String html) {
                // MessageListData follows the same envelope: a positive status posts
                // MessageListEvent, and anything else only shows msg.
                MessageListData data = gson.fromJson(html, MessageListData.class);
                if(data.status > 0){
                    System.out.println("获取消息list发送内容是："+data.msg);
                    EventBus.getDefault().post(new MessageListEvent(data));
                }
                else{
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //阅读消息
    public static void setReadMessage(final Context context,  String id ,final Dialog requestDialog) {
        System.out.println("点击阅读消息id="+id );
        // id+"" turns a null id into the text "null".
        OkHttpUtils.post().url(UrlManagerUtils.URL_ReadMessage)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("id", id+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("点击阅读消息失败："+e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }
            @Override
            public void onResponse(String html, int requestId) {
                System.out.println("获取阅读消息成功内容是："+html);
                getWorkPlace(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getWorkPlace(String html) {
                // Marking a message read needs only status and msg from the reply.
                ModelData data = gson.fromJson(html, ModelData.class);
                if(data.status > 0){
                    System.out.println("获取阅读消息send发送内容是："+data.msg);
                    // ReadMessageEvent is posted only on a positive status, so subscribers never
                    // see a failed read.
                    EventBus.getDefault().post(new ReadMessageEvent(data));
                }
                else{
                    Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //获取编辑的部门信息
    public static void setGroupInfor(final Context context, String groupId , final Dialog requestDialog) {
        // Unlike the other requests, this one does not log its arguments before sending.
        OkHttpUtils.post().url(UrlManagerUtils.Url_GroupInfor)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("groupId", "" + groupId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                // Only a fixed text is logged here, and the exception itself is not printed.
                System.out.println("获取编辑的部门信息失败");
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String html, int id) {
                System.out.println("获取编辑的部门信息成功:"+html);
                getCantactTeamList(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getCantactTeamList(String html) {
                // GroupInforData is expected to hold the department details that subscribers use
                // to fill the edit form.
                GroupInforData data = gson.fromJson(html, GroupInforData.class);
                if(data.status > 0){
                    System.out.println("获取编辑的部门信息send内容是:"+data.msg);
                    EventBus.getDefault().post(new GroupInforEvent(data) );
                }
                else{
                    Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
