package app.di;

import androidx.lifecycle.W_2;

// Component whose bindings are factories selected by id.
public final class ViewModelComponent implements z7.e_2, C7.a_2 {
  public final W_2 owner;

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

  /**
   * The owner is stored before the factories are created. Each factory receives this component, so
   * a binding can reach the owner.
   */
  public ViewModelComponent(AppComponent scopedProvider2Param,
      RetainedComponent scopedProviderParam, W_2 ownerParam) {
    this.owner = ownerParam;

    // These factories are not wrapped, unlike those in FeatureComponent. The last argument 2
    // selects this component's bindings, and ids 0 through 19 map to providerOne through
    // providerTwenty in order.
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
}
