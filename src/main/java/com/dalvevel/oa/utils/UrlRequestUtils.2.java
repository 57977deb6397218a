package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.AgressEvent;
import com.dalvevel.oa.event.CommitTalkEvent;
import com.dalvevel.oa.event.CrmFollowListEvent;
import com.dalvevel.oa.event.CrmIndexEvent;
import com.dalvevel.oa.event.CrmKeHuParentListEvent;
import com.dalvevel.oa.event.CrmNewCantactListEvent;
import com.dalvevel.oa.event.CrmNewKehuListEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.SpFaQiDetailEvent;
import com.dalvevel.oa.event.SpFaQiEvent;
import com.dalvevel.oa.event.ZhuanJiaoEvent;
import com.dalvevel.oa.model.CrmCantactListData;
import com.dalvevel.oa.model.CrmFollowListData;
import com.dalvevel.oa.model.CrmIndexData;
import com.dalvevel.oa.model.CrmKeHuParentListData;
import com.dalvevel.oa.model.CrmKehuListData;
import com.dalvevel.oa.model.SpFaQiData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends one request and returns at once. Results reach callers only as EventBus
 * events, posted when status is above 0; otherwise the server's msg is toasted. Every path,
 * success or not, ends by dismissing the dialog the caller passed in.
 */
public class UrlRequestUtils {

    /**
     * One Gson instance is shared by every callback, since Gson keeps no per-call state between
     * fromJson calls.
     */
    private static Gson gson = new Gson();

