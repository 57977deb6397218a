/*
 * Holds endpoint addresses as static strings, each built once at class initialisation by appending
 * a relative path to one base address; there are no methods or instance state, and callers read
 * the fields directly. The paths fall into module prefixes such as user, message, team, Hr,
 * Workdate, invoice, Crm, Customer and Target, and each keeps the letter case it is written with.
 * Final fields with constant initialisers are compile-time constants copied into calling classes,
 * so changing them needs those classes rebuilt. Non-final public fields can be reassigned by any
 * code at run time, and later readers then see the new value.
 */
package com.dalvevel.oa.utils;

/**
 * 接口地址管理
 */
public class UrlManagerUtils {

	/**
	 * The trailing slash matters: all other public fields append a path with no leading slash, so
	 * REQUEST_URL + "api/user/login" joins with exactly one slash. As a final constant it is
	 * folded into the final fields below at compile time, so editing it changes every endpoint
	 * only after a full rebuild.
	 */
	public static final String REQUEST_URL = "https://www.oa-server.example/OAboli/index.php/";

	/**
	 * 公司名 ok
	 */
	public static String URL_MyLoginCompany = REQUEST_URL+"api/user/upload_file";
	/**
	 * 消息列表 ok
	 */
	public static String URL_MessageList = REQUEST_URL+"api/message/msgTypeList";
	/**
	 * 消息内容 ok
	 */
	public static String URL_Message = REQUEST_URL+"api/message/messageList";

	/**
	 * 消息已读或是删除 ok
	 */
	public static String URL_ReadMessage = REQUEST_URL
			+ "api/message/read_message";
	/**
	 * 客户管理聊天就取客户信息 ok
	 */
	public static String URL_Conversation = REQUEST_URL
			+ "api/message/user_info";
	/**
	 * 头像上传 ok
	 */
	public static String URL_TOUXIANG_UPDATE = REQUEST_URL+"api/user/upload";
	
	/**
	 * 多图上传
	 */
	public static String URL_TouXiangMore = REQUEST_URL+"api/user/upload_files";

	/**
	 * 修改用户名 ok
	 */
	public static String URL_UpdataName = REQUEST_URL+"api/user/setting";

	/**
	 * 审批管理 ok
	 */
	public static String URL_SpFaQi = REQUEST_URL+"api/user/applyList";
	/**
	 * 审批同意或拒绝 ok
	 */
	public static String URL_Agress = REQUEST_URL + "api/user/applyAction";
	/**
	 * 审批请假申请 ok
	 */
	public static String URL_RsQinJia = REQUEST_URL
			+ "api/ApplyLeave/apply";
	/**
	 * 申请采购 ok
	 */
	public static String URL_SpBuyerAdd = REQUEST_URL+"api/ApplyBuy/apply";
	/**
	 * 申请付款 ok
	 */
	public static String URL_SpPaymentAdd = REQUEST_URL+"api/ApplyPay/apply";
	/**
	 * 申请报销 ok
	 */
	public static String URL_SpApplyAdd = REQUEST_URL
			+ "api/apply_reimburse/apply";
	/**
	 * 获取部门信息 ok
	 */
	public static String URl_RsBuMen = REQUEST_URL + "api/team/groupList";
	/**
	 * 审批评论 ok
	 */
	public static String URL_CommitTalk = REQUEST_URL
			+ "api/user/addApplyComment";
	/**
	 * 添加联系人 ok
	 */
	public static final String URL_CANTACT_ADD = REQUEST_URL
			+ "api/userBook/contactAdd";
	/**
	 * 删除联系人 ok
	 */
	public static String URL_DeleteCantact = REQUEST_URL
			+ "api/UserBook/delete_contact";

	/**
	 * 用户登录 ok
	 */
	public static final String URL_LOGIN = REQUEST_URL + "api/user/login";

