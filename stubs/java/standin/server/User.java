// Stand-in for the app's backend server: one account as the stand-in keeps it.
package standin.server;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class User {

    final String userId;
    /** The number shown as "ID:" and put in QR codes; look-ups accept it in place of userId. */
    final String userCode;
    String phone;
    String nickName;
    String password;
    String userHead = "";
    String userGender = "1";
    String money = "0.00";
    String realName = "";
    String idCard = "";
    /** The payment password, null while none is set. */
    String payPassword;
    /** Privacy, "0" on / "1" off: friend verification (off: a request makes friends at once), and the add ways. */
    String addWay = "0";
    String phoneState = "0";
    String userCodeState = "0";
    String groupState = "0";
    String businessCardState = "0";
    String qrCodeState = "0";
    /** The account-cancellation request (realName, idCard), null while none. */
    String[] cancellation;
    /** A customer-service account, listed by user/listCustomerUser (Backend.makeCustomerService). */
    boolean customerService;

    /** Friends' userIds, in the order they became friends, to the remark name given them ("" for none). */
    final Map<String, String> friends = new LinkedHashMap<>();
    /** userIds this user moved to the blacklist: their friend requests are refused. */
    final Set<String> blacklist = new HashSet<>();

    User(String userId, String userCode, String phone, String nickName, String password) {
        this.userId = userId;
        this.userCode = userCode;
        this.phone = phone;
        this.nickName = nickName;
        this.password = password;
    }

    /** Whether a user search for key finds this user (by phone or userCode only while that way is on). */
    boolean findableBy(String key) {
        return key.equals(phone) ? "0".equals(phoneState) : !key.equals(userCode) || "0".equals(userCodeState);
    }

    /** Whether a friend request of originType ("1" QR code, "3" group chat, "5" card) may reach this user. */
    boolean addableBy(String originType) {
        String state = "1".equals(originType) ? qrCodeState : "3".equals(originType) ? groupState
                : "5".equals(originType) ? businessCardState : "0";
        return "0".equals(state);
    }

    /** The user's own profile in the app's UserInfo field names; callers may add fields. */
    Map<String, Object> info() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("userCode", userCode);
        m.put("nickName", nickName);
        m.put("userHead", userHead);
        m.put("phone", phone);
        m.put("userGender", userGender);
        m.put("money", money);
        m.put("realName", realName);
        m.put("idCard", idCard);
        m.put("payPwdFlag", payPassword == null ? "0" : "1");
        return m;
    }

    /** This user as me sees it (with the remark name me gave), in the app's UserInfo field names; callers may add fields. */
    Map<String, Object> seenBy(User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("userCode", userCode);
        m.put("nickName", nickName);
        m.put("userHead", userHead);
        String remark = me.friends.get(userId);
        m.put("remarkName", remark == null ? "" : remark);
        m.put("friendFlag", remark == null ? "0" : "1");
        return m;
    }
}
