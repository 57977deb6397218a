package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.DeleteAssessAddDataEvent;
import com.dalvevel.oa.event.DeleteAssessDataEvent;
import com.dalvevel.oa.event.DeleteJobDataEvent;
import com.dalvevel.oa.event.DeletePayDataEvent;
import com.dalvevel.oa.event.DeleteRecordDataEvent;
import com.dalvevel.oa.event.DeleteTrainDataEvent;
import com.dalvevel.oa.event.JobEditAgreeEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.SaleManagerRootEvent;
import com.dalvevel.oa.event.SaleStockAgreeReturnEvent;
import com.dalvevel.oa.event.WorkFragMoneyAllEvent;
import com.dalvevel.oa.event.WorkSaleReadMessageEvent;
import com.dalvevel.oa.event.WorkSaleReturnListEvent;
import com.dalvevel.oa.event.WorkSaleStockAgreeEvent;
import com.dalvevel.oa.event.WorkSaleStockListEvent;
import com.dalvevel.oa.model.WorkFragMoneyAllData;
import com.dalvevel.oa.model.WorkSaleManagerRootData;
import com.dalvevel.oa.model.WorkSaleReturnListData;
import com.dalvevel.oa.model.WorkSaleStockListData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers, one per endpoint. Each sends a form POST with the cached session token. On
 * success it parses the JSON body into a model and posts that model on the default EventBus, so
 * callers get results only by subscribing to the matching event type. Both the success path and
 * the error path end by dismissing the dialog that was passed in.
 */
public class UrlRequestUtils {
    /**
     * One Gson instance is shared by every callback in this class. No per-request state is kept on
     * it here.
     */
    private static Gson gson = new Gson();



