/*
 * Adds a contact-card entry to the chat input's extension panel and supplies its icon and title.
 * Tapping the entry folds the panel and opens a single-choice list of the cached contacts.
 */
package com.pelmedex.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.common.Constant;
import com.pelmedex.utils.RouteUtil;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class ContactCardPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selecter_im_plugin_contactcard);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        extension.collapseExtension();
        // The contact list is read from the friends cache at tap time, so the list shows whatever
        // the cache holds then. The request code lets the chosen result be matched to this entry.
        RouteUtil.openSingleSelect(currentFragment.getContext(), FriendsCache.getInstance().getContactList(), Constant.REQUESTCODE_SELECT_CONTACT_CARD, "好友列表");
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
