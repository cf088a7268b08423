/*
 * Maps layout ids to data-binding classes for this module and lists the base-adapters mapper in
 * collectMappers as the one other mapper to use. Both getDataBinder overloads check for a view tag
 * only when viewTypeIds holds a positive value for the layout, and otherwise return null.
 */
package com.solvilix.biz.listen.learning;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray viewTypeIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectMappers() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown layout id, so the tag check runs only for layouts
    // registered with a positive value.
    if (viewTypeIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array has no root view to inspect, so null is returned before views[0] is
    // read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (viewTypeIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
