/*
 * Maps layout resource ids and root view tags to the binding class for each of eight layouts. A
 * layout id is first turned into a local number from 1 to 8 through a lookup table. A switch on
 * that number then checks the view's tag before building the binding. getLayoutId works the other
 * way, from a tag string to a layout id. Two nested holder classes keep the tag-to-layout and
 * id-to-name tables, each filled in a static block when the holder is first used. The only
 * dependency mapper it reports is the data binding library's base adapters mapper.
 */
package com.galbetro.fakegps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbetro.fakegps.databinding.ActivityFavouritesBindingImpl;
import com.galbetro.fakegps.databinding.ActivityHistoriesBindingImpl;
import com.galbetro.fakegps.databinding.ActivityMainBindingImpl;
import com.galbetro.fakegps.databinding.BottomSheetConfirmDialogBindingImpl;
import com.galbetro.fakegps.databinding.BottomSheetCongratulationBindingImpl;
import com.galbetro.fakegps.databinding.BottomSheetLocationMenuBindingImpl;
import com.galbetro.fakegps.databinding.LayoutFavouriteItemBindingImpl;
import com.galbetro.fakegps.databinding.LayoutHistoryItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYFAVOURITES = 1;

  private static final int LAYOUT_ACTIVITYHISTORIES = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_BOTTOMSHEETCONFIRMDIALOG = 4;

  private static final int LAYOUT_BOTTOMSHEETCONGRATULATION = 5;

  private static final int LAYOUT_BOTTOMSHEETLOCATIONMENU = 6;

  private static final int LAYOUT_LAYOUTFAVOURITEITEM = 7;

  private static final int LAYOUT_LAYOUTHISTORYITEM = 8;

  /**
   * Maps R.layout ids to the local numbers above; sized for the eight entries the static block
   * puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favourites, LAYOUT_ACTIVITYFAVOURITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_histories, LAYOUT_ACTIVITYHISTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_confirm_dialog, LAYOUT_BOTTOMSHEETCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_congratulation, LAYOUT_BOTTOMSHEETCONGRATULATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_location_menu, LAYOUT_BOTTOMSHEETLOCATIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_favourite_item, LAYOUT_LAYOUTFAVOURITEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_item, LAYOUT_LAYOUTHISTORYITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_main yields 3 and selects the activity_main case, while an id not
    // in the table yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout the root view must be tagged, and a null tag throws a RuntimeException
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFAVOURITES: {
          // The tag must equal this exact string; any other value throws an
          // IllegalArgumentException that includes the received tag, and every case below follows
          // the same rule.
          if("layout/activity_favourites_0".equals(tag)) {
            return new ActivityFavouritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favourites is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORIES: {
          if("layout/activity_histories_0".equals(tag)) {
            return new ActivityHistoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_histories is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCONFIRMDIALOG: {
          if("layout/bottom_sheet_confirm_dialog_0".equals(tag)) {
            return new BottomSheetConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCONGRATULATION: {
          if("layout/bottom_sheet_congratulation_0".equals(tag)) {
            return new BottomSheetCongratulationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_congratulation is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLOCATIONMENU: {
          if("layout/bottom_sheet_location_menu_0".equals(tag)) {
            return new BottomSheetLocationMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_location_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFAVOURITEITEM: {
          if("layout/layout_favourite_item_0".equals(tag)) {
            return new LayoutFavouriteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_favourite_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORYITEM: {
          if("layout/layout_history_item_0".equals(tag)) {
            return new LayoutHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, since every case above either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a null tag throws, and any other tag goes on to the
      // final return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload never builds a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_main_0" returns R.layout.activity_main, and a tag not in the map
    // gives null, which becomes 0 instead of failing on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, which returns "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds a single mapper, the library's base adapters mapper, so that mapper's layouts
    // are offered alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table; its static block runs when sKeys is first read in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId; its keys are the same tag strings that
   * getDataBinder compares against, so the table and the switch must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_favourites_0", R.layout.activity_favourites);
      sKeys.put("layout/activity_histories_0", R.layout.activity_histories);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/bottom_sheet_confirm_dialog_0", R.layout.bottom_sheet_confirm_dialog);
      sKeys.put("layout/bottom_sheet_congratulation_0", R.layout.bottom_sheet_congratulation);
      sKeys.put("layout/bottom_sheet_location_menu_0", R.layout.bottom_sheet_location_menu);
      sKeys.put("layout/layout_favourite_item_0", R.layout.layout_favourite_item);
      sKeys.put("layout/layout_history_item_0", R.layout.layout_history_item);
    }
  }
}
