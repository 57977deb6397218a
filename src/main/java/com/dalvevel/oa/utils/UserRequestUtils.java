/*
 * Wraps each user, team, contact, upload and chat request in a static method that sends one HTTP
 * POST through OkHttpUtils and returns at once, leaving the result to asynchronous callbacks.
 * Requests are either form posts or JSON string posts built from org.json objects, and most of
 * them carry the session token read from CacheUtils under TOKEN. When a response arrives, the
 * callback parses the body with Gson into a model whose status above zero means success. It then
 * usually toasts the server msg and, for most calls, posts a matching EventBus event for screens
 * to receive. Login and both registration paths write the session, chat credentials, profile and
 * first team into CacheUtils before posting their event, and logout resets those keys, so
 * token-bearing calls read what those paths stored. Any progress dialog passed in is dismissed on
 * the error path and after parsing on the response path.
 */
package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.CantactBuMenListEvent;
import com.dalvevel.oa.event.CantactListEvent;
import com.dalvevel.oa.event.CantactLookListEvent;
import com.dalvevel.oa.event.CantactRenBianJiEvent;
import com.dalvevel.oa.event.CantactTeamListEvent;
import com.dalvevel.oa.event.CantactiCreatBuMenEvent;
import com.dalvevel.oa.event.ConversationEvent;
import com.dalvevel.oa.event.CreatTeamEvent;
import com.dalvevel.oa.event.DuanXingEvent;
import com.dalvevel.oa.event.EditGroupEevent;
import com.dalvevel.oa.event.FinPassWordEvent;
import com.dalvevel.oa.event.LoginEvent;
import com.dalvevel.oa.event.LoginOutEvent;
import com.dalvevel.oa.event.MaTeamAndRenYuanEvent;
import com.dalvevel.oa.event.ModelData;
import com.dalvevel.oa.event.MyLoginCompanyEvent;
import com.dalvevel.oa.event.OtherConversationEvent;
import com.dalvevel.oa.event.TouXiangMoreEvent;
import com.dalvevel.oa.event.TouXiangUpdateEvent;
import com.dalvevel.oa.event.UpdataNameEvent;
import com.dalvevel.oa.event.UpdataTeamNameEvent;
import com.dalvevel.oa.event.WorkSaleReturnAddEvent;
import com.dalvevel.oa.event.ZhuCheEvent;
import com.dalvevel.oa.model.CantactBuMenLisData;
import com.dalvevel.oa.model.CantactListData;
import com.dalvevel.oa.model.CantactLookListData;
import com.dalvevel.oa.model.CantactRenBianJiData;
import com.dalvevel.oa.model.CantactTeamListData;
import com.dalvevel.oa.model.ConversationData;
import com.dalvevel.oa.model.CreatTeamData;
import com.dalvevel.oa.model.LoginData;
import com.dalvevel.oa.model.MaTeamAndRenYuanData;
import com.dalvevel.oa.model.MyLoginCompanyData;
import com.dalvevel.oa.model.TouXiangMoreData;
import com.dalvevel.oa.model.TouXiangUpdateData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户相关接口请求工具类
 */

public class UserRequestUtils {
    /**
     * Keys for values kept in CacheUtils. Login and both registration paths write them, logout
     * sets most of them to null, and other requests read TOKEN and WORKTEAMID. Changing a key's
     * text therefore leaves values stored under the old text unreachable from this class.
     */
    private static final String LOGIN_NAME = "LOGIN_NAME";
    private static final String LOGIN_NAME_TOW = "LOGIN_NAME_TOW";
    private static final String LOGIN_NAME_Three = "LOGIN_NAME_Three";
    private static final String LOGIN_TOUXIANG = "LOGIN_TOUXIANG";
    private static final String LOGIN_TOUXIANG_COMPANY = "LOGIN_TOUXIANG_COMPANY";
    private static final String LOGIN_USER_NAME = "LOGIN_USER_NAME";
    private static final String TOKEN = "TOKEN";
    private static final String TOKEN_RY = "TOKEN_RY";
    private static final String UID_RY = "UID_RY";
    private static final String WORKTEAMID = "WORKTEAMID";
    /**
     * Shared Gson instance used by most of the callbacks to turn the response text into a model.
     * Gson keeps no per-call state, so one instance can serve every request here.
     */
    private static Gson gson = new Gson();

    /**
     * 获取短信验证码
     */
    public static void setLoginDuanXing(final Context context, final String mobile, int scene) {
        // Sends mobile and scene as form fields with the library's default timeout, since no
        // connTimeOut is set here. The method takes no dialog, so neither callback has anything to
        // dismiss.
        String url = "http://oa.example/OAboli/index.php/api/User/sendSMS";
        // execute enqueues the call and returns immediately. The result reaches the code only
        // through onError or onResponse, which is why the method itself returns nothing.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("scene", scene + "")
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or HTTP failure the user sees a generic message and no
                        // event is posted, so DuanXingEvent subscribers hear nothing about this
                        // attempt.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
                        System.out.println("获取注册短信失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取注册短信成功内容是：" + response);
                        // The response text is parsed inside the callback, so any toast or event
                        // happens only after the request has completed.
                        getLoginDuanXing(response);
                    }

