/*
 * Moxy view contract for the P2P transfer screen. Every method inherits AddToEndSingleStrategy
 * from the interface, so its latest call is replayed when a view attaches. The exception is
 * showCards, which is marked OneExecutionStateStrategy and so delivers a card list once without
 * replaying it.
 */
package uz.agr.sdk;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import uz.agr.sdk.core.entity.card.CardInfo;
import uz.agr.sdk.core.entity.p2p.P2PInfo;
import uz.agr.sdk.core.entity.p2p.P2PReceiver;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface P2PView extends MvpView {

    void showEmptyError(boolean show, String message);

    void showEmptyProgress(boolean show);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showCards(List<CardInfo> cards);

    void showReceiver(boolean show, P2PReceiver receiver);

    void showReceiverInfo(boolean show, P2PInfo receiverInfo);

    void showCardPan(String cardPan, String label);

    void showSelectCard(boolean selected);
}
