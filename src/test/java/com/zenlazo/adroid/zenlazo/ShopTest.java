/*
 * Drives the points, balance, recharge, checkout and service-shop screens of a signed-in account
 * against the in-memory server that ServerTest holds. Each test signs an account in with main or
 * signedIn, then seeds the server's user object or tables. It then walks the screens with tap,
 * next, dialog and toast, and checks both what the screens show and the rows the server ends up
 * with. The points helper returns the server's own user object, so asserts on it after a tap see
 * what the server changed. Charges made by the payment screens are asserted to stay unpaid, and
 * the balance and order stay unchanged with them.
 */
package com.zenlazo.adroid.zenlazo;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.activity.AdvertisementDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseMeIntegralActity;
import com.zenlazo.adroid.zenlazo.activity.EnterpriseMeIntegralDetialActivity;
import com.zenlazo.adroid.zenlazo.activity.MeIntegralActivity;
import com.zenlazo.adroid.zenlazo.activity.MeServiceShoppingActivity;
import com.zenlazo.adroid.zenlazo.activity.MyServiceActivity;
import com.zenlazo.adroid.zenlazo.activity.MyYunMoneyActivity;
import com.zenlazo.adroid.zenlazo.activity.NewMediaDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.PurchaseSettlementActivity;
import com.zenlazo.adroid.zenlazo.activity.RechargeMoneyActivity;
import com.zenlazo.adroid.zenlazo.activity.RecruitArtifactActivity;
import com.zenlazo.adroid.zenlazo.activity.RecruitArtifactDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ServerTest for its server field and for the screen helpers the tests call: main,
 * signedIn, open, tap, type, next, dialog, toast, waitFor, settle and fetch.
 */
public class ShopTest extends ServerTest {

    /** The account holds this many points and earned today's 5 login points earlier today. */
    private JSONObject points(int points) {
        // Later asserts read the server's changes through the returned object. For example, point
        // goes from 605 to 105 after a 500-point exchange.
        JSONObject user = server.users.get(MainActivity.userId);
        user.put("point", String.valueOf(points));
        // Both today's date and the count are set, so the integral screens can be waited on until
        // their today-figure reads 5.
        user.put("credit_day", LocalDate.now().toString());
        user.put("credit_today", "5");
        return user;
    }

    /** Opens the Me tab of a recruiter's main screen and waits for the profile on it. */
    private static void companyMeTab(MainActivity main) {
        tap(main, R.id.rb_me);
        // Checking for a non-empty name, not just the view, keeps tests from tapping Me-tab rows
        // before the profile has loaded.
        waitFor(() -> main.findViewById(R.id.me_Name) != null && !text(main, R.id.me_Name).isEmpty());
    }

