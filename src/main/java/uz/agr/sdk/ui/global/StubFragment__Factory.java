/*
 * Supplies StubFragment instances to Toothpick, building a new fragment on each createInstance
 * call and injecting it through StubFragment__MemberInjector with the unchanged incoming scope.
 */
package uz.agr.sdk.ui.global;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class StubFragment__Factory implements Factory<StubFragment> {
  /**
   * One injector object, held in this field, is reused for every fragment this factory builds.
   */
  public MemberInjector<StubFragment> memberInjector = new StubFragment__MemberInjector();

  @Override
  public StubFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    StubFragment stubFragment = new StubFragment();
    memberInjector.inject(stubFragment, scope);
    return stubFragment;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
