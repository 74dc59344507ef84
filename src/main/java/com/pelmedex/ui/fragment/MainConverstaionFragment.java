/*
 * Hosts a ConversationListFragmentEx in this fragment's container and offers search, a
 * more-actions dialog and a devices button. initView places the list fragment with a replace
 * transaction on the activity's fragment manager. onHiddenChanged reuses that manager and fragment
 * to show the list again on each reappearance, so initView must run before the fragment is shown.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.pelmedex.R;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.activity.SearchConversationActivity;
import com.pelmedex.ui.dialog.OperateMoreDialog;

public class MainConverstaionFragment extends BaseFragment {


    ConversationListFragmentEx conversationListFragment;
    FragmentTransaction transaction;
    FragmentManager manager;
    OperateMoreDialog operateMoreDialog;

    @Override
    public int getLayoutId() {
        return R.layout.mian_conversation_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        conversationListFragment = new ConversationListFragmentEx();
        // The activity's support manager is used, so the activity owns the list fragment rather
        // than this fragment's child manager.
        manager = getActivity().getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.converstation_list,conversationListFragment);
        transaction.commit();
    }


    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // A new transaction is needed each time because the one from initView has already been
            // committed.
            transaction = manager.beginTransaction();
            transaction.show(conversationListFragment);
            // commitAllowingStateLoss avoids an exception if the activity state is already saved,
            // at the cost that this show may be dropped.
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.search, R.id.more,R.id.devices})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.search://搜索
                startActivity(SearchConversationActivity.class);
                break;
            case R.id.more://更多
                // The dialog is built on the first tap and reused afterwards.
                if (operateMoreDialog == null)
                    operateMoreDialog = new OperateMoreDialog(getContext());
                operateMoreDialog.show();
                break;
            case R.id.devices:
                break;

        }
    }


}
