/*
 * Moxy view contract for the P2P recipients screen. The class-level AddToEndSingleStrategy makes
 * every method keep only its latest call, which is replayed to a view that attaches later.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.p2p.P2PReceiver;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface P2PRecipientsView extends MvpView {

    void showRecipients(List<P2PReceiver> cards);

    void showEmptyError(boolean show, String error);

    void showEmptyProgress(boolean show);

    void showEmptyView(boolean show);
}
