/*
 * Builds a P2PRecipientsListPresenter for the Toothpick injector from four unnamed bindings found
 * in the requesting scope. Since every annotation query answers false, each request yields a fresh
 * presenter rather than a cached one.
 */
package uz.agr.sdk.presentation.p2p.recipients;

import toothpick.Factory;
import toothpick.Scope;

import uz.agr.sdk.P2PReceiverStream;
import uz.agr.sdk.core.model.interactor.P2PInteractor;
import uz.agr.sdk.coreui.model.system.FlowRouter;
import uz.agr.sdk.coreui.presentation.ErrorHandler;

public final class P2PRecipientsListPresenter__Factory implements Factory<P2PRecipientsListPresenter> {
  @Override
  public P2PRecipientsListPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each dependency is resolved by type alone, so the scope needs an unnamed binding for each of
    // the four types, including P2PReceiverStream.
    P2PRecipientsListPresenter p2PRecipientsListPresenter = new P2PRecipientsListPresenter(targetScope.getInstance(P2PInteractor.class),targetScope.getInstance(ErrorHandler.class),targetScope.getInstance(FlowRouter.class),targetScope.getInstance(P2PReceiverStream.class));
    return p2PRecipientsListPresenter;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
