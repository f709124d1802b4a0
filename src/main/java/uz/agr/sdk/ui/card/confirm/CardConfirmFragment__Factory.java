/*
 * Builds CardConfirmFragment instances for Toothpick: createInstance constructs a fresh fragment
 * with the no-arg constructor, then passes it to the paired member injector with the same scope so
 * its fields are set before it is returned. The false annotation flags and the pass-through
 * getTargetScope keep the fragment unbound to any particular scope.
 */
package uz.agr.sdk.ui.card.confirm;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardConfirmFragment__Factory
    implements Factory<CardConfirmFragment> {
  public MemberInjector<CardConfirmFragment> memberInjector = new uz.agr.sdk.ui.card.confirm.CardConfirmFragment__MemberInjector();

  @Override
  public CardConfirmFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    CardConfirmFragment cardConfirmFragment = new CardConfirmFragment();
    // Injection has to follow construction, and the fragment is returned only once its fields are
    // set.
    memberInjector.inject(cardConfirmFragment, scope);
    return cardConfirmFragment;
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
