/*
 * Detaches itself from the tapped route button, then passes that button's id, the station's list
 * index, to StationView's callback.
 */
package com.cx.widget;

import android.view.View;

final class StationClickListener
  implements View.OnClickListener
{
  private StationView owner;
  
  StationClickListener(StationView stationView)
  {
    this.owner = stationView;
  }
  
  @Override
  public final void onClick(View view)
  {
    view.setOnClickListener(null);
    this.owner.callback.onIntValue(view.getId());
  }
}
