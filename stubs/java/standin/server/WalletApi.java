// Stand-in for the app's backend server: the wallet endpoints of PaymentService (bank cards bound
// with an SMS code, recharges confirmed with an SMS code, withdrawals, bills, payment password)
// and UserService's real-name certification. No bank is reached: this bookkeeping is the whole of
// it. Each change of money or password sends the wallet helper's notice (HelperWalletMessage).
package standin.server;

import com.pelmedex.common.Constant;
import com.pelmedex.net.AppUrl;

import io.rong.imlib.cloud.ImCloud;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {

    /** A bank card, in BankCard's field names. */
    static final class Card {
        final String id;
        final String bankName;
        final String bankPhone;
        final String bankCardNO;
        final transient String userId;

        Card(String id, String userId, String bankName, String bankPhone, String bankCardNO) {
            this.id = id;
            this.userId = userId;
            this.bankName = bankName;
            this.bankPhone = bankPhone;
            this.bankCardNO = bankCardNO;
        }

        String info() {
            return bankName + "(*" + bankCardNO.substring(bankCardNO.length() - 4) + ")";
        }
    }

    /** A card binding or recharge waiting for its SMS code. */
    static final class Order {
        final Card card;
        /** null for a card binding. */
        final BigDecimal amount;

        Order(Card card, BigDecimal amount) {
            this.card = card;
            this.amount = amount;
        }
    }

    /** A recharge or withdrawal, in Bill's field names. */
    static final class Bill {
        final String createTime = now();
        String rechargeMoney;
        String rechargeStatus;
        String withdrawMoney;
        final transient String userId;

        Bill(String userId) {
            this.userId = userId;
        }
    }

    private WalletApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.getBankList, c -> Collections.singletonMap("list", cards(c.user())));
        r.on(AppUrl.bindBankCard, c -> {
            User u = c.user();
            String name = c.need("bankName", "开户行不能为空");
            String no = c.need("bankCardNO", "银行卡号不能为空");
            String phone = c.need("bankPhone", "手机号不能为空");
            for (Card card : cards(u)) {
                if (card.bankCardNO.equals(no)) {
                    throw new Router.Refused("该银行卡已绑定");
                }
            }
            String id = Store.db().newWalletId();
            Store.db().walletOrders.put(id, new Order(new Card(Store.db().newWalletId(), u.userId, name, phone, no), null));
            Store.db().sendCode(phone, "bindCard " + id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("merOrderId", id);
            return m;
        });
        r.on(AppUrl.bindBankCardAuth, c -> {
            Order o = order(c, "merOrderId", c.need("smsCode", "验证码不能为空"), false);
            Store.db().bankCards.add(o.card);
            return null;
        });
        r.on(AppUrl.unbindBankCard, c -> {
            if (!Store.db().bankCards.remove(card(c))) {
                throw new Router.Refused("银行卡不存在");
            }
            return null;
        });
        r.on(AppUrl.recharge, c -> {
            User u = c.user();
            BigDecimal amount = amount(c.str("rechargeMoney"), "请输入正确的充值金额");
            Card card = card(c);
            checkPayPassword(u, c.str("payPassword"));
            String id = Store.db().newWalletId();
            Store.db().walletOrders.put(id, new Order(card, amount));
            Store.db().sendCode(card.bankPhone, "recharge " + id);
            return id;
        });
        r.on(AppUrl.rechargeAuth, c -> {
            Order o = order(c, "ncountOrderId", c.need("smsCode", "验证码不能为空"), true);
            User u = c.user();
            credit(u, o.amount);
            Bill b = new Bill(u.userId);
            b.rechargeMoney = money(o.amount);
            b.rechargeStatus = "1";
            Store.db().bills.add(b);
            notice(u, "5", b.rechargeMoney, "充值成功", o.card.info());
            return null;
        });
        r.on(AppUrl.withdraw, c -> {
            User u = c.user();
            BigDecimal amount = amount(c.str("withdrawMoney"), "请输入正确的提现金额");
            Card card = card(c);
            if (amount.compareTo(new BigDecimal(100)) < 0) {
                throw new Router.Refused("最低100.00元起提");
            }
            pay(u, c.str("payPassword"), amount);
            Bill b = new Bill(u.userId);
            b.withdrawMoney = money(amount);
            Store.db().bills.add(b);
            notice(u, "8", b.withdrawMoney, "提现成功", card.info());
            return null;
        });
        r.on(AppUrl.billRecharge, c -> bills(c, true));
        r.on(AppUrl.billWithdraw, c -> bills(c, false));
        r.on(AppUrl.saveNewPayPassword, c -> {
            User u = c.user();
            if (u.payPassword != null) {
                throw new Router.Refused("支付密码已设置");
            }
            setPayPassword(u, c.str("payPassword"));
            return null;
        });
        r.on(AppUrl.modifyPayPwd, c -> {
            User u = c.user();
            if (u.payPassword == null) {
                throw new Router.Refused("请先设置支付密码");
            }
            if (!u.payPassword.equals(c.str("payPassword"))) {
                throw new Router.Refused("原支付密码错误");
            }
            setPayPassword(u, c.str("newPayPassword"));
            notice(u, "1", null, "支付密码修改成功", null);
            return null;
        });
        r.on(AppUrl.sendForgetPayPwdCode, c -> {
            Store.db().sendCode(c.user().phone, "forgetPayPwd");
            return null;
        });
        r.on(AppUrl.forgetPayPwd, c -> {
            User u = c.user();
            String code = c.need("authCode", "验证码不能为空");
            String pwd = c.str("payPassword");
            checkFormat(pwd);
            Store.db().checkCode(u.phone, "forgetPayPwd", code);
            setPayPassword(u, pwd);
            notice(u, "2", null, "支付密码重置成功", null);
            return null;
        });
        r.on(AppUrl.certification, c -> {
            User u = c.user();
            String name = c.need("realName", "姓名不能为空");
            String idCard = c.need("idCard", "身份证号不能为空");
            if (!u.realName.isEmpty()) {
                throw new Router.Refused("已完成实名认证");
            }
            u.realName = name;
            u.idCard = idCard.toUpperCase();
            return null;
        });
    }

    /**
     * Checks u's payment password and takes amount from u's balance (for payments such as red
     * packets); refused when no password is set, it is wrong, or the balance is short.
     */
    static void pay(User u, String payPassword, BigDecimal amount) {
        checkPayPassword(u, payPassword);
        BigDecimal balance = new BigDecimal(u.money);
        if (balance.compareTo(amount) < 0) {
            throw new Router.Refused("余额不足");
        }
        u.money = money(balance.subtract(amount));
    }

    /** Adds amount to u's balance. */
    static void credit(User u, BigDecimal amount) {
        u.money = money(new BigDecimal(u.money).add(amount));
    }

    static void checkPayPassword(User u, String payPassword) {
        if (u.payPassword == null) {
            throw new Router.Refused("请先设置支付密码");
        }
        if (!u.payPassword.equals(payPassword)) {
            throw new Router.Refused("支付密码错误");
        }
    }

    /** Sends the wallet helper's notice to u (type as Constant.HELPER_WALLET_*). */
    static void notice(User u, String type, String money, String message, String bankInfo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("money", money);
        m.put("message", message);
        m.put("bankInfo", bankInfo);
        m.put("createDate", now());
        ImCloud.push(Constant.HELPER_WALEET_ID, Conversation.ConversationType.PRIVATE, u.userId, "YP:walletHelperMsg",
                Router.GSON.toJson(m));
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static void setPayPassword(User u, String pwd) {
        checkFormat(pwd);
        u.payPassword = pwd;
    }

    private static void checkFormat(String pwd) {
        if (pwd == null || !pwd.matches("\\d{6}")) {
            throw new Router.Refused("支付密码须为6位数字");
        }
    }

    /** A positive amount with at most 2 decimals, else refused with msg. */
    static BigDecimal amount(String s, String msg) {
        try {
            BigDecimal a = new BigDecimal(s);
            if (a.signum() > 0 && a.scale() <= 2) {
                return a;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Router.Refused(msg);
    }

    private static List<Card> cards(User u) {
        List<Card> out = new ArrayList<>();
        for (Card card : Store.db().bankCards) {
            if (card.userId.equals(u.userId)) {
                out.add(card);
            }
        }
        return out;
    }

    /** The request's card (cardId) of the signed-in user. */
    private static Card card(Call c) {
        String id = c.need("cardId", "请选择银行卡");
        for (Card card : cards(c.user())) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        throw new Router.Refused("银行卡不存在");
    }

    /** The user's pending order named by key, once smsCode is the one sent for it; it is then done. */
    private static Order order(Call c, String key, String smsCode, boolean recharge) {
        String id = c.need(key, "订单号不能为空");
        Order o = Store.db().walletOrders.get(id);
        if (o == null || !o.card.userId.equals(c.user().userId) || (o.amount != null) != recharge) {
            throw new Router.Refused("订单不存在");
        }
        Store.db().checkCode(o.card.bankPhone, (recharge ? "recharge " : "bindCard ") + id, smsCode);
        Store.db().walletOrders.remove(id);
        return o;
    }

    /** The user's recharges or withdrawals, newest first, one page of them. */
    private static Map<String, Object> bills(Call c, boolean recharges) {
        User u = c.user();
        List<Bill> out = new ArrayList<>();
        for (Bill b : Store.db().bills) {
            if (b.userId.equals(u.userId) && (b.rechargeMoney != null) == recharges) {
                out.add(b);
            }
        }
        Collections.reverse(out);
        return c.pageOrDefault(out);
    }

    /** The time now, with seconds, as bills and the wallet helper show it. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
