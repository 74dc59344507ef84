/*
 * Base class for fragments that inflates its layout once, binds views and registers for EventBus
 * when the activity is created, and runs a one-time data load the first time the fragment is both
 * ready and marked visible. Back presses and messages to the parent go to the host, which must be
 * a BaseFragmentActivity because each such call casts getActivity() to it. That activity finds
 * fragments by the tag from getFragmentTag. Subclasses supply the layout id and initView, and may
 * override the visibility, event and back hooks. A loading dialog is created on first use and
 * dismissed in onDestroy.
 */
package com.pelmedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmedex.R;
import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类，注意：只是基类，构造请使用子类
 *
 */
public abstract class BaseFragment extends Fragment {


    /**
     * 统一的View对象
     */
    protected View view;

    /**
     * isRootView becomes true once views are bound, and isFirstData once the single load has run;
     * with isVisibleToUser they are the three conditions initLjzData checks.
     */
    private boolean isRootView = false;
    private boolean isFirstData = false;

     private boolean isVisibleToUser = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the field and returned again if the fragment's view is
        // created a second time, so views are not inflated twice.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), null, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isRootView = true;
        // Binding and registering are undone in onDestroyView, so unbinder must be set here before
        // that runs or unbind() would hit null.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Saved state takes precedence; on first creation initView gets the arguments bundle,
        // which is null if none were set.
        if (savedInstanceState != null ) {
            this.initView(savedInstanceState);
        } else {
            this.initView(getArguments());
        }
        // Covers a visibility hint that arrived before the view was ready; the first load then
        // runs here instead.
        initLjzData();
        // If the layout has no view with id back, findViewById returns null and setOnClickListener
        // throws; the empty catch leaves back without a listener so such layouts still work.
        try {
            back = view.findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        } catch (Exception e) {

        }
    }

    /*
         * 记录Fragment是否对用户可见，用于实现懒加载
         * @param isVisibleToUser 是否对用户可见
         */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        initLjzData();
    }

    /**
     * Example: hint true arrives before onActivityCreated, so isRootView is false and onUnVisible
     * runs; onActivityCreated then calls again and onVisibleData runs. After that load every call
     * goes to onUnVisible, even while visible.
     */
    private void initLjzData() {
        if (isRootView && !isFirstData && isVisibleToUser) {
            isFirstData = true;
            onVisibleData();
        } else {  //未满足首次可见加载条件时触发该回调
            onUnVisible();
        }
    }

    Unbinder unbinder;

    /**
     * 接收EventBus发送的EventCenter事件，并交给onEventComing处理
     *
     * @param eventCenter
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            this.onEventComing(eventCenter);
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors the order in onActivityCreated: unregister and unbind before the base class
        // tears the view down.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing so it does not outlive the fragment.
        dismissLoadingDialog();
    }

    @Override
    public View getView() {
        // Returns the cached view, which stays set after onDestroyView because the field is never
        // cleared.
        return this.view;
    }


    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    protected boolean isNeedOnBack() {
        return false;
    }

    protected void onEventComing(EventCenter eventCenter) {
    }

    protected void onVisibleData() {

    }

    protected void onUnVisible() {
    }

    /*****
     * Fragment回到栈顶时回调
     * @param isTop ：true:所在Activity恢复显示时回调 false:通过showFragment切换显示时回调
     */
    public void onTopStack(boolean isTop) {

    }


    public void onBack() {
        onBackActivity();
    }

    /**
     * Called from the activity's back handling. With isNeedOnBack true the fragment's onBack runs;
     * the default onBack also goes to the activity, so a subclass must override both to keep the
     * press.
     */
    public final void onBackFragment() {
        if (isNeedOnBack())
            onBack();
        else
            onBackActivity();
    }

    /**
     * Throws ClassCastException if the host is not a BaseFragmentActivity.
     */
    public final void onBackActivity() {
        ((BaseFragmentActivity) getActivity()).onBack();
    }

    public String getFragmentTag() {
        // Same simple class name that BaseFragmentActivity.addFragment uses as the tag, so the
        // activity can find this fragment by it.
        return getClass().getSimpleName();
    }

    /**
     * The activity drops the call unless this tag is its current one; the reply arrives in
     * onInteractWithParentResult.
     */
    public void interactWithParent(int requestCode, Object data) {
        ((BaseFragmentActivity) getActivity()).interactWithChild(getFragmentTag(), false, requestCode, data);
    }

    public void interactWithParent(boolean ignoreResult, int requestCode, Object data) {
        ((BaseFragmentActivity) getActivity()).interactWithChild(getFragmentTag(), ignoreResult, requestCode, data);
    }

    public void onInteractWithParentResult(int requestCode, int resultCode, Object data) {

    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(new Intent(getContext(), clz).putExtras(bundle));
    }

    protected View back;

    private LoadingDialog loadingDialog;

    /**
     * If the dialog is already showing, the call does nothing, so the new content is not applied.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(content);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Content is reset to empty so a later show() without text does not display the previous
     * message.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.setContent("");
        }
    }

}