    //  出货单列表
    public static void setWorkSaleShopListReturn(final Context context, String select, String sellId , String type,String sellType,String state,String returnId
            , Dialog dialog) {
        // Token and team id are read from the cache when the call is made, with null as the
        // fallback for a missing entry. select and sell_id are added as passed. The other fields
        // go through ""+, which turns a null argument into the four-character text "null" instead
        // of leaving the field empty.
        OkHttpUtils.post().addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("select",select).addParams("sell_id",sellId)
                .addParams("type",""+type).addParams("sell_type",""+sellType)
                .addParams("state",""+state).addParams("return_id",""+returnId)
                .url(UrlManagerUtils.URL_WorkSaleShopList).build().execute(
                new StringCallback() {
                    // On failure no event is posted, so subscribers hear nothing and the user sees
                    // only the toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback captures context and holds it until the request completes,
                        // because the toast needs it.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("出货单list获取失败:"+e.toString());
                        // The dialog is closed on this path too, so a failed request does not
                        // leave it on screen.
                        DialogUIUtils.dismiss(dialog);
                    }
                    // The body is parsed as it stands. Any result code inside it is left for the
                    // subscriber to read.
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("出货单list获取成功:" + response);
                        // The event is posted before the dialog is dismissed. EventBus delivers to
                        // default-mode subscribers synchronously on the posting thread, so they
                        // run while the dialog is still showing. If the body is not valid JSON,
                        // Gson throws, and neither the event nor the dismiss below happens.
                        getWorkSaleStockList(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getWorkSaleStockList(String json){
                        // An empty body makes Gson return null, so the event can carry a null
                        // model, and subscribers need to allow for that.
                        WorkSaleStockListData data = gson.fromJson(json,WorkSaleStockListData.class);
                        EventBus.getDefault().post(new WorkSaleStockListEvent(data));
                    }
                });
    }
    //  jobstate
    public static void setJobEditAgree(final Context context, String adverId, String state, Dialog dialog) {
        // adver_id and state go in as passed, without the ""+ conversion used in most other calls
        // here.
        OkHttpUtils.post().url(UrlManagerUtils.URL_JobEditAgree).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("adver_id",adverId).addParams("state",state).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("招聘操作失败:"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("招聘操作成功:" + response);
                        getJobEditAgree(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getJobEditAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new JobEditAgreeEvent(data));
                    }
                });
    }
    ///addstock
    public static void setSaleStockAgree(final Context context, String buyId, String state, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_SaleStockAgree).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("buy_id",buyId).addParams("state",state).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("进货单操作失败:"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("进货单操作成功:" + response);
                        getSaleStockAgree(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getSaleStockAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        // setSaleStockAgree and setSaleShopAgree both post
                        // WorkSaleStockAgreeEvent. A subscriber to it therefore receives the
                        // results of both calls and cannot tell them apart by type.
                        EventBus.getDefault().post(new WorkSaleStockAgreeEvent(data));
                    }
                });
    }
    //  return --addstock
    public static void setSaleStockAgreeReturn(final Context context, String returnId, String state, Dialog dialog) {
        // return_id and state are wrapped in ""+, so a null argument is sent as the text "null".
        OkHttpUtils.post().url(UrlManagerUtils.SaleStockAgreeReturn).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("return_id",""+returnId).addParams("state",""+state).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("进货单操作return失败:"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("进货单操作return成功:" + response);
                        getSaleStockAgree(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getSaleStockAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        // This posts SaleStockAgreeReturnEvent, not the event used by
                        // setSaleStockAgree, even though both parse into ModelData.
                        EventBus.getDefault().post(new SaleStockAgreeReturnEvent(data));
                    }
                });
    }

    //  销售单操作
    public static void setSaleShopAgree(final Context context, String sellId, String state, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_SaleShopAgree).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("sell_id",""+sellId).addParams("state",""+state).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("销售单操作失败:"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("销售单操作成功:" + response);
                        getSaleStockAgree(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getSaleStockAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        // This is the same event type as setSaleStockAgree, so listeners for stock
                        // approval also fire after a sale approval.
                        EventBus.getDefault().post(new WorkSaleStockAgreeEvent(data));
                    }
                });
    }

    //  salereturnlist
    public static void setWorkSaleReturnList(final Context context, int type, String select, String returnState, String returnStatus, String returnType, Dialog dialog) {

        // type is an int, so ""+type sends its decimal form; for example, 3 becomes "3". The
        // string filters each become "null" when passed null.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkSaleReturnList).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("type",""+type).addParams("select",""+select)
                .addParams("return_status",""+returnStatus)
                .addParams("return_type",""+returnType)
                .addParams("return_state",""+returnState).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("退货单list失败:"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("退货单list成功:" + response);
                        getWorkSaleReturnList(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getWorkSaleReturnList(String json){
                        WorkSaleReturnListData data = gson.fromJson(json,WorkSaleReturnListData.class);
                        EventBus.getDefault().post(new WorkSaleReturnListEvent(data));
                    }
                });
    }

    /**
     * Sends only the token and team id, with no filter fields. The reply is parsed into
     * WorkSaleManagerRootData and posted as SaleManagerRootEvent.
     */
    public static void setSaleManagerRoot(final Context context, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_AddSaleManagerRoot).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("进销存root获取失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("进销存root获取成功内容是" + response);
                        getSaleManagerRoot(response);

                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getSaleManagerRoot(String json){
                        WorkSaleManagerRootData data = gson.fromJson(json,WorkSaleManagerRootData.class);
                        EventBus.getDefault().post(new SaleManagerRootEvent(data));
                    }
                });
    }
    /**
     * apply_id and type are converted with ""+, so null arguments arrive at the server as "null".
     */
    public static void setWorkReadMessage(final Context context, String applyId, String type, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkReadMessage).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("apply_id",""+applyId).addParams("type",""+type).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("进销存read失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("进销存read成功" + response);
                        getWorkReadMessage(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getWorkReadMessage(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new WorkSaleReadMessageEvent(data));
                    }
                });
    }
    /**
     * type and select are sent as text, with null becoming "null". The parsed list goes out as
     * WorkFragMoneyAllEvent.
     */
    public static void setWorkFragMoney(final Context context, String type, String select, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragMoney).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("type",""+type).addParams("select",""+select).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("资金流水list失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("资金流水成功" + response);
                        getWorkFragMoney(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getWorkFragMoney(String json){
                        WorkFragMoneyAllData data = gson.fromJson(json,WorkFragMoneyAllData.class);
                        EventBus.getDefault().post(new WorkFragMoneyAllEvent(data));
                    }
                });
    }
    /**
     * The delete calls from here on send only the token and the record key, with no team_id.
     */
    public static void setDeleteRecordData(final Context context, String fileId, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DeleteRecordData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("file_id",""+fileId).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("档案删除失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("档案获取成功" + response);
                        getDeleteRecordData(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeleteRecordData(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteRecordDataEvent(data));
                    }
                });
    }
    /**
     * train_id is sent as text, so a null argument becomes "null". The result is posted as
     * DeleteTrainDataEvent.
     */
    public static void setDeleteTrainData(final Context context, String trainId, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DeletTrainData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("train_id",""+trainId).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("删除培训失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除培训成功" + response);
                        getDeleteTrainData(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeleteTrainData(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteTrainDataEvent(data));
                    }
                });
    }
    /**
     * The result goes out as DeleteJobDataEvent, which setDeletePactData also posts.
     */
    public static void setDeleteJobData(final Context context, String adverId, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DeleteJobData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("adver_id",""+adverId).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("删除招聘失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除招聘成功" + response);
                        getDeleteJobDatar(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteJobDataEvent(data));
                    }
                });
    }

    /**
     * This posts DeleteJobDataEvent, the same type as setDeleteJobData, so job-delete subscribers
     * also run after a contract delete.
     */
    public static void setDeletePactData(final Context context, String compactId, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DeletePactData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("compact_id",""+compactId).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("删除合同失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除合同成功" + response);
                        getDeleteJobDatar(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteJobDataEvent(data));
                    }
                });
    }


    /**
     * Inside the callbacks below, id names the library's int request id, which hides this String
     * id. The record key is only read while the request is being built.
     */
    public static void setDeleteAssessData(final Context context, String id, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DeleteAssessData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("id",""+id).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("删除绩效考核单失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除绩效考核单成功" + response);
                        getDeleteJobDatar(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteAssessDataEvent(data));
                    }
                });
    }

    /**
     * The key here is assess_id, while setDeleteAssessData sends id. The two calls post different
     * event types, DeleteAssessAddDataEvent and DeleteAssessDataEvent.
     */
    public static void setDeleteAssessAddData(final Context context, String assessId, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DeleteAssessAddData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("assess_id",""+assessId).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("删除模板失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除模板成功" + response);
                        getDeleteJobDatar(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteAssessAddDataEvent(data));
                    }
                });
    }
    /**
     * payment_id is sent as text, with null becoming "null". The parsed reply is posted as
     * DeletePayDataEvent.
     */
    public static void setDeletePayData(final Context context, String paymentId, Dialog dialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_DelePayData).
                addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("payment_id",""+paymentId).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("薪酬删除失败"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("薪酬删除成功" + response);
                        getDeletePayData(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    private void getDeletePayData(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeletePayDataEvent(data));
                    }
                });
    }

}
