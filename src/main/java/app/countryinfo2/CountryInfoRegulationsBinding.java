/*
 * Abstract data binding that holds three included icon rows for custom regulations, entry
 * regulations and traffic, plus one click callback per row; a subclass reads these callbacks
 * during binding and pushes them into the rows.
 */
package app.countryinfo2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.IconRowBinding;

import kotlin.jvm.functions.Function0;

public abstract class CountryInfoRegulationsBinding extends ViewDataBinding {

  public final IconRowBinding customRegulationsItem;

  public final IconRowBinding entryRegulationsItem;

  public Function0 trafficClick;

  public Function0 entryRegulationsClick;

  public final IconRowBinding trafficItem;

  public Function0 customRegulationsClick;

  public CountryInfoRegulationsBinding(
      Object bindingComponent,
      View view,
      IconRowBinding customRegulationsItem,
      IconRowBinding entryRegulationsItem,
      IconRowBinding trafficItem) {
    // The 3 is the number of local observable slots, matching the three rows that the subclass
    // watches through onFieldChange.
    super(bindingComponent, view, 3);
    this.customRegulationsItem = customRegulationsItem;
    this.entryRegulationsItem = entryRegulationsItem;
    this.trafficItem = trafficItem;
  }
}
