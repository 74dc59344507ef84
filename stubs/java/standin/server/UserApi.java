// Stand-in for the app's backend server: the sign-in endpoints of UserService (register, password
// and SMS login, SMS codes, forgotten password, own details) and the register captcha image.
package standin.server;

import com.pelmedex.net.AppUrl;

import io.rong.imlib.cloud.ImCloud;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

final class UserApi {

    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private UserApi() {
    }

    static void register(Router r) {
        r.on(AppUrl.verifyCodeImg, UserApi::captcha);
        r.on(AppUrl.sendRegisterCode, c -> {
            String phone = c.need("phone", "手机号不能为空");
            String random = c.str("random");
            String drawn = Store.db().captchas.get(random);
            if (drawn == null || !drawn.equalsIgnoreCase(c.str("imgCode"))) {
                throw new Router.Refused("图形验证码错误");
            }
            if (Store.db().byPhone(phone) != null) {
                throw new Router.Refused("该手机号已注册");
            }
            Store.db().captchas.remove(random);
            Store.db().sendCode(phone, "register");
            return null;
        });
        r.on(AppUrl.register, c -> {
            String phone = c.need("phone", "手机号不能为空");
            String authCode = c.need("authCode", "验证码不能为空");
            String password = c.need("password", "密码不能为空");
            String nickName = c.need("nickName", "昵称不能为空");
            if (Store.db().byPhone(phone) != null) {
                throw new Router.Refused("该手机号已注册");
            }
            Store.db().checkCode(phone, "register", authCode);
            User u = Store.db().addUser(phone, nickName, password);
            ImCloud.registerUser(u.userId);
            return null;
        });
        r.on(AppUrl.sendLoginSms, c -> {
            Store.db().sendCode(registered(c).phone, "login");
            return null;
        });
        r.on(AppUrl.LOGIN, c -> {
            User u = registered(c);
            if (!u.password.equals(c.need("password", "密码不能为空"))) {
                throw new Router.Refused("密码错误");
            }
            return signIn(u);
        });
        r.on(AppUrl.smsLogin, c -> {
            User u = registered(c);
            Store.db().checkCode(u.phone, "login", c.need("authCode", "验证码不能为空"));
            return signIn(u);
        });
        r.on(AppUrl.sendForgetPwdCode, c -> {
            Store.db().sendCode(registered(c).phone, "forgetPwd");
            return null;
        });
        r.on(AppUrl.forgetPwd, c -> {
            User u = registered(c);
            String authCode = c.need("authCode", "验证码不能为空");
            String password = c.need("password", "密码不能为空");
            Store.db().checkCode(u.phone, "forgetPwd", authCode);
            u.password = password;
            return null;
        });
        r.on(AppUrl.getCurrUserData, c -> c.user().info());
    }

    /** The user of the request's phone, refused when there is none. */
    private static User registered(Call c) {
        User u = Store.db().byPhone(c.need("phone", "手机号不能为空"));
        if (u == null) {
            throw new Router.Refused("该手机号未注册");
        }
        return u;
    }

    /** The UserInfo the app caches at login: a new session token and the user's IM token. */
    private static Map<String, Object> signIn(User u) {
        Map<String, Object> m = u.info();
        m.put("userToken", Store.db().newSession(u));
        m.put("rongYunToken", ImCloud.registerUser(u.userId));
        return m;
    }

    /** A PNG showing a new 4-character code, kept for the request's random. */
    private static Router.Raw captcha(Call c) throws Exception {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(Store.RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        Store.db().captchas.put(c.str("random"), code.toString());
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(Store.RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(Store.RANDOM.nextInt(100), Store.RANDOM.nextInt(40),
                    Store.RANDOM.nextInt(100), Store.RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(Store.RANDOM.nextInt(128), Store.RANDOM.nextInt(128),
                    Store.RANDOM.nextInt(128)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 29 + Store.RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Router.Raw("image/png", out.toByteArray());
    }
}
