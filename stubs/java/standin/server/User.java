// Stand-in for the app's backend server: one account as the stand-in keeps it.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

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
    String payPwdFlag = "0";

    User(String userId, String userCode, String phone, String nickName, String password) {
        this.userId = userId;
        this.userCode = userCode;
        this.phone = phone;
        this.nickName = nickName;
        this.password = password;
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
        m.put("payPwdFlag", payPwdFlag);
        return m;
    }
}
