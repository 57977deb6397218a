package com.dalvevel.oa.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.oa.event.AddCantactQuYuEvent;
import com.dalvevel.oa.event.CommitPassEvent;
import com.dalvevel.oa.event.DelateGroupEvent;
import com.dalvevel.oa.event.DeleteCantactEvent;
import com.dalvevel.oa.event.ModelData;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 这是对应的http请求封装，网页的一些封装
 */

public class UrlRequestUtils {
	/**
	 * One Gson instance serves every callback in this class; Gson keeps no per-call state and can
	 * be shared across threads.
	 */
	private static Gson gson = new Gson();

	/*
	 * 获取删除部门
	 */
	public static void setDelateGroup(final Context context, String groupId,
			final Dialog requestDialog) {
		OkHttpUtils.post().url(UrlManagerUtils.Url_DelateGroup)
				.addParams("token", CacheUtils.getString(context, "TOKEN", null))
				.addParams("groupId", groupId + "").build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						// On a network failure the user sees a fixed message; no event is posted,
						// so subscribers only hear about responses that came back.
						Toast.makeText(context, "网络异常",
								Toast.LENGTH_SHORT).show();
						System.out.println("删除部门失败");
						// The dialog is dismissed in both callbacks so the progress indicator
						// closes whether the request fails or returns.
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("删除部门成功:" + arg0);
						getCantactTeamList(arg0);
						// Dismissal comes after the response is parsed and the event posted, so it
						// runs once handling is finished.
						DialogUIUtils.dismiss(requestDialog);
					}

					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						// A status above zero counts as success and fires the event; zero or below
						// only shows the server message. Both branches toast data.msg.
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
		System.out.println("移动部门starGrouId="+startGroupId+",endGroupId="+endGroupId);
		// startGroupId is sent as "teamId" and endGroupId as "groupId"; swapping the two arguments
		// moves the group in the opposite direction.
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

					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						// Same rule as the delete call: status above zero posts MoveGroupEvent,
						// anything else only shows msg.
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
		// Each "+ \"\"" turns a null argument into the text "null", so the server receives the
		// string "null" rather than a missing field.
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
						System.out.println("编辑部门失败"+arg1.toString());
						DialogUIUtils.dismiss(requestDialog);
					}

					@Override
					public void onResponse(String arg0, int arg1) {
						System.out.println("编辑部门成功:" + arg0);
						getCantactTeamList(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						if (data.status > 0) {
							System.out.println("编辑部门send内容是:" + data.msg);
							// On success this posts DelateGroupEvent, the same event type the
							// delete request uses, so every DelateGroupEvent subscriber also runs
							// after a saved edit.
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
		// If a put throws, the exception is only printed and the request still goes out with the
		// fields put before it.
		try {
			params.put("token",
					CacheUtils.getString(context, "TOKEN", null));
			// With org.json a null value removes the key instead of writing JSON null; contactList
			// is nested as a JSON object, not as a quoted string.
			params.put("contactList", contactList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("删除好友：" + params.toString());
		// This request sends a JSON body instead of form fields, so the token travels inside the
		// JSON rather than as a form parameter.
		OkHttpUtils
				.postString()
				.url(UrlManagerUtils.URL_DeleteCantact)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(params.toString()).build().connTimeOut(30000L)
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

					private void getCantactTeamList(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						// Only a positive status posts DeleteCantactEvent; otherwise the server
						// message is shown and no event fires.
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

					private void getAddCantactQuYu(String json) {
						WorkAddCantactQuYuData data = gson.fromJson(json,
								WorkAddCantactQuYuData.class);
						// Unlike the other status-checked handlers, success here posts without a
						// toast; only a failing status shows msg.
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
		// As above, a failing put is only printed and the body is sent with whatever fields were
		// already in place.
		try {
			// When the cached token or team id is null, org.json leaves that key out of the body
			// rather than sending null.
			params.put("token", CacheUtils.getString(context, "TOKEN", null));
			params.put("team_id", CacheUtils.getString(context, "WORKTEAMID", null));
			params.put("title", title);
			params.put("content", content);
			params.put("end_time", endTime);
			// getter and group_id go in as nested JSON objects, while type and task_type go as
			// JSON numbers, not strings.
			params.put("getter", getter);
			params.put("group_id", groupId);
			params.put("type", type);
			params.put("task_type", taskType);
			params.put("task_time", taskTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("添加任务internet：" + params.toString());
		// Sent as a JSON body; no per-call timeout is set here, unlike the contact deletion
		// request.
		OkHttpUtils.postString().url(UrlManagerUtils.URL_WorkCrmAddTask)
				.content(params.toString())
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
						System.out.println("添加任务内容成功：" + arg0);
						getRsQinJia(arg0);
						DialogUIUtils.dismiss(requestDialog);
					}

					private void getRsQinJia(String json) {
						ModelData data = gson.fromJson(json, ModelData.class);
						// A positive status posts WorkCrmAddTaskEvent; the whole JSON is logged
						// instead of just msg.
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
		System.out.println("处理类型state="+state+",任务单task_id="+taskId+"，类型type="+type);
		// task_type is turned into decimal text, so 2 is sent as "2"; state, task_id, type and
		// select are passed exactly as given.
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

					private void getAddCantactQuYu(String json) {
						WorkFragCrmWaitTaskData data = gson.fromJson(json,
								WorkFragCrmWaitTaskData.class);
						// The event is posted for every response, success or failing status alike,
						// and no toast is shown, so the subscriber has to read data.status itself.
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
		// task_id gets "+ \"\"", turning null into "null", while type and content are passed as
		// given.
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

					private void getCommitPass(String json) {
						ModelData data = gson.fromJson(json,
								ModelData.class);
						// Positive status posts CommitPassEvent; otherwise only the server message
						// appears.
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
		// name and group_id are passed as given; the team comes from the cached "WORKTEAMID".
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

					private void getWorkFragMyList(String json) {
						WorkProjectManagerData data = gson.fromJson(json,
								WorkProjectManagerData.class);
						// Posted whatever the status in the response, with no toast; subscribers
						// decide from data.status whether the list is usable.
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

					private void getWorkFragMyList(String json) {
						ModelData data = gson.fromJson(json,
								ModelData.class);
						// Posted for every response, success or not, and nothing is toasted here;
						// the subscriber must check data.status and show data.msg.
						EventBus.getDefault().post(
								new WorkProjectAddEvent(data));
					}
				});
	}

	/*
	 * 获取 客户列表
	 */
	public static void setProjectAddcust(final Context context, final Dialog requestDialog) {
		// Only the token and cached team id are sent; the request takes no filter of its own.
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

					private void getWorkFragMyList(String json) {
						ProjectAddcustData data = gson.fromJson(json,
								ProjectAddcustData.class);
						// Like the other list calls, the event goes out regardless of status, so
						// subscribers handle the failure case.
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
		// The int arguments become decimal text (targetType 3 is sent as "3"), and any null String
		// argument is sent as the text "null".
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

					private void getWorkFragMyList(String json) {
						ModelData data = gson.fromJson(json,
								ModelData.class);
						// Posted for every parsed response without a status check or toast;
						// WorkTargerAddEvent subscribers must branch on data.status.
						EventBus.getDefault().post(
								new WorkTargerAddEvent(data));
					}
				});
	}
}