	/**
	 * ok 退出登录
	 */
	public static final String URL_LOGIN_OUT = REQUEST_URL + "api/user/logout";
	/**
	 * 用户注册 ok
	 */
	public static final String URL_LOGIN_ZHUCHE = REQUEST_URL
			+ "api/user/register";

	/**
	 * ok 企业用户注册
	 */
	public static String URL_ZhuCheCompany = REQUEST_URL
			+ "api/User/business_register";

	/**
	 * 发送短信 ok
	 */
	public static final String URL_LOGIN_ZHUCHE_DUANXING = REQUEST_URL
			+ "api/User/sendSMS";
	/**
	 * ok 联系人列表
	 */
	public static final String URL_CANTACT_LIST = REQUEST_URL
			+ "api/userBook/contactPage";
	/**
	 * 找回密码 ok
	 */
	public static final String URL_FIND_PASS_WORD = REQUEST_URL
			+ "api/user/findpwd";
	/**
	 * 创建团队 ok
	 */
	public static final String URL_CREATE_TEAM = REQUEST_URL
			+ "api/team/create";
	/**
	 * 获取我的部门列表 ok
	 */
	public static final String URL_MANAGER_BUMEN_AND_REN_YUAN = REQUEST_URL
			+ "api/team/myMemberList";
	/**
	 * 修改团队名称 ok
	 */
	public static final String URL_UPDATA_TEAM_NAME = REQUEST_URL
			+ "api/team/changeTeamName";
	/**
	 * Its camelCase path assessList differs from the underscored add_assess and delete_assess, so
	 * route names are not uniform and must be copied exactly.
	 */
	public static String URl_OnReQuestAssesssList = REQUEST_URL
			+ "api/Hr/assessList";
	/**
	 * First of the api/Hr/ performance routes; add_performance, performance_action and
	 * delete_performance are separate fields.
	 */
	public static String URl_WorkAssessList = REQUEST_URL
			+ "api/Hr/performance_list";
	/**
	 * 考核添加 ok
	 */
	public static String URl_WorkAssessAddTyp = REQUEST_URL
			+ "api/Hr/add_assess";

	/**
	 * Detail for one entry of URl_WorkAssessList. Unlike the list, it is not under api/Hr/performance_*.
	 */
	public static String URl_WorkAssessDetaila = REQUEST_URL
			+ "api/Hr/content_detail";

	/**
	 * Its per-entry detail is URl_WorkAssSecondDetail, which is this path plus _content.
	 */
	public static String URl_WorkAssessListSecond = REQUEST_URL
			+ "api/Hr/performance_ccp";

	/**
	 * Differs from URl_WorkAssessListSecond only by the _content suffix, but the two are
	 * independent strings, so renaming one route leaves the other untouched.
	 */
	public static String URl_WorkAssSecondDetail = REQUEST_URL
			+ "api/Hr/performance_ccp_content";

	/**
	 * Action route of the performance group, under api/Hr/ like the list, add and delete routes.
	 */
	public static String URl_CaoZuoCommit = REQUEST_URL
			+ "api/Hr/performance_action";
	/**
	 * Same path as URL_MANAGER_BUMEN_AND_REN_YUAN, but non-final and built separately, so
	 * reassigning one leaves the other unchanged.
	 */
	public static String URl_CantactBuMenList = REQUEST_URL
			+ "api/team/myMemberList";
	/**
	 * 联系人创建部门 ok
	 */
	public static String URL_CantactCreatBuMen = REQUEST_URL
			+ "api/team/createGroup";
	/**
	 * 联系人删除部门 ok
	 */
	public static String Url_DelateGroup = REQUEST_URL + "api/Team/deleteGroup";
	/**
	 * 联系人得到部门信息 ok
	 */
	public static String Url_GroupInfor = REQUEST_URL
			+ "api/Team/get_group_info";
	/**
	 * 保存部门修改 ok
	 */
	public static String Url_SaveGroup = REQUEST_URL + "api/Team/editGroup";
	/**
	 * 移动部门
	 */
	public static String Url_MoveGroup = REQUEST_URL + "api/Team/groupMove";
	/**
	 * 联系人分部 ok
	 */
	public static String URL_RenBianJi = REQUEST_URL + "api/team/groupAllot";
	/**
	 * Final with a constant initialiser, so other classes hold a copied value and must be
	 * recompiled if this path changes.
	 */
	public static final String Url_GET_CANTACT_TEAM_LIST = REQUEST_URL
			+ "api/team/teamDetail";
	/**
	 * 联系人管理群组 ok
	 */
	public static String URL_CantactLookList = REQUEST_URL
			+ "api/team/one_team_members";
	/**
	 * 员工变急查询联系方式 ok
	 */
	public static final String URL_CANTACT_REN_BIAN_JI = REQUEST_URL
			+ "api/team/getUserInfo";
	/**
	 * 删除团队成员
	 */
	public static String URl_ManagerDeleteCantact = REQUEST_URL
			+ "api/Team/delete_member";

