package app.di;

/** Marks the component that injects this application's fields (the injector of its generated component). */
public interface AppInjector {
}
