/*
 * Connects the conversation search screen's views to its fields by id and routes taps on clear and
 * cancel to onClickView. The clear and cancel views are kept in fields so that unbind can remove
 * their listeners. Unbind also nulls every bound field, so the activity no longer holds its views.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmedex.R;

public class SearchConversationActivity_ViewBinding implements Unbinder {
  private SearchConversationActivity target;

  private View clearView;

  private View cancelView;

  public SearchConversationActivity_ViewBinding(SearchConversationActivity target) {
    // When only the activity is given, the search starts from its window's decor view, which holds
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchConversationActivity_ViewBinding(final SearchConversationActivity target,
      View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // findRequiredView throws an IllegalStateException naming the field and method if the id is
    // missing from the layout. A renamed id therefore fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClickView'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClickView'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'recyclerView'", RecyclerView.class);
    target.tipMessage = Utils.findRequiredViewAsType(source, R.id.tip_message, "field 'tipMessage'", LinearLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchConversationActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.clear = null;
    target.cancel = null;
    target.recyclerView = null;
    target.tipMessage = null;
    target.searchText = null;

    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