    /** The list's row at the position, as the list shows it, once the list has that many rows. */
    private static View row(AdapterView<?> list, int position) {
        // Polls until the adapter exists and has more than position rows. Position 0 therefore
        // needs at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A null convertView makes the adapter build a fresh row view for the position. Its texts
        // and clicks are the adapter's, but it is not the view attached to the list on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the list's row at the position. */
    private static void click(AdapterView<?> list, int position) {
        // The position is passed as both the position and the item id.
        list.performItemClick(row(list, position), position, position);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException when the id names a non-text view, and NullPointerException
        // when the view has no such child.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aJobSeekerSeesAllAndTodaysPoints() {
        // Role "1" signs in as a job seeker, whose Me tab is opened with meTab rather than
        // companyMeTab.
        MainActivity main = main("13800000101", "1", "0").get();
        points(605);
        meTab(main);
        tap(main, R.id.me_company_integral_rl);
        MeIntegralActivity integral = next(main, MeIntegralActivity.class);
        // The total is read at once, but today's figure is waited for. 605 and 5 are the values
        // points() seeded.
        assertEquals("605", text(integral, R.id.me_integral_jifen));
        waitFor(() -> text(integral, R.id.me_integral_number).equals("5"));
    }

    @Test
    public void aRecruiterExchangesPointsForAServicePack() {
        // Role "2" signs in as a recruiter, so the company Me tab and the enterprise integral
        // screen are used.
        MainActivity main = main("13800000102", "2", "0").get();
        JSONObject user = points(605);
        companyMeTab(main);
        tap(main, R.id.me_company_integral_rl);
        EnterpriseMeIntegralActity integral = next(main, EnterpriseMeIntegralActity.class);
        assertEquals("605", text(integral, R.id.enterprise_me_integral_number));
        waitFor(() -> text(integral, R.id.enterprise_me_number).equals("5"));

        // Opens the exchange list. Its first row is the 500-point pack the asserts below name.
        tap(integral, R.id.enterprise_me_integral_exchange);
        View goods = row(integral.findViewById(R.id.enterprise_me_integral_lv), 0);
        assertEquals("500积分", text(goods, R.id.enterprise_me_integral_item_goods_point));
        goods.findViewById(R.id.enterprise_me_integral_item_exchange).performClick();
        // The exchange only goes through after the confirm dialog's positive button. That dialog
        // quotes the 500-point price.
        tap(dialog("兑换将扣除您500积分,是否兑换?"), R.id.alert_pos);
        toast("兑换成功");
        // The 605 points seeded minus the 500-point price leaves 105 on the same server object.
        assertEquals("105", user.getString("point"));
        // The exchange also adds a service row: the online-chat pack with 10 uses.
        JSONObject service = server.table("service").get(0);
        assertEquals("在线沟通", service.getString("service_name"));
        assertEquals("10", service.getString("service_number"));
    }

    @Test
    public void rechargingWaitsForAPaymentThatDoesNotComeAndTheBalanceStays() {
        MainActivity main = main("13800000103", "2", "0").get();
        companyMeTab(main);
        tap(main, R.id.me_company_yunMoney_rl);
        MyYunMoneyActivity money = next(main, MyYunMoneyActivity.class);
        // A fresh recruiter account starts with a 0.00 balance.
        assertEquals("0.00", text(money, R.id.my_yun_money));
        tap(money, R.id.my_yun_money_recharge);
        RechargeMoneyActivity recharge = next(money, RechargeMoneyActivity.class);
        type(recharge, R.id.recharge_input_money, "100");
        tap(recharge, R.id.recharge_next_step);
        // The first payment goes with the dialog's default option. The toast asserts that the
        // WeChat client is not installed.
        tap(dialog("100"), R.id.bt_payment);
        toast("请安装微信客户端");
        tap(recharge, R.id.recharge_next_step);
        android.app.Dialog pay = dialog("100");
        // Choosing the mayi_rl option before paying sends the second charge with the other payment
        // code.
        tap(pay, R.id.mayi_rl);
        tap(pay, R.id.bt_payment);
        // Both attempts reach the server, and the refused WeChat one still records a charge. The
        // count is therefore 2 before settle lets pending work finish.
        waitFor(() -> server.table("charge").size() == 2);
        settle();

        // Charges are kept in the order they were sent: WeChat first, then Alipay.
        assertEquals("wxpayapp", server.table("charge").get(0).getString("code"));
        assertEquals("alipay", server.table("charge").get(1).getString("code"));
        for (JSONObject charge : server.table("charge")) {
            assertEquals("100", charge.getString("amount"));
            assertEquals("0", charge.getString("pay_status"));
        }
        // With no payment ever confirmed, both charges stay at pay_status 0 and the user's amount
        // stays 0.00.
        assertEquals("0.00", server.users.get(MainActivity.userId).getString("amount"));
    }

    @Test
    public void aCourseCheckoutMakesAnOrderThatWaitsForAPaymentThatDoesNotCome() {
        signedIn("13800000104", "1", "0");
        // goodsId 1 is the course the asserts below name. The checkout screen is built directly
        // rather than reached through menus.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseSettlementActivity.class).putExtra("goodsId", "1");
        PurchaseSettlementActivity checkout = Robolectric.buildActivity(PurchaseSettlementActivity.class, intent).setup().get();
        waitFor(() -> text(checkout, R.id.activity_purchase_settlement_goods_name).equals("影视表演基础"));
        assertEquals("¥ 199", text(checkout, R.id.activity_purchase_settlement_price));
        assertEquals("剩余金额: ¥0", text(checkout, R.id.activity_purchase_settlement_user_amount));
        // With a balance of 0 against a price of 199, the grey confirm is shown and the blue one
        // is gone.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.activity_purchase_settlement_gray_confirm).getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.activity_purchase_settlement_blue_confirm).getVisibility());
        // Opening the checkout already created the order, unpaid, before any payment step.
        JSONObject order = server.table("order").get(0);
        assertEquals("影视表演基础", order.getString("goods_name"));
        assertEquals("0", order.getString("pay_status"));

        tap(checkout, R.id.activity_purchase_settlement_recharge);
        RechargeMoneyActivity recharge = next(checkout, RechargeMoneyActivity.class);
        type(recharge, R.id.recharge_input_money, "199");
        tap(recharge, R.id.recharge_next_step);
        tap(dialog("199"), R.id.bt_payment);
        waitFor(() -> server.table("charge").size() == 1);
        settle();
        // After a recharge of 199, the single charge stays unpaid. The order therefore keeps
        // pay_status 0, and no second order appears.
        assertEquals("0", order.getString("pay_status"));
        assertEquals(1, server.table("order").size());
    }

    @Test
    public void recruitingToolsBrowseByType() {
        MainActivity main = main("13800000105", "2", "0").get();
        companyMeTab(main);
        tap(main, R.id.me_job_wanted_recruit);
        RecruitArtifactActivity tools = next(main, RecruitArtifactActivity.class);
        AdapterView<?> types = tools.findViewById(R.id.recruit_artifact_list);
        // The first three type rows open different screens: row 0 the package grid, row 1 the
        // advertisement details and row 2 the new-media list.
        assertEquals("招聘神器", text(row(types, 0), R.id.recruit_artifact_name));

        click(types, 0);
        RecruitArtifactDetailsActivity details = next(tools, RecruitArtifactDetailsActivity.class);
        AdapterView<?> grid = details.findViewById(R.id.recruit_artifact_details_grid);
        assertEquals("联系方式查看包（20次）", text(row(grid, 0), R.id.recruit_artifact_details_grid_item_text));
        // The price is waited on until the first pack loads as ￥200. Tapping grid cell 1 then
        // switches it to ￥100 with no further wait.
        waitFor(() -> text(details, R.id.recruit_artifact_details_goodsPrice).equals("￥200"));
        click(grid, 1);
        assertEquals("￥100", text(details, R.id.recruit_artifact_details_goodsPrice));
        // The pack's description is the page last loaded into the WebView. fetch reads that page
        // from the server so its text can be checked.
        String page = shadowOf((WebView) details.findViewById(R.id.recruit_artifact_details_webview)).getLastLoadedUrl();
        assertTrue(new String(fetch(page), StandardCharsets.UTF_8).contains("可与50位人才在线沟通"));

        click(types, 1);
        AdvertisementDetailsActivity advertisement = next(tools, AdvertisementDetailsActivity.class);
        waitFor(() -> text(advertisement, R.id.advertisement_details_goodsPrice).equals("￥1000"));
        tap(advertisement, R.id.advertisement_details_purchase);
        // Buying an advertisement shows a dialog with a phone number instead of a payment step.
        dialog("400-800-0000");

        click(types, 2);
        NewMediaDetailsActivity media = next(tools, NewMediaDetailsActivity.class);
        assertEquals("公众号推广 : ", text(row(media.findViewById(R.id.new_media_details_list), 0), R.id.new_media_goodsName));
    }

    @Test
    public void myServicesListWhatWasBoughtOrShowNone() {
        MainActivity main = main("13800000106", "2", "0").get();
        // Seeds a bought service row for this user directly in the server table, in the shape an
        // exchange leaves.
        JSONObject service = new JSONObject();
        service.put("user_id", MainActivity.userId);
        service.put("service_code", "chat");
        service.put("service_name", "在线沟通");
        service.put("service_number", "10");
        server.table("service").add(service);
        companyMeTab(main);
        tap(main, R.id.me_job_wanted_service_ly);
        MyServiceActivity services = next(main, MyServiceActivity.class);
        View row = row(services.findViewById(R.id.my_service_lv), 0);
        assertEquals("在线沟通", text(row, R.id.my_service_name));
        assertEquals("10", text(row, R.id.my_service_see_number));

        // Clearing the table and opening a new screen checks the empty state: the placeholder
        // shows and the list is hidden.
        server.table("service").clear();
        MyServiceActivity none = open(MyServiceActivity.class);
        waitFor(() -> none.findViewById(R.id.my_service_image_ly).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.my_service_lv).getVisibility());
    }

