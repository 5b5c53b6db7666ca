/*
 * Supplies twenty view model factories, keyed by class name, for one view model scope. The
 * constructor keeps the SavedStateHandle and creates one ServiceFactory for each id from 0 to 19.
 * Each factory is given the app component, this component and 2 as its last argument.
 * getHiltViewModelMap pairs the factories in order with the names from
 * ActivityComponent.viewModelClassNames, so the nth factory is registered under the nth name.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

// Component whose bindings are factories selected by id.
public final class ViewModelComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
  /**
   * Public and final, so anything holding this component, including its factories, can read the
   * handle it was created with.
   */
  public final SavedStateHandle savedStateHandle;

  public final ServiceFactory providerOne;

  public final ServiceFactory providerTwo;

  public final ServiceFactory providerThree;

  public final ServiceFactory providerFour;

  public final ServiceFactory providerFive;

  public final ServiceFactory providerSix;

  public final ServiceFactory providerSeven;

  public final ServiceFactory providerEight;

  public final ServiceFactory providerNine;

  public final ServiceFactory providerTen;

  public final ServiceFactory providerEleven;

  public final ServiceFactory providerTwelve;

  public final ServiceFactory providerThirteen;

  public final ServiceFactory providerFourteen;

  public final ServiceFactory providerFifteen;

  public final ServiceFactory providerSixteen;

  public final ServiceFactory providerSeventeen;

  public final ServiceFactory providerEighteen;

  public final ServiceFactory providerNineteen;

  public final ServiceFactory providerTwenty;

  public ViewModelComponent(AppComponent scopedProvider2Param,
      RetainedComponent scopedProviderParam, SavedStateHandle ownerParam) {
    this.savedStateHandle = ownerParam;

    // Unlike in FeatureComponent, none of these factories is wrapped in DoubleCheck, so this class
    // adds no caching. Whether a get reuses an object depends on ServiceFactory.
    this.providerOne = new ServiceFactory(scopedProvider2Param, this, 0, 2);
    this.providerTwo = new ServiceFactory(scopedProvider2Param, this, 1, 2);
    this.providerThree = new ServiceFactory(scopedProvider2Param, this, 2, 2);
    this.providerFour = new ServiceFactory(scopedProvider2Param, this, 3, 2);
    this.providerFive = new ServiceFactory(scopedProvider2Param, this, 4, 2);
    this.providerSix = new ServiceFactory(scopedProvider2Param, this, 5, 2);
    this.providerSeven = new ServiceFactory(scopedProvider2Param, this, 6, 2);
    this.providerEight = new ServiceFactory(scopedProvider2Param, this, 7, 2);
    this.providerNine = new ServiceFactory(scopedProvider2Param, this, 8, 2);
    this.providerTen = new ServiceFactory(scopedProvider2Param, this, 9, 2);
    this.providerEleven = new ServiceFactory(scopedProvider2Param, this, 10, 2);
    this.providerTwelve = new ServiceFactory(scopedProvider2Param, this, 11, 2);
    this.providerThirteen = new ServiceFactory(scopedProvider2Param, this, 12, 2);
    this.providerFourteen = new ServiceFactory(scopedProvider2Param, this, 13, 2);
    this.providerFifteen = new ServiceFactory(scopedProvider2Param, this, 14, 2);
    this.providerSixteen = new ServiceFactory(scopedProvider2Param, this, 15, 2);
    this.providerSeventeen = new ServiceFactory(scopedProvider2Param, this, 16, 2);
    this.providerEighteen = new ServiceFactory(scopedProvider2Param, this, 17, 2);
    this.providerNineteen = new ServiceFactory(scopedProvider2Param, this, 18, 2);
    this.providerTwenty = new ServiceFactory(scopedProvider2Param, this, 19, 2);
  }

  /** The view model factories under the class names of ActivityComponent, in the same order. */
  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // The array order fixes the pairing: providerOne goes with the first name and providerTwenty
    // with the twentieth.
    ServiceFactory[] factories = {providerOne, providerTwo, providerThree, providerFour, providerFive,
        providerSix, providerSeven, providerEight, providerNine, providerTen, providerEleven,
        providerTwelve, providerThirteen, providerFourteen, providerFifteen, providerSixteen,
        providerSeventeen, providerEighteen, providerNineteen, providerTwenty};
    // Each call builds a new LinkedHashMap that keeps insertion order. If two names are equal, the
    // later factory replaces the earlier one under that key.
    Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
    // The name source must yield at least twenty names, or next throws NoSuchElementException
    // partway through the loop. Any names after the twentieth are ignored.
    Iterator<String> names = ActivityComponent.viewModelClassNames().iterator();
    for (ServiceFactory factory : factories) {
      // The lambda defers factory.get until the entry is used, so the ViewModel cast is checked
      // only at that point.
      map.put(names.next(), () -> (ViewModel) factory.get());
    }
    return map;
  }
}
