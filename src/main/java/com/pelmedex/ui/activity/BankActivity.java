/*
 * Lists the user's bank cards. When started with "sel_bank" set to true, it returns the tapped
 * card to the caller instead. The view model loads the cards into a shared list that the adapter
 * reads, and event 206 reloads them. Unbinding runs through events: event 223 carries a card and
 * opens a confirm dialog set to event code 207, and event 207 sends the unbind request for the
 * stored card.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.BankCardAdapter;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.BankCard;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.AffirmDialog;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.BankViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 银行卡列表页(包括选择银行卡，类型不同)
 */
public class BankActivity extends BaseActivity {

    /**
     * Read from the intent in initLogic and also passed to the adapter. Item taps return a result
     * only in this mode.
     */
    public boolean selectCardModel = false;//是否选择银行卡,false为不选择

    BankViewModel bankViewModel ;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BankCardAdapter bankCardAdapter;
    /**
     * The adapter holds this same list instance, so results are copied in with clear and addAll
     * rather than by replacing the list.
     */
    List<BankCard> list;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.bank_list_activity;
    }

    @Override
    public void initLogic() {
        list = new ArrayList<>();
        selectCardModel = getIntent().getBooleanExtra("sel_bank",false);
        bankCardAdapter = new BankCardAdapter(list,selectCardModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bankCardAdapter);
        bankViewModel = ViewModelProviders.of(this).get(BankViewModel.class);

        bankViewModel.getBankListResult().observe(this, new Observer<Resource<ListLoader<BankCard>>>() {
            @Override
            public void onChanged(Resource<ListLoader<BankCard>> listLoaderResource) {
                // Results that are not SUCCESS are ignored, leaving the previous cards shown.
                if (listLoaderResource.status == Status.SUCCESS){
                    list.clear();
                    list.addAll(listLoaderResource.data.getList());
                    bankCardAdapter.notifyDataSetChanged();
                }
            }
        });
        // This is the first load; later reloads come through event 206.
        bankViewModel.getBankList();

        bankViewModel.getUnBindResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                dismissLoadingDialog();
                // The observer dismisses the loading dialog shown by the 207 branch, and only an
                // error produces a message. Success reloads the cards, as event 206 does.
                if(voidResource.status ==Status.ERROR){
                    ToastUtil.showToast(voidResource.message);
                }else if(voidResource.status ==Status.SUCCESS){
                    bankViewModel.getBankList();
                }
            }
        });

        if (selectCardModel){
            // In select mode, a tap ends the screen with RESULT_OK and puts the card in the extra
            // "bank_card".
            bankCardAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    BankCard bankCard = bankCardAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("bank_card",bankCard);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
    }

    /**
     * Opens the bind-card screen. The verification step of that flow posts event 206, which
     * reloads this list.
     */
    public void add(View view){
        startActivity(BankAddActivity.class);
    }

    /**
     * Holds the card awaiting confirmation. The 223 branch sets it and the 207 branch reads it.
     */
    public BankCard unBindBankCard;
    AffirmDialog affirmDialog;
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event 223 stores the card and shows a dialog whose event code is 207, the code the last
        // branch below handles.
        if (eventCenter.getEventCode() == EventCode.WALLET_BANK_UNBUNDLE){
            unBindBankCard = (BankCard) eventCenter.getData();
            affirmDialog = new AffirmDialog(this).setSubTitle("确定解绑？").setEventCode(EventCode.UNBIND_BANK_CARD);
            affirmDialog.show();
        }else if(eventCenter.getEventCode() ==EventCode.REF_BANK_LIST){//刷新银行卡列表
            bankViewModel.getBankList();
        }
        else if(eventCenter.getEventCode() ==EventCode.UNBIND_BANK_CARD) {//确定解绑进行中
            // Closes the dialog and shows the loading dialog, which the unbind observer dismisses.
            // It then unbinds by card id.
            affirmDialog.cancel();
            showLoadingDialog();
            bankViewModel.unBindBankCard(unBindBankCard.getId());
        }
    }
}
