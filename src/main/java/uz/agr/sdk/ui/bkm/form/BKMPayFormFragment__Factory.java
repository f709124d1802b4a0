/*
 * Creates a BKMPayFormFragment with its no-argument constructor and then sets its fields through
 * the member injector, using the scope it is given. No singleton, scope or release flags are set.
 */
package uz.agr.sdk.ui.bkm.form;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BKMPayFormFragment__Factory implements Factory<BKMPayFormFragment> {
  /**
   * This injector sets the fragment's fields after construction and before createInstance returns
   * the fragment.
   */
  public MemberInjector<BKMPayFormFragment> memberInjector = new BKMPayFormFragment__MemberInjector();
  @Override
  public BKMPayFormFragment createInstance(Scope scope) {
    Scope toothpick_smoothie_
     = getTargetScope(scope);
    // The fragment is built empty; its dependencies arrive only through the injector on the next
    // line.
    BKMPayFormFragment bKMPayFormFragment = new BKMPayFormFragment();
    memberInjector.inject(bKMPayFormFragment, toothpick_smoothie_);
    return bKMPayFormFragment;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