	/**
	 * 上下班打卡 ok
	 */
	public static String URL_CheckIn = REQUEST_URL+"api/workdate/checkIn";
	/**
	 * 上下班打卡查看下属 ok
	 */
	public static String URL_CheckXiaShuList = REQUEST_URL
			+ "api/workdate/checkInLog";
	/**
	 * add_performance here and add_assess above are different routes under the same prefix.
	 */
	public static String URL_WorkAssessAdd = REQUEST_URL
			+ "api/Hr/add_performance";
	/**
	 * Payment count; with job_num, add_payment and paymentList it forms the api/Hr/ payment group,
	 * whose delete route is URL_DelePayData.
	 */
	public static String URL_WorkPayWatchData = REQUEST_URL
			+ "api/Hr/count_payment";
	/**
	 * Adds a user-file record; its list is URL_WorkRecordManager and its delete route
	 * URL_DeleteRecordData, all under api/Hr/.
	 */
	public static String URL_WorkRecordAdd = REQUEST_URL
			+ "api/Hr/add_user_file";
	public static String URL_WorkPayId = REQUEST_URL + "api/Hr/job_num";
	public static String URL_WorkPayAdd = REQUEST_URL + "api/Hr/add_payment";
	/**
	 * camelCase paymentList sits beside underscored add_payment and count_payment, so both styles
	 * exist in one module.
	 */
	public static String URL_WorkPayManager = REQUEST_URL
			+ "api/Hr/paymentList";

	/**
	 * Contract count; the list, add, delete and template routes are compactList, add_compact,
	 * delete_compact and compact_txt, all under api/Hr/.
	 */
	public static String URL_WorkPactWatchDate = REQUEST_URL
			+ "api/Hr/count_compact";
	/**
	 * Differs from count_interview (URL_WorkJobWatchData) only by the _type suffix.
	 */
	public static String URL_RequestJobWatchData = REQUEST_URL
			+ "api/Hr/count_interview_type";
	/**
	 * Uses the capitalised Workdate prefix, as do count_month, get_sign_member, set, set_info and
	 * myCheckIn, while checkIn and checkInLog use lowercase workdate; strings are sent as written.
	 */
	public static String URl_WorkCheckCount = REQUEST_URL
			+ "api/Workdate/count_day";
	/**
	 * Monthly counterpart of URl_WorkCheckCount; the two differ only in count_day versus
	 * count_month.
	 */
	public static String URl_WorkCheckCountMonth = REQUEST_URL
			+ "api/Workdate/count_month";

