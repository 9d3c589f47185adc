/*
 * Binds LoveCodeActivity's search form and list to its fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view; unbind nulls both fields and throws
 * if called a second time.
 */
package com.telralor.mosorder.lovecode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class LoveCodeActivity_ViewBinding implements Unbinder {
  private LoveCodeActivity target;

  public LoveCodeActivity_ViewBinding(LoveCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoveCodeActivity_ViewBinding(LoveCodeActivity target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must hold these ids with matching view types.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", FormView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoveCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
  }
}
