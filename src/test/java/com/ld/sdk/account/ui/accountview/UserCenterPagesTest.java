/*
 * Drives each user-centre page end to end. Each test logs a fresh player in through
 * UserCenterTestBase, opens the centre on a tag with open, then taps views and waits for
 * SdkBackend's answers to reach the page. backend.route replaces one endpoint's reply for that
 * test. Several routes build row ids from the request's uid, so rows belong to the calling player.
 * The current page is page(), the first child of the centre layout. Waits poll the main looper
 * instead of sleeping, because answers arrive asynchronously.
 */
package com.ld.sdk.account.ui.accountview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelin.jzsy.ld.R;
import com.ld.sdk.LdSdkManager;
import com.ld.sdk.charge.ChargeActivity;
import com.ld.sdk.charge.ChargeLauncher;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.core.AccountManager;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterPagesTest extends UserCenterTestBase {

    /**
     * Builds a reply in the code/message/data shape that the routes here return; every route in
     * this class answers 200 with an empty message.
     */
    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    /**
     * Waits until the list has built at least position + 1 child views; for example, row 0 needs
     * one child.
     */
    private View row(ListView list, int position) {
        await(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Logs in straight through AccountManager, without the game callback, and returns the raw
     * code; -1 means no answer yet.
     */
    private int loginCode(String name, String password) {
        int[] code = {-1};
        LoginInfo info = new LoginInfo();
        info.loginmode = "username";
        info.username = name;
        info.password = password;
        AccountManager.getInstance().login(info, (c, m, s) -> code[0] = c);
        await(() -> code[0] != -1);
        return code[0];
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code and waits for its answer's toast, so that it can't land after a later toast. */
    private void requestSmsCode(View root, int id) {
        // Resetting first means a toast with the same text from an earlier request cannot satisfy
        // the wait.
        ShadowToast.reset();
        click(root, id);
        awaitToast("验证码已发送");
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    public void homeShowsPlayerBadgeAndCounts() {
        loginByName("player01", "secret01");
        open(11000);
        View root = dialog().findViewById(R.id.user_center_dialog_layout);
        assertEquals("player01", text(root, R.id.user_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.vipImageView).getVisibility());
        GridView functions = root.findViewById(R.id.function_grid);
        // The grid has five function cells. The first describes claimable gifts and the second
        // usable coupons, both from SdkBackend's default routes, since this test overrides none.
        await(() -> functions.getChildCount() == 5 && text(functions.getChildAt(0), R.id.function_desc).equals("有2个可领"));
        await(() -> text(functions.getChildAt(1), R.id.function_desc).equals("有1张可用"));
        assertEquals(View.VISIBLE, functions.getChildAt(4).findViewById(R.id.function_hot).getVisibility());
        GridView tabs = root.findViewById(R.id.msg_bill_qq_grid);
        // The grid has three tabs, and the first carries the unread-message badge.
        await(() -> tabs.getChildCount() == 3 && text(tabs.getChildAt(0), R.id.hot_text).equals("1"));
        // Tag 11000 lands on the account page, which shows the phone as unbound for a player
        // registered by name.
        assertTrue(page() instanceof AccountManagerView);
        assertEquals("未绑定", text(page(), R.id.account_phone_state));
    }

    @Test
    public void giftReceivedAfterSmsCheckAndCodeCopied() {
        loginByPhone("13800138001");
        // Tag 5000 opens the gift page; a phone login is used so that the SMS check can be
        // answered.
        open(5000);
        GiftBagAccountView page = page();
        View gift = row(page.giftListView, 0);
        assertEquals("新手礼包", text(gift, R.id.nameView));
        assertEquals("领取", text(gift, R.id.copyView));
        click(gift, R.id.copyView);

        // The wait looks for a showing dialog that holds the code field, since another dialog may
        // be the latest before it appears.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.phone_verify_code_et) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        // Confirming with an empty code is refused locally with a toast, and the dialog stays
        // open.
        click(verify.getWindow().getDecorView(), R.id.tips_confirm_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isShowing());
        requestSmsCode(verify.getWindow().getDecorView(), R.id.tips_desc);
        // lastSmsCode reads the code SdkBackend issued for that phone, so the test types the real
        // code.
        type(verify.getWindow().getDecorView(), R.id.phone_verify_code_et, backend.lastSmsCode("13800138001"));
        click(verify.getWindow().getDecorView(), R.id.tips_confirm_btn);
        awaitToast("领取成功");

        // The row is fetched again on each poll until its button turns to the copy label after the
        // claim.
        await(() -> text(row(page.giftListView, 0), R.id.copyView).equals("复制"));
        click(row(page.giftListView, 0), R.id.copyView);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String uid = LdSdkManager.getInstance().getSession().sessionId;
        // The expected gift code embeds the session id, which the backend uses as uid.
        assertEquals("GIFT-1-" + uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void couponsByTab() {
        loginByName("player03", "secret03");
        // Both coupons share one map. The expired one is a copy with a new num and description and
        // isexired set to 1, so only those fields tell the two tabs apart.
        backend.route("coupon/list", p -> {
            Map<String, Object> usable = new HashMap<>();
            usable.put("num", p.get("uid") + "-1");
            usable.put("name", "新人优惠券");
            usable.put("couponType", 2);
            usable.put("couponRight", "5");
            usable.put("couponCondition", "50");
            usable.put("couponDesc", "满50元减5元");
            usable.put("isexired", 0);
            usable.put("isDate", 0);
            Map<String, Object> expired = new HashMap<>(usable);
            expired.put("num", p.get("uid") + "-2");
            expired.put("couponDesc", "满100元减10元");
            expired.put("isexired", 1);
            Map<String, Object> data = new HashMap<>();
            data.put("availablelist", List.of(usable));
            data.put("unavailablelist", List.of(expired));
            return answer(200, "", data);
        });
        open(7000);
        CouponsAccountView page = page();
        ListView list = page.findViewById(R.id.recyclerView);
        assertEquals("满50元减5元", text(row(list, 0), R.id.descView));
        // The condition line is built from couponCondition 50 with spaces around the number, not
        // taken from couponDesc.
        assertEquals("满 50 元可用", text(row(list, 0), R.id.conditionView));

        ViewGroup tabs = page.findViewById(R.id.my_radiogroup);
        // The second radio button selects the unavailable tab. idle(100) lets the adapter swap,
        // after which only the expired coupon remains.
        tabs.getChildAt(1).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("满100元减10元", text(row(list, 0), R.id.descView));
    }

    @Test
    public void messagesByTabWithUnreadBadgeDropping() {
        loginByName("player04", "secret04");
        backend.route("msg/list", p -> {
            List<Object> messages = new ArrayList<>();
            String[] contents = {"系统维护通知", "您的反馈已处理", "周末充值活动"};
            for (int i = 0; i < 3; i++) {
                Map<String, Object> msg = new HashMap<>();
                // Each message id is the uid plus its index, and msgType runs from 1 to 3, one
                // message per tab.
                msg.put("id", p.get("uid") + "-" + i);
                msg.put("msgContent", contents[i]);
                msg.put("createTime", System.currentTimeMillis());
                msg.put("linkType", 0);
                msg.put("msgType", i + 1);
                messages.add(msg);
            }
            return answer(200, "", messages);
        });
        open(10000);
        AccountMsgView page = page();
        ListView list = page.findViewById(R.id.recyclerView);
        assertEquals("系统维护通知", text(row(list, 0), R.id.msg_tv));
        GridView tabs = dialog().findViewById(R.id.msg_bill_qq_grid);
        TextView badge = tabs.getChildAt(0).findViewById(R.id.hot_text);
        // The badge reads 2 once the first tab's message is shown, 1 after the second tab is
        // opened, and is hidden after the third.
        await(() -> badge.getText().toString().equals("2"));

        ((ViewGroup) page.findViewById(R.id.my_radiogroup)).getChildAt(1).performClick();
        await(() -> badge.getText().toString().equals("1"));
        assertEquals("您的反馈已处理", text(row(list, 0), R.id.msg_tv));
        ((ViewGroup) page.findViewById(R.id.my_radiogroup)).getChildAt(2).performClick();
        await(() -> badge.getVisibility() == View.GONE);
        assertEquals("周末充值活动", text(row(list, 0), R.id.msg_tv));
    }

    @Test
    public void billsInYuanAndLdbitDetails() {
        loginByName("player05", "secret05");
        // The game bill's amount 1999 is shown as -19.99, and its chargetype 2 gives the Alipay
        // label; the ldbit bill's 500 is shown as +500.
        backend.route("ldbit/bills", p -> {
            Map<String, Object> game = new HashMap<>();
            game.put("desc", "购买钻石");
            game.put("amount", "1999");
            game.put("createtime", "2026-12-01 10:00:00");
            game.put("chargetype", 2);
            Map<String, Object> ldbit = new HashMap<>();
            ldbit.put("desc", "雷币充值");
            ldbit.put("amount", "500");
            ldbit.put("createtime", "2026-12-02 11:00:00");
            ldbit.put("chargetype", 5);
            Map<String, Object> data = new HashMap<>();
            data.put("gamebilllist", List.of(game));
            data.put("ldbitbilllist", List.of(ldbit));
            return answer(200, "", data);
        });
        open(6000);
        OrdersAccountView page = page();
        ListView list = page.findViewById(R.id.recyclerView);
        assertEquals("-19.99", text(row(list, 0), R.id.amountView));
        assertEquals("支付宝支付", text(row(list, 0), R.id.pay_source));

        // Tag 22000 switches the same list to ldbit bills. The wait also checks the adapter type
        // and the first row, because the list view is reused.
        LdSdkManager.getInstance().showMessage(22000);
        await(() -> list.getAdapter() instanceof OrdersAdapter && list.getChildCount() > 0
                && text(list.getChildAt(0), R.id.amountView).equals("+500"));
        assertEquals("雷币充值", text(row(list, 0), R.id.nameView));
    }

    @Test
    public void ldbitBalanceAndRechargeHandedToChargeScreen() {
        loginByName("player06", "secret06");
        open(20000);
        LDBitChargeView page = page();
        // The balance label puts three spaces before the number, and a new player starts at 0.
        await(() -> page.remainingSumText.getText().toString().equals("雷币余额   0"));
        GridView amounts = page.findViewById(R.id.ldbit_grid);
        // There are seven amount cells; the last one, at index 6, holds the custom amount field.
        await(() -> amounts.getChildCount() == 7);
        assertEquals("1雷币", text(amounts.getChildAt(0), R.id.ldbit_tx));
        assertEquals("600雷币", text(amounts.getChildAt(1), R.id.ldbit_tx));
        click(amounts.getChildAt(1), R.id.item_layout);
        // Clears earlier starts so that getNextStartedActivity returns the charge screen.
        shadowOf(activity).clearNextStartedActivities();
        click(page, R.id.ldbit_charge_btn);

        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("600", ChargeRequest.read(charge).amount);
        // Reports a successful 600 ldbit charge as the charge screen would, with code 0. The
        // balance label is checked at once, with no wait.
        ChargeLauncher.notifyResult(0, LdSdkManager.getInstance().getSession().sessionId, "88888888", "", "600", "");
        assertEquals("雷币余额   600", page.remainingSumText.getText().toString());

        // A custom amount longer than the field takes is cut, so it still reads as a number.
        click(amounts.getChildAt(6), R.id.item_layout);
        type(amounts.getChildAt(6), R.id.customize_et, "12345678901234567890");
        // The label keeps a shortened number, and the charge request carries that same value.
        assertEquals("123456700雷币", text(amounts.getChildAt(6), R.id.ldbit_tx));
        click(page, R.id.ldbit_charge_btn);
        assertEquals("123456700", ChargeRequest.read(shadowOf(activity).getNextStartedActivity()).amount);
    }

    @Test
    public void modifyPasswordWithOldPassword() {
        loginByName("player07", "secret07");
        open(12000);
        ModifyPasswordView page = page();
        type(page, R.id.old_password_et, "secret07");
        type(page, R.id.new_password_et, "secret77");
        type(page, R.id.confirm_password_et, "secret77");
        click(page, R.id.submit_verify_btn);
        awaitToast("密码修改成功");
        // After success the centre returns to its home content, so tv_content is visible.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_content).getVisibility());
        // A login code of 1000 with the new password shows that the backend took the change.
        assertEquals(1000, loginCode("player07", "secret77"));
    }

    @Test
    public void modifyPasswordWithPhoneCode() {
        loginByPhone("13800138002");
        open(12001);
        PhoneModifyPwdView page = page();
        // The bound phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****8002", text(page, R.id.bind_phone_number_et));
        requestSmsCode(page, R.id.phone_modify_pwd_get_code);
        // The SMS request must carry smstype pwd, the kind used for password resets.
        assertEquals("pwd", backend.lastRequest("user/sms").get("smstype"));
        type(page, R.id.verify_code_et, backend.lastSmsCode("13800138002"));
        type(page, R.id.new_password_et, "phone888");
        click(page, R.id.submit_verify_btn);
        awaitToast("密码重置成功");
        assertEquals(1000, loginCode("13800138002", "phone888"));
    }

    @Test
    public void changePhoneInTwoSteps() {
        loginByPhone("13800138003");
        open(3000);
        UnbindPhoneView page = page();
        assertEquals("第一步: 验证手机", text(page, R.id.step_desc));
        assertEquals("13800138003", text(page, R.id.bind_phone_number));
        requestSmsCode(page, R.id.bind_phone_get_code);
        type(page, R.id.bind_phone_code, backend.lastSmsCode("13800138003"));
        click(page, R.id.account_bind_phone);
        // The page moves to step two only after the old phone's code is accepted; the same fields
        // are then reused for the new number.
        await(() -> text(page, R.id.step_desc).equals("第二步: 绑定新手机"));

        type(page, R.id.bind_phone_number, "13900139003");
        requestSmsCode(page, R.id.bind_phone_get_code);
        type(page, R.id.bind_phone_code, backend.lastSmsCode("13900139003"));
        click(page, R.id.account_bind_phone);
        awaitToast("修改成功");
        // The backend record is still looked up under the original phone, and both it and the live
        // session must hold the new number.
        assertEquals("13900139003", backend.user("13800138003").get("phone"));
        assertEquals("13900139003", LdSdkManager.getInstance().getSession().mobile);
    }

    @Test
    public void realNameVerified() {
        loginByName("player08", "secret08");
        open(9000);
        VerifyIdCardView page = page();
        type(page, R.id.verify_name, "张三");
        // This is an 18-digit id whose last digit is the check digit. The next test changes only
        // that digit and is refused.
        type(page, R.id.verify_id_card, "110101199003071233");
        click(page, R.id.submit_verify_btn);
        awaitToast("实名认证成功");
        assertEquals("110101199003071233", backend.user("player08").get("cardID"));
        assertEquals("张三", LdSdkManager.getInstance().getSession().realName);
    }

    @Test
    public void realNameWithInvalidIdRefused() {
        loginByName("player09", "secret09");
        open(9000);
        VerifyIdCardView page = page();
        type(page, R.id.verify_name, "张三");
        type(page, R.id.verify_id_card, "110101199003071234");
        click(page, R.id.submit_verify_btn);
        awaitToast("身份证号码格式错误");
        assertEquals("确定", text(page, R.id.submit_verify_btn));
        // The id is rejected before any request is sent, so the realname endpoint was never called
        // and the session's real name stays empty.
        assertNull(backend.lastRequest("user/realname"));
        String realName = LdSdkManager.getInstance().getSession().realName;
        assertTrue(realName == null || realName.isEmpty());
    }

    @Test
    public void logoutFromSettings() {
        loginByName("player10", "secret10");
        open(11000);
        click(page(), R.id.account_logout_btn);
        await(() -> !dialog().isShowing());
        assertFalse(AccountManager.getInstance().isOnline());
        // Code 2 with the logout message reaches the game callback that the base class login
        // registered.
        assertEquals(2, accountCode);
        assertEquals("退出登录", accountMessage);
    }

    @Test
    public void backNavigationReturnsThroughPagesToHome() {
        loginByName("player11", "secret11");
        open(11000);
        click(page(), R.id.account_modify_pwd_item);
        assertTrue(page() instanceof ModifyPasswordView);
        // Back from a sub-page returns to the account page; back again leaves the pages and shows
        // the home content with centerLayout hidden.
        click(page(), R.id.account_title_back);
        assertTrue(page() instanceof AccountManagerView);
        click(page(), R.id.account_title_back);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.centerLayout).getVisibility());
    }

    @Test
    public void vipPageBridgeOpensCustomerServiceAndPages() throws Exception {
        loginByName("player12", "secret12");
        open(19000);
        LdVipPage page = page();
        WebView web = page.findViewById(R.id.web_view);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String uid = LdSdkManager.getInstance().getSession().sessionId;
        // The page loads a backend URL carrying the uid and a token. That page's HTML is then
        // fetched over HTTP to check that it names the player and VIP level.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.baseUrl() + "?uid=" + uid + "&token="));
        String html = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("player12") && html.contains("VIP0"));

        // The bridge is the object registered under VipJsBridge. Its methods are called directly,
        // as page script would call them, and idle lets the posted page switch run.
        VipJsBridge bridge = (VipJsBridge) shadowOf(web).getJavascriptInterface("VipJsBridge");
        bridge.jumpKefu();
        idle(100);
        assertTrue(page() instanceof QQGroupPageView);
        bridge.jumpPage(7000);
        idle(100);
        assertTrue(page() instanceof CouponsAccountView);
    }

    @Test
    @Config(qualifiers = "w900dp-h480dp-land-xhdpi")
    public void customerServiceShowsQqFromInit() {
        loginByName("player13", "secret13");
        open(11000);
        GridView tabs = dialog().findViewById(R.id.msg_bill_qq_grid);
        await(() -> tabs.getChildCount() == 3);
        // The third tab opens customer service; the QQ number 800800 comes from the initConfig
        // entry that startSdk sets.
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        idle(100);
        QQGroupPageView page = page();
        assertEquals("官方客服QQ：800800", text(page, R.id.qq_group_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.qr_code_layout).getVisibility());
    }
}
