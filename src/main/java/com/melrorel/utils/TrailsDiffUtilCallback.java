/*
 * Tells RecyclerView's DiffUtil how to compare two lists of DreamsAdapterItem. Items count as the
 * same stop when their dream ids match, and as unchanged when equals holds. A null list counts as
 * empty.
 */
package com.melrorel.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.melrorel.fragment.trails.TrailsDetailFragment;

import java.util.List;

public class TrailsDiffUtilCallback extends DiffUtil.Callback {
  private List<TrailsDetailFragment.DreamsAdapterItem> oldList, newList;

  public TrailsDiffUtilCallback(List<TrailsDetailFragment.DreamsAdapterItem> oldList,
                  List<TrailsDetailFragment.DreamsAdapterItem> newList) {
    this.oldList = oldList;
    this.newList = newList;
  }

  @Override
  public int getOldListSize() {
    // Reporting zero for a null list means DiffUtil never asks about positions in it, so the null
    // branches below only act as guards.
    return oldList != null ? oldList.size() : 0;
  }

  @Override
  public int getNewListSize() {
    return newList != null ? newList.size() : 0;
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    TrailsDetailFragment.DreamsAdapterItem oldItem = oldList != null ? oldList.get(oldItemPosition) : null;
    TrailsDetailFragment.DreamsAdapterItem newItem = newList != null ? newList.get(newItemPosition) : null;
    if (newItem == null && oldList == null ) {
      return true;
    }
    // Matching dream ids let DiffUtil treat the row as moved or updated instead of removed and
    // reinserted.
    return newItem != null && oldItem != null && newItem.getDream_id() == oldItem.getDream_id();
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    TrailsDetailFragment.DreamsAdapterItem oldItem = oldList != null ? oldList.get(oldItemPosition) : null;
    TrailsDetailFragment.DreamsAdapterItem newItem = newList != null ? newList.get(newItemPosition) : null;
    if (newItem == null && oldList == null ) {
      return true;
    }
    // DreamsAdapterItem.equals decides whether DiffUtil reports the row's contents as changed.
    return newItem != null && newItem.equals(oldItem);
  }
}
