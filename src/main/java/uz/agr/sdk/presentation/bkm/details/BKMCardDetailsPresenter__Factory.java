/*
 * Toothpick factory that resolves a FlowRouter and a BKMCard from the requesting scope and passes
 * them to the presenter's constructor. The card is fetched by type alone, so it is the unnamed
 * BKMCard binding that the screen shows. No instance is kept between calls.
 */
package uz.agr.sdk.presentation.bkm.details;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.core.entity.bkm.BKMCard;
import uz.agr.sdk.coreui.model.system.FlowRouter;

/**
 * Builds a new BKMCardDetailsPresenter on every request; the card comes from the details screen's
 * scope.
 */
public final class BKMCardDetailsPresenter__Factory implements Factory<BKMCardDetailsPresenter> {
  @Override public BKMCardDetailsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    // An unqualified lookup: a BKMCard must be bound in this scope or a parent before the
    // presenter is created.
    BKMCard bkmCard = targetScope.getInstance(BKMCard.class);
    return new BKMCardDetailsPresenter(flowRouter, bkmCard);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