	/**
	 * ok 考勤设置
	 */
	public static String URL_WorkCheckSet = REQUEST_URL
			+ "api/Workdate/set";
	/**
	 * Same path as URL_RenBianJi (api/team/groupAllot), built as a separate non-final string, so
	 * the two can be reassigned independently.
	 */
	public static String URL_EditGroup = REQUEST_URL
			+ "api/team/groupAllot";
	public static String URl_WorkCheckCountNum = REQUEST_URL
			+ "api/Workdate/get_sign_member";
	public static String URL_DeleteRecordData = REQUEST_URL
			+ "api/Hr/delete_file";
	public static String URL_WorkPactManager = REQUEST_URL
			+ "api/Hr/compactList";
	public static String URL_WorkPactAdd = REQUEST_URL
			+ "api/Hr/add_compact";
	/**
	 * Account routes of the invoice module: add_account here, account_list for the list.
	 */
	public static String URL_SaleSettleAdd = REQUEST_URL
			+ "api/invoice/add_account";
	public static String URL_SaleSettleList = REQUEST_URL
			+ "api/invoice/account_list";

	/**
	 * 企业采购 ok
	 */
	public static String URL_WorkSaleGoodsList = REQUEST_URL
			+ "api/invoice/good_list";
	/**
	 * 添加采购（购销存） ok
	 */
	public static String URL_WorkSaleGoodsAdd = REQUEST_URL
			+ "api/invoice/add_good";
	/**
	 * 供应商 ok
	 */
	public static String URL_WorkSaleClientList = REQUEST_URL
			+ "api/invoice/customer_supplier_list";
	/**
	 * 添加供应商 ok
	 */
	public static String URL_WorkSaleClientAdd = REQUEST_URL
			+ "api/invoice/add_customer_supplier";
	/**
	 * 客户管理 ok
	 */
	public static String URL_CrmIndex = REQUEST_URL + "api/Crm/index";
	/**
	 * 联系人 ok
	 */
	public static String URL_CrmCantactMa = REQUEST_URL
			+ "api/Crm/contact_user";
	/**
	 * 业务员客户 ok
	 */
	public static String URL_CrmNewList = REQUEST_URL + "api/Crm/newList";
	/**
	 * 写任务 ok
	 */
	public static String URL_WorkCrmAddTask = REQUEST_URL
			+ "api/Crm/add_task";
	/**
	 * 待处理任务 ok
	 */
	public static String URL_WorkFragCrmWaitTask = REQUEST_URL
			+ "api/Crm/taskList";
	/**
	 * 确认任务 ok
	 */
	public static String URL_CommitPass = REQUEST_URL
			+ "api/Crm/task_action";
	/**
	 * Sell action; the sell routes are add_sell, sell_list and action_sell, while buy and return
	 * goods have action_buy and action_return.
	 */
	public static String URL_SaleShopAgree = REQUEST_URL
			+ "api/invoice/action_sell";
	/**
	 * 获取区域
	 */
	public static String URL_AddCantactQuYu = REQUEST_URL
			+ "api/Customer/select_area";

	/**
	 * Private alias equal to the base address with no path appended, so it is reachable only
	 * inside this class.
	 */
	private static final String URL_ZHENGSHI = REQUEST_URL;

	/**
	 * 考核提交审拍 ok
	 */
	public static String URL_CommitGrade = REQUEST_URL + "api/Hr/score";

	/**
	 * 销售管理查看数据 ok
	 */
	public static String URL_WorkFragMoney = REQUEST_URL
			+ "api/invoice/cash_flow_list";
	/**
	 * Target list; its add route URL_WorkTargerAdd shares the api/Target/ prefix.
	 */
	public static String URL_WorkFragTargerPer = REQUEST_URL
			+ "api/Target/target_list";

