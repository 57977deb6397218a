/*
 * Exercises the 进销存 screens: the hub and its pending badges, warehouses, customers and suppliers,
 * goods with picture and opening stock, settlement accounts and the cash flow. Most data is made
 * by calling UrlRequestUtils as the app would, then settle waits for OkHttp to go idle and drains
 * the main looper so the callbacks have run. CRM customers are written straight to the server
 * store. Screens are reached with enter or opened and read through row, rows and text, and forms
 * are filled with pick, stockRow and picture. Only tests that call manager have boss and team set.
 */
package com.dalvevel.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevel.oa.activity.MainActivity;
import com.dalvevel.oa.activity.WorkSaleStockAddActivity;
import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UrlRequestUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oaserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 19, jobs 116 to 125: the sales hub, warehouses, customers and suppliers, goods, accounts, cash flow. */
public class SalesBookTest extends AppTestBase {

    /** The manager's phone; the helpers here are static, for SalesOrderTest too. */
    static final String BOSS = "13800000001";
    /**
     * Set by manager(); tests that read boss or team call it first.
     */
    private Store.User boss;
    private Store.Team team;

    /** 李雷 manages 东方贸易 and is logged in. */
    private void manager() {
        boss = loginWithTeam(BOSS, "李雷", "东方贸易");
        team = store.teamsOf(boss.id).get(0);
    }

