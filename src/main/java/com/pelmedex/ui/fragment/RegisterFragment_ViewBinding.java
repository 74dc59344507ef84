/*
 * Connects a RegisterFragment to its layout. Five text fields, the captcha image and the code
 * button are assigned to the fragment's fields. Four views get debouncing listeners that forward
 * to the fragment's single OnClick: the captcha image, the code button, the login link and the
 * submit button. Each of those four views is kept in its own field so unbind can detach exactly
 * those listeners after nulling the fragment's fields. Each required lookup fails with the given
 * description if the id is missing from the layout.
 */
package com.pelmedex.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * These four fields hold only the views that carry click listeners; views bound purely as fields
   * need no handle at unbind.
   */
  private View ivGraphCodeView;

  private View getRegisterCodeView;

  private View gotoLoginView;

  private View submitRegisterView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.img_register_graph_code, "field 'ivGraphCode' and method 'OnClick'");
    target.ivGraphCode = Utils.castView(view, R.id.img_register_graph_code, "field 'ivGraphCode'", ImageView.class);
    ivGraphCodeView = view;
    // A tap on the captcha image reaches OnClick, which reloads the image with a fresh URL.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_register_code, "field 'getRegisterCode' and method 'OnClick'");
    target.getRegisterCode = Utils.castView(view, R.id.get_register_code, "field 'getRegisterCode'", TextView.class);
    getRegisterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etRegisterGraph = Utils.findRequiredViewAsType(source, R.id.et_register_graph, "field 'etRegisterGraph'", EditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    // The login link and submit button have no field in the fragment, so they are only looked up
    // and given listeners.
    view = Utils.findRequiredView(source, R.id.goto_login, "method 'OnClick'");
    gotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_register, "method 'OnClick'");
    submitRegisterView = view;
    // Debouncing drops a rapid second tap on submit, so a quick double tap does not trigger the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Target is cleared first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGraphCode = null;
    target.getRegisterCode = null;
    target.etRegisterGraph = null;
    target.etRegisterCode = null;
    target.etRegisterPhone = null;
    target.etRegisterPassword = null;
    target.etNickName = null;

    // The anonymous listeners capture the fragment, so removing them keeps these views from
    // holding it after unbind.
    ivGraphCodeView.setOnClickListener(null);
    ivGraphCodeView = null;
    getRegisterCodeView.setOnClickListener(null);
    getRegisterCodeView = null;
    gotoLoginView.setOnClickListener(null);
    gotoLoginView = null;
    submitRegisterView.setOnClickListener(null);
    submitRegisterView = null;
  }
}