	/**
	 * 企业客户 ok
	 */
	public static String URL_WorkFragMyList = REQUEST_URL + "api/customer/customerList";
	/**
	 * 企业客户跟进 ok
	 */
	public static String WorkFragMyListGenJin = REQUEST_URL + "api/customer/getCustomerLog";
	/**
	 * 企业项目业务员 ok
	 */
	public static String URL_ProjectAddcust = REQUEST_URL+"api/Customer/myCustomer";
	/**
	 * Uses the capitalised Customer prefix, while the nearby list, log and add routes use
	 * lowercase customer; both forms are appended unchanged.
	 */
	public static String WorkFragInfoProject = REQUEST_URL + "api/Customer/getProject";
	/**
	 * 企业添加客户信息 ok
	 */
	public static String URl_WorkAddKeHu = REQUEST_URL + "api/customer/add";
	/**
	 * 添加客户跟进日志 ok
	 */
	public static String URL_addCustomerLog = REQUEST_URL + "api/customer/addCustomerLog";
	/**
	 * 写目标 ok
	 */
	public static String URL_WorkTargerAdd = REQUEST_URL
			+ "api/Target/add_target";
	/**
	 * 员工档案 ok
	 */
	public static String URL_WorkRecordManager = REQUEST_URL
			+ "api/Hr/user_file_list";
	/**
	 * Training list; the add, delete and action routes are add_train, delete_train and
	 * train_action.
	 */
	public static String URL_WorkFragTrainPer = REQUEST_URL
			+ "api/Hr/trainList";

	public static String URL_DeletePactData = REQUEST_URL
			+ "api/Hr/delete_compact";
	/**
	 * 导入模板 ok
	 */
	public static String URL_Fanben = REQUEST_URL
			+ "api/Hr/compact_txt";

	/**
	 * Counterpart of add_assess; delete_performance below is a separate route.
	 */
	public static String URL_DeleteAssessAddData = REQUEST_URL
			+ "api/Hr/delete_assess";
	/**
	 * 删除操作 ok
	 */
	public static String URL_DeleteAssessData = REQUEST_URL
			+ "api/Hr/delete_performance";

	public static String URL_DeletTrainData = REQUEST_URL
			+ "api/Hr/delete_train";
	/**
	 * 删除付款申请 ok
	 */
	public static String URL_DelePayData = REQUEST_URL
			+ "api/Hr/delete_payment";
	/**
	 * Delete route of the adver group, whose list, add and action routes are adverList, add_adver
	 * and action_adver.
	 */
	public static String URL_DeleteJobData = REQUEST_URL
			+ "api/Hr/delete_adver";

	/**
	 * CRM 用户统计 ok
	 */
	public static String URL_CustomerUser = REQUEST_URL
			+ "api/Crm/customer_user";

	/**
	 * 出入库操作 ok
	 */
	public static String URL_WorkReadMessage = REQUEST_URL
			+ "api/invoice/action_apply";
	/**
	 * 新建用户 ok
	 */
	public static String URL_WorkNewCustomer = REQUEST_URL
			+ "api/Customer/counterman";

	/**
	 * 建立新的群 ok
	 */
	public static String URL_WorkNewGroup = REQUEST_URL
			+ "api/Customer/customer_group";
	public static String URL_AddSaleManagerRoot = REQUEST_URL
			+ "api/invoice/invoice_auth";
	/**
	 * 出入库确认 ok
	 */
	public static String URL_SaleStockAgree = REQUEST_URL
			+ "api/invoice/action_buy";
	/**
	 * 出入库确认 ok
	 */
	public static String SaleStockAgreeReturn = REQUEST_URL
			+ "api/invoice/action_return";
	/**
	 * 入库 ok
	 */
	public static String URL_AddSaleStock = REQUEST_URL
			+ "api/invoice/add_buy";
	/**
	 * 查看库存 ok
	 */
	public static String URL_WareHouerList = REQUEST_URL
			+ "api/invoice/house_list";
	/**
	 * 添加库存 ok
	 */
	public static String URL_AddWareHouse = REQUEST_URL
			+ "api/invoice/add_house";

	/**
	 * 添加销售（购销存） ok
	 */
	public static String URL_AddShopStock = REQUEST_URL
			+ "api/invoice/add_sell";

