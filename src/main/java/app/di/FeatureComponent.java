package app.di;

// Component whose bindings are cached providers selected by id.
public final class FeatureComponent implements h2.b_2, C7.a_2 {
  public Q7.a_2 providerOne;

  public Q7.a_2 providerTwo;

  public Q7.a_2 providerThree;

  public Q7.a_2 providerFour;

  public Q7.a_2 providerFive;

  public Q7.a_2 providerSix;

  public Q7.a_2 providerSeven;

  public Q7.a_2 providerEight;

  public Q7.a_2 providerNine;

  public Q7.a_2 providerTen;

  public Q7.a_2 providerEleven;

  public Q7.a_2 providerTwelve;

  public Q7.a_2 providerThirteen;

  public FeatureComponent(AppComponent appComponentParam) {

    initialize(appComponentParam);

  }

  /**
   * Each provider is wrapped with D7.a_2.b around a ServiceFactory whose last argument is 1, which
   * selects this component's set of bindings.
   */
  private void initialize(final AppComponent appComponentParam) {
    // The first field takes id 1 and the second takes id 0. Field names do not follow id order, so
    // look a binding up by its id.
    this.providerOne = D7.a_2.b(new ServiceFactory(appComponentParam, this, 1, 1));
    this.providerTwo = D7.a_2.b(new ServiceFactory(appComponentParam, this, 0, 1));
    // Ids 2 through 12 map one-to-one onto the remaining fields.
    this.providerThree = D7.a_2.b(new ServiceFactory(appComponentParam, this, 2, 1));
    this.providerFour = D7.a_2.b(new ServiceFactory(appComponentParam, this, 3, 1));
    this.providerFive = D7.a_2.b(new ServiceFactory(appComponentParam, this, 4, 1));
    this.providerSix = D7.a_2.b(new ServiceFactory(appComponentParam, this, 5, 1));
    this.providerSeven = D7.a_2.b(new ServiceFactory(appComponentParam, this, 6, 1));
    this.providerEight = D7.a_2.b(new ServiceFactory(appComponentParam, this, 7, 1));
    this.providerNine = D7.a_2.b(new ServiceFactory(appComponentParam, this, 8, 1));
    this.providerTen = D7.a_2.b(new ServiceFactory(appComponentParam, this, 9, 1));
    this.providerEleven = D7.a_2.b(new ServiceFactory(appComponentParam, this, 10, 1));
    this.providerTwelve = D7.a_2.b(new ServiceFactory(appComponentParam, this, 11, 1));
    this.providerThirteen = D7.a_2.b(new ServiceFactory(appComponentParam, this, 12, 1));
  }
}
