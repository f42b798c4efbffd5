/*
 * Finds MainActivity's radio group and its three radio buttons by id and assigns them to its
 * fields; unbind clears them again. Each lookup throws, naming the field, if the view is missing
 * or has another type.
 */
package com.welrolor.lm;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolor.lm.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, the window's decor view is searched, which holds the whole
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.index_rb = Utils.findRequiredViewAsType(source, R.id.index_rb, "field 'index_rb'", RadioButton.class);
    target.category_rb = Utils.findRequiredViewAsType(source, R.id.category_rb, "field 'category_rb'", RadioButton.class);
    target.my_rb = Utils.findRequiredViewAsType(source, R.id.my_rb, "field 'my_rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws, because target is already null. Clearing target first
    // means the binding keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.index_rb = null;
    target.category_rb = null;
    target.my_rb = null;
  }
}
