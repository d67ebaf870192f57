/*
 * Toggles a StationListView between its two station lists when the expand row is tapped. The
 * isCollapsed flag picks which list shows, the label text alone decides how label and icon swap,
 * and the flag is inverted last.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.xyz.R;

final class ExpandToggleListener
  implements View.OnClickListener
{
  private StationListView owner;
  
  ExpandToggleListener(StationListView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    boolean collapsed = false;
    if (this.owner.isCollapsed)
    {
      this.owner.firstRow.setVisibility(View.GONE);
      this.owner.secondRow.setVisibility(View.VISIBLE);
    }
    else
    {
      this.owner.firstRow.setVisibility(View.VISIBLE);
      this.owner.secondRow.setVisibility(View.GONE);
    }
    if ("展开".equals((String) this.owner.toggleLabel.getText()))
    {
      this.owner.toggleLabel.setText("收起");
      this.owner.toggleIcon.setImageResource(R.drawable.icon_unfold);
    }
    else
    {
      this.owner.toggleIcon.setImageResource(R.drawable.icon_fold);
      this.owner.toggleLabel.setText("展开");
    }
	// Inverts isCollapsed only after the visibility branch above has read its old value.
	if (!owner.isCollapsed) collapsed = true;
    owner.isCollapsed = collapsed;
  }
}
