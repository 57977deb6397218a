/*
 * Wraps each server call in one static method. The method reads the session token, and usually the
 * cached team id, from CacheUtils, then sends a POST through OkHttpUtils either as form fields or
 * as a JSON body, and returns without waiting. The StringCallback logs the raw reply, turns it
 * into a model object with the shared Gson instance, posts a matching event on the default
 * EventBus, and dismisses the caller's progress dialog on both success and failure. Some handlers
 * post the event only when the parsed status is above zero and otherwise toast the server's
 * message, while the rest post whatever was parsed. setWorkPlace stores the team id under the
 * WORKTEAMID key that most later requests read, so it must have succeeded before those calls can
 * send a team id.
 */
package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.AddCustomerLogEvent;
import com.dalvevel.oa.event.ManagerDeleteCantactEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.RsBuMenEvent;
import com.dalvevel.oa.event.RsQinJiaEvent;
import com.dalvevel.oa.event.WorkAddKeHuEvent;
import com.dalvevel.oa.event.WorkFragAllListEvent;
import com.dalvevel.oa.event.WorkFragInfoProjectEvent;
import com.dalvevel.oa.event.WorkFragMyListEvent;
import com.dalvevel.oa.event.WorkFragMyListGenJinData;
import com.dalvevel.oa.event.WorkFragMyListGenJinEvent;
import com.dalvevel.oa.event.WorkFragMyListGenJinFenEvent;
import com.dalvevel.oa.event.WorkFragMyListIdEvent;
import com.dalvevel.oa.event.WorkPlaceEvent;
import com.dalvevel.oa.model.CantactTeamListData;
import com.dalvevel.oa.model.WorkFragInfoProjectData;
import com.dalvevel.oa.model.WorkFragMyListData;
import com.dalvevel.oa.model.WorkPlaceData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.dalvevel.oa.event.AgressEvent;
import com.dalvevel.oa.event.CommitTalkEvent;
import com.dalvevel.oa.event.CrmFollowListEvent;
import com.dalvevel.oa.event.CrmIndexEvent;
import com.dalvevel.oa.event.CrmKeHuParentListEvent;
import com.dalvevel.oa.event.CrmNewCantactListEvent;
import com.dalvevel.oa.event.CrmNewKehuListEvent;
import com.dalvevel.oa.event.SpFaQiDetailEvent;
import com.dalvevel.oa.event.SpFaQiEvent;
import com.dalvevel.oa.event.ZhuanJiaoEvent;
import com.dalvevel.oa.model.CrmCantactListData;
import com.dalvevel.oa.model.CrmFollowListData;
import com.dalvevel.oa.model.CrmIndexData;
import com.dalvevel.oa.model.CrmKeHuParentListData;
import com.dalvevel.oa.model.CrmKehuListData;
import com.dalvevel.oa.model.SpFaQiData;
import com.dalvevel.oa.event.CheckInEvent;
import com.dalvevel.oa.event.CheckXiaShuDetailEvent;
import com.dalvevel.oa.event.CheckXiaShuListEvent;
import com.dalvevel.oa.event.CrmCantactMaEvent;
import com.dalvevel.oa.event.GroupInforEvent;
import com.dalvevel.oa.event.HomeMessageEvent;
import com.dalvevel.oa.event.MessageListEvent;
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
import com.dalvevel.oa.event.AddCantactQuYuEvent;
import com.dalvevel.oa.event.CommitPassEvent;
import com.dalvevel.oa.event.DelateGroupEvent;
import com.dalvevel.oa.event.DeleteCantactEvent;
import com.dalvevel.oa.event.MoveGroupEvent;
import com.dalvevel.oa.event.ProjectAddcustEvent;
import com.dalvevel.oa.event.WorkCrmAddTaskEvent;
import com.dalvevel.oa.event.WorkFragCrmWaitTaskEvent;
import com.dalvevel.oa.event.WorkProjectAddEvent;
import com.dalvevel.oa.event.WorkProjectManagerEvent;
import com.dalvevel.oa.event.WorkTargerAddEvent;
import com.dalvevel.oa.model.ProjectAddcustData;
import com.dalvevel.oa.model.WorkAddCantactQuYuData;
import com.dalvevel.oa.model.WorkFragCrmWaitTaskData;
import com.dalvevel.oa.model.WorkProjectManagerData;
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
import com.dalvevel.oa.event.CaoZuoCommitEvent;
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
import com.dalvevel.oa.event.CommitAnswerEvent;
import com.dalvevel.oa.event.FanbenEvent;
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
import com.dalvevel.oa.event.AddWareHouseEvent;
import com.dalvevel.oa.event.CommitGradeEvent;
import com.dalvevel.oa.event.InitWorkCheckSetEvent;
import com.dalvevel.oa.event.SpApplyAddEvent;
import com.dalvevel.oa.event.SpBuyerAddEvent;
import com.dalvevel.oa.event.SpPaymentAddEvent;
import com.dalvevel.oa.event.WorkCheckSetEvent;
import com.dalvevel.oa.event.WorkJobListAddEvent;
import com.dalvevel.oa.event.WorkJobListEvent;
import com.dalvevel.oa.event.WorkJobWatchDataEvent;
import com.dalvevel.oa.event.WorkTrainPaperPeoEvent;
import com.dalvevel.oa.model.InitWorkCheckSetData;
import com.dalvevel.oa.model.WorkJobListData;
import com.dalvevel.oa.model.WorkJobWatchData;
import com.dalvevel.oa.model.WorkTrainPaperPeoData;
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
import com.dalvevel.oa.event.DeleteAssessAddDataEvent;
import com.dalvevel.oa.event.DeleteAssessDataEvent;
import com.dalvevel.oa.event.DeleteJobDataEvent;
import com.dalvevel.oa.event.DeletePayDataEvent;
import com.dalvevel.oa.event.DeleteRecordDataEvent;
import com.dalvevel.oa.event.DeleteTrainDataEvent;
import com.dalvevel.oa.event.JobEditAgreeEvent;
import com.dalvevel.oa.event.SaleManagerRootEvent;
import com.dalvevel.oa.event.SaleStockAgreeReturnEvent;
import com.dalvevel.oa.event.WorkFragMoneyAllEvent;
import com.dalvevel.oa.event.WorkSaleReadMessageEvent;
import com.dalvevel.oa.event.WorkSaleReturnListEvent;
import com.dalvevel.oa.event.WorkSaleStockAgreeEvent;
import com.dalvevel.oa.model.WorkFragMoneyAllData;
import com.dalvevel.oa.model.WorkSaleManagerRootData;
import com.dalvevel.oa.model.WorkSaleReturnListData;

/**
 * Every member is static, so the class is used as a namespace and never instantiated. All requests
 * share the cache key names and the one Gson parser declared below. Replies never come back
 * through a return value: screens learn the outcome only by subscribing to the event class a
 * method posts.
 */
public class UrlRequestUtils {

    /**
     * Cache key for the login token. Later methods pass the same text as the literal "TOKEN", so
     * both forms read the same stored entry. Renaming the key here alone would split the two
     * groups of callers.
     */
    private static final String TOKEN = "TOKEN";
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String LOGIN_TOUXIANG = "LOGIN_TOUXIANG";
    /**
     * Cache key for the current team id. setWorkPlace writes it, and most requests read it either
     * through this constant or through the literal "WORKTEAMID", which names the same entry. Its
     * value is whatever the last successful workbench reply carried.
     */
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * One Gson instance serves every callback. Gson keeps no per-call state, so it is reused
     * rather than rebuilt for each response.
     */
    private static Gson gson = new Gson();
    private static JSONObject jsonObject;

