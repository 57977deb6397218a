package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.SaleSettleAddEvent;
import com.dalvevel.oa.event.SaleSettleListEvent;
import com.dalvevel.oa.event.WareHouerListEvent;
import com.dalvevel.oa.event.WorkAddSaleStockEvent;
import com.dalvevel.oa.event.WorkSaleClientAddEvent;
import com.dalvevel.oa.event.WorkSaleClientListEvent;
import com.dalvevel.oa.event.WorkSaleGoodsAddEvent;
import com.dalvevel.oa.event.WorkSaleGoodsListEvent;
import com.dalvevel.oa.event.WorkSaleStockListEvent;
import com.dalvevel.oa.model.SaleSettleListData;
import com.dalvevel.oa.model.WareHouerListData;
import com.dalvevel.oa.model.WorkSaleClientListData;
import com.dalvevel.oa.model.WorkSaleGoodsListData;
import com.dalvevel.oa.model.WorkSaleStockListData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Static methods that send warehouse, client, sale settlement, goods and stock
 * requests over HTTP, show a toast and a log line on failure, and post the
 * parsed result to the event bus.
 */
public class UrlRequestUtils {
    /**
     * One Gson is shared by every callback. It holds no per-request state, so one instance serves
     * all of them.
     */
    private static Gson gson = new Gson();


