package com.dalvevel.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.WorkSaleStockAddActivity;
import com.dalvevel.oa.adapter.CantactLookAdapter;
import com.dalvevel.oa.model.CantactBean;
import com.dalvevel.oa.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import oaserver.Store;

import java.util.List;

import static com.dalvevel.oa.SalesBookTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Issue 20, jobs 126 to 137: purchase and sales requests and return forms, their lists, approval.
 * The purchase tiles need the team's manager (auth_level 1), so 李雷 makes and approves purchases;
 * sales and sales returns are open to members.
 */
public class SalesOrderTest extends AppTestBase {

    private Store.User boss, mei, fang;

    /** 李雷 manages 东方贸易 (a warehouse, a customer, a supplier, a good, an account); 韩梅梅 and 王芳 are members. */
    private void team() {
        boss = loginWithTeam(BOSS, "李雷", "东方贸易");
        Store.Team team = store.teamsOf(boss.id).get(0);
        book();
        mei = store.register("韩梅梅", "13800000002", "123456");
        store.join(team, mei.id, "韩梅梅", boss.id);
        fang = store.register("王芳", "13800000003", "123456");
        store.join(team, fang.id, "王芳", boss.id);
    }

    private void as(Store.User user) {
        CacheUtils.putString(app(), "TOKEN", null);
        login(user.mobile, user.nickname);
    }

    /** Ticks members in the member picker the row opens, confirms, and hands them back. */
    private static void members(Activity form, int row, String... names) {
        Activity picker = enter(form, row);
        ExpandableListView list = picker.findViewById(R.id.listview_farg);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        for (String name : names) {
            for (int g = 0; g < groups.getGroupCount(); g++) {
                for (int c = 0; c < groups.getChildrenCount(g); c++) {
                    View child = groups.getChildView(g, c, false, null, list);
                    if (name.contentEquals(((TextView) child.findViewById(R.id.text_name_cantact_adpter)).getText())) {
                        // the picker's check mark is one flag for all rows: a second name may need a second tap
                        while (!picked(groups, name)) {
                            child.findViewById(R.id.pic_check_ren_cantact_adpter).performClick();
                        }
                    }
                }
            }
        }
        click(picker, R.id.linear_sure_cantact_add_dalao);
        giveResult(picker);
    }

