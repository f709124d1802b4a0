/*
 * Pairs a CardInfo with an Int position, with no checks.
 */
package uz.agr.sdk.core.entity.card

class SelectedCard(val cardInfo: CardInfo, val position : Int)
