/*
 * Shows one category of red-packet records as a paged list. initView requests the first page, and
 * the adapter's load-more module asks for each following page. Every successful result posts
 * totals tagged with this fragment's type on EventBus and, if non-empty, appends its records. An
 * empty page ends loading, and an error marks the load as failed. The observer, the load-more
 * listener and the requests all share pageNum and the view model's single result stream. Tapping a
 * row opens the detail screen for that record's red-packet id.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.pelmedex.R;
import com.pelmedex.adapter.RedPackageRecordAdapater;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.RedPacket;
import com.pelmedex.model.RedpacketRecord;
import com.pelmedex.model.RedpacketStatistics;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.activity.RedpacketDetailActivity;
import com.pelmedex.viewmodel.RedpacketRecordViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedpacketRecordFragment extends BaseFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  RedPackageRecordAdapater redPackageRecordAdapater;
  List<RedpacketRecord> list = new ArrayList<>();
  RedpacketRecordViewModel redpacketRecordViewModel;
  /**
   * Set only after the result observer is registered. The observer returns early for the value the
   * view model held at registration, so that value never reaches this field.
   */
  BaseLoadMoreModule baseLoadMoreModule;
  /**
   * Pages start at 1 and advance by one on each load-more request, never reset within this
   * fragment; a failed request steps back, so a retry asks for the same page.
   */
  private int pageNum = 1;
  String type;

  /**
   * The type is passed on every request and attached to the posted statistics, so each instance
   * shows one record category. It is kept in the arguments for a fragment that the system
   * recreates.
   */
  public RedpacketRecordFragment() {
  }

  /**
   * Also stores the type in the arguments bundle. initView reads it back from there, which
   * overwrites the value set in the field here.
   */
  public RedpacketRecordFragment(String type) {
    this.type = type;
    Bundle arguments = new Bundle();
    arguments.putString("type", type);
    setArguments(arguments);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    type = getArguments().getString("type");
    redPackageRecordAdapater = new RedPackageRecordAdapater(list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(redPackageRecordAdapater);

    redpacketRecordViewModel = ViewModelProviders.of(this).get(RedpacketRecordViewModel.class);
    // A view model kept through a recreation still holds the page shown before it, which the new
    // list does not take again.
    final Resource<RedpacketStatistics> shownBefore = redpacketRecordViewModel.getRedpacketRecordResult().getValue();
    redpacketRecordViewModel.getRedpacketRecordResult().observe(this, new Observer<Resource<RedpacketStatistics>>() {
      @Override
      public void onChanged(Resource<RedpacketStatistics> redpacketRecordResource) {
        // The comparison is by identity. Only the exact object held at registration is skipped, so
        // a new result with equal content is still handled.
        if (redpacketRecordResource == shownBefore) {
          return;
        }
        if (redpacketRecordResource.status == Status.SUCCESS) {
          // Totals are posted for every successful page, including an empty one, so subscribers
          // always get the latest figures for this type.
          sendSubTitleData(redpacketRecordResource.data);
          if (redpacketRecordResource.data.getList().size() > 0) {
            // addData appends to the adapter's data. For example, if page 1 gave 10 rows and page
            // 2 holds 10 records, the list grows to 20.
            redPackageRecordAdapater.addData(redpacketRecordResource.data.getList());
            redPackageRecordAdapater.notifyDataSetChanged();
            // Completing the load lets the module request the next page when the end of the list
            // is reached again.
            baseLoadMoreModule.loadMoreComplete();
          } else {
            // An empty page stops further loading. For example, if pages 1 to 3 had records and
            // page 4 is empty, pageNum stays 4 and no more requests follow.
            baseLoadMoreModule.loadMoreEnd();
          }

        } else if (redpacketRecordResource.status == Status.ERROR) {
          pageNum--;
          baseLoadMoreModule.loadMoreFail();
        }
      }
    });
    baseLoadMoreModule = redPackageRecordAdapater.getLoadMoreModule();
    baseLoadMoreModule.setEnableLoadMore(true);
    baseLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // pageNum is incremented before the request, so the value sent is the page wanted. After
        // page 1, the first load-more asks for 2. If that fails, the observer steps back to 1, so
        // the next attempt asks for 2 again.
        pageNum++;
        redpacketRecordViewModel.getRedpacketRecord(type, pageNum);
      }
    });
    // Makes the first request with whatever page pageNum holds when initView runs.
    redpacketRecordViewModel.getRedpacketRecord(type, pageNum);
    redPackageRecordAdapater.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The tapped item is cast to RedpacketRecord, and only its red-packet id goes into the
        // RedPacket. That object is passed to the detail screen under the key "redpacket".
        RedpacketRecord redpacketRecord = (RedpacketRecord) adapter.getItem(position);
        RedPacket redPacket = new RedPacket(redpacketRecord.getRedPacketId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("redpacket", redPacket);
        startActivity(RedpacketDetailActivity.class, bundle);
      }
    });
  }

  public void sendSubTitleData(RedpacketStatistics statistics) {
    // Copies the three totals into a new statistics object carrying this fragment's type. This
    // lets subscribers showing several categories tell which one the figures belong to.
    RedpacketStatistics data = new RedpacketStatistics(statistics.getTotalRedPacketMoney(), statistics.getTotalRedPacketAmount(), statistics.getTotalLuckAmount(), type);
    EventBus.getDefault().post(new EventCenter<>(EventCode.UPDATE_REDPACKET_RECORD, data));
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_recycler_view;
  }

  @Override
  protected boolean isNeedOnBack() {
    return false;
  }


  @Override
  public String getFragmentTag() {
    return null;
  }
}