	public static String URL_WorkSaleShopList = REQUEST_URL
			+ "api/invoice/sell_list";
	/**
	 * 企业采购 ok
	 */
	public static String URL_WorkSaleStockList = REQUEST_URL
			+ "api/invoice/buy_list";
	/**
	 * 企业销退货 ok
	 */
	public static String URL_WorkSaleReturnList = REQUEST_URL
			+ "api/invoice/return_good_list";
	/**
	 * 添加退货（购销存） ok
	 */
	public static String URL_WorkSaleReturnAdd = REQUEST_URL
			+ "api/invoice/add_return_good";
	/**
	 * Though placed among invoice routes, this lives under api/Hr/ with the other training paths.
	 */
	public static String URL_QianDao = REQUEST_URL
			+ "api/Hr/train_action";
	/**
	 * 考核排行榜 ok
	 */
	public static String URL_WorkSuperManager = REQUEST_URL
			+ "api/Report/report";
	/**
	 * Interview count; interview_list and add_interview are separate from the adver routes.
	 */
	public static String URL_WorkJobWatchData = REQUEST_URL
			+ "api/Hr/count_interview";
	public static String URL_WorkJobList = REQUEST_URL
			+ "api/Hr/interview_list";
	public static String URL_JobEditAgree = REQUEST_URL
			+ "api/Hr/action_adver";
	public static String URL_WorkJobAdd = REQUEST_URL
			+ "api/Hr/add_adver";
	public static String WorkJobListAdd = REQUEST_URL
			+ "api/Hr/add_interview";
	/**
	 * 获取企业信息 ok
	 */
	public static String WorkPlace = REQUEST_URL
			+ "api/Workplace/index";
	/**
	 * Exam routes test_list, question_list, answer_list, count_test and action_test share this
	 * api/Hr/ prefix.
	 */
	public static String URL_WorkTrainAdd = REQUEST_URL
			+ "api/Hr/add_train";
	public static String URL_WorkTrainPaper = REQUEST_URL
			+ "api/Hr/test_list";
	public static String URL_WorkTrainPaperPeo = REQUEST_URL
			+ "api/Hr/train_member";
	public static String URL_WorkTrainPaperMyAnswer = REQUEST_URL
			+ "api/Hr/count_test";

	public static String URL_WorkJobManager = REQUEST_URL
			+ "api/Hr/adverList";

	/**
	 * 考试试题列表 ok
	 */
	public static String URL_TrainPaperDetail = REQUEST_URL
			+ "api/Hr/question_list";

	/**
	 * action_test (URL_CommitAnswer) is a separate route from this answer list.
	 */
	public static String URL_WorkTrainPaperAnswer = REQUEST_URL
			+ "api/Hr/answer_list";

	public static String URL_CommitAnswer = REQUEST_URL
			+ "api/Hr/action_test";
	/**
	 * Uses capitalised Workdate, unlike URL_CheckIn's lowercase workdate, so the two differ in
	 * case as well as name.
	 */
	public static String URL_MyCheckIn = REQUEST_URL
			+ "api/Workdate/myCheckIn";
	/**
	 * 工作地点 ok
	 */
	public static String URL_InitWorkCheckSet = REQUEST_URL
			+ "api/Workdate/set_info";
	/**
	 * Other Crm routes are index, contact_user, newList, add_task, taskList, task_action and
	 * customer_user.
	 */
	public static String URL_UpdateDataWatch = REQUEST_URL
			+ "api/Crm/data";
	/**
	 * Separate from select_area (URL_AddCantactQuYu), though both sit under api/Customer/.
	 */
	public static String URL_WorkNewZone = REQUEST_URL
			+ "api/Customer/customer_area";
	/**
	 * 新建项目 ok
	 */
	public static String URL_WorkProjectAdd = REQUEST_URL
			+ "api/Customer/add_project";
	/**
	 * 项目 ok
	 */
	public static String URL_WorkProjectManager = REQUEST_URL
			+ "api/Customer/project_list";
	/**
	 * 项目 ok
	 */
	public static String URL_WorkProjectGroup = REQUEST_URL
			+ "api/Customer/project_group";
	/**
	 * 项目 ok
	 */
	public static String URL_WorkProfession = REQUEST_URL
			+ "api/Customer/select_profession";

}
