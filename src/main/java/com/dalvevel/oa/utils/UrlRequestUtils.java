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

/**
 * These are static helpers. Each one posts to a single endpoint with the token stored under TOKEN,
 * shows a toast on a network error, and dismisses requestDialog on both the error and response
 * paths. On success it posts the parsed result to the default EventBus. Callers get results only
 * through those events.
 */
public class UrlRequestUtils {

    private static final String TOKEN = "TOKEN";
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String LOGIN_TOUXIANG = "LOGIN_TOUXIANG";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * A single Gson instance is shared by every callback. Gson instances are thread-safe, so reuse
     * across requests is fine.
     */
    private static Gson gson = new Gson();
    private static JSONObject jsonObject;

    static public void setWorkAddKeHu(final Context context, String name, String adddress, String fax, String email, String contacts, String log,
                                      String level_ch, String level_en, String status, String teamId, String groudId,
                                      String remark, String zone, String group_id, String profession, String project_name, String project_sum, String check_in, String progress, String close_rate, final Dialog requestDialog) {
        System.out.println("区域：" + zone + ",部门id=" + group_id + ",行业=" + profession);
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
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("客户管理添加客户失败：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("客户管理添加客户成功内容是：" + response);
                // The body is handled before the dialog is dismissed, so the toast and event are
                // issued while the dialog is still showing.
                getWorkAddKeHu(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            private void getWorkAddKeHu(String response) {
                //客户管理添加客户接口
                ModelData addkehulist = gson.fromJson(response, ModelData.class);
                // Success is a status above zero. Zero or negative means the server refused the
                // request. In that case msg is shown and no event is posted, so subscribers only
                // ever see accepted adds.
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
     * One endpoint serves both the personal and the full customer list. type decides which event
     * the result is posted as, and the filters are sent as given.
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
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                DialogUIUtils.dismiss(requestDialog);
                System.out.println("获取客户管理list失败：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取客户管理list成功内容是：" + response);
                getWorkFragMyList(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            private void getWorkFragMyList(String response) {
                //客户管理我的list接口
                WorkFragMyListData mylist = gson.fromJson(response, WorkFragMyListData.class);
                // Matching is exact and case-sensitive. Only "mylist" and "allList" post an event,
                // and any other type posts nothing. The body status is not checked here, so failed
                // responses are posted as well.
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
     * This uses the same endpoint as setWorkFragMyList but fetches one customer by id. It posts
     * WorkFragMyListIdEvent only when status is above zero.
     */
    static public void setWorkFragMyListId(final Context context, String type, String id, final Dialog requestDialog) {
        //客户管理我的list接口
        OkHttpUtils.post().url(UrlManagerUtils.URL_WorkFragMyList).
                addParams("token", CacheUtils.getString(context, TOKEN, null)).
                addParams("type", type).
                addParams("team_id", CacheUtils.getString(context, WORKTEAMID, null)).
                addParams("id", id).
                build().execute(new StringCallback() {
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
     * customerId selects between all records (empty) and one customer's records. See the branch in
     * the callback below.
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

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取客户跟进成功内容是：" + response);
                getWorkFragMyListGenJin(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            private void getWorkFragMyListGenJin(String response) {
                WorkFragMyListGenJinData genjinlist = gson.fromJson(response, WorkFragMyListGenJinData.class);
                if (genjinlist.status > 0) {
                    // An empty customerId asks for all follow-up records and posts
                    // WorkFragMyListGenJinEvent. Any other value is treated as a single customer's
                    // records and posts WorkFragMyListGenJinFenEvent. Subscribers must listen to
                    // the right one.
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

            private void getWorkFragMyListGenJin(String response) {
                WorkFragInfoProjectData infoprojectdata = gson.fromJson(response, WorkFragInfoProjectData.class);
                // The event is posted whatever status the body carries, so subscribers have to
                // check status and msg themselves.
                EventBus.getDefault().post(new WorkFragInfoProjectEvent(infoprojectdata));
            }
        });
    }

    /**
     * customerId is sent without `+ ""`, unlike log, so it is passed exactly as given.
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

            @Override
            public void onResponse(String response, int id) {
                System.out.println("添加新的跟进记录成功：" + response);
                getaddCustomerLog(response);
                DialogUIUtils.dismiss(requestDialog);
            }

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
     * This sends a leave application as a JSON body. The token travels inside the body rather than
     * as a form parameter.
     */
    static public void setRsQinJia(final Context context, String title, String teamId, String group_id,
                                   String start_date, String end_date, String day, String start_notice,
                                   final JSONObject user_id, final JSONObject to_list, final String userId, final Dialog requestDialog) {
        //请假申请
        final JSONObject jsonObject = new JSONObject();
        // The token is read once and kept so the same value is both sent and masked in the log.
        final String token = CacheUtils.getString(context, TOKEN, null);
        // If a put throws, the keys after it are skipped, but the request below still goes out
        // with whatever was added so far.
        try {
            jsonObject.put("token", token);
            jsonObject.put("title", title);
            jsonObject.put("teamId", teamId);
            jsonObject.put("startdate", start_date);
            jsonObject.put("enddate", end_date);
            // The JSON keys do not follow the parameter names: day is sent as type, start_notice
            // as content, userId as applyType, user_id as approver and to_list as ccp.
            jsonObject.put("type", day);
            jsonObject.put("content", start_notice);
            jsonObject.put("applyType", userId);
            jsonObject.put("approver", user_id);
            // user_id and to_list are nested as JSON objects, which is why this call posts a JSON
            // body instead of form parameters.
            jsonObject.put("ccp", to_list);
            jsonObject.put("groupId", group_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the token is masked in the log output
        String logContent = jsonObject.toString();
        // JSONObject.quote escapes the token the same way toString writes it, so the replace finds
        // it in the body text. For example, a token a/b appears as "a\/b" in both and becomes
        // "***". Any other value equal to the token is masked too. The empty and null cases are
        // skipped: replacing the quoted empty string would blank every empty value, and a null
        // token is never written as a key at all.
        if (token != null && !token.isEmpty()) {
            logContent = logContent.replace(JSONObject.quote(token), "\"***\"");
        }
        System.out.println("人事申请internet：" + logContent);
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

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("人事申请内容成功：" + response);
                        getRsQinJia(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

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
     * This loads the workplace for teamId and, as a side effect, refreshes the cached WORKTEAMID
     * used by other calls.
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
                System.out.println("获取工作台失败：" + e.toString());
                DialogUIUtils.dismiss(requestDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                System.out.println("获取工作台成功内容是：" + response);
                getWorkPlace(response);
                DialogUIUtils.dismiss(requestDialog);
            }

            private void getWorkPlace(String response) {
                WorkPlaceData workplacedata = gson.fromJson(response, WorkPlaceData.class);
                if (workplacedata.status > 0) {
                    System.out.println("获取工作台send图片是：" + workplacedata.img_url);
                    // The team id is cached only when teams.team_info is present.
                    // setWorkFragMyListId reads this WORKTEAMID value, so it uses the team from
                    // the last workplace load that had team info. Before such a load, the cached
                    // value is null.
                    if (workplacedata.teams.team_info != null) {
                        System.out.println("工作台(WorkSpace)首页存的团队id是：" + workplacedata.team_id);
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
     * This loads the department list for teamId. The form key here is teamId, not team_id as in
     * the other calls.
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
                System.out.println("获取部门成功内容是：" + response);
                getRsBuMen(response);
                DialogUIUtils.dismiss(requestDialog);
            }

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

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("删除团队成员成功内容是："+response);
                        // This parses a ModelData delete result, not department data, despite the
                        // method name it shares with setRsBuMen.
                        getRsBuMen(response);
                        DialogUIUtils.dismiss(requestDialog);
                    }

                    private void getRsBuMen(String response) {
                        ModelData managerDeleteCantactData = gson.fromJson(response, ModelData.class);
                        // Only a status above zero posts ManagerDeleteCantactEvent. In both cases
                        // the server's msg is shown.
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
}
