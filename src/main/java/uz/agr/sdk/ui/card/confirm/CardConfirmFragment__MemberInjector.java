/*
 * Fills CardConfirmFragment's systemMessageNotifier from the scope it is given; the field is
 * assigned directly, so it cannot be private.
 */
package uz.agr.sdk.ui.card.confirm;

import toothpick.MemberInjector;
import toothpick.Scope;

import uz.agr.sdk.coreui.model.message.SystemMessageNotifier;

public final class CardConfirmFragment__MemberInjector
    implements MemberInjector<CardConfirmFragment> {
  @Override
  public void inject(CardConfirmFragment target, Scope scope) {
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);

  }
}
