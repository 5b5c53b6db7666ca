/*
 * Maps layout resource ids to the generated binding classes for four data-bound layouts, and maps
 * binding tags and variable ids back to names. getDataBinder first translates a resource id to a
 * small local code, then checks the root view's tag before constructing the binding
 * implementation. Unknown layouts yield null, so another registered mapper, such as those returned
 * by collectDependencies, can be asked instead.
 */
package com.excel.cab9.driversapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.excel.cab9.driversapp.databinding.ActivityBookingOfferNotificationBindingImpl;
import com.excel.cab9.driversapp.databinding.BottomDialogFragmentRejectionReasonBindingImpl;
import com.excel.cab9.driversapp.databinding.BottomDialogMessageBindingImpl;
import com.excel.cab9.driversapp.databinding.ItemZonalOverviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBOOKINGOFFERNOTIFICATION = 1;

  private static final int LAYOUT_BOTTOMDIALOGFRAGMENTREJECTIONREASON = 2;

  private static final int LAYOUT_BOTTOMDIALOGMESSAGE = 3;

  private static final int LAYOUT_ITEMZONALOVERVIEW = 4;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which the > 0
   * checks treat as not found.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_booking_offer_notification, LAYOUT_ACTIVITYBOOKINGOFFERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_dialog_fragment_rejection_reason, LAYOUT_BOTTOMDIALOGFRAGMENTREJECTIONREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_dialog_message, LAYOUT_BOTTOMDIALOGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zonal_overview, LAYOUT_ITEMZONALOVERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout id with an untagged view is an error, unlike an unknown id, which simply
      // returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKINGOFFERNOTIFICATION: {
          // Only the _0 variant tag is accepted for each layout; any other tag on a known layout
          // throws IllegalArgumentException.
          if ("layout/activity_booking_offer_notification_0".equals(tag)) {
            return new ActivityBookingOfferNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_booking_offer_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMDIALOGFRAGMENTREJECTIONREASON: {
          if ("layout/bottom_dialog_fragment_rejection_reason_0".equals(tag)) {
            return new BottomDialogFragmentRejectionReasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_dialog_fragment_rejection_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMDIALOGMESSAGE: {
          if ("layout/bottom_dialog_message_0".equals(tag)) {
            return new BottomDialogMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_dialog_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZONALOVERVIEW: {
          if ("layout/item_zonal_overview_0".equals(tag)) {
            return new ItemZonalOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zonal_overview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Used for layouts with several root views; here every path returns null, and a known layout
    // only adds the check that the first view is tagged.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: the tag layout/bottom_dialog_message_0 yields
    // R.layout.bottom_dialog_message, while null or unknown tags yield 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table, since SparseArray.get is called with no default.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is listed so its bindings are available
    // alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of binding variables by id; 0 is the _all id that refers to every variable at once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "zone");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_booking_offer_notification_0", R.layout.activity_booking_offer_notification);
      sKeys.put("layout/bottom_dialog_fragment_rejection_reason_0", R.layout.bottom_dialog_fragment_rejection_reason);
      sKeys.put("layout/bottom_dialog_message_0", R.layout.bottom_dialog_message);
      sKeys.put("layout/item_zonal_overview_0", R.layout.item_zonal_overview);
    }
  }
}
