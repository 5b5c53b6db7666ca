/*
 * A UI state carrying one flag with value equality: two Progress objects are equal exactly when
 * asOverlay matches, and the hash is 1 for true and 0 for false.
 */
package app.di;

public final class Progress extends UiState {
  public final boolean asOverlay;

  public Progress(boolean asOverlay) {
    this.asOverlay = asOverlay;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (! (obj instanceof Progress)) {
      return false;
    }
    Progress other = (Progress) obj;
    return asOverlay == other.asOverlay;
  }

  @Override
  public int hashCode() {
    return asOverlay ? 1 : 0;
  }

  @Override
  public String toString() {
    return "Progress(asOverlay=" + asOverlay + ")";
  }
}