    //OA网络请求-我的申请
    public static void setSpFaQi(final Context context,final int type, final String id, final String state, final String teamId, final Dialog requestDialog) {
        // Parameters go out as form fields, and the token is read from CacheUtils under "TOKEN".
        // The ""+ concatenation sends a null id or state as the text "null" instead of omitting
        // it.
        System.out.println("请求网络类型type="+type+",申请id="+id+",我的审批2代办或者已办state="+state);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_SpFaQi)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("type",""+ type)
                .addParams("id",""+ id)
                .addParams("state",""+ state)
                .addParams("team_id",teamId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure posts no event, so subscribers waiting for SpFaQiEvent
                        // or SpFaQiDetailEvent receive nothing; only the toast and the dismiss
                        // happen.
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取申请单list失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取申请单list成功："+response);
                        // The response is parsed and the event posted before the dialog is
                        // dismissed.
                        getSpFaQi(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // One endpoint serves both list and detail. An empty id selects SpFaQiEvent
                    // (list) and any other id selects SpFaQiDetailEvent, both wrapping the same
                    // SpFaQiData.
                    private void getSpFaQi(String response) {
                        SpFaQiData data = gson.fromJson(response, SpFaQiData.class);
                        // status above 0 counts as success; 0 or negative only shows the server's
                        // msg.
                        if(data.status>0){
                            //成功的向传递
                            if(id.equals("")){
                                System.out.println("获取申请单list-send内容是："+data.msg);
                                EventBus.getDefault().post(new SpFaQiEvent(data));
                            }else{
                                System.out.println("获取申请单detail-send内容是："+data.msg);
                                EventBus.getDefault().post(new SpFaQiDetailEvent(data));
                            }
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //我的审批(操作)
    public static void setAgress(final Context context,
                                 final String applyId,
                                 final String actionType,
                                 final String approverUid,
                                 final Dialog requestDialog) {
        // Form-encoded approval action with a single approverUid as a plain field. setZhuanJiao
        // posts to the same URL_Agress with a JSON body when approverUid must be a JSON object.
        System.out.println("我的审批(操作)申请applyId="+applyId+",操作类型actionType="+actionType+",转交人id="+approverUid);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_Agress)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("applyId",applyId)
                .addParams("actionType",actionType)
                .addParams("approverUid",approverUid)   //转交人id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("我的审批(操作)申请失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("我的审批(操作)申请成功内容是："+response);
                        getAgress(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAgress(String response) {
                        ModelData data = gson.fromJson(response, ModelData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("我的审批(操作)申请send内容是："+data.msg);
                            // Unlike the CRM requests, success here also toasts msg, so the user
                            // sees the server's confirmation before subscribers react.
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new AgressEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //我的审批(转交人)
    public static void setZhuanJiao(final Context context,
                                    final String applyId,
                                    final String actionType,
                                    final JSONObject approverUids,
                                    final Dialog requestDialog) {
        System.out.println("我的审批(转交人)申请applyId="+applyId+",操作类型actionType="+actionType+",转交人id="+approverUids);
        // A JSON body is built instead of form fields so approverUid can carry the nested
        // JSONObject unchanged.
        JSONObject json = new JSONObject();
        try {
            // applyId and actionType are stored as strings. With ""+ a null value becomes "null",
            // whereas putting a bare null would remove the key.
            json.put("applyId",""+applyId);
            json.put("actionType",""+actionType);
            json.put("approverUid",approverUids);
            //token不打印到日志
            System.out.println("我的审批(转交人)传递规则:"+json.toString());
            json.put("token",CacheUtils.getString(context,"TOKEN",null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sends a JSON body to URL_Agress, while setAgress posts form fields to the same URL.
        // The server end has to accept both encodings.
        OkHttpUtils.postString()
                .url(UrlManagerUtils.URL_Agress)
                .content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("我的审批(转交人)申请失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("我的审批(转交人)申请成功内容是："+response);
                        getAgress(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAgress(String response) {
                        ModelData data = gson.fromJson(response, ModelData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("我的审批(转交人)申请send内容是："+data.msg);
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                            // ZhuanJiaoEvent is posted instead of AgressEvent, so transfer screens
                            // and approve/reject screens subscribe separately even though both
                            // requests hit URL_Agress.
                            EventBus.getDefault().post(new ZhuanJiaoEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //我的审批(详情评论)
    public static void setCommitTalk(final Context context,
                                 final String applyId,
                                 final String uid,
                                 final String content,
                                 final Dialog requestDialog) {
        System.out.println("我的(审批--评论)申请applyId="+applyId+",uid="+uid+",内容content="+content);
        // content is sent as form text. An empty comment goes out as an empty string and a null
        // one as "null".
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_CommitTalk)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("applyId",""+applyId)
                .addParams("uid",""+uid)
                .addParams("content",""+content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("我的(审批--评论)申请失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("我的(审批--评论)申请成功内容是："+response);
                        getAgress(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getAgress(String response) {
                        ModelData data = gson.fromJson(response, ModelData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("我的(审批--评论)申请send内容是："+data.msg);
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new CommitTalkEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取CRM-首页
    public static void setCrmIndex(final Context context,
                                   final String time_type,
                                   final String teamId, final Dialog requestDialog) {
        System.out.println("时间类型time_type=" + time_type + ",团队team_id=" + teamId);
        // time_type and teamId are added as given, without the ""+ conversion the list methods
        // use.
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_CrmIndex)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("time_type",time_type)
                .addParams("team_id",teamId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取crm首页失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取crm首页成功："+response);
                        getCrmIndex(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getCrmIndex(String response) {
                        CrmIndexData data = gson.fromJson(response, CrmIndexData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm首页send内容是："+data.msg);
                            // Success shows no toast; the screen updates only from CrmIndexEvent.
                            EventBus.getDefault().post(new CrmIndexEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取CRM-列表--新增客户
    public static void setCrmKehuList(Context context,
                                      final int type,
                                      final String date,
                                      final String click,
                                      final int time_type,
                                      final String team_id, final Dialog requestDialog) {
        // The three CRM list methods send identical fields to URL_CrmNewList. They differ only in
        // the model they parse and the event they post, so the type a caller passes must produce
        // the response shape that method expects. time_type is an int sent as decimal text, e.g. 2
        // becomes "2".
        System.out.println("(新增客户数量)列表类型type=" + type + ",当前世界date=" + date+",位置click="+click+",天/周/月类型="+time_type+",团队team_id="+team_id);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_CrmNewList)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("type",""+ type)
                .addParams("date",""+ date)
                .addParams("click",""+ click)
                .addParams("time_type",""+ time_type)
                .addParams("team_id",""+ team_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取crm列表失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取crm列表成功内容是："+response);
                        getCrmNewList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getCrmNewList(String response) {
                        // Parsed as CrmKehuListData; the same URL in the contact and follow-up
                        // methods is parsed into other classes.
                        CrmKehuListData data = gson.fromJson(response, CrmKehuListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(新增客户数量)列表send内容是："+data.msg);
                            // A separate event type per list means a screen subscribed to
                            // CrmNewKehuListEvent ignores contact and follow-up results from the
                            // same URL.
                            EventBus.getDefault().post(new CrmNewKehuListEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取CRM-列表--新增联系人
    public static void setCrmCantactList(Context context,
                                      final int type,
                                      final String date,
                                      final String click,
                                      final int time_type,
                                      final String team_id, final Dialog requestDialog) {
        // Same request as setCrmKehuList; only CrmCantactListData and CrmNewCantactListEvent
        // differ.
        System.out.println("(新增联系人)列表类型type=" + type + ",当前世界date=" + date+",位置click="+click+",天/周/月类型="+time_type+",团队team_id="+team_id);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_CrmNewList)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("type",""+ type)
                .addParams("date",""+ date)
                .addParams("click",""+ click)
                .addParams("time_type",""+ time_type)
                .addParams("team_id",""+ team_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取crm列表失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取crm列表成功内容是："+response);
                        getCrmNewList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getCrmNewList(String response) {
                        CrmCantactListData data = gson.fromJson(response, CrmCantactListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(新增联系人)列表send内容是："+data.msg);
                            // Only subscribers of CrmNewCantactListEvent receive this result.
                            EventBus.getDefault().post(new CrmNewCantactListEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取CRM-列表--新增跟进记录
    public static void setCrmFollowList(Context context,
                                      final int type,
                                      final String date,
                                      final String click,
                                      final int time_type,
                                      final String team_id, final Dialog requestDialog) {
        // Same request as setCrmKehuList; only CrmFollowListData and CrmFollowListEvent differ.
        System.out.println("(新增跟进记录)列表类型type=" + type + ",当前世界date=" + date+",位置click="+click+",天/周/月类型="+time_type);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_CrmNewList)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("type",""+ type)
                .addParams("date",""+ date)
                .addParams("click",""+ click)
                .addParams("time_type",""+ time_type)
                .addParams("team_id",""+ team_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取crm列表失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取crm列表成功内容是："+response);
                        getCrmNewList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getCrmNewList(String response) {
                        CrmFollowListData data = gson.fromJson(response, CrmFollowListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(新增跟进记录)列表send内容是："+data.msg);
                            // Only subscribers of CrmFollowListEvent receive this result.
                            EventBus.getDefault().post(new CrmFollowListEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取CRM客户总列表
    public static void setCrmKeHuParentList(final Context context,final String type,
                                            final String keyword,
                                            final String teamId, final Dialog requestDialog) {
        // type, keyword and teamId are all converted with ""+. An empty keyword is sent as an
        // empty string, a null one as "null".
        System.out.println("客户类型type=" + type + ",搜索关键字=" + keyword + ",团队team_id=" + teamId);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URL_CustomerUser)
                .addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("type",""+ type)
                .addParams("keyword",""+ keyword)
                .addParams("team_id",""+ teamId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取crm(客户总)列表失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取crm(客户总)列表成功内容是："+response);
                        getCrmNewList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getCrmNewList(String response) {
                        CrmKeHuParentListData data = gson.fromJson(response, CrmKeHuParentListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(客户总)列表send内容是："+data.msg);
                            // Results of the customer list search go out only as
                            // CrmKeHuParentListEvent, and failures only as a toast of msg.
                            EventBus.getDefault().post(new CrmKeHuParentListEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
