/*
 * Holds thirteen cached bindings for one FeatureComponent instance. Each field wraps, in
 * DoubleCheck.provider, a ServiceFactory given the app component, this component and a binding id.
 * A binding is therefore built on its first get and reused for the life of this instance, and each
 * new FeatureComponent starts with empty caches.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

// Component whose bindings are cached providers selected by id.
public final class FeatureComponent implements GeneratedComponent {
  public Provider taskScope;

  public Provider providerTwo;

  public Provider providerThree;

  public Provider providerFour;

  public Provider providerFive;

  public Provider providerSix;

  public Provider providerSeven;

  public Provider providerEight;

  public Provider providerNine;

  public Provider providerTen;

  public Provider providerEleven;

  public Provider providerTwelve;

  public Provider providerThirteen;

  public FeatureComponent(AppComponent appComponentParam) {

    // The app component is only handed on to the factories and is not kept in a field.
    initialize(appComponentParam);

  }

  /**
   * Each provider is wrapped with DoubleCheck.provider around a ServiceFactory whose last argument is 1, which
   * selects this component's set of bindings.
   */
  private void initialize(final AppComponent appComponentParam) {
    // Ids do not follow field order: taskScope gets id 1 and providerTwo gets id 0, while
    // providerThree through providerThirteen get ids 2 to 12. The factories receive this before
    // the constructor returns, which holds up only because none of them is called during
    // initialize.
    this.taskScope = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 1, 1));
    this.providerTwo = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 0, 1));
    this.providerThree = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 2, 1));
    this.providerFour = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 3, 1));
    this.providerFive = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 4, 1));
    this.providerSix = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 5, 1));
    this.providerSeven = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 6, 1));
    this.providerEight = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 7, 1));
    this.providerNine = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 8, 1));
    this.providerTen = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 9, 1));
    this.providerEleven = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 10, 1));
    this.providerTwelve = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 11, 1));
    this.providerThirteen = DoubleCheck.provider(new ServiceFactory(appComponentParam, this, 12, 1));
  }
}