    private static boolean picked(ExpandableListAdapter groups, String name) {
        for (CantactBean bean : ((CantactLookAdapter) groups).getResultMap().values()) {
            if (name.equals(bean.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Fills a purchase or sales form through its pickers: num of the good, approvers, one cc. */
    private static void fill(Activity form, String title, String num, String cc, String... approvers) {
        type(form, R.id.edit_choose_title_sale_stock_add, title);
        click(form, R.id.linear_choose_date_sale_stock_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker_date_choose)).updateDate(2024, 4, 6);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pick(form, R.id.linear_choose_gongyingshang_sale_stock_add, 0);
        pick(form, R.id.linear_choose_house_sale_stock_add, 0);
        pick(form, R.id.linear_choose_settle_sale_stock_add, 0);
        Activity goods = enter(form, R.id.linear_choose_shop_sale_stock_add);
        row(goods, 0).performClick();
        click(goods, R.id.relative_sure);
        giveResult(goods);
        ListView shop = form.findViewById(R.id.listview_shop);
        ((TextView) shop.getAdapter().getView(0, null, shop).findViewById(R.id.edit_number)).setText(num);
        members(form, R.id.relative_shenppi_work_qing_jiag, approvers);
        members(form, R.id.relative_chaosong_work_qing_jiag, cc);
    }

    private static void commit(Activity form) {
        click(form, R.id.text_commit);
        settle();
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
    }

    /** 李雷's purchase of 10 through 进货管理 → 我发起的 → +, with himself to approve and as cc. */
    private void purchase(String title) {
        Activity mine = enter(enter(hub(), R.id.text_sale1), R.id.text_my2);
        Activity form = enter(mine, R.id.pic_add_kehu_work_title);
        fill(form, title, "10", "李雷", "李雷");
        commit(form);
    }

    /** A sale of 3 through 销售管理 → 我发起的 → +, with cc 王芳. */
    private void sale(String title, String... approvers) {
        Activity mine = enter(enter(hub(), R.id.text_sale4), R.id.text_my2);
        Activity form = enter(mine, R.id.pic_add_kehu_work_title);
        assertTrue(shown(form).contains("添加销售申请"));
        type(form, R.id.edit_choose_zhekou, "9.5");
        fill(form, title, "3", "王芳", approvers);
        commit(form);
    }

    /** The approval lists (我的审批) of a hub tile: tab 0 pending, 1 done. */
    private static Activity approvals(int saleTile, int index) {
        Activity my = enter(enter(hub(), saleTile), R.id.text_my1);
        if (index == 1) {
            tab(my, 1);
        }
        return my;
    }

    private static void tab(Activity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tab_title)).getTabAt(index).select();
        settle();
    }

    /** Opens row 0 of a list and waits for the detail. */
    private static Activity detail(Activity list) {
        row(list, 0).performClick();
        settle();
        return opened(list);
    }

    private static void decide(Activity detail, int button, String msg) {
        click(detail, button);
        settle();
        assertEquals(msg, toast());
        assertTrue(detail.isFinishing());
    }

    // ---- one test per job ----

    /** Job 126: a purchase request made through the form's pickers, then listed as 待审批. */
    @Test
    public void aPurchaseRequestIsCreated() {
        team();
        purchase("采购螺丝刀");
        Activity mine = enter(enter(hub(), R.id.text_sale1), R.id.text_my2);
        assertTrue(shown(mine).contains("我发起的"));
        assertEquals(1, rows(mine));
        assertTrue(text(row(mine, 0)).startsWith("采购螺丝刀\n"));
        assertTrue(text(row(mine, 0)).contains("待审批\n螺丝刀\n"));
    }

    /** A purchase the server refuses goes in again with only the approvers listed now. */
    @Test
    public void aRefusedPurchaseIsSentAgainWithTheApproversNowListed() {
        team();
        Activity form = enter(enter(enter(hub(), R.id.text_sale1), R.id.text_my2), R.id.pic_add_kehu_work_title);
        fill(form, "", "10", "李雷", "李雷", "王芳");
        click(form, R.id.text_commit);
        settle();
        assertEquals("请输入主题", toast());
        ((ListView) form.findViewById(R.id.listview_shenppi_work_qing_jiag)).performItemClick(null, 1, 1);
        type(form, R.id.edit_choose_title_sale_stock_add, "采购螺丝刀");
        commit(form);
        assertEquals(List.of(boss.id), store.list("invoice_buy").get(0).get("spr"));
    }

    /** Job 127: the request in 我发起的 and 抄送我的 (unread until opened), and after approval in 进货入库单. */
    @Test
    public void purchaseRequestsStartedCopiedAndStockedIn() {
        team();
        purchase("采购螺丝刀");
        Activity stock = enter(hub(), R.id.text_sale1);
        assertEquals(View.VISIBLE, stock.findViewById(R.id.circle3).getVisibility());
        Activity copied = enter(stock, R.id.text_my3);
        assertTrue(shown(copied).contains("抄送我的"));
        assertEquals(View.VISIBLE, row(copied, 0).findViewById(R.id.img_read).getVisibility());
        Activity detail = detail(copied);
        assertTrue(shown(detail).contains("进货申请单详情"));
        assertEquals("采购螺丝刀", field(detail, R.id.edit_choose_title_sale_stock_add));
        click(detail, R.id.pic_back_work);
        assertEquals(View.GONE, enter(hub(), R.id.text_sale1).findViewById(R.id.circle3).getVisibility());
        assertTrue(shown(enter(hub(), R.id.text_sale2)).contains("暂无数据"));
        decide(detail(approvals(R.id.text_sale1, 0)), R.id.text_agree, "已同意");
        Activity stockedIn = enter(hub(), R.id.text_sale2);
        assertTrue(shown(stockedIn).contains("进货入库单"));
        assertTrue(text(row(stockedIn, 0)).contains("采购螺丝刀\n"));
        assertTrue(text(row(stockedIn, 0)).contains("已通过\n"));
    }

    /** Job 128: the request waits in 未审核, and moves to 已审核 once approved. */
    @Test
    public void purchaseRequestsToApproveAndApproved() {
        team();
        purchase("采购螺丝刀");
        Activity pending = approvals(R.id.text_sale1, 0);
        assertTrue(shown(pending).contains("我的审批"));
        assertEquals(1, rows(pending));
        tab(pending, 1);
        assertTrue(shown(pending).contains("暂无数据"));
        tab(pending, 0);
        decide(detail(pending), R.id.text_agree, "已同意");
        assertTrue(shown(approvals(R.id.text_sale1, 0)).contains("暂无数据"));
        Activity done = approvals(R.id.text_sale1, 1);
        assertTrue(text(row(done, 0)).contains("采购螺丝刀\n"));
    }

    /** Job 129: the request's detail with its goods and approver; approving puts it in the cash flow. */
    @Test
    public void aPurchaseRequestIsViewedAndApproved() {
        team();
        purchase("采购螺丝刀");
        Activity detail = detail(approvals(R.id.text_sale1, 0));
        assertEquals("永辉五金", field(detail, R.id.text_choose_gongyingshang_sale_stock_add));
        assertEquals("一号仓", field(detail, R.id.text_choose_house_sale_stock_add));
        assertEquals("公司账户", field(detail, R.id.text_choose_settle_sale_stock_add));
        assertEquals("2024-05-06", field(detail, R.id.text_choose_date_sale_stock_add).substring(0, 10));
        ListView goods = detail.findViewById(R.id.listview_shop);
        assertEquals("螺丝刀\n10\n", text(goods.getAdapter().getView(0, null, goods)));
        ListView approvers = detail.findViewById(R.id.listview_shenppi_work_qing_jiag);
        assertTrue(text(approvers.getAdapter().getView(0, null, approvers)).contains("李雷\n审批中\n"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_agree).getVisibility());
        decide(detail, R.id.text_agree, "已同意");
        assertEquals("￥-100", field(enter(hub(), R.id.text_ck6), R.id.text_money));
    }

    /** Job 130: a member's sales request with its discount, to two approvers in turn. */
    @Test
    public void aSalesRequestIsCreated() {
        team();
        as(mei);
        sale("卖给华联", "李雷", "王芳");
        Activity mine = enter(enter(hub(), R.id.text_sale4), R.id.text_my2);
        assertEquals(1, rows(mine));
        assertTrue(text(row(mine, 0)).startsWith("卖给华联\n"));
        Activity detail = detail(mine);
        assertTrue(shown(detail).contains("销售申请单详情"));
        assertEquals("9.5", field(detail, R.id.edit_choose_zhekou));
        assertEquals("华联超市", field(detail, R.id.text_choose_gongyingshang_sale_stock_add));
        assertEquals(View.GONE, detail.findViewById(R.id.linear_look).getVisibility());
    }

    /** Job 131: 我发起的, 抄送我的 (for 王芳) and, once approved, 销售单. */
    @Test
    public void salesRequestsStartedCopiedAndShipped() {
        team();
        as(mei);
        sale("卖给华联", "李雷");
        as(fang);
        Activity shop = enter(hub(), R.id.text_sale4);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.circle3).getVisibility());
        Activity copied = enter(shop, R.id.text_my3);
        assertTrue(text(row(copied, 0)).startsWith("卖给华联\n"));
        assertEquals("卖给华联", field(detail(copied), R.id.edit_choose_title_sale_stock_add));
        as(boss);
        decide(detail(approvals(R.id.text_sale4, 0)), R.id.text_agree, "已同意");
        as(mei);
        Activity shipped = enter(hub(), R.id.text_sale5);
        assertTrue(shown(shipped).contains("销售出库单"));
        assertTrue(text(row(shipped, 0)).contains("已通过\n"));
    }

    /** Job 132: with two approvers, 王芳's 未审核 gets the request only after 李雷 approved it. */
    @Test
    public void salesRequestsToApproveAndApproved() {
        team();
        as(mei);
        sale("卖给华联", "李雷", "王芳");
        as(fang);
        assertTrue(shown(approvals(R.id.text_sale4, 0)).contains("暂无数据"));
        as(boss);
        assertEquals(View.VISIBLE, enter(hub(), R.id.text_sale4).findViewById(R.id.circle1).getVisibility());
        decide(detail(approvals(R.id.text_sale4, 0)), R.id.text_agree, "已同意");
        String done = text(row(approvals(R.id.text_sale4, 1), 0));
        assertTrue(done, done.contains("待审批\n"));
        as(fang);
        assertEquals(1, rows(approvals(R.id.text_sale4, 0)));
    }

    /** Job 133: the sale's detail; the last approval puts the sale in the cash flow. */
    @Test
    public void aSalesRequestIsViewedAndApproved() {
        team();
        as(mei);
        sale("卖给华联", "李雷");
        as(boss);
        Activity detail = detail(approvals(R.id.text_sale4, 0));
        ListView goods = detail.findViewById(R.id.listview_shop);
        assertEquals("螺丝刀\n3\n", text(goods.getAdapter().getView(0, null, goods)));
        decide(detail, R.id.text_agree, "已同意");
        Activity money = enter(hub(), R.id.text_ck6);
        assertEquals("￥36", field(money, R.id.text_money));
    }

    /** 韩梅梅's sale 卖给华联, approved by 李雷, and her return 华联退货 of it (to 李雷, cc 王芳) through the screens. */
    private void saleReturned() {
        team();
        as(mei);
        sale("卖给华联", "李雷");
        as(boss);
        decide(detail(approvals(R.id.text_sale4, 0)), R.id.text_agree, "已同意");
        as(mei);
        Activity mine = enter(enter(hub(), R.id.text_sale6), R.id.text_my2);
        assertTrue(shown(mine).contains("销售退货单"));
        Activity form = enter(mine, R.id.pic_add_kehu_work_title);
        assertTrue(shown(form).contains("添加销售退货单"));
        type(form, R.id.edit_title_work_sale_return, "华联退货");
        pick(form, R.id.linear_choose_sale_work_sale_return, 0);
        assertEquals("卖给华联", field(form, R.id.text_choose_sale_work_sale_return));
        members(form, R.id.relative_shenppi_work_qing_jiag, "李雷");
        members(form, R.id.relative_chaosong_work_qing_jiag, "王芳");
        commit(form);
    }

    /** Job 134: a sales return of an approved sale, chosen in the 销售出库单 picker, then listed. */
    @Test
    public void aReturnFormIsCreated() {
        saleReturned();
        Activity mine = enter(enter(hub(), R.id.text_sale6), R.id.text_my2);
        assertTrue(text(row(mine, 0)).startsWith("华联退货\n"));
        assertTrue(text(row(mine, 0)).contains("待审批\n螺丝刀\n"));
    }

    /** Job 135: 王芳 is copied on the return; opening it shows the sale with the return's approver. */
    @Test
    public void returnFormsStartedAndCopied() {
        saleReturned();
        as(fang);
        Activity returns = enter(hub(), R.id.text_sale6);
        assertEquals(View.VISIBLE, returns.findViewById(R.id.circle3).getVisibility());
        Activity copied = enter(returns, R.id.text_my3);
        assertEquals(View.VISIBLE, row(copied, 0).findViewById(R.id.img_read).getVisibility());
        Activity detail = detail(copied);
        assertTrue(shown(detail).contains("退货申请单详情"));
        assertEquals("卖给华联", field(detail, R.id.edit_choose_title_sale_stock_add));
        ListView approvers = detail.findViewById(R.id.listview_shenppi_work_qing_jiag);
        assertTrue(text(approvers.getAdapter().getView(0, null, approvers)).contains("李雷\n审批中\n"));
        assertEquals(View.GONE, enter(hub(), R.id.text_sale6).findViewById(R.id.circle3).getVisibility());
    }

    /** Job 136: the return waits in 李雷's 未审核 and moves to 已审核. */
    @Test
    public void returnFormsToApproveAndApproved() {
        saleReturned();
        as(boss);
        Activity pending = approvals(R.id.text_sale6, 0);
        assertTrue(text(row(pending, 0)).startsWith("华联退货\n"));
        decide(detail(pending), R.id.text_agree, "已同意");
        assertTrue(shown(approvals(R.id.text_sale6, 0)).contains("暂无数据"));
        assertTrue(text(row(approvals(R.id.text_sale6, 1), 0)).contains("已通过\n"));
    }

    /** Job 137: 李雷 opens the return from the list and approves it; it is 已通过 in 韩梅梅's list. */
    @Test
    public void aReturnFormIsViewedAndApproved() {
        saleReturned();
        as(boss);
        Activity returns = enter(enter(hub(), R.id.text_sale6), R.id.text_my1);
        Activity detail = detail(returns);
        assertTrue(shown(detail).contains("退货申请单详情"));
        assertEquals("卖给华联", field(detail, R.id.edit_choose_title_sale_stock_add));
        decide(detail, R.id.text_agree, "已同意");
        as(mei);
        Activity mine = enter(enter(hub(), R.id.text_sale6), R.id.text_my2);
        assertTrue(text(row(mine, 0)).contains("已通过\n"));
    }

    /** Jobs 134 to 137 for a purchase: 李雷 returns his approved purchase through 进货退货单 and approves the return. */
    @Test
    public void aPurchaseReturnIsMadeAndApproved() {
        team();
        purchase("采购螺丝刀");
        decide(detail(approvals(R.id.text_sale1, 0)), R.id.text_agree, "已同意");
        Activity returns = enter(hub(), R.id.text_sale3);
        assertTrue(shown(returns).contains("进货退货单"));
        Activity form = enter(enter(returns, R.id.text_my2), R.id.pic_add_kehu_work_title);
        assertTrue(shown(form).contains("添加进货退货单"));
        type(form, R.id.edit_title_work_sale_return, "退回螺丝刀");
        pick(form, R.id.linear_choose_sale_work_sale_return, 0);
        members(form, R.id.relative_shenppi_work_qing_jiag, "李雷");
        members(form, R.id.relative_chaosong_work_qing_jiag, "王芳");
        commit(form);
        Activity detail = detail(approvals(R.id.text_sale3, 0));
        assertTrue(shown(detail).contains("退货申请单详情"));
        assertEquals("采购螺丝刀", field(detail, R.id.edit_choose_title_sale_stock_add));
        decide(detail, R.id.text_agree, "已同意");
        Activity mine = enter(enter(hub(), R.id.text_sale3), R.id.text_my2);
        assertTrue(text(row(mine, 0)).contains("已通过\n"));
    }

    // ---- rules and error paths ----

    /** The purchase form's own checks, then the server's: quantity and title. */
    @Test
    public void anIncompletePurchaseFormIsRefused() {
        team();
        Activity form = open(WorkSaleStockAddActivity.class);
        click(form, R.id.text_commit);
        assertEquals("请选择商品", toast());
        fill(form, "", "0", "李雷", "李雷");
        click(form, R.id.text_commit);
        settle();
        assertEquals("请输入主题", toast());
        type(form, R.id.edit_choose_title_sale_stock_add, "采购螺丝刀");
        click(form, R.id.text_commit);
        settle();
        assertEquals("请填写商品数量", toast());
        assertFalse(form.isFinishing());
    }

    /** A rejected request is 已拒绝 for its maker, its next approver is never asked, and it stays out of the cash flow. */
    @Test
    public void aRejectedSaleEndsItsApproval() {
        team();
        as(mei);
        sale("卖给华联", "李雷", "王芳");
        as(boss);
        decide(detail(approvals(R.id.text_sale4, 0)), R.id.text_unagree, "已拒绝");
        assertTrue(shown(enter(hub(), R.id.text_ck6)).contains("暂无数据"));
        as(fang);
        assertTrue(shown(approvals(R.id.text_sale4, 0)).contains("暂无数据"));
        as(mei);
        Activity mine = enter(enter(hub(), R.id.text_sale4), R.id.text_my2);
        assertTrue(text(row(mine, 0)).contains("已拒绝\n"));
    }

    /** An approver whose turn has not come sees no buttons; a return needs approvers and a source order. */
    @Test
    public void approvalWaitsItsTurnAndReturnsNeedTheirParts() {
        team();
        as(mei);
        sale("卖给华联", "李雷", "王芳");
        as(fang);
        Activity copied = enter(enter(hub(), R.id.text_sale4), R.id.text_my3);
        Activity detail = detail(copied);
        assertEquals(View.GONE, detail.findViewById(R.id.linear_look).getVisibility());

        Activity form = enter(enter(enter(hub(), R.id.text_sale6), R.id.text_my2), R.id.pic_add_kehu_work_title);
        click(form, R.id.text_commit);
        assertEquals("审批人不能为空", toast());
        members(form, R.id.relative_shenppi_work_qing_jiag, "李雷");
        members(form, R.id.relative_chaosong_work_qing_jiag, "李雷");
        click(form, R.id.text_commit);
        settle();
        assertEquals("请选择退货的单据", toast());
        assertFalse(form.isFinishing());
    }
}
