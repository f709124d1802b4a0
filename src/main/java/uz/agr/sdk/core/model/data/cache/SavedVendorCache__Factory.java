/*
 * Creates SavedVendorCache for Toothpick, taking Context and then Moshi from the requesting scope
 * and passing them to the constructor. Every flag method returns false and getTargetScope returns
 * the given scope, so each call builds a new instance.
 */
package uz.agr.sdk.core.model.data.cache;

import android.content.Context;
import com.squareup.moshi.Moshi;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory for SavedVendorCache; its state lives in SharedPreferences, so instances may be many.
 */
public final class SavedVendorCache__Factory implements Factory<SavedVendorCache> {

  @Override
  public SavedVendorCache createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // Stored lists are encoded and decoded with whichever Moshi this scope binds.
    Moshi moshi = targetScope.getInstance(Moshi.class);
    return new SavedVendorCache(context, moshi);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