    //获取仓库列表
    public static void setWareHouerList(final Context context, String select, String houseId, String goodId, final Dialog dialog){
        // Warehouse list as a form post. houseId and goodId go through +"", so a null becomes the
        // text "null", while a null select is passed as is. Token and team id are read from the
        // cache on each call, so a changed login applies from the next request.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WareHouerList).addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("select",select)
                .addParams("house_id",houseId+"").addParams("good_id",goodId+"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Each failure path shows the toast, logs, and then closes the caller's dialog, so
                // a network error does not leave the progress dialog open.
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("仓库list失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("仓库list:" + response);
                // Parsing and posting come before dismiss, so an exception thrown while parsing
                // skips the dismiss in this callback.
                getWareHouerList(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getWareHouerList(String response) {
                WareHouerListData data = gson.fromJson(response,WareHouerListData.class);
                EventBus.getDefault().post(new WareHouerListEvent(data));
            }
        });

    }
    /**
     * customer_id	客户id
     * token	token值
     * debt	期初欠款
     * type	客户 customer  供应商 supplier
     * id	编辑的时候传
     */
    //客户editor/增加
    public static void setWorkSaleClientAdd(final Context context, String debt, String customerId, int
            type, String id , final Dialog dialog){
        // Inside the callbacks below, id is the callback's request id, which hides this method's
        // id parameter. The int type is sent as its decimal text, for example 2 becomes "2".
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkSaleClientAdd).addParams("token", CacheUtils.getString(context,"TOKEN",null)).addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("customer_id",customerId+"")
                .addParams("debt",debt+"").addParams("type",type+"").addParams("id",id+"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("添加客户/供应商失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("添加客户/供应商成功:" + response);
                getWorkSaleClientAdd(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getWorkSaleClientAdd(String response) {
                // Unlike the stock requests, this posts the event whatever data.status is, so
                // subscribers must check the status themselves.
                ModelData data = gson.fromJson(response,ModelData.class);
                EventBus.getDefault().post(new WorkSaleClientAddEvent(data));
            }
        });
    }
    /**
     * Post Url
     * 获取客户/供应商
     * type [customer/supplier]
     */
    public static void setWorkSaleClientList(final Context context,String type,String select,String id , final Dialog dialog){
               // type, id and select are passed without +"", so nulls reach the builder unchanged.
               OkHttpUtils.post().url(UrlManagerUtils.URL_WorkSaleClientList).addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("type",type)
                .addParams("id",id).addParams("select",select).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("客户/供应商list失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("客户/供应商list成功:" + response);
                getWorkSaleClientAdd(response);
                DialogUIUtils.dismiss(dialog);
            }

            // Despite its name, this parses WorkSaleClientListData and posts the list event, not
            // the add event.
            private void getWorkSaleClientAdd(String response) {
                WorkSaleClientListData data = gson.fromJson(response,WorkSaleClientListData.class);
                EventBus.getDefault().post(new WorkSaleClientListEvent(data));
            }
        });
    }

    /**
     * Post Url
     * 添加结算账户
     * user_name 用户名称
     * bank_name 账户/银行 名称
     * bank_num 账户/银行卡号
     * begin_cash 账户期初金额
     * remark 备注
     * account_id 编辑账户id
     */
    public static void setSaleSettleAdd(final Context context, String userName, String bankName, String bankNum, String beginCash
            ,String remark,String accountId, final Dialog dialog){
        // Every text field goes through +"", so empty input stays "" and a null one is sent as
        // "null".
        OkHttpUtils.post().url(UrlManagerUtils.URL_SaleSettleAdd).addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("user_name",userName+"")
                .addParams("bank_name",bankName+"").addParams("bank_num",bankNum+"").addParams("begin_cash",beginCash+"")
                .addParams("remark",remark+"").addParams("account_id",accountId+"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("添加结算账户失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("添加结算账户成功:" + response);
                getSaleSettleAdd(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getSaleSettleAdd(String response) {
                ModelData data = gson.fromJson(response,ModelData.class);
                EventBus.getDefault().post(new SaleSettleAddEvent(data));
            }
        });

    }

    /**
     * token	token值
     * team_id	团队id
     * select	搜索条件[如名称]
     */
    //账户列表
    public static void setSaleSettleList(final Context context, String select, String
            accountId , final Dialog dialog){
        // select and accountId both go through +"", so a null search is sent as the text "null",
        // not as an empty filter.
        OkHttpUtils.post().url(UrlManagerUtils.URL_SaleSettleList).addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("select",select+"")
                .addParams("account_id",accountId+"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("结算list失败："+ e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("结算list成功:"+response);
                getSaleSettleList(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getSaleSettleList(String response) {
                SaleSettleListData data = gson.fromJson(response,SaleSettleListData.class);
                EventBus.getDefault().post(new SaleSettleListEvent(data));
            }
        });
    }
    /**
     * good_name	商品名称
     * barcode	商品条码(选择)
     * unit	商品单位(必传字段)
     * spec	商品种类(必传字段)
     * type	分类(分类列表中的type)
     * img	封面(用逗号拼接图的id)
     * retail_price 零售价
     * trade_price 批发价
     * min_price 最低价
     * invoice_begin	期初库存
     * good_id	(编辑商品时必传)
     * remark	备注
     */
    //添加商品
    public static void setWorkSaleGoodsAdd(final Context context,
                                                 String barcode,String goodName,String unit,String spec,String type,String img,String
                                                         retailPrice,String tradePrice,String minPrice
            ,String remark, String invoiceBegin,String goodId,final Dialog dialog){

        // Goods are sent as a JSON body rather than form fields, so the token and team id travel
        // inside the JSON. The team key here is "teamId", while the other requests use "team_id".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("teamId", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("good_name", goodName + "");
            jsonObject.put("barcode", barcode + "");
            jsonObject.put("img", img + "");
            jsonObject.put("unit", unit + "");
            jsonObject.put("spec", spec + "");
            jsonObject.put("type", type + "");
            jsonObject.put("retail_price", retailPrice + "");
            jsonObject.put("trade_price", tradePrice + "");
            jsonObject.put("min_price", minPrice + "");
            jsonObject.put("good_id", goodId + "");
            // JSONObject.put with a null value removes the key, so a null invoiceBegin leaves
            // invoice_begin out of the body. Every other field here goes through +"" and is sent
            // as the text "null" instead.
            jsonObject.put("invoice_begin", invoiceBegin);
            jsonObject.put("remark", remark + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is kept out of the log
        Object token = jsonObject.remove("token");
        System.out.println("添加商品internet："+jsonObject.toString());
        try {
            // putOpt adds nothing when token is null, so with no cached token the body carries no
            // token key at all rather than a JSON null.
            jsonObject.putOpt("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // postString sends the JSON text as the raw request body with the JSON media type, not as
        // form fields.
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_WorkSaleGoodsAdd)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(dialog);
                        System.out.println("添加商品失败："+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加商品成功内容是："+response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    private void getWorkFragMyList(String response) {
                        ModelData data = gson.fromJson(response,ModelData.class);
                        EventBus.getDefault().post(new WorkSaleGoodsAddEvent(data));
                    }
                });
    }
    /**
     * Post Url
     * 商品list
     */
    public static void setWorkSaleGoodsList(final Context context,String select,String goodId,String houseId
            , final Dialog dialog){
        // select, goodId and houseId are passed exactly as given, with no +"" conversion.
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkSaleGoodsList).addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("select",select).addParams("good_id",goodId)
                .addParams("house_id",houseId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("商品list失败："+e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("商品list获取成功："+response);
                getWorkSaleGoodsList(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getWorkSaleGoodsList(String response) {
                WorkSaleGoodsListData data = gson.fromJson(response,WorkSaleGoodsListData.class);
                EventBus.getDefault().post(new WorkSaleGoodsListEvent(data));
            }
        });

    }

    /**
     * supplier_id	供应商id
     * date	日期
     * account_id	支出账户id
     * title	标题
     * house_id	仓库
     * good_info	商品信息(json)
     * other_pay	支付开销
     * actual_total	总金额 原价
     * remark	备注
     */
    //进货申请
    public static void setAddSaleStock(final Context context,String title,String date,
                                                 String accountId,String houseId,String supplierId,String otherPay,String actualTotal,
                                                 String remark,JSONObject goodInfoJson,JSONObject sprJson,JSONObject ccpJson,final Dialog requestDialog){
        // Purchase request sent as a JSON body. good_info, spr and ccp are nested JSON objects,
        // and a null one is left out of the body, since put with null removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",CacheUtils.getString(context,"TOKEN",null));
            jsonObject.put("team_id",CacheUtils.getString(context,"WORKTEAMID",null));
            jsonObject.put("title",title+"");
            jsonObject.put("house_id",houseId+"");
            jsonObject.put("supplier_id",supplierId+"");
            jsonObject.put("good_info",goodInfoJson);
            jsonObject.put("date",date+"");
            jsonObject.put("account_id",accountId+"");
            jsonObject.put("other_pay",otherPay+"");
            jsonObject.put("actual_total",actualTotal+"");
            jsonObject.put("remark",remark+"");
            jsonObject.put("spr",sprJson);
            jsonObject.put("ccp",ccpJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is kept out of the log
        Object token = jsonObject.remove("token");
        System.out.println("添加进货申请internet："+jsonObject.toString());
        try {
            jsonObject.putOpt("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_AddSaleStock)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("添加进货申请失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加进货申请内容成功："+response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getRsQinJia(String response) {
                        ModelData data = gson.fromJson(response,ModelData.class);
                        // Only a positive status posts WorkAddSaleStockEvent. A zero or negative
                        // status just shows the server's msg, so subscribers hear of successful
                        // requests only. Both branches toast data.msg.
                        if( data.status > 0 ){
                            System.out.println("添加进货申请内容是："+response);
                            EventBus.getDefault().post(new WorkAddSaleStockEvent(data));
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * customer_id	客户id
     * date	日期
     * account_id	支出账户id
     * title	标题
     * house_id	仓库
     * good_info	商品信息(json)
     * other_pay	支付开销
     * actual_total	总金额 原价
     * remark	备注
     * discount	折扣
     */
    //销售单申请
    public static void setAddShopStock(final Context context,String title,String date,
                                        String accountId,String houseId,String customerId,String otherPay,String actualTotal,
                                        String remark,JSONObject goodInfoJson,JSONObject sprJson,JSONObject ccpJson,String discount,final Dialog requestDialog){
        // The sales order body matches setAddSaleStock, with customer_id in place of supplier_id
        // and an added discount. It posts the same WorkAddSaleStockEvent, so one subscriber
        // receives both purchase and sale results.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",CacheUtils.getString(context,"TOKEN",null));
            jsonObject.put("team_id",CacheUtils.getString(context,"WORKTEAMID",null));
            jsonObject.put("title",title+"");
            jsonObject.put("house_id",houseId+"");
            jsonObject.put("customer_id",customerId+"");
            jsonObject.put("good_info",goodInfoJson);
            jsonObject.put("date",date+"");
            jsonObject.put("account_id",accountId+"");
            jsonObject.put("other_pay",otherPay+"");
            jsonObject.put("actual_total",actualTotal+"");
            jsonObject.put("remark",remark+"");
            jsonObject.put("spr",sprJson);
            jsonObject.put("ccp",ccpJson);
            jsonObject.put("discount",discount+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is kept out of the log
        Object token = jsonObject.remove("token");
        System.out.println("添加销售单申请internet："+jsonObject.toString());
        try {
            jsonObject.putOpt("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_AddShopStock)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("添加销售单申请失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加销售单申请内容成功："+response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getRsQinJia(String response) {
                        ModelData data = gson.fromJson(response,ModelData.class);
                        if( data.status > 0 ){
                            System.out.println("添加销售单申请内容是："+response);
                            EventBus.getDefault().post(new WorkAddSaleStockEvent(data));
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * select	搜索条件[如单据名称]
     * buy_id	进货 id
     * type	客户/供应商
     * buy_type	进货类型
     * state	状态
     */
    //进货单列表
    public static void setWorkSaleStockList(final Context context,String select,String buyId,
                                                       String type,String buyType,String state
            , final Dialog dialog){
        // url() comes after the params here, and the builder accepts either order. Every field
        // goes through +"", so a null arrives at the server as "null".
        OkHttpUtils.post().addParams("token",CacheUtils.getString(context,"TOKEN",null)).addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null))
                .addParams("select",select+"").addParams("buy_id",buyId+"").addParams("type",type+"")
                .addParams("buy_type",buyType+"").addParams("state",state+"").url(UrlManagerUtils.URL_WorkSaleStockList).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("进货单list获取失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("进货单list获取成功:" + response);
                getWorkSaleStockList(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getWorkSaleStockList(String response) {
                WorkSaleStockListData data = gson.fromJson(response,WorkSaleStockListData.class);
                EventBus.getDefault().post(new WorkSaleStockListEvent(data));
            }
        });

    }
    /**
     * select	搜索条件[如单据名称]
     * buy_id	进货 id
     * type	客户/供应商
     * buy_type	进货类型
     * state	状态
     * return_id	退货id
     */
    //售后单列表
    public static void setWorkSaleStockListReturn(final Context context,String select,String buyId,
                                            String type,String buyType,String state,String returnId
            , final Dialog dialog){
        // This uses the same URL and posts the same WorkSaleStockListEvent as
        // setWorkSaleStockList, adding only return_id. Subscribers cannot tell a return list from
        // a purchase list by event type.
        OkHttpUtils.post().addParams("token",CacheUtils.getString(context,"TOKEN",null)).addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null))
                .addParams("select",select+"").addParams("buy_id",buyId+"").addParams("type",type+"")
                .addParams("buy_type",buyType+"").addParams("state",state+"").addParams("return_id",returnId+"").url(UrlManagerUtils.URL_WorkSaleStockList).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("进货单list-Return获取失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("进货单list-Return获取成功:" + response);
                getWorkSaleStockList(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getWorkSaleStockList(String response) {
                WorkSaleStockListData data = gson.fromJson(response,WorkSaleStockListData.class);
                EventBus.getDefault().post(new WorkSaleStockListEvent(data));
            }
        });

    }

    /**
     * select	搜索条件[如单据名称]
     * sell_id	出货 id
     * type	客户/供应商
     * sell_type	出货类型
     * state	状态
     */
    //出货单列表
    public static void setWorkSaleShopList(final Context context, String select, String sellId , String type, String sellType, String state
           ,final Dialog dialog){
        // select and sellId are passed without +"", so a null is handed to the builder unchanged.
        // type, sellType and state become "null" instead. This list also posts
        // WorkSaleStockListEvent, so it shares subscribers with the purchase lists despite its own
        // URL.
        OkHttpUtils.post().addParams("token",CacheUtils.getString(context,"TOKEN",null)).addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null))
                .addParams("select",select).addParams("sell_id",sellId).addParams("type",type+"")
                .addParams("sell_type",sellType+"").addParams("state",state+"").url(UrlManagerUtils.URL_WorkSaleShopList).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("出货单list获取失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("出货单list获取成功:" + response);
                getWorkSaleStockList(response);
                DialogUIUtils.dismiss(dialog);
            }

            private void getWorkSaleStockList(String response) {
                WorkSaleStockListData data = gson.fromJson(response,WorkSaleStockListData.class);
                EventBus.getDefault().post(new WorkSaleStockListEvent(data));
            }
        });
    }
}
