/*
 * A Cancellable whose cancel() casts the held picker's d field to DirectionsRequestBase and
 * cancels the call returned by getCall(). A d of any other type throws ClassCastException.
 */
package de.renmeno.mobile.navigationcomponent;

import app.directions.DirectionsRequestBase;

import com.google.android.material.datepicker.j_2;

import tasks.Cancellable;

public final class CancelCallback implements Cancellable {
  public final j_2 picker;

  public CancelCallback(j_2 picker) {
    this.picker = picker;
  }

  @Override
  public void cancel() {
    ((DirectionsRequestBase) picker.d).getCall().cancel();
  }
}
