/*
 * Collects an amount, an optional count and wishes for a red packet, asks for a payment password,
 * then sends the packet through SendRedPacketViewModel. The is_group extra decides between a
 * private and a group packet, and only groups show and require the count. send() checks the input,
 * stores it in fields and opens the password dialog. The dialog's callback reads those fields to
 * call the view model. The result LiveData then closes the screen on success or shows the error
 * message.
 */
package com.pelmedex.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.PwdInputDialog;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.SendRedPacketViewModel;

public class SendRedPacketActivty extends BaseActivity {
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.num)
    EditText etNum;
    @BindView(R.id.et_wishes)
    EditText etWishes;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ly_num)
    RelativeLayout layoutNum;
    @BindView(R.id.button_send)
    Button btSendRed;

    boolean isGroup;
    String targetId;
    SendRedPacketViewModel sendRedPacketViewModel;
    PwdInputDialog pwdInputDialog;
    /**
     * send() fills these and the password callback reads them later, so they hold the values from
     * the latest tap.
     */
    String amount;
    String redPacketNum;
    String wishes;
    @Override
    public void initLogic() {
        isGroup = getIntent().getBooleanExtra("is_group",false);
        targetId = getIntent().getStringExtra("target_id");
        layoutNum.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        pwdInputDialog = new PwdInputDialog(this);
        pwdInputDialog.setOnKeyboardInputListener(new PwdInputDialog.KeyboardInputListener() {
            @Override
            public void inputFinish(String inputPwd) {
                // The view model is assigned further down in initLogic, but this callback only
                // runs after a password is typed, when it already exists.
                pwdInputDialog.cancel();
                showLoadingDialog();
                if (isGroup){
                    sendRedPacketViewModel.sendGrouRedPacket(amount,inputPwd,targetId,redPacketNum,wishes);
                }else {
                    sendRedPacketViewModel.sendPrivateRedPacket(amount,inputPwd,targetId,wishes);
                }
            }
        });
        // The filter sees each edit before it is applied: source is the inserted text and dest the
        // current content. For example, once dest is "12.34", the part from the point on is ".34",
        // which has length 3, so further input after the point returns "" and is rejected; the
        // integer part stays editable. Returning null keeps the edit unchanged.
        etAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //首位输入"."时补全为"0."
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                //验证小数点精度
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String sub = dest.toString().substring(index);
                    //到达小数点后两位，不再允许输入
                    if (sub.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //去除首位0（保留"0."开头的小数）
                if (s.toString().startsWith("0") && s.toString().length() > 1 && !s.toString().startsWith("0.")) {
                    s.delete(0, 1);
                }

                if (s.length() > 0) {
                    tvAmount.setText("￥" + s.toString().trim());
                } else {
                    tvAmount.setText("￥0.00");
                }
            }
        });

        sendRedPacketViewModel = ViewModelProviders.of(this).get(SendRedPacketViewModel.class);
        sendRedPacketViewModel.getSendRedPacketResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> resource) {
                // Success and failure both close the loading dialog that the password callback
                // opened.
                dismissLoadingDialog();
                if (resource.status == Status.SUCCESS){
                    ToastUtil.showToast("发送成功");
                    finish();
                }else {
                    ToastUtil.showToast(resource.message);
                }
            }
        });
    }

    public void send(View view) {
        amount = etAmount.getText().toString();
        wishes = etWishes.getText().toString();
        // Empty or incomplete input fails to parse and is refused; above 10000 is refused too,
        // 10000 itself passes.
        double amountValue = 0;
        try {
            amountValue = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            ToastUtil.showToast("输入正确金额");
            return;
        }
        if (amountValue > 10000){
            ToastUtil.showToast("红包金额不能超出10000");
            return;
        }
        // The count is read and checked only for group packets, since the private send call takes
        // no count.
        if (isGroup){
            redPacketNum = etNum.getText().toString();
            if (TextUtils.isEmpty(redPacketNum)){
                ToastUtil.showToast("请输入红包数量");
                return;
            }

        }
        // A blank wishes field gets the default greeting before the dialog opens, so the callback
        // always sends non-empty wishes.
        if (TextUtils.isEmpty(wishes)){
            wishes = "恭喜发财，大吉大利！";
        }
        pwdInputDialog.show();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activty_send_redpacket;
    }
}