    private void as(Store.User user) {
        // Clears the cached token before logging the next user in, so login does not start with
        // the previous user's token still in the cache.
        CacheUtils.putString(app(), "TOKEN", null);
        login(user.mobile, user.nickname);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The hub, from the work tab's 进销存 tile, with its answer in. */
    static Activity hub() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_fenlei);
        View tab = main.findViewById(R.id.framelayout_main);
        // contentEquals compares the CharSequence the title holds. Waiting for the team name means
        // the work tab has loaded before the tile is tapped.
        waitUntil(() -> "东方贸易".contentEquals(((TextView) tab.findViewById(R.id.text_title_work)).getText()));
        return enter(main, R.id.rg4_order_body_my);
    }

    /** The screen a tile or row opens, once the requests it made are answered. */
    static <T extends Activity> T enter(Activity from, int id) {
        click(from, id);
        return opened(from);
    }

    static <T extends Activity> T opened(Activity from) {
        T screen = next(from);
        // Settling here lets the new screen's first requests be answered before the caller reads
        // it.
        settle();
        return screen;
    }

    /** Waits until the app's requests are answered and their events delivered. */
    static void settle() {
        // First waits until OkHttp has no running calls, then idles the main looper so the
        // callbacks those responses posted there run. Idling first would leave callbacks posted
        // afterwards unrun.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row position of a RecyclerView as its adapter binds it. */
    @SuppressWarnings("unchecked")
    static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        // Builds and binds a new holder for the position instead of reading a laid-out child, so
        // any position the adapter has can be read; clicks on the returned view run the listeners
        // the bind set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static View row(Activity screen, int position) {
        return row(screen, R.id.myReView, position);
    }

    static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.myReView);
        // A hidden list, or one with no adapter, counts as 0 rows, so screens showing 暂无数据 read as
        // empty.
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The non-empty texts a row shows, one a line. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Only a visible TextView with text adds a line: a row showing 二号仓 and 电话:13900000001
        // gives "二号仓\n电话:13900000001\n".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are walked depth first in their order whatever their group's visibility, so
        // each TextView is judged only by its own visibility.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String field(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void search(Activity screen, String text) {
        // The box is tapped before typing, as a user would; the search button then runs the search
        // and settle waits for the answer.
        click(screen, R.id.edit_all_search);
        type(screen, R.id.edit_all_search, text);
        click(screen, R.id.text_search_frag_work);
        settle();
    }

    /** A picker opened from a form row: tap its row, hand the result back. */
    static void pick(Activity form, int formRow, int position) {
        Activity picker = enter(form, formRow);
        // The picker must close itself on a row tap; giveResult then hands its result to the form.
        row(picker, position).performClick();
        assertTrue(picker.isFinishing());
        giveResult(picker);
    }

    // ---- data made through the app's own requests ----

    static void house(String name) {
        // Adds a warehouse with contact 王五 and phone 13900000001, the lines the warehouse list
        // test expects in a row.
        UrlRequestUtils.setAddWareHouse(app(), name, "", "王五", "13900000001", "", "", "", "", "", null);
        settle();
    }

    /** A CRM customer of the manager's (the table CrmModule keeps). */
    static String customer(String name) {
        // Reads the boss through the static server store, so manager()'s fields are not needed,
        // but BOSS must already be registered with a team.
        Store.User boss = server.store.userByMobile(BOSS);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("team_id", server.store.firstTeamId(boss.id));
        customer.put("uid", boss.id);
        customer.put("name", name);
        return server.store.add("customer", customer).get("id").toString();
    }

    /** type 1 customer, 2 supplier. */
    static void client(String name, int type) {
        // Turns a new CRM customer into a sales client of the given type through the app's
        // request.
        UrlRequestUtils.setWorkSaleClientAdd(app(), "0", customer(name), type, "", null);
        settle();
    }

    static void good(String name, String retail, String trade) {
        // retail and trade are the two prices the goods list shows as 零售 and 批发; every good gets
        // unit 把 and the JSON array "[]".
        UrlRequestUtils.setWorkSaleGoodsAdd(app(), "", name, "把", "", "", "", retail, trade, "", "", "[]", "", null);
        settle();
    }

    static void account(String name) {
        // Opening balance 1000 and the card number the cash flow rows show after 账户号.
        UrlRequestUtils.setSaleSettleAdd(app(), name, "工商银行", "6222000011112222", "1000", "", "", null);
        settle();
    }

    static String id(String table, int index) {
        // index counts in the store's list order for that table.
        List<Map<String, Object>> list = server.store.list(table);
        return list.get(index).get("id").toString();
    }

    /** A purchase (buy) or sale of num of the first good, through the app's request, with approver to approve it. */
    static void order(boolean buy, String title, String num, Store.User approver) throws Exception {
        // The request takes the goods as a map from the first good's id to the quantity, and the
        // approver as a map from mobile to id.
        JSONObject goods = new JSONObject().put(id("invoice_good", 0), num);
        JSONObject spr = new JSONObject().put(approver.mobile, approver.id);
        // book() adds the customer first and the supplier second, so a purchase uses index 1, the
        // supplier, and a sale uses index 0, the customer.
        String client = id("invoice_client", buy ? 1 : 0);
        if (buy) {
            UrlRequestUtils.setAddSaleStock(app(), title, "2024-05-06 10:00", id("invoice_account", 0), id("invoice_house", 0),
                    client, "", "", "", goods, spr, new JSONObject(), null);
        } else {
            UrlRequestUtils.setAddShopStock(app(), title, "2024-05-06 11:00", id("invoice_account", 0), id("invoice_house", 0),
                    client, "", "", "", goods, spr, new JSONObject(), "", null);
        }
        settle();
        // Each order must be accepted with 提交成功.
        assertEquals("提交成功", toast());
    }

    /** A warehouse, a customer, a supplier, a good (retail 12, trade 10) and an account. */
    static void book() {
        house("一号仓");
        client("华联超市", 1);
        client("永辉五金", 2);
        good("螺丝刀", "12", "10");
        account("公司账户");
    }

    // ---- one test per job ----

    /** Job 116: the manager's hub from the work tab; a request waiting for him shows its badges. */
    @Test
    public void hubShowsThePendingBadgesAndOpensItsTiles() throws Exception {
        manager();
        book();
        Activity hub = hub();
        assertTrue(shown(hub).contains("进销存管理"));
        // No order waits for the boss yet, so the first badge is hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.img_read1).getVisibility());

        Store.User clerk = store.register("韩梅梅", "13800000002", "123456");
        store.join(team, clerk.id, "韩梅梅", boss.id);
        as(clerk);
        // The clerk submits a purchase of 5 with the boss as approver; this pending purchase is
        // what raises the badge once he is back.
        order(true, "采购螺丝刀", "5", boss);
        as(boss);
        hub = hub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.img_read1).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.img_read4).getVisibility());
        Activity stock = enter(hub, R.id.text_sale1);
        // Inside the purchases screen only the first circle shows, for the one purchase waiting.
        assertEquals(View.VISIBLE, stock.findViewById(R.id.circle1).getVisibility());
        assertEquals(View.GONE, stock.findViewById(R.id.circle3).getVisibility());
        assertTrue(shown(enter(hub, R.id.text_ck1)).contains("一号仓"));
    }

    /** Job 117: the warehouses listed, searched, and picked in a purchase form. */
    @Test
    public void warehousesAreListedSearchedAndPicked() {
        manager();
        house("一号仓");
        house("二号仓");
        Activity houses = enter(hub(), R.id.text_ck1);
        assertEquals(2, rows(houses));
        // Newer warehouses come first: 二号仓 is row 0, with its phone and contact lines after the
        // name.
        assertTrue(text(row(houses, 0)).startsWith("二号仓\n电话:13900000001\n姓名:王五\n"));
        search(houses, "一号");
        assertEquals(1, rows(houses));
        assertTrue(text(row(houses, 0)).contains("一号仓\n"));

        Activity form = open(WorkSaleStockAddActivity.class);
        // The form's picker keeps the same order, so position 1 is 一号仓.
        pick(form, R.id.linear_choose_house_sale_stock_add, 1);
        assertEquals("一号仓", field(form, R.id.text_choose_house_sale_stock_add));
    }

    /** Job 118: add a warehouse, then edit it from the list. */
    @Test
    public void aWarehouseIsAddedAndEdited() {
        manager();
        Activity houses = enter(hub(), R.id.text_ck1);
        Activity add = enter(houses, R.id.pic_add_kehu_work_title);
        type(add, R.id.edit_name1_ware_houser_add, "一号仓");
        type(add, R.id.edit_number_ware_houser_add, "CK01");
        type(add, R.id.edit_name2_ware_houser_add, "王五");
        type(add, R.id.edit_phone_ware_houser_add, "13900000001");
        type(add, R.id.edit_address_ware_houser_add, "上海市浦东新区");
        click(add, R.id.text_commit);
        // Saving finishes the form; the hub is entered again each time so the list is loaded
        // afresh.
        waitUntil(add::isFinishing);
        assertEquals("保存成功", toast());

        houses = enter(hub(), R.id.text_ck1);
        row(houses, 0).performClick();
        Activity edit = opened(houses);
        // The edit form comes filled with the address and number typed when the warehouse was
        // added.
        assertEquals("上海市浦东新区", field(edit, R.id.edit_address_ware_houser_add));
        assertEquals("CK01", field(edit, R.id.edit_number_ware_houser_add));
        type(edit, R.id.edit_name1_ware_houser_add, "总仓");
        click(edit, R.id.text_commit);
        waitUntil(edit::isFinishing);
        houses = enter(hub(), R.id.text_ck1);
        // Still one row after the rename, so the save edited the warehouse rather than adding
        // another.
        assertEquals(1, rows(houses));
        assertTrue(text(row(houses, 0)).contains("总仓\n"));
    }

    /** Job 119: customers and suppliers each in their own list; a supplier picked in a purchase form. */
    @Test
    public void customersAndSuppliersAreListedApartAndPicked() {
        manager();
        client("华联超市", 1);
        client("永辉五金", 2);
        Activity customers = enter(hub(), R.id.text_ck2);
        assertEquals(1, rows(customers));
        // Only the type 1 client is a customer. The middle line may be any text, since . does not
        // match a newline here.
        assertTrue(text(row(customers, 0)).matches("华联超市\n.*\n期初欠款:0\n"));
        Activity suppliers = enter(hub(), R.id.text_ck3);
        assertTrue(shown(suppliers).contains("供应商"));
        assertEquals(1, rows(suppliers));
        assertTrue(text(row(suppliers, 0)).contains("永辉五金\n"));
        search(suppliers, "超市");
        // 超市 matches only the customer, so the supplier list searched for it shows 暂无数据.
        assertTrue(shown(suppliers).contains("暂无数据"));

        Activity form = open(WorkSaleStockAddActivity.class);
        pick(form, R.id.linear_choose_gongyingshang_sale_stock_add, 0);
        assertEquals("永辉五金", field(form, R.id.text_choose_gongyingshang_sale_stock_add));
    }

    /** Job 120: a customer added from a CRM customer with its opening debt, then edited. */
    @Test
    public void aCustomerIsAddedFromTheCrmAndEdited() {
        manager();
        customer("华联超市");
        Activity customers = enter(hub(), R.id.text_ck2);
        // A CRM customer alone is not a sales customer, so the list starts empty.
        assertTrue(shown(customers).contains("暂无数据"));
        Activity add = enter(customers, R.id.pic_add_kehu_work_title);
        assertTrue(shown(add).contains("添加客户"));
        Activity picker = enter(add, R.id.linear_kehu_name_next);
        ListView list = picker.findViewById(R.id.listview);
        // This picker is a ListView, so its adapter builds row 0 and the click goes to that view
        // at position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        giveResult(picker);
        assertEquals("华联超市", field(add, R.id.text_kehu_name_cantact_add_kehu));
        type(add, R.id.edit_money_sale_client_add, "500");
        click(add, R.id.text_commit);
        waitUntil(add::isFinishing);

        customers = enter(hub(), R.id.text_ck2);
        assertTrue(text(row(customers, 0)).matches("华联超市\n.*\n期初欠款:500\n"));
        row(customers, 0).performClick();
        Activity edit = opened(customers);
        assertTrue(shown(edit).contains("编辑客户"));
        assertEquals("500", field(edit, R.id.edit_money_sale_client_add));
        type(edit, R.id.edit_money_sale_client_add, "800");
        click(edit, R.id.text_commit);
        waitUntil(edit::isFinishing);
        customers = enter(hub(), R.id.text_ck2);
        assertEquals(1, rows(customers));
        // Still one row after the edit, now with an opening debt of 800.
        assertTrue(text(row(customers, 0)).contains("期初欠款:800\n"));
    }

    /** Job 121: the goods listed, searched, and two picked into a purchase form. */
    @Test
    public void goodsAreListedSearchedAndPicked() {
        manager();
        good("螺丝刀", "12", "10");
        good("扳手", "30", "25");
        Activity goods = enter(hub(), R.id.text_ck4);
        assertEquals(2, rows(goods));
        // Newest first: 扳手, with retail 30 and trade 25.
        assertTrue(text(row(goods, 0)).contains("扳手\n零售30,批发25\n"));
        search(goods, "螺丝");
        assertEquals(1, rows(goods));

        Activity form = open(WorkSaleStockAddActivity.class);
        Activity picker = enter(form, R.id.linear_choose_shop_sale_stock_add);
        // This picker keeps several choices: both rows are tapped and relative_sure confirms them.
        row(picker, 0).performClick();
        row(picker, 1).performClick();
        click(picker, R.id.relative_sure);
        giveResult(picker);
        String shown = shown(form);
        assertTrue(shown.contains("螺丝刀") && shown.contains("扳手"));
    }

    /** Job 122: a good with its type, picture and opening stock, then shown in the list and the edit form. */
    @Test
    public void aGoodIsAddedWithPictureAndOpeningStock() throws Exception {
        manager();
        house("一号仓");
        Activity goods = enter(hub(), R.id.text_ck4);
        Activity add = enter(goods, R.id.pic_add_kehu_work_title);
        type(add, R.id.edit_number_sale_goods_add, "6901234");
        type(add, R.id.edit_name_sale_goods_add, "螺丝刀");
        type(add, R.id.edit_unit_sale_goods_add, "把");
        type(add, R.id.edit_guige_sale_goods_add, "十字");
        type(add, R.id.edit_price1_sale_goods_add, "12");
        type(add, R.id.edit_price2_sale_goods_add, "10");
        type(add, R.id.edit_price3_sale_goods_add, "9");
        click(add, R.id.relative_type_sale_goods_add);
        // The category list is a RecyclerView on the form itself, and position 2 is 机械配件.
        row(add, R.id.recycler_type, 2).performClick();
        assertEquals("机械配件", field(add, R.id.text_type_sale_goods_add));
        picture(add);
        assertEquals("上传成功", toast());
        // After the upload, the prompt to choose a picture is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.text_chose_pic_sale_goods_add).getVisibility());

        Activity begin = enter(add, R.id.relative_ware_house_sale_goods_add);
        // 20 pieces at a cost of 8 make a total of 160 (20 × 8).
        stockRow(begin, 0, "20", "8", "160");
        // The opening-stock screen is left by its back icon before the form is saved.
        click(begin, R.id.pic_back_work);
        click(add, R.id.text_commit);
        waitUntil(add::isFinishing);
        assertEquals("保存成功", toast());

        goods = enter(hub(), R.id.text_ck4);
        assertTrue(text(row(goods, 0)).contains("螺丝刀\n零售12,批发10\n"));
        row(goods, 0).performClick();
        Activity edit = opened(goods);
        assertTrue(shown(edit).contains("编辑商品资料"));
        assertEquals("十字", field(edit, R.id.edit_guige_sale_goods_add));
        assertEquals("机械配件", field(edit, R.id.text_type_sale_goods_add));
        // The stored picture path contains /OAboli/uploads/, so the uploaded file's address was
        // saved with the good.
        assertTrue(String.valueOf(store.list("invoice_good").get(0).get("img")).contains("/OAboli/uploads/"));
        ListView stock = enter(edit, R.id.relative_ware_house_sale_goods_add).findViewById(R.id.listview);
        assertEquals("一号仓\n20\n8\n160\n", text(stock.getAdapter().getView(0, null, stock)));
    }

    /** Job 122 without a category or a picture: reopened, the category is empty. */
    @Test
    public void aGoodSavedWithoutACategoryShowsNone() {
        manager();
        house("一号仓");
        Activity add = enter(enter(hub(), R.id.text_ck4), R.id.pic_add_kehu_work_title);
        type(add, R.id.edit_name_sale_goods_add, "扳手");
        // Opening the stock screen and leaving at once is enough for the save to go on;
        // refusedFormsStayOpenWithTheMessage shows the save refused without it.
        click(enter(add, R.id.relative_ware_house_sale_goods_add), R.id.pic_back_work);
        click(add, R.id.text_commit);
        waitUntil(add::isFinishing);
        Activity goods = enter(hub(), R.id.text_ck4);
        row(goods, 0).performClick();
        assertEquals("", field(opened(goods), R.id.text_type_sale_goods_add));
        // With no picture chosen, the stored img is an empty string.
        assertEquals("", store.list("invoice_good").get(0).get("img"));
    }

    /** Job 123: a good's opening stock per warehouse, shown and changed from its edit form. */
    @Test
    public void aGoodsOpeningStockIsKeptPerWarehouse() {
        manager();
        house("一号仓");
        house("二号仓");
        good("螺丝刀", "12", "10");
        Activity goods = enter(hub(), R.id.text_ck4);
        row(goods, 0).performClick();
        Activity edit = opened(goods);
        Activity begin = enter(edit, R.id.relative_ware_house_sale_goods_add);
        // The opening-stock screen lists one row per warehouse, two here.
        assertEquals(2, ((ListView) begin.findViewById(R.id.listview)).getAdapter().getCount());
        // Row 1 is 一号仓, because newer warehouses come first.
        stockRow(begin, 1, "20", "8", "160");
        click(begin, R.id.pic_back_work);
        click(edit, R.id.text_commit);
        waitUntil(edit::isFinishing);

        goods = enter(hub(), R.id.text_ck4);
        row(goods, 0).performClick();
        edit = opened(goods);
        begin = enter(edit, R.id.relative_ware_house_sale_goods_add);
        ListView list = begin.findViewById(R.id.listview);
        // Reopened, 二号仓 shows only its name, while 一号仓 keeps 20, 8 and 160.
        assertEquals("二号仓\n", text(list.getAdapter().getView(0, null, list)));
        assertEquals("一号仓\n20\n8\n160\n", text(list.getAdapter().getView(1, null, list)));
    }

    /** Job 124: an account added, listed, edited, and picked in a purchase form. */
    @Test
    public void accountsAreAddedEditedAndPicked() {
        manager();
        Activity accounts = enter(hub(), R.id.text_ck5);
        Activity add = enter(accounts, R.id.pic_add_kehu_work_title);
        type(add, R.id.edit_name1_sale_settle, "公司账户");
        type(add, R.id.edit_name2_sale_settle, "工商银行");
        type(add, R.id.edit_bank_sale_settle, "6222000011112222");
        type(add, R.id.edit_money_sale_settle, "1000");
        click(add, R.id.text_commit);
        waitUntil(add::isFinishing);

        accounts = enter(hub(), R.id.text_ck5);
        // The account row ends with its opening balance of 1000.
        assertTrue(text(row(accounts, 0)).matches("公司账户\n.*\n期初余额:1000\n"));
        row(accounts, 0).performClick();
        Activity edit = opened(accounts);
        assertEquals("6222000011112222", field(edit, R.id.edit_bank_sale_settle));
        type(edit, R.id.edit_money_sale_settle, "2000");
        click(edit, R.id.text_commit);
        waitUntil(edit::isFinishing);
        accounts = enter(hub(), R.id.text_ck5);
        assertEquals(1, rows(accounts));
        assertTrue(text(row(accounts, 0)).contains("期初余额:2000\n"));

        Activity form = open(WorkSaleStockAddActivity.class);
        pick(form, R.id.linear_choose_settle_sale_stock_add, 0);
        assertEquals("公司账户", field(form, R.id.text_choose_settle_sale_stock_add));
    }

    /** Job 125: approved purchases and sales in the cash flow, all and per tab; a row opens its order. */
    @Test
    public void cashFlowFollowsTheApprovedOrders() throws Exception {
        manager();
        book();
        // Three orders: a purchase of 10 and sales of 3 and 1. Only the purchase and the first
        // sale are then approved, so the sale of 1 stays pending.
        order(true, "采购螺丝刀", "10", boss);
        order(false, "卖给华联", "3", boss);
        order(false, "待批的销售", "1", boss);
        UrlRequestUtils.setSaleStockAgree(app(), id("invoice_buy", 0), "1", null);
        UrlRequestUtils.setSaleShopAgree(app(), id("invoice_sell", 0), "1", null);
        settle();

        Activity money = enter(hub(), R.id.text_ck6);
        // The all-tab total is income minus spending: 3 × 12 retail = 36 in and 10 × 10 trade =
        // 100 out, so 36 − 100 = −64.
        assertEquals("￥-64", field(money, R.id.text_money));
        String flow = flow(money);
        // (?s) lets . cross lines, so each pattern finds its row anywhere in the day list; flow is
        // also the failure message.
        assertTrue(flow, flow.matches("(?s).*\n销售收入\n￥36\nXS\\d+\n华联超市\n申请人:李雷\n账户号:6222000011112222\n.*"));
        assertTrue(flow, flow.matches("(?s).*\n进货支出\n￥100\nJH\\d+\n永辉五金\n申请人:李雷\n账户号:6222000011112222\n.*"));
        assertFalse(flow.contains("待批"));

        ((TabLayout) money.findViewById(R.id.tab_title)).getTabAt(2).select();
        settle();
        // Tab 2 shows income alone, ￥36.
        assertEquals("￥36", field(money, R.id.text_money));
        ((TabLayout) money.findViewById(R.id.tab_title)).getTabAt(1).select();
        settle();
        // Tab 1 shows spending alone, ￥100.
        assertEquals("￥100", field(money, R.id.text_money));
        ExpandableListView list = money.findViewById(R.id.listview_expand);
        // Flat position 0 is the day header, so position 1 is its first row; tapping it opens that
        // purchase's detail.
        list.performItemClick(null, 1, 0);
        Activity order = opened(money);
        assertTrue(shown(order).contains("进货申请单详情"));
        assertEquals("采购螺丝刀", field(order, R.id.edit_choose_title_sale_stock_add));
    }

    // ---- rules and error paths ----

    /** auth_level: a member who does not manage the team gets 权限不足 on the manager's tiles; the others open. */
    @Test
    public void onlyTheManagerOpensTheBookTiles() {
        manager();
        Store.User clerk = store.register("韩梅梅", "13800000002", "123456");
        store.join(team, clerk.id, "韩梅梅", boss.id);
        as(clerk);
        Activity hub = hub();
        // Each of these tiles answers 权限不足 and starts no screen for a member.
        for (int tile : new int[]{R.id.text_ck1, R.id.text_ck4, R.id.text_ck5, R.id.text_ck6, R.id.text_sale1}) {
            click(hub, tile);
            assertEquals("权限不足", toast());
            assertNull(started(hub));
        }
        // The customers tile still opens for a member.
        assertTrue(shown(enter(hub, R.id.text_ck2)).contains("客户"));
    }

    /** Forms the server refuses stay open with its message; a good needs its opening-stock screen first. */
    @Test
    public void refusedFormsStayOpenWithTheMessage() {
        manager();
        house("一号仓");
        Activity house = enter(enter(hub(), R.id.text_ck1), R.id.pic_add_kehu_work_title);
        click(house, R.id.text_commit);
        settle();
        assertEquals("请输入仓库名称", toast());
        // The form stays open after the refusal, so nothing typed in it is lost.
        assertFalse(house.isFinishing());

        Activity account = enter(enter(hub(), R.id.text_ck5), R.id.pic_add_kehu_work_title);
        click(account, R.id.text_commit);
        settle();
        assertEquals("请输入账户名称", toast());
        assertFalse(account.isFinishing());

        Activity client = enter(enter(hub(), R.id.text_ck3), R.id.pic_add_kehu_work_title);
        type(client, R.id.edit_money_sale_client_add, "100");
        click(client, R.id.text_commit);
        settle();
        assertEquals("请选择客户", toast());
        assertFalse(client.isFinishing());

        Activity good = enter(enter(hub(), R.id.text_ck4), R.id.pic_add_kehu_work_title);
        click(good, R.id.text_commit);
        // This check comes before any request, so the toast is read without settling.
        assertEquals("请选择编辑期初库存", toast());
        click(enter(good, R.id.relative_ware_house_sale_goods_add), R.id.pic_back_work);
        click(good, R.id.text_commit);
        settle();
        assertEquals("请输入商品名称", toast());
        assertFalse(good.isFinishing());
    }

    /** Empty lists and an empty cash flow show 暂无数据; a blank search is refused. */
    @Test
    public void emptyListsAndBlankSearches() {
        manager();
        Activity hub = hub();
        // A new team has nothing in any of these five lists, and in each one a search with the box
        // empty is refused.
        for (int tile : new int[]{R.id.text_ck1, R.id.text_ck2, R.id.text_ck4, R.id.text_ck5, R.id.text_ck6}) {
            Activity list = enter(hub, tile);
            assertTrue(shown(list).contains("暂无数据"));
            click(list, R.id.edit_all_search);
            click(list, R.id.text_search_frag_work);
            assertEquals("请输入搜素内容", toast());
        }
    }

    /** The cash flow as its list shows it: each day, then its rows. */
    static String flow(Activity money) {
        ExpandableListView list = money.findViewById(R.id.listview_expand);
        ExpandableListAdapter days = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < days.getGroupCount(); g++) {
            // Groups are drawn as expanded and each is followed by its children, so the string is
            // a day's lines and then the lines of its rows.
            out.append(text(days.getGroupView(g, true, null, list)));
            for (int c = 0; c < days.getChildrenCount(g); c++) {
                out.append(text(days.getChildView(g, c, false, null, list)));
            }
        }
        return out.toString();
    }

    // ---- helpers of the goods screens ----

    /** Picks a real picture in the album, crops it, and waits for the upload. */
    static void picture(Activity form) throws Exception {
        click(form, R.id.relative_chose_pic_sale_goods_add);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The form first asks the album for a picture with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(form.getCacheDir(), "picked.png");
        // A 60 × 40 blue PNG written to the cache dir gives the form a real image file to read.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The form then starts a crop whose output extra names the file it will read; the PNG is
        // copied there so that file exists when the crop result arrives.
        Uri output = crop.intent.getParcelableExtra("output");
        Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries no data; settle waits for the upload the form sends after it.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** Types a warehouse row of the opening-stock screen: number, cost price, total. */
    static void stockRow(Activity begin, int position, String... values) {
        ListView list = begin.findViewById(R.id.listview);
        // getView builds a new row view, not the one on screen, so the values reach the screen
        // only through whatever the adapter attached to these fields.
        View row = list.getAdapter().getView(position, null, list);
        // The fields are filled in order from values: number, cost price, total; at least three
        // values are needed.
        int[] ids = {R.id.edit_number, R.id.edit_price1, R.id.edit_price2};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) row.findViewById(ids[i])).setText(values[i]);
        }
    }
}