    @Test
    public void tooFewPointsOrTooLittleMoneyGetTheServersRefusalAndAnEmptyAmountIsNotSent() {
        MainActivity main = main("13800000107", "2", "1").get();
        // Starts at 100 points, below the 500-point exchange price, and at a 0.00 balance, below
        // the 200 purchase price.
        JSONObject user = points(100);
        companyMeTab(main);
        tap(main, R.id.me_job_wanted_serviceShopping_rl);
        MeServiceShoppingActivity shop = next(main, MeServiceShoppingActivity.class);
        assertEquals("100", text(shop, R.id.me_service_shopping_jifen));
        AdapterView<?> goods = shop.findViewById(R.id.me_service_shopping_integral_lv);
        // Row 2 carries an exchange button, so it is priced in points. Row 0, used below, is
        // bought with balance.
        assertEquals("兑换", text(row(goods, 2), R.id.me_service_shopping_item_buy));

        click(goods, 2);
        EnterpriseMeIntegralDetialActivity exchange = next(shop, EnterpriseMeIntegralDetialActivity.class);
        waitFor(() -> text(exchange, R.id.enterprise_detail_goods_point).equals("500积分"));
        tap(exchange, R.id.enterprise_detail_exchange);
        tap(dialog("兑换将扣除您500积分,是否兑换?"), R.id.alert_pos);
        // The server refuses with the not-enough-points toast.
        toast("积分不足,无法兑换");

        click(goods, 0);
        EnterpriseMeIntegralDetialActivity buy = next(shop, EnterpriseMeIntegralDetialActivity.class);
        waitFor(() -> text(buy, R.id.enterprise_detail_exchange).equals("购买"));
        tap(buy, R.id.enterprise_detail_exchange);
        tap(dialog("购买将扣除您200云币,是否购买?"), R.id.alert_pos);
        // The purchase is refused with the low-balance toast.
        toast("云币余额不足,请先充值");
        // Neither refusal changed anything: the points stay at 100 and no service row was added.
        assertEquals("100", user.getString("point"));
        assertTrue(server.table("service").isEmpty());

        tap(main, R.id.me_company_yunMoney_rl);
        MyYunMoneyActivity money = next(main, MyYunMoneyActivity.class);
        assertEquals("0.00", text(money, R.id.my_yun_money));
        tap(money, R.id.my_yun_money_recharge);
        RechargeMoneyActivity recharge = next(money, RechargeMoneyActivity.class);
        // Tapping next with the amount left empty shows the integer-amount dialog, and no charge
        // is recorded.
        tap(recharge, R.id.recharge_next_step);
        dialog("充值金额必须是整数");
        assertTrue(server.table("charge").isEmpty());
    }
}
