/*
 * Shows the address-book layout for adding friends from phone contacts, with no further setup.
 */
package com.pelmedex.ui.activity;

import com.pelmedex.R;
import com.pelmedex.ui.BaseActivity;

/**
 * @Description : 手机通讯录添加好友
 */
public class AddressBookActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_address_book;
    }
}
