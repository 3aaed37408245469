package com.velverex;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * HeaderFooterAdapter based on FixedViewInfo implmentation.
 * */
public class HeaderFooterAdapter extends RecyclerView.Adapter {

  /**
   * One fixed row: type is the view type reported for its position, and view becomes the holder's
   * itemView.
   */
  public static class FixedViewInfo {
    public int type;
    public View view;
  }

  private final RecyclerView.Adapter wrappedAdapter;
  private final List<FixedViewInfo> headers;
  private final List<FixedViewInfo> footers;
  private final List<FixedViewInfo> defaultHeaders = new ArrayList<>();
  private final List<FixedViewInfo> defaultFooters = new ArrayList<>();
  private boolean staggeredLayout;
  /**
   * Hands the wrapped adapter's own notify calls on to this adapter's observers, shifted past the
   * headers.
   */
  private final RecyclerView.AdapterDataObserver wrappedObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      notifyItemRangeInserted(positionStart + headerCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
    }
  };

    /*
   * Public API
    */

  /**
   * Create a HeaderFooterAdapter with a non-Header/non-Footer wrappedAdapter.
   *
   * @param wrappedAdapter Your adapter.
   */
  public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
    this(wrappedAdapter, null, null);
  }

  /**
   * Create a HeaderFooterAdapter with a non-Header/non-Footer wrappedAdapter.
   *
   * @param wrappedAdapter Your adapter.
   * @param headers         list that contains header FixedView objects
   * @param footers         list that contains footer FixedView objects
   */
  public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter,
      List<FixedViewInfo> headers, List<FixedViewInfo> footers) {

    this.wrappedAdapter = wrappedAdapter;

    // A null list becomes an internal empty list. A given list is used directly, so addFooter and
    // removeFooter change the caller's list.
    if (headers == null) {
      this.headers = defaultHeaders;
    } else {
      this.headers = headers;
    }

    if (footers == null) {
      this.footers = defaultFooters;
    } else {
      this.footers = footers;
    }
  }

  private boolean isHeaderType(int viewType) {
    // Header types span 1 to headerCount(). This check runs before delegating, so a wrapped
    // adapter type in this range or the footer range is never passed to the wrapped adapter.
    return viewType >= 1 && viewType < headers.size() + 1;
  }

  private boolean isHeaderPosition(int position) {
    return position < headers.size();
  }

  private RecyclerView.ViewHolder createFixedViewHolder(View view) {
    RecyclerView.LayoutParams p;
    // staggeredLayout is only set by bindRecyclerView, so that call must come before fixed holders
    // are created.
    if (staggeredLayout) {
      StaggeredGridLayoutManager.LayoutParams staggeredParams = new StaggeredGridLayoutManager.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      p = staggeredParams;
      // A full span makes the header or footer cover every column of a staggered grid.
      staggeredParams.setFullSpan(true);
    } else {
      p = new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    view.setLayoutParams(p);
    // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
    return new RecyclerView.ViewHolder(view) {};
  }

  private boolean isFooterType(int viewType) {
    return viewType >= headers.size() + 2 && viewType < headers.size() + footers.size() + 2;
  }

  private boolean isFooterPosition(int position) {
    // With 2 headers and 5 items, positions 0-1 are headers, 2-6 are items and 7 onward are
    // footers.
    return position >= headers.size() + wrappedAdapter.getItemCount();
  }

  @Override
  public int getItemCount() {
    return footerCount() + headerCount() + wrappedAdapter.getItemCount();
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeaderPosition(position)) {
      return headers.get(position).type;
    }
    if (isFooterPosition(position)) {
      // With 2 headers and 5 items, position 8 maps to footer index 8 - 5 - 2 = 1.
      return footers.get(position - wrappedAdapter.getItemCount() - headerCount()).type;
    }
    return wrappedAdapter.getItemViewType(position - headerCount());
  }

  /**
   * Return whether footerView has been added to adapter
   *
   * @return whether footerView has been added to adapter
   */
  public boolean hasFooter(View footerView) {
    for (int i = 0; i < footers.size(); i++) {
      // Views are matched by identity, so callers must keep the same instance.
      if (footers.get(i).view == footerView) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    wrappedAdapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Fixed views are supplied whole when the holder is created, so there is nothing to bind.
    if (position < headerCount()) {
      return;
    }
    if (position >= headerCount() + wrappedAdapter.getItemCount()) {
      //is the position of the footer, so simply return
      return;
    }

    wrappedAdapter.onBindViewHolder(holder, position - headerCount());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (isHeaderType(viewType)) {
      // isHeaderType guarantees viewType >= 1, so type 1 maps to index 0.
      int index = Math.abs(viewType - 1);
      return createFixedViewHolder(headers.get(index).view);
    } else if (isFooterType(viewType)) {
      int index = Math.abs(viewType - headers.size() - 2);
      return createFixedViewHolder(footers.get(index).view);
    }
    return wrappedAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
  }

  /**
   * Return the number of headerView added to this adapter
   *
   * @return number of headerView added to this adapter
   */
  public int headerCount() {
    return headers.size();
  }

  public void bindRecyclerView(RecyclerView recyclerView) {
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager =
          (GridLayoutManager) recyclerView.getLayoutManager();
      // Headers and footers take the whole row in a grid. Every other item takes one span.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          boolean isHeaderOrFooter =
              HeaderFooterAdapter.this.isHeaderPosition(position)
                      || HeaderFooterAdapter.this.isFooterPosition(position);

          return isHeaderOrFooter ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }
    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      staggeredLayout = true;
    }
  }

  /**
   * Remove a previously added footerView
   *
   * @return true if footerView has been removed or false if footerView not added to adapter
   */
  public boolean removeFooter(View footerView) {
    for (int i = 0; i < footers.size(); i++) {
      if (footers.get(i).view == footerView) {
        footers.remove(i);
        // The footers after it move up one index, so their types follow.
        for (int j = i; j < footers.size(); j++) {
          footers.get(j).type = headers.size() + j + 2;
        }
        notifyDataSetChanged();
        return true;
      }
    }

    return false;
  }

  @Override
  public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    if (!hasObservers()) {
      wrappedAdapter.registerAdapterDataObserver(wrappedObserver);
    }
    super.registerAdapterDataObserver(observer);
  }

  /**
   * Return the number of footerView added to this adapter
   *
   * @return number of footerView added to this adapter
   */
  public int footerCount() {
    return footers.size();
  }

  /**
   * Add a footer footerView to this adapter.
   *
   * @param footerView the footer footerView to add
   */
  public void addFooter(View footerView) {
    if (footerView == null) {
      throw new IllegalArgumentException(AppConstants.nullViewMessage
      );
    }

    FixedViewInfo footerViewInfo = new FixedViewInfo();
    footerViewInfo.view = footerView;

    //footerView's type. starts after the header types
    //headerView's type starts from 1
    //wrappedView's type starts from 0
    footerViewInfo.type = headers.size() + footers.size() + 2;
    footers.add(footerViewInfo);
    notifyDataSetChanged();
  }

  @Override
  public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    super.unregisterAdapterDataObserver(observer);
    if (!hasObservers()) {
      wrappedAdapter.unregisterAdapterDataObserver(wrappedObserver);
    }
  }
}
