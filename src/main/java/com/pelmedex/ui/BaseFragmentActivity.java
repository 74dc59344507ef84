/*
 * Host activity that manages fragments in one container in one of two modes picked by
 * isFragmentTogether. In together mode each fragment is added once under its simple class name and
 * then switched by show and hide, with currentFragmentTag marking the visible one. In stacked mode
 * every added fragment after the first goes onto the back stack and fragmentTagList mirrors that
 * stack. Back presses are routed to the current or topmost BaseFragment, which calls back into
 * onBack. The mode, current tag, tag list and first-resume flag are saved and restored with the
 * instance state.
 */
package com.pelmedex.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmedex.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends BaseActivity{

    private boolean isFragmentTogether;
    private String currentFragmentTag;
    /**
     * Used only in stacked mode: tags in the order fragments were added, the last entry being the
     * top of the back stack.
     */
    private ArrayList<String> fragmentTagList;
    /**
     * Lets onResume skip the first resume, so onTopStack(true) fires only when the activity comes
     * back to the foreground.
     */
    private boolean isFirstComing = true;

    public String getCurrentFragmentTag() {
        return currentFragmentTag;
    }

    @Override
    public void initLogic() {
        super.initLogic();
        // The list and mode must exist before subclasses add fragments in onAddFragments, because
        // addFragment reads both.
        initFragment();
        onAddFragments();
    }

    protected abstract void onAddFragments();

    private void initFragment() {
        fragmentTagList = new ArrayList<>();
        isFragmentTogether = isFragmentTogether();
    }

    public abstract boolean isFragmentTogether();


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onRestoreInstanceState.
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putBoolean("isFirstComing", isFirstComing);
        outState.putBoolean("isFragmentTogether", isFragmentTogether);
        outState.putStringArrayList("fragmentTagList", fragmentTagList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored values replace those set up in initLogic.
        currentFragmentTag = savedInstanceState.getString("currentFragmentTag");
        isFirstComing = savedInstanceState.getBoolean("isFirstComing");
        isFragmentTogether = savedInstanceState.getBoolean("isFragmentTogether");
        fragmentTagList = savedInstanceState.getStringArrayList("fragmentTagList");
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstComing) {
            // Only together mode notifies, and only the fragment under the current tag.
            if (isFragmentTogether) {
                if (currentFragmentTag != null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
                    if (fragment != null && fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onTopStack(true);
                    }
                }
            }
        } else {
            isFirstComing = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onBack() {
        // Hands the press to the inherited back handling (by default the back stack pops, or the
        // activity finishes when it is empty), then drops the last tag in stacked mode. Example:
        // tags [A, B] become [A].
        super.onBackPressed();
        if (!isFragmentTogether) {
            if (fragmentTagList != null && fragmentTagList.size() > 0) {
                fragmentTagList.remove(fragmentTagList.size() - 1);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The fragment asked is the current one in together mode or the last-added one in stacked
        // mode; if none is found the activity handles back itself. The cast assumes every tagged
        // fragment is a BaseFragment.
        if (isFragmentTogether) {
            if (!TextUtils.isEmpty(currentFragmentTag)) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
                if (fragment != null) {
                    fragment.onBackFragment();
                }
                else {
                    onBack();
                }
            }
            else {
                onBack();
            }
        } else {
            if (fragmentTagList != null && fragmentTagList.size() > 0) {
                String lastTag = fragmentTagList.get(fragmentTagList.size() - 1);
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(lastTag);
                if (fragment != null) {
                    fragment.onBackFragment();
                } else {
                    onBack();
                }
            } else {
                onBack();
            }
        }
    }

    public void addFragment(Fragment f) {
        addFragment(f, true);
    }

    public void addFragment(Fragment f, boolean show) {
        addFragment(R.id.container, f, show);
    }

    private void addFragment(int containerId, Fragment f, boolean show){
        // Lookup by simple class name, so one fragment per class is told apart; in together mode
        // an existing one is reused and the passed instance f is not added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(f.getClass().getSimpleName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 如果此fragment存在,不再add
        if(fragment != null && isFragmentTogether)
        {
            if (show) {
                currentFragmentTag = f.getClass().getSimpleName();
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        else
        {
            addFragment(ft, containerId, f, show);
        }
        // commit() throws if the state was already saved; showFragment uses
        // commitAllowingStateLoss instead.
        ft.commit();
    }

    private void addFragment(FragmentTransaction ft, int containerId, Fragment f, boolean show) {
        ft.add(containerId, f, f.getClass().getSimpleName());
        // In stacked mode the show flag is ignored and the new fragment becomes current even if
        // one of the same class was already added.
        if (isFragmentTogether) {
            if (show) {
                currentFragmentTag = f.getClass().getSimpleName();
                ft.show(f);
            } else {
                ft.hide(f);
            }
        } else {
            currentFragmentTag = f.getClass().getSimpleName();
            // The first fragment is not put on the back stack, so back with one fragment left
            // falls to the activity's default handling instead of popping.
            if (fragmentTagList.size() > 0) {
                ft.addToBackStack(null);
            }
            fragmentTagList.add(f.getClass().getSimpleName());
        }
    }

    public Boolean showFragment(Fragment f) {
        return showFragment(f.getClass().getSimpleName());
    }

    /**
     *
     * @param fragmentTagName
     * @return 是否存在
     */
    public Boolean showFragment(String fragmentTagName) {
        // In stacked mode it only logs an error and returns true without changing anything.
        if (!isFragmentTogether) {
            Logger.e("只允许并列的方式");
            return true;
        }
        Boolean result = false;//是否找到对应tag的fragment
        Fragment targetFragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Example: fragments tagged Home and Me; showFragment("Me") hides Home, shows Me, sets the
        // current tag and returns true. An unknown tag hides every fragment, leaves the current
        // tag unchanged and returns false.
        if(fragments!=null&&fragments.size()>0){
            for (Fragment item:fragments){
                if(item ==null){
                    continue;
                }
                if(fragmentTagName.equals(item.getTag())){
                    currentFragmentTag = fragmentTagName;
                    ft.show(item);
                    targetFragment = item;
                    result = true;
                }
                else {

                    ft.hide(item);
                }
            }
        }
        // Unlike commit() this does not throw after the state is saved, but the change may be lost
        // if the activity is recreated.
        ft.commitAllowingStateLoss();

        // Passes false to tell a switch apart from the onResume call, which passes true.
        if(targetFragment!=null&&targetFragment instanceof BaseFragment){
            ((BaseFragment)targetFragment).onTopStack(false);
        }
        return result;
    }

    public void interactWithChild(String fragmentTag, boolean ignoreResult, int requestCode, Object data) {
        // Only the current fragment can interact; in stacked mode that is the last one added.
        if (!fragmentTag.equals(getCurrentFragmentTag())) {
            return;
        }
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null && fragment instanceof BaseFragment) {
            // doInteractWithChild runs even when ignoreResult is true; its value is sent back with
            // RESULT_OK.
            Object result = doInteractWithChild(requestCode, data);
            if (!ignoreResult) {
                fragment.onInteractWithParentResult(requestCode, RESULT_OK, result);
            }
        }
    }

    /**
     * @param requestCode
     * @param data
     * @return return null if not need to reply
     */
    public Object doInteractWithChild(int requestCode, Object data) {
        return null;
    }

}