    /**
     * Creates a customer together with its first project figures as one form POST. Most values
     * pass through + "", so a null argument is sent as the text "null". The exceptions are
     * contacts and the token, which go as given. Several names differ from their keys: groudId
     * fills customer_id and teamId fills team_id, while group_id is sent under its own name.
     */
    static public void setWorkAddKeHu(final Context context, String name, String adddress, String fax, String email, String contacts, String log,
                                      String level_ch, String level_en, String status, String teamId, String groudId,
                                      String remark, String zone, String group_id, String profession, String project_name, String project_sum, String check_in, String progress, String close_rate, final Dialog requestDialog) {
        // Logs only the area, group and industry values, so the token stays out of this line.
        System.out.println("区域：" + zone + ",部门id=" + group_id + ",行业=" + profession);
        // Each addParams adds one form field. build().execute sends the request asynchronously,
        // and its outcome arrives only through the callback below.
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkAddKeHu).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("name", name + "").
                addParams("level_ch", level_ch + "").
                addParams("level_en", level_en + "").
                addParams("status", status + "").
                addParams("adddress", adddress + "").
                addParams("fax", fax + "").
                addParams("email", email + "").
                addParams("contacts", contacts).
                addParams("log", log + "").
                addParams("team_id", teamId + "").
                addParams("customer_id", groudId + "").
                addParams("remark", remark + "").
                addParams("zone", zone + "").
                addParams("group_id", group_id + "").
                addParams("profession", profession + "").
                addParams("project_name", project_name + "").
                addParams("project_sum", project_sum + "").
                addParams("check_in", check_in + "").
                addParams("progress", progress + "").
                addParams("close_rate", close_rate + "").
                build().execute(new StringCallback() {
            // Failure path for a network or HTTP error. The user sees a generic network-error
            // toast and the dialog is released so the screen is not left blocked. No event is
            // posted, so subscribers hear nothing when the call fails.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("客户管理添加客户失败：" + e.toString());
            }

            // The reply is handled before the dismiss, so the toast and the event fire while the
            // progress dialog is still showing.
            @Override
            public void onResponse(String response, int id) {
                System.out.println("客户管理添加客户成功内容是：" + response);
                getWorkAddKeHu(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Parses the reply as ModelData and treats status above zero as success. For example,
            // status 1 toasts msg and posts WorkAddKeHuEvent, while status 0 or a negative value
            // only toasts msg. The user sees the server's text either way.
            private void getWorkAddKeHu(String response) {
                //客户管理添加客户接口
                ModelData addkehulist = gson.fromJson(response, ModelData.class);
                if (addkehulist.status > 0) {
                    Toast.makeText(context, addkehulist.msg, Toast.LENGTH_SHORT).show();
                    System.out.println("客户管理添加客户send内容是：" + addkehulist.msg);
                    EventBus.getDefault().post(new WorkAddKeHuEvent(addkehulist));
                } else {
                    Toast.makeText(context, addkehulist.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches customer lists. One endpoint serves both the personal list and the whole-team list,
     * chosen by type. type, id and member_name are sent as given, and the other filters pass
     * through + "", so a missing filter arrives as "null" rather than as an absent field.
     */
    static public void setWorkFragMyList(final Context context, final String type, final String id, final String team_id, final String name, final String zone, final String profession, final String group_id, final String member_name, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragMyList).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("type", type).
                addParams("id", id).
                addParams("team_id", team_id + "").
                addParams("name", name + "").
                addParams("zone", zone + "").
                addParams("profession", profession + "").
                addParams("group_id", group_id + "").
                addParams("member_name", member_name).
                build().execute(new StringCallback() {
            // On failure no list event is posted, so a screen waiting for either list keeps its
            // old contents.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("获取客户管理list失败：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // Logs the whole raw reply before parsing, which is where to look when a field
                // does not map to the model.
                System.out.println("获取客户管理list成功内容是：" + response);
                getWorkFragMyList(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Posts the parsed list without checking status. type "mylist" posts
            // WorkFragMyListEvent and "allList" posts WorkFragAllListEvent. Any other value posts
            // nothing, so a new list kind needs its own branch here. The comparison is exact and
            // case-sensitive.
            private void getWorkFragMyList(String response) {
                //客户管理我的list接口
                WorkFragMyListData mylist = gson.fromJson(response, WorkFragMyListData.class);
                if (type.equals("mylist")) {
                    EventBus.getDefault().post(new WorkFragMyListEvent(mylist));
                    System.out.println("获取(我的)客户管理list-send内容是：" + mylist.msg);
                }
                if (type.equals("allList")) {
                    EventBus.getDefault().post(new WorkFragAllListEvent(mylist));
                    System.out.println("获取(全部)客户管理list-send内容是：" + mylist.msg);
                }
            }
        });
    }

    /**
     * Loads one customer by id from the same endpoint as setWorkFragMyList. Here team_id comes
     * from the WORKTEAMID cache entry instead of an argument, so the result depends on
     * setWorkPlace having stored a team id.
     */
    static public void setWorkFragMyListId(final Context context, String type, String id, final Dialog requestDialog) {
        //客户管理我的list接口
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragMyList).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("type", type).
                addParams("team_id", CacheUtils.getString(context, WORKTEAMID, null)).
                addParams("id", id).
                build().execute(new StringCallback() {
            // The failure toast is the only feedback. The detail event is never posted here, so
            // the detail screen must not wait on it forever.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("获取客户信息失败：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取客户信息成功内容是：" + response);
                getWorkFragMyList(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Only status above zero posts WorkFragMyListIdEvent. This event class is separate
            // from the two list events, so detail and list screens do not receive each other's
            // replies even though all three carry WorkFragMyListData. Any other status toasts msg.
            private void getWorkFragMyList(String response) {
                WorkFragMyListData mylist = gson.fromJson(response, WorkFragMyListData.class);
                if (mylist.status > 0) {
                    EventBus.getDefault().post(new WorkFragMyListIdEvent(mylist));
                    System.out.println("获取客户信息send内容是：" + mylist.msg);
                } else {
                    Toast.makeText(context, mylist.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches follow-up records. customerId both filters the request and, once the reply arrives,
     * decides which event carries it. team_id is taken from the argument, not from the cache.
     */
    static public void setWorkFragMyListGenJin(final Context context, final String customerId, String team_id, final Dialog requestDialog) {
        //客户管理跟踪记录接口
        OkHttpUtils.post().url(UrlManagerUtils.WorkFragMyListGenJin).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("customerId", customerId + "").
                addParams("team_id", team_id + "").
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("获取客户跟进失败：" + e.toString());
            }

            // Parsing and posting happen first, then the dialog is released, so subscribers run
            // while the dialog is still visible.
            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取客户跟进成功内容是：" + response);
                getWorkFragMyListGenJin(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Parses into WorkFragMyListGenJinData. A status of zero or below toasts msg and posts
            // neither event.
            private void getWorkFragMyListGenJin(String response) {
                WorkFragMyListGenJinData genjinlist = gson.fromJson(response, WorkFragMyListGenJinData.class);
                if (genjinlist.status > 0) {
                    // An empty customerId asks for every follow-up and posts
                    // WorkFragMyListGenJinEvent. Any other id, for example "42", posts
                    // WorkFragMyListGenJinFenEvent for the single-customer view. Because
                    // customerId is final, this check sees the same value the request was sent
                    // with.
                    if (customerId.equals("")) {
                        System.out.println("获取(总)客户跟进send内容是：" + genjinlist.msg);
                        EventBus.getDefault().post(new WorkFragMyListGenJinEvent(genjinlist));
                    } else {
                        System.out.println("获取(跟进－分)客户跟进send内容是：" + genjinlist.msg);
                        EventBus.getDefault().post(new WorkFragMyListGenJinFenEvent(genjinlist));
                    }
                } else {
                    Toast.makeText(context, genjinlist.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the project follow-up data for one customer. Only the token and customerId are sent,
     * with no team id.
     */
    static public void setWorkFragInfoProject(final Context context, final String customerId, final Dialog requestDialog) {
        //获取客户(项目跟进)接口
        OkHttpUtils.post().url(UrlManagerUtils.WorkFragInfoProject).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("customerId", customerId + "").
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("获取客户(项目跟进)失败：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取客户(项目跟进)成功内容是：" + response);
                getWorkFragMyListGenJin(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Posts WorkFragInfoProjectEvent without looking at status, so the subscriber has to
            // check status itself before using the payload.
            private void getWorkFragMyListGenJin(String response) {
                WorkFragInfoProjectData infoprojectdata = gson.fromJson(response, WorkFragInfoProjectData.class);
                EventBus.getDefault().post(new WorkFragInfoProjectEvent(infoprojectdata));
            }
        });
    }

    /**
     * Adds one follow-up note to a customer. customerId is sent unchanged, while log passes
     * through + "".
     */
    static public void setaddCustomerLog(final Context context, String customerId, String log, final Dialog requestDialog) {
        //添加新的客户跟进记录
        OkHttpUtils.post().url(UrlManagerUtils.URL_addCustomerLog).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("customerId", customerId).
                addParams("log", log + "").
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("添加新的跟进记录失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            // Handles the reply first and then closes the dialog, so the note's toast appears
            // before the dialog goes away.
            @Override
            public void onResponse(String response, int id) {
                System.out.println("添加新的跟进记录成功：" + response);
                getaddCustomerLog(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Toasts msg for both outcomes. Only positive status posts AddCustomerLogEvent, so
            // subscribers hear only of notes the server accepted.
            private void getaddCustomerLog(String response) {
                ModelData modelData = gson.fromJson(response, ModelData.class);
                if (modelData.status > 0) {
                    System.out.println("添加新的跟进记录send成功：" + modelData.msg);
                    Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new AddCustomerLogEvent(modelData));
                } else {
                    Toast.makeText(context, modelData.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Submits a leave request as a JSON body, so approver and ccp can be nested JSONObject values.
     * Argument names differ from keys: day is sent as type, start_notice as content, userId as
     * applyType, user_id as approver and to_list as ccp. teamId and group_id become teamId and
     * groupId, in camel case.
     */
    static public void setRsQinJia(final Context context, String title, String teamId, String group_id,
                                   String start_date, String end_date, String day, String start_notice,
                                   final JSONObject user_id, final JSONObject to_list, final String userId, final Dialog requestDialog) {
        //请假申请
        final JSONObject jsonObject = new JSONObject();
        // The token is read once into a local, so the same value is both sent and masked in the
        // log below.
        final String token = CacheUtils.getString(context, TOKEN, null);
        // A JSONException from put is only printed, and the request still goes out with whatever
        // keys were added before it. With org.json, put with a null value leaves that key out, so
        // a missing token produces a body with no token key at all.
        try {
            jsonObject.put("token", token);
            jsonObject.put("title", title);
            jsonObject.put("teamId", teamId);
            jsonObject.put("startdate", start_date);
            jsonObject.put("enddate", end_date);
            jsonObject.put("type", day);
            jsonObject.put("content", start_notice);
            jsonObject.put("applyType", userId);
            jsonObject.put("approver", user_id);
            jsonObject.put("ccp", to_list);
            jsonObject.put("groupId", group_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = jsonObject.toString();
        // JSONObject.quote wraps and escapes the token the way toString writes it, so only the
        // quoted token value is replaced. For example, token abc appears as "token":"abc" and is
        // logged as "token":"***". The null and empty checks skip masking when no token is cached.
        if (token != null && !token.isEmpty()) {
            logContent = logContent.replace(JSONObject.quote(token), "\"***\"");
        }
        System.out.println("人事申请internet：" + logContent);
        // postString sends the serialized JSON as the request body with the UTF-8 JSON media type.
        // toString is called again here, so the body carries the real token, not the masked log
        // text.
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_RsQinJia)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("人事申请失败：" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // The reply is parsed before the dismiss, so on success the leave toast shows
                    // while the dialog is still closing.
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("人事申请内容成功：" + response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Status above zero logs the whole reply, posts RsQinJiaEvent and toasts msg.
                    // Any other status only toasts msg.
                    private void getRsQinJia(String response) {
                        ModelData rsQinJiaData = gson.fromJson(response, ModelData.class);
                        if (rsQinJiaData.status > 0) {
                            System.out.println("人事申请send内容是：" + response);
                            EventBus.getDefault().post(new RsQinJiaEvent(rsQinJiaData));
                            Toast.makeText(context, rsQinJiaData.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, rsQinJiaData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the workbench for a team. As a side effect it caches the team id that most later
     * requests read back under WORKTEAMID, so it is the call that sets the team context for the
     * rest of the app.
     */
    static public void setWorkPlace(final Context context, final String teamId, final Dialog requestDialog) {
        //获取工作台
        OkHttpUtils.post().url(UrlManagerUtils.WorkPlace).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("team_id", teamId).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                // On failure the cached team id is left as it was, so later requests keep using
                // the previous team.
                System.out.println("获取工作台失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取工作台成功内容是：" + response);
                getWorkPlace(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Positive status logs the image URL, may update the cache, then posts WorkPlaceEvent.
            // Any other status toasts msg and neither caches nor posts.
            private void getWorkPlace(String response) {
                WorkPlaceData workplacedata = gson.fromJson(response, WorkPlaceData.class);
                if (workplacedata.status > 0) {
                    System.out.println("获取工作台send图片是：" + workplacedata.img_url);
                    // The id is cached only when teams.team_info is non-null, so a user without
                    // team info keeps whatever WORKTEAMID held before. The stored value is the
                    // reply's team_id, not the teamId argument.
                    if (workplacedata.teams.team_info != null) {
                        System.out.println("工作台(WorkSpace)首页存的团队id是：" + workplacedata.team_id);
                        // putString runs before the event is posted, so a subscriber reacting to
                        // WorkPlaceEvent already finds the new team id when it issues follow-up
                        // requests.
                        CacheUtils.putString(context, WORKTEAMID, workplacedata.team_id);
                    }
                    EventBus.getDefault().post(new WorkPlaceEvent(workplacedata));
                } else {
                    Toast.makeText(context, workplacedata.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the departments of a team. This endpoint takes the key teamId in camel case, unlike
     * the team_id used by most other calls.
     */
    static public void setRsBuMen(final Context context, final String teamId, final Dialog requestDialog) {
        //获取部门
        OkHttpUtils.post().
                url(UrlManagerUtils.URl_RsBuMen).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("teamId", teamId).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取部门失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw reply is logged before parsing so mismatches with CantactTeamListData
                // can be traced.
                System.out.println("获取部门成功内容是：" + response);
                getRsBuMen(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            // Parses into CantactTeamListData. RsBuMenEvent is posted only on positive status;
            // otherwise msg is toasted and no event goes out.
            private void getRsBuMen(String response) {
                CantactTeamListData bumendata = gson.fromJson(response, CantactTeamListData.class);
                if (bumendata.status > 0) {
                    System.out.println("获取部门send内容是：" + bumendata.msg);
                    EventBus.getDefault().post(new RsBuMenEvent(bumendata));
                } else {
                    Toast.makeText(context, bumendata.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //删除团队成员
    public static void setManagerDeleteCantact(final Context context, String finalGroud_id, String finalUid, final Dialog requestDialog) {
        // Logs both ids before sending, which makes it possible to confirm which member a failed
        // removal targeted.
        System.out.println("删除团队成员groudpId=：" + finalGroud_id + ",uid=" + finalUid);
        OkHttpUtils.post()
                .url(UrlManagerUtils.URl_ManagerDeleteCantact)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("team_id", finalGroud_id)
                .addParams("uid",finalUid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("删除团队成员失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // The reply is handled before the dismiss, so the confirmation toast appears
                    // as the dialog closes.
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除团队成员成功内容是："+response);
                        getRsBuMen(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Parses ModelData. On positive status it posts ManagerDeleteCantactEvent and
                    // toasts msg; otherwise it only toasts msg, so member lists are refreshed only
                    // after the server confirms.
                    private void getRsBuMen(String response) {
                        ModelData managerDeleteCantactData = gson.fromJson(response, ModelData.class);
                        if (managerDeleteCantactData.status>0){
                            System.out.println("删除团队成员send内容是："+managerDeleteCantactData.msg);
                            EventBus.getDefault().post(new ManagerDeleteCantactEvent(managerDeleteCantactData));
                            Toast.makeText(context, managerDeleteCantactData.msg, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, managerDeleteCantactData.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //OA网络请求-我的申请
    public static void setSpFaQi(final Context context,final int type, final String id, final String state, final String teamId, final Dialog requestDialog) {
        // Logs the three selectors that shape the reply: type, id and state.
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
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        System.out.println("获取申请单list失败："+e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取申请单list成功："+response);
                        getSpFaQi(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // On positive status an empty id posts SpFaQiEvent for the list, and an id
                    // such as "12" posts SpFaQiDetailEvent. The check reads the id this call was
                    // made with. Any other status only toasts msg.
                    private void getSpFaQi(String response) {
                        SpFaQiData data = gson.fromJson(response, SpFaQiData.class);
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
        // Logs all three form values so the action and target can be matched with the server log.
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
                        // Parses and posts first, then releases the dialog.
                        System.out.println("我的审批(操作)申请成功内容是："+response);
                        getAgress(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Both outcomes toast msg. Only positive status posts AgressEvent, so a
                    // refused action leaves subscriber screens unchanged.
                    private void getAgress(String response) {
                        ModelData data = gson.fromJson(response, ModelData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("我的审批(操作)申请send内容是："+data.msg);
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
        JSONObject json = new JSONObject();
        try {
            // applyId and actionType pass through "" +, so they become JSON strings even when
            // null; "null" is sent instead of the key being dropped.
            json.put("applyId",""+applyId);
            json.put("actionType",""+actionType);
            json.put("approverUid",approverUids);
            //token不打印到日志
            System.out.println("我的审批(转交人)传递规则:"+json.toString());
            // Added after the log line, which is why the printed JSON lacks it. The body
            // serialized below still carries it.
            json.put("token",CacheUtils.getString(context,"TOKEN",null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the catch only printed the trace and the request still goes out with
        // the keys added so far.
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

                    // On positive status it posts ZhuanJiaoEvent, which is distinct from
                    // AgressEvent. Screens can therefore tell a hand-over reply from a plain
                    // action reply even though both come from one URL.
                    private void getAgress(String response) {
                        ModelData data = gson.fromJson(response, ModelData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("我的审批(转交人)申请send内容是："+data.msg);
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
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
        // Logs the comment text together with the ids.
        System.out.println("我的(审批--评论)申请applyId="+applyId+",uid="+uid+",内容content="+content);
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

                    // Both outcomes toast msg. Only positive status posts CommitTalkEvent, so the
                    // comment list reloads only when the comment was stored.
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
                        // The raw reply is logged first so the CrmIndexData mapping can be checked
                        // against it.
                        System.out.println("获取crm首页成功："+response);
                        getCrmIndex(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Only positive status posts CrmIndexEvent. Otherwise msg is toasted and no
                    // event goes out, so the home screen keeps its previous figures.
                    private void getCrmIndex(String response) {
                        CrmIndexData data = gson.fromJson(response, CrmIndexData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm首页send内容是："+data.msg);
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
        // Logs every selector, including the clicked position and the day, week or month kind.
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

                    // The reply is always read as CrmKehuListData here, so callers must pass a
                    // type whose reply fits that class. Positive status posts CrmNewKehuListEvent;
                    // otherwise msg is toasted.
                    private void getCrmNewList(String response) {
                        CrmKehuListData data = gson.fromJson(response, CrmKehuListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(新增客户数量)列表send内容是："+data.msg);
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
                        // The log text is shared with the other two CRM list methods, so the log
                        // line alone does not say which list was asked for.
                        System.out.println("获取crm列表成功内容是："+response);
                        getCrmNewList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Positive status posts CrmNewCantactListEvent; other statuses toast msg.
                    private void getCrmNewList(String response) {
                        CrmCantactListData data = gson.fromJson(response, CrmCantactListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(新增联系人)列表send内容是："+data.msg);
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

                    // Reads CrmFollowListData and, on positive status, posts CrmFollowListEvent;
                    // otherwise it toasts msg.
                    private void getCrmNewList(String response) {
                        CrmFollowListData data = gson.fromJson(response, CrmFollowListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(新增跟进记录)列表send内容是："+data.msg);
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
                        // The reply is logged before parsing.
                        System.out.println("获取crm(客户总)列表成功内容是："+response);
                        getCrmNewList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Positive status posts CrmKeHuParentListEvent; any other status toasts msg
                    // and sends no event.
                    private void getCrmNewList(String response) {
                        CrmKeHuParentListData data = gson.fromJson(response, CrmKeHuParentListData.class);
                        if(data.status>0){
                            //成功的向传递
                            System.out.println("获取crm(客户总)列表send内容是："+data.msg);
                            EventBus.getDefault().post(new CrmKeHuParentListEvent(data));
                        }else {
                            Toast.makeText(context,data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    //获取crm(联系人总)列表
    public static void setCrmCantactMa(final Context context, String type, String keyword, String team_id,
                                       final Dialog requestDialog) {
        System.out.println("联系人类型type=" + type + ",搜索关键字=" + keyword + ",团队team_id=" + team_id);
        OkHttpUtils.post().url(UrlManagerUtils.URL_CrmCantactMa)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", "" + type)
                .addParams("keyword", "" + keyword)
                .addParams("team_id", "" + team_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("获取crm(联系人总)列表失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String html, int id) {
                // The whole reply is logged so missing contact fields can be traced.
                System.out.println("获取crm(联系人总)列表成功内容是：" + html);
                getCrmNewList(html);
                DialogUIUtils.dismiss(requestDialog);
            }

            //处理数据
            private void getCrmNewList(String html) {
                CrmCantactMaData data = gson.fromJson(html, CrmCantactMaData.class);
                if (data.status > 0) {
                    System.out.println("获取crm(联系人总)列表send内容是：" + data.msg);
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
                // Parses and posts before releasing the dialog.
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
                // Logs the raw list before parsing it into MyCheckInData.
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
                // The reply is handled before the dismiss, so the toast shows while the dialog
                // closes.
                System.out.println("获取我的add考勤内容成功是："+html);
                getMyCheckIn(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getMyCheckIn(String html) {
                ModelData data = gson.fromJson(html, ModelData.class);
                if (data.status > 0) {
                    System.out.println("获取我的add考勤send内容是：" + data.msg);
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
        // Logs every field being saved, including the mobile number.
        System.out.println("编辑资料uid=" + uid +",teamId="+teamId+",groupId="+groupId+",job="+job+",mobile="+mobile+",member_name="+memberName);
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
                ModelData data = gson.fromJson(html, ModelData.class);
                if (data.status > 0) {
                    System.out.println("管理修改资料send内容是：" + data.msg);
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
                // Parses and posts before releasing the dialog.
                System.out.println("获取(首页)消息成功内容是："+html);
                getWorkPlace(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getWorkPlace(String html) {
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
            // The callback's int parameters are named requestId, so they do not share a name with
            // the id argument.
            @Override
            public void onResponse(String html, int requestId) {
                System.out.println("获取阅读消息成功内容是："+html);
                getWorkPlace(html);
                DialogUIUtils.dismiss(requestDialog);
            }
            //处理数据
            private void getWorkPlace(String html) {
                ModelData data = gson.fromJson(html, ModelData.class);
                if(data.status > 0){
                    System.out.println("获取阅读消息send发送内容是："+data.msg);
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
        OkHttpUtils.post().url(UrlManagerUtils.Url_GroupInfor)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("groupId", "" + groupId)
                .build().execute(new StringCallback() {
            // Unlike most handlers, this failure log prints no exception detail.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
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


	/*
	 * 获取删除部门
	 */
	public static void setDelateGroup(final Context context, String groupId,
			final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.Url_DelateGroup)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("groupId", groupId + "").build()
				.execute(new StringCallback() {
					// Failure gives the generic toast and logs no exception detail.
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("删除部门失败");
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("删除部门成功:" + arg0);
						getCantactTeamList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Both outcomes toast msg. Only status above zero posts DelateGroupEvent.
					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						if (data.status > 0) {
							System.out.println("删除部门send内容是:" + data.msg);
							EventBus.getDefault().post(
									new DelateGroupEvent(data));
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/*
	 * 获取移动部门
	 */
	public static void setMoveGroup(final Context context, final String startGroupId,
			final String endGroupId, final Dialog requestDialog) {
		// Logs both ids before sending, which makes a wrong argument order visible.
		System.out.println("移动部门starGrouId="+startGroupId+",endGroupId="+endGroupId);
		OkHttpUtils.post().url(UrlManagerUtils.Url_MoveGroup)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("teamId", startGroupId + "")
				.addParams("groupId",endGroupId + "")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("移动部门失败");
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("移动部门成功:" + arg0);
						getCantactTeamList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Both outcomes toast msg. Only positive status posts MoveGroupEvent.
					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						if (data.status > 0) {
							System.out.println("移动部门send内容是:" + data.msg);
							EventBus.getDefault().post(
									new MoveGroupEvent(data));
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	/*
	 * 获取编辑部门
	 */
	public static void setSaveGroup(final Context context, final String groupId,
			final String groupName, final String uid, final Dialog requestDialog) {
		System.out.println("请求网络编辑部门保存：groupId="+groupId+",groupName="+groupName+",uid"+uid);
		OkHttpUtils.post().url(UrlManagerUtils.Url_SaveGroup)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("groupId", groupId + "")
				.addParams("groupName",groupName + "")
				.addParams("uid", uid + "")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						// This failure log includes the exception text, unlike the two department
						// calls above.
						System.out.println("编辑部门失败"+arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("编辑部门成功:" + arg0);
						getCantactTeamList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// On positive status it posts DelateGroupEvent, the same event class as
					// setDelateGroup, so a subscriber to that event is notified after both a
					// delete and a save. Both outcomes toast msg.
					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						if (data.status > 0) {
							System.out.println("编辑部门send内容是:" + data.msg);
							EventBus.getDefault().post(
									new DelateGroupEvent(data));
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/*
	 * 删除好友
	 */
	public static void setDeleteCantact(final Context context,
			JSONObject contactList, final Dialog requestDialog) {
		JSONObject params = new JSONObject();
		try {
			params.put("token",
					CacheUtils.getString(context, "TOKEN", null));
			params.put("contactList", contactList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body is serialized before the token is removed. The sent text therefore keeps the
		// token, while the log below prints the object without it. Reversing the serialize and
		// remove steps would send a request with no token.
		String body = params.toString();
		params.remove("token");
		System.out.println("删除好友：" + params.toString());
		// Only this call sets a connect timeout, 30000 milliseconds, on the built request; the
		// other requests here set none.
		OkHttpUtils
				.postString()
				.url(UrlManagerUtils.URL_DeleteCantact)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(body).build().connTimeOut(30000L)
				.execute(new StringCallback() {

					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("删除好友失败" + arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("删除好友成功:" + arg0);
						getCantactTeamList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Both outcomes toast msg. Only positive status posts DeleteCantactEvent, so
					// contact lists change only after a confirmed delete.
					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						if (data.status > 0) {
							System.out.println("删除好友send内容是:" + data.msg);
							EventBus.getDefault().post(
									new DeleteCantactEvent(data));
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/*
	 * 获取区域
	 */
	public static void setAddCantactQuYu(final Context context,
			String level, String areaId, final Dialog requestDialog) {
		System.out.println("获取区域level=" + level + ",area_id=" + areaId);
		OkHttpUtils
				.post()
				.url(UrlManagerUtils.URL_AddCantactQuYu)
				.addParams("token",
						CacheUtils.getString(context, "TOKEN", null))
				.addParams("level", level).addParams("area_id", areaId).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("获取区域list失败:" + arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("获取区域list成功内容是:" + arg0);
						getAddCantactQuYu(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Positive status posts AddCantactQuYuEvent; any other status toasts msg.
					private void getAddCantactQuYu(String json) {
						WorkAddCantactQuYuData data = gson.fromJson(json,
								WorkAddCantactQuYuData.class);
						if (data.status > 0) {
							System.out.println("获取区域list-send内容是:" + data.msg);
							EventBus.getDefault().post(
									new AddCantactQuYuEvent(data));
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/*
	 * 添加任务
	 */
	public static void setWorkCrmAddTask(final Context context,
			String title, String content, String endTime, JSONObject getter,
			JSONObject groupId, int type, int taskType, String taskTime, final Dialog requestDialog) {
		JSONObject params = new JSONObject();
		try {
			params.put("token", CacheUtils.getString(context, "TOKEN", null));
			// team_id comes from the WORKTEAMID cache entry, not from an argument.
			params.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
			params.put("title", title);
			params.put("content", content);
			params.put("end_time", endTime);
			params.put("getter", getter);
			params.put("group_id", groupId);
			params.put("type", type);
			params.put("task_type", taskType);
			params.put("task_time", taskTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body text is fixed here, before the token is removed for the log, so the request
		// still carries the token.
		String body = params.toString();
		params.remove("token");
		System.out.println("添加任务internet：" + params.toString());
		OkHttpUtils.postString().url(UrlManagerUtils.URL_WorkCrmAddTask)
				.content(body)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("添加任务失败：" + arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						// The reply is handled before the dialog closes.
						System.out.println("添加任务内容成功：" + arg0);
						getRsQinJia(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// On positive status it logs the full reply, posts WorkCrmAddTaskEvent and
					// toasts msg. Otherwise it only toasts msg.
					private void getRsQinJia(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						if (data.status > 0) {
							System.out.println("添加任务send内容是：" + json);
							EventBus.getDefault().post(
									new WorkCrmAddTaskEvent(data));
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	/*
	 * 获取任务单
	 */
	public static void setWorkFragCrmWaitTask(final Context context,
			String state, String taskId, String type, String select,int taskType, final Dialog requestDialog) {
		// Logs three of the filters; select and task_type are not printed.
		System.out.println("处理类型state="+state+",任务单task_id="+taskId+"，类型type="+type);
		OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragCrmWaitTask)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
				.addParams("state", state).addParams("task_id", taskId)
				.addParams("type", type).addParams("select",select).addParams("task_type", taskType+"")
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("获取任务单未完成list失败:" + arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("获取任务单list成功内容是:" + arg0);
						getAddCantactQuYu(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Posts WorkFragCrmWaitTaskEvent whatever the status, so the subscriber
					// decides how to treat an empty or refused reply.
					private void getAddCantactQuYu(String json) {
						WorkFragCrmWaitTaskData data = gson.fromJson(json,
								WorkFragCrmWaitTaskData.class);
						EventBus.getDefault().post(
								new WorkFragCrmWaitTaskEvent(data));
					}
				});
	}
	
	/*
	 * 操作任务单
	 */
	public static void setCommitPass(final Context context,
			String taskId, String type, String content, final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.URL_CommitPass)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("task_id", taskId+"")
				.addParams("type",type).addParams("content", content).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("操作任务单失败：" + arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("操作任务单成功内容是：" + arg0);
						getCommitPass(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Both outcomes toast msg. Only positive status posts CommitPassEvent; the
					// success log prints status rather than msg.
					private void getCommitPass(String json) {
						ModelData data = gson.fromJson(json,
								ModelData.class);
						if (data.status > 0) {
							System.out.println("操作任务单send内容是："
									+ data.status);
							EventBus.getDefault().post(
									new CommitPassEvent(data));
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, data.msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/*
	 * 获取项目列表
	 */
	public static void setWorkProjectManager(final Context context,String name, String groupId,final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.URL_WorkProjectManager)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
				.addParams("name", name).addParams("group_id", groupId).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						DialogUIUtils.dismiss(requestDialog);
						System.out.println("获取项目列表list失败：" + arg1.toString());
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("获取项目列表list成功内容是：" + arg0);
						getWorkFragMyList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Posts WorkProjectManagerEvent without checking status.
					private void getWorkFragMyList(String json) {
						WorkProjectManagerData data = gson.fromJson(json,
								WorkProjectManagerData.class);
						EventBus.getDefault().post(
								new WorkProjectManagerEvent(data));
					}
				});
	}

	/*
	 * 添加（编辑）项目
	 */
	public static void setWorkProjectAdd(final Context context,
			String id, String projectName, String customerId,
			String projectSum, String checkIn, String progress,String closeRate, final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.URL_WorkProjectAdd)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("id", id)
				.addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
				.addParams("project_name", projectName+"")
				.addParams("project_sum", projectSum+"")
				.addParams("customer_id", customerId + "")
				.addParams("check_in", checkIn + "")
				.addParams("progress", progress + "")
				.addParams("close_rate", closeRate + "")
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						DialogUIUtils.dismiss(requestDialog);
						System.out.println("添加（编辑）项目失败："
								+ arg1.toString());
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("添加（编辑）项目成功内容是："
								+ arg0);
						getWorkFragMyList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Posts WorkProjectAddEvent with no status check and no toast, so the
					// subscriber has to read msg itself.
					private void getWorkFragMyList(String json) {
						ModelData data = gson.fromJson(json,
								ModelData.class);
						EventBus.getDefault().post(
								new WorkProjectAddEvent(data));
					}
				});
	}

	/*
	 * 获取 客户列表
	 */
	public static void setProjectAddcust(final Context context, final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.URL_ProjectAddcust)
				.addParams("token",CacheUtils.getString(context, "TOKEN", null))
				.addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						DialogUIUtils.dismiss(requestDialog);
						System.out.println("获取客户列表项目失败："
								+ arg1.toString());
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("获取客户列表项目成功内容是："
								+ arg0);
						getWorkFragMyList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Posts ProjectAddcustEvent as parsed, without checking status.
					private void getWorkFragMyList(String json) {
						ProjectAddcustData data = gson.fromJson(json,
								ProjectAddcustData.class);
						EventBus.getDefault().post(
								new ProjectAddcustEvent(data));
					}
				});
	}

	/**
	 * 添加目标
	 */
	public static void setWorkTargerAdd(final Context context,
			int targetType,int type,String title, String time,
			String groupId,String tMonth,String tWeek1,String tWeek2,
			String tWeek3,String tWeek4,String month,String week1,
			String week2,String week3,String week4,String remark,
			String targetId, final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.URL_WorkTargerAdd)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
				.addParams("target_type", targetType + "")
				.addParams("type", type + "")
				.addParams("title", title+"")
				.addParams("time", time+"")
				.addParams("group_id", groupId + "")
				.addParams("t_month", tMonth + "")
				.addParams("t_week1", tWeek1 + "")
				.addParams("t_week2", tWeek2 + "")
				.addParams("t_week3", tWeek3 + "")
				.addParams("t_week4", tWeek4 + "")
				.addParams("month", month + "")
				.addParams("week1", week1 + "")
				.addParams("week2", week2 + "")
				.addParams("week3", week3 + "")
				.addParams("week4", week4 + "")
				.addParams("remark", remark + "")
				.addParams("target_id", targetId + "")
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						DialogUIUtils.dismiss(requestDialog);
						System.out.println("添加目标失败："
								+ arg1.toString());
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("添加目标成功内容是："
								+ arg0);
						getWorkFragMyList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					// Posts WorkTargerAddEvent without checking status or toasting, so the
					// caller's screen must show any message.
					private void getWorkFragMyList(String json) {
						ModelData data = gson.fromJson(json,
								ModelData.class);
						EventBus.getDefault().post(
								new WorkTargerAddEvent(data));
					}
				});
	}


    /**
     * Lists targets. Argument names do not match their keys: current_page is sent as target_type,
     * time as target_id and searchname as select, while type keeps its name. The dialog parameter
     * is spelled android.app.Dialog, the same class as the imported Dialog.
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
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("获取目标列表list失败:" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取目标列表list成功内容是:" + response);
                        getAddCantactQuYu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Posts WorkFragTargerPerEvent without a status check. setWorkFragTrainPer
                    // posts the same event class, so a single subscriber receives both the target
                    // and the training list replies.
                    private void getAddCantactQuYu(String response) {
                        WorkFragTargerPerData workFragTargerPerData = gson.fromJson(response, WorkFragTargerPerData.class);
                        EventBus.getDefault().post(new WorkFragTargerPerEvent(workFragTargerPerData));
                    }
                });
    }

    /**
     * Loads the report analysis for the cached team. Nothing beyond the token and team_id is sent.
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

                    // Posts WorkSuperManagerEvent as parsed.
                    private void getWorkFragMyList(String response) {
                        WorkSuperManagerData workSuperManagerData = gson.fromJson(response, WorkSuperManagerData.class);
                        EventBus.getDefault().post(new WorkSuperManagerEvent(workSuperManagerData));

                    }
                });
    }

    /**
     * Fetches areas of the given type for the cached team.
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

                    // Posts WorkNewZonetEvent without checking status.
                    private void getWorkFragMyList(String response) {
                        WorkNewZoneData workNewZoneData = gson.fromJson(response, WorkNewZoneData.class);
                        EventBus.getDefault().post(new WorkNewZonetEvent(workNewZoneData));

                    }
                });
    }

    /**
     * Chooses the endpoint from workTeam, whose value is never sent. type and the cached team id
     * are the only filters.
     */
    public static void setWorkNewGroup(final Context context, String workTeam,final String type,final android.app.Dialog requestDialog) {
        // An empty workTeam picks URL_WorkNewGroup, and any other value, for example "1", picks
        // URL_WorkProjectGroup.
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

                    // Replies from both endpoints are read as WorkNewGroupData and posted as
                    // WorkNewGroupEvent, so one subscriber serves both sources.
                    private void getWorkFragMyList(String response) {
                        WorkNewGroupData workNewGroupData = gson.fromJson(response, WorkNewGroupData.class);
                        EventBus.getDefault().post(new WorkNewGroupEvent(workNewGroupData));
                    }
                });
    }

    /**
     * Fetches people of the given type. The reply uses the same WorkNewGroupData model as
     * setWorkNewGroup but is posted as WorkNewCustomerEvent, which keeps the two pickers' replies
     * apart.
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

                    // Posts WorkNewCustomerEvent without checking status.
                    private void getWorkFragMyList(String response) {
                        WorkNewGroupData workNewGroupData = gson.fromJson(response, WorkNewGroupData.class);
                        EventBus.getDefault().post(new WorkNewCustomerEvent(workNewGroupData));
                    }
                });
    }

    /**
     * Creates an employee file as a JSON body, with the three image groups as nested JSONObject
     * values. Several names differ between argument and key: dp_job becomes job_place, dp_tel
     * mobile, dp_job_fw work_time, dp_come_time entry_time, dp_certificate job_status,
     * user_position user_id, profile_back remark and ledter_user_group group.
     */
    public static void setWorkRecordAdd(final Context context, String job_num, String user_name, String dp_sex,
                                        String dp_job,String dp_tel, String dp_job_fw, String dp_birth, String dp_adr,
                                        String dp_come_time, String dp_achievement, String dp_reward, String ledter_user_group,
                                        String ledter_extra, String work_address, String profile_back, String file_id,
                                        String user_position, String dp_certificate, String dp_experience, JSONObject dp_image_arr,
                                        String emergency_username, String emergency_mobile, String emergency_hot_username, String emergency_hot_mobile,
                                        JSONObject dp_transcript, JSONObject dp_idcard_image, final android.app.Dialog requestDialog) {
        //创建一个JSONObject对象
        JSONObject json = new JSONObject();
        // Read once so the same token is both sent and masked in the log.
        String token = CacheUtils.getString(context, "TOKEN", null);
        //添加请求参数
        try {
            // Text values use "" +, so a null argument is sent as "null". The three image objects
            // go in as given, so a null one leaves its key out of the body.
            json.put("token", token);
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("job_num", "" + job_num);
            json.put("user_name", "" + user_name);
            json.put("sex", "" + dp_sex);
            json.put("job_place", "" + dp_job);
            json.put("mobile", "" + dp_tel);
            json.put("work_time", "" + dp_job_fw);
            json.put("birth", "" + dp_birth);
            json.put("address", "" + dp_adr);
            json.put("entry_time", "" + dp_come_time);
            json.put("achieve", "" + dp_achievement);
            json.put("reward", "" + dp_reward);
            json.put("group", "" + ledter_user_group);
            json.put("work_address", "" + work_address);
            json.put("remark", "" + profile_back);
            json.put("file_id", "" + file_id);
            json.put("user_id", "" + user_position);
            json.put("job_status", "" + dp_certificate);
            json.put("experience", "" + dp_experience);
            json.put("img", dp_image_arr);
            json.put("regular_name", "" + emergency_username);
            json.put("regular_mobile", "" + emergency_mobile);
            json.put("urgent_name", "" + emergency_hot_username);
            json.put("urgent_mobile", "" + emergency_hot_mobile);
            json.put("graduate_img", dp_transcript);
            json.put("other_img", dp_idcard_image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = json.toString();
        // Plain replace swaps every occurrence of the token text in the log copy. For example,
        // token abc turns "token":"abc" into "token":"***". The checks skip masking when no token
        // is cached.
        if (token != null && !token.isEmpty()) {
            logContent = logContent.replace(token, "***");
        }
        System.out.println("人事申请internet：" + logContent);
        // Sends a fresh serialization with the real token. The masked text was only a separate
        // string used for the log.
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
                        // The reply is handled before the dialog closes.
                        System.out.println("员工档案添加成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Posts WorkRecordAddEvent without reading status, leaving the success check
                    // to the subscriber.
                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkRecordAddEvent(modelData));
                    }
                });
    }

    /**
     * Lists employee files. The teamId argument is sent as file_id, not team_id; team_id comes
     * from the cache instead, and searchname goes as select.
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

                    // Posts WorkRecordManagerEvent as parsed.
                    private void getWorkFragMyList(String response) {
                        WorkRecordManagerData workRecordManagerData = gson.fromJson(response, WorkRecordManagerData.class);
                        EventBus.getDefault().post(new WorkRecordManagerEvent(workRecordManagerData));
                    }
                });
    }

    /**
     * Creates or edits a training as a JSON body. state goes out as the JSON number type, getter
     * and group_id are nested objects, and trainId is sent as train_id. Unlike the form calls,
     * null text values here simply drop their keys.
     */
    public static void setWorkTrainAdd(final Context context, int state, String todoname, String plan_s_time, String plan_e_time,
                                       String dp_ann, final String dp_ref_name, String dp_pay, String event_adr,
                                       String event_description, JSONObject mailUserId, JSONObject mailUserGroup,
                                       String trainId, final android.app.Dialog requestDialog) {

        JSONObject json = new JSONObject();
        // Read once for both the body and the masking step.
        String token = CacheUtils.getString(context, "TOKEN", null);

        try {
            json.put("token", token);
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("type", state);
            json.put("title", todoname);
            json.put("start_time", plan_s_time);
            json.put("end_time", plan_e_time);
            json.put("direction", dp_ann);
            json.put("teacher", dp_ref_name);
            json.put("pay", dp_pay);
            json.put("address", event_adr);
            json.put("content", event_description);
            json.put("getter", mailUserId);
            json.put("group_id", mailUserGroup);
            json.put("train_id", trainId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = json.toString();
        // Masks the token in the log copy the same way as setWorkRecordAdd. The body below is
        // serialized separately with the real token.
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

                    // On positive status it logs the reply, posts WorkTrainAddEvent and toasts
                    // msg. Otherwise it only toasts msg.
                    private void getRsQinJia(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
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
     * Signs the user in to one training by train_id, which is sent unchanged.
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

                    // Posts QianDaoEvent without checking status or toasting.
                    private void getAddCantactQuYu(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new QianDaoEvent(modelData));
                    }
                });
    }

    /**
     * Lists trainings. current_page is sent as type, trainId as train_id and searchname as select.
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

                    // Reads WorkFragTrainPerData but posts it inside WorkFragTargerPerEvent, the
                    // event class the target list also uses, so a subscriber must tell the two
                    // apart by payload.
                    private void getAddCantactQuYu(String response) {
                        WorkFragTrainPerData workFragTrainPerData = gson.fromJson(response, WorkFragTrainPerData.class);
                        EventBus.getDefault().post(new WorkFragTargerPerEvent(workFragTrainPerData));
                    }
                });
    }

    /**
     * Creates a recruitment post as a JSON body. The arguments are first copied into locals named
     * after the JSON keys. str_yaoqiu goes out as spr and str_yaoqiu_ccp as ccp, both as nested
     * objects.
     */
    public static void setWorkJobAdd(final Context context, String str_name_zhiwei, String str_name_renshu,
                                     String str_name_xinzi, String str_name_zhuanye ,String str_name_adr, String str_name_reason,
                                     JSONObject str_yaoqiu, JSONObject str_yaoqiu_ccp, String str_adver_id,
                                     String str_educate, String str_record_num, String str_pay, String str_start_time,
                                     String str_end_time, final android.app.Dialog requestDialog) {
        //创建一个JSONObject对象

        JSONObject json = new JSONObject();
        // Read once so the sent token and the masked one match.
        String token = CacheUtils.getString(context, "TOKEN", null);
        String job = str_name_zhiwei;
        String num = str_name_renshu;
        String cash = str_name_xinzi;
        String profession = str_name_zhuanye;
        String address = str_name_adr;
        String remark = str_name_reason;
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
        // Masks the token in the log copy only. The request body is serialized again below with
        // the real token.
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

                    // On positive status it logs the full reply, posts WorkJobAddEvent and toasts
                    // msg. Otherwise it only toasts msg.
                    private void getRsQinJia(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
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
     * Lists recruitment posts. advid goes as adver_id and searchname as select, and state is sent
     * unchanged.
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

                    // Posts WorkJobManagerEvent as parsed. setRequestJobWatchData posts the same
                    // event class, so these subscribers also receive that statistics detail list.
                    private void getWorkFragMyList(String response) {
                        WorkJobManagerData workJobManagerData = gson.fromJson(response, WorkJobManagerData.class);
                        EventBus.getDefault().post(new WorkJobManagerEvent(workJobManagerData));
                    }
                });
    }


    /**
     * 行业管理接口
     */
    public static void setWorkProfession(final Context context, String type, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkProfession)
                .addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("type", type)
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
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

                    // Builds the event first and then posts it, with no status check.
                    private void getWorkFragMyList(String response) {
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
                        System.out.println("薪酬添加失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("薪酬添加成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Posts WorkPayAddEvent without checking status or toasting.
                    private void getWorkFragMyList(String response) {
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

                    // Posts WorkPayIdEvent as parsed.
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

                    // Posts WorkPayManagerEvent without a status check.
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

                    // Both outcomes toast msg. Only status above zero posts
                    // WorkAssessAddTypeEvent; the extra parentheses around status change nothing.
                    private void getWorkAddKeHu(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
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
                        // An empty assess_id reads RequestAssesssListData and posts
                        // RequestAssesssListEvent. An id such as "7" reads WorkAssessAddTypeData
                        // and posts RequestAssesssListTowEvent. In both branches only positive
                        // status posts; otherwise msg is toasted.
                        if (assess_id.equals("")) {
                            RequestAssesssListData modelData = gson.fromJson(response, RequestAssesssListData.class);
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
        JSONObject params = new JSONObject();
        try {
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
        // The body text is captured before the token is removed for logging, so the request keeps
        // the token.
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
                        System.out.println("添加绩效考核失败：" + e.toString());
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        System.out.println("添加绩效考核内容成功：" + response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // On positive status it logs the reply, posts WorkAssessAddEvent and toasts
                    // msg. Otherwise it only toasts msg.
                    private void getRsQinJia(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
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

                    // Posts WorkAssessListEvent without checking status.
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

                    // Posts WorkAssessListSecondEvent as parsed.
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

                    // Posts WorkAssSecondDetailEvent without a status check.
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

                    // Posts WorkAssessDetailaEvent as parsed.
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

                    // Posts CaoZuoCommitEvent without checking status, so the subscriber must read
                    // msg to report a refusal.
                    private void getWorkAddKeHu(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        CaoZuoCommitEvent event = new CaoZuoCommitEvent(modelData);
                        EventBus.getDefault().post(event);
                    }

                });
    }


    //签到统计(日)
    public static void setWorkCheckCount(final Context context, String date, final Dialog requestDialog) {
        OkHttpUtils.post().url(UrlManagerUtils.URl_WorkCheckCount).addParams("token", CacheUtils.getString(context, "TOKEN", null))
                .addParams("team_id", CacheUtils.getString(context, "WORKTEAMID", null)).addParams("date", date).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("签到统计(日)失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("签到统计(日)成功内容是：" + response);
                        getWorkAddKeHu(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Posts WorkCheckCountEvent as parsed.
                    private void getWorkAddKeHu(String response) {
                        WorkCheckCountData workCheckCountData = gson.fromJson(response, WorkCheckCountData.class);
                        EventBus.getDefault().post(new WorkCheckCountEvent(workCheckCountData));
                    }
                });
    }

    //签到统计(日number)
    public static void setWorkCheckCountNum(final Context context, String date, int type, final Dialog requestDialog) {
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

                    // Posts WorkCheckCountNumEvent without a status check.
                    private void getWorkAddKeHu(String response) {
                        WorkCheckCountNumData workCheckCountNumData = gson.fromJson(response, WorkCheckCountNumData.class);
                        EventBus.getDefault().post(new WorkCheckCountNumEvent(workCheckCountNumData));
                    }
                });
    }

    //签到统计月
    public static void setWorkCheckCountMonth(final Context context, String date, int date_type, final Dialog requestDialog) {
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

                    // Posts WorkCheckCountMonthEvent as parsed.
                    private void getWorkAddKeHu(String response) {
                        WorkCheckCountMonthData workCheckCountMonthData = gson.fromJson(response, WorkCheckCountMonthData.class);
                        EventBus.getDefault().post(new WorkCheckCountMonthEvent(workCheckCountMonthData));
                    }
                });
    }

    //请求添加合同
    public static void setWorkPactAdd(final Context context, String title, int type, JSONObject img, String compact_id, String entry_time, String out_entry,
                                      String sign_time, String renew_time, String job_status, String user_id, String member_name, String adver_id, final Dialog requestDialog) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", CacheUtils.getString(context, "TOKEN", null));
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("title", title);
            json.put("type", "" + type);
            json.put("img", img);
            json.put("compact_id", compact_id);
            json.put("entry_time", entry_time);
            json.put("out_time", out_entry);
            json.put("sign_time", sign_time);
            json.put("renew_time", renew_time);
            json.put("job_status", job_status);
            json.put("user_id", user_id);
            json.put("member_name", member_name);
            json.put("adver_id", adver_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized before the token is removed for the log, so the sent body keeps it.
        String content = json.toString();
        //日志中不输出token
        json.remove("token");
        System.out.println("添加合同考核internet：" + json.toString());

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

                    // Posts WorkPactAddEvent without checking status.
                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkPactAddEvent(modelData));
                    }

                });
    }

    //合同manager list
    public static void setWorkPactManager(final Context context, int type, String compact_id, final Dialog requestDialog) {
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

                    // Posts WorkPactManagerEvent as parsed.
                    private void getWorkFragMyList(String response) {
                        WorkPactManagerData workPactManagerData = gson.fromJson(response, WorkPactManagerData.class);
                        EventBus.getDefault().post(new WorkPactManagerEvent(workPactManagerData));
                    }
                });
    }

    //获取合同范本
    public static void setFanben(final Context context, final Dialog requestDialog) {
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

                    // Posts FanbenEvent without a status check.
                    private void getWorkFragMyList(String response) {
                        FanbenData fanbenData = gson.fromJson(response, FanbenData.class);
                        EventBus.getDefault().post(new FanbenEvent(fanbenData));
                    }
                });
    }

    //薪酬统计
    public static void setWorkPayWatchData(final Context context, String type, String date_type, String date, String uid, final Dialog requestDialog) {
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

                    // Posts WorkPayWatchDataEvent as parsed.
                    private void getWorkFragMyList(String response) {
                        WorkPayWatchData workPayWatchData = gson.fromJson(response, WorkPayWatchData.class);
                        EventBus.getDefault().post(new WorkPayWatchDataEvent(workPayWatchData));
                    }
                });
    }

    //合同统计
    public static void setWorkPactWatchDate(final Context context, String date_type, String date, final Dialog requestDialog) {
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

                    // Posts WorkPactWatchDateEvent without checking status.
                    private void getWorkFragMyList(String response) {
                        WorkPactWatchDate workPactWatchDate = gson.fromJson(response, WorkPactWatchDate.class);
                        EventBus.getDefault().post(new WorkPactWatchDateEvent(workPactWatchDate));
                    }
                });
    }

    //培训试题list
    public static void setWorkTrainPaper(final Context context, final Dialog requestDialog) {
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

                    // Posts WorkTrainPaperEvent as parsed.
                    private void getAddCantactQuYu(String response) {
                        WorkTrainPaperData workTrainPaperData = gson.fromJson(response, WorkTrainPaperData.class);
                        EventBus.getDefault().post(new WorkTrainPaperEvent(workTrainPaperData));
                    }
                });
    }

    //培训试题detail
    public static void setTrainPaperDetail(final Context context, String test_id, final Dialog requestDialog) {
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

                    // Posts TrainPaperDetailEvent without a status check.
                    private void getAddCantactQuYu(String response) {
                        TrainPaperDetailData trainPaperDetailData = gson.fromJson(response, TrainPaperDetailData.class);
                        EventBus.getDefault().post(new TrainPaperDetailEvent(trainPaperDetailData));
                    }
                });
    }

    //我的答案
    public static void setWorkTrainPaperMyAnswer(final Context context, String test_id, String user_id, final Dialog requestDialog) {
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

                    // Posts WorkTrainPaperAnswerEvent as parsed.
                    private void getAddCantactQuYu(String response) {
                        TrainPaperDetailData trainPaperDetailData = gson.fromJson(response, TrainPaperDetailData.class);
                        EventBus.getDefault().post(new WorkTrainPaperAnswerEvent(trainPaperDetailData));
                    }
                });
    }

    //选择答案--答题卡
    public static void setWorkTrainPaperAnswer(final Context context, final String question_id, final Dialog requestDialog) {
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

                    // Posts WorkTrainPaperAnswerCardEvent without checking status.
                    private void getAddCantactQuYu(String response) {
                        WorkTrainPaperAnswerData workTrainPaperAnswerData = gson.fromJson(response, WorkTrainPaperAnswerData.class);
                        EventBus.getDefault().post(new WorkTrainPaperAnswerCardEvent(workTrainPaperAnswerData));
                    }
                });
    }

    //填写答案--交卷
    public static void setCommitAnswer(final Context context, JSONObject answerList, final Dialog requestDialog) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", CacheUtils.getString(context, "TOKEN", null));
            json.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            json.put("answerList", answerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body text is taken before the token is removed for logging, so the request keeps the
        // token.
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

                    // Posts CommitAnswerEvent without reading status.
                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new CommitAnswerEvent(modelData));
                    }

                });
    }


    //提交得分
    public static void setCommitGrade(final Context context, JSONObject answer, String user_id, String train_id, final Dialog requestDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("answer", answer);
            jsonObject.put("user_id", user_id);
            jsonObject.put("train_id", train_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized before removing the token, so only the log line omits it.
        String body = jsonObject.toString();
        // 日志中不打印token
        jsonObject.remove("token");
        System.out.println("CommitGrade---internet：" + jsonObject.toString());
        OkHttpUtils
                .postString()
                .url(UrlManagerUtils.URL_CommitGrade)
                .content(
                        body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(requestDialog);
                        System.out.println("CommitGrade--失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("CommitGrade--成功内容是：" + response);
                        getWorkFragMyList(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    // Posts CommitGradeEvent as parsed.
                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new CommitGradeEvent(modelData));
                    }
                });
    }

    //试卷考生
    public static void setWorkTrainPaperPeo(final Context context, String test_id,final Dialog requestDialog) {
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

                    // Posts WorkTrainPaperPeoEvent without a status check.
                    private void getAddCantactQuYu(String response) {
                        WorkTrainPaperPeoData modeldata = gson.fromJson(response, WorkTrainPaperPeoData.class);
                        EventBus.getDefault().post(new WorkTrainPaperPeoEvent(modeldata));
                    }

                });
    }

    //添加面试
    public static void setWorkJobListAdd(final Context context, String user_name, String mobile,
                                         String time, String duration, String address, String mate, int interview, int reexamine, int pass,String work_time,String adver_id,String interview_id,
                                         final Dialog requestDialog) {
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

                    // Posts WorkJobListAddEvent without checking status.
                    private void getWorkFragMyList(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkJobListAddEvent(modelData));
                    }

                });
    }

    //面试名单
    public static void setWorkJobList(final Context context, String interview_id, String select, String type,String condition,String state,
                                      final Dialog requestDialog) {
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

                    // Posts WorkJobListEvent as parsed.
                    private void getWorkFragMyList(String response) {
                        WorkJobListData modelData = gson.fromJson(response, WorkJobListData.class);
                        EventBus.getDefault().post(new WorkJobListEvent(modelData));
                    }

                });
    }

    //面试统计
    public static void setWorkJobWatchData(final Context context, String date, String time, final Dialog requestDialog) {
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

                    // Posts WorkJobWatchDataEvent without a status check.
                    private void getWorkFragMyList(String response) {
                        WorkJobWatchData modelData = gson.fromJson(response, WorkJobWatchData.class);
                        EventBus.getDefault().post(new WorkJobWatchDataEvent(modelData));
                    }

                });
    }

    //统计面试单列表详情
    public static void setRequestJobWatchData(final Context context, String date, String date_type, String type,
                                              final Dialog requestDialog) {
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

                    // Reads WorkJobManagerData and posts WorkJobManagerEvent, the same pair as
                    // setWorkJobManager, so both screens subscribed to that event receive this
                    // reply.
                    private void getWorkFragMyList(String response) {
                        WorkJobManagerData modelData = gson.fromJson(response, WorkJobManagerData.class);
                        EventBus.getDefault().post(new WorkJobManagerEvent(modelData));
                    }

                });
    }

    //考勤设置
    public static void setWorkCheckSet(final Context context, String day_start, String day_end, String start_time, String distance, JSONObject rest_time,
                                       String address_info,String address, final Dialog requestDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("day_start", day_start);
            jsonObject.put("day_end", day_end);
            jsonObject.put("start_time", start_time);
            jsonObject.put("rest_time", rest_time);
            jsonObject.put("address", address);
            jsonObject.put("address_info", address_info);
            jsonObject.put("distance", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is fixed before the token is removed for logging, so the request still carries
        // the token.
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

                    // Posts WorkCheckSetEvent without checking status.
                    private void getAddCantactQuYu(String response) {
                        ModelData modeldata = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new WorkCheckSetEvent(modeldata));
                    }

                });
    }

    //考勤设置 初始化
    public static void setInitWorkCheckSet(final Context context, final Dialog requestDialog) {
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

                    // Posts InitWorkCheckSetEvent as parsed.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",  CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("teamId", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("title", "" + title);
            jsonObject.put("total", "" + total);
            jsonObject.put("applyType","4");
            jsonObject.put("type", "" + type);
            jsonObject.put("date", "" + date);
            jsonObject.put("user_name", "" +user_name);
            jsonObject.put("bank_num", "" + bank_num);
            jsonObject.put("bank", "" + bank);
            jsonObject.put("content", "" + content);
            jsonObject.put("img", img);
            jsonObject.put("appenddix", "");
            jsonObject.put("approver",approver);
            jsonObject.put("ccp",ccp);
            jsonObject.put("groupId",groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized before the token is removed, so the log differs from the sent body only by
        // the token.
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

                    // Posts SpPaymentAddEvent whatever the status.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",  CacheUtils.getString(context, "TOKEN", null));
            jsonObject.put("teamId", CacheUtils.getString(context, "WORKTEAMID", null));
            jsonObject.put("title", "" + title);
            jsonObject.put("total", "" + total);
            jsonObject.put("applyType","15");
            jsonObject.put("type", "" + type);
            jsonObject.put("date", "" + date);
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
        // The token stays in the body text taken here and is dropped only from the logged object.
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

                    // Posts SpBuyerAddEvent without a status check.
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
            jsonObject.put("groupId", "" + groupId);
            jsonObject.put("project",project);
            jsonObject.put("content","" + content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captures the body before the token is removed for the log.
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

                    // Posts SpApplyAddEvent as parsed.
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

                    // Posts AddWareHouseEvent without checking status.
                    private void getAddWareHouse(String response) {
                        ModelData modelData = gson.fromJson(response, ModelData.class);
                        EventBus.getDefault().post(new AddWareHouseEvent(modelData));
                    }
                });
    }



    //获取仓库列表
    public static void setWareHouerList(final Context context, String select, String houseId, String goodId, final Dialog dialog){
        OkHttpUtils.post().url(UrlManagerUtils.URL_WareHouerList).addParams("token", CacheUtils.getString(context,"TOKEN",null))
                .addParams("team_id",CacheUtils.getString(context,"WORKTEAMID",null)).addParams("select",select)
                .addParams("house_id",houseId+"").addParams("good_id",goodId+"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                System.out.println("仓库list失败:" + e.toString());
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("仓库list:" + response);
                getWareHouerList(response);
                DialogUIUtils.dismiss(dialog);
            }

            // Posts WareHouerListEvent as parsed.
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

            // Posts WorkSaleClientAddEvent without a status check.
            private void getWorkSaleClientAdd(String response) {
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

            // Posts WorkSaleClientListEvent as parsed.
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

            // Posts SaleSettleAddEvent without checking status.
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

            // Posts SaleSettleListEvent as parsed.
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

        // Builds the goods body using the key teamId, not team_id. invoice_begin is put without +
        // "", so a null value leaves that key out, while the other fields become the text "null".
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
            jsonObject.put("invoice_begin", invoiceBegin);
            jsonObject.put("remark", remark + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is kept out of the log
        Object token = jsonObject.remove("token");
        System.out.println("添加商品internet："+jsonObject.toString());
        // putOpt puts the removed token back. It adds nothing when the token is null, so a missing
        // token stays missing rather than being written as null.
        try {
            jsonObject.putOpt("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is serialized only now, after the token was restored, so the sent JSON carries
        // it.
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

                    // Posts WorkSaleGoodsAddEvent without a status check.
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
        // Lists goods by select, good_id and house_id, all sent unchanged.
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

            // Posts WorkSaleGoodsListEvent as parsed.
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
        // Builds the purchase-order body. good_info, spr and ccp go in as nested objects, and the
        // other values as text through + "". The token is taken out for the log line and then
        // restored with putOpt before sending.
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
        // Restores the token after the log line. A null token is not added back.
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

                    // On positive status it logs the reply, posts WorkAddSaleStockEvent and toasts
                    // msg. Otherwise it only toasts msg.
                    private void getRsQinJia(String response) {
                        ModelData data = gson.fromJson(response,ModelData.class);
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
        // Uses the same body as setAddSaleStock, with customer_id in place of supplier_id and an
        // extra discount field through + "".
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
        // Puts the token back after logging, as in setAddSaleStock.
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

                    // Posts WorkAddSaleStockEvent, the same event as purchase orders, so one
                    // subscriber hears about both on positive status; failures only toast msg.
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
        // The url is set after the params, which is fine because the builder uses it only at
        // build(). Every filter passes through + "".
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

            // Posts WorkSaleStockListEvent as parsed.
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
        // Same request as setWorkSaleStockList plus return_id, sent to the same URL and posting
        // the same WorkSaleStockListEvent.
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

            // Subscribers to WorkSaleStockListEvent receive this return list and the plain list
            // alike.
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
        // Sales-order counterpart sent to URL_WorkSaleShopList. select and sell_id go unchanged
        // and the rest through + "". The reply still uses the stock list model and event.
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

            // Posts WorkSaleStockListEvent, the same event as the purchase lists.
            private void getWorkSaleStockList(String response) {
                WorkSaleStockListData data = gson.fromJson(response,WorkSaleStockListData.class);
                EventBus.getDefault().post(new WorkSaleStockListEvent(data));
            }
        });
    }




    //  出货单列表
    public static void setWorkSaleShopListReturn(final Context context, String select, String sellId , String type,String sellType,String state,String returnId
            , Dialog dialog) {
        // Adds return_id to the sales-order list request. dialog is not final but is effectively
        // final, so the callback can use it.
        OkHttpUtils.post().addParams("token", CacheUtils.getString(context, "TOKEN", null)).
                addParams("team_id",CacheUtils.getString(context, "WORKTEAMID", null))
                .addParams("select",select).addParams("sell_id",sellId)
                .addParams("type",""+type).addParams("sell_type",""+sellType)
                .addParams("state",""+state).addParams("return_id",""+returnId)
                .url(UrlManagerUtils.URL_WorkSaleShopList).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("出货单list获取失败:"+e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("出货单list获取成功:" + response);
                        getWorkSaleStockList(response);
                        DialogUIUtils.dismiss(dialog);
                    }
                    // The reply goes out as WorkSaleStockListEvent, like every other order list
                    // call.
                    private void getWorkSaleStockList(String json){
                        WorkSaleStockListData data = gson.fromJson(json,WorkSaleStockListData.class);
                        EventBus.getDefault().post(new WorkSaleStockListEvent(data));
                    }
                });
    }
    //  jobstate
    public static void setJobEditAgree(final Context context, String adverId, String state, Dialog dialog) {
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
                    // Posts JobEditAgreeEvent without checking status.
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
                    // Posts WorkSaleStockAgreeEvent as parsed.
                    private void getSaleStockAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new WorkSaleStockAgreeEvent(data));
                    }
                });
    }
    //  return --addstock
    public static void setSaleStockAgreeReturn(final Context context, String returnId, String state, Dialog dialog) {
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
                    // Posts SaleStockAgreeReturnEvent without a status check.
                    private void getSaleStockAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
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
                    // Subscribers to WorkSaleStockAgreeEvent are notified for both purchase and
                    // sales state changes.
                    private void getSaleStockAgree(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new WorkSaleStockAgreeEvent(data));
                    }
                });
    }

    //  salereturnlist
    public static void setWorkSaleReturnList(final Context context, int type, String select, String returnState, String returnStatus, String returnType, Dialog dialog) {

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
                    // Posts WorkSaleReturnListEvent as parsed.
                    private void getWorkSaleReturnList(String json){
                        WorkSaleReturnListData data = gson.fromJson(json,WorkSaleReturnListData.class);
                        EventBus.getDefault().post(new WorkSaleReturnListEvent(data));
                    }
                });
    }

    /**
     * Fetches the inventory module's root data for the cached team. Only the token and team_id are
     * sent.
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
                    // Posts SaleManagerRootEvent without checking status.
                    private void getSaleManagerRoot(String json){
                        WorkSaleManagerRootData data = gson.fromJson(json,WorkSaleManagerRootData.class);
                        EventBus.getDefault().post(new SaleManagerRootEvent(data));
                    }
                });
    }
    /**
     * Marks one inventory message as read by apply_id and type, both through "" +.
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
                    // Posts WorkSaleReadMessageEvent as parsed.
                    private void getWorkReadMessage(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new WorkSaleReadMessageEvent(data));
                    }
                });
    }
    /**
     * Lists fund-flow entries by type and select.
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
                    // Posts WorkFragMoneyAllEvent without a status check.
                    private void getWorkFragMoney(String json){
                        WorkFragMoneyAllData data = gson.fromJson(json,WorkFragMoneyAllData.class);
                        EventBus.getDefault().post(new WorkFragMoneyAllEvent(data));
                    }
                });
    }
    /**
     * Deletes an employee file. Like the other delete calls below, it sends only the token and one
     * id, with no team_id.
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
                    // Posts DeleteRecordDataEvent without reading status.
                    private void getDeleteRecordData(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteRecordDataEvent(data));
                    }
                });
    }
    /**
     * Deletes a training by train_id.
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
                    // Posts DeleteTrainDataEvent as parsed.
                    private void getDeleteTrainData(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteTrainDataEvent(data));
                    }
                });
    }
    /**
     * Deletes a recruitment post by adver_id.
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
                    // Posts DeleteJobDataEvent without checking status.
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteJobDataEvent(data));
                    }
                });
    }

    /**
     * Deletes a contract by compact_id, but posts DeleteJobDataEvent, the event setDeleteJobData
     * uses, so that subscriber is notified for both deletions.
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
     * Deletes an assessment sheet. Inside the callback, the int parameter id hides the String id
     * argument, so only the request chain uses the argument.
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
                    // Posts DeleteAssessDataEvent as parsed.
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteAssessDataEvent(data));
                    }
                });
    }

    /**
     * Deletes a performance template by assess_id.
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
                    // Posts DeleteAssessAddDataEvent without a status check.
                    private void getDeleteJobDatar(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeleteAssessAddDataEvent(data));
                    }
                });
    }
    /**
     * Deletes a salary record by payment_id.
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
                    // Posts DeletePayDataEvent as parsed, leaving the success check to the
                    // subscriber.
                    private void getDeletePayData(String json){
                        ModelData data = gson.fromJson(json,ModelData.class);
                        EventBus.getDefault().post(new DeletePayDataEvent(data));
                    }
                });
    }
}
