package search;

/** Marks the component that injects this activity's fields (the injector of its generated component). */
public interface SearchActivityInjector {
}