                    // 解析数据
                    public void getLoginDuanXing(String response) {
                        // A fresh Gson is built here instead of using the shared field; the parsed
                        // ModelData is the same either way.
                        ModelData downdata = new Gson().fromJson(response, ModelData.class);
                        // A status above zero counts as success. Zero or any negative status takes
                        // the else branch, where only the server msg is shown.
                        if (downdata.status > 0) {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            // DuanXingEvent is posted only after a successful send, and it carries
                            // the whole parsed model rather than just the message.
                            EventBus.getDefault().post(new DuanXingEvent(downdata));
                            System.out.println("获取注册send短信内容是：" + downdata.msg);
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 注册
     */
    public static void setZhuChe(final Context context, final String nickname, final String mobile, final String verifyCode,
                                 final String password, final String confirmPassword, final Dialog mRequestDialog) {
        // Passwords are masked in this log line, but nickname, code and mobile are printed exactly
        // as given.
        System.out.println("注册intent昵称=" + nickname + ",验证码code=" + verifyCode + "，手机号=" + mobile + "，第1次密码1=***"
                + "，确认密码2=***");
        // Registration is a form post of nickname, mobile, code and both passwords. The call built
        // below gets a 30 000 ms connect timeout instead of the library default.
        String url = "http://oa.example/OAboli/index.php/api/user/register";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("nickname", nickname)
                .addParams("mobile", mobile)
                .addParams("code", verifyCode)
                .addParams("password", password)
                .addParams("confirmPassword", confirmPassword)
                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed on failure as well, so the progress UI closes
                        // whether the request fails or returns.
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("注册失败内容是：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("注册成功内容是：" + response);
                        // Parsing and caching run before the dialog is dismissed, so by the time
                        // the dialog closes the cache already holds the new session.
                        getZhuChe(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getZhuChe(String response) {
                        // LoginData is also parsed by login and by company registration, so a
                        // change to the response shape affects all three parsers.
                        LoginData updata = gson.fromJson(response, LoginData.class);
                        if (updata.status > 0) {
                            // The app token is stored first. Later requests read it back under
                            // TOKEN and send it as their token parameter or JSON key.
                            CacheUtils.putString(context, TOKEN, updata.token);
                            // connectRY and userInfo are read directly on success, so a successful
                            // response is expected to contain both objects.
                            CacheUtils.putString(context, TOKEN_RY, updata.connectRY.token);
                            CacheUtils.putString(context, UID_RY, updata.connectRY.userId);//融云账号的唯一id

                            // The nickname is written outside the team check, so it is cached even
                            // when the team list is empty.
                            CacheUtils.putString(context, LOGIN_NAME, updata.userInfo.nickname);
                            // Only the first entry of teamInfo is cached. With an empty list, the
                            // three team keys keep whatever values an earlier session left in the
                            // cache.
                            if (updata.teamInfo.isEmpty() == false) {
                                CacheUtils.putString(context, LOGIN_NAME_TOW, updata.teamInfo.get(0).manager);
                                CacheUtils.putString(context, LOGIN_NAME_Three, updata.teamInfo.get(0).teamName);
                                CacheUtils.putString(context, WORKTEAMID, updata.teamInfo.get(0).teamId);
                            }
                            CacheUtils.putString(context, LOGIN_USER_NAME, updata.userInfo.username);
                            CacheUtils.putString(context, LOGIN_TOUXIANG, updata.userInfo.headimg);
                            // ZhuCheEvent is posted after every cache write, so a subscriber can
                            // read the new session from CacheUtils as soon as it is notified.
                            EventBus.getDefault().post(new ZhuCheEvent(updata));
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("注册成功send内容是：" + updata.msg);
                        } else {
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 登录
     */
    public static void setLogin(final Context context, final String mobile, final String password, final Dialog mRequestDialog) {
        // Login is a form post of mobile and password with a 30 000 ms connect timeout. No token
        // is sent, because this call is what produces one.
        String url = "http://oa.example/OAboli/index.php/api/user/login";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("mobile", mobile)
                .addParams("password", password)
                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // A failed login leaves the cache untouched, so any session stored earlier
                        // stays in place.
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("登录失败内容是：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("登录成功内容是：" + response);
                        // The order matches registration: parse and cache first, then dismiss the
                        // dialog.
                        getLogin(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getLogin(String response) {
                        // The response is parsed into LoginData, the same model that both
                        // registration callbacks use.
                        LoginData updata = gson.fromJson(response, LoginData.class);
                        // On a status above zero the full session is cached. Otherwise only the
                        // server msg is toasted and the cache stays as it was.
                        if (updata.status > 0) {
                            CacheUtils.putString(context, TOKEN, updata.token);//登录的token
                            CacheUtils.putString(context, TOKEN_RY, updata.connectRY.token);//融云账号的token,用于登录融云
                            CacheUtils.putString(context, UID_RY, updata.connectRY.userId);//融云账号的唯一id

                            CacheUtils.putString(context, LOGIN_NAME, updata.userInfo.nickname);
                            // With several teams, index 0 decides the manager, team name and
                            // WORKTEAMID. For example, a response listing teams A then B caches
                            // A's three values and ignores B.
                            if (updata.teamInfo.isEmpty() == false) {
                                CacheUtils.putString(context, LOGIN_NAME_TOW, updata.teamInfo.get(0).manager);//团队管理者
                                CacheUtils.putString(context, LOGIN_NAME_Three, updata.teamInfo.get(0).teamName);//团队名称
                                CacheUtils.putString(context, WORKTEAMID, updata.teamInfo.get(0).teamId);//团队id
                            }
                            CacheUtils.putString(context, LOGIN_USER_NAME, updata.userInfo.username);//登录账号
                            CacheUtils.putString(context, LOGIN_TOUXIANG, updata.userInfo.headimg);//登录头像
                            // LoginEvent is posted only after the cache is filled, so subscribers
                            // may read TOKEN and WORKTEAMID straight away.
                            EventBus.getDefault().post(new LoginEvent(updata));
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("登录成功send内容是：" + updata.msg);
                        } else {
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    public static void setLoginOut(final Context context, final Dialog mRequestDialog) {
        // Logout sends the cached token as its only form field. If no token was stored, getString
        // returns the null default given here.
        String url = "http://oa.example/OAboli/index.php/api/user/logout";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps every cached key, so the app still holds the
                        // session locally after a network error.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("退出登录失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("退出登录成功内容是：" + response);
                        // The cached session is reset inside the parse step, which runs before the
                        // dialog is dismissed.
                        getLoginOut(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getLoginOut(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        // The local session is cleared only when the server reports success. On
                        // any other status the cached values stay and only the msg is toasted.
                        if (downdata.status > 0) {
                            System.out.println("退出登录send内容是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            // Each listed key is overwritten with null. LOGIN_TOUXIANG_COMPANY,
                            // which the licence uploads write, is not in this list and keeps its
                            // value.
                            CacheUtils.putString(context, TOKEN, null);//登录的token
                            CacheUtils.putString(context, WORKTEAMID, null);//团队id
                            CacheUtils.putString(context, TOKEN_RY, null);//融云账号的token,用于登录融云
                            CacheUtils.putString(context, UID_RY, null);//融云账号的唯一id

                            CacheUtils.putString(context, LOGIN_NAME, null);
                            CacheUtils.putString(context, LOGIN_NAME_TOW, null);//团队管理者
                            CacheUtils.putString(context, LOGIN_NAME_Three, null);//团队名称
                            CacheUtils.putString(context, WORKTEAMID, null);//团队id
                            CacheUtils.putString(context, LOGIN_USER_NAME, null);//登录账号
                            CacheUtils.putString(context, LOGIN_TOUXIANG, null);//登录头像

                            // LoginOutEvent is posted after the reset, so subscribers that read
                            // the cache see the cleared values.
                            EventBus.getDefault().post(new LoginOutEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 重置密码或者找回登录密码
     */
    public static void setFinPassWord(final Context context, final String mobile, final String authCode, final String password,
                                      final String confirmPassword, final Dialog mRequestDialog) {
        // Password reset posts mobile, authcode and both passwords as form fields with a 30 000 ms
        // connect timeout. It sends no token, so it does not depend on cached login state.
        String url = "http://oa.example/OAboli/index.php/api/user/findpwd";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("mobile", mobile)
                .addParams("authcode", authCode)
                .addParams("password", password)
                .addParams("confirmPassword", confirmPassword)
                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("找回密码失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("找回密码成功内容是：" + response);
                        // Nothing is cached by this request, so dismissing the dialog after
                        // parsing only closes the progress UI.
                        getFinPassWord(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getFinPassWord(String response) {
                        // A successful reset toasts and posts FinPassWordEvent but changes nothing
                        // in the cache.
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        if (downdata.status > 0) {
                            System.out.println("退出登录send内容是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FinPassWordEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 创建团队
     */

    public static void setCreatTeam(final Context context, final String teamName, final String teamScale,
                                    final JSONObject teamMemberList, final Dialog mRequestDialog) {
        System.out.println("1.创建团队接收名称teamName=" + teamName + ",人数teamScale=" + teamScale + ",teamMemberList=" + teamMemberList);
        // The body is a JSON object instead of form fields, so teamMemberList travels as a nested
        // JSON object rather than as a string.
        JSONObject customData = new JSONObject();
        // put can throw JSONException. The catch only prints it, and the request is still sent
        // with the keys that were put before the failure.
        try {
            // With no stored token the value is null, and org.json's put with a null value removes
            // the key, so the body then has no token field at all.
            customData.put("token", CacheUtils.getString(context, TOKEN, null));//登录的token
            customData.put("teamName", teamName);//团队名称
            customData.put("teamScale", teamScale);//团队人数规模
            customData.put("teamMemberList", teamMemberList);//团队成员id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("2.创建团队接收传递过来的是：" + customData.toString());

        // This is a JSON string post with an explicit UTF-8 media type, so non-ASCII team names
        // are sent as UTF-8 bytes.
        String url = "http://oa.example/OAboli/index.php/api/team/create";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(customData.toString())
                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // On failure no CreatTeamEvent is posted, so screens waiting for the new
                        // team get only the toast.
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("创建团队失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("创建团队成功内容是：" + response);
                        getCreatTeam(response);
                        // The dialog stays open until parsing and any event delivery have
                        // finished.
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCreatTeam(String response) {
                        // The response is parsed as CreatTeamData. On success it is toasted and
                        // the whole model is posted as CreatTeamEvent.
                        CreatTeamData downdata = gson.fromJson(response, CreatTeamData.class);
                        if (downdata.status > 0) {
                            System.out.println("创建团队send内容是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new CreatTeamEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 团队添加成员
     */

    public static void setCreatTeam_Add_Dalao(final Context context, final String teamId, final JSONObject teamMemberList,
                                              final Dialog mRequestDialog) {
        System.out.println("1.创建团队接收名称team_id=" + teamId + ",teamMemberList=" + teamMemberList);
        // Builds a JSON body with token, team_id and the member list. No teamName or teamScale
        // keys are put.
        JSONObject customData = new JSONObject();
        try {
            customData.put("token", CacheUtils.getString(context, TOKEN, null));//登录的token
            // teamId + "" turns a null teamId into the text null instead of removing the key, so
            // team_id is still present in the body.
            customData.put("team_id", teamId + "");//团队id
            customData.put("teamMemberList", teamMemberList);//团队成员id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("团队添加成员：" + customData.toString());

        // Uses the same endpoint string as setCreatTeam. The two methods differ only in the body
        // they send and in what they do with the response.
        String url = "http://oa.example/OAboli/index.php/api/team/create";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(customData.toString())
                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("团队添加成员失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("团队添加成员成功内容是：" + response);
                        // getCreatTeam here belongs to this callback and is separate from
                        // setCreatTeam's method of the same name.
                        getCreatTeam(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCreatTeam(String response) {
                        CreatTeamData downdata = gson.fromJson(response, CreatTeamData.class);
                        // Success only toasts; unlike team creation, no event is posted, so
                        // screens learn the result only through the toast.
                        if (downdata.status > 0) {
                            System.out.println("团队添加成员send内容是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 添加联系人
     */
    public static void setCantactAdd(final Context context, final String name, final String mobile, final Dialog mRequestDialog) {
        // Adding a contact is a form post of token, name and mobile, using the library's default
        // timeout.
        String url = "http://oa.example/OAboli/index.php/api/userBook/contactAdd";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("name", name)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // This failure log leaves out the exception, unlike most other onError
                        // handlers in this class.
                        System.out.println("添加联系人失败");
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("添加联系人成功内容是：" + response);
                        getCantactAdd(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactAdd(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        // Both branches toast the server msg and no event is posted, so no
                        // subscriber is told to refresh a contact list by this call.
                        if (downdata.status > 0) {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("添加联系人send内容是：" + downdata.msg);
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 获取联系人list
     */
    public static void setCantactList(final Context context, final Dialog mRequestDialog) {
        // Sends only the token; the contact page comes back as CantactListData.
        String url = "http://oa.example/OAboli/index.php/api/userBook/contactPage";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before logging, so the progress UI closes even
                        // if logging is slow.
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("获取联系人list失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取联系人list成功：" + response);
                        getCantactList(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactList(String response) {
                        CantactListData downdata = gson.fromJson(response, CantactListData.class);
                        // A successful fetch posts CantactListEvent without a toast; only a
                        // failure shows the server msg.
                        if (downdata.status > 0) {
                            System.out.println("获取联系人send内容是：" + downdata.msg);
                            EventBus.getDefault().post(new CantactListEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取管理团队list
     */
    public static void setCantactTeamList(final Context context, final String teamId, final Dialog mRequestDialog) {

        // Team details are requested with token and teamId. teamId + "" sends the text null when
        // teamId is null.
        String url = "http://oa.example/OAboli/index.php/api/team/teamDetail";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("teamId", teamId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("管理团队list获取失败");
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        System.out.println("System.out管理团队list获取成功:" + response);
                        // The body is also written to Logcat at error level through Log.e, in
                        // addition to standard output.
                        Log.e("Log.e管理团队list获取成功:", response);
                        getCantactTeamList(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactTeamList(String response) {
                        // The parsed CantactTeamListData reaches screens only through
                        // CantactTeamListEvent, and only when status is above zero.
                        CantactTeamListData downdata = gson.fromJson(response, CantactTeamListData.class);
                        if (downdata.status > 0) {
                            System.out.println("管理团队list发送send内容是:" + downdata.msg);
                            EventBus.getDefault().post(new CantactTeamListEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取管理部门和成员的list
     */
    public static void setMaTeamAndRenYuan(final Context context, final int id, final Dialog mRequestDialog) {
        // The int id is sent as its decimal text; for example, 15 becomes the field value 15.
        String url = "http://oa.example/OAboli/index.php/api/team/myMemberList";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    // onError and onResponse take their own int id, the library's request id,
                    // which shadows the method's id argument. The argument is used only while the
                    // request is being built.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("管理部门和成员获取list失败");
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("管理部门和成员获取list成功:" + response);
                        getMaTeamAndRenYuan(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getMaTeamAndRenYuan(String response) {
                        MaTeamAndRenYuanData updata = gson.fromJson(response, MaTeamAndRenYuanData.class);
                        if (updata.status > 0) {
                            // This log prints the whole response body rather than just msg.
                            System.out.println("管理部门和成员获取list测试send内容是:" + response);
                            // The parsed model goes out as MaTeamAndRenYuanEvent; a failure only
                            // toasts and posts nothing.
                            EventBus.getDefault().post(new MaTeamAndRenYuanEvent(updata));
                        } else {
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取成员信息用于编辑
     */
    public static void setCantactRenBianJi(final Context context, final String uid, final String teamId, final Dialog mRequestDialog) {
        // uid and team_id are sent exactly as given, without the + "" conversion that other
        // methods apply.
        String url = "http://oa.example/OAboli/index.php/api/team/getUserInfo";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("uid", uid)
                .addParams("team_id", teamId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        // The failure log includes the exception text, so timeouts and connection
                        // errors can be told apart in the output.
                        System.out.println("编辑成员信息失败" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("编辑成员信息内容是：" + response);
                        getCantactRenBianJi(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactRenBianJi(String response) {
                        CantactRenBianJiData downdata = gson.fromJson(response, CantactRenBianJiData.class);
                        // The member data for editing reaches screens only through
                        // CantactRenBianJiEvent, and only on success.
                        if (downdata.status > 0) {
                            System.out.println("编辑成员信息send内容是：" + downdata.msg);
                            EventBus.getDefault().post(new CantactRenBianJiEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 修改团队名字
     */
    public static void setUpdataTeamName(final Context context, final String teamId, final String teamName, final Dialog mRequestDialog) {
        System.out.println("请求修改团队名称：teamId=" + teamId + ",teamName=" + teamName);
        // Renaming a team is a form post of token, teamId and teamName, using the default timeout.
        String url = "http://oa.example/OAboli/index.php/api/team/changeTeamName";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("teamId", teamId + "")
                .addParams("teamName", teamName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("修改团队名字失败" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("修改团队名字成功内容是：" + response);
                        getUpdataTeamName(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getUpdataTeamName(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        // Success toasts and posts UpdataTeamNameEvent. The cached team name under
                        // LOGIN_NAME_Three is not updated by this call.
                        if (downdata.status > 0) {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("修改团队名字send内容是：" + response);
                            EventBus.getDefault().post(new UpdataTeamNameEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 管理部门创建部门
     */
    public static void setCantactCreatBuMen(final Context context, final String teamId,
                                            final String groupName, final JSONObject teamUid, final String team_child_id,
                                            final Dialog mRequestDialog) {
        System.out.println("团队id=" + teamId + "创建部门：部门名称=" + groupName + ",负责人id=" + teamUid + ",部门id=" + team_child_id);
        // The body is JSON so that teamUid can travel as a nested object alongside the plain
        // string fields.
        JSONObject customData = new JSONObject();
        try {
            customData.put("token", CacheUtils.getString(context, TOKEN, null));
            // teamId and groupName go through + "", so a null in either becomes the text null.
            // team_child_id is put as is, so a null there removes the key.
            customData.put("teamId", teamId + "");
            customData.put("groupName", groupName + "");
            customData.put("teamUid", teamUid);
            customData.put("team_child_id", team_child_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("创建部门传递规则:" + customData.toString());

        // The endpoint comes from UrlManagerUtils instead of a literal in this file.
        String url = UrlManagerUtils.URL_CantactCreatBuMen;

        // No connTimeOut is set, so this JSON post uses the library's default timeout.
        OkHttpUtils.postString().url(url)
                .content(customData.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("管理部门创建部门失败" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("管理部门创建部门成功内容是：" + response);
                        getCantactCreatBuMen(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactCreatBuMen(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        if (downdata.status > 0) {
                            System.out.println("管理部门创建部门send内容是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            // The event fires only when team_child_id is the empty string. With
                            // any other value the call toasts success but posts nothing; for
                            // example, team_child_id 7 produces only a toast.
                            if (team_child_id.equals("")) {
                                EventBus.getDefault().post(new CantactiCreatBuMenEvent(downdata));
                            }
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取部门列表
     */
    public static void setCantactBuMenList(final Context context, final String id, final Dialog mRequestDialog) {
        // Fetching departments posts token and id as form fields to the UrlManagerUtils endpoint.
        String url = UrlManagerUtils.URl_CantactBuMenList;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    // The callback's int id shadows the method's String id, so inside these
                    // callback methods id means the request id.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("获取部门列表失败：" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取部门列表成功内容是：" + response);
                        getCantactBuMenList(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactBuMenList(String response) {
                        CantactBuMenLisData downdata = gson.fromJson(response, CantactBuMenLisData.class);
                        // CantactBuMenListEvent is posted silently on success; only a failure
                        // status produces a toast.
                        if (downdata.status > 0) {
                            System.out.println("获取部门列表send内容是：" + downdata.msg);
                            EventBus.getDefault().post(new CantactBuMenListEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取某个团队下的所有联系人（队员）
     */
    public static void setCantactLookList(final Context context, final String teamId, final Dialog mRequestDialog) {
        System.out.println("(团队id下的联系人)team_id=" + teamId);
        // Fetching a team's members posts token and team_id, with team_id sent exactly as passed.
        String url = UrlManagerUtils.URL_CantactLookList;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("team_id", teamId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("获取(申请)联系人list失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("获取(申请)联系人list成功：" + response);
                        // getCantactList here parses CantactLookListData, not the contact-list
                        // model that setCantactList uses.
                        getCantactList(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCantactList(String response) {
                        CantactLookListData downdata = gson.fromJson(response, CantactLookListData.class);
                        if (downdata.status > 0) {
                            System.out.println("获取联系人send内容是：" + downdata.msg);
                            // Success posts CantactLookListEvent, a different event type from the
                            // plain contact list, so the two fetches reach different subscribers.
                            EventBus.getDefault().post(new CantactLookListEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 修改个人资料昵称
     */
    public static void setUpdataName(final Context context, final String nickname, String sex, String birthday, final Dialog mRequestDialog) {
        System.out.println("请求修改个人资料昵称：昵称nickname=" + nickname + ",sex=" + sex + ",birthday=" + birthday);
        String url = UrlManagerUtils.URL_UpdataName;
        // Each value goes through + "", so a null sex or birthday is sent as the text null rather
        // than left out.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .addParams("nickname", nickname + "")
                .addParams("sex", sex + "")
                .addParams("birthday", birthday + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("修改个人资料失败" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("修改个人资料成功内容是：" + response);
                        getUpdataTeamName(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getUpdataTeamName(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        if (downdata.status > 0) {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("修改个人资料send内容是：" + downdata.msg);
                            // The event is posted before LOGIN_NAME is updated. EventBus delivers
                            // to posting-thread subscribers during post, so those subscribers
                            // still read the previous nickname from the cache.
                            EventBus.getDefault().post(new UpdataNameEvent(downdata));
                            // Only the nickname is cached. sex and birthday are sent to the server
                            // but not stored locally.
                            CacheUtils.putString(context, LOGIN_NAME, nickname);//昵称
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 单个文件上传
     */
    public static void setTouXiangUpdate(final Context context, File file,
                                         final Dialog mRequestDialog) {
        System.out.println("头像==" + file);
        // This is a multipart form post: the file goes under the field files with the fixed name
        // touxiang.png whatever its real type, and the token is a text field.
        String url = UrlManagerUtils.URL_TOUXIANG_UPDATE;
        OkHttpUtils
                .post()
                .url(url)
                .addFile("files", "touxiang.png", file)
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
                        System.out.println("头像上传失败：" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("头像上传内容是：" + response);
                        CommitOrder(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // CommitOrder belongs to this callback only; each upload method defines its
                    // own.
                    public void CommitOrder(String response) {
                        TouXiangUpdateData downdata = new Gson().fromJson(response, TouXiangUpdateData.class);
                        if (downdata.status > 0) {
                            // The returned filePath replaces LOGIN_TOUXIANG before the event is
                            // posted, so subscribers that read the cache get the new image path.
                            CacheUtils.putString(context, LOGIN_TOUXIANG, downdata.filePath);//登录头像
                            EventBus.getDefault().post(new TouXiangUpdateEvent(downdata));
                            System.out.println("头像上传测试item是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * 图片多图上传
     */
    public static void setTouXiangMore(final Context context, List<File> file,
                                       final Dialog mRequestDialog) {
        System.out.println("多图==" + file);
        String url = UrlManagerUtils.URL_TouXiangMore;
        // The builder is kept in a variable so the loop can add file parts before the token and
        // the build step.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        // At most nine files are attached. With 12 files, i runs from 0 to 8 and three are left
        // out; an empty list sends only the token.
        for (int i = 0; i < file.size() && i < 9; i++) {
            // Every part shares the field name files and gets a numbered name; for example, the
            // third file becomes touxiangmore2.png.
            builder.addFile("files", "touxiangmore" + i + ".png", file.get(i));
        }
        builder
                .addParams("token", CacheUtils.getString(context, TOKEN, null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
                        System.out.println("多图上传失败：" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("多图上传内容是：" + response);
                        CommitOrder(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    public void CommitOrder(String response) {
                        TouXiangMoreData downdata = new Gson().fromJson(response, TouXiangMoreData.class);
                        if (downdata.status > 0) {
                            // Success posts TouXiangMoreEvent with the parsed model. Nothing is
                            // cached, unlike the single-image upload.
                            EventBus.getDefault().post(new TouXiangMoreEvent(downdata));
                            System.out.println("多图是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * 营业执照图片图片上传
     */
    public static void setMyLoginCompany(final Context context, File file,
                                         final Dialog mRequestDialog) {
        // The licence upload sends only the file part, with no token field, so it does not read
        // the cached session.
        String url = UrlManagerUtils.URL_MyLoginCompany;

        OkHttpUtils.post()
                .url(url)
                .addFile("files", "touxiang.png", file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
                        System.out.println("营业执照上传失败：" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("营业执照上传内容是：" + response);
                        CommitOrder(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    public void CommitOrder(String response) {
                        MyLoginCompanyData downdata = new Gson().fromJson(response, MyLoginCompanyData.class);
                        if (downdata.status > 0) {
                            // filePath is cached under LOGIN_TOUXIANG_COMPANY before
                            // MyLoginCompanyEvent is posted, so subscribers can read it from the
                            // cache.
                            CacheUtils.putString(context, LOGIN_TOUXIANG_COMPANY, downdata.filePath);//营业执照图片
                            EventBus.getDefault().post(new MyLoginCompanyEvent(downdata));
                            System.out.println("营业执照上传测试item是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * 营业执照图片图片上传
     */
    public static void setMyLoginCompany(final Context context, File file, int listNum,
                                         final Dialog mRequestDialog) {
        // This overload also sends list_num as decimal text. Its response handling is the same as
        // in the version without it.
        String url = UrlManagerUtils.URL_MyLoginCompany;

        OkHttpUtils.post()
                .url(url)
                .addFile("files", "touxiang.png", file)
                .addParams("list_num", listNum + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
                        System.out.println("营业执照上传失败：" + e.toString());
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("营业执照上传内容是：" + response);
                        CommitOrder(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    public void CommitOrder(String response) {
                        MyLoginCompanyData downdata = new Gson().fromJson(response, MyLoginCompanyData.class);
                        if (downdata.status > 0) {
                            // Both overloads write the same key, so the most recent successful
                            // upload from either one decides the cached path.
                            CacheUtils.putString(context, LOGIN_TOUXIANG_COMPANY, downdata.filePath);//营业执照图片
                            EventBus.getDefault().post(new MyLoginCompanyEvent(downdata));
                            System.out.println("营业执照上传测试item是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * sdk获取聊天消息
     */
    public static void setConversation(final Context context, JSONObject uid) {
        // uid is a JSON object nested in the body next to the token, not a single id string.
        JSONObject customData = new JSONObject();
        try {
            customData.put("token", CacheUtils.getString(context, TOKEN, null));
            customData.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("sdk获取聊天消息：" + customData.toString());


        // No dialog and no timeout override: the request runs with library defaults, and a failure
        // shows up only as a toast.
        String url = UrlManagerUtils.URL_Conversation;
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(customData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("sdk获取聊天消息失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("sdk获取聊天消息成功内容是：" + response);
                        getLoginOut(response);
                    }

                    // 解析数据
                    private void getLoginOut(String response) {
                        // Success posts ConversationEvent. setOtherConversation posts
                        // OtherConversationEvent for the same endpoint, so subscribers to one
                        // event type do not receive results from the other method's requests.
                        ConversationData downdata = gson.fromJson(response, ConversationData.class);
                        if (downdata.status > 0) {
                            System.out.println("sdk获取聊天消息send内容是：" + downdata.msg);
                            EventBus.getDefault().post(new ConversationEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * sdk获取聊天消息
     */
    public static void setOtherConversation(final Context context, JSONObject uid) {
        // Same body and endpoint as setConversation; the two methods differ only in the event type
        // posted on success.
        JSONObject customData = new JSONObject();
        try {
            customData.put("token", CacheUtils.getString(context, TOKEN, null));
            customData.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("sdk获取(other)聊天消息：" + customData.toString());


        String url = UrlManagerUtils.URL_Conversation;
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(customData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("sdk获取(other)聊天消息失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("sdk获取(other)聊天消息成功内容是：" + response);
                        getLoginOut(response);
                    }

                    // 解析数据
                    private void getLoginOut(String response) {
                        ConversationData downdata = gson.fromJson(response, ConversationData.class);
                        if (downdata.status > 0) {
                            System.out.println("sdk获取(other)聊天消息send内容是：" + downdata.msg);
                            // This post is what separates the method from setConversation, so
                            // changing the event type here merges the two streams of results.
                            EventBus.getDefault().post(new OtherConversationEvent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 分配部门
     */
    public static void setEditGroup(final Context context, JSONObject uid, String teamId,
                                    String groupId, final Dialog mRequestDialog) {
        // Builds a JSON body of token, uid, teamId and groupId, with uid as a nested JSON object.
        // A null teamId or groupId removes that key.
        JSONObject customData = new JSONObject();
        try {
            customData.put("token", CacheUtils.getString(context, TOKEN, null));
            customData.put("uid", uid);
            customData.put("teamId", teamId);
            customData.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("分配部门：" + customData.toString());


        // Assigning a department uses a 30 000 ms connect timeout, unlike the department-creation
        // request, which keeps the default.
        String url = UrlManagerUtils.URL_EditGroup;
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(customData.toString())
                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("分配部门失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("分配部门成功内容是：" + response);
                        getCreatTeam(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getCreatTeam(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        if (downdata.status > 0) {
                            System.out.println("分配部门send内容是：" + downdata.msg);
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                            // EditGroupEevent is posted only on success, after the toast.
                            EventBus.getDefault().post(new EditGroupEevent(downdata));
                        } else {
                            Toast.makeText(context, downdata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 注册企业
     */
    public static void setZhuCheCompany(final Context context, final String nickname, final String mobile, final String verifyCode,
                                        final String password, final String confirmPassword, final String businessImg, final Dialog mRequestDialog) {
        System.out.println("注册intent昵称=" + nickname + ",验证码code=" + verifyCode + "，手机号=" + mobile + "，第1次密码1=***"
                + "，确认密码2=***");
        // Company registration sends the same form fields as setZhuChe, plus business_img.
        String url = UrlManagerUtils.URL_ZhuCheCompany;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("nickname", nickname)
                .addParams("mobile", mobile)
                .addParams("code", verifyCode)
                .addParams("password", password)
                .addParams("confirmPassword", confirmPassword)
                .addParams("business_img", businessImg)//营业执照图片地址

                .build()
                .connTimeOut(30 * 1000)//30秒超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        DialogUIUtils.dismiss(mRequestDialog);
                        System.out.println("企业注册失败内容是：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("企业注册成功内容是：" + response);
                        // As in the other session-producing calls, caching finishes before the
                        // dialog is dismissed.
                        getZhuChe(response);
                        DialogUIUtils.dismiss(mRequestDialog);
                    }

                    // 解析数据
                    private void getZhuChe(String response) {
                        // Parsing and caching match setZhuChe, and ZhuCheEvent is posted here too,
                        // so a subscriber cannot tell the two registrations apart by event type.
                        LoginData updata = gson.fromJson(response, LoginData.class);
                        if (updata.status > 0) {
                            CacheUtils.putString(context, TOKEN, updata.token);
                            CacheUtils.putString(context, TOKEN_RY, updata.connectRY.token);
                            CacheUtils.putString(context, UID_RY, updata.connectRY.userId);//融云账号的唯一id

                            CacheUtils.putString(context, LOGIN_NAME, updata.userInfo.nickname);
                            // As in login, only the first team is cached, and an empty team list
                            // leaves any earlier team keys unchanged.
                            if (updata.teamInfo.isEmpty() == false) {
                                CacheUtils.putString(context, LOGIN_NAME_TOW, updata.teamInfo.get(0).manager);
                                CacheUtils.putString(context, LOGIN_NAME_Three, updata.teamInfo.get(0).teamName);
                                CacheUtils.putString(context, WORKTEAMID, updata.teamInfo.get(0).teamId);
                            }
                            CacheUtils.putString(context, LOGIN_USER_NAME, updata.userInfo.username);
                            CacheUtils.putString(context, LOGIN_TOUXIANG, updata.userInfo.headimg);
                            EventBus.getDefault().post(new ZhuCheEvent(updata));
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                            System.out.println("企业注册成功send内容是：" + updata.msg);
                        } else {
                            Toast.makeText(context, updata.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 新增销售退货单
     */
    public static void setWorkSaleReturnAdd(final Context context, int type, String title, String contactId,
                                            JSONObject spr, JSONObject ccp, final Dialog dialog) {

        // The JSON body combines the cached session with the form values passed in.
        JSONObject customData = new JSONObject();
        try {
            customData.put("token", CacheUtils.getString(context, TOKEN, null));
            // team_id comes from WORKTEAMID, which is written only when a login or registration
            // returned at least one team. Otherwise the lookup gives null and put removes the key.
            customData.put("team_id", CacheUtils.getString(context, WORKTEAMID, null));
            // type goes out as decimal text, and contactId and title go through + "", so a null in
            // either becomes the text null.
            customData.put("type", type + "");
            customData.put("contact_id", contactId + "");
            customData.put("title", title + "");
            // spr and ccp are nested JSON objects; a null one is removed from the body by put.
            customData.put("spr", spr);
            customData.put("ccp", ccp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("新增退货单传递规则:" + customData.toString());

        String url = UrlManagerUtils.URL_WorkSaleReturnAdd;

        // No connTimeOut is set, so this request uses the library's default timeout.
        OkHttpUtils.postString().url(url)
                .content(customData.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure no WorkSaleReturnAddEvent is posted, so subscribers get an
                        // event only when a response body arrived.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        System.out.println("新增退货单失败" + e.toString());
                        DialogUIUtils.dismiss(dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("新增退货单成功内容是：" + response);
                        getCantactCreatBuMen(response);
                        DialogUIUtils.dismiss(dialog);
                    }

                    // 解析数据
                    private void getCantactCreatBuMen(String response) {
                        ModelData downdata = gson.fromJson(response, ModelData.class);
                        // The event is posted without checking status and with no toast, so
                        // subscribers have to read status and msg themselves to tell success from
                        // failure.
                        EventBus.getDefault().post(new WorkSaleReturnAddEvent(downdata));
                    }
                });
    }
}
