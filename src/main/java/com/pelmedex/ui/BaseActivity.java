/*
 * Base class for the app's screens. onCreate sets the layout, binds views, registers for events
 * and then runs initLogic. onDestroy undoes the registration and the binding. It also offers
 * shared helpers for toasts, navigation, a loading dialog and hiding the keyboard.
 */
package com.pelmedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmedex.model.EventCenter;
import com.pelmedex.ui.dialog.LoadingDialog;
import com.pelmedex.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类：设置布局、ButterKnife绑定、注册EventBus后调用initLogic
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        // Registered until onDestroy, so activities in the background still get events.
        EventBus.getDefault().register(this);
        // Runs after binding and registration, so subclasses can use bound views and receive
        // events posted from initLogic.
        initLogic();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbind means no event reaches views that were already cleared;
        // super runs last.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getContentViewLayoutId();

    public void initLogic() {
    }

    /**
     * 接收EventBus发送的EventCenter事件，在主线程交给onEventComing处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event is ignored; every other event goes to onEventComing, which does nothing
        // unless overridden.
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    protected void onEventComing(EventCenter eventCenter) {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        // The bundle's extras are copied onto the intent.
        startActivity(new Intent(this, clz).putExtras(bundle));
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(getString(resId));
    }

    public void showLoadingDialog() {
        // Created lazily, with one dialog per activity, and shown only if it is not showing yet,
        // so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void hideInputKeyboard() {
        View view = getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard can still be
        // hidden.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
