/*
 * Shows one bill type as a list that keeps loading as the user scrolls. initView builds the
 * adapter and its load-more module, subscribes to the BillViewModel result and requests page 1.
 * Each load-more trigger raises pageNum and requests the next page. A successful page with bills
 * is appended and load-more is marked complete for the next scroll, while an empty page ends
 * paging. A failed page marks load-more failed and is asked for again on retry. The type is kept
 * in the arguments, so a fragment that the system recreates shows the same bills.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.pelmedex.R;
import com.pelmedex.adapter.BillAdapter;
import com.pelmedex.model.Bill;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.viewmodel.BillViewModel;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    List<Bill> bills;

    BillAdapter billAdapter;
    BaseLoadMoreModule baseLoadMoreModule;

    /**
     * Pages start at 1. The counter is raised before each further request and lowered again when
     * that request fails, so a retry asks for the same page.
     */
    private int pageNum = 1;


    BillViewModel billViewModel;
    String billType;

    public BillFragment() {
    }

    public BillFragment(String type) {
        this.billType = type;
        Bundle arguments = new Bundle();
        arguments.putString("billType", type);
        setArguments(arguments);
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_bill_fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        billType = getArguments().getString("billType");
        bills = new ArrayList<>();
        billAdapter = new BillAdapter(bills, billType);
        baseLoadMoreModule = billAdapter.getLoadMoreModule();
        baseLoadMoreModule.setEnableLoadMore(true);
        baseLoadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                billViewModel.getBill(pageNum, billType);
            }
        });
        billViewModel = ViewModelProviders.of(this).get(BillViewModel.class);
        // A view model kept through a recreation still holds the page shown before it, which the
        // new list does not take again.
        final Resource<ListLoader<Bill>> shownBefore = billViewModel.getBillResult().getValue();
        billViewModel.getBillResult().observe(this, new Observer<Resource<ListLoader<Bill>>>() {
            @Override
            public void onChanged(Resource<ListLoader<Bill>> listResource) {
                if (listResource == shownBefore) {
                    return;
                }
                // LOADING changes nothing on screen.
                if (listResource.status == Status.SUCCESS) {
                    // An empty page marks the end. For example, if page 4 returns zero bills,
                    // loadMoreEnd stops further load-more triggers.
                    if (listResource.data.getList().size()>0) {
                        billAdapter.addData(listResource.data.getList());
                        billAdapter.notifyDataSetChanged();
                        baseLoadMoreModule.loadMoreComplete();
                    } else {
                        baseLoadMoreModule.loadMoreEnd();
                    }
                } else if (listResource.status == Status.ERROR) {
                    pageNum--;
                    baseLoadMoreModule.loadMoreFail();
                }

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(billAdapter);

        // The first request is sent only after the observer is attached and the adapter is set, so
        // page 1 lands in a list that is ready for it.
        billViewModel.getBill(pageNum, billType);
    }

    @Override
    public String getFragmentTag() {
        return "BillFragment";
    }


}
