/*
 * Lists red-packet records of the sent kind. Each time the fragment becomes visible, it shows a
 * loading dialog and asks the view model to load records. On a successful result, the observer
 * clears the shared list, keeps only records whose type equals the sent-record constant, and tells
 * the adapter to redraw. The adapter is built on that same list object, so the list is refilled in
 * place rather than replaced.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.adapter.RedPackageRecordAdapater;
import com.pelmedex.common.Constant;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.RedpacketRecord;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.viewmodel.PaymentRedPackViewModel;

import java.util.ArrayList;
import java.util.List;

public class RedpackageRecordFragment extends BaseFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  RedPackageRecordAdapater redPackageRecordAdapater;
  /**
   * The adapter holds this exact list. Reassigning the field would leave the adapter showing the
   * old contents, so it is only cleared and refilled.
   */
  List<RedpacketRecord> list = new ArrayList<>();

  PaymentRedPackViewModel paymentRedPackViewModel;

  @Override
  public int getLayoutId() {
    return R.layout.layout_recycler_view;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    redPackageRecordAdapater = new RedPackageRecordAdapater(list);
    recyclerView.setAdapter(redPackageRecordAdapater);
    paymentRedPackViewModel = ViewModelProviders.of(this).get(PaymentRedPackViewModel.class);
    paymentRedPackViewModel.getRedPackageRecordResult().observe(this,
        new Observer<Resource<ListLoader<RedpacketRecord>>>() {
          @Override
          public void onChanged(Resource<ListLoader<RedpacketRecord>> listResource) {
            // The dialog is dismissed for every status. Only a success changes the list; any other
            // status leaves the previous records on screen.
            dismissLoadingDialog();
            if (listResource.status == Status.SUCCESS) {
              Log.d("success", listResource.data.getList().toString());
              list.clear();
              for (RedpacketRecord r : listResource.data.getList()) {
                // Records are filtered by their type, so a result mixing kinds shows only the sent
                // ones. For example, 5 records with 2 of the sent type yield 2 rows.
                if (r.getType().equals(Constant.REDPACKET_RECORD_SEND)) {
                  list.add(r);
                }
              }

              redPackageRecordAdapater.notifyDataSetChanged();
            }
          }
        });
  }

  @Override
  protected void onVisibleData() {
    super.onVisibleData();
    // The dialog opened here is closed by the result observer when the next result arrives.
    showLoadingDialog();
    paymentRedPackViewModel.setRedPackageRecordResult();
  }

  @Override
  protected boolean isNeedOnBack() {
    return false;
  }

  @Override
  protected void onEventComing(EventCenter eventCenter) {

  }

  @Override
  public String getFragmentTag() {
    return null;
  }
}
