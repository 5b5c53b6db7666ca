package app.home.flow;

/** Marks the component that injects this activity's fields (the injector of its generated component). */
public interface HomeActivityInjector {
}
