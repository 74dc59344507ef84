// Stand-in for the app's backend server: the profile and settings endpoints of UserService (own
// nickname, avatar and gender; privacy switches; account cancellation with its SMS code).
package standin.server;

import com.pelmedex.net.AppUrl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers profile and privacy handlers that change the calling User's fields in place. destruct
 * checks the code that sendDestructSMS sent under the "cancellation" purpose and stores the name
 * and ID number in u.cancellation, refusing any second request.
 */
final class ProfileApi {

    private ProfileApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.updateUserInfo, c -> {
            User u = c.user();
            if (c.str("nickName") != null) {
                u.nickName = c.str("nickName");
            }
            if (c.str("userHead") != null) {
                u.userHead = c.str("userHead");
            }
            if (c.str("userGender") != null) {
                u.userGender = c.str("userGender");
            }
            return null;
        });
        r.on(AppUrl.getPrivacy, c -> {
            User u = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("addWay", u.addWay);
            m.put("phoneState", u.phoneState);
            m.put("userCodeState", u.userCodeState);
            m.put("groupState", u.groupState);
            m.put("businessCardState", u.businessCardState);
            m.put("qrCodeState", u.qrCodeState);
            return m;
        });
        r.on(AppUrl.updateAuthStatus, c -> {
            User u = c.user();
            u.addWay = c.flag("addWay");
            return null;
        });
        r.on(AppUrl.updateUserAddWay, c -> {
            User u = c.user();
            // all are checked before any is set
            String phone = c.flag("phoneState");
            String userCode = c.flag("userCodeState");
            String group = c.flag("groupState");
            String card = c.flag("businessCardState");
            String qrCode = c.flag("qrCodeState");
            u.phoneState = phone;
            u.userCodeState = userCode;
            u.groupState = group;
            u.businessCardState = card;
            u.qrCodeState = qrCode;
            return null;
        });
        r.on(AppUrl.sendDestructSMS, c -> {
            Store.db().sendCode(c.user().phone, "cancellation");
            return null;
        });
        r.on(AppUrl.destruct, c -> {
            User u = c.user();
            String realName = c.need("realName", "姓名不能为空");
            String idCard = c.need("idCard", "身份证号不能为空");
            String authCode = c.need("authCode", "验证码不能为空");
            if (u.cancellation != null) {
                throw new Router.Refused("已提交注销申请，请勿重复提交");
            }
            if (!u.realName.isEmpty() && (!u.realName.equals(realName) || !u.idCard.equalsIgnoreCase(idCard))) {
                throw new Router.Refused("姓名或身份证号与实名信息不符");
            }
            Store.db().checkCode(u.phone, "cancellation", authCode);
            u.cancellation = new String[]{realName, idCard};
            return null;
        });
    }
}
