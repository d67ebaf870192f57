/*
 * Builds and caches one CellView per Cell in a two-column grid on a PagerView, creating each view
 * the first time its row is filled and only rebinding it after that. fillRange turns a row into
 * two list positions, and the items map, keyed by list position, lets later fills and
 * attachClickListeners reach the same views. A single header card, bound to the Cell given by
 * setCell, sits at layout index 0. setCell and setListener need to run before addHeader, because
 * the callback is attached only when the header is first built.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.cx.callback.FinishListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.widget.CellView;
import com.cx.widget.CountryCardView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

public final class CellGrid
  extends ItemGridAdapter
{
  private Context context;
  private List<Cell> cells;
  @SuppressLint({"UseSparseArrays"})
  private HashMap<Integer, CellView> items = new HashMap();
  /**
   * Added to every row when views are placed; after setPageFlag it is 1, so list row 0 goes to
   * page row 1.
   */
  private int pageOffset = 0;
  private ImageTaskQueue imageLoader;
  private Cell cell;
  private int columns;
  private FinishListener listener;
  private CountryCardView header;
  
  public CellGrid(Context context, List<Cell> cells, ItemClickListener clickListener, ImageTaskQueue imageLoader, PagerView layout, int rowOffset)
  {
    super(clickListener, layout);
    this.imageLoader = imageLoader;
    this.context = context;
    this.cells = cells;
    this.columns = 2;
  }
  
  @Override
  public final void fillRange(int startPos, int endPos)
  {
    for (int saveIndex = startPos; saveIndex < endPos; saveIndex++) {
      // Rows for which a_2.isLoad(row, 0, 3) is false are skipped entirely.
      if (android.support.v4.a.a_2.isLoad(saveIndex, 0, 3)) {
        for (int i = 0; i < this.columns; i++)
        {
          // Row-major position: with two columns, row 3 column 1 gives 7. The column loop stops at
          // the end of the list, so the last row may hold one view.
          int cellIndex = this.columns * saveIndex + i;
          if (cellIndex >= this.cells.size()) {
            break;
          }
          if (this.items.get(Integer.valueOf(cellIndex)) != null)
          {
            CellView cellView = (CellView)this.items.get(Integer.valueOf(cellIndex));
            cellView.bind();
          }
          else
          {
            CellView cellView = new CellView(this.context, Constants.canvasWidth);
            
            cellView.setCell((Cell)this.cells.get(cellIndex));
            cellView.bind();
            cellView.setOnClickListener(this);
            cellView.setId(cellIndex);
            this.items.put(Integer.valueOf(cellIndex), cellView);
            
            // Width and height are both thumbWidth scaled against canvasWidth, so each cell is
            // laid out square.
            this.layout.addPageView(cellView, this.pageOffset + saveIndex, Constants.thumbHeight, i, new LinearLayout.LayoutParams(AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth), AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth)));
          }
        }
      }
    }
  }
  
  public final void addHeader()
  {
    if (this.header == null)
    {
      this.header = new CountryCardView(this.context, Constants.canvasWidth, null, 0, 0L, this.imageLoader);
      
      this.layout.addView(this.header, 0, Constants.thumbHeight);
      this.header.bind(this.cell, null);
      this.header.setCallback(this.listener);
    }
    else
    {
      this.header.bind(this.cell, null);
    }
  }
  
  public final void setListener(FinishListener l)
  {
    this.listener = l;
  }
  
  public final void setPageFlag(boolean b)
  {
    this.pageOffset = 1;
  }
  
  public final void setCell(Cell data)
  {
    this.cell = data;
  }
  
  @Override
  public final void attachClickListeners()
  {
    // Puts this adapter back as the click listener on every cached view, the same listener
    // fillRange sets, and re-enables the header's click if a header exists.
    for (int saveIndex : this.items.keySet())
    {
      CellView cellView = (CellView)this.items.get(Integer.valueOf(saveIndex));
      if (!AppUtils.isEmptyObject(cellView)) {
        cellView.setOnClickListener(this);
      }
    }
    if (!AppUtils.isEmptyObject(this.header)) {
      this.header.enableClick();
    }
  }
}
