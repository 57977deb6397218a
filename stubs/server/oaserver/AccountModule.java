// Stand-in for the app's server (not the real server): accounts, SMS codes and uploads.
package oaserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts: sendSMS (no gateway: the code is printed, and Store.smsCode(mobile) gives it to tests),
 * register, business_register, login, findpwd, logout, setting; uploads: upload (avatar),
 * upload_file, upload_files. Uploaded files are served back at BASE/OAboli/uploads/NAME, BASE being
 * the host the client reached.
 */
public class AccountModule implements Module {

    @Override
    public void register(StandInServer server) {
        Store store = server.store;

        // scene 1 register (the phone must be free), 2 password reset (the phone must have an account)
        server.open("api/User/sendSMS", req -> {
            String mobile = req.str("mobile").trim();
            if (mobile.isEmpty()) {
                return Answer.refuse("请输入手机号");
            }
            Store.User user = store.userByMobile(mobile);
            boolean registered = user != null && user.registered();
            if (req.str("scene").equals("2") ? !registered : registered) {
                return Answer.refuse(registered ? "该手机号已注册" : "该手机号未注册");
            }
            store.issueSmsCode(mobile);
            return Answer.ok("验证码已发送");
        });

        server.open("api/user/register", req -> register(store, req));

        server.open("api/User/business_register", req -> register(store, req));

        server.open("api/user/login", req -> {
            Store.User user = store.userByMobile(req.str("mobile").trim());
            if (user == null || !user.registered() || !user.password.equals(req.str("password"))) {
                return Answer.refuse("账号或密码错误");
            }
            return login(store, user, "登录成功");
        });

        server.open("api/user/findpwd", req -> {
            String mobile = req.str("mobile").trim();
            Store.User user = store.userByMobile(mobile);
            if (user == null || !user.registered()) {
                return Answer.refuse("该手机号未注册");
            }
            String refusal = checkPasswords(req);
            if (refusal != null) {
                return Answer.refuse(refusal);
            }
            if (!store.useSmsCode(mobile, req.str("authcode"))) {
                return Answer.refuse("验证码错误");
            }
            user.password = req.str("password");
            return Answer.ok("密码修改成功");
        });

        // open, so that a token the stand-in has forgotten (a restart) can still log out
        server.open("api/user/logout", req -> {
            store.logout(req.str("token"));
            return Answer.ok("退出成功");
        });

        // the app sends "" for what it does not change
        server.route("api/user/setting", req -> {
            Store.User user = req.user();
            if (req.has("nickname")) {
                user.nickname = req.str("nickname");
            }
            if (req.has("sex")) {
                user.sex = req.str("sex");
            }
            if (req.has("birthday")) {
                user.birthday = req.str("birthday");
            }
            return Answer.ok("修改成功");
        });

        server.route("api/user/upload", req -> {
            if (req.files().isEmpty()) {
                return Answer.refuse("请选择图片");
            }
            String url = url(req, store.saveUpload(req.files().get(0)));
            req.user().headimg = url;
            return Answer.ok("上传成功").with("filePath", url).with("deletePath", "");
        });

        // no token: the company register screen uploads before there is an account
        server.open("api/user/upload_file", req -> {
            if (req.files().isEmpty()) {
                return Answer.refuse("请选择图片");
            }
            String url = url(req, store.saveUpload(req.files().get(0)));
            return Answer.ok("上传成功").with("filePath", url).with("business_img", url)
                    .with("list_num", req.integer("list_num", 0));
        });

        server.open("api/user/upload_files", req -> {
            if (req.files().isEmpty()) {
                return Answer.refuse("请选择图片");
            }
            List<Map<String, Object>> urls = new ArrayList<>();
            for (Req.Part part : req.files()) {
                Map<String, Object> url = new LinkedHashMap<>();
                url.put("url", url(req, store.saveUpload(part)));
                urls.add(url);
            }
            return Answer.ok("上传成功").with("imgs", urls).with("filePath", urls);
        });
    }

    /** register and business_register (which also keeps business_img); both log the user in. */
    private static Answer register(Store store, Req req) {
        String mobile = req.str("mobile").trim();
        if (mobile.isEmpty()) {
            return Answer.refuse("请输入手机号");
        }
        Store.User user = store.userByMobile(mobile);
        if (user != null && user.registered()) {
            return Answer.refuse("该手机号已注册");
        }
        String refusal = checkPasswords(req);
        if (refusal != null) {
            return Answer.refuse(refusal);
        }
        if (!store.useSmsCode(mobile, req.str("code"))) {
            return Answer.refuse("验证码错误");
        }
        user = store.register(req.str("nickname", mobile), mobile, req.str("password"));
        if (req.has("business_img")) {
            user.business_img = req.str("business_img");
        }
        return login(store, user, "注册成功");
    }

    private static String checkPasswords(Req req) {
        if (req.str("password").isEmpty()) {
            return "请输入密码";
        }
        if (!req.str("password").equals(req.str("confirmPassword"))) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    /** The LoginData answer: token, userInfo{}, teamInfo[] and connectRY{} (the chat login; a dummy here). */
    private static Answer login(Store store, Store.User user, String msg) {
        String token = store.login(user);
        List<Map<String, Object>> teamInfo = TeamModule.teamInfo(store, user.id);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("id", user.id);
        userInfo.put("username", user.mobile);
        userInfo.put("nickname", user.nickname);
        userInfo.put("headimg", user.headimg);
        userInfo.put("mobile", user.mobile);
        userInfo.put("sex", user.sex);
        userInfo.put("birthday", user.birthday);
        userInfo.put("createtime", user.createtime);
        userInfo.put("isJoinTeam", teamInfo.isEmpty() ? "0" : "1");
        userInfo.put("token", token);
        Map<String, Object> connectRY = new LinkedHashMap<>();
        connectRY.put("code", "200");
        connectRY.put("userId", user.id);
        connectRY.put("token", "stand-in-ry-" + user.id);
        return Answer.ok(msg).with("token", token).with("userInfo", userInfo)
                .with("teamInfo", teamInfo).with("connectRY", connectRY);
    }

    private static String url(Req req, String name) {
        return req.base + "OAboli/uploads/" + name;
    }
}
